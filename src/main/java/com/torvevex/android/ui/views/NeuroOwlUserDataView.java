/*
 * Collects a user's name, birth date and gender, either in a neuro mode or in a profile editing
 * mode; the mode chooses the title and which button row is visible. The constructor inflates and
 * binds the layout, then attaches the input watchers and filters, fills the spinner, prefills the
 * name and sets the title. A shared text watcher re-checks after every edit whether the send
 * action is enabled. Submitting converts the typed date and hands name, date and gender to the
 * listener.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.torvevex.android.R;
import com.torvevex.android.helpers.DateInputWatcher;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NeuroOwlUserDataView extends RelativeLayout {

  @BindView(R.id.editProfileBtnLayout)
  LinearLayout editProfileBtnLayout;
  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.userName)
  EditText userName;
  @BindView(R.id.userBirthDay)
  EditText userBirthDay;
  @BindView(R.id.spinnerGender)
  Spinner spinnerGender;
  @BindView(R.id.neuroBtnLayout)
  LinearLayout neuroBtnLayout;
  @BindView(R.id.actionSend)
  View actionSend;
  @BindView(R.id.actionSendText)
  TextView actionSendText;
  @BindView(R.id.actionContinue)
  RelativeLayout actionContinue;
  @BindView(R.id.actionContinueText)
  TextView actionContinueText;
  @BindView(R.id.switchAvatarLayout)
  LinearLayout switchAvatarLayout;
  @BindView(R.id.switchAvatar)
  SwitchCompat switchAvatar;
  @BindView(R.id.actionSkip)
  View actionSkip;
  @BindView(R.id.actionSkipText)
  TextView actionSkipText;

  public interface UserDataListener {
    void onSubmit(String name, String birth, String gender);
    void onSkip();
  }

  private UserDataListener listener;
  /**
   * Prefilled only when it is non-null and non-empty.
   */
  private String initialName;
  private boolean isNeuroMode;
  /**
   * Null until the spinner reports a selection; position 0 maps to MALE and any other position
   * maps to FEMALE.
   */
  private String gender;

  /**
   * Shared by both inputs, so any edit to either one re-evaluates the send action.
   */
  private TextWatcher textWatcher = new TextWatcher() {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
      updateSendButton();
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
  };

  public NeuroOwlUserDataView(Context context, UserDataListener listener, String initialName, boolean isNeuroMode) {
    super(context);
    this.listener = listener;
    this.initialName = initialName;
    this.isNeuroMode = isNeuroMode;
    initView(context);
  }

  /**
   * For example, "25.12.1990" becomes "1990-12-25". Text that fails to parse is returned
   * unchanged. SimpleDateFormat is lenient by default, so "32.01.1990" rolls over to "1990-02-01".
   */
  private String formatBirthDate(String birthDate) {
    try {
      Date date = new SimpleDateFormat("dd.MM.yyyy", Locale.ENGLISH).parse(birthDate);
      return new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH).format(date);
    } catch (ParseException e) {
      return birthDate;
    }
  }

  private void initView(Context context) {
    LayoutInflater.from(context).inflate(R.layout.dialog_neuro_owl_user_data, this, true);
    ButterKnife.bind(this);

    // setupListeners runs before fillInitialName, so setting the prefilled name fires the watcher
    // and updates the send action.
    setupListeners();
    setupGenderSpinner();
    fillInitialName();
    setupTitle();
    onInitDone();
  }

  private void setupListeners() {
    userName.addTextChangedListener(textWatcher);
    userBirthDay.addTextChangedListener(textWatcher);
    userBirthDay.addTextChangedListener(new DateInputWatcher());

    // Queued on the views' message queue, so the button state is computed again after construction
    // finishes.
    userName.post(this::updateSendButton);
    userBirthDay.post(this::updateSendButton);

    // Names may not contain digits
    InputFilter inputFilter = (source, start, end, dest, dstart, dend) -> {
      for (int i = start; i < end; i = i + 1) {
        if (Character.isDigit(source.charAt(i))) {
          return "";
        }
      }
      return null;
    };
    // setFilters replaces any filters already on the field, including one set from the layout.
    userName.setFilters(new InputFilter[] { inputFilter });
  }

  private void fillInitialName() {
    if (initialName != null && !initialName.isEmpty()) {
      userName.setText(initialName);
    }
  }

  private void updateSendButton() {
    // A length of 10 matches the dd.MM.yyyy shape, for example "01.02.2000".
    if (userName.length() > 0 && userBirthDay.length() == 10) {
      actionSendText.setTextColor(getContext().getResources().getColor(R.color.widget_option_selected));
      actionSend.setClickable(true);
    } else {
      actionSendText.setTextColor(getContext().getResources().getColor(R.color.n2_rating_0));
      // Disabling has effect only because ButterKnife made the view clickable when it attached the
      // listener during bind, earlier in setup.
      actionSend.setClickable(false);
    }
  }

  private void setupGenderSpinner() {
    ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
        getContext(), R.array.gender_list, R.layout.spinner_gender
    );
    adapter.setDropDownViewResource(R.layout.spinner_item_gender);
    spinnerGender.setAdapter(adapter);
    spinnerGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Each new selection overwrites the gender sent by submit.
        gender = position == 0 ? "MALE" : "FEMALE";
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {
        gender = "MALE";
      }
    });
  }

  private void setupTitle() {
    // Neuro mode shows the send, continue and skip row; otherwise the edit profile row is shown.
    if (isNeuroMode) {
      title.setText(getContext().getString(R.string.neuro_owl_user_data_title));
      neuroBtnLayout.setVisibility(View.VISIBLE);
      editProfileBtnLayout.setVisibility(View.GONE);
    } else {
      title.setText(getContext().getString(R.string.data_of_profile));
      neuroBtnLayout.setVisibility(View.GONE);
      editProfileBtnLayout.setVisibility(View.VISIBLE);
    }
  }

  private void onInitDone() {
  }

  private void submit() {
    String name = userName.getText().toString().trim();
    String rawBirth = userBirthDay.getText().toString().trim();
    String formattedBirth = formatBirthDate(rawBirth);
    // A converted date is always 10 characters for four-digit years. A five-digit year such as
    // 12345 gives 11 characters and is sent as null.
    String birth = formattedBirth.length() == 10 ? formattedBirth : null;
    if (listener != null) {
      listener.onSubmit(name, birth, gender);
    }
  }

  @OnClick({R.id.actionSend, R.id.actionSkip, R.id.actionContinue})
  public void onViewClicked(View view) {
    // Send and continue both submit. Send is reachable only while updateSendButton keeps it
    // clickable, and continue has no such check.
    switch (view.getId()) {
      case R.id.actionSend:
      case R.id.actionContinue:
        submit();
        break;
      case R.id.actionSkip:
        if (listener != null) {
          listener.onSkip();
        }
        break;
    }
  }
}

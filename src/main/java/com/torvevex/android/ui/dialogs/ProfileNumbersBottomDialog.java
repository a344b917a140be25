/*
 * Shows a bottom sheet that lists phone numbers under a title, where smsMode decides both the
 * title text and whether each entry is filtered. newInstance stores the list and mode in the
 * private constructor's fields and also in the fragment arguments. onCreate reads the arguments
 * only when the fields are empty, which happens when the framework recreates the fragment through
 * the public constructor. onCreateView then binds views, sets the title and builds the adapter.
 * The adapter can close the sheet through dismissListener, and addNumber reaches it only after it
 * exists.
 */
package com.torvevex.android.ui.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.torvevex.android.R;
import app.util.PhoneNumberHelper;
import com.torvevex.android.ui.adapters.recycler.ProfileNumbersAdapter;

import java.util.ArrayList;
import java.util.List;

public class ProfileNumbersBottomDialog extends BottomSheetDialogFragment {


  @BindView(R.id.title)
  TextView title;
  @BindView(R.id.closeImage)
  ImageView closeImage;
  @BindView(R.id.numbersList)
  RecyclerView numbersList;

  /**
   * Must be non-null by onCreateView, because populateList iterates it directly.
   */
  private List<String> numbers;
  private boolean smsMode = false;
  private ProfileNumbersAdapter adapter;

  public ProfileNumbersBottomDialog() {
  }

  /**
   * Used only by newInstance; these field values do not survive recreation, which is why the
   * arguments also carry them.
   */
  private ProfileNumbersBottomDialog(List<String> numbers, boolean smsMode) {
    this.numbers = numbers;
    this.smsMode = smsMode;
  }

  /**
   * Passed to the adapter so that a row action can close this sheet.
   */
  private ProfileNumbersAdapter.DismissListener dismissListener = new ProfileNumbersAdapter.DismissListener() {
    @Override
    public void onDismiss() {
      ProfileNumbersBottomDialog.this.dismiss();
    }
  };

  /**
   * In SMS mode every entry is formatted and kept; otherwise entries that isPhoneNumber rejects
   * are dropped, so for a two-item list with one rejected entry, SMS mode shows two rows and the
   * other mode shows one. Each call replaces the adapter field with a new adapter.
   */
  private void populateList() {
    List<String> list = new ArrayList<>();
    for (String n : numbers) {
      if (smsMode) {
        list.add(PhoneNumberHelper.getInstance().formatNumber(n));
      } else {
        if (PhoneNumberHelper.isPhoneNumber(n)) {
          list.add(PhoneNumberHelper.getInstance().formatNumber(n));
        }
      }
    }
    adapter = new ProfileNumbersAdapter(getContext(), list, smsMode, dismissListener);
    numbersList.setLayoutManager(new LinearLayoutManager(getContext()));
    numbersList.setAdapter(adapter);
  }

  private void updateTitle() {
    if (smsMode) {
      title.setText(getString(R.string.hint_sms));
    } else {
      title.setText(getString(R.string.numbers_confirmed));
    }
  }

  public static ProfileNumbersBottomDialog newInstance(List<String> numbers, boolean smsMode) {
    ProfileNumbersBottomDialog dialog = new ProfileNumbersBottomDialog(numbers, smsMode);
    Bundle args = new Bundle();
    // putStringArrayList needs an ArrayList, so the list is copied into one; a null list is stored
    // as null.
    args.putStringArrayList("numbers", numbers == null ? null : new ArrayList<>(numbers));
    args.putBoolean("smsMode", smsMode);
    dialog.setArguments(args);
    return dialog;
  }

  public void addNumber(String number) {
    // Does nothing before onCreateView has created the adapter; afterwards it passes the value to
    // setSenderName.
    if (adapter != null) {
      adapter.setSenderName(number);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle args = getArguments();
    // When the instance came from newInstance, the fields are already set and the arguments are
    // ignored; note that smsMode is restored only together with numbers.
    if (numbers == null && args != null) {
      numbers = args.getStringArrayList("numbers");
      smsMode = args.getBoolean("smsMode");
    }
    setStyle(STYLE_NORMAL, R.style.DialogStyle);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
                           Bundle savedInstanceState) {
    final View view = inflater.inflate(R.layout.dialog_profile_numbers, container, false);

    ButterKnife.bind(this, view);
    updateTitle();
    populateList();

    return view;
  }

  @OnClick({R.id.closeImage})
  public void onViewClicked(View view) {
    if (view.getId() == R.id.closeImage) {
      dismiss();
    }
  }

}

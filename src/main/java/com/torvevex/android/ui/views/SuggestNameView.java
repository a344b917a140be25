/*
 * Shows a name picker with three suggestion rows and one free-text field, each with an indicator,
 * plus OK and Cancel actions. Clicks and edit-field focus move the single selection through
 * setIndicatorSelected and point activeField at the matching text view. OK hides the keyboard, and
 * 100 ms later on the main thread submit reads activeField and hands the name to the
 * SuggestListener; a name containing a digit gets a toast instead. setListener must be called
 * before OK or Cancel is used.
 */
package com.torvevex.android.ui.views;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.api.models.PersonModel;
import app.util.KeyboardHelper;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SuggestNameView extends LinearLayout {

    @BindView(R.id.suggest1Container)
    public View suggest1Container;
    @BindView(R.id.suggest2Container)
    public View suggest2Container;
    @BindView(R.id.suggest3Container)
    public View suggest3Container;
    @BindView(R.id.suggestContainer)
    public View suggestContainer;
    @BindView(R.id.suggest1Indicator)
    public ImageView suggest1Indicator;
    @BindView(R.id.suggest2Indicator)
    public ImageView suggest2Indicator;
    @BindView(R.id.suggest3Indicator)
    public ImageView suggest3Indicator;
    @BindView(R.id.suggestIndicator)
    public ImageView suggestIndicator;
    @BindView(R.id.suggest1Text)
    public TextView suggest1Text;
    @BindView(R.id.suggest2Text)
    public TextView suggest2Text;
    @BindView(R.id.suggest3Text)
    public TextView suggest3Text;
    @BindView(R.id.editTextView)
    public EditText editTextView;
    @BindView(R.id.actionsLayout)
    public View actionsLayout;
    @BindView(R.id.actionOk)
    public View actionOk;
    @BindView(R.id.actionCancel)
    public View actionCancel;

    private Context context;
    /**
     * The text view whose content OK submits. It is always one of the three suggestion texts or
     * editTextView, and it is kept in step with the selected indicator.
     */
    private TextView activeField;

    private SuggestListener listener;

    public SuggestNameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * matches() tests the whole string, so the .* on each side lets a digit sit anywhere. "Ann2"
     * gives true; "Ann" and the empty string give false.
     */
    private static boolean containsDigit(String s) {
        return s.matches(".*\\d+.*");
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.dialog_suggest_name, this, true);
        ButterKnife.bind(this);

        this.context = context;

        actionsLayout.setVisibility(VISIBLE);
        // At construction the view has no parent yet, so getRootView() returns this view and the
        // white background lands on it.
        getRootView().setBackgroundColor(getResources().getColor(R.color.white));

        // Rejects any input chunk that contains a digit
        InputFilter filter = (source, start, end, dest, dstart, dend) -> {
            // Returning "" replaces the whole inserted chunk, so pasting "Ann2" inserts nothing.
            // Returning null keeps the input unchanged.
            for (int i = start; i < end; i++) {
                if (Character.isDigit(source.charAt(i))) {
                    return "";
                }
            }
            return null;
        };

        // setFilters replaces any filters already on the field, so this digit filter is the only
        // one.
        editTextView.setFilters(new InputFilter[] {filter});
        editTextView.setOnFocusChangeListener((view, b) -> onFocusChanged(view, b));

        View.OnClickListener clickListener = v -> handleClick(v);

        actionOk.setOnClickListener(clickListener);
        actionCancel.setOnClickListener(clickListener);
        suggest1Container.setOnClickListener(clickListener);
        suggest2Container.setOnClickListener(clickListener);
        suggest3Container.setOnClickListener(clickListener);
        suggestContainer.setOnClickListener(clickListener);
        editTextView.setOnClickListener(clickListener);

        // The first suggestion starts selected, so pressing OK without any other click submits
        // suggest1Text.
        setIndicatorSelected(suggest1Indicator);
        activeField = suggest1Text;
    }

    /**
     * Only gaining focus moves the selection to the free-text field. Losing focus leaves the
     * selection as it was.
     */
    private void onFocusChanged(View view, boolean hasFocus) {
        if (hasFocus) {
            setIndicatorSelected(suggestIndicator);
            activeField = editTextView;
        }
    }

    private void onTimerFired(Long aLong) {
        submit();
    }

    private void handleClick(View v) {
        switch (v.getId()) {
            case R.id.suggest1Container:
                setIndicatorSelected(suggest1Indicator);
                activeField = suggest1Text;
                break;
            case R.id.suggest2Container:
                setIndicatorSelected(suggest2Indicator);
                activeField = suggest2Text;
                break;
            case R.id.suggest3Container:
                setIndicatorSelected(suggest3Indicator);
                activeField = suggest3Text;
                break;
            case R.id.editTextView:
            case R.id.suggestContainer:
                setIndicatorSelected(suggestIndicator);
                activeField = editTextView;
                break;
            case R.id.actionCancel:
                listener.onCancel();
                break;
            case R.id.actionOk:
                // When activeField is editTextView, this focus request also fires onFocusChanged,
                // which reselects the same field.
                activeField.requestFocus();
                KeyboardHelper.hideKeyboardForView(activeField);

                // Submit after a short delay on the main thread
                Observable.timer(100, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread()).subscribe(aLong -> onTimerFired(aLong));

                break;
        }
    }

    /**
     * The text is read when submit runs, not at click time. Digits can still reach this point
     * through suggestion rows filled by setPerson; those names show the toast and the listener is
     * not called. An empty name passes the check and is submitted with isAddingToBl set to true,
     * as every submission is.
     */
    private void submit() {
        String name = activeField.getText().toString();
        if (!containsDigit(name)) {
            listener.onNameSubmitted(name, true);
        } else {
            Toast.makeText(context, context.getString(R.string.numbers_not_allowed_suggested), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * All four indicators are cleared before one is selected, so exactly one is selected
     * afterward.
     */
    private void setIndicatorSelected(View view) {
        suggest1Indicator.setSelected(false);
        suggest2Indicator.setSelected(false);
        suggest3Indicator.setSelected(false);
        suggestIndicator.setSelected(false);
        view.setSelected(true);
    }

    public void setListener(SuggestListener listener) {
        this.listener = listener;
    }

    public void setPerson(PersonModel person) {
        // TextUtils.isEmpty covers both null and "", so either falls back to the anonym string.
        // person itself must be non-null, and only the first suggestion row is filled.
        String name = !TextUtils.isEmpty(person.getSuggestedName()) ? person.getSuggestedName() : context.getString(R.string.anonym);
        suggest1Text.setText(name);
    }

    public interface SuggestListener {
        void onNameSubmitted(String suggestedName, boolean isAddingToBl);

        void onCancel();
    }
}

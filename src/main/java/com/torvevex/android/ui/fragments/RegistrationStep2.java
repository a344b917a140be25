/*
 * Collects the phone number for registration step 2. A country spinner fills a prefix field, a
 * second field holds the national number, and the two are joined and checked with libphonenumber
 * before the host activity is told through EventListener. Views are bound in onCreateView, and
 * onActivityCreated prefills the number from the SIM or the stored profile. Two text watchers keep
 * the prefix starting with a single "+" and strip a repeated country code from the number. The
 * host drives the progress state through showProgress, which sets mInProgress; while it is set,
 * the send button calls eventStep2 with null instead of a number.
 */
package com.torvevex.android.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;
import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.components.api.TelephonyApi;
import com.torvevex.android.ui.dialogs.CallMeDialogFragment;
import app.util.KeyboardHelper;

public class RegistrationStep2 extends BaseFragment {

    @BindView(R.id.progress)
    public ProgressBar mProgress;
    /**
     * Kept so onDestroy can dismiss a dialog that is still showing; it is replaced on each call-me
     * tap that passes validation.
     */
    public CallMeDialogFragment mCallMeDialog;
    /**
     * Written only by showProgress; while true, a send tap with a valid number passes null to
     * eventStep2 instead of the number.
     */
    public boolean mInProgress = false;
    @BindView(R.id.reg_step_2_title)
    public TextView mRegStep2Title;
    @BindView(R.id.reg_step_2_text)
    public TextView mRegStep2Text;
    @BindView(R.id.edittext)
    public EditText mNumber;
    @BindView(R.id.edittext_prefix)
    public EditText mNumberPrefix;
    @BindView(R.id.spinner)
    public Spinner mCoutrySpinner;
    @BindView(R.id.button_send)
    public Button mSendButton;
    @BindView(R.id.button_call_me)
    public Button mCallMeButton;
    /**
     * The host activity, cast in onAttach; the same listener is also handed to each call-me
     * dialog.
     */
    private EventListener mRegEventListener;
    /**
     * Region codes indexed by spinner position, so R.array.prefix_array must match
     * R.array.data_array in order and length; the entry "XX" switches the prefix field to free
     * entry.
     */
    private String[] mCountryPrefixes;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement EventListener fails here with a ClassCastException
            // carrying the activity's description, so the mismatch surfaces at attach time rather
            // than at the first tap.
            mRegEventListener = (EventListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        String simPhoneNumber = TelephonyApi.getMyPhoneNumber(getContext());
        String myPhoneNumber = App.getPreferences().getProfilePhoneNumber();

        // A SIM number of 10 or more characters wins over the stored profile number; a null or
        // shorter SIM number falls back to the profile.
        if (simPhoneNumber != null && simPhoneNumber.length() >= 10) {
            mNumber.setText(PhoneNumberUtils.formatNumber(simPhoneNumber));
        } else if (!TextUtils.isEmpty(myPhoneNumber)) {
            // The first character of the stored number is dropped before formatting; an empty or
            // null stored number leaves the field blank.
            mNumber.setText(PhoneNumberUtils.formatNumber(myPhoneNumber.substring(1)));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_register_2, container, false);
        ButterKnife.bind(this, view);

        // These watcher instances are also detached and reattached by updateNumberInput and
        // updateNumberPrefixInput, so the fields must keep pointing at the same objects.
        mNumberPrefix.addTextChangedListener(addPhonePrefixTextChangedListener);
        mNumber.requestFocus();
        mNumber.addTextChangedListener(addPhoneTextChangedListener);
        mNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

                // Either a hardware Enter key event or the IME Done action clicks the send button,
                // which reaches onSendSms through the click binding; returning false leaves the
                // event unconsumed for default handling.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (view != null) {
                        view.findViewById(R.id.button_send).performClick();
                    }
                }
                return false;
            }
        });
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(getContext(), R.array.data_array, R.layout.country_row);
        adapter.setDropDownViewResource(R.layout.country_dropdown_row);
        mCountryPrefixes = getResources().getStringArray(R.array.prefix_array);
        mCoutrySpinner.setAdapter(adapter);

        mCoutrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // "XX" lets the user type the prefix. Any other entry gets its calling code from
                // libphonenumber, e.g. "GB" gives "+44"; a region the library does not know yields
                // 0, giving "+0".
                if (mCountryPrefixes[position].equals("XX")) {
                    mNumberPrefix.setEnabled(true);
                    // Writing "+" also fires the prefix watcher, which leaves the text alone
                    // because it already starts with "+".
                    mNumberPrefix.setText("+");
                } else {
                    mNumberPrefix.setEnabled(false);
                    mNumberPrefix.setText("+" + PhoneNumberUtil.getInstance().getCountryCodeForRegion(mCountryPrefixes[position]));
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCallMeDialog != null) {
            mCallMeDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Toggle keyboard shortly after the fragment resumes
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The fragment's view may be gone by the time the 500 ms delay ends, and then the
                // toggle is skipped.
                if (getView() != null) {
                    KeyboardHelper.toggleKeyboard(getView().getContext());
                }
            }
        }, 500);
    }

    // START ON CLICK BUTTONS

    @OnClick(R.id.button_call_me)
    public void onCallMe(View view) {
        // isValidNumber also puts the error on the field; in that case both buttons are re-enabled
        // and nothing is sent.
        if (!isValidNumber()) {
            mSendButton.setEnabled(true);
            mCallMeButton.setEnabled(true);
        } else {
            KeyboardHelper.hideKeyboardForView(mNumber);
            mCallMeDialog = CallMeDialogFragment.newInstance();
            mCallMeDialog.setRegEventListener(mRegEventListener);
            mCallMeDialog.show(getFragmentManager(), "CallMeDialogFragment");
        }
    }

    @OnClick(R.id.button_send)
    public void onSendSms(View view) {
        // Validity is checked before mInProgress, so an invalid number returns here even while
        // progress is shown.
        if (!isValidNumber()) {
            mSendButton.setEnabled(true);
            mCallMeButton.setEnabled(true);
        } else if (mInProgress) {
            mRegEventListener.eventStep2(null);
        } else {
            KeyboardHelper.hideKeyboardForView(mNumber);
            String number = getValidNumber();
            // getValidNumber returns "" on any failure, and the empty check keeps that from
            // reaching the host.
            if (!TextUtils.isEmpty(number))
                mRegEventListener.eventStep2(number);
        }
    }

    // END ON CLICK BUTTONS

    public boolean isValidNumber() {
        PhoneNumberUtil phoneUtil;
        Phonenumber.PhoneNumber phoneNumber;
        boolean isValid = false;

        try {
            // The prefix and number are joined, e.g. "+44" and "20 7946 0000" give "+4420 7946
            // 0000". With a null default region, parse accepts only text that starts with "+" and
            // throws NumberParseException otherwise.
            String number = mNumberPrefix.getText().toString() + mNumber.getText().toString();
            phoneUtil = PhoneNumberUtil.getInstance();
            phoneNumber = phoneUtil.parse(number, null);

            // A parse failure and an invalid number both set the same error; the result is true
            // only when libphonenumber accepts the number.
            if (!phoneUtil.isValidNumber(phoneNumber)) {
                mNumber.setError(getString(R.string.registration_error_invalid_number));
            } else {
                isValid = true;
            }
        } catch (NumberParseException e) {
            mNumber.setError(getString(R.string.registration_error_invalid_number));
        }
        return isValid;
    }

    public String getValidNumber() {
        PhoneNumberUtil phoneUtil;
        Phonenumber.PhoneNumber phoneNumber;
        String validNumber = "";

        try {
            // This parses the same way as isValidNumber, so the two agree; callers get "" rather
            // than null on any failure.
            String number = mNumberPrefix.getText().toString() + mNumber.getText().toString();
            phoneUtil = PhoneNumberUtil.getInstance();
            phoneNumber = phoneUtil.parse(number, null);

            if (!phoneUtil.isValidNumber(phoneNumber)) {
                mNumber.setError(getString(R.string.registration_error_invalid_number));
            } else {
                // Digits only, e.g. country code 44 and national 2079460000 give "442079460000".
                // The national significant number keeps any leading zero of the national number.
                validNumber = "" + phoneNumber.getCountryCode() + phoneUtil.getNationalSignificantNumber(phoneNumber);
            }
        } catch (NumberParseException e) {
            mNumber.setError(getString(R.string.registration_error_invalid_number));
        }
        return validNumber;
    }

    public void showProgress(boolean show) {
        // Skipped when the fragment is not attached, since getString would throw then.
        if (isAdded()) {
            mInProgress = show;
            // Showing progress locks the number field and spinner but keeps both buttons enabled.
            // The send button is relabelled, and onSendSms, seeing mInProgress, then passes null.
            if (show) {
                mCallMeButton.setEnabled(true);
                mSendButton.setEnabled(true);
                mNumber.setEnabled(false);
                mCoutrySpinner.setEnabled(false);
                mSendButton.setText(getString(R.string.registration_button_cancel));
                mProgress.setVisibility(View.VISIBLE);
                mRegStep2Title.setText(getString(R.string.registration_confirm_title));
                mRegStep2Text.setText(getString(R.string.registration_confirm_text));
            } else {
                // Hiding progress restores the inputs, labels and send button; the call-me
                // button's enabled state is left as it was.
                mSendButton.setEnabled(true);
                mNumber.setEnabled(true);
                mCoutrySpinner.setEnabled(true);
                mSendButton.setText(getString(R.string.registration_button_next));
                mProgress.setVisibility(View.GONE);
                mRegStep2Title.setText(getString(R.string.registration_title));
                mRegStep2Text.setText(getString(R.string.registration_text));
            }
        }
    }

    private TextWatcher addPhonePrefixTextChangedListener = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Without a leading "+", every "+" is removed and one is prepended, e.g. "4+4" becomes
            // "+44". A leading "++" has each "++" pair removed, e.g. "++44" becomes "+44".
            if (!editable.toString().startsWith("+")) {
                // The write goes through updateNumberPrefixInput, which detaches this watcher so
                // the write does not re-enter it.
                updateNumberPrefixInput("+" + editable.toString().replace("+", ""));
            }
            if (editable.toString().startsWith("++")) {
                updateNumberPrefixInput("+" + editable.toString().replace("++", ""));
            }
        }
    };

    private void updateNumberInput(String text) {
        // Detaching the watcher keeps this write from re-running the rewrite, and clearing the
        // error drops a stale invalid-number message.
        mNumber.removeTextChangedListener(addPhoneTextChangedListener);
        mNumber.setError(null);
        mNumber.setText(text);
        mNumber.addTextChangedListener(addPhoneTextChangedListener);

    }

    private void updateNumberPrefixInput(String text) {
        mNumberPrefix.removeTextChangedListener(addPhonePrefixTextChangedListener);
        mNumberPrefix.setText(text);
        mNumberPrefix.addTextChangedListener(addPhonePrefixTextChangedListener);
    }

    /**
     * Extends the platform formatting watcher, so the super call formats the number as it is typed
     * before this override rewrites the text.
     */
    private TextWatcher addPhoneTextChangedListener = new PhoneNumberFormattingTextWatcher() {

        @Override
        public synchronized void afterTextChanged(Editable s) {
            super.afterTextChanged(s);

            // Acts only once the field holds at least 6 characters; below that, only the base
            // formatting runs.
            if (mNumber != null && mNumber.getText() != null && mNumber.getText().toString().length() >= 6) {
                String editedString = s.toString();
                // Text starting with "+" loses every "+<code>" for the device's country, e.g. with
                // code 44, "+442079460000" becomes "2079460000".
                if (s.toString().startsWith("+")) {
                    String myCountryCode = PhoneNumberUtil.getInstance().getCountryCodeForRegion(TelephonyApi.getMyCountryCode(getContext()).toUpperCase()) + "";
                    editedString = editedString.replaceAll("\\+" + myCountryCode, "");
                } else if (mNumberPrefix.getText() != null && mNumberPrefix.getText().toString().equals("+7") && s.toString().startsWith("8") && !s.toString().startsWith("812")) {
                    editedString = editedString.substring(1);
                }
                // The text is rewritten on every edit that reaches this point, even when nothing
                // was removed, and the cursor is then moved to the end.
                updateNumberInput(editedString);
                mNumber.setSelection(mNumber.getText().toString().length());
            }
        }
    };

    /**
     * Implemented by the host activity. eventStep2 receives the digits-only number from
     * getValidNumber, or null when send is tapped while mInProgress is set.
     */
    public interface EventListener {
        void eventCallMe();

        void eventStep2(String number);

        void codeFromCallMe(String code);
    }
}

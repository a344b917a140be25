/*
 * Third registration step: the user types a code, and the activate button, or Enter or Done in the
 * field, hands it to the host activity through OnRegistrationEventListener.eventStep3. The host
 * must implement that interface, which the cast in onAttach checks. The host may also call
 * setErrorTexts to switch the title and text to their error versions.
 */
package com.torvevex.android.ui.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.torvevex.android.R;
import app.util.KeyboardHelper;

public class RegistrationStep3 extends BaseFragment {

    @BindView(R.id.unique_code)
    public EditText mUniqueCode;
    @BindView(R.id.reg_title)
    public TextView mRegTitle;
    @BindView(R.id.reg_text)
    public TextView mRegText;
    /**
     * Assigned in onAttach and nowhere else in this class.
     */
    public OnRegistrationEventListener mRegEventListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_register_3, container, false);
        ButterKnife.bind(this, view);

        mUniqueCode.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {

                // Enter or IME Done clicks the activate button, so the code still passes through
                // activate's empty check; returning false leaves the event unconsumed.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER))
                        || (actionId == EditorInfo.IME_ACTION_DONE)) {
                    if (view != null) {
                        view.findViewById(R.id.button_activate).performClick();
                    }
                }
                return false;
            }
        });

        return view;
    }

    @OnClick(R.id.button_activate)
    public void activate(View view) {
        // Without the field there is nothing to send; an empty code is rejected.
        if (mUniqueCode == null) {
            return;
        }
        if (TextUtils.isEmpty(mUniqueCode.getText())) {
            mUniqueCode.setError(getString(R.string.registration_error_invalid_code));
        } else {
            // The keyboard is hidden for the clicked view, the button, and the code is then passed
            // on exactly as typed, without trimming.
            KeyboardHelper.hideKeyboardForView(view);
            mRegEventListener.eventStep3(mUniqueCode.getText().toString());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @OnClick(R.id.button_back)
    public void goBack() {
        // Delegates to the activity's back handling, which decides where the user lands.
        getActivity().onBackPressed();
    }

    public void setErrorTexts() {
        // Skipped before the views are bound or after unbind; the title and text are bound and
        // cleared together, so checking one covers both.
        if (mRegTitle != null) {
            mRegTitle.setText(getString(R.string.registration_verification_title_error));
            mRegText.setText(getString(R.string.registration_verification_text_error));
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host without OnRegistrationEventListener fails here with a ClassCastException
            // carrying the activity's description.
            mRegEventListener = (OnRegistrationEventListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString());
        }
    }

    public interface OnRegistrationEventListener {
        /**
         * Receives the text typed into the code field.
         */
        public void eventStep3(String number);
    }
}

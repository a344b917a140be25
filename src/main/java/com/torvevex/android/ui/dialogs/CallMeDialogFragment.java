/*
 * Shows a dialog where the user waits out a ten-second countdown and then enters a code received
 * by call. Once the dialog is shown, a CountDownTimer writes the remaining seconds onto the
 * activate button. When the timer finishes, it re-enables the button and asks the registration
 * listener to place the call. Submitting a non-empty code passes it to the same listener and
 * closes the dialog, while cancelling or a detached fragment dismisses it and stops the timer.
 * setRegEventListener must be called before the countdown ends or a code is submitted, since both
 * use that listener.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.torvevex.android.R;
import com.torvevex.android.ui.fragments.RegistrationStep2;
import app.util.KeyboardHelper;

public class CallMeDialogFragment extends BaseDialogFragment {

    private static final String TAG = CallMeDialogFragment.class.getSimpleName();
    public EditText mUniqueCodeEditText;

    public Button mActivateButton;

    public Button mCancelButton;

    private RegistrationStep2.EventListener mEventListener;
    private CountDownTimer mCountDownTimer;

    public CallMeDialogFragment() {
        mLayoutId = R.layout.dialog_call_me;
    }

    public static CallMeDialogFragment newInstance() {
        CallMeDialogFragment fragment = new CallMeDialogFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        return super.show(transaction, tag);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView = createView();
        ButterKnife.bind(this, dialogView);

        // Clicks are ignored while the button is disabled; within this class only onFinish enables
        // it.
        mActivateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v.isEnabled()) {
                    submitConfirmCode();
                }
            }
        });

        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelCallMe();
            }
        });

        // Neither OK nor Cancel is added, because the layout's own buttons handle both actions.
        Dialog dialog = createDialog(dialogView, false, false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Starting the timer on show rather than on create keeps the countdown from
                // running before the dialog is visible.
                startCountDown(mActivateButton);
            }
        });
        return dialog;
    }

    public void setRegEventListener(RegistrationStep2.EventListener listener) {
        mEventListener = listener;
    }

    private void startCountDown(final Button button) {
        mCountDownTimer = new CountDownTimer(10000, 1000){

            @Override
            public void onTick(long millisUntilFinished) {
                // A detached fragment cannot resolve strings with getString, so the dialog is
                // closed instead.
                if (!isAdded()) {
                    cancelCallMe();
                } else {
                    // Integer division truncates, so 4500 ms left is shown as 4.
                    long millis = millisUntilFinished / 1000L;
                    String time = String.format(getString(R.string.call_after), millis);
                    button.setText(time);
                }
            }

            @Override
            public void onFinish() {
                if (!isAdded()) {
                    cancelCallMe();
                } else {
                    button.setText(getString(R.string.activate));
                    button.setEnabled(true);
                    mEventListener.eventCallMe();
                }
            }
        }.start();
    }

    private void stopCountDown() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    private void submitConfirmCode() {
        if (mUniqueCodeEditText != null && !TextUtils.isEmpty(mUniqueCodeEditText.getText())) {
            KeyboardHelper.hideKeyboardForView(mUniqueCodeEditText);
            mEventListener.codeFromCallMe(mUniqueCodeEditText.getText().toString());
            cancelCallMe();
        } else {
            mUniqueCodeEditText.setError(getString(R.string.invalid_code));
        }
    }

    private void cancelCallMe() {
        dismiss();
        // Stopping the timer ends the ticks and keeps onFinish from calling eventCallMe.
        stopCountDown();
    }
}

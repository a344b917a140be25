/*
 * Shows a ban notice with OK, spam and countdown buttons, and reports the outcome to an
 * OnResultListener. newInstance wires the buttons and cancellation to the listener. The
 * constructor then shrinks the button text, disables the neutral button and starts a six-second
 * timer. The timer writes the remaining seconds onto the neutral button and cancels the dialog
 * when it runs out. That cancel() reaches the cancel listener, so a timeout ends in onClose, the
 * same as OK.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.internal.MDButton;
import com.torvevex.android.R;

public class BanInfoDialog extends MaterialDialog {

    private static final String TAG = BanInfoDialog.class.getSimpleName();

    /**
     * The timer starts as soon as the object is built, not when it is shown, so a dialog shown
     * later gets less than six seconds.
     */
    protected BanInfoDialog(Builder builder) {
        super(builder);

        // Buttons are found by the library's default ids, so these lookups depend on the view the
        // super constructor has already built.
        final MDButton buttonNeutral = (MDButton) this.findViewById(R.id.buttonDefaultNeutral);
        final MDButton buttonNegative = (MDButton) this.findViewById(R.id.buttonDefaultNegative);
        final MDButton buttonPositive = (MDButton) this.findViewById(R.id.buttonDefaultPositive);

        buttonNeutral.setTextSize(12);
        buttonNegative.setTextSize(12);
        buttonPositive.setTextSize(12);
        // Here the neutral button only carries the countdown; nothing in this class enables it
        // again.
        buttonNeutral.setEnabled(false);

        final MaterialDialog dialog = this;

        // Runs six seconds in total and ticks once per second.
        new CountDownTimer(6000, 1000) {

            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time: 5990 ms shows 5, and 4990 ms shows
                // 4.
                int countdown = Long.valueOf(millisUntilFinished / 1000).intValue();
                buttonNeutral.setText(countdown + dialog.getContext().getString(R.string.dialog_info_ban_button_skip));
            }

            public void onFinish() {
                // cancel() is wrapped so that an IllegalArgumentException is swallowed rather than
                // escaping the timer callback. Only a dialog that is still showing is cancelled,
                // so closing it earlier with OK does not lead to a second onClose.
                try {
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                } catch (IllegalArgumentException e) {

                }
            }
        }.start();
    }

    /**
     * callBack must be non-null, because every button and cancel path calls it without a check.
     */
    public static BanInfoDialog newInstance(final Activity activity, final OnResultListener callBack) {

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_info_ban, null, false);

        // The neutral label starts empty so the button is present for the countdown to fill in.
        Builder builder = new Builder(activity)
                .customView(view, false)
                .backgroundColorRes(R.color.dialogBackground)
                .positiveColorRes(R.color.dialogMain)
                .negativeColorRes(R.color.dialogNegative)
                .neutralColorRes(R.color.dialogNegative)
                .positiveText(android.R.string.ok)
                .negativeText(R.string.dialog_info_ban_button_spam)
                .neutralText("")
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog materialDialog) {
                        super.onPositive(materialDialog);
                        callBack.onClose();
                    }

                    @Override
                    public void onNegative(MaterialDialog materialDialog) {
                        super.onNegative(materialDialog);
                        callBack.onSpam();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callBack.onClose();
                    }
                });
        return new BanInfoDialog(builder);
    }

    public interface OnResultListener {

        void onClose();

        void onSpam();
    }
}

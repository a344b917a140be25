package app.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;

import com.afollestad.materialdialogs.internal.MDButton;
import com.torvevex.android.R;

/**
 * Dialog with an OK button and a disabled neutral button that counts down for 6 seconds, then
 * cancels the dialog itself.
 */
public class CountdownDialog extends MaterialDialog {

    protected CountdownDialog(final Builder builder) {
        super(builder);

        // These ids are the material-dialogs default buttons; their lookup depends on the view
        // built by super.
        MDButton buttonLeft = (MDButton) findViewById(R.id.md_buttonDefaultNeutral);
        MDButton buttonRight = (MDButton) findViewById(R.id.md_buttonDefaultPositive);

        buttonLeft.setTextSize(12.0F);
        buttonRight.setTextSize(12.0F);

        // The neutral button only displays the countdown and cannot be pressed.
        buttonLeft.setEnabled(false);

        final CountdownDialog dialog = this;

        // Shows the remaining seconds on the neutral button, then cancels the dialog
        new CountDownTimer(6000, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds round down, so 5999 ms reads as 5.
                int secondsLeft = Long.valueOf(millisUntilFinished / 1000).intValue();
                buttonLeft.setText(secondsLeft + dialog.getContext().getString(R.string.dialog_ban_second));
            }

            @Override
            public void onFinish() {
                try {
                    // The timer is not stopped when the dialog closes early, so this still runs
                    // later and only cancels a dialog that is still showing. An
                    // IllegalArgumentException from cancel is ignored.
                    if (dialog.isShowing()) {
                        dialog.cancel();
                    }
                } catch (IllegalArgumentException e) {

                }
            }
        }.start();
    }

    public static CountdownDialog create(Activity activity, final CountdownListener callback) {
        View customView = LayoutInflater.from(activity).inflate(R.layout.dialog_ban, null, false);

        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                .customView(customView, false)
                .backgroundColorRes(R.color.dn_primary_white_2)
                .positiveColorRes(R.color.dn_small_transparent)
                .neutralColorRes(R.color.dn_semi_transparent)
                .positiveText(android.R.string.ok)
                .neutralText("")
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);

                        // onOk runs here or from the cancel listener. Cancelling, including
                        // by the timer, also counts as OK. callback must be non-null.
                        callback.onOk();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onOk();
                    }
                });

        return new CountdownDialog(builder);
    }

    public interface CountdownListener {
        void onOk();
    }
}

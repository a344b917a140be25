/*
 * Shows a rating prompt from a custom layout with three buttons, each forwarded to an
 * OnResultListener method. A back press or outside tap is reported as onNeutral, like the neutral
 * button, not as onCancel.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;

public class RateDialog extends MaterialDialog {
    private static final String TAG = BanDialog.class.getSimpleName();

    public RateDialog(Builder builder) {
        super(builder);
    }

    public static RateDialog newInstance(Activity activity, final OnResultListener callback) {

        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_rate, null, false);

        // The labels come from string resources: positive is dialog_rate_ok, negative is
        // dialog_rate_cancel and neutral is dialog_rate_rate.
        Builder builder = new Builder(activity)
                .customView(view, false)
                .positiveText(activity.getString(R.string.dialog_rate_ok))
                .negativeText(activity.getString(R.string.dialog_rate_cancel))
                .neutralText(activity.getString(R.string.dialog_rate_rate))
                .positiveColorRes(R.color.dialogMain)
                .negativeColorRes(R.color.dialogNegative)
                .neutralColorRes(R.color.dialogMain)
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        // Each handler runs the library default first and then the listener, so
                        // callback must be non-null.
                        super.onPositive(dialog);
                        callback.onPositive();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        callback.onCancel();
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        super.onNeutral(dialog);
                        callback.onNeutral();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    // A dismissal without a button ends in the same listener method as the neutral
                    // choice.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onNeutral();
                    }
                });

        return new RateDialog(builder);
    }

    public interface OnResultListener {
        void onPositive();

        void onCancel();

        void onNeutral();
    }

}

/*
 * Builds a yes/no confirmation with a title, an optional body and a custom OK label. One factory
 * hands button clicks straight to a library ButtonCallback. The other turns OK into onPositive,
 * and both the cancel button and dismissal into onCancel, on an OnResultListener.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;

public class ConfirmDialog extends MaterialDialog {
    private static final String TAG = BanDialog.class.getSimpleName();

    public ConfirmDialog(Builder builder) {
        super(builder);
    }

    /**
     * Here the description is parsed as HTML and added only when non-empty, so a blank description
     * gives a dialog with only a title. No cancel listener is set, so back-press cancellation
     * reaches no callback.
     */
    public static ConfirmDialog newInstance(Activity activity, final String title, String description, String okButton, final ButtonCallback callback) {

        Builder builder = new Builder(activity)
                .title(title)
                .titleColorRes(R.color.dialogMain)
                .positiveText(okButton)
                .negativeText(android.R.string.cancel)
                .positiveColorRes(R.color.dialogMain)
                .negativeColorRes(R.color.dialogNegative)
                .callback(callback);

        if (!TextUtils.isEmpty(description)) {
            builder.content(Html.fromHtml(description));
        }

        return new ConfirmDialog(builder);
    }

    /**
     * Here the description is set as plain text with no emptiness check, and callback must be
     * non-null.
     */
    public static ConfirmDialog newInstance(Activity activity, final String title, String description, String okButton, final OnResultListener callback) {

        Builder builder = new Builder(activity)
                .title(title)
                .titleColorRes(R.color.dialogMain)
                .content(description)
                .positiveText(okButton)
                .negativeText(android.R.string.cancel)
                .positiveColorRes(R.color.dialogMain)
                .negativeColorRes(R.color.dialogNegative)
                .callback(new ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        callback.onPositive();
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        super.onNegative(dialog);
                        callback.onCancel();
                    }
                })
                .cancelListener(new DialogInterface.OnCancelListener() {
                    // Cancelling by back press or outside tap reports onCancel, the same as the
                    // cancel button.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.onCancel();
                    }
                });

        return new ConfirmDialog(builder);
    }

    public interface OnResultListener {
        void onPositive();

        void onCancel();
    }
}

/*
 * Shows a dialog with only an OK button that cannot be cancelled by back press or outside tap; its
 * body is a formatted HTML string resource.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import android.text.Html;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;

public class InvalidGrantDialog extends MaterialDialog {
    private static final String TAG = InvalidGrantDialog.class.getSimpleName();

    public InvalidGrantDialog(Builder builder) {
        super(builder);
    }

    public static InvalidGrantDialog newInstance(Activity activity, String description, String code) {

        // The resource is formatted with code as the first argument and description as the second,
        // then parsed as HTML. No callback is set, so OK only closes the dialog.
        Builder builder = new Builder(activity)
                .title(R.string.dialog_title_invalid_grant)
                .content(Html.fromHtml(activity.getString(R.string.dialog_description_invalid_grant, code, description)))
                .cancelable(false)
                .positiveColorRes(R.color.colorPrimary)
                .positiveText(android.R.string.ok);

        return new InvalidGrantDialog(builder);
    }
}

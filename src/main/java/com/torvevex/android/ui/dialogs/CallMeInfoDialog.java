/*
 * Builds an information dialog with a single button, whose body comes from an HTML string
 * resource.
 */
package com.torvevex.android.ui.dialogs;

import android.app.Activity;
import android.text.Html;

import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.R;

public class CallMeInfoDialog extends MaterialDialog {

    private static final String TAG = CallMeInfoDialog.class.getSimpleName();

    protected CallMeInfoDialog(Builder builder) {
        super(builder);
    }

    public static CallMeInfoDialog newInstance(Activity activity) {


        // The content resource is parsed with Html.fromHtml, so it may carry markup. The only
        // button is a cancel-labelled negative button that just closes the dialog.
        Builder builder = new Builder(activity)
                .title(R.string.dialog_calling_info_title)
                .content(Html.fromHtml(activity.getString(R.string.dialog_calling_info_content)))
                .negativeColorRes(R.color.colorPrimary)
                .negativeText(android.R.string.cancel);

        return new CallMeInfoDialog(builder);
    }
}

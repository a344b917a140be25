/*
 * Builds a dialog about an invalid grant that the user can't cancel, with the account and package
 * names formatted into an HTML string resource and a single OK button.
 */
package app.dialogs;

import android.app.Activity;
import android.text.Html;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.R;

public class InvalidGrantDialog extends MaterialDialog {

    public InvalidGrantDialog(MaterialDialog.Builder builder) {
        super(builder);
    }

    public static InvalidGrantDialog createInvalidGrantDialog(Activity context, String packageName, String accName) {
        // The placeholders are filled in order, accName first and then packageName. With
        // cancelable(false), neither back nor an outside touch closes the dialog, so only OK does.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .title(R.string.invalid_grant_dialog_title)
                .content(Html.fromHtml(context.getString(R.string.invalid_grant_dialog_text, accName, packageName)))
                .cancelable(false)
                .positiveColorRes(R.color.dialog_ok)
                .positiveText(android.R.string.ok);
        return new InvalidGrantDialog(builder);
    }
}

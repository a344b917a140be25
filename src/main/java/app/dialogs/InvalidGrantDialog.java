package app.dialogs;

import android.app.Activity;
import android.text.Html;

import c4.f_2;

import com.torvevex.android.R;

/**
 * Dialog that reports an invalid grant for an account and package, with a single OK button.
 */
public class InvalidGrantDialog extends f_2 {

    public InvalidGrantDialog(f_2.d_2 builder) {
        super(builder);
    }

    public static InvalidGrantDialog createInvalidGrantDialog(Activity context, String packageName, String accName) {
        // The HTML text resource takes the account name first and the package name second.
        f_2.d_2 builder = new f_2.d_2(context)
                .G(R.string.invalid_grant_dialog_title)
                .k(Html.fromHtml(context.getString(R.string.invalid_grant_dialog_text, accName, packageName)))
                .f(false)
                .C(R.color.dialog_ok)
                .D(android.R.string.ok);
        return new InvalidGrantDialog(builder);
    }
}

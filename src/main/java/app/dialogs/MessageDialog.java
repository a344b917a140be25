/*
 * Holds static factories that build MaterialDialog instances for alerts, confirmations and a
 * settings prompt, each wrapping a configured Builder in a MessageDialog. They differ in which
 * buttons they add and in how clicks reach the caller: a ButtonCallback, a SingleButtonCallback,
 * or ConfirmCancelListener. With ConfirmCancelListener, cancel is reported both for the negative
 * button and for a back press or outside touch. Messages are parsed as HTML only in createAlert,
 * createWithAction and createWithListener; the other factories show the text as given.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.R;

import app.util.ActivityNavigator;

public class MessageDialog extends MaterialDialog {
    public MessageDialog(MaterialDialog.Builder builder) {
        super(builder);
    }

    /**
     * One OK button that only dismisses; a null or empty message means no content area at all.
     */
    public static MessageDialog createAlert(Activity activity, String title, String message) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
            .title(title)
            .titleColorRes(R.color.dn_small_transparent)
            .positiveText(android.R.string.ok)
            .positiveColorRes(R.color.dn_small_transparent)
            .callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    dialog.dismiss();
                }
            })
        ;

        // This uses the one-argument Html.fromHtml, while createWithListener uses HtmlCompat in
        // compact mode, so the same markup can be spaced differently.
        if (!TextUtils.isEmpty(message)) {
            builder.content(Html.fromHtml(message));
        }

        return new MessageDialog(builder);
    }

    /**
     * The caller's ButtonCallback receives both the positive and the negative click.
     */
    public static MessageDialog createWithAction(Activity activity, String title, String message, String actionText, MaterialDialog.ButtonCallback listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
            .title(title)
            .titleColorRes(R.color.dn_small_transparent)
            .positiveText(actionText)
            .negativeText(android.R.string.cancel)
            .positiveColorRes(R.color.dn_small_transparent)
            .negativeColorRes(R.color.dn_semi_transparent)
            .callback(listener)
        ;

        if (!TextUtils.isEmpty(message)) {
            builder.content(Html.fromHtml(message));
        }

        return new MessageDialog(builder);
    }

    /**
     * The message is shown as plain text. A listener is required, since every path calls it
     * without a null check.
     */
    public static MessageDialog createWithCancel(Activity activity, String title, String message, String actionText, ConfirmCancelListener listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
            .title(title)
            .titleColorRes(R.color.dn_small_transparent)
            .content(message)
            .positiveText(actionText)
            .negativeText(android.R.string.cancel)
            .positiveColorRes(R.color.dn_small_transparent)
            .negativeColorRes(R.color.dn_semi_transparent)
            .callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    // The library's base handler runs first, then the caller is told.
                    super.onPositive(dialog);

                    listener.onConfirm();
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    listener.onCancel();
                }
            })
            .cancelListener((di) -> listener.onCancel())
        ;

        return new MessageDialog(builder);
    }

    /**
     * This takes a Context rather than an Activity, and only the positive button gets a handler;
     * the negative button has none here.
     */
    public static MessageDialog createWithListener(Context context, String title, String message, String actionText, MaterialDialog.SingleButtonCallback listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
            .title(title)
            .titleColorRes(R.color.dn_small_transparent)
            .positiveText(actionText)
            .negativeText(android.R.string.cancel)
            .positiveColorRes(R.color.dn_small_transparent)
            .negativeColorRes(R.color.dn_semi_transparent)
            .onPositive(listener)
        ;

        if (!TextUtils.isEmpty(message)) {
            builder.content(
                HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT)
            );
        }

        return new MessageDialog(builder);
    }

    public static MessageDialog createSettingsPrompt(Fragment fragment, boolean forSms, int reqCode, ConfirmCancelListener listener) {
        String allowString = fragment.getString(R.string.sms);
        // text_permissions_settings is filled with the sms string when forSms is true, otherwise
        // with text_calls_in.
        String message = fragment.getString(R.string.text_permissions_settings,
            forSms ? allowString : fragment.getString(R.string.text_calls_in));

        // getActivity is null when the fragment is detached, so call this only while it is
        // attached.
        MaterialDialog.Builder builder = new MaterialDialog.Builder(fragment.getActivity())
            .content(message)
            .positiveText(R.string.menu_settings)
            .negativeText(fragment.getString(R.string.checks_dialog_close))
            .positiveColorRes(R.color.dn_small_transparent)
            .negativeColorRes(R.color.dn_semi_transparent)
            .callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);

                    // The listener is told first, then openAppSettings gets the fragment and
                    // reqCode.
                    listener.onConfirm();

                    ActivityNavigator.openAppSettings(fragment, reqCode);
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    listener.onCancel();
                }
            })
            .cancelListener(dialog -> listener.onCancel())
        ;

        return new MessageDialog(builder);
    }

    /**
     * One acknowledgment button with default colors and no callback.
     */
    public static MessageDialog createNotInstalled(Activity activity) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
            .content(R.string.error_app_not_installed)
            .positiveText(R.string.ok_got_it)
        ;

        return new MessageDialog(builder);
    }

    /**
     * Same flow as createWithCancel, but with a fixed OK label and no title.
     */
    public static MessageDialog createConfirm(Activity activity, String message, ConfirmCancelListener listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
            .content(message)
            .positiveText(R.string.ok)
            .negativeText(android.R.string.cancel)
            .positiveColorRes(R.color.dn_small_transparent)
            .negativeColorRes(R.color.dn_semi_transparent)
            .callback(new MaterialDialog.ButtonCallback() {
                @Override
                public void onPositive(MaterialDialog dialog) {
                    super.onPositive(dialog);

                    listener.onConfirm();
                }

                @Override
                public void onNegative(MaterialDialog dialog) {
                    listener.onCancel();
                }
            })
            .cancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    listener.onCancel();
                }
            })
        ;

        return new MessageDialog(builder);
    }

    public interface ConfirmCancelListener {
        void onConfirm();
        void onCancel();
    }
}

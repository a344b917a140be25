package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;

import androidx.core.text.HtmlCompat;
import androidx.fragment.app.Fragment;

import c4.f_2;

import com.torvevex.android.R;

import app.util.ActivityNavigator;

public class MessageDialog extends f_2 {
    public MessageDialog(f_2.d_2 builder) {
        super(builder);
    }

    /**
     * A null or empty message leaves out the body entirely; otherwise the message is parsed as
     * HTML.
     */
    public static MessageDialog createAlert(Activity activity, String title, String message) {
        f_2.d_2 builder = new f_2.d_2(activity)
            .H(title)
            .J(R.color.dn_small_transparent)
            .D(android.R.string.ok)
            .C(R.color.dn_small_transparent)
            .d(new f_2.e_2() {
                @Override
                public void d(f_2 dialog) {
                    dialog.dismiss();
                }
            })
        ;

        if (!TextUtils.isEmpty(message)) {
            // Html.fromHtml is used here without flags, while createWithListener uses HtmlCompat
            // compact mode, so the same markup can lay out differently.
            builder.k(Html.fromHtml(message));
        }

        return new MessageDialog(builder);
    }

    public static MessageDialog createWithAction(Activity activity, String title, String message, String actionText, f_2.e_2 listener) {
        f_2.d_2 builder = new f_2.d_2(activity)
            .H(title)
            .J(R.color.dn_small_transparent)
            .E(actionText)
            .u(android.R.string.cancel)
            .C(R.color.dn_small_transparent)
            .t(R.color.dn_semi_transparent)
            .d(listener)
        ;

        if (!TextUtils.isEmpty(message)) {
            builder.k(Html.fromHtml(message));
        }

        return new MessageDialog(builder);
    }

    /**
     * listener must not be null. Unlike the other factories, the message is passed raw: it is not
     * parsed as HTML or checked for empty. onCancel is reached both through b and through the
     * cancel listener set with e, so callers must handle either path.
     */
    public static MessageDialog createWithCancel(Activity activity, String title, String message, String actionText, ConfirmCancelListener listener) {
        f_2.d_2 builder = new f_2.d_2(activity)
            .H(title)
            .J(R.color.dn_small_transparent)
            .k(message)
            .E(actionText)
            .u(android.R.string.cancel)
            .C(R.color.dn_small_transparent)
            .t(R.color.dn_semi_transparent)
            .d(new f_2.e_2() {
                @Override
                public void d(f_2 dialog) {
                    super.d(dialog);

                    listener.onConfirm();
                }

                @Override
                public void b(f_2 dialog) {
                    listener.onCancel();
                }
            })
            .e((di) -> listener.onCancel())
        ;

        return new MessageDialog(builder);
    }

    public static MessageDialog createWithListener(Context context, String title, String message, String actionText, f_2.m_2 listener) {
        f_2.d_2 builder = new f_2.d_2(context)
            .H(title)
            .J(R.color.dn_small_transparent)
            .E(actionText)
            .u(android.R.string.cancel)
            .C(R.color.dn_small_transparent)
            .t(R.color.dn_semi_transparent)
            .A(listener)
        ;

        if (!TextUtils.isEmpty(message)) {
            builder.k(
                HtmlCompat.fromHtml(message, HtmlCompat.FROM_HTML_MODE_COMPACT)
            );
        }

        return new MessageDialog(builder);
    }

    /**
     * forSms picks the SMS string or the calls string for the message. On confirm,
     * listener.onConfirm runs before openAppSettings is called with reqCode; listener must not be
     * null.
     */
    public static MessageDialog createSettingsPrompt(Fragment fragment, boolean forSms, int reqCode, ConfirmCancelListener listener) {
        String allowString = fragment.getString(R.string.sms);
        String message = fragment.getString(R.string.text_permissions_settings,
            forSms ? allowString : fragment.getString(R.string.text_calls_in));

        f_2.d_2 builder = new f_2.d_2(fragment.f0())
            .k(message)
            .D(R.string.menu_settings)
            .v(fragment.getString(R.string.checks_dialog_close))
            .C(R.color.dn_small_transparent)
            .t(R.color.dn_semi_transparent)
            .d(new f_2.e_2() {
                @Override
                public void d(f_2 dialog) {
                    super.d(dialog);

                    listener.onConfirm();

                    ActivityNavigator.openAppSettings(fragment, reqCode);
                }

                @Override
                public void b(f_2 dialog) {
                    listener.onCancel();
                }
            })
            .e(dialog -> listener.onCancel())
        ;

        return new MessageDialog(builder);
    }

    /**
     * No title and a single button; no callback is attached.
     */
    public static MessageDialog createNotInstalled(Activity activity) {
        f_2.d_2 builder = new f_2.d_2(activity)
            .i(R.string.error_app_not_installed)
            .D(R.string.ok_got_it)
        ;

        return new MessageDialog(builder);
    }

    /**
     * Uses the same confirm and cancel wiring as createWithCancel, without a title or action text.
     * listener must not be null.
     */
    public static MessageDialog createConfirm(Activity activity, String message, ConfirmCancelListener listener) {
        f_2.d_2 builder = new f_2.d_2(activity)
            .k(message)
            .D(R.string.ok)
            .u(android.R.string.cancel)
            .C(R.color.dn_small_transparent)
            .t(R.color.dn_semi_transparent)
            .d(new f_2.e_2() {
                @Override
                public void d(f_2 dialog) {
                    super.d(dialog);

                    listener.onConfirm();
                }

                @Override
                public void b(f_2 dialog) {
                    listener.onCancel();
                }
            })
            .e(new DialogInterface.OnCancelListener() {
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

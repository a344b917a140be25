/*
 * Builds a confirmation dialog for logging out, with an icon, a title, a description and two blue
 * buttons. OK dismisses the dialog and then calls LogoutListener.onConfirmed. Cancel only
 * dismisses it.
 */
package app.dialogs;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.R;

public class LogoutDialog extends MaterialDialog {

    protected LogoutDialog(@NonNull MaterialDialog.Builder builder) {
        super(builder);
    }

    /**
     * The dialog is dismissed before the listener runs, so the listener's logout work does not
     * happen while the dialog is still showing.
     */
    private static void onConfirm(LogoutListener listener, MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
        listener.onConfirmed();
    }

    private static void onCancelClick(MaterialDialog dialog, DialogAction action) {
        dialog.dismiss();
    }

    /**
     * The listener is captured by the positive-button lambda and is called only on confirmation.
     */
    public static LogoutDialog buildLogoutDialog(Activity ctx, LogoutListener listener) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(ctx)
                .iconRes(R.drawable.ic_logout)
                .title(R.string.btn_log_off)
                .content(R.string.logout_dialog_description)
                .positiveText(R.string.ok)
                .negativeText(R.string.cancel)
                .onPositive((dialog, action) -> onConfirm(listener, dialog, action))
                .onNegative((dialog, action) -> onCancelClick(dialog, action))
                .positiveColorRes(R.color.update_app_blue)
                .negativeColorRes(R.color.update_app_blue);
        return new LogoutDialog(builder);
    }

    public interface LogoutListener {
        void onConfirmed();
    }
}

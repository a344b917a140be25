package app.dialogs;

import android.app.Activity;

import androidx.annotation.NonNull;

import c4.b_2;
import c4.f_2;

import com.torvevex.android.R;

/**
 * Confirmation dialog for logging off, with OK and cancel buttons.
 */
public class LogoutDialog extends f_2 {

    protected LogoutDialog(@NonNull f_2.d_2 builder) {
        super(builder);
    }

    /**
     * Dismisses before notifying, so the listener runs with the dialog already closed. listener
     * must be non-null here.
     */
    private static void onConfirm(LogoutListener listener, f_2 dialog, b_2 action) {
        dialog.dismiss();
        listener.onConfirmed();
    }

    /**
     * Cancel only dismisses; the listener is not told.
     */
    private static void onCancelClick(f_2 dialog, b_2 action) {
        dialog.dismiss();
    }

    public static LogoutDialog buildLogoutDialog(Activity ctx, LogoutListener listener) {
        f_2.d_2 builder = new f_2.d_2(ctx)
                .p(R.drawable.ic_logout)
                .G(R.string.btn_log_off)
                .i(R.string.logout_dialog_description)
                .D(R.string.ok)
                .u(R.string.cancel)
                .A((dialog, action) -> onConfirm(listener, dialog, action))
                .z((dialog, action) -> onCancelClick(dialog, action))
                .C(R.color.update_app_blue)
                .t(R.color.update_app_blue);
        return new LogoutDialog(builder);
    }

    public interface LogoutListener {
        void onConfirmed();
    }
}

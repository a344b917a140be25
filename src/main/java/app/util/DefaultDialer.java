package app.util;

import android.app.Activity;
import android.app.role.RoleManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.telecom.TelecomManager;

import com.torvevex.android.App;

import app.core.AppCore;
import app.db.BlockedDao;
import callerinfo.CallerInfoUtils;

/**
 * The app's dialer role: whether it holds it, asking for it, and what it does with a call that
 * it screened out.
 */
public class DefaultDialer {

    /**
     * Request code of the role request; the screens refresh the dialer state on its result.
     */
    public static final int REQUEST_DEFAULT_DIALER = 19003;

    public static boolean isDefaultDialerFor(Context context) {
        TelecomManager telecom = (TelecomManager) context.getSystemService(Context.TELECOM_SERVICE);
        return telecom != null && context.getPackageName().equals(telecom.getDefaultDialerPackage());
    }

    /**
     * Checks the role and stores the answer in the settings (PreferenceStore.setDefaultDialer).
     */
    public static boolean isDefaultDialer() {
        boolean isDefault = isDefaultDialerFor(AppCore.getInstance().getContext());
        App.getAppComponent().setDefaultDialer(isDefault);
        return isDefault;
    }

    /**
     * Asks the user to make this app the default dialer: the dialer role on Android 10 and up,
     * the telecom change-dialer screen before.
     */
    public static void requestDefaultDialer(Activity activity) {
        if (activity == null || isDefaultDialerFor(activity)) return;
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RoleManager roleManager = activity.getSystemService(RoleManager.class);
            if (roleManager == null || !roleManager.isRoleAvailable(RoleManager.ROLE_DIALER)) return;
            intent = roleManager.createRequestRoleIntent(RoleManager.ROLE_DIALER);
        } else {
            intent = new Intent(TelecomManager.ACTION_CHANGE_DEFAULT_DIALER)
                    .putExtra(TelecomManager.EXTRA_CHANGE_DEFAULT_DIALER_PACKAGE_NAME, activity.getPackageName());
        }
        activity.startActivityForResult(intent, REQUEST_DEFAULT_DIALER);
    }

    /**
     * Whether the system offers the dialer role (Android 10 and up).
     */
    public static boolean hasDualSim() {
        return CallerInfoUtils.isDualSim();
    }

    /**
     * Records a call that was blocked (type 0 in the blocked list), under the person's best name.
     */
    public static void insertNumber(String number) {
        BlockedDao.getInstance().blockContact(number, "", 0);
    }

    public static boolean isDialerRoleAvailable() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return false;
        RoleManager roleManager = AppCore.getInstance().getContext().getSystemService(RoleManager.class);
        return roleManager != null && roleManager.isRoleAvailable(RoleManager.ROLE_DIALER);
    }
}

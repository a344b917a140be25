/*
 * Checks runtime permissions with ContextCompat, along with overlay access, notification-listener
 * access and the call screening role, and starts the matching system requests. Requests use fixed
 * codes, so callers tell results apart by them: 10035 for overlay and the default rationale path,
 * 10036 for the batch request, 10039 for the role. The request methods return before the user
 * answers, and the outcome arrives later through the activity's result callbacks.
 */
package app.core;

import android.Manifest;
import android.app.Activity;
import android.app.role.RoleManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.R;

import app.dialogs.MessageDialog;
import app.dialogs.PermissionsSheet;

import java.util.ArrayList;

/**
 * Most helpers are static. The instance only holds the SMS permissions sheet.
 */
public class Permissions {
    private static volatile Permissions instance;
    private PermissionsSheet sheet;

    /**
     * Overlay access is what CallWidgetManager's TYPE_APPLICATION_OVERLAY windows need.
     */
    public static boolean canDrawOverlay(Context context) {
        return Settings.canDrawOverlays(context);
    }

    public static boolean hasCallLogPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasCallPhonePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasContactsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * All four of READ_PHONE_STATE, READ_CONTACTS, READ_CALL_LOG and ANSWER_PHONE_CALLS must be
     * granted; the first one missing returns false.
     */
    public static boolean hasCorePhonePermissions(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    private Permissions() {
    }

    public static Permissions getInstance() {
        if (instance == null) {
            synchronized (Permissions.class) {
                if (instance == null) {
                    instance = new Permissions();
                }
            }
        }
        return instance;
    }

    /**
     * Returns null below Android 10, where RoleManager is unavailable, so check for null before
     * starting the intent.
     */
    public static Intent createCallScreeningRoleIntent(Activity activity) {
        android.app.role.RoleManager rm;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rm = (RoleManager) activity.getSystemService(Context.ROLE_SERVICE);

            return rm.createRequestRoleIntent(
                    android.app.role.RoleManager.ROLE_CALL_SCREENING
            );
        } else {
            return null;
        }
    }

    public static void requestOverlayPermission(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        // 10035 is also the code requestPermissionWithRationale uses, so both results arrive under
        // the same code.
        activity.startActivityForResult(intent, 10035);
    }

    public static boolean isCallScreeningRoleHeld(Context context) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            android.app.role.RoleManager roleManager = (android.app.role.RoleManager) context
                    .getSystemService(Context.ROLE_SERVICE);
            return roleManager.isRoleHeld(
                    android.app.role.RoleManager.ROLE_CALL_SCREENING
            );
        }
        return false;
    }

    /**
     * Below Android 10 nothing is started and no result is delivered.
     */
    public static void requestCallScreeningRole(Activity activity) {
        android.app.role.RoleManager rm;
        Intent roleRequestIntent;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            rm = (RoleManager) activity.getSystemService(Context.ROLE_SERVICE);
            roleRequestIntent = rm.createRequestRoleIntent(
                    android.app.role.RoleManager.ROLE_CALL_SCREENING
            );

            activity.startActivityForResult(roleRequestIntent, 10039);
        }
    }

    public static void openNotificationListenerSettings(Context context) {
        Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
        context.startActivity(intent);
    }

    public static boolean hasNotificationPermission(Context context) {
        // Before Android 13 notifications need no runtime permission, so this counts as granted.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return true;
        } else {
            if (ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.POST_NOTIFICATIONS
            ) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public static boolean hasPhoneStatePermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasSmsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_SMS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasWriteContactsPermission(Context context) {
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The secure setting is a colon-separated list of flattened component names, and any entry
     * whose package matches this app's package gives true. Entries that unflattenFromString cannot
     * parse return null and are skipped.
     */
    public static boolean isNotificationListenerEnabled(Context context) {
        final String packageName = context.getPackageName();
        final String settingName = "enabled_notification_listeners";

        String flat = Settings.Secure.getString(
                context.getContentResolver(),
                settingName
        );

        if (TextUtils.isEmpty(flat)) {
            return false;
        }

        String[] parts = flat.split(":");
        for (String part : parts) {
            ComponentName cn = ComponentName.unflattenFromString(part);
            if (cn != null && TextUtils.equals(packageName, cn.getPackageName())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns true when nothing needs requesting; otherwise it requests everything missing under
     * code 10036 and returns false. A missing notification permission on its own does not trigger
     * a request. Example: only POST_NOTIFICATIONS missing gives true with no prompt, while
     * POST_NOTIFICATIONS plus READ_CONTACTS requests both.
     */
    public static boolean requestMissingPermissions(Activity activity, boolean includeSms) {
        ArrayList<String> missing = new ArrayList<>();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                        activity, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.POST_NOTIFICATIONS);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_PHONE_STATE);
            // CALL_PHONE is added only when READ_PHONE_STATE is missing, and its own state is not
            // checked, matching the pairing in requestPermission.
            missing.add(Manifest.permission.CALL_PHONE);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_CONTACTS);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_CALL_LOG);
        }

        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.ANSWER_PHONE_CALLS) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.ANSWER_PHONE_CALLS);
        }

        if (includeSms && ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED) {
            missing.add(Manifest.permission.READ_SMS);
        }

        if (!missing.isEmpty() &&
                (missing.size() != 1 || !missing.get(0).equals(Manifest.permission.POST_NOTIFICATIONS))) {
            String[] arr = missing.toArray(new String[missing.size()]);
            ActivityCompat.requestPermissions(activity, arr, 10036);
            return false;
        }

        return true;
    }

    /**
     * Uses Activity.requestPermissions directly. READ_PHONE_STATE is always expanded to the
     * READ_PHONE_STATE and CALL_PHONE pair.
     */
    public static void requestPermission(final Activity activity, final String permission, final int requestCode) {
        try {
            // Special case: phone permissions request READ_PHONE_STATE + CALL_PHONE together
            if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
                activity.requestPermissions(
                        new String[]{
                                Manifest.permission.READ_PHONE_STATE,
                                Manifest.permission.CALL_PHONE
                        },
                        requestCode
                );
            } else {
                activity.requestPermissions(
                        new String[]{permission},
                        requestCode
                );
            }
        } catch (IllegalStateException ignored) {
        }
    }

    /**
     * Returns true only if the permission is already granted. If a rationale should be shown, the
     * request is made only when the user presses OK in the dialog; otherwise it is requested at
     * once. Either way the return value is false.
     */
    public static boolean requestPermissionOrExplain(
            final Activity activity,
            final String permission,
            final String explanationMessage,
            final int requestCode) {

        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        if (activity.shouldShowRequestPermissionRationale(permission)) {

            MessageDialog.createWithAction(
                    activity,
                    activity.getString(R.string.permission_dialog_title),
                    explanationMessage,
                    activity.getString(android.R.string.ok),
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            requestPermission(activity, permission, requestCode);
                        }
                    }
            ).show();

        } else {
            requestPermission(activity, permission, requestCode);
        }
        return false;
    }

    public static boolean requestPermissionWithRationale(final Activity activity, final String permission, final String explanationMessage) {
        return requestPermissionOrExplain(activity, permission, explanationMessage, 10035);
    }

    /**
     * The sheet is created once and reused. Its listener and mode are updated only while it is not
     * visible, and it is shown only if not already added, so repeated calls do not stack sheets.
     * readContacts is passed as the argument to setSmsMode.
     */
    public void showSmsPermissionDialog(FragmentManager fragmentManager, boolean readContacts, PermissionsSheet.PermissionsActionListener listener) {
        if (sheet == null) {
            sheet = PermissionsSheet.newInstance();
        }
        if (!sheet.isVisible()) {
            sheet.setListener(listener);
            sheet.setSmsMode(readContacts);
            if (!sheet.isAdded()) {
                sheet.show(fragmentManager, "permission_sms_dialog_fragment");
            }
        }
    }
}

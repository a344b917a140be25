/*
 * Static helpers linking the app to Android system services, the preference store and the SMS
 * database. They hold no state of their own; the last cache-clear time is kept in the preference
 * store behind App.getAppComponent(), and the clipboard helper takes its Context from AppCore
 * rather than from its caller. Most methods catch every failure and fall back to a default result
 * or to doing nothing.
 */
package app.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.DialerActivity;

import api.ApiClient;
import app.core.AppCore;
import app.core.PreferenceStore;
import app.core.ProStatus;
import app.db.SmsDao;


public class AppHelper {

    /**
     * A missing PowerManager counts as exempt and returns true; any Throwable on the way leaves
     * the default false.
     */
    public static boolean isIgnoringBatteryOptimizations(Context context) {
        boolean isIgnoring = false;

        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            String name = context.getApplicationContext().getPackageName();
            if (powerManager != null)
                isIgnoring = powerManager.isIgnoringBatteryOptimizations(name);
            else
                isIgnoring = true;
        } catch (Throwable e) {
        }

        return isIgnoring;
    }

    /**
     * Purges the cache directory at most once per two days (2*24*60*60*1000 = 172,800,000 ms). The
     * first call only records the current time. The stored time advances only when deletion
     * reports success, so a failed purge is retried on the next call.
     */
    public static void clearOldCache(Context context) {
        try {
            long current = System.currentTimeMillis();
            long check = App.getAppComponent().getClearCacheTime();
            if (check <= 0) {
                App.getAppComponent().putLong(PreferenceStore.PrefKey.CLEAR_CACHE_TIME, current);
            } else {
                if (current - check > 2 * 24 * 60 * 60 * 1000) {
                    if (FileUtils.deleteRecursively(context.getCacheDir())) {
                        App.getAppComponent().putLong(PreferenceStore.PrefKey.CLEAR_CACHE_TIME, current);
                    }
                }
            }

        } catch (Throwable er) {
        }
    }

    /**
     * id becomes the clip's label; the clip and the confirmation toast both use the AppCore
     * context, not a caller's.
     */
    public static void copyToClipboard(String id, String content) {
        Context context = AppCore.getInstance().getContext();
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        cmb.setPrimaryClip(ClipData.newPlainText(id, content));
        ToastHelper.makeToast(context, context.getString(R.string.text_copied), Toast.LENGTH_SHORT)
                .show();
    }

    /**
     * Asks the user to exempt this package from battery optimisation; a failure to start the
     * dialog is swallowed.
     */
    @SuppressLint("BatteryLife")
    public static void requestIgnoreBatteryOptimizations(Context context) {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + context.getPackageName()));
            context.startActivity(intent);
        } catch (Throwable e) {
        }
    }

    /**
     * Yields text such as "<app_version text> 72900_<crc>", the suffix being the CRC-32 hex of the
     * API host and left off when that hex is empty; any Throwable yields an empty string.
     */
    public static String getAppVersionInfo(Context context) {
        try {
            String information = String.format(
                    "%s %s",
                    context.getString(R.string.app_version),
                    72900);

            String hostCrc32 = StringUtils.crc32Hex(ApiClient.getInstance().getHost());
            if (!TextUtils.isEmpty(hostCrc32)) {
                information += "_" + hostCrc32;
            }

            return information;
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Either a package name equal to the pro_pack resource or an active ProStatus is enough on its
     * own.
     */
    public static boolean isProVersion(Context context) {
        String packageName = context.getPackageName();
        return context.getString(R.string.pro_pack).equals(packageName) || ProStatus.isProActive();
    }

    public static void openAppSettings(final Activity activity) {
        if (activity == null) {
            return;
        }

        // The settings screen reports back to this activity's onActivityResult under request code
        // 10035.
        activity.startActivityForResult(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + activity.getPackageName())), 10035);
    }

    /**
     * Disables both the dialer and the messenger component, then returns each to its
     * manifest-declared state, so both pass through a change and end as the manifest defines them.
     * DONT_KILL_APP keeps the process running throughout, and an Exception stops the sequence at
     * that step.
     */
    public static void refreshComponentState(Context context) {
        try {
            PackageManager pm = context.getPackageManager();
            ComponentName dialerName = new ComponentName(context, DialerActivity.class);
            // The messenger entry is a manifest alias (as BadgeHelper names it), not a class of its own.
            ComponentName messengerName = new ComponentName(context.getPackageName(), "com.torvevex.android.ui.activities.MessengerActivity");
            pm.setComponentEnabledSetting(
                    dialerName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(
                    messengerName,
                    PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                    PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(
                    dialerName,
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP);
            pm.setComponentEnabledSetting(
                    messengerName,
                    PackageManager.COMPONENT_ENABLED_STATE_DEFAULT,
                    PackageManager.DONT_KILL_APP);
        } catch (Exception ignored) {
        }
    }

    /**
     * A default-SMS status below 1 clears the badge to 0. Otherwise the badge is the unread count,
     * plus one while a thread is open: 3 unread with a thread open shows 4.
     */
    public static void updateBadgeCount(Context context, boolean isThreadOpen) {
        if (AppCore.getDefaultSmsStatus() < 1) {
            BadgeHelper.applyBadge(context, 0);
            return;
        }
        SmsDao smsDao = SmsDao.getInstance();
        int unreadCount = isThreadOpen ? smsDao.getUnreadCount() + 1 : smsDao.getUnreadCount();
        BadgeHelper.applyBadge(context, unreadCount);
    }
}

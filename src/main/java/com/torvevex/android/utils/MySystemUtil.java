/*
 * Static helpers that act on the Android system for the app: copying text to the clipboard with a
 * confirmation toast, ending the process, opening this app's settings page, and keeping the
 * launcher badge and the MessengerActivity launcher entry in step with AppCore's default-SMS
 * status. The badge helper also reads the unread count from SmsDbHelper. No state is kept between
 * calls.
 */
package com.torvevex.android.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ClipData;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.ClipboardManager;
import android.widget.Toast;

import com.torvevex.android.R;
import com.torvevex.android.db.helpers.SmsDbHelper;
import app.core.AppCore;
import app.util.BadgeHelper;
import com.torvevex.android.ui.activities.MessengerActivity;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MySystemUtil {

    @SuppressLint("NewApi")
    @SuppressWarnings("deprecation")
    public static void copyToClipboard(String label, String text) {
        Context context = AppCore.getInstance().getContext();

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(text);
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText(label, text);
            clipboard.setPrimaryClip(clip);
        }

        MyToast.makeText(context, context.getString(R.string.success_text_copied), Toast.LENGTH_SHORT).show();
    }

    /**
     * finish() only asks the activity to close, and System.exit(0) then ends the process at once.
     * activity is dereferenced only when finish is true, so null is accepted together with false.
     */
    public static void emergencyExit(boolean finish, Activity activity) {
        if (finish) activity.finish();

        System.exit(0);
    }

    public static final int PERMISSION_REQUEST_CODE = 100;

    /**
     * A null activity does nothing. The settings screen reports back through onActivityResult with
     * PERMISSION_REQUEST_CODE.
     */
    public static void openApplicationSettings(Activity activity) {
        if (activity != null) {
            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivityForResult(intent, PERMISSION_REQUEST_CODE);
        }
    }

    /**
     * A status below 1 sets the badge to 0 whatever the unread count is. Otherwise the badge is
     * the unread count, plus one when isIncludeCurrentMessage is set: 3 unread with the flag gives
     * 4.
     */
    public static void setShortcutBadge(Context context, boolean isIncludeCurrentMessage) {
        if (AppCore.getDefaultSmsStatus() < 1) {
            BadgeHelper.applyBadge(context, 0);
        } else {
            int unreadCount = SmsDbHelper.getInstance().getUnreadCount();
            BadgeHelper.applyBadge(context, isIncludeCurrentMessage ? (unreadCount + 1) : unreadCount);
        }
    }

    /**
     * Observable.just receives a value that is already computed, so initSmsShortcutVisibility runs
     * on the caller's thread during this call. The IO and main-thread schedulers and the empty
     * observer only carry the resulting boolean.
     */
    public static void subscribeSmsShortcutVisibility(Context context, boolean isIncludeCurrentMessage) {
        Observable
                .just(initSmsShortcutVisibility(context, isIncludeCurrentMessage))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(MyObservers.empty());
    }

    private static boolean initSmsShortcutVisibility(Context context, boolean isIncludeCurrentMessage) {
        // Only an exact 0 skips the change; any other status, negatives included, goes on to
        // toggle the component.
        if (AppCore.getDefaultSmsStatus() == 0) return false;

        PackageManager pm = context.getPackageManager();
        ComponentName smsShortcut = new ComponentName(context, MessengerActivity.class);

        pm.setComponentEnabledSetting(smsShortcut,
                isIncludeCurrentMessage ? PackageManager.COMPONENT_ENABLED_STATE_ENABLED : PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);

        return true;
    }

    /**
     * True only when the running package name equals the pro_appid string resource.
     */
    public static boolean isPro(Context context) {
        String pack = context.getPackageName();
        return context.getString(R.string.pro_appid).equals(pack);
    }
}

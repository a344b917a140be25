package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.telephony.SubscriptionInfo;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import com.torvevex.android.App;

import java.util.List;

import app.core.AppCore;

/**
 * What the app knows of its device and install: the store it came from (the "platform" the server
 * is told), the night mode, the status bar look and the SIM slots.
 */
public class DeviceInfo {

    public static final String FLAVOR_ANDROID = "android";
    public static final String FLAVOR_HUAWEI = "huawei";
    public static final String FLAVOR_APK = "apk";

    private static volatile DeviceInfo instance;

    public static DeviceInfo getInstance() {
        if (instance == null) {
            synchronized (DeviceInfo.class) {
                if (instance == null) instance = new DeviceInfo();
            }
        }
        return instance;
    }

    /**
     * Huawei's AppGallery installs give "huawei", a package installer (a downloaded apk) gives
     * "apk", anything else (Play, or no installer known) "android".
     */
    public static String getBuildFlavor(Context context) {
        String installer = null;
        try {
            installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        } catch (Exception ignored) {
        }
        if ("com.huawei.appmarket".equals(installer)) return FLAVOR_HUAWEI;
        if (installer != null && installer.endsWith(".packageinstaller")) return FLAVOR_APK;
        return FLAVOR_ANDROID;
    }

    public static boolean isHuaweiBuild(Context context) {
        return FLAVOR_HUAWEI.equals(getBuildFlavor(context));
    }

    public static boolean isApkBuild(Context context) {
        return FLAVOR_APK.equals(getBuildFlavor(context));
    }

    /**
     * Whether the context's own configuration (the theme the app shows) is the night one.
     */
    public static boolean isDarkTheme(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * Whether the system itself is in night mode, whatever the app's setting.
     */
    public static boolean isSystemNightMode(Context context) {
        return (Resources.getSystem().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
    }

    /**
     * The app's night-mode setting (an AppCompatDelegate mode), following the system unless it is
     * set to yes or no.
     */
    public static boolean isDarkThemeEnabled() {
        int mode = App.getAppComponent().getNightMode();
        if (mode == AppCompatDelegate.MODE_NIGHT_YES) return true;
        if (mode == AppCompatDelegate.MODE_NIGHT_NO) return false;
        return isSystemNightMode(AppCore.getInstance().getContext());
    }

    public static void setLightStatusBar(Activity activity) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void clearLightStatusBar(Activity activity) {
        if (activity == null) return;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * The slot index (0, 1, ...) of the SIM that a call-log account id names, given as its
     * subscription id or its ICC id; -1 when it is none of the active SIMs.
     */
    public int getSimSlot(String simId) {
        if (TextUtils.isEmpty(simId)) return -1;
        List<SubscriptionInfo> subscriptions;
        try {
            subscriptions = PhoneNumberHelper.getInstance().getSubscriptions(AppCore.getInstance().getContext());
        } catch (Exception e) {
            return -1;
        }
        if (subscriptions == null) return -1;
        for (SubscriptionInfo info : subscriptions) {
            if (simId.equals(String.valueOf(info.getSubscriptionId())) || simId.equals(info.getIccId())) {
                return info.getSimSlotIndex();
            }
        }
        return -1;
    }
}

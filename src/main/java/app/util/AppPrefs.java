/*
 * Static shortcuts that read identity and session values from the preference store behind
 * App.getAppComponent(). Nothing is cached here, so each call reads the store again.
 */
package app.util;

import android.text.TextUtils;

import com.torvevex.android.App;

import app.core.PreferenceStore;

public class AppPrefs {
    public static long getDeviceId() {
        long deviceId;

        // The key is read as a long first. If that read throws, it is read again as an int and
        // widened, so either stored form yields a device id.
        try {
            deviceId = App.getAppComponent().getLong(PreferenceStore.PrefKey.DEVICE_ID);
        } catch (Throwable t) {
            deviceId = App.getAppComponent().getInt(PreferenceStore.PrefKey.DEVICE_ID);
        }

        return deviceId;
    }

    public static String getPhone() {
        return App.getAppComponent().getProfileMyAvatar();
    }

    public static long getOwnProfileId() {
        return App.getAppComponent().getLong(PreferenceStore.PrefKey.OWN_PROFILE_ID);
    }

    public static String getUserKey() {
        return App.getAppComponent().getProfilePhoneNumber();
    }

    public static String getAccessToken() {
        return App.getAppComponent().getStringOrNull(PreferenceStore.PrefKey.ACCESS_TOKEN);
    }

    public static boolean hasNoAccessToken() {
        // Null and empty tokens both count as missing.
        return TextUtils.isEmpty(App.getAppComponent().getStringOrNull(PreferenceStore.PrefKey.ACCESS_TOKEN));
    }
}

/*
 * Reads profile, token, device and display-order values from the app's preference store through
 * App. Each getter reads the stored value on every call; nothing is cached here.
 */
package com.torvevex.android.utils;

import android.content.Context;
import android.text.TextUtils;

import app.core.PreferenceStore;

import com.torvevex.android.App;
import com.torvevex.android.managers.SettingsManager;

public class MyPreference {

    public static String getMyProfileNumber() {
        return App.getPreferences().getProfilePhoneNumber();
    }

    public static long getMyProfileId() {
        return App.getPreferences().getLong(PreferenceStore.PrefKey.OWN_PROFILE_ID);
    }

    public static String getToken() {
        return App.getPreferences().getStringOrNull(PreferenceStore.PrefKey.ACCESS_TOKEN);
    }

    public static boolean isTokenEmpty() {
        return TextUtils.isEmpty(App.getPreferences().getStringOrNull(PreferenceStore.PrefKey.ACCESS_TOKEN));
    }

    /**
     * The stored int is widened to long; parseContactPersonFromCursor uses a non-negative value as
     * the prefix of the local profile id.
     */
    public static long getDeviceId() {
        return App.getPreferences().getInt(PreferenceStore.PrefKey.DEVICE_ID);
    }

    /**
     * Which source a person's name and avatar come from first: 1 local, 2 server, 3 average (the
     * DATA_ORDER setting, 1 by default).
     */
    public static int getProfileOrder(Context context) {
        try {
            // A stored value that is not a number falls back to 1, the local-first order.
            return Integer.parseInt(App.getAppComponent().getString(PreferenceStore.PrefKey.DATA_ORDER, "1"));
        } catch (NumberFormatException e) {
            return 1;
        }
    }
}

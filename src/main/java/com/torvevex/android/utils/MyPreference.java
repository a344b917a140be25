package com.torvevex.android.utils;

import app.core.PreferenceStore;

import android.text.TextUtils;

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

    /**
     * True for a missing or empty access token.
     */
    public static boolean isTokenEmpty() {
        return TextUtils.isEmpty(App.getPreferences().getStringOrNull(PreferenceStore.PrefKey.ACCESS_TOKEN));
    }

    /**
     * The device id is stored as an int and widened to long. parseContactPersonFromCursor treats a
     * negative value as unset.
     */
    public static long getDeviceId() {
        return App.getPreferences().getInt(PreferenceStore.PrefKey.DEVICE_ID);
    }
}

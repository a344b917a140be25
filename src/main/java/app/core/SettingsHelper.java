/*
 * Static helpers over the app component's preferences. applyChangedSetting reports a changed
 * setting to analytics by matching its key against PrefKey names. resetDefaults writes a fixed set
 * of default values. saveProfile stores the signed-in profile's ids, token and phone number.
 */
package app.core;

import com.torvevex.android.App;

import app.util.AnalyticsTracker;

public class SettingsHelper {

    public static void applyChangedSetting(String key, int value) {
        // Keys are compared with enum constant names, so a key must be the exact name string. Keys
        // that match none of the six are ignored, and a null key throws.
        if (key.equals(PreferenceStore.PrefKey.DATA_ORDER.name())) {
            AnalyticsTracker.SettingsEvents.editProfiles(value);
        } else if (key.equals(PreferenceStore.PrefKey.WIDGET_SIZE_NEW.name())) {
            AnalyticsTracker.SettingsEvents.editWidgetSize(value);
        } else if (key.equals(PreferenceStore.PrefKey.WIDGET_STYLE.name())) {
            AnalyticsTracker.SettingsEvents.editWidgetStyle(value);
        } else if (key.equals(PreferenceStore.PrefKey.BLOCK_BY_CALL_TYPE.name())) {
            AnalyticsTracker.SettingsEvents.editBlockNumbers(value);
        } else if (key.equals(PreferenceStore.PrefKey.SHOW_WIDGET_CALL_TYPE.name())) {
            AnalyticsTracker.SettingsEvents.editShowWidget(value);
        } else if (key.equals(PreferenceStore.PrefKey.SHOW_NOTIFICATION_IN_PANEL.name())) {
            AnalyticsTracker.SettingsEvents.editShowApp(value);
        }
    }

    public static void resetDefaults() {
        App.getAppComponent().setShowWidgetCallType(2);
        App.getAppComponent().setWidgetStyle(1);
        App.getAppComponent().setWidgetSizeNew(0);
        App.getAppComponent().setBlockByCallType(2);
        // DATA_ORDER is stored as the string "1", unlike the int setters used around it.
        App.getAppComponent().putString(PreferenceStore.PrefKey.DATA_ORDER, String.valueOf(1));
        App.getAppComponent().setUseAutoban(true);
        App.getAppComponent().putBoolean(PreferenceStore.PrefKey.IM_SMS, false);
        App.getAppComponent().setNightMode(-1);
        // Sets the next rate prompt one day ahead of now. maybeShowRate waits for this time only
        // once its first ask has been made.
        long delta = System.currentTimeMillis() + 86400000L;
        App.getAppComponent().setNextRateTime(delta);
    }

    public static void saveProfile(long profileId, String token, long deviceId, String phoneNumber) {
        // Each value is written by its own call, one after another.
        App.getAppComponent().putLong(PreferenceStore.PrefKey.OWN_PROFILE_ID, profileId);
        App.getAppComponent().putString(PreferenceStore.PrefKey.ACCESS_TOKEN, token);
        App.getAppComponent().putString(PreferenceStore.PrefKey.PROFILE_PHONE_NUMBER, phoneNumber);
        App.getAppComponent().putLong(PreferenceStore.PrefKey.DEVICE_ID, deviceId);
    }
}

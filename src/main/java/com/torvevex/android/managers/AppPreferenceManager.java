/*
 * Static helpers around the app's preference store. One routes a settings change to the matching
 * Traktor.Settings call by key name. One saves the profile identity after a confirmation. One
 * writes the starting settings. Every read and write goes through App.getPreferences(), and
 * nothing is kept in this class.
 */
package com.torvevex.android.managers;

import app.core.PreferenceStore;

import android.media.RingtoneManager;

import com.torvevex.android.App;
import com.torvevex.android.api.models.ConfirmProfileModel;
import com.torvevex.android.utils.Traktor;

public class AppPreferenceManager {
    private static final String TAG = AppPreferenceManager.class.getSimpleName();

    /**
     * The key is compared with SettingsManager.Keys constant names, and position is passed on
     * unchanged. An unmatched key does nothing. A null key throws, because equals is called on it.
     */
    public static void sendTraktorEvent(String key, int position) {
        if (key.equals(SettingsManager.Keys.DATA_ORDER.name())) {
            Traktor.Settings.editProfile(position);
        } else if (key.equals(SettingsManager.Keys.WIDGET_SIZE.name())) {
            Traktor.Settings.editWidgetSize(position);
        } else if (key.equals(SettingsManager.Keys.WIDGET_STYLE.name())) {
            Traktor.Settings.editWidgetStyle(position);
        } else if (key.equals(SettingsManager.Keys.BLOCK_BY_CALL_TYPE.name())) {
            Traktor.Settings.editBlock(position);
        } else if (key.equals(SettingsManager.Keys.SHOW_WIDGET_CALL_TYPE.name())) {
            Traktor.Settings.editShow(position);
        } else if (key.equals(SettingsManager.Keys.SHOW_NOTIFICATION_IN_PANEL.name())) {
            Traktor.Settings.editShowRate(position);
        }
    }

    /**
     * Stores the profile id, access token, phone and device id. The model's profile and device
     * must be non-null, or a NullPointerException is thrown partway, leaving earlier values
     * already written.
     */
    public static void setValues(ConfirmProfileModel confirmProfileModel, String phone) {
        App.getPreferences().putLong(PreferenceStore.PrefKey.OWN_PROFILE_ID, confirmProfileModel.getProfile().getId());
        App.getPreferences().putString(PreferenceStore.PrefKey.ACCESS_TOKEN, confirmProfileModel.getAccessToken());
        App.getPreferences().putString(PreferenceStore.PrefKey.PROFILE_PHONE_NUMBER, phone);
        App.getPreferences().putLong(PreferenceStore.PrefKey.DEVICE_ID, confirmProfileModel.getDevice().getId());
    }

    /**
     * DATA_ORDER is written as the string form of 1, not through an int setter. The SMS sound
     * defaults to the system notification sound URI, stored as a string.
     */
    public static void setDefaultValues() {
        App.getPreferences().setShowWidgetCallType(1);
        App.getPreferences().setWidgetStyle(1);
        App.getPreferences().setWidgetSizeNew(0);
        App.getPreferences().setBlockByCallType(2);
        App.getPreferences().setShowNotificationInPanel(1);
        App.getPreferences().putString(PreferenceStore.PrefKey.DATA_ORDER, String.valueOf(1));
        App.getPreferences().setUseAutoban(true);
        App.getPreferences().putBoolean(PreferenceStore.PrefKey.IM_SMS, false);
        App.getPreferences().putString(PreferenceStore.PrefKey.SMS_NOTIFICATION_SOUND, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION).toString());
    }
}

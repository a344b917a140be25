// Stand-in for the Samsung Rich Notification SDK, which no registry here serves. No Samsung wearable
// service runs here, so Srn.initialize reports the device as unsupported and nothing is sent.
package com.samsung.android.sdk.richnotification;

import android.content.Context;

import com.samsung.android.sdk.richnotification.templates.SrnStandardTemplate;

import java.util.UUID;

public class SrnRichNotification {
    public enum AlertType { SILENCE, SOUND, VIBRATION, SOUND_AND_VIBRATION }

    public enum PopupType { NONE, NORMAL }

    final UUID id = UUID.randomUUID();
    private SrnImageAsset icon;
    private String title;
    private SrnStandardTemplate primaryTemplate;
    private AlertType alertType;
    private PopupType popupType;
    private int associatedAndroidNotification;

    public SrnRichNotification(Context context) {
    }

    public void setIcon(SrnImageAsset icon) {
        this.icon = icon;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPrimaryTemplate(SrnStandardTemplate template) {
        this.primaryTemplate = template;
    }

    public void setAlertType(AlertType alertType, PopupType popupType) {
        this.alertType = alertType;
        this.popupType = popupType;
    }

    public void setAssociatedAndroidNotification(int notificationId) {
        this.associatedAndroidNotification = notificationId;
    }
}

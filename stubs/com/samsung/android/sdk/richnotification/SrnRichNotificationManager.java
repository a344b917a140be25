// Stand-in for the Samsung Rich Notification SDK, which no registry here serves. No Samsung wearable
// service runs here, so Srn.initialize reports the device as unsupported and nothing is sent.
package com.samsung.android.sdk.richnotification;

import android.content.Context;

import java.util.UUID;

public class SrnRichNotificationManager {
    public enum ErrorType { UNKNOWN, GEAR_NOT_CONNECTED }

    public interface EventListener {
        void onRemoved(UUID uuid);

        void onRead(UUID uuid);

        void onError(UUID uuid, ErrorType errorType);
    }

    private boolean started;

    public SrnRichNotificationManager(Context context) {
    }

    public void start() {
        started = true;
    }

    public void stop() {
        started = false;
    }

    /**
     * There is no wearable to deliver to: the notification gets its id and goes nowhere.
     */
    public UUID notify(SrnRichNotification notification) {
        return notification.id;
    }
}

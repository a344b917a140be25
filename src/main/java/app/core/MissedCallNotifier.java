/*
 * Mirrors the unread missed-call counter kept by the app component into LiveData and removes
 * missed-call notifications from the status bar. Each change to the counter is followed by
 * publishMissedCallTime, so the LiveData always gets the stored value. A notification counts as
 * missed-call when a string in its extras matches a receiver constant. The constructor publishes
 * at once with LiveData.setValue, so the first getInstance must run on the main thread.
 */
package app.core;

import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import androidx.lifecycle.MutableLiveData;

import com.torvevex.android.App;
import com.torvevex.android.receivers.MissedCallNotificationDismissedReceiver;

public class MissedCallNotifier {

    // --- Singleton ---

    private static volatile MissedCallNotifier instance;

    public static MissedCallNotifier getInstance() {
        if (instance == null) {
            synchronized (MissedCallNotifier.class) {
                if (instance == null) {
                    instance = new MissedCallNotifier();
                }
            }
        }
        return instance;
    }

    private MissedCallNotifier() {
        publishMissedCallTime();
    }

    // --- State ---

    private final MutableLiveData<Long> missedCallTime =
            new MutableLiveData<>(0L);

    // --- Helpers ---

    private NotificationManager getNotificationManager() {
        Context context = AppCore.getInstance().getContext();
        return (NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE);
    }

    private StatusBarNotification[] getActiveNotifications() {
        return getNotificationManager().getActiveNotifications();
    }

    /**
     * Looks up KEY_DISMISSED in the extras with DEFAULT_VALUE_DISMISSED as fallback and matches
     * only VALUE_DISMISSED; notifications without extras never match.
     */
    private boolean isMissedCallNotification(StatusBarNotification statusBarNotification) {
        android.os.Bundle extras = statusBarNotification.getNotification().extras;
        return extras != null && extras.getString(
                MissedCallNotificationDismissedReceiver.KEY_DISMISSED,
                MissedCallNotificationDismissedReceiver.DEFAULT_VALUE_DISMISSED
        ).equals(MissedCallNotificationDismissedReceiver.VALUE_DISMISSED);
    }

    /**
     * Returns the unread missed-call counter widened to long, which is what the LiveData holds.
     */
    private long getMissedCallTime() {
        return App.getAppComponent().getUnreadMissedCallsCount();
    }

    private void clearMissedCalls() {
        App.getAppComponent().resetUnreadMissedCallsCount();
        publishMissedCallTime();
    }

    private void clearUnseenCalls() {
        App.getAppComponent().decrementUnreadMissedCallsCount();
        publishMissedCallTime();
    }

    private void publishMissedCallTime() {
        missedCallTime.setValue(getMissedCallTime());
    }

    private void cancelNotification(int id) {
        getNotificationManager().cancel(id);
    }

    // --- Notification checks ---

    private boolean hasMissedCallNotification() {
        // A null array from the system is treated as no notifications.
        StatusBarNotification[] notifications = getActiveNotifications();

        if (notifications == null) {
            return false;
        }

        for (StatusBarNotification notification : notifications) {
            if (isMissedCallNotification(notification)) {
                return true;
            }
        }

        return false;
    }

    private void cancelMissedCallNotifications() {
        StatusBarNotification[] notifications = getActiveNotifications();

        if (notifications == null) {
            return;
        }

        for (StatusBarNotification notification : notifications) {
            if (isMissedCallNotification(notification)) {
                cancelNotification(notification.getId());
            }
        }
    }

    // --- Public API ---

    public MutableLiveData<Long> getMissedCallTimeData() {
        return missedCallTime;
    }

    /**
     * Raises the stored counter by one and publishes the new value.
     */
    public void markMissedCallsSeen() {
        App.getAppComponent().incrementUnreadMissedCallsCount();
        publishMissedCallTime();
    }

    /**
     * The counter is reset and published before matching notifications are cancelled.
     */
    public void dismissMissedCalls() {
        clearMissedCalls();
        cancelMissedCallNotifications();
    }

    /**
     * With no matching notification left the counter drops to zero; otherwise it drops by one.
     */
    public void handleMissedCallsDismissed() {
        if (!hasMissedCallNotification()) {
            clearMissedCalls();
        } else {
            clearUnseenCalls();
        }
    }
}

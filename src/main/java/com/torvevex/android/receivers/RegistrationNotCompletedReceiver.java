/*
 * Handles the registration reminder actions: schedule the alarm, show the reminder, or remove it.
 * onReceive passes each action to all three handlers, and each acts only on its own
 * NotificationAction. Scheduling and showing are skipped once registration is complete. Removal
 * clears the stored time, the notification and the alarm.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.torvevex.android.App;

import app.core.RegistrationAlarmScheduler;

import app.util.NotificationHelper;

import notifications.NotificationAction;

public class RegistrationNotCompletedReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (context != null && intent != null && intent.getAction() != null) {
            final String action = intent.getAction();

            handleScheduleAlarm(context, action);
            handleShowNotification(context, action);
            handleRemoveNotification(context, action);
        }
    }

    private void handleRemoveNotification(Context context, String action) {
        if (!action.equals(NotificationAction.ACTION_REMOVE_NOTIFICATION.getAction())) return;
        App.getAppComponent().clearRegistrationNotificationTime();

        NotificationHelper.clearNotification(context);
        RegistrationAlarmScheduler.create(context).cancel();
    }

    private void handleShowNotification(Context context, String action) {
        if (!action.equals(NotificationAction.ACTION_SHOW_NOTIFICATION.getAction())) return;
        if (App.getAppComponent().isRegistrationComplete()) return;

        NotificationHelper.showRegistrationReminder(context);
    }

    private void handleScheduleAlarm(Context context, String action) {
        if (!action.equals(NotificationAction.ACTION_SCHEDULE_ALARM.getAction())) return;
        if (App.getAppComponent().isRegistrationComplete()) return;

        // Ten minutes: 10 × 1000 × 60 = 600000 ms, added to elapsed realtime as the stored
        // notification time.
        long triggerTime = 10 * 1000 * 60L;

        App.getAppComponent().setRegistrationNotCompletedNotificationTime(SystemClock.elapsedRealtime() + triggerTime);
        RegistrationAlarmScheduler.create(context).schedule();
    }
}

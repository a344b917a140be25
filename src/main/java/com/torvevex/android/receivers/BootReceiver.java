/*
 * Registers a new CallReceiver for phone-state broadcasts on the application context, may start
 * the registration reminder alarm, then resets the session.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.SystemClock;

import com.torvevex.android.App;

import app.core.RegistrationAlarmScheduler;

public class BootReceiver extends BroadcastReceiver {

    private void maybeStartAlarm(Context context) {
        // The alarm is skipped when there is no context, when registration is complete, or when
        // RegistrationAlarmScheduler rejects the stored notification time.
        if (context == null
                || App.getAppComponent().isRegistrationComplete()
                || !RegistrationAlarmScheduler.create(context).isValidTime(App.getAppComponent().getRegistrationNotCompletedNotificationTime())) {
            return;
        }

        // Stores the current elapsed-realtime clock before scheduling, so the scheduler reads the
        // new time.
        App.getAppComponent().setRegistrationNotCompletedNotificationTime(SystemClock.elapsedRealtime());
        RegistrationAlarmScheduler.create(context).schedule();
    }

    private void resetAppState() {
        App.getAppComponent().resetSession();
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Each broadcast registers another CallReceiver instance.
        if (context != null && context.getApplicationContext() != null) {
            context.getApplicationContext().registerReceiver(new CallReceiver(), new IntentFilter("android.intent.action.PHONE_STATE"));
        }
        maybeStartAlarm(context);
        resetAppState();
    }
}

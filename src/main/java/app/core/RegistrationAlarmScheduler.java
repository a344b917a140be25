/*
 * Schedules and cancels a wake-up alarm that broadcasts ACTION_SHOW_NOTIFICATION to
 * RegistrationNotCompletedReceiver. schedule reads the stored time from the app component and sets
 * the alarm only for a positive value. cancel rebuilds an identical PendingIntent so the system
 * matches and removes the earlier alarm. A null context makes both calls do nothing.
 */
package app.core;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.torvevex.android.App;
import com.torvevex.android.receivers.RegistrationNotCompletedReceiver;

import notifications.NotificationAction;

public class RegistrationAlarmScheduler {

  private final Context context;

  private RegistrationAlarmScheduler(Context context) {
    this.context = context;
  }

  /**
   * From Android 12 the exact-alarm permission must be checked; earlier versions always allow
   * exact alarms.
   */
  private boolean canScheduleExact(AlarmManager alarmManager) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
      return alarmManager.canScheduleExactAlarms();
    } else {
      return true;
    }
  }

  private PendingIntent createPendingIntent() {
    if (context == null) {
      return null;
    }
    // The fixed request code, action and flag keep this PendingIntent equal across calls.
    // Scheduling again therefore replaces the earlier alarm, and cancel finds it.
    return PendingIntent.getBroadcast(
      context,
      111,
      new Intent(context, RegistrationNotCompletedReceiver.class)
        .setAction(NotificationAction.ACTION_SHOW_NOTIFICATION.getAction()),
      PendingIntent.FLAG_IMMUTABLE
    );
  }

  private AlarmManager getAlarmManager() {
    if (context == null) {
      return null;
    }
    return context.getSystemService(AlarmManager.class);
  }

  public static RegistrationAlarmScheduler create(Context context) {
    return new RegistrationAlarmScheduler(context);
  }

  private void scheduleAt(AlarmManager alarmManager, long time) {
    PendingIntent pendingIntent = createPendingIntent();

    if (alarmManager == null || pendingIntent == null) {
      return;
    }

    if (canScheduleExact(alarmManager)) {
      // ELAPSED_REALTIME_WAKEUP measures time in milliseconds since boot, sleep included, so the
      // stored value must use that clock. The inexact set used otherwise may fire later.
      alarmManager.setExact(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, pendingIntent);
    } else {
      alarmManager.set(AlarmManager.ELAPSED_REALTIME_WAKEUP, time, pendingIntent);
    }
  }

  public void cancel() {
    PendingIntent pendingIntent = createPendingIntent();
    AlarmManager alarmManager = getAlarmManager();

    try {
      if (alarmManager == null || pendingIntent == null) {
        return;
      }
      alarmManager.cancel(pendingIntent);
    } catch (Throwable ignored) {
    }
  }

  public void schedule() {
    long time = App.getAppComponent().getRegistrationNotCompletedNotificationTime();
    AlarmManager alarmManager = getAlarmManager();

    if (alarmManager == null || !isValidTime(time)) {
      return;
    }

    scheduleAt(alarmManager, time);
  }

  /**
   * Only positive times pass: -5 and 0 are rejected, 1 is accepted.
   */
  public boolean isValidTime(long time) {
    if (time < 0) {
      return false;
    }

    return time != 0;
  }
}

package notifications;

/**
 * Intent actions of the registration reminder (RegistrationNotCompletedReceiver): schedule the
 * alarm, show the reminder, remove it.
 */
public enum NotificationAction {
    ACTION_SCHEDULE_ALARM("com.torvevex.android.receivers.RegistrationNotCompletedReceiver.ACTION_SCHEDULE_ALARM"),
    ACTION_SHOW_NOTIFICATION("com.torvevex.android.receivers.RegistrationNotCompletedReceiver.ACTION_SHOW_NOTIFICATION"),
    ACTION_REMOVE_NOTIFICATION("com.torvevex.android.receivers.RegistrationNotCompletedReceiver.ACTION_REMOVE_NOTIFICATION");

    private final String action;

    NotificationAction(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}

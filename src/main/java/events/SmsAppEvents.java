package events;

import app.util.AnalyticsTracker;

/**
 * Analytics about the app's SMS role.
 */
public class SmsAppEvents {

    private static final String SMS_APP = "SMS_APP";

    public static void notDefaultSmsApp() {
        AnalyticsTracker.sendEvent(SMS_APP, "NOT_DEFAULT", SMS_APP, null);
    }
}

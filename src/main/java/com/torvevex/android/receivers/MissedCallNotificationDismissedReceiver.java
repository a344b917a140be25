/*
 * Forwards the dismissal of the missed-call notification to MissedCallNotifier. Only intents whose
 * action equals ACTION_DISMISSED are handled; a null intent, a null action or any other action is
 * ignored.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.MissedCallNotifier;

public class MissedCallNotificationDismissedReceiver extends BroadcastReceiver {

    /**
     * Each constant is prefixed with this class's fully qualified name, so it cannot match
     * unrelated action or extra names.
     */
    public static final String ACTION_DISMISSED = MissedCallNotificationDismissedReceiver.class.getName() + ".ACTION_MISSED_CALL_NOTIFICATION_DISMISSED";

    /**
     * The key and value constants are not read inside this class.
     */
    public static final String KEY_DISMISSED = MissedCallNotificationDismissedReceiver.class.getName() + ".KEY_MISSED_CALL_NOTIFICATION_DISMISSED";
    public static final String VALUE_DISMISSED = MissedCallNotificationDismissedReceiver.class.getName() + ".VALUE_MISSED_CALL_NOTIFICATION_DISMISSED";
    public static final String DEFAULT_VALUE_DISMISSED = MissedCallNotificationDismissedReceiver.class.getName() + ".DEFAULT_VALUE_MISSED_CALL_NOTIFICATION_DISMISSED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            if (intent.getAction().equals(ACTION_DISMISSED)) {
                MissedCallNotifier.getInstance().handleMissedCallsDismissed();
            }
        }
    }
}

/*
 * Handles taps on notification actions, where the action arrives in an extra rather than as the
 * intent action. Read-all marks every SMS seen and refreshes the badge count. Both neuro actions
 * open the neuro screen. Ignore dismisses the protection notification and stores the sender's
 * number. A missing or unknown action does nothing.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.core.AppCore;
import app.core.SmsRepository;

import app.db.ProtectionStore;

import app.util.ActivityNavigator;
import app.util.AppHelper;
import app.util.NotificationHelper;

public class ActionMessageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // A null extra ends here, so the switch below never sees null.
        String action = intent.getStringExtra("ActionMessageReceiver.ACTION");
        if (action == null) return;

        switch (action){
            case "com.torvevex.android.ACTION_READ_ALL" :
                SmsRepository.markAllSeen();
                AppHelper.updateBadgeCount(context.getApplicationContext(), false);
                break;
            case "com.torvevex.android.ACTION_NEURO_FAIL" :
            case "com.torvevex.android.ACTION_NEURO_PROMO":
                ActivityNavigator.openNeuro();
                break;
            case "com.torvevex.android.ACTION_IGNORE":
                // 4098 is the id MySmsReceiver uses for its danger and spam notifications, so
                // ignoring dismisses that notification.
                NotificationHelper.cancelNotification(AppCore.getInstance().getContext(), 4098);

                // The number is stored only when the extra is present and non-empty.
                String personNumber = intent.getStringExtra("extra_phone_number");
                if (!TextUtils.isEmpty(personNumber)) {
                    ProtectionStore.getInstance().addNumber(personNumber);

                }
                break;
        }

    }
}

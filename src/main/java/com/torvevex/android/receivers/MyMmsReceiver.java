/*
 * Hands MMS broadcasts to a new MySmsReceiver, so they go through the same action checks and
 * processing as SMS.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MyMmsReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        MySmsReceiver mySmsReceiver = new MySmsReceiver();
        mySmsReceiver.onReceive(context, intent);
    }
}

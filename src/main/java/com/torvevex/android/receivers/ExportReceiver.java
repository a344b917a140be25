/*
 * Broadcast receiver that ignores the received intent and, on every broadcast, calls
 * MyAppDBManager.exportDatabase().
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.torvevex.android.db.MyAppDBManager;

public class ExportReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MyAppDBManager.exportDatabase();
    }
}

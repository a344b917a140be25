/*
 * Turns a connectivity broadcast into the local NEW_CONNECTION_ACTION broadcast. Its boolean extra
 * is true only when an active network exists and is connected.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class ConnectivityReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager conman = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = null;
        // A RuntimeException leaves netInfo null, which is reported as no connection.
        try {
            netInfo = conman.getActiveNetworkInfo();
        } catch (RuntimeException re) {
        }
        boolean hasConnection = netInfo != null && netInfo.isConnected();

        Intent newActionIntent = new Intent("com.torvevex.android.receivers.ConnectivityReceiver.NEW_CONNECTION_ACTION");
        newActionIntent.putExtra("com.torvevex.android.receivers.ConnectivityReceiver.STATE_EXTRA", hasConnection);

        LocalBroadcastManager.getInstance(context).sendBroadcast(newActionIntent);
    }
}

package com.torvevex.android.helpers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.core.AppCore;
import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * The connection changes that ConnectivityReceiver passes on as local broadcasts, as a stream:
 * true when connected, false when the connection is lost.
 */
public class ConnectivityMonitor {

    public static Observable<Boolean> observe() {
        return Observable.create(subscriber -> {
            Context context = AppCore.getInstance().getContext();
            BroadcastReceiver receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    subscriber.onNext(intent.getBooleanExtra("com.torvevex.android.receivers.ConnectivityReceiver.STATE_EXTRA", true));
                }
            };
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver,
                    new IntentFilter("com.torvevex.android.receivers.ConnectivityReceiver.NEW_CONNECTION_ACTION"));
            subscriber.add(Subscriptions.create(() -> LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver)));
        });
    }
}

/*
 * Reports network state from ConnectivityManager: whether some network is connected or connecting,
 * either synchronously or as an Observable, and whether that network is Wi-Fi. Every check goes
 * through getActiveNetworkInfo. It returns null when there is no service, no active network, or
 * the framework call throws, and each caller treats null as offline.
 */
package com.torvevex.android.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.AppCore;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class MyNetworkHelper {

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        NetworkInfo networkInfo = null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            try {
                networkInfo = cm.getActiveNetworkInfo();
            } catch (RuntimeException e) {
                //ignore fw exception
            }
        }

        return networkInfo;
    }

    /**
     * Emits one value and then completes; the check runs on the computation scheduler, once for
     * each subscription.
     */
    public static Observable<Boolean> isConnectedObservable() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean isConnected = isConnected();
                subscriber.onNext(isConnected);
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation());
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo(AppCore.getInstance().getContext());

        // A network that is still connecting counts as connected.
        return info != null && info.isConnectedOrConnecting();
    }

    public static boolean isWiFi(Context context) {
        boolean isWiFi = false;
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info != null) {
            isWiFi = info.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return isWiFi;
    }
}

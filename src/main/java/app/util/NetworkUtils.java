/*
 * Reports whether the device has an active network that is connected or connecting. The answer is
 * available directly, or as an Rx stream that emits one boolean on the computation scheduler and
 * then completes. The context comes from the app core singleton.
 */
package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.core.AppCore;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class NetworkUtils {

    public static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager connectivityManager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Stays null if the connectivity service is missing or the lookup throws a runtime
        // exception, and isOnline reads null as offline.
        NetworkInfo activeNetworkInfo = null;
        try {
            if (connectivityManager != null) {
                activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            }
        } catch (RuntimeException e) {
        }

        return activeNetworkInfo;
    }

    public static boolean isOnline() {
        Context context = AppCore.getInstance().getContext();
        NetworkInfo netInfo = getActiveNetworkInfo(context);
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    public static Observable<Boolean> observeOnline() {
        // The check runs again for each subscriber, so every subscription gets a fresh answer.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                subscriber.onNext(isOnline());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.computation());
    }
}

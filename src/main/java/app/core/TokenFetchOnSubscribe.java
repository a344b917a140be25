package app.core;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.util.concurrent.TimeUnit;

import rx.android.schedulers.AndroidSchedulers;

/**
 * Fetches the Firebase instance ID result asynchronously and, 15 seconds after
 * it arrives, uploads its token to the server on the main thread.
 */
class TokenFetchOnSubscribe implements rx.Observable.OnSubscribe<Void> {
    final AppCore appCore;

    TokenFetchOnSubscribe(AppCore appCore) {
        this.appCore = appCore;
    }

    /**
     * Anything thrown while reading the token or scheduling the timer is swallowed, so a failure
     * here means no upload.
     */
    private void scheduleUpload(InstanceIdResult tokenInstance) {
        try {
            String fcmToken = tokenInstance.getToken();
            rx.Observable.timer(15000L, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DelayedTokenUpload(this, fcmToken));
        } catch (Throwable t) {
        }
    }

    @Override
    public void call(rx.Subscriber<? super Void> sub) {
        // Only success is observed. A failed instance-ID task schedules nothing, and sub is never
        // signalled.
        FirebaseInstanceId.getInstance().getInstanceId().addOnSuccessListener(tokenInstance -> scheduleUpload(tokenInstance));
    }
}

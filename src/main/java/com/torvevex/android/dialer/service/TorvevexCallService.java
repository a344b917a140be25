/*
 * Handles calls handed over by the system's in-call service. Each added call first gets a
 * blocklist check started on an IO thread, then is registered with the shared CallManager, which
 * opens InCallActivity only when it held no calls before. A ringing call whose number
 * ContactFilter flags is disconnected, and when the app's block-notification setting is on, the
 * number is recorded and announced from a second background task. Audio mute and route changes are
 * copied into the CallSettings singleton, and removals are reported to the app component.
 * onDestroy cancels the notification with id 1840, then unsubscribes the collected check tasks.
 */
package com.torvevex.android.dialer.service;

import android.app.NotificationManager;
import android.content.Intent;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallService;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.dialer.ui.activity.InCallActivity;

import app.incall.CallSettings;
import app.incall.CallManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import app.core.ContactFilter;

import app.util.EmptyAction;
import app.util.DefaultDialer;
import app.util.PhoneNumberHelper;
import app.util.NotificationHelper;
import app.util.AnalyticsTracker;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.schedulers.Schedulers;

public class TorvevexCallService extends InCallService {

    /**
     * Holds one blocklist-check subscription per added call and is read only by unsubscribeAll;
     * the recording tasks started by reportBlockedCall are not added here.
     */
    private final List<Subscription> subscriptions = new ArrayList<>();

    @Override
    public void onCallAdded(Call call) {
        super.onCallAdded(call);
        // The check runs on an IO thread, so showInCallUi goes ahead without waiting for its
        // result.
        subscribeToCall(call);
        showInCallUi(call);
    }

    @Override
    public void onCallAudioStateChanged(CallAudioState audioState) {
        CallSettings.getInstance().update(audioState.isMuted(),
                audioState.getRoute(),
                audioState.getSupportedRouteMask());
    }

    @Override
    public void onCallRemoved(Call call) {
        super.onCallRemoved(call);
        App.getAppComponent().notifyCallRemoved(true);
    }

    @Override
    public void onDestroy() {
        cancelNotification();
        unsubscribeAll();
        super.onDestroy();
    }

    private void cancelNotification() {
        getSystemService(NotificationManager.class).cancel(1840);
    }

    private void showInCallUi(Call call) {
        // Only a call arriving when CallManager is empty stores this service and launches the
        // activity; later calls are just added to the existing list.
        if (CallManager.getInstance().hasNoCalls()) {
            CallManager.getInstance().addCall(call);
            CallManager.getInstance().setService(this);

            Intent intent = new Intent(this, InCallActivity.class);
            // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a Service
            // rather than an Activity context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } else {
            CallManager.getInstance().addCall(call);
        }
        // Analytics run for every added call, not only the first one.
        handleCallState(call.getState());
    }

    private void rejectIfBlocked(Call call, Subscriber subscriber) {
        if (call != null) {
            // The state is read when the background task runs, so a call answered or ended before
            // then is not checked.
            if (call.getState() == Call.STATE_RINGING) {
                // Callers without a visible number are checked under a placeholder key
                String phoneNumber = "Privatenumber";
                if (call.getDetails() != null
                        && call.getDetails().getHandle() != null
                        && call.getDetails().getHandle().getSchemeSpecificPart() != null) {
                    phoneNumber = call.getDetails().getHandle().getSchemeSpecificPart();
                }

                if (!TextUtils.isEmpty(phoneNumber)) {
                    // The placeholder skips normalize, while real numbers are normalized for the
                    // lookup; reportBlockedCall still receives the raw, unnormalized number.
                    if (ContactFilter.shouldBlock(phoneNumber.equals("Privatenumber") ? phoneNumber :
                            PhoneNumberHelper.getInstance().normalize(phoneNumber))) {
                        call.disconnect();
                        if (App.getAppComponent().isBlockNotification()) {
                            reportBlockedCall(phoneNumber);
                        }
                    }
                }
            }
        }
        // onCompleted is signalled on every path, including a null or non-ringing call, so each
        // Observable finishes.
        subscriber.onCompleted();
    }

    /**
     * Formats the number, stores it through DefaultDialer and posts a notification under a random
     * id from 0 to 149999, so blocked calls get separate notifications unless two ids happen to
     * match.
     */
    private static void recordCallerNumber(String number, Subscriber subscriber) {
        String normalizedPhone = PhoneNumberHelper.getInstance().formatNumber(number);
        DefaultDialer.insertNumber(normalizedPhone);
        NotificationHelper.showBlockedNotification(normalizedPhone, new Random().nextInt(150000));
        subscriber.onCompleted();
    }


    private void subscribeToCall(Call call) {
        subscriptions.add(Observable.create(subscriber -> rejectIfBlocked(call, subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create()));
    }

    private void handleCallState(int state) {
        // Any exception from the analytics calls is swallowed, so a tracking failure cannot abort
        // showInCallUi after the activity has started.
        try {
            if (state == Call.STATE_RINGING) {
                AnalyticsTracker.DialerEvents.callIncoming();
            } else if (state == Call.STATE_DIALING || state == Call.STATE_CONNECTING || state == Call.STATE_SELECT_PHONE_ACCOUNT) {
                AnalyticsTracker.DialerEvents.callOutgoing();
            }
        } catch (Exception ignored) {
        }
    }

    private void reportBlockedCall(String sphone) {
        Observable.create(subscriber -> recordCallerNumber(sphone, subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create());
    }

    private void unsubscribeAll() {
        if (subscriptions != null) {
            for (Subscription nextSubscription : subscriptions) {
                nextSubscription.unsubscribe();
            }
        }
    }
}

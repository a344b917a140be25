/*
 * Reacts to phone-state broadcasts and decides whether to block a call, show the caller overlay,
 * or only run a background lookup. onReceive turns the extras into a CallInfo with parseCallInfo.
 * It then either screens directly while the call-screening role is held, or goes through
 * onCallStateChanged. That path may read the PhoneDao record on an io thread and end banned calls
 * in onLookupResult. It then hands over to processCall, which checks ContactFilter and waits on
 * CallController's service state before calling screenCall. Blocked calls are logged and notified
 * on io threads, and a local INTENT_BLOCKED_CHANGED broadcast is sent.
 */
package com.torvevex.android.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.api.models.PersonModel;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.core.CallController;
import app.core.ContactFilter;
import app.core.Permissions;
import app.core.PersonManager;
import app.core.SessionTimer;

import app.db.BlockedDao;
import app.db.LocalProfileStore;
import app.db.PhoneDao;

import model.RawContact;

import api.ApiClient;

import app.util.ActivityNavigator;
import app.util.AppPrefs;
import app.util.ContactHelper;
import app.util.DefaultDialer;
import app.util.EmptyAction;
import app.util.NotificationHelper;
import app.util.PhoneNormalizer;
import app.util.PhoneNumberHelper;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class CallReceiver extends BroadcastReceiver {

    /**
     * When the call is not already banned, useColors is set and ContactFilter matches, the call is
     * ended, logged and notified. isBanned then becomes true, so the banned branch below runs.
     * lookupModel is created here but is subscribed only in some branches.
     */
    private static void processCall(final Context context, final CallController.CallInfo info, boolean lookup, final boolean useColors, boolean isBanned) {
        if (!isBanned && useColors && ContactFilter.matchesFilter(info.getNumber())) {
            CallController.getInstance().endAndReset();

            recordCallAsync(info.getNumber());
            dismissCallNotificationAsync(info.getNumber());
            isBanned = true;
        }

        final Observable<PersonModel> lookupModel = ApiClient.getInstance().getPersonByPhoneIncoming(info.getNumber());

        if (!isBanned) {

            // Set before waiting on the service state. True from the service leads to screenCall,
            // unless a ringing call was answered or ended (SessionTimer marked a start or stop)
            // while its lookup ran, as its overlay would then stay. That, false or an error leads
            // only to a silent lookup, and only when both useColors and lookup are set.
            App.getAppComponent().setLookupInProgress(true);
            CallController.getInstance().observeServiceState().subscribe(
                    new Observer<Boolean>() {
                        private void handleResult(boolean res) {
                            if (res && (info.getState() != TelephonyManager.CALL_STATE_RINGING || SessionTimer.getInstance().getElapsed() == 0)) {
                                screenCall(context, info, lookup);
                            } else if (useColors && lookup) {
                                lookupModel.subscribe(EmptyAction.get());
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            handleResult(false);
                        }

                        @Override
                        public void onNext(Boolean res) {
                            handleResult(res);
                        }
                    });
        } else {
            if (lookup) {
                // With lookup set, the lookup is combined with a 5-second timer, so nothing is
                // emitted until both have produced a value. The merged value is always true and is
                // discarded.
                Observable.combineLatest(lookupModel, Observable.timer(5, TimeUnit.SECONDS), CallReceiver::mergeModelAndTimer)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(EmptyAction.get());
            }
            // Sent whether or not the lookup ran, so listeners refresh the blocked list.
            LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("com.torvevex.android.db.helpers.INTENT_BLOCKED_CHANGED"));
        }
    }
    /**
     * When the state extra is present it decides the state, and any value other than idle or
     * offhook counts as ringing. Without the extra, TelephonyManager's current call state is used.
     */
    private CallController.CallInfo parseCallInfo(Context context, Bundle intentExt) {
        CallController.CallInfo info = new CallController.CallInfo();

        String state = intentExt.getString(TelephonyManager.EXTRA_STATE);
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int tState = telephony.getCallState();

        if (state != null) {
            if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
                tState = TelephonyManager.CALL_STATE_IDLE;
            } else if (TelephonyManager.EXTRA_STATE_OFFHOOK.equals(state)) {
                tState = TelephonyManager.CALL_STATE_OFFHOOK;
            } else {
                tState = TelephonyManager.CALL_STATE_RINGING;
            }

            info.setState(tState);
        } else {
            info.setState(tState);
        }

        String holder = intentExt.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
        // The number comes from the result data, or else from EXTRA_PHONE_NUMBER; a number found
        // here marks the call as outgoing.
        String number = getResultData();
        if (number == null) {
            number = intentExt.getString(Intent.EXTRA_PHONE_NUMBER);
        }

        // If normalization throws, both strings keep the values read above, possibly null.
        // TextUtils.isEmpty below handles null.
        try {
            holder = PhoneNormalizer.normalizeNumber(holder);
            number = PhoneNormalizer.normalizeNumber(number);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // An idle state extra wins over any number. For example, an IDLE broadcast that carries an
        // incoming number gets state 3 and no number set.
        if (TelephonyManager.EXTRA_STATE_IDLE.equals(state)) {
            info.setState(3);
        } else if (!TextUtils.isEmpty(number)) {
            info.setNumber(number);
            info.setOutgoing(true);
        } else if (!TextUtils.isEmpty(holder)) {
            // An incoming number that PhoneNumberHelper finds too short is replaced by
            // "Privatenumber".
            info.setNumber(PhoneNumberHelper.isLongEnough(holder) ? holder : "Privatenumber");
            info.setOutgoing(false);
        } else if (tState == TelephonyManager.CALL_STATE_IDLE) {
            info.setState(3);
        } else {
            info.setNumber("Privatenumber");
            info.setOutgoing(false);
        }

        return info;
    }

    /**
     * Screens with useColors false, passing isRinging through as the lookup flag.
     */
    public static synchronized void screenCall(final Context context, final CallController.CallInfo info, final boolean isRinging) {
        screenCallWithFlag(context, info, isRinging, false);
    }

    /**
     * Synchronized on the class together with screenCall. Active calls, and dialing calls while no
     * outgoing call is marked, only reset CallController's call state.
     */
    public static synchronized void screenCallWithFlag(final Context context, final CallController.CallInfo info, final boolean lookup, final boolean useColors) {
        if (info.isActive() || (info.isDialing() && !ActivityNavigator.outgoingCallActive)) {

            CallController.getInstance().resetCallState(context, true, info.getState());
            return;
        }
        if (info.isNumberEmpty()) return;

        // Once an outgoing call is marked active, later events stop here. This class sets the flag
        // but never clears it.
        if (ActivityNavigator.outgoingCallActive) {
            return;
        }

        if (info.isOutgoing()) {
            ActivityNavigator.outgoingCallActive = true;
        }

        // Hidden numbers get only a PersonManager update, with no lookup and no overlay.
        if (info.isPrivateNumber()) {
            PersonManager.getInstance().updateNumberAsync(info.getNumber(), true);
            return;
        }

        Observable<PersonModel> lookupObs;
        if (!info.isOutgoing()) {
            lookupObs = ApiClient.getInstance().getPersonByPhoneIncoming(info.getNumber());
        } else {
            lookupObs = ApiClient.getInstance().getPersonByPhoneOutgoing(info.getNumber());
        }

        // The overlay needs the show-widget setting, and with useColors it also needs the
        // draw-over-apps permission.
        boolean getCalls = (!useColors && App.getAppComponent().isShowWidget())
                || (useColors && App.getAppComponent().isShowWidget() && Permissions.canDrawOverlay(context));

        int mode = App.getAppComponent().getShowWidgetCallType();

        if (getCalls) {
            // Mode 1 skips numbers that are already contacts. With contacts permission, every
            // phone of every raw contact is normalized and compared with the call number. Without
            // that permission, LocalProfileStore is asked for a record with a positive id. A match
            // still runs the lookup when lookup is set.
            if (mode == 1) {

                if (Permissions.hasContactsPermission(context)) {

                    HashMap<String, RawContact> contacts = ContactHelper.loadContactsWithPhones(context);
                    if (contacts != null) {
                        for (RawContact contact : contacts.values()) {
                            for (String number : contact.getPhoneNumbers()) {
                                if (PhoneNumberHelper.getInstance().normalize(number).equals(info.getNumber())) {
                                    if (lookup) {
                                        lookupObs.subscribe(EmptyAction.get());
                                    }
                                    return;
                                }
                            }
                        }
                    }
                } else {
                    if (LocalProfileStore.getInstance().findByPhoneNumber(info.getNumber()).getId() > 0) {

                        if (lookup) {
                            lookupObs.subscribe(EmptyAction.get());
                        }
                        return;
                    }
                }
            }

            // Known outgoing numbers get no overlay.
            if (info.isOutgoing() && info.isOutgoingKnown()) {
                return;
            }


            // The overlay is shown only while the own profile id is positive.
            if (AppPrefs.getOwnProfileId() > 0) {
                CallController.getInstance().showCallInfo(context, info, true, useColors);
            }
        } else {
            if (lookup) {
                lookupObs.subscribe(EmptyAction.get());
            }
            return;
        }
    }

    /**
     * Combiner for combineLatest; it ignores both values.
     */
    private static Boolean mergeModelAndTimer(PersonModel model, Long aLong) {
        return true;
    }

    /**
     * SessionTimer gets every event before any branch below runs. lookup holds only when all of
     * these are true: the state is ringing or missing, the number is present, not hidden and not a
     * known outgoing one, and the own profile id is positive.
     */
    public static void onCallStateChanged(final Context context, final CallController.CallInfo info, final String state, final boolean useColors) {
        SessionTimer.getInstance().handleEvent(info);

        final boolean lookup = (TextUtils.isEmpty(state) || state.equals(TelephonyManager.EXTRA_STATE_RINGING))
                && !TextUtils.isEmpty(info.getNumber()) && !info.isPrivateNumber() && !info.isOutgoingKnown()
                && AppPrefs.getOwnProfileId() > 0;

        // With useColors and a visible number, the PhoneDao record is read on an io thread and
        // handled on the main thread. Otherwise processCall runs at once with the call not banned.
        if (useColors && !info.isPrivateNumber()) {
            Observable.<PhoneDao.PhoneRecord>create(subscriber -> emitCallLookup(info, subscriber))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(record -> onLookupResult(info, context, lookup, record));

        } else {
            processCall(context, info, lookup, useColors, false);
        }
    }

    private static void emitCallLookup(CallController.CallInfo info, Subscriber<? super PhoneDao.PhoneRecord> subscriber) {
        // Runs on the io thread chosen in onCallStateChanged.
        subscriber.onNext(PhoneDao.getInstance().findByNumber(info.getNumber()));
    }

    /**
     * A record whose id is not positive queues a PersonManager update for the number. A banned
     * record ends, logs and notifies the call here. contacts then tells processCall the call is
     * already banned, which skips both the ContactFilter check and the overlay.
     */
    private static void onLookupResult(CallController.CallInfo info, Context context, boolean lookup, PhoneDao.PhoneRecord phoneRecord) {
        boolean contacts = false;

        if (phoneRecord.getId() <= 0) {
            PersonManager.getInstance().updateNumberAsync(info.getNumber(), true);
            contacts = false;
        } else if (phoneRecord.isBanned() && !info.isPrivateNumber()) {

            CallController.getInstance().endAndReset();

            recordCallAsync(info.getNumber());
            dismissCallNotificationAsync(info.getNumber());
            contacts = true;
        }

        processCall(context, info, lookup, true, contacts);
    }

    private static void recordCallInBackground(String number, Subscriber<? super Void> s) {
        // Records the call with an empty body and type 0; MySmsReceiver uses type 1 for blocked
        // messages.
        BlockedDao.getInstance().blockContact(number, "", 0);
        s.onCompleted();
    }


    private static void dismissCallNotification(String number, Subscriber<? super Void> s) {
        // Shows the blocked-call notification for the number under id 4100.
        NotificationHelper.showBlockedNotification(number, 4100);
        s.onCompleted();
    }

    private static void recordCallAsync(final String number) {
        if (TextUtils.isEmpty(number)) {
            return;
        }

        Observable.create(subscriber -> recordCallInBackground(number, subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.get());

    }

    private static void dismissCallNotificationAsync(final String number) {
        if (TextUtils.isEmpty(number)) return;
        // The notification is shown only while the block-notification setting is on.
        boolean canNotify = App.getAppComponent().isBlockNotification();
        if (!canNotify) return;

        Observable.create(subscriber -> dismissCallNotification(number, subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.get());
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Only broadcasts that carry the incoming-number key are handled, and only while the app
        // is not the default dialer.
        if (DefaultDialer.isDefaultDialerFor(context)) return;
        if (intent.getExtras() == null) return;
        if (!intent.getExtras().containsKey(TelephonyManager.EXTRA_INCOMING_NUMBER)) return;

        final String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
        final boolean isRinging = !TextUtils.isEmpty(state) && state.equals(TelephonyManager.EXTRA_STATE_RINGING);
        final CallController.CallInfo callInfo = parseCallInfo(context, intent.getExtras());

        // While the call-screening role is held and the widget setting is on, only active calls
        // and unmarked dialing calls reach screenCall, which just resets their call state. Every
        // other event stops here.
        if (Permissions.isCallScreeningRoleHeld(context)
                && App.getAppComponent().isShowWidget()) {
            if (callInfo.isActive() || (callInfo.isDialing() && !ActivityNavigator.outgoingCallActive)) {
                screenCall(context, callInfo, true);
            }
            return;
        }

        // The ringing flag is passed as useColors, so the PhoneDao check and filter blocking run
        // only while the phone rings.
        onCallStateChanged(context, callInfo, state, isRinging);
    }
}

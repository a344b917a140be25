/*
 * Screens calls handed over by the telecom system. On Android 10 and later, outgoing calls are
 * returned from without a response. The service reads the caller number, keeping "Privatenumber"
 * if none can be read. When the app holds the call-screening role but is not the default dialer,
 * it reports the call to CallReceiver as ringing. It then asks ContactFilter whether to block.
 * Blocked calls are disallowed with the system notification skipped; if the block-notification
 * setting is on, a background job also records the number through DefaultDialer and posts the
 * app's own notification. Every other call gets an explicit allow response.
 */
package com.torvevex.android.services;

import android.os.Build;
import android.telecom.Call;
import android.telecom.CallScreeningService;
import android.telephony.TelephonyManager;

import com.torvevex.android.App;
import com.torvevex.android.receivers.CallReceiver;

import java.util.Random;

import app.core.CallController;
import app.core.ContactFilter;
import app.core.Permissions;

import app.util.EmptyAction;
import app.util.DefaultDialer;
import app.util.PhoneNumberHelper;
import app.util.NotificationHelper;
import app.util.PhoneNormalizer;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TorvevexCallScreeningService extends CallScreeningService {

    private static void processBlockedCall(String phone, Subscriber subscriber) {
        phone = PhoneNumberHelper.getInstance().formatNumber(phone);
        DefaultDialer.insertNumber(phone);

        // A random index below 150000 gives separate blocked calls different notification ids in
        // most cases, though two calls can collide.
        int notificationIndex = new Random().nextInt(150000);
        NotificationHelper.showBlockedNotification(phone, notificationIndex);

        subscriber.onCompleted();
    }

    private void processCallAsync(String number) {
        Observable.create(subscriber -> processBlockedCall(number, subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create());
    }

    @Override
    public void onScreenCall(Call.Details callDetails) {
        // getCallDirection exists only from Android 10, so older versions apply no direction
        // filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && callDetails.getCallDirection() != Call.Details.DIRECTION_INCOMING) {
            return;
        }

        String number = "Privatenumber";
        try {
            // Any exception, such as a call without a handle, keeps the placeholder string.
            number = callDetails.getHandle().getSchemeSpecificPart();
        } catch (Exception ignored) {
        }

        if (!DefaultDialer.isDefaultDialerFor(getApplicationContext()) && Permissions.isCallScreeningRoleHeld(getApplicationContext())) {
            CallController.CallInfo callInfo = new CallController.CallInfo();
            callInfo.setOutgoing(false);
            callInfo.setState(1);
            callInfo.setNumber(PhoneNormalizer.normalizeNumber(number));

            CallReceiver.onCallStateChanged(getApplicationContext(),
                    callInfo, TelephonyManager.EXTRA_STATE_RINGING, true);
        }


        if (number != null && !number.isEmpty()) {
            String finalNumber = number;
            // The placeholder is passed to ContactFilter as is, without normalisation.
            if (!finalNumber.equals("Privatenumber"))
                finalNumber = PhoneNumberHelper.getInstance().normalize(finalNumber);

            if (ContactFilter.shouldBlock(finalNumber)) {
                CallResponse response = new CallResponse.Builder()
                        .setDisallowCall(true)
                        .setSkipNotification(true)
                        .build();

                respondToCall(callDetails, response);

                if (App.getAppComponent().isBlockNotification())
                    processCallAsync(number);

                return;
            }
        }

        CallResponse.Builder builder = new CallResponse.Builder();
        builder
                .setDisallowCall(false)
                .setRejectCall(false)
                .setSkipCallLog(false)
                .setSkipNotification(false);

        // setSilenceCall is only available from Android 10.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setSilenceCall(false);
        }

        respondToCall(callDetails, builder.build());
    }
}

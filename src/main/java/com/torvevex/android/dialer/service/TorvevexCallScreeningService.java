package com.torvevex.android.dialer.service;

import utils.CallLogWriter;
import utils.DelayedLookup;
import utils.NumberNormalizer;
import utils.RxSchedulers;

import android.os.Build;
import android.telecom.Call;
import android.telecom.CallScreeningService;

import com.torvevex.android.App;

import managers.SpamFilter;

import java.util.Random;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

public class TorvevexCallScreeningService extends CallScreeningService {

    @Override
    public void onScreenCall(Call.Details callDetails) {

        // Only incoming calls are screened
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && callDetails.getCallDirection() != Call.Details.DIRECTION_INCOMING) {
            // Calls in other directions get no response from this service at all.
            return;
        }

        // Kept when the handle or its number is missing, so such calls are still checked against
        // the spam filter under this literal.
        String phoneNumber = "Privatenumber";

        if (callDetails != null && callDetails.getHandle() != null
                && callDetails.getHandle().getSchemeSpecificPart() != null) {
            phoneNumber = callDetails.getHandle().getSchemeSpecificPart();
        }

        if (phoneNumber != null && !phoneNumber.isEmpty()) {
            String checkedNumber = phoneNumber;
            // The literal is never normalized, so it reaches the filter exactly as written.
            if (!phoneNumber.equals("Privatenumber")) {
                checkedNumber = NumberNormalizer.getInstance().normalize(phoneNumber);
            }

            // A blocked call is refused with no notification, and the early return keeps the allow
            // response below from being sent as well.
            if (SpamFilter.isBlocked(checkedNumber)) {
                respondToCall(callDetails, new CallResponse.Builder()
                        .setDisallowCall(true)
                        .setSkipNotification(true)
                        .build());

                if (App.get().isUseAutoban()) {
                    // Gets the raw number, not the normalized one.
                    lookupInBackground(phoneNumber);
                }
                return;
            }
        }

        CallResponse.Builder builder = new CallResponse.Builder()
                .setDisallowCall(false)
                .setRejectCall(false)
                .setSkipCallLog(false)
                .setSkipNotification(false);
        // setSilenceCall exists only from API 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            builder.setSilenceCall(false);
        }
        respondToCall(callDetails, builder.build());
    }

    private static void lookupAndStore(String number, Subscriber sub) {
        String realNumber = NumberNormalizer.getInstance().toRealNumber(number);
        CallLogWriter.write(realNumber);
        // Picks a delay in [0, 150000), so scheduled lookups are spread out.
        int delay = new Random().nextInt(150000);
        DelayedLookup.schedule(realNumber, delay);
        sub.onCompleted();
    }

    private void lookupInBackground(final String number) {
        // Runs on the io scheduler so the screening callback returns without waiting on the log
        // write.
        Observable.create(subscriber -> lookupAndStore(number, subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(RxSchedulers.noOp());
    }
}

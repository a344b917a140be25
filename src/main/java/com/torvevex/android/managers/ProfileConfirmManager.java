/*
 * Sends a phone confirmation code through the shared API client and passes the result to an
 * optional listener. Each emitted ConfirmProfileModel goes to onProfileConfirmNext and a failure
 * goes to onProfileConfirmError. The number is handed to Traktor.confirmPhone only on successful
 * completion, after values have been delivered. The returned Subscription lets the caller
 * unsubscribe, and no scheduler is applied here.
 */
package com.torvevex.android.managers;

import android.content.Context;

import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.api.models.ConfirmProfileModel;
import com.torvevex.android.utils.L;
import com.torvevex.android.utils.Traktor;

import rx.Observer;
import rx.Subscription;

public class ProfileConfirmManager {

    public interface OnProfileConfirmListener {
        void onProfileConfirmNext(ConfirmProfileModel model);
        void onProfileConfirmError();
    }

    public static Subscription sendConfirm(final Context context, final String phoneNumber, String code, final OnProfileConfirmListener onProfileConfirmListener) {
        L.i("sendConfirm");
        return TorvevexApiClient.getInstance().postProfileConfirm(phoneNumber, code)
                .subscribe(new Observer<ConfirmProfileModel>() {
                    @Override
                    public void onCompleted() {
                        // Completion does not notify the listener; it only passes the confirmed
                        // number to Traktor.confirmPhone.
                        Traktor.confirmPhone(context, phoneNumber);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // With a null listener the error is dropped. An Rx stream that errors does
                        // not complete, so a failure never reaches confirmPhone.
                        if (onProfileConfirmListener != null) {
                            onProfileConfirmListener.onProfileConfirmError();
                        }
                    }

                    @Override
                    public void onNext(ConfirmProfileModel model) {
                        if (onProfileConfirmListener != null) {
                            onProfileConfirmListener.onProfileConfirmNext(model);
                        }
                    }
                });
    }
}

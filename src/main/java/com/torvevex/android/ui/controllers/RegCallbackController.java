/*
 * Drives a multi-step phone-number registration flow: it sends the number, confirms the received
 * code and requests a verification call, and turns each outcome into a step change on the shared
 * RegState. Most transitions go through setStep(int), which may persist the state to preferences
 * and then passes the step, a fragment marker and a previous step to the abstract setStep(int,
 * String, int) that a subclass implements. onCreate binds the activity reference and restores
 * state from intent extras or preferences. Failures go through onErrorHandling, which maps
 * connection errors to step 11 and server errors to step 10 with an error dialog.
 */
package com.torvevex.android.ui.controllers;

import app.core.PreferenceStore;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.api.models.BaseModel;
import com.torvevex.android.api.models.ConfirmProfileModel;
import com.torvevex.android.managers.AppPreferenceManager;
import com.torvevex.android.managers.SettingsManager;
import com.torvevex.android.ui.activities.BaseFragmentActivity;
import com.torvevex.android.ui.activities.RegistrationActivity;
import com.torvevex.android.ui.activities.TutorialActivity;
import com.torvevex.android.ui.dialogs.CallMeInfoDialog;
import com.torvevex.android.ui.dialogs.InvalidGrantDialog;
import com.torvevex.android.ui.models.RegState;
import com.torvevex.android.utils.MyIntentHelper;
import com.torvevex.android.utils.MyObservers;
import com.torvevex.android.utils.MyPreference;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.UnknownHostException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import retrofit.RetrofitError;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;

abstract public class RegCallbackController
        extends BaseController
        implements RegistrationActivity.ICallbackStep0,
        RegistrationActivity.ICallbackStep1,
        RegistrationActivity.ICallbackStep2,
        RegistrationActivity.ICallbackStep3 {

    /**
     * Weak so the controller does not keep a finished activity alive; assigned in onCreate, and UI
     * work is skipped once it has been cleared.
     */
    protected WeakReference<BaseFragmentActivity> mActivity;
    /**
     * The same instance is given to the base class, written to preferences by saveState and
     * replaced wholesale on restore.
     */
    protected RegState mState;

    protected RegCallbackController(RegState model) {
        super(model);
        mState = model;
    }

    @Override
    public Observable<Void> confirmNumber(String value, boolean sms) {
        // If the activity is gone, an empty observable is returned and no request or state change
        // happens.
        Activity activity = mActivity.get();
        Observable<Void> o = Observable.empty();
        if (activity != null) {
            if (sms) {
                // Records the send time that newCode measures its 65-second resend window against.
                MyIntentHelper.smsRequestTime = System.currentTimeMillis();
            }
            mState.number = value;
            mState.smsRequest = true;
            // The move to step 2 and the error handling run only once the caller subscribes, since
            // they are side-effect operators on the returned observable.
            o = TorvevexApiClient.getInstance().postProfile(value, false)
                    .doOnCompleted(new Action0() {
                        @Override
                        public void call() {
                            setStep(2);
                        }
                    })
                    .doOnError(new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                            onErrorHandling(throwable, false, 0);
                        }
                    });
        }

        return o;
    }

    /**
     * Clearing both request flags before setStep makes setStep(int) pass 0 as the old step,
     * because it records the current step only while a call or SMS request is pending;
     * changeNumber, noSms and callErrorScreen reset the same way.
     */
    @Override
    public void enterCode(String code) {
        mState.tryCount = 0;
        mState.callRequest = false;
        mState.smsRequest = false;

        setStep(2);
    }

    @Override
    public Observable<ConfirmProfileModel> confirmCode(String code, final int tryCount) {
        mState.tryCount = tryCount;

        return TorvevexApiClient.getInstance().postProfileConfirm(mState.number, code)
            .doOnError(new Action1<Throwable>() {
                @Override
                public void call(Throwable throwable) {
                    // Passes is404 as true, so a rejected code moves to step 4 only from the fifth
                    // attempt on; earlier failures leave the step unchanged.
                    onErrorHandling(throwable, true, tryCount);
                }
            })
            .doOnNext(new Action1<ConfirmProfileModel>() {
                @Override
                public void call(ConfirmProfileModel confirmProfileModel) {
                    AppPreferenceManager.setValues(confirmProfileModel, mState.number);

                    AppPreferenceManager.setDefaultValues();

                    App.getPreferences().putLong(PreferenceStore.PrefKey.INSTALL_TIME, System.currentTimeMillis());

                    App.getPreferences().putBoolean(PreferenceStore.PrefKey.REGISTRATION_IN_PROGRESS, false);

                    // finishRegistration runs after the profile, defaults, install time and
                    // cleared in-progress flag are stored.
                    finishRegistration();

                    // Resets the persisted step so that a later restore starts from step 1 rather
                    // than the code screen.
                    mState.step = 1;
                    saveState();
                }
            });
    }

    @Override
    public void changeNumber() {
        mState.tryCount = 0;
        mState.callRequest = false;
        mState.smsRequest = false;

        setStep(1);
    }

    @Override
    public void noSms() {
        mState.tryCount = 0;
        mState.callRequest = false;
        mState.smsRequest = false;

        setStep(3);
    }

    @Override
    public void callErrorScreen() {
        mState.tryCount = 0;
        mState.callRequest = false;
        mState.smsRequest = false;

        // setStep(int) saves step 1 for step 4, so only the in-memory state holds step 4.
        setStep(4);
    }

    @Override
    public void onErrorHandling(Throwable throwable, boolean is404, int tryCount) {
        // Connection-level failures are checked before any response parsing and go to step 11.
        if (throwable instanceof UnknownHostException
                || throwable instanceof ConnectException
                || throwable instanceof TimeoutException) {
            setStep(11); // no connection act
            return;
        }

        if (throwable instanceof RetrofitError) {
            RetrofitError error = (RetrofitError) throwable;
            if (error.getResponse() != null) {
                int responseStatus = error.getResponse().getStatus();
                // For code confirmation only the attempt count matters: with tryCount 5 or more
                // the flow moves to step 4, otherwise nothing changes.
                if (is404) {
                    if (tryCount >= 5) {
                        setStep(4);
                    }
                } else {
                    int cStatusCode = -1;
                    // The text starts as the HTTP reason and is replaced by the body message, or
                    // by the body's error description when the message is empty.
                    String errorDesc = error.getResponse().getReason();

                    if (error.getBody() instanceof BaseModel) {
                        cStatusCode = ((BaseModel) error.getBody()).getStatusCode();

                        if (!TextUtils.isEmpty(((BaseModel) error.getBody()).getMessage())) {
                            errorDesc = ((BaseModel) error.getBody()).getMessage();
                        } else {
                            errorDesc = ((BaseModel) error.getBody()).getErrorDescription();
                        }
                    }

                    // A body status code of 0 or below, or a body that is not a BaseModel, falls
                    // back to the HTTP status; body code 0 with HTTP 400 gives "400".
                    if (cStatusCode <= 0) {
                        cStatusCode = responseStatus;
                    }

                    String cCode = String.valueOf(cStatusCode);

                    Activity activity = mActivity.get();
                    if (activity != null) {
                        // Step 10 and the dialog are both skipped when the activity is gone;
                        // errors without a response, or of other types, cause no step change.
                        setStep(10);
                        InvalidGrantDialog.newInstance(activity, errorDesc, cCode).show();
                    }
                }
            }
        }
    }

    @Override
    public int newCode() {
        // Returns -1 when a resend was started, otherwise the whole seconds left in the 65-second
        // window.
        int delay = -1;
        long ct = System.currentTimeMillis();
        long t = ct - MyIntentHelper.smsRequestTime;
        // For example, 20000 ms after the last request the result is (65000 - 20000) / 1000 = 45;
        // at 65000 ms or later a new SMS request is sent.
        if (t >= 65000L) {
            MyIntentHelper.smsRequestTime = ct;
            mState.tryCount = 0;
            mState.callRequest = false;
            addSubscription(confirmNumber(mState.number, true).subscribe(MyObservers.<Void>empty()));
        } else {
            delay = (int) (65000L - t) / 1000;
        }

        return delay;
    }

    @Override
    public void callMe(boolean withId) {
        mState.tryCount = 0;
        // Nothing happens if the activity is gone; the dialog is built first so the error path,
        // the success path and the timer share it.
        final Activity activity = mActivity.get();
        if (activity != null) {
            mState.smsRequest = true;
            mState.callRequest = true;
            final CallMeInfoDialog dialog = CallMeInfoDialog.newInstance(activity);

            addSubscription(TorvevexApiClient.getInstance().postCallMe(mState.number, withId)
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Unknown host goes to step 11; response status 1012 sends a local
                        // cooldown broadcast carrying the exception message as its extra; any
                        // other failure shows the call error text in the dialog and returns to
                        // step 1.
                        if (throwable instanceof UnknownHostException) {
                            setStep(11);
                        } else if (throwable instanceof RetrofitError
                            && ((RetrofitError) throwable).getResponse() != null
                            && ((RetrofitError) throwable).getResponse().getStatus() == 1012) {
                            String seconds = throwable.getMessage();

                            Intent cooldownIntent = new Intent("com.torvevex.android.ui.controllers.RegCallbackController.COOLDOWN_ACTION");
                            cooldownIntent.putExtra("com.torvevex.android.ui.controllers.RegCallbackController.COOLDOWN_EXTRA", seconds);
                            LocalBroadcastManager.getInstance(activity).sendBroadcast(cooldownIntent);
                        } else {
                            dialog.setContent(activity.getString(R.string.reg_call_me_error));
                            dialog.show();

                            setStep(1);
                        }
                    }
                })
                .subscribe(new Action1<Void>() {
                    @Override
                    public void call(Void aVoid) {
                        // On success the dialog is shown and a local broadcast tells listeners to
                        // hide the cooldown.
                        dialog.show();

                        Intent cooldownHideIntent = new Intent("com.torvevex.android.ui.controllers.RegCallbackController.COOLDOWN_HIDE_ACTION");
                        LocalBroadcastManager.getInstance(activity).sendBroadcast(cooldownHideIntent);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // Errors are handled in doOnError above.
                    }
                }));

            // Runs independently of the request: five seconds later, on the main thread, a dialog
            // still showing is dismissed and the flow moves to step 2.
            addSubscription(Observable.timer(5000, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(new Action1<Long>() {
                        @Override
                        public void call(Long aLong) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                                setStep(2);
                            }

                        }
                    })
                    .subscribe(MyObservers.empty()));
        }
    }

    @Override
    public void enterCode() {
        // Unlike enterCode(String), the request flags are kept, so setStep(int) passes the current
        // step as the old step while a request is pending.
        mState.tryCount = 0;

        setStep(2);
    }

    protected void finishRegistration() {
        // Needs a stored token and a positive profile id; otherwise step 10 is set without
        // contacting the server.
        if (!MyPreference.isTokenEmpty() && MyPreference.getMyProfileId() > 0) {
            addSubscription(TorvevexApiClient.getInstance().ping()
                    .subscribe(new Observer<BaseModel>() {
                        @Override
                        public void onCompleted() {
                            // Only completion of the ping starts TutorialActivity and finishes the
                            // registration activity; a ping error is handled like a non-404
                            // failure.
                            Activity activity = mActivity.get();
                            if (activity != null) {
                                activity.startActivity(new Intent(activity, TutorialActivity.class));
                                activity.finish();
                            }
                        }

                        @Override
                        public void onError(Throwable error) {
                            onErrorHandling(error, false, 0);
                        }

                        @Override
                        public void onNext(BaseModel baseModel) {
                        }
                    }));
        } else {
            setStep(10);
        }
    }

    public boolean onBackPressed() {
        // Back is consumed only for a restored state at a step from 1 to 10: the step is reset to
        // 0 and saved, and the previous step is passed as oldStep.
        if (mState.restored && mState.step > 0 && mState.step < 11) {
            int step = mState.step;
            mState.step = 0;
            mState.restored = false;
            saveState();
            setStep(mState.step, null, step);

            return true;
        }

        return false;
    }

    public void onCreate(Activity activity) {
        // The launching intent's extras serve as the bundle, so RegState.TAG and the invalid-grant
        // extras are read from the intent.
        Bundle savedInstanceState = activity.getIntent().getExtras();

        mActivity = new WeakReference<>((BaseFragmentActivity) activity);

        onRestoreInstanceState(savedInstanceState);

        setStep(mState.step, null, 0);

        if (savedInstanceState != null && savedInstanceState.containsKey("TorvevexApiClient.invalidGrant.text.extra")) {
            String text = savedInstanceState.getString("TorvevexApiClient.invalidGrant.text.extra");
            String code = savedInstanceState.getString("TorvevexApiClient.invalidGrant.code.extra");
            InvalidGrantDialog.newInstance(activity, text, code).show();
        }
    }

    public void setCurrentStep() {
        int step = mState.step;
        // A state in preferences wins; the in-memory step is used only when none is stored.
        RegState state = App.getPreferences().restoreRegState();
        if (state != null) {
            step = state.step;
        }

        setStep(step);
    }

    public void setStep(int step) {
        if (mActivity != null && mActivity.get() != null) {
            BaseFragmentActivity activity = mActivity.get();
            if (activity != null) {
                String ref = null;

                // The subclass receives "" when a fragment already sits in the container and null
                // otherwise.
                if (activity.getFragment(R.id.act_container) != null) {
                    ref = "";
                }

                boolean restored = mState.restored;

                int oldStep = 0;

                if (mState.callRequest || mState.smsRequest) {
                    oldStep = mState.step;
                }

                // Step 4 is not saved as such: step 1 is saved with restored cleared, then the
                // in-memory restored flag is put back.
                if (step == 4) {
                    mState.step = 1;
                    mState.restored = false;
                    saveState();
                    mState.restored = restored;
                }

                mState.step = step;

                // Steps below 4 clear restored and are saved; steps above 4 change only the
                // in-memory state.
                if (step < 4) {
                    mState.restored = false;
                    saveState();
                }
                setStep(step, ref, oldStep);
            }
        }
    }

    public abstract void setStep(int step, String refName, int oldStep);

    /**
     * Returns the live state object, so changes made by the caller affect the controller.
     */
    public RegState getStep() {
        return mState;
    }

    protected void saveState() {
        App.getPreferences().saveRegState(mState);
    }

    protected void restoreSate() {
        // May leave mState null when preferences hold nothing; onRestoreInstanceState then creates
        // a new RegState.
        mState = App.getPreferences().restoreRegState();
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(RegState.TAG)) {
            mState = savedInstanceState.getParcelable(RegState.TAG);
        } else {
            restoreSate();
        }

        if (mState == null) {
            mState = new RegState();
        }
    }

    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(RegState.TAG, mState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

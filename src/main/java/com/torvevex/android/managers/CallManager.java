/*
 * Wraps the platform phone service through reflection, so the app can silence, end and clear a
 * ringing call, and drives the caller overlay for each call. loadDataAndShowWidget shows the
 * overlay first from locally assembled person data, then refreshes it once the server and
 * suggestion lookups finish. showCallWidget instead ends the call and records the number as
 * blocked when the person is banned on an incoming call. The singleton keeps the last displayed
 * CallInfo and the CallModel published by PersonController.onCreate, and closeCallWidget uses both
 * to launch the after-call screen. The remaining methods delete entries from the system call log
 * and the app's history table.
 */
package com.torvevex.android.managers;

import app.core.AppCore;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Binder;
import android.os.IBinder;
import android.provider.CallLog;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.torvevex.android.App;
import com.torvevex.android.api.TorvevexApiClient;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.api.models.ProfileCommentResponse;
import com.torvevex.android.db.dao.managers.SuggestionDaoManager;
import com.torvevex.android.db.dao.objects.SuggestionObject;
import com.torvevex.android.db.helpers.AftercallDbHelper;
import com.torvevex.android.db.helpers.BlockedDbHelper;
import com.torvevex.android.db.helpers.CommentDbHelper;
import com.torvevex.android.db.helpers.HistoryDbHelper;
import com.torvevex.android.db.helpers.LocalProfileDbHelper;
import com.torvevex.android.managers.jobs.PostBanJob;
import com.torvevex.android.ui.activities.AfterCallActivity;
import com.torvevex.android.ui.models.AfterCallModel;
import com.torvevex.android.ui.models.CallModel;
import com.torvevex.android.ui.models.Person;
import com.torvevex.android.utils.AccessHelper;
import com.torvevex.android.utils.GsonInstance;
import com.torvevex.android.utils.MyIntentHelper;
import com.torvevex.android.utils.MyObservers;
import com.torvevex.android.utils.MyPhoneNumberUtil;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class CallManager {

    private static final String TAG = CallManager.class.getSimpleName();

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a partly
     * built object.
     */
    private static volatile CallManager instance;
    /**
     * Proxy for the phone service that the three Method fields are invoked on; it stays null when
     * any step of the constructor's first lookup fails.
     */
    private Object mTelephonyObject = null;
    private Class mTelephonyClass = null;
    /**
     * Any of these Method fields stays null when its method is absent; invoking a null Method
     * throws NullPointerException, which endCall, silenceRinger and cancelMissedCallsNotification
     * catch, so those calls then do nothing.
     */
    private Method mEndCallMethod = null;
    private Method mSilenceRingerMethod = null;
    private Method mCancelMissedCallNotify = null;
    /**
     * Taken once from AppCore when the singleton is built, so later code uses that
     * context and not the caller's.
     */
    private Context mContext = AppCore.getInstance().getContext();
    /**
     * Cleared by showCallWidget whenever an overlay is shown or updated, and set again by
     * PersonController.onCreate; showAfterCallNotification does nothing while it is null.
     */
    private CallModel mCallModel = null;
    /**
     * The call most recently passed to showCallWidget for display; showAfterCallNotification reads
     * its number and call type.
     */
    private CallInfo mCallInfo = null;

    @SuppressWarnings("unchecked")
    protected CallManager() {
        try {
            mTelephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
            // The first public member class of the interface is taken as the stub whose
            // asInterface turns the raw binder into a callable object.
            Class telephonyStubClass = mTelephonyClass.getClasses()[0];
            Class serviceManagerClass = Class.forName("android.os.ServiceManager");
            Class serviceManagerStubClass = Class.forName("android.os.ServiceManagerNative");
            Method getService = serviceManagerClass.getMethod("getService", String.class);
            Method tempInterfaceMethod = serviceManagerStubClass.getMethod("asInterface",
                    IBinder.class);
            // This local Binder is the argument given to ServiceManagerNative.asInterface, and the
            // resulting object is the receiver used for getService.
            Binder tmpBinder = new Binder();
            tmpBinder.attachInterface(null, "fake");
            Object serviceManagerObject = tempInterfaceMethod.invoke(null, tmpBinder);
            // Fetches the binder registered under the service name "phone".
            IBinder retbinder = (IBinder) getService.invoke(serviceManagerObject, "phone");
            Method serviceMethod = telephonyStubClass.getMethod("asInterface", IBinder.class);
            mTelephonyObject = serviceMethod.invoke(null, retbinder);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        try {
            // Each method is looked up in its own try block, so one missing method does not stop
            // the others from being found.
            mEndCallMethod = mTelephonyClass.getMethod("endCall");
        } catch (Exception ignored) {

        }

        try {
            mSilenceRingerMethod = mTelephonyClass.getMethod("silenceRinger");
        } catch (Exception ignored) {

        }

        try {
            mCancelMissedCallNotify = mTelephonyClass.getMethod("cancelMissedCallsNotification");
        } catch (Exception ignored) {

        }
    }

    public static CallManager getInstance() {
        // Double-checked locking: the lock is taken only while no instance exists yet, and the
        // second check stops two racing threads from each building one.
        if (instance == null) {

            synchronized (CallManager.class) {
                if (instance == null) {
                    instance = new CallManager();
                }
            }

        }

        return instance;
    }

    /**
     * Shows the overlay in two phases, and during registration shows nothing in either phase. The
     * first phase uses locally assembled data and may end the call at once; the second waits for
     * the server lookup and then redraws the overlay.
     */
    public void loadDataAndShowWidget(final Context context, final CallInfo callInfo, final boolean call) {
        final Person preloadPerson = PersonManager.getInstance().assemblePerson(callInfo.getNumber(), true);

        boolean isResetTemp = false;
        if (!App.getPreferences().isRegistrationInProgress()) {
            isResetTemp = showCallWidget(context, preloadPerson, callInfo, call, false);
        }

        // A final copy is needed so the anonymous observer below can read the first phase's
        // result.
        final boolean isReset = isResetTemp;

        // combineLatest emits only after both sources have emitted. The combiner discards the
        // suggestion, so that lookup only adds a wait, capped by its 4 second timeout.
        Observable
                .combineLatest(
                        TorvevexApiClient.getInstance().getPersonByNumber(callInfo.getNumber(), call, false),
                        SuggestionDaoManager
                                .getInstance()
                                .getSuggestion(callInfo.getNumber())
                                .timeout(4000, TimeUnit.MILLISECONDS),
                        new Func2<PersonModel, SuggestionObject, PersonModel>() {
                            @Override
                            public PersonModel call(PersonModel personModel, SuggestionObject suggestionObject) {
                                return personModel;
                            }
                        })
                .onErrorReturn(new Func1<Throwable, PersonModel>() {
                    @Override
                    public PersonModel call(Throwable throwable) {
                        return null;
                    }
                })
                .flatMap(new Func1<PersonModel, Observable<Person>>() {
                    @Override
                    public Observable<Person> call(PersonModel personModel) {
                        // Ignores the server model and reads the person again from local data.
                        return Observable.just(PersonManager.getInstance().assemblePerson(callInfo.getNumber(), true));
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Person>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Person person) {
                        // Skipped once the first phase has ended the call, so a blocked call's
                        // overlay is not reopened.
                        if (!App.getPreferences().isRegistrationInProgress() && !isReset) {
                            if (person != null) {
                                showCallWidget(context, person, callInfo, call, true);
                            } else {
                                showCallWidget(context, preloadPerson, callInfo, call, true);
                            }
                        }
                    }
                });
    }

    /**
     * Returns true only when it ended the call. Example: a banned person on an incoming call with
     * call true is hung up, stored as blocked, and true is returned; the same person on an
     * outgoing call gets the overlay. When update is false the overlay is created, and when it is
     * true the existing view is refilled.
     */
    public boolean showCallWidget(final Context context, final Person person,
                                  final CallInfo callInfo, final boolean call, boolean update) {
        boolean needReset = false;
        boolean blockEnable = true;
        if (callInfo.isOutgoing()) {
            blockEnable = false;
        }

        if (person.isBanned() && blockEnable && call) {
            needReset = true;
            // resetCall also hides the overlay, through closeCallWidget without the after-call
            // screen.
            getInstance().resetCall();
            BlockedDbHelper.getInstance().add(person.getNumber(), person.getDisplayProfileName(),
                    person.getDisplayProfileAvatar(), "", 0);
        } else {
            // Dropping the old model stops an after-call screen from being built from the previous
            // call before PersonController.onCreate sets a new one.
            mCallModel = null;
            mCallInfo = callInfo;
            if (!update) {
                OverlayManager.show(context, person, callInfo, call);
            } else {
                OverlayManager.initOverlayView(person, callInfo, true);
            }
        }

        return needReset;
    }

    /**
     * Tells the listener, on the main thread, whether the call is to be blocked by the user's
     * rules; an outgoing call never is.
     */
    public static void isBanned(Context context, final String number, final boolean outgoing, final OnBannedListener listener) {
        // An outgoing call short-circuits the && so the blocking rules are never read; an error in
        // the check is reported as not banned, so exactly one callback runs.
        Observable.fromCallable(() -> !outgoing && PhoneManager.isNeedToBlock(number))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(banned -> {
                    if (banned) {
                        listener.onBanned();
                    } else {
                        listener.onNotBanned();
                    }
                }, throwable -> listener.onNotBanned());
    }

    public interface OnBannedListener {
        void onBanned();

        void onNotBanned();
    }

    public void setCallModel(CallModel callModel) {
        this.mCallModel = callModel;
    }

    /**
     * Resets the outgoing-call flag and hides the overlay; the after-call screen is offered only
     * when needNotify is true.
     */
    public void closeCallWidget(Context context, boolean needNotify) {
        MyIntentHelper.isInOutgoingCall = false;
        OverlayManager.hide(context);

        if (needNotify) {
            showAfterCallNotification();
        }
    }

    /**
     * Emits whether the radio is in service, taken from the first service state delivered after
     * the listener is registered. Subscribing on the main thread creates the PhoneStateListener on
     * a thread that has a Looper.
     */
    public Observable<Boolean> isCellularAvailable() {
        return Observable
                .create(new Observable.OnSubscribe<Boolean>() {
                    @Override
                    public void call(final Subscriber<? super Boolean> subscriber) {
                        final TelephonyManager telephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);

                        telephonyManager.listen(new PhoneStateListener() {
                            @Override
                            public void onServiceStateChanged(ServiceState serviceState) {
                                super.onServiceStateChanged(serviceState);
                                boolean inService = serviceState.getState() == ServiceState.STATE_IN_SERVICE;

                                subscriber.onNext(inService);
                                subscriber.onCompleted();

                                // Unregisters after the first report, so later state changes
                                // cannot call onNext on a subscriber that has already completed.
                                telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                            }
                        }, PhoneStateListener.LISTEN_SERVICE_STATE);
                    }
                })
                .onErrorReturn(new Func1<Throwable, Boolean>() {
                    @Override
                    public Boolean call(Throwable throwable) {
                        return false;
                    }
                })
                .doOnError(new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                })
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Silences the ringer before ending the call, then removes the missed-call notice and hides
     * the overlay without any after-call screen. Exceptions are caught and ignored.
     */
    public void resetCall() {
        try {
            silenceRinger();
            endCall();
            cancelMissedCallsNotification();
            closeCallWidget(mContext, false);
        } catch (Exception ignored) {

        }
    }

    public void endCall() {
        try {
            mEndCallMethod.invoke(mTelephonyObject);
        } catch (Exception ignored) {

        }
    }

    public void silenceRinger() {
        try {
            mSilenceRingerMethod.invoke(mTelephonyObject);
        } catch (Exception ignored) {

        }
    }

    public void cancelMissedCallsNotification() {
        try {
            mCancelMissedCallNotify.invoke(mTelephonyObject);
        } catch (Exception ignored) {

        }
    }

    /**
     * Acts only when the history record has a positive id. It archives the record in app history
     * and, if asked, deletes the system call-log row whose _ID equals the record's internal id on
     * an io thread, ignoring the result.
     */
    public synchronized void delete(long callsId, final boolean deleteInAndroidApi, boolean sendBroadcast) {
        final HistoryDbHelper.History history = HistoryDbHelper.getInstance().findById(callsId);

        if (history.getId() > 0) {
            HistoryDbHelper.getInstance().archive(history, sendBroadcast);

            /* Also delete the entry from the system call log */
            if (deleteInAndroidApi) {
                Observable.create(new Observable.OnSubscribe<Void>() {
                    @Override
                    public void call(Subscriber<? super Void> subscriber) {
                        Context context = AppCore.getInstance().getContext();
                        context.getContentResolver().delete(
                                CallLog.Calls.CONTENT_URI,
                                String.format("%s = ?", CallLog.Calls._ID),
                                new String[]{String.valueOf(history.getInternalId())}
                        );

                        subscriber.onNext(null);
                        subscriber.onCompleted();
                    }
                }).subscribeOn(Schedulers.io()).subscribe(MyObservers.<Void>empty());
            }
        }
    }

    /**
     * Sorts the whole call log by date, newest first, takes the first row's _ID and deletes that
     * row. A SecurityException from the query, or an empty log, leaves callId at 0 and returns
     * false. It returns true only when exactly one row was deleted.
     */
    public boolean deleteLastCallInternal(String number) {
        int callId = 0;
        Cursor cursor = null;
        try {
            cursor = mContext.getContentResolver().query(
                    CallLog.Calls.CONTENT_URI,
                    null,
                    null,
                    null,
                    CallLog.Calls.DATE + " DESC"
            );
        } catch (SecurityException ignored) {

        }

        if (cursor != null && cursor.moveToFirst()) {
            callId = cursor.getInt(cursor.getColumnIndex(CallLog.Calls._ID));
        }

        if (cursor != null && (!cursor.isClosed())) {
            cursor.close();
        }

        if (callId > 0) {
            int rowsDeleted = mContext.getContentResolver().delete(
                    CallLog.Calls.CONTENT_URI,
                    String.format("%s= ? ", CallLog.Calls._ID),
                    new String[]{
                            String.valueOf(String.valueOf(callId))
                    }
            );

            return rowsDeleted == 1;
        }

        return false;
    }

    /**
     * A call's number, direction and telephony state. Defaults are an empty number, incoming, and
     * CALL_STATE_IDLE.
     */
    public static class CallInfo {

        private String mNumber = "";
        private boolean mOutgoing = false;
        private int mState = TelephonyManager.CALL_STATE_IDLE;

        public CallInfo() {

        }

        public CallInfo(String number, boolean isOutgoingCall) {
            mNumber = number;
            mOutgoing = isOutgoingCall;
        }

        public boolean isEmptyNumber() {
            return TextUtils.isEmpty(mNumber);
        }

        public boolean isHangUp() {
            return mState == 3;
        }

        public boolean isOffHook() {
            return mState == TelephonyManager.CALL_STATE_OFFHOOK;
        }

        public boolean isUSDDCall() {
            return mOutgoing && MyPhoneNumberUtil.isUSDDNumber(mNumber);
        }

        public String getNumber() {
            return mNumber;
        }
        public boolean isUndefinedNumber() {
            return "Privatenumber".equals(mNumber);
        }

        public void setNumber(String mNumber) {
            // Unlike the constructor, this setter runs the number through cleanUpNumber before
            // storing it.
            this.mNumber = MyPhoneNumberUtil.getInstance().cleanUpNumber(mNumber);
        }

        public boolean isOutgoing() {
            return mOutgoing;
        }

        public void setOutgoing(boolean mOutgoing) {
            this.mOutgoing = mOutgoing;
        }

        public void setState(int state) {
            mState = state;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("CallInfo{");
            sb.append("mNumber='").append(mNumber).append('\'');
            sb.append(", mOutgoing=").append(mOutgoing);
            sb.append(", mState=").append(mState);
            sb.append('}');
            return sb.toString();
        }

        public int getCallType() {
            // Maps the direction onto the system call-log type: OUTGOING_TYPE when outgoing,
            // otherwise INCOMING_TYPE.
            return mOutgoing ? CallLog.Calls.OUTGOING_TYPE : CallLog.Calls.INCOMING_TYPE;
        }
    }

    /**
     * Controller for the in-call overlay that carries the CallInfo. Only ban and creation do work
     * here; note, tag and rate are left empty.
     */
    public static class PersonController extends com.torvevex.android.ui.controllers.PersonController {

        protected boolean mSelfClose;
        protected CallInfo mCallInfo;

        public PersonController(Person person, CallInfo callInfo) {
            super(person);
            this.mCallInfo = callInfo;
        }

        @Override
        public CallModel getModel() {
            return (CallModel) super.getModel();
        }

        @Override
        public void onNote(CommentDbHelper.Comment comment) {

        }

        @Override
        public void onBan() {
            // Marks that the overlay is closing itself. The queued PostBanJob carries the
            // person-changed action with the number appended, and the call is then ended and the
            // number stored as blocked.
            mSelfClose = true;

            final PostBanJob job = new PostBanJob(getNumber(), true,
                    "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED" + getNumber());
            MyJobManager.getInstance().addJob(job);

            CallManager.getInstance().resetCall();
            BlockedDbHelper.getInstance().add(getNumber(), getPerson().getDisplayProfileName(),
                    getPerson().getProfileAvatar(), "", 0);
        }

        @Override
        public void onTag() {

        }

        @Override
        public void onRate() {

        }

        /**
         * Publishes the overlay's model to CallManager for the after-call screen. With no comments
         * it publishes at once; otherwise it fetches comments first and, while the model's cursor
         * is still open, reloads them and the user's own note from the local table.
         */
        public void onCreate() {
            final Person person = getPerson();

            if (person.getCommentsCount() > 0) {
                addSubscription(TorvevexApiClient.getInstance().getComments(person.getShowedNumbers(), true).subscribe(new Observer<ProfileCommentResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(ProfileCommentResponse profileCommentResponse) {
                        Cursor cursor = getModel().getCommentsCursor();
                        if (cursor != null && (!cursor.isClosed())) {
                            Cursor commentsCursor = CommentDbHelper.getInstance().getAllProfileComments(person.getShowedNumbers());
                            getModel().setNoteText(CommentDbHelper.getInstance().getMyNote(commentsCursor, false).getText());
                            getModel().setCommentsCursor(commentsCursor);
                        }
                        CallManager.getInstance().setCallModel(getModel());
                    }
                }));
            } else {
                CallManager.getInstance().setCallModel(getModel());
            }
        }

        @Override
        public void onDestroy() {
            super.onDestroy();
        }
    }

    /**
     * Requires a model with a non-empty, non-private number, the poll setting turned on, and an
     * own profile id other than -1. When the panel setting is 1, numbers with a local profile or
     * on the ignore list are skipped.
     */
    public void showAfterCallNotification() {
        if (mCallModel != null && !TextUtils.isEmpty(mCallModel.getNumber())
                && !mCallModel.isPrivateNumber()
                && App.getPreferences().isShowPollAfterCall()
                && App.getPreferences().getOwnProfileId() != -1) {

            if (App.getPreferences().getShowNotificationInPanel() == 1) {
                LocalProfileDbHelper.LocalProfile localProfile = LocalProfileDbHelper.getInstance().findByNumber(mCallInfo.getNumber());
                if (localProfile.getId() > 0) {
                    return;
                }

                ArrayList<String> numbers = AftercallDbHelper.getInstance().getIgnoreList();
                if (numbers.contains(mCallInfo.getNumber())) {
                    return;
                }
            }

            // The number is recorded before the screen opens.
            AftercallDbHelper.getInstance().add(mCallInfo.getNumber());

            final AfterCallModel model = new AfterCallModel(
                    null,
                    mCallInfo.getCallType(),
                    mCallInfo.getNumber(),
                    System.currentTimeMillis(),
                    mCallModel.hasComments(),
                    mCallModel.hasNote(),
                    false,
                    mCallModel.isBanned()
            );
            MyIntentHelper.isAfterCallShown = true;

            // The after-call activity starts after a one-second timer. NEW_TASK is required to
            // start an activity from a non-activity context, and the model travels as JSON in the
            // extra.
            Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(new Action1<Long>() {
                @Override
                public void call(Long aLong) {
                    final Intent intent = new Intent(mContext, AfterCallActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra(
                            "com.torvevex.android.services.AfterCallWindow.AFTER_CALL_EXTRA",
                            GsonInstance.get().toJson(model)
                    );

                    if (!AccessHelper.hasParcelException()) {
                        mContext.startActivity(intent);
                    } else {
                        // The shown flag is reset when the activity is not started.
                        MyIntentHelper.isAfterCallShown = false;
                    }
                }
            });
        }
    }

    /**
     * Cold observable: nothing runs until it is subscribed. It deletes every system call-log row,
     * empties the app history, sends a data-changed broadcast and emits whether any system rows
     * were removed; errors go to onError.
     */
    public Observable<Boolean> removeCalls() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    int rows = mContext.getContentResolver().delete(CallLog.Calls.CONTENT_URI, null, null);

                    HistoryDbHelper.getInstance().flush();
                    HistoryDbHelper.getInstance().sendBroadcastDataChanged();

                    subscriber.onNext(rows > 0);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}

/*
 * Handles phone calls and the screens around them. A lazily built singleton reaches the telephony
 * service by reflection to end calls, silence the ringer and clear missed-call notices. It looks
 * up the caller locally and through ApiClient to show or refresh the call widget, and it blocks
 * banned incoming numbers. Call state is shared through currentCall, which
 * CallSession.attachCurrentCall sets, and callInfo, which processCall sets; scheduleAfterCall
 * reads both to build a CallRecord. The after-call screen starts only while
 * ActivityNavigator.afterCallShown is false, and both showAfterCall and scheduleAfterCall set that
 * flag before launching.
 */
package app.core;

import app.db.HistoryDbHelper;
import app.db.LocalProfileStore;
import app.db.AfterCallStore;
import app.db.BlockedDao;

import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.telecom.TelecomManager;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.torvevex.android.App;
import com.torvevex.android.api.models.PersonModel;
import com.torvevex.android.ui.activities.AfterCallActivity;

import app.calls.Person2;
import app.calls.ContactDetails;
import app.calls.CallRecord;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.TimeUnit;

import events.BlockRequest;

import app.util.PhoneNumberHelper;
import com.torvevex.android.utils.GsonInstance;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import api.ApiClient;

import app.presenter.PersonProfilePresenter;
import app.util.ActivityNavigator;

public class CallController {

    private static volatile CallController instance;
    /**
     * Proxy for the phone binder, built in the constructor; it stays null if that lookup fails,
     * and then the reflected methods below are never looked up.
     */
    private Object telephonyService = null;
    private Class telephonyClass = null;
    private Method endCallMethod = null;
    private Method silenceRingerMethod = null;
    private Method cancelMissedCallsMethod = null;
    private Context context = AppCore.getInstance().getContext();
    private ContactDetails currentCall = null;

    private CallInfo callInfo = null;

    /**
     * Gets the phone service binder from ServiceManager by reflection and wraps it with the
     * ITelephony stub's asInterface. Any failure in that first block returns early and leaves
     * every field null. Each method lookup after it is separate, so a missing method leaves only
     * its own field null. Invoking a null Method throws NullPointerException, which the callers'
     * catch blocks swallow.
     */
    protected CallController() {
        try {
            telephonyClass = Class.forName("com.android.internal.telephony.ITelephony");
            // asInterface is read from this first nested class further down.
            Class telephonyClassStub = telephonyClass.getClasses()[0];
            Class serviceManagerClass = Class.forName("android.os.ServiceManager");
            Class serviceManagerNativeClass = Class.forName("android.os.ServiceManagerNative");
            Method getService = serviceManagerClass.getMethod("getService", String.class);
            Method tempInterfaceMethod = serviceManagerNativeClass.getMethod("asInterface", IBinder.class);
            Binder tmpBinder = new Binder();
            tmpBinder.attachInterface(null, "fake");
            Object serviceManagerObject = tempInterfaceMethod.invoke(null, tmpBinder);
            IBinder retbinder = (IBinder) getService.invoke(serviceManagerObject, "phone");
            Method serviceMethod = telephonyClassStub.getMethod("asInterface", IBinder.class);
            telephonyService = serviceMethod.invoke(null, retbinder);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            endCallMethod = telephonyClass.getMethod("endCall");
        } catch (Exception ignored) {
        }
        try {
            silenceRingerMethod = telephonyClass.getMethod("silenceRinger");
        } catch (Exception ignored) {
        }

        try {
            cancelMissedCallsMethod = telephonyClass.getMethod("cancelMissedCallsNotification");
        } catch (Exception ignored) {
        }
    }

    /**
     * Double-checked locking; because instance is volatile, no thread sees a half-built
     * controller.
     */
    public static CallController getInstance() {
        if (instance == null) {
            synchronized (CallController.class) {
                if (instance == null) {
                    instance = new CallController();
                }
            }
        }
        return instance;
    }

    /**
     * Used with onErrorReturn, so a failed service-state check emits false instead of an error.
     */
    private static Boolean falseOnError(Throwable ignored) {
        return false;
    }

    private static void ignoreError(Throwable ignored) {
    }

    private static LookupResult wrapModel(PersonModel m) {
        return new LookupResult(m, null);
    }

    private static LookupResult wrapError(Throwable e) {
        return new LookupResult(null, e);
    }

    /**
     * Starts from the locally cached person. A full (non-lite) model from the server replaces it,
     * any returned model sets the display text to its call name, and a missing model marks the
     * person for update. The result is always one emitted Person2.
     */
    private static Observable applyLookupResult(Person2 cachedPerson, LookupResult result) {
        Person2 resultPerson = cachedPerson;

        if (result.person != null && !result.person.isLite()) {
            resultPerson = PersonManager.getInstance().mapModelToPerson(result.person);
        }

        if (result.person != null) {
            resultPerson.setDisplayText(result.person.getCallName());
        }

        if (result.person == null) {
            resultPerson.setNeedUpdate(true);
        }

        // An error whose message matches one of the three token texts, ignoring case, sets
        // hasNotes on the person.
        if (result.error != null && result.error.getMessage() != null) {
            if (result.error.getMessage().equalsIgnoreCase("empty token") ||
                result.error.getMessage().equalsIgnoreCase("No access token") ||
                result.error.getMessage().equalsIgnoreCase("TOKEN_PROBLEMS")) {
                resultPerson.setHasNotes(true);
            }
        }

        return Observable.just(resultPerson);
    }

    /**
     * Archives each id with the flag false. Only a full sync sends the local history-changed
     * broadcast, so an empty list with fullSync true still sends it.
     */
    public void updateHistoryEntries(List<Long> ids, boolean fullSync) {
        HistoryDbHelper dbHelper = HistoryDbHelper.getInstance();
        for (Long id : ids) {
            dbHelper.archiveById(id, false);
        }

        if (fullSync) {
            Intent localIntent = new Intent("com.torvevex.android.db.helpers.HistoryDbHelper.INTENT_HISTORY_CHANGED");
            LocalBroadcastManager.getInstance(context).sendBroadcast(localIntent);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because the context here may not be an Activity; the
     * record travels as a JSON string extra.
     */
    private void launchAfterCall(CallRecord callRecord, Long tick) {
        Intent callIntent = new Intent(context, AfterCallActivity.class);
        callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        callIntent.putExtra("com.torvevex.android.services.AfterCallWindow.AFTER_CALL_EXTRA",
                GsonInstance.get().toJson(callRecord));
        context.startActivity(callIntent);
    }

	public void cancelMissedCalls() {
		try {
			cancelMissedCallsMethod.invoke(telephonyService);
		} catch (Exception ignored) {
		}
	}

	/**
	 * Tries the reflected endCall first. Any exception, including one from a null method, falls
	 * back to TelecomManager.endCall, and a failure there is also dropped, so the caller gets no
	 * sign of whether the call ended.
	 */
	public void endCall()
	{
		try
		{
            endCallMethod.invoke(telephonyService);
        }
        catch (Exception e)
        {
            try {
                // fall back to the public telecom API when the hidden interface is unavailable
                context.getSystemService(TelecomManager.class).endCall();
            }
            catch (Throwable ignored) {
            }
        }
	}

    /**
     * The suppression flag is cleared after scheduleAfterCall runs, so its suppression check
     * applies to a call that comes through this method.
     */
    public void resetCallState(final Context context, boolean endCall, final int finalState) {
        // The widget is removed first; endAndReset passes endCall false, so no after-call screen
        // is scheduled from that path.
        CallWidgetManager.removeWidget(context);

        if (endCall) {
            scheduleAfterCall(finalState);
        }

        ActivityNavigator.afterCallSuppressed = false;
    }

    /**
     * Registers a PhoneStateListener and emits one value, true only for STATE_IN_SERVICE, on its
     * first service-state callback. It then completes and unregisters. subscribeOn the main thread
     * means the listener is registered there.
     */
    public Observable<Boolean> observeServiceState() {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                final TelephonyManager telephonyManager = (TelephonyManager) context
                        .getSystemService(Context.TELEPHONY_SERVICE);
                telephonyManager.listen(new PhoneStateListener() {

                    @Override
                    public void onServiceStateChanged(ServiceState serviceState) {
                        super.onServiceStateChanged(serviceState);
                        subscriber.onNext(serviceState.getState() == ServiceState.STATE_IN_SERVICE);
                        subscriber.onCompleted();

                        // Unregistering after the first callback keeps later state changes from
                        // reaching a completed subscriber.
                        telephonyManager.listen(this, PhoneStateListener.LISTEN_NONE);
                    }
                }, PhoneStateListener.LISTEN_SERVICE_STATE);
            }
        })
                .onErrorReturn(CallController::falseOnError)
                .doOnError(CallController::ignoreError)
                .subscribeOn(AndroidSchedulers.mainThread())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Shows the widget at once from the local profile, then refreshes it from the server lookup.
     * If the local pass blocked the call (processCall returned true) or the widget is turned off,
     * the server result is ignored.
     */
    public void showCallInfo(final Context context, final CallInfo callInfo, final boolean autoFlow, final boolean compactMode) {

        final Person2 simplePerson = PersonManager.getInstance().getPerson(callInfo.getNumber(), true);

        final boolean handledLocalProfile = App.getAppComponent().isShowWidget() && processCall(context, simplePerson, callInfo, autoFlow, false, compactMode);

        Observable<PersonModel> observable =
                !callInfo.isOutgoing() ? ApiClient.getInstance().getPersonByPhoneIncoming(callInfo.getNumber()) :
                        ApiClient.getInstance().getPersonByPhoneOutgoing(callInfo.getNumber());

        // Errors are turned into a LookupResult before flatMap, so onNext still runs with the
        // cached person on a failed lookup, and onError is not reached by lookup failures.
        observable.map(CallController::wrapModel)
                .onErrorReturn(CallController::wrapError)
                .flatMap(result -> applyLookupResult(simplePerson, result))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Person2>() {

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Person2 person) {
                        if (!App.getAppComponent().isShowWidget() || handledLocalProfile) {
                            return;
                        }

                        if (person != null) {
                            processCall(context, person, callInfo, autoFlow, true, compactMode);
                        } else {
                            processCall(context, simplePerson, callInfo, autoFlow, true, compactMode);
                        }
                    }
                });
    }

    /**
     * The autoBlock argument carries the caller's autoFlow. Example: a banned person on an
     * incoming call with autoBlock true ends the call, stores the number as blocked and returns
     * true, and no widget is shown. An outgoing call with the same person skips blocking and shows
     * the widget.
     */
    public boolean processCall(Context context, Person2 person, CallInfo callInfo, boolean autoBlock, boolean updateOnly, boolean compactMode)
    {
        boolean isIncomingCall = !callInfo.isOutgoing();

        if (person.isBanned() && isIncomingCall && autoBlock) {
            CallController.getInstance().endAndReset();
            BlockedDao.getInstance().block(person.getNumber(), person.getBestName(), null, "", 0);

            return true;
        } else {
            // Clearing currentCall here means scheduleAfterCall returns early until a CallSession
            // attaches its model again.
            this.currentCall = null;
            this.callInfo = callInfo;

            // updateOnly rebinds the widget that is already showing; otherwise a new widget is
            // shown.
            if (updateOnly) {
                CallWidgetManager.bindController(person, callInfo, true);
            } else {
                CallWidgetManager.show(context, person, callInfo, autoBlock, compactMode);
            }
        }

        return false;
    }

    public void silenceRinger() {
        try {
            silenceRingerMethod.invoke(telephonyService);
        } catch (Exception ignored) {
        }
    }

    /**
     * Silences, ends and clears notices in that order, then removes the widget without scheduling
     * an after-call screen.
     */
    public void endAndReset() {
        try {
            silenceRinger();
            endCall();
            cancelMissedCalls();

            resetCallState(context, false, -1);
        } catch (Exception ignored) {
        }
    }

    public void setCurrentCall(ContactDetails contactDetails) {
        currentCall = contactDetails;
    }

	/**
	 * Launches the after-call screen at once, without the poll checks scheduleAfterCall makes. It
	 * skips numbers already in AfterCallStore, and it also skips known local profiles when the
	 * panel-notification setting is 1.
	 */
	public void showAfterCall(String number, long duration) {
		if (App.getAppComponent().isShowPollAfterCall() && App.getAppComponent().getOwnProfileId() != -1 && !ActivityNavigator.afterCallShown) {
            if (AfterCallStore.getInstance().containsNumber(number)) {
                return;
            }

            if (App.getAppComponent().getShowNotificationInPanel() == 1 && LocalProfileStore.getInstance().findByPhoneNumber(number).getId() > 0) {
				return;
            }

            // Direction 0 and false comment and banned flags, since no CallInfo or ContactDetails
            // is used here.
            CallRecord callRecord = new CallRecord(null, 0, number, System.currentTimeMillis(), false, false);
            callRecord.setDuration(duration);

            // Set before the activity starts, so repeated calls return early until the card is
            // destroyed.
            ActivityNavigator.afterCallShown = true;

            Intent callIntent = new Intent(context, AfterCallActivity.class);
            callIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            callIntent.putExtra("com.torvevex.android.services.AfterCallWindow.AFTER_CALL_EXTRA",
                    GsonInstance.get().toJson(callRecord));
            context.startActivity(callIntent);
        }
	}

	/**
	 * Schedules the after-call screen for the call in currentCall and callInfo. Every guard
	 * returns quietly: there must be a current call with a non-private number, polls must be
	 * enabled, an own profile must exist, and no after-call screen may be shown already.
	 */
	public void scheduleAfterCall(int state)
	{
		if (currentCall == null || TextUtils.isEmpty(currentCall.getNumber()) || currentCall.isPrivateNumber() ||
                !App.getAppComponent().isShowPollAfterCall() || App.getAppComponent().getOwnProfileId() == -1 || ActivityNavigator.afterCallShown) {
            return;
		}

        // Only state 3 goes on, the same value CallInfo.isActive treats as active.
        if (state != 3) {
            return;
        }

        // A missing pollsShow or on-call poll setting also stops the screen.
        if (currentCall.getPollsShow() == null
                || currentCall.getPollsShow().getOnCall() == null) {
			return;
		}

        if (ActivityNavigator.afterCallSuppressed) {
            return;
        }

        // Number checks use callInfo from processCall, not currentCall.
        if (AfterCallStore.getInstance().containsNumber(callInfo.getNumber())) {
            return;
        }

        if (App.getAppComponent().getShowNotificationInPanel() == 1 && LocalProfileStore.getInstance().findByPhoneNumber(callInfo.getNumber()).getId() > 0) {
            return;
        }

        // Direction comes from CallInfo.getDirection, so an outgoing call is stored as 2 and an
        // incoming one as 1.
        final CallRecord callRecord = new CallRecord(null, callInfo.getDirection(), callInfo.getNumber(), System.currentTimeMillis(),
                                                     currentCall.hasComment(), currentCall.isBanned());
        // Duration is the SessionTimer's elapsed value, read before the timer is reset below.
        callRecord.setDuration(SessionTimer.getInstance().getElapsed());

        ActivityNavigator.afterCallShown = true;

		// Observable.timer emits once after 1000 ms on RxJava's default computation scheduler,
		// then the activity starts.
		Observable.timer(1000, TimeUnit.MILLISECONDS)
                .subscribe((tick) -> launchAfterCall(callRecord, tick));

        SessionTimer.getInstance().reset();
	}

    /**
     * Presenter for one call's profile view; its model is cast to ContactDetails.
     */
    public static class CallSession extends PersonProfilePresenter {
        protected CallInfo callInfo;

        /**
         * Set to true by finishCall.
         */
        protected boolean finished;

        public CallSession(final Person2 person, final CallInfo callInfo) {
            super(person);
            this.callInfo = callInfo;
        }

        @Override
        public ContactDetails getModel() {
            return (ContactDetails) super.getModel();
        }

        public void onStop() {
            // method is empty
        }

        public void onStart() {
            // method is empty
        }

        @Override
        public void onCollapse() {
        }

        @Override
        public void onExpand() {
        }

        /**
         * Makes this session's model the controller's currentCall, which scheduleAfterCall needs
         * before it will schedule anything.
         */
        public void attachCurrentCall() {
            CallController.getInstance().setCurrentCall(getModel());
        }

        /**
         * getPersonName gives the profile's number. The block request is queued before
         * the call is ended and the number stored locally.
         */
        public void finishCall() {
            finished = true;
            NetworkGateway.getInstance().addListener(new BlockRequest(getPersonName(), true,
                    "com.torvevex.android.managers.PersonManager.INTENT_PERSON_CHANGED"));
            CallController.getInstance().endAndReset();
            BlockedDao.getInstance().block(getPersonName(), getProfile().getBestName(), getProfile().getProfileAvatar(), "", 0);
        }
    }

    /**
     * Holds either a model from wrapModel or an error from wrapError, never both.
     */
    private static class LookupResult {
        final PersonModel person;
        final Throwable error;

        public LookupResult(PersonModel person, Throwable error) {
            this.person = person;
            this.error = error;
        }
    }

	/**
	 * Defaults to an empty number, incoming direction and state 0.
	 */
	public static class CallInfo {

        private String number = "";
        private boolean outgoing = false;
        private int state = 0;

        public CallInfo() {
        }

        /**
         * Stores the number as given; only setNumber normalizes it.
         */
        public CallInfo(String number, boolean outgoing) {
            this.number = number;
            this.outgoing = outgoing;
        }

		/**
		 * Maps direction to 2 for outgoing and 1 for incoming.
		 */
		public int getDirection() {
			return outgoing ? 2 : 1;
		}

		public String getNumber() {
			return number;
		}

		public int getState() {
			return state;
		}

		public boolean isNumberEmpty() {
			return TextUtils.isEmpty(number);
		}

		/**
		 * State 3 is active and 2 is dialing; other values match neither.
		 */
		public boolean isActive() {
			return state == 3;
		}

		public boolean isDialing() {
			return state == 2;
		}

		public boolean isOutgoing() {
			return outgoing;
		}

		public boolean isOutgoingKnown()
		{
			return outgoing && PhoneNumberHelper.isSpecialCode(number);
		}

        public boolean isPrivateNumber() {
            // Exact, case-sensitive match against this literal.
            return "Privatenumber".equals(number);
        }

		public void setNumber(String n) {
            this.number = PhoneNumberHelper.getInstance().normalize(n);
		}

		public void setOutgoing(boolean outgoing) {
			this.outgoing = outgoing;
		}

		public void setState(int state) {
			this.state = state;
		}

		@Override
		public String toString() {
			return "CallInfo{" +
					"mNumber='" + number + '\'' +
					", mOutgoing=" + outgoing +
					", mState=" + state +
					'}';
		}
	}
}

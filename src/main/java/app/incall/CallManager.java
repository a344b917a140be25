/*
 * Tracks at most two telecom calls in two slots: a front call and a second call, each wrapped in a
 * CallWrapper that shares one state callback. It sends user actions (answer, hang up, reject,
 * swap, DTMF, notes, blocking) to the right slot. Mute and audio routing go through the call
 * service, while the current audio state is read back from CallSettings. The service has to be set
 * before initWakeController, startInCallActivity, the swap toast or a notification can work.
 * reset() tears everything down and clears the singleton, so the next getInstance builds a fresh
 * manager.
 */
package app.incall;

import app.db.NoteDao;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Build;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.TelecomManager;
import android.telecom.VideoProfile;
import android.text.TextUtils;
import android.widget.Toast;

import com.torvevex.android.App;
import com.torvevex.android.R;
import com.torvevex.android.dialer.service.TorvevexCallService;
import com.torvevex.android.dialer.ui.activity.InCallActivity;

import java.util.Random;

import app.core.NetworkGateway;
import app.core.MissedCallNotifier;

import events.BlockRequest;
import events.ActionEvent;

import app.util.LayoutUtils;
import app.util.EmptyAction;
import app.util.PhoneNumberHelper;
import app.util.AppPrefs;
import app.util.NotificationHelper;

import rx.Observable;
import rx.Subscriber;
import rx.schedulers.Schedulers;

import callerinfo.CallerInfoUtils;

@TargetApi(Build.VERSION_CODES.M)
public class CallManager {

    /**
     * Null until setService and again after reset; audio, toasts, notifications and activity
     * starts all depend on it.
     */
    private TorvevexCallService service;
    private CallListener listener;

    /**
     * Null until initWakeController runs, so the setWake methods do nothing before that.
     */
    private WakeLockController wakeController;

    /**
     * The front slot. addCall fills it first, and almost every action (answer, hang up, DTMF,
     * notes) targets it.
     */
    private CallWrapper firstCall = null;
    /**
     * Filled only while the front slot is taken; swapCalls, swapIfHeld and swapAndAnswer exchange
     * the two slots.
     */
    private CallWrapper secondCall = null;

    /**
     * One callback is shared by both slots. HOLDING marks the wrapper that owns the call as held,
     * and any other state clears it. The listener hears every change, even for a call in neither
     * slot.
     */
    private final Call.Callback callCallback = new Call.Callback() {
        @Override
        public void onStateChanged(Call call, int state) {
            super.onStateChanged(call, state);

            if (state == Call.STATE_HOLDING) {
                if (isActiveCall(call)) {
                    firstCall.setHeld(true);
                } else if (isSecondCall(call)) {
                    secondCall.setHeld(true);
                }
            } else {
                if (isActiveCall(call) && firstCall != null) {
                    firstCall.setHeld(false);
                }

                if (isSecondCall(call) && secondCall != null) {
                    secondCall.setHeld(false);
                }
            }
            // Every call reaches the listener, even one held in neither slot, provided a listener
            // is set.
            if (call != null && listener != null) {
                listener.onCallStateChanged(call, state);
            }
        }
    };

    /**
     * Volatile so the double-checked locking in getInstance never hands out a half-built manager.
     */
    private static volatile CallManager instance;

    protected CallManager() {
    }

    /**
     * Runs on an io thread and completes the subscriber, so the Observable finishes once the
     * request is posted.
     */
    private static void sendBlockRequest(String number, Subscriber subscriber) {
        NetworkGateway.getInstance().addListener(new BlockRequest(number, true, ""));
        subscriber.onCompleted();
    }

    /**
     * Builds the note for whatever the front call is when this runs on the io thread, and does
     * nothing if there is none.
     */
    private void saveNote(String text, Subscriber subscriber) {
        CallWrapper callWrapper = getActiveCall();
        if (callWrapper != null) {
            NoteDao.NoteEntry noteEntry;
            // A loaded wrapper with an existing note is copied so its other fields survive and
            // only the text changes; otherwise a fresh entry is keyed by the number.
            if (callWrapper.isLoaded()) {
                NoteDao.NoteEntry np = callWrapper.getNote();
                if (np == null) {
                    noteEntry = new NoteDao.NoteEntry();
                    noteEntry.setText(text);
                    noteEntry.setPhoneAndFormat(callWrapper.getNumberKey());
                } else {
                    noteEntry = np.copy();
                    noteEntry.setText(text);
                }
            } else {
                noteEntry = new NoteDao.NoteEntry();
                noteEntry.setText(text);
                noteEntry.setPhoneAndFormat(callWrapper.getNumberKey());
            }
            // The wrapper's text is updated before the event is posted, so it shows the new note
            // without waiting on the network.
            callWrapper.setNoteText(text);
            NetworkGateway.getInstance().addListener(new ActionEvent(callWrapper.getNumberKey(), noteEntry, ""));
        }
    }

    private void markAnswered(CallWrapper caller) {
        caller.setAnswered(true);
        caller.markEnded();
        caller.setConnectTime(System.currentTimeMillis());
    }

    private void markDisconnected(CallWrapper caller) {
        caller.setDisconnectTime(System.currentTimeMillis());
    }

    public static CallManager getInstance() {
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
     * Only changes which wrapper counts as the front call; no telecom call is held or resumed.
     */
    public void swapCalls() {
        if (firstCall != null && secondCall != null) {
            CallWrapper tmp = firstCall;
            firstCall = secondCall;
            secondCall = tmp;
        }
    }

    public void setMuted(boolean muted) {
        if (service != null)
            service.setMuted(muted);
    }

    public void saveNoteAsync(String text) {
        // saveNote runs on the io scheduler, so the caller's thread never waits on building or
        // posting the note.
        Observable.create(subscriber -> saveNote(text, subscriber))
                .subscribeOn(Schedulers.io())
                .subscribe(EmptyAction.create());
    }

    /**
     * Disconnects at most one call: the second slot is checked only when the front call is not
     * waiting for an account.
     */
    public void disconnectIfPending() {
        CallWrapper caller = getActiveCall();
        if (caller != null && caller.getState() == Call.STATE_SELECT_PHONE_ACCOUNT) {
            caller.getCall().disconnect();
        } else {
            caller = getSecondCall();
            if (caller != null && caller.getState() == Call.STATE_SELECT_PHONE_ACCOUNT) {
                caller.getCall().disconnect();
            }
        }
    }

    /**
     * Checks the front slot first, then the second; a call in neither slot is ignored.
     */
    public void onCallAnswered(Call call) {
        if (isActiveCall(call)) {
            CallWrapper caller = getActiveCall();
            if (caller != null) {
                markAnswered(caller);
                return;
            }
        }

        if (isSecondCall(call)) {
            CallWrapper caller = getSecondCall();
            if (caller != null) {
                markAnswered(caller);
            }
        }
    }

    /**
     * Same matching as onCallAnswered, but it only stamps the disconnect time.
     */
    public void onCallEnded(Call call) {
        if (isActiveCall(call)) {
            CallWrapper caller = getActiveCall();
            if (caller != null) {
                markDisconnected(caller);
                return;
            }
        }

        if (isSecondCall(call)) {
            CallWrapper caller = getSecondCall();
            if (caller != null) {
                markDisconnected(caller);
            }
        }
    }

    public void playDtmf(char digit) {
        CallWrapper caller = getActiveCall();
        if (caller != null) {
            caller.getCall().playDtmfTone(digit);
            // Each digit is also appended to the wrapper's log, so the digits typed during the
            // call are kept with it.
            caller.appendLog(String.valueOf(digit));
        }
    }

    public void setWakeRoute(int route) {
        if (wakeController != null)
            wakeController.setRoute(route);
    }

    public void setWakeHeld(boolean held) {
        if (wakeController != null)
            wakeController.setHeld(held);
    }

    public void setWakeEnabled(boolean enabled) {
        if (wakeController != null)
            wakeController.setEnabled(enabled);
    }

    /**
     * Acts only on the second slot, the waiting call, and sends no text message.
     */
    public void rejectCall() {
        CallWrapper caller = getSecondCall();
        if (caller != null) {
            caller.getCall().reject(false, null);
        }
    }

    /**
     * Prefers a ringing second call over a ringing front call. For example, if the second call is
     * active and the front call is ringing, the front call is rejected. A message goes out only
     * when text is non-empty.
     */
    public void rejectWithMessage(String text) {
        CallWrapper caller = getSecondCall();
        if (caller != null) {
            if (caller.getState() == Call.STATE_RINGING) {
                caller.markEnded();
                caller.getCall().reject(!TextUtils.isEmpty(text), text);
                return;
            }
        }

        caller = getActiveCall();
        if (caller != null) {
            if (caller.getState() == Call.STATE_RINGING) {
                caller.markEnded();
                caller.getCall().reject(!TextUtils.isEmpty(text), text);
            }
        }
    }

    public void setAudioRoute(int route) {
        if (service != null)
            service.setAudioRoute(route);
    }

    public void setSpeaker(boolean on) {
        // Turning the speaker off asks for wired-or-earpiece, which lets the system choose a
        // plugged-in headset over the earpiece.
        setAudioRoute(on ? CallAudioState.ROUTE_SPEAKER : CallAudioState.ROUTE_WIRED_OR_EARPIECE);
    }

    public boolean isBluetoothOn() {
        // Reads the route last stored in CallSettings rather than querying the service.
        return CallSettings.getInstance().getRoute() == CallAudioState.ROUTE_BLUETOOTH;
    }

    /**
     * Returns false when no bluetooth device is there to route the call to.
     */
    public boolean enableBluetooth() {
        // The supported routes come as a bit mask, so the bluetooth bit is tested on its own.
        if ((CallSettings.getInstance().getSupportedRouteMask() & CallAudioState.ROUTE_BLUETOOTH) == 0) {
            return false;
        }
        setAudioRoute(CallAudioState.ROUTE_BLUETOOTH);
        return true;
    }

    public void disableBluetooth() {
        setAudioRoute(CallAudioState.ROUTE_WIRED_OR_EARPIECE);
    }

    /**
     * The system plays the ringtone (the service declares no ringing of its own), so this asks it
     * to go quiet.
     */
    public void stopRinging() {
        // silenceRinger throws SecurityException when the app lacks the right to silence the
        // ringer; swallowing it makes this a quiet no-op.
        try {
            if (service != null) {
                service.getSystemService(TelecomManager.class).silenceRinger();
            }
        } catch (SecurityException ignored) {
        }
    }

    /**
     * Tells the listener about the audio state that the service reports to CallSettings: mute, then
     * speaker or bluetooth; any other change resets all three and sets again what is still on.
     */
    public void setAudioStateListener(AudioStateListener listener) {
        // Changes to the supported routes are ignored here; only route and mute changes trigger a
        // refresh.
        CallSettings.getInstance().setListener(new CallSettings.SettingsListener() {
            @Override
            public void onRouteChanged(int newRoute) {
                onAudioChanged(listener);
            }

            @Override
            public void onMuteChanged(boolean muted) {
                onAudioChanged(listener);
            }

            @Override
            public void onSupportedRoutesChanged(int newRouteMask) {
            }
        });
    }

    /**
     * Tells the listener when the call leaves the bluetooth route.
     */
    public void setBluetoothListener(BluetoothListener listener) {
        CallSettings.getInstance().setListener(new CallSettings.SettingsListener() {
            @Override
            public void onRouteChanged(int newRoute) {
                // Any route other than bluetooth fires, so a move from earpiece to speaker reports
                // a disconnect as well.
                if (newRoute != CallAudioState.ROUTE_BLUETOOTH) {
                    listener.onBluetoothDisconnected();
                }
            }

            @Override
            public void onMuteChanged(boolean muted) {
            }

            @Override
            public void onSupportedRoutesChanged(int newRouteMask) {
            }
        });
    }

    /**
     * Back to the earpiece (or wired headset), unmuted.
     */
    public void resetAudio() {
        // Calls setSpeaker(false), which also moves the audio off bluetooth.
        setMuted(false);
        setSpeaker(false);
    }

    /**
     * Route is a single value, so speaker and bluetooth are never reported together. For example,
     * a muted call on speaker gives onAudioReset, onMuted, then onSpeakerOn.
     */
    private static void onAudioChanged(AudioStateListener listener) {
        CallSettings settings = CallSettings.getInstance();
        listener.onAudioReset();
        if (settings.isMuted()) {
            listener.onMuted();
        }
        if (settings.getRoute() == CallAudioState.ROUTE_SPEAKER) {
            listener.onSpeakerOn();
        } else if (settings.getRoute() == CallAudioState.ROUTE_BLUETOOTH) {
            listener.onBluetoothOn();
        }
    }

    public void setService(TorvevexCallService service) {
        this.service = service;
    }

    public void clearCallTimer() {
        CallWrapper caller = getActiveCall();
        if (caller != null) {
            caller.markEnded();
        }
    }

    public void setListener(CallListener listener) {
        this.listener = listener;
    }

    public boolean hasNoCalls() {
        return firstCall == null && secondCall == null;
    }

    public void stopDtmf() {
        CallWrapper caller = getActiveCall();
        if (caller != null) {
            caller.getCall().stopDtmfTone();
        }
    }

    /**
     * Works only when both slots are filled and the front call is ACTIVE. The front call is put on
     * hold and moved to the second slot; the other call comes to the front but is not unheld here.
     * With fewer than two calls a toast appears, which needs the service as its context.
     */
    public boolean swapIfHeld() {
        if (firstCall != null && secondCall != null) {
            if (firstCall.getState() == Call.STATE_ACTIVE) {
                firstCall.getCall().hold();
                CallWrapper c = secondCall;
                secondCall = firstCall;
                firstCall = c;
                return true;
            } else {
                return false;
            }
        }
        Toast.makeText(service, R.string.switch_calls_error_text, Toast.LENGTH_SHORT).show();
        return false;
    }

    /**
     * Only the first call gets recording turned on. While the second slot is filled, a new call is
     * dropped without a callback.
     */
    public void addCall(Call call) {
        if (firstCall == null && secondCall == null) {
            firstCall = new CallWrapper(call);
            firstCall.setRecording(true);
            firstCall.load();
            // Registering the shared callback is what keeps the held flags and the listener up to
            // date for this call.
            firstCall.getCall().registerCallback(callCallback);
        } else if (firstCall != null && secondCall == null) {
            secondCall = new CallWrapper(call);
            secondCall.load();
            secondCall.getCall().registerCallback(callCallback);
            if (listener != null)
                listener.onSecondCallAdded();
        }
    }

    /**
     * Answers the front call as audio only, after stamping the connect time and flagging the
     * wrapper.
     */
    public void answerCall() {
        CallWrapper caller = getActiveCall();
        if (caller != null) {
            caller.setConnectTime(System.currentTimeMillis());
            caller.markEnded();
            caller.setAnswered(true);
            caller.setSecondary(true);
            caller.getCall().answer(VideoProfile.STATE_AUDIO_ONLY);
        }
    }

    /**
     * The waiting call comes to the front and is answered with the same steps as answerCall. The
     * old front call moves to the second slot unchanged, and is not held here.
     */
    public boolean swapAndAnswer() {
        if (firstCall != null && secondCall != null) {
            CallWrapper tmp = secondCall;
            secondCall = firstCall;
            firstCall = tmp;

            tmp.markEnded();
            firstCall.setAnswered(true);
            firstCall.setSecondary(true);
            firstCall.setConnectTime(System.currentTimeMillis());
            firstCall.getCall().answer(VideoProfile.STATE_AUDIO_ONLY);
            return true;
        }
        return false;
    }

    public void blockAndReject() {
        CallWrapper caller = getSecondCall();
        if (caller != null) {
            // The number is read before the async block, so the io thread never touches the
            // wrapper; the reject below goes ahead without waiting for the block request.
            String number = caller.getNumberKey();

            Observable.create(subscriber -> sendBlockRequest(number, subscriber))
                    .subscribeOn(Schedulers.io())
                    .subscribe(EmptyAction.create());

            caller.getCall().reject(false, null);
        }
    }

    /**
     * Both slots are checked on their own, so both are disconnected if both carry the tag.
     */
    public void disconnectTag(String tag) {
        CallWrapper caller = getActiveCall();
        if (caller != null && caller.getTag().equals(tag)) {
            caller.markEnded();
            caller.getCall().disconnect();
        }

        caller = getSecondCall();
        if (caller != null && caller.getTag().equals(tag)) {
            caller.markEnded();
            caller.getCall().disconnect();
        }
    }

    /**
     * Posts no notification without an own profile id above zero, for a wrapper already notified
     * or loaded, for an empty number key, or for an outgoing special-code number; incoming special
     * codes still qualify.
     */
    public boolean shouldShowNotification(CallWrapper callWrapper) {
        if (callWrapper == null || callWrapper.getCall() == null) {
            return false;
        }

        if (AppPrefs.getOwnProfileId() <= 0) {
            return false;
        }

        if (callWrapper.isNotified()) {
            return false;
        }

        if (!callWrapper.isIncoming() && PhoneNumberHelper.isSpecialCode(callWrapper.getNumber())) {
            return false;
        }

        return !callWrapper.getNumberKey().isEmpty()
                && !callWrapper.isNotified()
                && !callWrapper.isLoaded();
    }

    /**
     * The name falls back to the best name, then label. On dual SIM the caller label is appended,
     * giving "Name (Label)".
     */
    public void showNotification(CallWrapper callWrapper) {
        // An ended wrapper gets nothing, so markEnded on a handled call suppresses the missed-call
        // notification.
        if (callWrapper != null && !callWrapper.isEnded()) {
            String tmpName = callWrapper.getName();
            if (TextUtils.isEmpty(tmpName)) {
                tmpName = callWrapper.getBestName();
            }

            if (TextUtils.isEmpty(tmpName)) {
                tmpName = callWrapper.getLabel();
            }

            if (CallerInfoUtils.isDualSim() && !TextUtils.isEmpty(callWrapper.getCallerLabel())) {
                tmpName += " (" + callWrapper.getCallerLabel() + ")";
            }

            try {
                if (LayoutUtils.isRtl(service)) {
                    // Left-to-right marks around the name keep a latin name or a number reading
                    // left to right in an RTL layout; a failed layout check skips this and still
                    // notifies.
                    tmpName = '\u200E' + tmpName + '\u200E';
                }
            } catch (Exception e) {
                //do nothing
            }

            if (service != null) {
                NotificationManager notificationManager = service.getSystemService(NotificationManager.class);
                if (notificationManager != null) {
                    Random rand = new Random();
                    // A random id in 0 to 14999 means later notifications rarely replace earlier
                    // ones, though two can share an id.
                    int randomNum = rand.nextInt(15000);
                    notificationManager.notify(randomNum, NotificationHelper.buildMissedCallNotification(service, tmpName));
                    MissedCallNotifier.getInstance().markMissedCallsSeen();
                }
            }
        }
    }

    /**
     * reset also clears the singleton, so callers should fetch a new instance afterwards.
     */
    public void disconnectAll() {
        if (firstCall != null && firstCall.getCall() != null) {
            firstCall.getCall().disconnect();
        }
        if (secondCall != null && secondCall.getCall() != null) {
            secondCall.getCall().disconnect();
        }
        reset();
    }

    public void reset() {
        // The wake lock is released first, so the screen does not stay under proximity control
        // after the calls go.
        if (wakeController != null) {
            wakeController.release();
            wakeController = null;
        }

        if (firstCall != null) {
            if (firstCall.getCall() != null) {
                // The callback is unregistered before disconnecting, so the listener hears no
                // state changes from this teardown.
                firstCall.getCall().unregisterCallback(callCallback);
                firstCall.getCall().disconnect();
            }
            firstCall.clear();
            firstCall = null;
        }

        if (secondCall != null) {
            if (secondCall.getCall() != null) {
                secondCall.getCall().unregisterCallback(callCallback);
                secondCall.getCall().disconnect();
            }
            secondCall.clear();
            secondCall = null;
        }

        CallSettings.getInstance().clear();
        service = null;
        listener = null;
        App.getAppComponent().setInCallMode(false);
        // Any code still holding this object keeps a cleared manager; getInstance creates a new
        // one.
        instance = null;
    }

    /**
     * Drops the second slot without disconnecting its call; the front call is not touched.
     */
    public void removeSecondCall() {
        if (secondCall != null) {
            if (secondCall.getCall() != null) {
                secondCall.getCall().unregisterCallback(callCallback);
            }
            secondCall.clear();
            secondCall = null;
        }
    }

    public void startInCallActivity() {
        Intent intent = new Intent(service, InCallActivity.class);
        // NEW_TASK is required when starting from a service context; REORDER_TO_FRONT brings an
        // existing in-call screen forward instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_USER_ACTION | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        service.startActivity(intent);
    }

    public CallWrapper getActiveCall() {
        return firstCall;
    }

    /**
     * The front slot must be filled; callers should check hasNoCalls first.
     */
    public int getActiveState() {
        return firstCall.getState();
    }

    public CallWrapper getSecondCall() {
        return secondCall;
    }

    public void hangUp() {
        CallWrapper caller = getActiveCall();
        if (caller != null) {
            caller.setDisconnectTime(System.currentTimeMillis());
            caller.setSecondary(true);
            caller.markEnded();
            caller.getCall().disconnect();
        }
    }

    /**
     * Needs setService first, because the controller gets the PowerManager from that context.
     */
    public void initWakeController() {
        wakeController = new WakeLockController(service);
    }

    /**
     * Connected here only means both wrappers still hold a Call object, whatever its telecom
     * state.
     */
    public boolean hasBothCallsConnected() {
        return firstCall != null && secondCall != null
                && firstCall.getCall() != null && secondCall.getCall() != null;
    }

    public boolean isActiveCall(Call call) {
        // A null call gives false, since equals never matches null.
        return firstCall != null && firstCall.getCall().equals(call);
    }

    public boolean isSecondCall(Call call) {
        if (secondCall != null)
            return secondCall.getCall().equals(call);
        return false;
    }

    public boolean hasTwoCalls() {
        return firstCall != null && secondCall != null;
    }

    /**
     * The second line was answered (and swapped to the front) or waits for an account: the front
     * call has been dealt with, so it gets no missed-call notification.
     */
    public void onSecondCallHandled() {
        if (firstCall != null) {
            firstCall.markEnded();
        }
    }

    /**
     * onAudioChanged calls onAudioReset first, then onMuted and one of the route methods, so
     * implementations can clear the UI on reset.
     */
    public interface AudioStateListener {
        void onSpeakerOn();

        void onMuted();

        void onBluetoothOn();

        void onAudioReset();
    }

    public interface BluetoothListener {
        void onBluetoothDisconnected();
    }

    /**
     * onSecondCallAdded is called from addCall; onCallStateChanged is called from the shared
     * callback.
     */
    public interface CallListener {
        void onSecondCallAdded();

        void onCallStateChanged(Call call, int state);
    }
}

package com.torvevex.android.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.net.Uri;
import android.os.SystemClock;
import android.telecom.Call;
import android.telecom.CallAudioState;
import android.telecom.InCallAdapter;
import android.telecom.Phone;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.stream.Collectors;

import rx.functions.Action0;
import rx.functions.Func1;
import rx.plugins.RxJavaHooks;

import api.ApiClient;
import app.core.NetworkGateway;
import app.core.PreferenceStore;
import app.incall.CallManager;
import app.db.PhoneDao;
import events.BlockRequest;
import com.android.internal.telecom.IInCallAdapter;
import com.torvevex.android.App;
import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.dialer.service.TorvevexCallService;
import com.torvevex.android.dialer.ui.activity.InCallActivity;

/**
 * The in-call screen: the system binds TorvevexCallService (the manifest's InCallService) and adds calls;
 * the app's CallManager opens InCallActivity, whose buttons ask the system (telecom) to act on the calls.
 */
@RunWith(RobolectricTestRunner.class)
public class InCallTest {

    @Rule
    public final AppRule app = new AppRule();

    /** What the app asked telecom to do, as "method arguments...". */
    private final List<String> requests = new ArrayList<>();

    private TorvevexCallService service;

    @Before
    public void bindService() {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        service = Robolectric.setupService(TorvevexCallService.class);
    }

    /** A ringing call shows the in-call screen with the caller from the server; answer, then end, go to telecom. */
    @Test
    public void ringingCallIsAnsweredAndEnded() {
        app.server.seedProfile("+79160000001", "Anna", "Smirnova", "Moscow", "MTS", 4.5f);
        Call call = ring("call1", "+79160000001");
        Activity screen = app.next();
        assertTrue(screen instanceof InCallActivity);
        View answerButtons = screen.findViewById(R.id.incomingTwoButtonView);
        assertEquals(View.VISIBLE, answerButtons.getVisibility());
        TextView name = screen.findViewById(R.id.name);
        app.await("the caller's name from the server", () -> name.getText().toString().contains("Anna"));

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        app.await("the ringing call's notification", () -> shadowOf(notifications).getNotification(1840) != null);
        Notification ringing = shadowOf(notifications).getNotification(1840);

        answerButtons.findViewById(R.id.actionEnd).performClick();
        assertTrue(requests.toString(), requests.contains("answerCall call1 0"));
        setState(call, Call.STATE_ACTIVE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.timerLayout).getVisibility());
        app.await("the active call's notification", () -> shadowOf(notifications).getNotification(1840) != ringing);

        screen.findViewById(R.id.actionIncallDisconnect).performClick();
        assertTrue(requests.toString(), requests.contains("disconnectCall call1"));
        setState(call, Call.STATE_DISCONNECTED);
        assertTrue(screen.isFinishing());
        assertNull(shadowOf(notifications).getNotification(1840));
    }

    /**
     * A ringing call that the caller ends before it is answered is notified as missed, and the unread
     * missed-call count grows; dismissing the notification (its delete intent, to
     * MissedCallNotificationDismissedReceiver) clears the count.
     */
    @Test
    public void unansweredCallIsNotifiedAsMissedUntilDismissed() throws Exception {
        Call call = ring("call1", "+79160000001");
        app.next();
        setState(call, Call.STATE_DISCONNECTED);

        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        Notification missed = shadowOf(notifications).getAllNotifications().stream()
                .filter(n -> "torvevex_notification_channel_missed_call".equals(n.getChannelId())).findFirst().orElse(null);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.missed_call_text), missed.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, App.getAppComponent().getUnreadMissedCallsCount());

        notifications.cancelAll();
        missed.deleteIntent.send();
        app.await("the missed calls cleared", () -> App.getAppComponent().getUnreadMissedCallsCount() == 0);
    }

    /** On an active call: mute and speaker follow telecom's audio state, hold toggles, the keypad plays DTMF. */
    @Test
    public void activeCallControls() {
        shadowOf(service).setSupportedRouteMask(CallAudioState.ROUTE_EARPIECE | CallAudioState.ROUTE_SPEAKER);
        Call call = ring("call1", "+79160000001");
        AppCompatActivity screen = (AppCompatActivity) app.next();
        setState(call, Call.STATE_ACTIVE);

        screen.findViewById(R.id.actionIncallSound).performClick();
        assertTrue(service.getCallAudioState().isMuted());
        service.onCallAudioStateChanged(service.getCallAudioState());
        screen.findViewById(R.id.actionIncallSound).performClick();
        assertTrue(!service.getCallAudioState().isMuted());

        screen.findViewById(R.id.actionIncallSpeaker).performClick();
        assertEquals(CallAudioState.ROUTE_SPEAKER, service.getCallAudioState().getRoute());

        screen.findViewById(R.id.actionIncallHold).performClick();
        assertTrue(requests.toString(), requests.contains("holdCall call1"));
        setState(call, Call.STATE_HOLDING);
        screen.findViewById(R.id.actionIncallHold).performClick();
        assertTrue(requests.toString(), requests.contains("unholdCall call1"));

        screen.findViewById(R.id.actionIncallKeyboard).performClick();
        app.idle();
        View five = dialog(screen, "tag:dialerKeypadDialog").findViewById(R.id.five);
        long now = SystemClock.uptimeMillis();
        five.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        five.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        assertTrue(requests.toString(), requests.containsAll(Arrays.asList("playDtmfTone call1 5", "stopDtmfTone call1")));
    }

    /** A ringing call is rejected with the quick reply that the user picks, which telecom sends as an SMS. */
    @Test
    public void ringingCallRejectedWithSms() {
        ring("call1", "+79160000001");
        AppCompatActivity screen = (AppCompatActivity) app.next();
        screen.findViewById(R.id.incomingTwoButtonView).findViewById(R.id.actionMiddle).performClick();
        app.idle();
        TextView reply = dialog(screen, "tag:SmsVariantsDialog").findViewById(R.id.variant1);
        reply.performClick();
        assertTrue(requests.toString(), requests.contains("rejectCall call1 true " + reply.getText()));
    }

    /** A second call rings over an active one: hold and answer takes it, the bar swaps back. */
    @Test
    public void secondCallIsAnsweredHoldingTheFirst() {
        Call first = ring("call1", "+79160000001");
        AppCompatActivity screen = (AppCompatActivity) app.next();
        setState(first, Call.STATE_ACTIVE);

        Call second = ring("call2", "+79160000002");
        app.idle();
        dialog(screen, "tag:SecondIncomingDialog").findViewById(R.id.actionAnswerSecondHoldCurrent).performClick();
        assertTrue(requests.toString(), requests.contains("answerCall call2 0"));
        setState(first, Call.STATE_HOLDING);
        setState(second, Call.STATE_ACTIVE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.secondLineSwitch).getVisibility());

        screen.findViewById(R.id.secondCallSwitchBack).performClick();
        assertTrue(requests.toString(), requests.contains("holdCall call2"));
    }

    /**
     * Over an active call, a second ringing call is rejected with the quick reply the user picks; a third is
     * taken with end-and-answer: the active call is hung up, then the waiting one answered.
     */
    @Test
    public void secondCallRejectedWithSmsOrEndAndAnswered() {
        Call first = ring("call1", "+79160000001");
        AppCompatActivity screen = (AppCompatActivity) app.next();
        setState(first, Call.STATE_ACTIVE);

        Call second = ring("call2", "+79160000002");
        app.idle();
        dialog(screen, "tag:SecondIncomingDialog").findViewById(R.id.actionRejectWithSms).performClick();
        app.idle();
        TextView reply = dialog(screen, "tag:smsVariantDialog").findViewById(R.id.variant1);
        reply.performClick();
        assertTrue(requests.toString(), requests.contains("rejectCall call2 true " + reply.getText()));
        setState(second, Call.STATE_DISCONNECTED);

        Call third = ring("call3", "+79160000003");
        app.idle();
        dialog(screen, "tag:SecondIncomingDialog").findViewById(R.id.actionAnswerSecondDisconnectCurrent).performClick();
        assertTrue(requests.toString(), requests.contains("disconnectCall call1"));
        setState(first, Call.STATE_DISCONNECTED);
        assertTrue(requests.toString(), requests.contains("answerCall call3 0"));
    }

    /** The second caller hangs up before the lookup of the number is back: its late answer leaves the active call on. */
    @Test
    public void secondCallerGoneBeforeLookupLeavesActiveCall() {
        app.connect();
        Call first = ring("call1", "+79160000001");
        app.next();
        setState(first, Call.STATE_ACTIVE);
        ApiClient.cache.evictAll();

        setState(ring("call2", "+79160000002"), Call.STATE_DISCONNECTED);
        app.await("the second caller's lookup back", () -> ApiClient.cache.snapshot().keySet().stream()
                .anyMatch(key -> key.endsWith("9160000002")));
        long handled = System.currentTimeMillis() + 500;
        app.await("the answer handled on the screen", () -> System.currentTimeMillis() > handled);
        assertFalse(requests.toString(), requests.contains("disconnectCall call1"));
    }

    /** The first caller's lookup comes back after a second call was taken over it: the screen keeps showing the second caller. */
    @Test
    public void firstCallerLateLookupLeavesSecondCallerOnScreen() {
        app.server.seedProfile("+79160000001", "Anna", "Smirnova", "Moscow", "MTS", 4.5f);
        app.server.seedProfile("+79160000002", "Boris", "Orlov", "Moscow", "MTS", 4.0f);
        app.connect();
        boolean[] holding = {true};
        CountDownLatch released = new CountDownLatch(1);
        Func1<Action0, Action0> scheduled = RxJavaHooks.getOnScheduleAction();
        // the background work of the first call (its lookup) is held until the second call has been taken
        RxJavaHooks.setOnScheduleAction(action -> !holding[0] ? action : () -> {
            while (released.getCount() > 0) {
                try {
                    released.await();
                } catch (InterruptedException ignored) {
                }
            }
            action.call();
        });
        try {
            Call first = ring("call1", "+79160000001");
            AppCompatActivity screen = (AppCompatActivity) app.next();
            setState(first, Call.STATE_ACTIVE);
            holding[0] = false;

            Call second = ring("call2", "+79160000002");
            app.await("the second caller loaded", () -> CallManager.getInstance().getSecondCall().isLoaded());
            dialog(screen, "tag:SecondIncomingDialog").findViewById(R.id.actionAnswerSecondHoldCurrent).performClick();
            setState(first, Call.STATE_HOLDING);
            setState(second, Call.STATE_ACTIVE);
            released.countDown();
            app.await("the first caller's lookup back", () -> CallManager.getInstance().getSecondCall().isLoaded());
            String name = ((TextView) screen.findViewById(R.id.name)).getText().toString();
            assertTrue(name, name.contains("Boris"));
        } finally {
            released.countDown();
            RxJavaHooks.setOnScheduleAction(scheduled);
        }
    }

    /** Over an active call, the second-call sheet's Block bans the ringing caller (locally and on the server) and rejects the call. */
    @Test
    public void secondCallBlocked() {
        app.connect();
        Call first = ring("call1", "+79160000001");
        AppCompatActivity screen = (AppCompatActivity) app.next();
        setState(first, Call.STATE_ACTIVE);

        ring("call2", "+79160000002");
        app.idle();
        dialog(screen, "tag:SecondIncomingDialog").findViewById(R.id.actionBlock).performClick();
        assertTrue(requests.toString(), requests.contains("rejectCall call2 false null"));
        app.await("the ban on the server", () -> app.server.dumpState("+79161234567").contains("79160000002"));
        assertTrue(PhoneDao.getInstance().getByNumber("79160000002").isBanned());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag("tag:SecondIncomingDialog"));
    }

    /** Without a token every lookup fails on it: a second ringing caller, too, is taken from the phone's records and leaves loading. */
    @Test
    public void secondCallerLoadedFromRecordsWithoutToken() {
        App.getAppComponent().putString(PreferenceStore.PrefKey.ACCESS_TOKEN, "");
        app.connect();
        Call first = ring("call1", "+79160000001");
        app.next();
        setState(first, Call.STATE_ACTIVE);

        ring("call2", "+79160000002");
        app.await("the second caller loaded", () -> CallManager.getInstance().getSecondCall().isLoaded());
    }

    /** A call from a number the user banned is disconnected as it rings, and the user is notified of the block. */
    @Test
    public void bannedNumberIsDisconnected() {
        app.connect();
        NetworkGateway.getInstance().addListener(new BlockRequest("+79160000003", true, ""));
        app.await("the ban on the server", () -> app.server.dumpState("+79161234567").contains("79160000003"));
        ring("call1", "+79160000003");
        app.await("the banned call disconnected", () -> requests.contains("disconnectCall call1"));
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        app.await("the blocked call's notification", () -> shadowOf(notifications).getAllNotifications().stream()
                .anyMatch(n -> "notification_channel_blocked".equals(n.getChannelId())));
    }

    /** The screen is recreated (a rotation) under the quick replies: the restored sheet, which has no listener, closes. */
    @Test
    public void smsRepliesCloseWhenTheScreenIsRecreated() {
        ring("call1", "+79160000001");
        ActivityController<InCallActivity> screen = Robolectric.buildActivity(InCallActivity.class).setup();
        screen.get().findViewById(R.id.incomingTwoButtonView).findViewById(R.id.actionMiddle).performClick();
        app.idle();
        screen.recreate();
        app.idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("tag:SmsVariantsDialog"));
    }

    /** The screen is recreated under the second-call sheet: the restored sheet, which has no call, closes instead of crashing. */
    @Test
    public void secondCallSheetClosesWhenTheScreenIsRecreated() {
        Call first = ring("call1", "+79160000001");
        ActivityController<InCallActivity> screen = Robolectric.buildActivity(InCallActivity.class).setup();
        setState(first, Call.STATE_ACTIVE);
        ring("call2", "+79160000002");
        app.idle();
        screen.recreate();
        app.idle();
        assertNull(screen.get().getSupportFragmentManager().findFragmentByTag("tag:SecondIncomingDialog"));
        assertFalse(requests.toString(), requests.contains("rejectCall call2 false null"));
    }

    /** Telecom adds a call from the number, ringing, to the bound InCallService. */
    private Call ring(String id, String number) {
        return addCall(service, id, number, Call.STATE_RINGING, Call.Details.DIRECTION_INCOMING, requests);
    }

    /** Telecom adds a call with the number, state and direction to the service; what the app asks of telecom goes to requests. */
    public static Call addCall(TorvevexCallService service, String id, String number, int state, int direction, List<String> requests) {
        IInCallAdapter telecom = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[] {IInCallAdapter.class}, (proxy, method, args) -> {
                    requests.add(method.getName() + (args == null ? "" : " " + Arrays.stream(args)
                            .map(String::valueOf).collect(Collectors.joining(" "))));
                    return null;
                });
        Call call = ReflectionHelpers.callConstructor(Call.class, ClassParameter.from(Phone.class, null),
                ClassParameter.from(String.class, id), ClassParameter.from(InCallAdapter.class, new InCallAdapter(telecom)),
                ClassParameter.from(String.class, RuntimeEnvironment.getApplication().getPackageName()),
                ClassParameter.from(int.class, 35));
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:" + number))
                .setState(state).setCallDirection(direction).build());
        shadowOf(call).setState(state);
        shadowOf(service).addCall(call);
        service.onCallAdded(call);
        return call;
    }

    /** Telecom moves the call to the state and tells its callbacks. */
    private void setState(Call call, int state) {
        shadowOf(call).setState(state);
        shadowOf(call).triggerStateChanged(state);
        app.idle();
    }

    /** The root view of the screen's dialog fragment shown under the tag. */
    private static View dialog(AppCompatActivity screen, String tag) {
        return ((DialogFragment) screen.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().getWindow().getDecorView();
    }
}

package com.torvevex.android.dialer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.InCallAdapter;
import android.telecom.Phone;
import android.view.View;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CallDetailsBuilder;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import com.android.internal.telecom.IInCallAdapter;
import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.dialer.service.TorvevexCallService;
import com.torvevex.android.dialer.ui.activity.InCallActivity;

/**
 * The in-call screen: the system binds TorvevexCallService (the manifest's InCallService) and adds a call;
 * the app's CallManager opens InCallActivity, whose buttons ask the system (telecom) to act on the call.
 */
@RunWith(RobolectricTestRunner.class)
public class InCallTest {

    @Rule
    public final AppRule app = new AppRule();

    /** What the app asked telecom to do, as "method callId". */
    private final List<String> requests = new ArrayList<>();

    /** A ringing call shows the in-call screen with the number; answer, then end, go to telecom. */
    @Test
    public void ringingCallIsAnsweredAndEnded() {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        app.server.seedProfile("+79160000001", "Anna", "Smirnova", "Moscow", "MTS", 4.5f);
        TorvevexCallService service = Robolectric.setupService(TorvevexCallService.class);
        Call call = ringingCall("+79160000001");
        shadowOf(service).addCall(call);
        service.onCallAdded(call);
        Activity screen = app.next();
        assertTrue(screen instanceof InCallActivity);
        View answerButtons = screen.findViewById(R.id.incomingTwoButtonView);
        assertEquals(View.VISIBLE, answerButtons.getVisibility());
        TextView name = screen.findViewById(R.id.name);
        app.await("the caller's name from the server", () -> name.getText().toString().contains("Anna"));

        answerButtons.findViewById(R.id.actionEnd).performClick();
        assertTrue(requests.toString(), requests.contains("answerCall call1"));
        setState(call, Call.STATE_ACTIVE);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.timerLayout).getVisibility());
        NotificationManager notifications = RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class);
        app.await("the ongoing call notification", () -> shadowOf(notifications).getNotification(1840) != null);

        screen.findViewById(R.id.actionIncallDisconnect).performClick();
        assertTrue(requests.toString(), requests.contains("disconnectCall call1"));
        setState(call, Call.STATE_DISCONNECTED);
        assertTrue(screen.isFinishing());
        assertEquals(null, shadowOf(notifications).getNotification(1840));
    }

    /** A call from the number, ringing, as telecom hands it to an InCallService. */
    private Call ringingCall(String number) {
        IInCallAdapter telecom = (IInCallAdapter) Proxy.newProxyInstance(IInCallAdapter.class.getClassLoader(),
                new Class<?>[] {IInCallAdapter.class}, (proxy, method, args) -> {
                    requests.add(method.getName() + (args != null && args.length > 0 ? " " + args[0] : ""));
                    return null;
                });
        Call call = ReflectionHelpers.callConstructor(Call.class, ClassParameter.from(Phone.class, null),
                ClassParameter.from(String.class, "call1"), ClassParameter.from(InCallAdapter.class, new InCallAdapter(telecom)),
                ClassParameter.from(String.class, RuntimeEnvironment.getApplication().getPackageName()),
                ClassParameter.from(int.class, 35));
        shadowOf(call).setDetails(CallDetailsBuilder.newBuilder().setHandle(Uri.parse("tel:" + number))
                .setState(Call.STATE_RINGING).setCallDirection(Call.Details.DIRECTION_INCOMING).build());
        shadowOf(call).setState(Call.STATE_RINGING);
        return call;
    }

    /** Telecom moves the call to the state and tells its callbacks. */
    private void setState(Call call, int state) {
        shadowOf(call).setState(state);
        shadowOf(call).triggerStateChanged(state);
        app.idle();
    }
}

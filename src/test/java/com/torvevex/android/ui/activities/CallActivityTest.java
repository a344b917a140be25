package com.torvevex.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.telecom.Call;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.torvevex.android.AppRule;

import java.util.Collections;

import app.incall.CallManager;

/**
 * The older in-call screen, started (as the older call service started it) for a call that the app's
 * InCallService holds: the ringing caller with the server's first comment, answer, the active call, its end.
 */
@RunWith(RobolectricTestRunner.class)
public class CallActivityTest {

    private static final String CALLER = "+79169876543";

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void ringingCallAnsweredAndEnded() throws Exception {
        TelecomCalls telecom = ringing(app);
        Context context = RuntimeEnvironment.getApplication();

        CallActivity screen = Robolectric.buildActivity(CallActivity.class,
                new Intent(context, CallActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        assertEquals("+7 916 987-65-43", screen.phoneText.getText().toString());
        assertEquals(View.VISIBLE, screen.incomingActionsLayout.getVisibility());
        app.await("the caller's comment", () -> "Calls about loans".contentEquals(screen.commentBodyText.getText()));
        assertEquals("Anna Kim", screen.commentNameText.getText().toString());

        screen.actionAnswer.performClick();
        assertEquals(Collections.singletonList("answer 1"), telecom.requests);
        Call call = CallManager.getInstance().getActiveCall().getCall();
        shadowOf(call).setState(Call.STATE_ACTIVE);
        shadowOf(call).triggerStateChanged(Call.STATE_ACTIVE);
        assertEquals(View.VISIBLE, screen.activeCallLayout.getVisibility());
        assertEquals(View.GONE, screen.incomingActionsLayout.getVisibility());

        shadowOf(call).setState(Call.STATE_DISCONNECTED);
        shadowOf(call).triggerStateChanged(Call.STATE_DISCONNECTED);
        assertTrue(screen.isFinishing());
        assertNotNull(shadowOf(context.getSystemService(NotificationManager.class)).getNotification(1841));
    }

    /** A registered user, the caller's comment on the server, and the caller's call ringing in the app's InCallService. */
    static TelecomCalls ringing(AppRule app) throws Exception {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        app.server.seedComment(CALLER, "Anna", "Kim", "Calls about loans", 0, 0);
        TelecomCalls telecom = new TelecomCalls();
        telecom.add("1", CALLER, Call.STATE_RINGING);
        app.idle();
        return telecom;
    }
}

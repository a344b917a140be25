package com.torvevex.android.ui.activities;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.torvevex.android.AppRule;
import com.torvevex.android.R;

import java.util.Collections;

/**
 * The other older in-call screen (its manifest entry; no caller names it), for a ringing call that the app's
 * InCallService holds: the caller with the server's first comment, then a quick SMS reply that rejects the call.
 */
@RunWith(RobolectricTestRunner.class)
public class CallActivitySLTest {

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void ringingCallRejectedWithQuickReply() throws Exception {
        TelecomCalls telecom = CallActivityTest.ringing(app);
        Context context = RuntimeEnvironment.getApplication();

        CallActivitySL screen = Robolectric.buildActivity(CallActivitySL.class,
                new Intent(context, CallActivitySL.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get();
        assertEquals("+7 916 987-65-43", screen.phoneText.getText().toString());
        assertEquals(View.VISIBLE, screen.incomingActionsLayout.getVisibility());
        app.await("the caller's comment", () -> "Calls about loans".contentEquals(screen.commentBodyText.getText()));

        screen.actionSms.performClick();
        assertEquals(View.VISIBLE, screen.quickResponseView.getVisibility());
        screen.quickResponseView.findViewById(R.id.response1).performClick();
        assertEquals(Collections.singletonList("reject 1 " + context.getString(R.string.quick_response_cant_talk)), telecom.requests);
        assertEquals(View.GONE, screen.quickResponseView.getVisibility());
    }
}

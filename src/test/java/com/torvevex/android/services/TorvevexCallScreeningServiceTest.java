package com.torvevex.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.role.RoleManager;
import android.content.Context;
import android.net.Uri;
import android.telecom.Call;
import android.telecom.CallScreeningService.CallResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.CallDetailsBuilder;

import java.util.List;

import com.torvevex.android.AppRule;

import app.db.BlackListDao;
import app.db.BlockedDao;

/** Call screening: telecom hands each incoming call to the app, which disallows the ones its rules block. */
@RunWith(RobolectricTestRunner.class)
public class TorvevexCallScreeningServiceTest {

    private static final String OWN = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * With the screening role held: a call from a number under a black-list mask is disallowed, logged
     * in the blocked list and notified; a call that matches no rule rings through, and nothing is logged.
     */
    @Test
    public void maskedNumberIsDisallowedLoggedAndNotified() {
        app.register(OWN, "Ivan", "Petrov");
        app.grantPermissions();
        shadowOf(context.getSystemService(RoleManager.class)).addHeldRole(RoleManager.ROLE_CALL_SCREENING);
        BlackListDao.getInstance().addMaskEntry("7900");

        CallResponse blocked = screen("+79001234567");
        assertTrue(blocked.getDisallowCall());
        assertTrue(blocked.getSkipNotification());
        app.await("the blocked call logged and notified", () -> BlockedDao.getInstance().countByType(0) > 0 && !notifications().isEmpty());
        assertEquals("79001234567", BlockedDao.getInstance().getByNumber("79001234567").getNumber());
        assertEquals("notification_channel_blocked", notifications().get(0).getChannelId());

        CallResponse allowed = screen("+79035550101");
        assertFalse(allowed.getDisallowCall());
        assertFalse(allowed.getRejectCall());
        app.idle();
        assertEquals(0, BlockedDao.getInstance().getByNumber("79035550101").getId());
    }

    private CallResponse screen(String number) {
        TorvevexCallScreeningService service = Robolectric.buildService(TorvevexCallScreeningService.class).create().get();
        Call.Details details = CallDetailsBuilder.newBuilder().setCallDirection(Call.Details.DIRECTION_INCOMING)
                .setHandle(number == null ? null : Uri.fromParts("tel", number, null)).build();
        service.onScreenCall(details);
        return shadowOf(service).getLastRespondToCallInput().get().getCallResponse();
    }

    private List<Notification> notifications() {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
    }
}

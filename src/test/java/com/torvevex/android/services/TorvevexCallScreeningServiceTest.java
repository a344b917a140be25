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

import com.torvevex.android.App;
import com.torvevex.android.AppRule;
import com.torvevex.android.ContactsProvider;

import app.core.PreferenceStore;
import app.db.BlackListDao;
import app.db.BlockedDao;
import app.db.PhoneDao;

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
        // logged twice, on io threads: by the service as dialled ("+7900...") and by CallReceiver's path (the row read below)
        app.await("the blocked call logged and notified", () -> BlockedDao.getInstance().getByNumber("79001234567").getId() > 0
                && !notifications().isEmpty());
        assertEquals("79001234567", BlockedDao.getInstance().getByNumber("79001234567").getNumber());
        assertEquals("notification_channel_blocked", notifications().get(0).getChannelId());

        CallResponse allowed = screen("+79035550101");
        assertFalse(allowed.getDisallowCall());
        assertFalse(allowed.getRejectCall());
        recorded("79035550101");
        assertEquals(0, BlockedDao.getInstance().getByNumber("79035550101").getId());
    }

    /**
     * Each rule of ContactFilter, as the blacklist settings turn it on, disallows the call, and its
     * exception lets it ring: a banned number, a hidden number, a number not in the contacts (a
     * contact's rings), and a foreign one, unless its country is in the exceptions or is the user's own.
     */
    @Test
    public void eachRuleBlocksAndItsExceptionRingsThrough() {
        app.register(OWN, "Ivan", "Petrov");
        PreferenceStore settings = App.getAppComponent();

        assertFalse(screen("+79035550101").getDisallowCall());
        recorded("79035550101");
        PhoneDao.getInstance().setBannedAndSave("79035550101", true, true);
        assertTrue(screen("+79035550101").getDisallowCall());

        assertFalse(screen(null).getDisallowCall());
        settings.putBoolean(PreferenceStore.PrefKey.BLOCK_HIDDEN, true);
        assertTrue(screen(null).getDisallowCall());

        settings.putBoolean(PreferenceStore.PrefKey.BLOCK_COUNTRY, true);
        assertTrue(screen("+380441234567").getDisallowCall());
        assertFalse(screen("+79057770000").getDisallowCall());
        BlackListDao.getInstance().addCountryEntry("+380", "Ukraine");
        assertFalse(screen("+380441234567").getDisallowCall());

        ContactsProvider.install().add("Anna", "+7 905 777-00-00");
        settings.putBoolean(PreferenceStore.PrefKey.BLOCK_UNKNOWN, true);
        assertFalse(screen("+79057770000").getDisallowCall());
        assertTrue(screen("+79058880000").getDisallowCall());
        recorded("380441234567", "79057770000", "79058880000");
    }

    /** Waits until the app has stored each screened number that it did not know (PersonManager.updateNumberAsync). */
    private void recorded(String... numbers) {
        app.await("the screened numbers stored", () -> java.util.Arrays.stream(numbers).allMatch(n -> PhoneDao.getInstance().getByNumber(n).getId() > 0));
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

package com.torvevex.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.CallLog;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import com.torvevex.android.AppRule;
import com.torvevex.android.CallLogProvider;
import com.torvevex.android.R;
import com.torvevex.android.db.helpers.HistoryDbHelper;
import com.torvevex.android.ui.activities.PersonActivity;

import app.db.BlackListDao;
import app.db.NumberInfoDao;

/**
 * The older floating caller window, reached through its manifest entry: the service intent that its own
 * PopUpCallWindow.showWidget sends for a call, delivered to the service as the system delivers it.
 */
@RunWith(RobolectricTestRunner.class)
public class PopUpCallWindowTest {

    private static final String OWN = "+79161234567";
    private static final String CALLER = "+79035550101";

    @Rule
    public final AppRule app = new AppRule();

    /**
     * A ringing call opens the window with the caller's name from the server; answered, it shrinks to the
     * mini card; the hangup closes it and posts the after-call notification for the caller, whose tap opens
     * the caller's profile.
     */
    @Test
    public void ringingShowsCallerAndHangupClosesWindow() {
        app.register(OWN, "Ivan", "Petrov");
        app.grantPermissions();
        app.server.seedProfile(CALLER, "Pizza", "Express", "Moscow", "MTS", 4.5f);
        app.connect();
        Context context = RuntimeEnvironment.getApplication();

        ServiceController<PopUpCallWindow> service = shown(context, TelephonyManager.EXTRA_STATE_RINGING, false);
        app.await("the caller's rating in number_info", () -> NumberInfoDao.getInstance().getByNumber(CALLER).getRatingIndex() == 4.5f);

        service.withIntent(sent(context, TelephonyManager.EXTRA_STATE_OFFHOOK)).startCommand(0, 2);
        assertEquals(View.VISIBLE, windows(context).get(0).findViewById(R.id.completePersonMini).getVisibility());
        assertEquals(View.GONE, windows(context).get(0).findViewById(R.id.completePersonFull).getVisibility());

        service.withIntent(sent(context, "HANGUP")).startCommand(0, 3);
        app.idle();
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 4);
        assertTrue(windows(context).isEmpty());
        app.await("the after-call notification", () -> afterCall(context) != null);

        Intent[] tapped = shadowOf(afterCall(context).contentIntent).getSavedIntents();
        Activity person = Robolectric.buildActivity(PersonActivity.class, tapped[tapped.length - 1]).setup().get();
        app.await("the caller's profile", () -> "Pizza Express".equals(((TextView) person.findViewById(R.id.nameText)).getText().toString()));
    }

    private static Notification afterCall(Context context) {
        return shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .filter(n -> context.getString(R.string.after_call_name, "Pizza Express").contentEquals(n.extras.getCharSequence(Notification.EXTRA_TEXT)))
                .findFirst().orElse(null);
    }

    /**
     * The window's like bar and its ban dialog queue their jobs (MyJobManager's PostLikesJob and
     * PostBanJob), which reach the server; the ban closes the window.
     */
    @Test
    public void likeAndBanFromWindowReachServer() {
        app.register(OWN, "Ivan", "Petrov");
        app.grantPermissions();
        app.server.seedProfile(CALLER, "Pizza", "Express", "Moscow", "MTS", 4.5f);
        app.connect();
        Context context = RuntimeEnvironment.getApplication();
        ServiceController<PopUpCallWindow> service = shown(context, TelephonyManager.EXTRA_STATE_RINGING, false);
        View window = windows(context).get(0);

        window.findViewById(R.id.likeView).performClick();
        app.await("the like on the server", () -> account().getAsJsonObject("ratings").has("79035550101"));
        assertEquals(1, account().getAsJsonObject("ratings").get("79035550101").getAsInt());

        window.findViewById(R.id.popupBan).performClick();
        assertEquals(View.VISIBLE, window.findViewById(R.id.dialogBan).getVisibility());
        window.findViewById(R.id.dialogBanOk).performClick();
        app.await("the ban on the server", () -> account().getAsJsonArray("bans").toString().contains("79035550101"));
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 2);
        assertTrue(windows(context).isEmpty());
    }

    private JsonObject account() {
        return JsonParser.parseString(app.server.dumpState(OWN)).getAsJsonObject();
    }

    /**
     * A ringing call from a number on the user's blacklist (a mask, as the blacklist settings add it) is
     * ended with no window: it is logged as a blocked call (type 4) and its entry leaves the call log.
     */
    @Test
    public void ringingFromBlacklistedNumberIsBlocked() {
        app.register(OWN, "Ivan", "Petrov");
        app.grantPermissions();
        BlackListDao.getInstance().addMaskEntry(CALLER);
        CallLogProvider.install();
        CallLogProvider.add(CALLER, CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis(), 0);
        Context context = RuntimeEnvironment.getApplication();

        Robolectric.buildService(PopUpCallWindow.class, sent(context, TelephonyManager.EXTRA_STATE_RINGING)).create().startCommand(0, 1);
        app.await("the call log entry removed", () -> {
            try (Cursor calls = context.getContentResolver().query(CallLog.Calls.CONTENT_URI, null, null, null, null)) {
                return calls.getCount() == 0;
            }
        });
        HistoryDbHelper.History logged = HistoryDbHelper.getInstance().getLastCall();
        assertEquals(CALLER, logged.getNumber());
        assertEquals(4, logged.getType());
        assertTrue(windows(context).isEmpty());
    }

    /**
     * An outgoing call is never blocked, even to a blacklisted number: the window shows it, and its hangup
     * closes the window with no after-call notification.
     */
    @Test
    public void outgoingCallToBlacklistedNumberIsShownNotBlocked() {
        app.register(OWN, "Ivan", "Petrov");
        app.grantPermissions();
        app.server.seedProfile(CALLER, "Pizza", "Express", "Moscow", "MTS", 4.5f);
        BlackListDao.getInstance().addMaskEntry(CALLER);
        app.connect();
        Context context = RuntimeEnvironment.getApplication();
        ServiceController<PopUpCallWindow> service = shown(context, "OUTGOING", true);

        service.withIntent(sent(context, "HANGUP", true)).startCommand(0, 2);
        app.idle();
        service.withIntent(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()).startCommand(0, 3);
        assertTrue(windows(context).isEmpty());
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().stream()
                .noneMatch(n -> context.getString(R.string.after_call_name, "Pizza Express").contentEquals(n.extras.getCharSequence(Notification.EXTRA_TEXT))));
    }

    /** The window started for a call in the given state, once it shows the seeded person's name. */
    private ServiceController<PopUpCallWindow> shown(Context context, String state, boolean outgoing) {
        ServiceController<PopUpCallWindow> service = Robolectric.buildService(PopUpCallWindow.class,
                sent(context, state, outgoing)).create().startCommand(0, 1);
        app.await("the person's name in the window", () -> !windows(context).isEmpty() && hasText(windows(context).get(0), "Pizza Express"));
        return service;
    }

    private static Intent sent(Context context, String state) {
        return sent(context, state, false);
    }

    /** The intent that PopUpCallWindow.showWidget sends for a call in the given state (outgoing or not). */
    private static Intent sent(Context context, String state, boolean outgoing) {
        Bundle bundle = new Bundle();
        bundle.putString("incoming_number", CALLER);
        bundle.putString("state", state);
        bundle.putBoolean("CALL_TYPE", outgoing);
        PopUpCallWindow.showWidget(context, bundle);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
    }

    private static List<View> windows(Context context) {
        return ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(WindowManager.class))).getViews();
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }
}

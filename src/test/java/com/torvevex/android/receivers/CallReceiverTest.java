package com.torvevex.android.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Process;
import android.service.notification.StatusBarNotification;
import android.telephony.ServiceState;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.torvevex.android.App;
import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.services.WhatsAppNotificationService;
import com.torvevex.android.ui.activities.AfterCallActivity;

import app.core.CallWidgetManager;
import app.core.NetworkGateway;
import app.core.PreferenceStore;
import app.db.BlockedDao;
import app.db.PhoneDao;
import events.BlockRequest;

/** A ringing call, as the phone broadcasts it (PHONE_STATE), brings up the caller-ID overlay. */
@RunWith(RobolectricTestRunner.class)
public class CallReceiverTest {

    private static final String OWN = "+79161234567";
    private static final String CALLER = "+79035550101";

    @Rule
    public final AppRule app = new AppRule();

    /**
     * A registered user who allowed the overlay (MainActivity's home tab then turns the call widget on):
     * a ringing call shows the overlay window with the server's data for the number (the name its
     * user shares among them) and, on a dual-SIM phone, the SIM it rings on (SimCallReceiver keeps
     * its slot); the idle state removes it.
     */
    @Test
    public void ringingShowsCallerIdAndIdleRemovesIt() {
        app.register(OWN, "Ivan", "Petrov");
        app.grantPermissions();
        ShadowSettings.setCanDrawOverlays(true);
        app.launch();
        app.next();
        app.server.seedProfile(CALLER, "Pizza", "Express", "Moscow", "MTS", 4.5f);
        app.server.seedComment(CALLER, "Olga", "Ivanova", "Delivers fast", 3, 0);
        app.server.seedAccount(CALLER, "Pavel", "Orlov");
        Context context = RuntimeEnvironment.getApplication();
        inService(context);
        shadowOf(context.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).buildSubscriptionInfo());

        context.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, CALLER).putExtra(SubscriptionManager.EXTRA_SLOT_INDEX, 1));
        app.await("the server's data on the overlay", () -> CallWidgetManager.widgetView != null
                && "SIM 2 • MTS • Moscow".contentEquals(text(R.id.infoText)));
        assertEquals("Pavel Orlov", text(R.id.nameText).toString());
        assertEquals(context.getString(R.string.profile_comments) + " 1", text(R.id.commentsCountText).toString());
        assertEquals(List.of(CallWidgetManager.widgetView), overlays(context));

        context.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, CALLER));
        app.await("the overlay removed", () -> overlays(context).isEmpty());
    }

    /**
     * A short ring that ends (idle) before the ringing call's lookup is back leaves no overlay for the ended call.
     */
    @Test
    public void ringEndedBeforeItsLookupLeavesNoOverlay() {
        app.register(OWN, "Ivan", "Petrov");
        app.grantPermissions();
        ShadowSettings.setCanDrawOverlays(true);
        app.launch();
        app.next();
        Context context = RuntimeEnvironment.getApplication();
        inService(context);

        context.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, CALLER));
        context.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, CALLER));
        app.await("the ringing call's number stored by its lookup", () -> PhoneDao.getInstance().getByNumber("79035550101").getId() > 0);
        assertTrue(overlays(context).isEmpty());
    }

    /**
     * A call that rings and ends (PHONE_STATE ringing, then idle) from a number whose profile the server gives with
     * the poll to ask after a call: a second later the after-call card opens, asking that poll. Once the user has
     * closed it, the next such call (from another number) gets its card too.
     */
    @Test
    public void endedCallOpensAfterCallCardWithServersPoll() {
        app.register(OWN, "Ivan", "Petrov");
        app.grantPermissions();
        ShadowSettings.setCanDrawOverlays(true);
        app.server.seedPoll("onCall", "CALLER_TYPE", Map.of("type", "CALLER_TYPE", "variants",
                List.of(Map.of("id", 21, "name", "Courier"), Map.of("id", 22, "name", "Bank"))));
        app.launch();
        app.next();
        app.server.seedProfile(CALLER, "Pizza", "Express", "Moscow", "MTS", 4.5f);
        app.server.seedProfile("+79035550202", "Sushi", "Wok", "Moscow", "MTS", 4.0f);
        Context context = RuntimeEnvironment.getApplication();
        inService(context);

        for (String number : List.of(CALLER, "+79035550202")) {
            context.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, number));
            app.await("the server's data on the overlay", () -> CallWidgetManager.widgetView != null
                    && "MTS • Moscow".contentEquals(text(R.id.infoText)));
            context.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_IDLE, number));
            Intent[] card = new Intent[1];
            app.await("the after-call card for " + number, () -> (card[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                    && AfterCallActivity.class.getName().equals(card[0].getComponent().getClassName()));
            ActivityController<AfterCallActivity> controller = Robolectric.buildActivity(AfterCallActivity.class, card[0]).setup();
            AfterCallActivity shown = controller.get();
            app.await("the server's poll on the card for " + number, () -> shown.getString(R.string.text_who_is_it)
                    .contentEquals(((TextView) shown.findViewById(R.id.tvTitle)).getText()));
            shown.findViewById(R.id.actionClose).performClick();
            assertTrue(shown.isFinishing());
            controller.destroy();
        }
    }

    /**
     * Without the screening role, a ringing call from a number the user banned is ended through
     * CallReceiver: logged in the blocked list and notified, with no overlay. (A German user: for
     * Russian ones, PhoneNormalizer keeps the '+' that the phone database's keys lack.)
     */
    @Test
    public void ringingFromBannedNumberIsLoggedAndNotified() {
        app.register("+4915112345678", "Jan", "Weber");
        app.grantPermissions();
        ShadowSettings.setCanDrawOverlays(true);
        NetworkGateway.getInstance().addListener(new BlockRequest("+4915187654321", true, ""));
        app.await("the ban stored", () -> PhoneDao.getInstance().findByNumber("4915187654321").isBanned());
        Context context = RuntimeEnvironment.getApplication();
        inService(context);

        context.sendBroadcast(phoneState(TelephonyManager.EXTRA_STATE_RINGING, "+4915187654321"));
        NotificationManager notifications = context.getSystemService(NotificationManager.class);
        app.await("the blocked call logged and notified", () -> BlockedDao.getInstance().getByNumber("4915187654321").getId() > 0
                && shadowOf(notifications).getNotification(4100) != null);
        assertEquals("notification_channel_blocked", shadowOf(notifications).getNotification(4100).getChannelId());
        assertTrue(overlays(context).isEmpty());
    }

    /**
     * A WhatsApp call's notification, as the notification listener gets it, brings up the caller-ID
     * overlay for its caller once the settings switched the WhatsApp caller ID on (off, as it starts,
     * no overlay); its removal closes the overlay.
     */
    @Test
    public void whatsAppCallShowsCallerId() throws InterruptedException {
        app.register(OWN, "Ivan", "Petrov");
        app.grantPermissions();
        ShadowSettings.setCanDrawOverlays(true);
        app.launch();
        app.next();
        app.server.seedProfile(CALLER, "Pizza", "Express", "Moscow", "MTS", 4.5f);
        Context context = RuntimeEnvironment.getApplication();
        WhatsAppNotificationService listener = Robolectric.buildService(WhatsAppNotificationService.class).create().get();
        Notification call = new Notification.Builder(context, "voip_notification_channel").setCategory(Notification.CATEGORY_CALL)
                .setContentTitle(CALLER).build();
        StatusBarNotification posted = new StatusBarNotification("com.whatsapp", "com.whatsapp", 1, null, 10001, 0, call,
                Process.myUserHandle(), null, System.currentTimeMillis());

        listener.onNotificationPosted(posted);
        Thread.sleep(500);
        app.idle();
        assertTrue(overlays(context).isEmpty());

        // switched on, as the settings' WhatsApp page stores it
        App.getAppComponent().putBoolean(PreferenceStore.PrefKey.SHOW_WIDGET_FOR_WHATSAPP, true);
        listener.onNotificationPosted(posted);
        app.await("the server's data on the overlay", () -> CallWidgetManager.widgetView != null
                && "MTS • Moscow".contentEquals(text(R.id.infoText)));
        assertEquals(List.of(CallWidgetManager.widgetView), overlays(context));

        listener.onNotificationRemoved(posted);
        app.await("the overlay removed", () -> overlays(context).isEmpty());
    }

    static void inService(Context context) {
        ServiceState inService = new ServiceState();
        inService.setState(ServiceState.STATE_IN_SERVICE);
        shadowOf(context.getSystemService(TelephonyManager.class)).setServiceState(inService);
    }

    static Intent phoneState(String state, String number) {
        return new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, state)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, number);
    }

    /** The windows shown over other apps (TYPE_APPLICATION_OVERLAY). */
    static List<View> overlays(Context context) {
        List<View> overlays = new ArrayList<>();
        for (View view : ((ShadowWindowManagerImpl) Shadow.extract(context.getSystemService(WindowManager.class))).getViews()) {
            if (((WindowManager.LayoutParams) view.getLayoutParams()).type == WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY) overlays.add(view);
        }
        return overlays;
    }

    private static CharSequence text(int id) {
        return ((TextView) CallWidgetManager.widgetView.findViewById(id)).getText();
    }
}

package com.torvevex.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telecom.Call;
import android.telecom.PhoneAccount;
import android.telecom.PhoneAccountHandle;
import android.telecom.TelecomManager;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.google.gson.JsonParser;
import com.afollestad.materialdialogs.MaterialDialog;

import com.rey.material.widget.Switch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

import com.torvevex.android.App;
import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.TelephonyProvider;
import com.torvevex.android.dialer.InCallTest;
import com.torvevex.android.dialer.service.TorvevexCallService;
import com.torvevex.android.dialer.ui.activity.InCallActivity;
import com.torvevex.android.services.SmsService;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.TutorialActivity;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import app.core.ContactFilter;
import app.core.IconManager;
import app.core.PreferenceStore;
import app.db.NotifyDao;
import app.db.SmsDao;

/** Tab 5, the settings: its pages save what the code that uses them reads; logout wipes the data and starts over. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    private static final String ME = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    private MainActivity main;

    /** A registered user's settings tab. */
    private void openSettings() {
        app.register(ME, "Ivan", "Petrov");
        app.grantPermissions();
        app.launch();
        main = (MainActivity) app.next();
        main.findViewById(R.id.menuSettings).performClick();
        app.idle();
    }

    /** The page behind one of the settings rows. */
    private View openPage(int row) {
        openSettings();
        main.findViewById(row).performClick();
        app.idle();
        return main.getWindow().getDecorView();
    }

    /** The blocking page's switches are the rules that ContactFilter applies to an incoming number. */
    @Test
    public void blockingRulesReadByTheFilter() {
        View page = openPage(R.id.numbSettingBlocks);
        assertFalse(ContactFilter.matchesFilter("+79035550101"));
        ((Switch) page.findViewById(R.id.blocksUnfamiliarNumbersSwitch)).setChecked(true);
        assertTrue(App.getAppComponent().isBlockUnknown());
        assertTrue(ContactFilter.matchesFilter("+79035550101"));
    }

    /** The user leaves the app from the settings tab and comes back (stopped, then started again): its pages still open. */
    @Test
    public void pagesOpenAfterLeavingAndComingBack() {
        app.register(ME, "Ivan", "Petrov");
        app.grantPermissions();
        app.launch();
        Intent[] started = new Intent[1];
        app.await("the main screen started", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        main = controller.get();
        main.findViewById(R.id.menuSettings).performClick();
        app.idle();
        controller.pause().stop().restart().start().resume();
        app.idle();
        main.findViewById(R.id.numbSettingBlocks).performClick();
        app.idle();
        assertTrue(main.findViewById(R.id.blocksUnfamiliarNumbersSwitch).isShown());
    }

    /** The WhatsApp caller-ID widget switched on: stored, its permission cards shown, and the settings row's icon says it works. */
    @Test
    public void whatsappWidgetSwitchedOn() {
        View page = openPage(R.id.numbSettingWhatsappCallWidgetContainer);
        RecyclerView options = page.findViewById(R.id.call_id_type_list);
        app.await("the options", () -> options.findViewHolderForAdapterPosition(0) != null);
        options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_button).performClick();
        assertEquals(1, App.getAppComponent().getWhatsappDialerProcessWidget());
        assertTrue(App.getAppComponent().isShowWidgetForWhatsapp());
        assertTrue(page.findViewById(R.id.widget_important_perms_layout).isShown());
        main.onBackPressed();
        app.idle();
        ImageView icon = main.findViewById(R.id.numbWhatsappCallWidgetImageView);
        assertEquals(R.drawable.ic_whatsapp_working, shadowOf(icon.getDrawable()).getCreatedFromResId());
    }

    /**
     * The numcy page's daily-giveaway switch (on by default; the page sends the shown state to the server as it opens),
     * switched off once the page's own option loads (at open, and a second after it shows) are in: off on the server and here.
     */
    @Test
    public void numcyGiveawaySwitchedOff() {
        app.server.seedBalance(ME, 7);
        openSettings();
        main.findViewById(R.id.numbSettingNumcyContainer).performClick();
        long shown = System.currentTimeMillis();
        app.await("the options loaded as the page opened", () -> App.getAppComponent().getNumcyBalance() == 7 && optionsLoaded());
        // the page's second load starts a second after it shows, on a timer, so it may be in already or still to come
        app.await("the options loaded again and the shown switch sent", () -> System.currentTimeMillis() > shown + 2000
                && optionsLoaded() && dailyQuestOnServer() == 1);
        Switch giveaway = main.findViewById(R.id.numcyGiveawaySwitch);
        assertTrue(giveaway.isChecked());
        giveaway.setChecked(false);
        app.await("the giveaway off, on the server and here", () -> App.getAppComponent().getShowNumcyQuest() == 0
                && dailyQuestOnServer() == 0);
        assertFalse(giveaway.isChecked());
    }

    private int dailyQuestOnServer() {
        return JsonParser.parseString(app.server.dumpState(ME)).getAsJsonObject().get("dailyQuest").getAsInt();
    }

    /** The numcy page's options are in: its loading indicator is hidden. */
    private boolean optionsLoaded() {
        View loading = main.findViewById(R.id.subsLoadingIndicator);
        return loading != null && loading.getVisibility() == View.GONE;
    }

    /**
     * On the calls and widgets page, the system dialer with the caller-ID window is picked: stored, and its row marked.
     * The app's own screen, picked once the app is the default dialer: stored as the mode the page reads, widget off.
     */
    @Test
    public void callScreenModePicked() {
        View page = openPage(R.id.numbSettingCallWidgetContainer);
        RecyclerView options = page.findViewById(R.id.optionsList);
        app.await("the options", () -> options.getAdapter() != null && options.getAdapter().getItemCount() == 3);
        options.scrollToPosition(1);
        app.idle();
        View systemWithWidget = options.findViewHolderForAdapterPosition(1).itemView;
        systemWithWidget.findViewById(R.id.select_button).performClick();
        app.idle();
        assertEquals(1, App.getAppComponent().getCallScreenMode());
        assertTrue(App.getAppComponent().getBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, false));
        assertTrue(options.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.checker).isShown());
        assertFalse(options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.checker).isShown());

        shadowOf(main.getSystemService(TelecomManager.class)).setDefaultDialerPackage(main.getPackageName());
        options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.select_button).performClick();
        assertEquals(0, App.getAppComponent().getCallScreenMode());
        assertFalse(App.getAppComponent().getBoolean(PreferenceStore.PrefKey.SHOW_WIDGET, true));
    }

    /** The SIM picked on the calls and widgets page places an outgoing call that waits for its SIM, without asking. */
    @Test
    public void defaultSimPlacesOutgoingCall() {
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(context.getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setCarrierName("Tele").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setCarrierName("Mega").buildSubscriptionInfo());
        TelecomManager telecom = context.getSystemService(TelecomManager.class);
        PhoneAccountHandle sim2 = null;
        for (String id : new String[] {"sim1", "sim2"}) {
            sim2 = new PhoneAccountHandle(new ComponentName("com.android.phone", "Telephony"), id);
            telecom.registerPhoneAccount(PhoneAccount.builder(sim2, id).setCapabilities(PhoneAccount.CAPABILITY_CALL_PROVIDER).build());
            shadowOf(telecom).enablePhoneAccount(sim2, true);
        }
        View page = openPage(R.id.numbSettingCallWidgetContainer);
        page.findViewById(R.id.callsWidgetsDefaultSim).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.choseSim2).performClick();

        List<String> requests = new ArrayList<>();
        InCallTest.addCall(Robolectric.setupService(TorvevexCallService.class), "call1", "+79035550101",
                Call.STATE_SELECT_PHONE_ACCOUNT, Call.Details.DIRECTION_OUTGOING, requests);
        assertTrue(app.next() instanceof InCallActivity);
        assertTrue(requests.toString(), requests.contains("phoneAccountSelected call1 " + sim2 + " false"));
    }

    /** The dark theme is stored and applied, and the screen starts again in it. */
    @Test
    public void themeStoredAndApplied() {
        View page = openPage(R.id.numbSettingTheme);
        page.findViewById(R.id.themeDarkOption).performClick();
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, App.getAppComponent().getNightMode());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        assertTrue(main.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** With SMS notifications switched off on the messages page, an SMS delivered to the app is stored but not notified. */
    @Test
    public void smsNotificationsSwitchedOff() {
        TelephonyProvider.install();
        Context context = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_SMS);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.getPackageName());
        View page = openPage(R.id.numbSettingSms);
        Switch notify = page.findViewById(R.id.messagesSmsProtectionSwitch);
        notify.setChecked(true); // from whatever it shows, switched off by the user
        notify.setChecked(false);

        context.sendBroadcast(new Intent("android.provider.Telephony.SMS_DELIVER").putExtra("format", "3gpp")
                .putExtra("pdus", new byte[][]{TelephonyProvider.deliverPdu("+79035550101", "See you at ten")}));
        Intent[] started = new Intent[1];
        app.await("SmsService to be started", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null
                && started[0].getComponent().getClassName().equals(SmsService.class.getName()));
        Robolectric.buildService(SmsService.class, started[0]).create().startCommand(0, 1);
        // the SMS counter is raised after the notification would be shown
        app.await("the SMS counted", () -> NotifyDao.getInstance().getByKey("SMS").getCount() == 1);
        assertEquals("See you at ten", SmsDao.getInstance().findLatest().getText());
        app.idle();
        assertTrue(shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications().isEmpty());
    }

    /** Notes picked on the privacy page are deleted on the server. */
    @Test
    public void privacyDeletesPickedDataOnServer() {
        app.server.seedNote(ME, "+79035550101", "Dentist");
        View page = openPage(R.id.numbSettingPrivacy);
        page.findViewById(R.id.removeNotesOption).performClick();
        page.findViewById(R.id.deleteSelectedButton).performClick();
        app.await("the notes deleted on the server", () -> JsonParser.parseString(app.server.dumpState(ME)).getAsJsonObject()
                .getAsJsonArray("notes").size() == 0);
    }

    /** Profile removal, from the privacy page and confirmed: the server's account is set for removal and the main screen starts again. */
    @Test
    public void removeProfileCancelsAccountOnServer() {
        View page = openPage(R.id.numbSettingPrivacy);
        page.findViewById(R.id.removeProfileOption).performClick();
        app.idle();
        main.findViewById(R.id.tvRemovingProfileBtnContinue).performClick();
        app.await("the account removed on the server", () -> JsonParser.parseString(app.server.dumpState(ME)).getAsJsonObject()
                .get("canceled").getAsBoolean());
        app.await("the main screen started again", main::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** The troubleshooting page's repair starts the sync tutorial over; offline it only says the server is out of reach. */
    @Test
    public void troubleshootingRepairResyncsWhenOnline() {
        View page = openPage(R.id.numbSettingIssuesContainer);
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        page.findViewById(R.id.actionRepair).performClick();
        assertEquals(main.getString(R.string.server_unavailable_text1), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        shadowOf(connectivity).setActiveNetworkInfo(online);
        page.findViewById(R.id.actionRepair).performClick();
        assertEquals(-1L, App.getAppComponent().getLong(PreferenceStore.PrefKey.LAST_SYNC));
        assertEquals(TutorialActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** A push kind switched off on the push page is sent to the server as the page is left. */
    @Test
    public void pushSettingSentToServerOnBack() {
        View page = openPage(R.id.numbSettingPush);
        Switch comments = page.findViewById(R.id.commentSwitch);
        app.await("the server's push settings", comments::isChecked);
        comments.setChecked(false);
        assertFalse(App.getAppComponent().isNotifyComment());
        main.onBackPressed();
        app.await("the push setting on the server", () -> JsonParser.parseString(app.server.dumpState(ME)).getAsJsonObject()
                .getAsJsonObject("push").get("notify_comment").getAsBoolean() == false);
        assertTrue(main.findViewById(R.id.numbSettingPush).isShown());
    }

    /** Logout, confirmed: settings and database wiped, and the launcher screen started in a new task as the process ends. */
    @Test
    public void logoutWipesDataAndStartsAgain() {
        openSettings();
        Context context = RuntimeEnvironment.getApplication();
        boolean[] exited = new boolean[1];
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                exited[0] = true;
                throw new SecurityException("the process would end here");
            }
        });
        try {
            main.findViewById(R.id.numLogout).performClick();
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            app.await("the process end", () -> exited[0]);
        } finally {
            System.setSecurityManager(before);
        }
        assertEquals("", App.getAppComponent().getString(PreferenceStore.PrefKey.PROFILE_PHONE_NUMBER, ""));
        assertFalse(context.getDatabasePath("torvevex.db").exists());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IconManager.getInstance().getCurrentVariantId(), start.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, start.getFlags());
    }
}

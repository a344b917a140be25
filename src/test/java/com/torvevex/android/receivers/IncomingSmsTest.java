package com.torvevex.android.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.telephony.SmsManager;
import android.widget.EditText;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephony;

import com.torvevex.android.App;
import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.TelephonyProvider;
import com.torvevex.android.services.SmsService;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.SmsQuickResponseActivity;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

import app.core.PreferenceStore;
import app.db.BlockedDao;
import app.core.NetworkGateway;
import app.db.PhoneDao;
import app.db.ProtectionStore;
import app.db.SmsDao;
import app.util.NotificationHelper;
import app.util.PhoneNumberHelper;
import events.BlockRequest;

/** Incoming SMS: the broadcasts the phone sends to MySmsReceiver / MyMmsReceiver, then SmsService. */
@RunWith(RobolectricTestRunner.class)
public class IncomingSmsTest {

    private static final String OWN = "+79161234567";
    private static final String SENDER = "+79035550101";

    @Rule
    public final AppRule app = new AppRule();

    private Application context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TelephonyProvider.install();
        app.register(OWN, "Ivan", "Petrov");
        app.grantPermissions();
        shadowOf(context).grantPermissions(android.Manifest.permission.READ_SMS);
    }

    /** As the default SMS app: SMS_DELIVER is stored in the phone's store and the app's, and notified. */
    @Test
    public void deliveredSmsIsStoredAndNotified() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.getPackageName());

        context.sendBroadcast(smsIntent("android.provider.Telephony.SMS_DELIVER", SENDER, "Привет, как дела?"));
        runSmsService();

        app.await("the notification", () -> notification(0x1001) != null);
        SmsDao.SmsMessage2 stored = SmsDao.getInstance().findLatest();
        assertEquals("Привет, как дела?", stored.getText());
        try (Cursor phone = context.getContentResolver().query(TelephonyProvider.SMS, null, null, null, null)) {
            phone.moveToFirst();
            assertEquals(stored.getInternalId(), phone.getLong(phone.getColumnIndex("_id")));
            assertEquals(1, phone.getInt(phone.getColumnIndex("type")));
        }
        Notification notification = notification(0x1001);
        assertEquals("Привет, как дела?", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(2, notification.actions.length);
    }

    /** Not the default SMS app: SMS_DELIVER is left to the default app; the phone's copy of an SMS_RECEIVED is not stored twice. */
    @Test
    public void receivedSmsIsLeftInThePhonesStore() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging");

        context.sendBroadcast(smsIntent("android.provider.Telephony.SMS_DELIVER", SENDER, "Встреча в 10"));
        app.idle();
        context.sendBroadcast(smsIntent("android.provider.Telephony.SMS_RECEIVED", SENDER, "Встреча в 10"));
        runSmsService();
        // the default SMS app writes its copy of the message a second after it arrived
        TelephonyProvider.receive(SENDER, "Встреча в 10", System.currentTimeMillis() + 1000);

        app.await("the phone's copy to be found", () -> App.getAppComponent().getBoolean(PreferenceStore.PrefKey.SMS_FOUND_IN_PROVIDER, false));
        assertEquals(0, SmsDao.getInstance().findLatest().getId());
        assertNull(shadowOf(context).getNextStartedService());
    }

    /** The notification's reply button opens SmsQuickResponseActivity, which sends the typed answer to the sender. */
    @Test
    public void notificationQuickReplySendsTheAnswer() throws Exception {
        Notification notification = deliverNotified("Ты где?");

        action(notification, R.string.reply_answer_label).actionIntent.send();
        Intent reply = shadowOf(context).getNextStartedActivity();
        SmsQuickResponseActivity quick = Robolectric.buildActivity(SmsQuickResponseActivity.class, reply).setup().get();
        ((EditText) quick.findViewById(R.id.message)).setText("Уже иду");
        quick.findViewById(R.id.sendMessage).performClick();

        runSmsService();
        ShadowSmsManager smsManager = shadowOf(SmsManager.getDefault());
        app.await("the answer sent", () -> smsManager.getLastSentMultipartTextMessageParams() != null);
        assertEquals(SENDER, smsManager.getLastSentMultipartTextMessageParams().getDestinationAddress());
        assertEquals("Уже иду", String.join("", smsManager.getLastSentMultipartTextMessageParams().getParts()));
    }

    /** The notification's read-all button (ActionMessageReceiver) marks the messages seen and clears the notification. */
    @Test
    public void notificationReadAllMarksSeen() throws Exception {
        Notification notification = deliverNotified("Ты где?");
        assertEquals(0, SmsDao.getInstance().findLatest().getSeen());

        action(notification, R.string.read_all_label).actionIntent.send();
        app.idle();
        assertEquals(1, SmsDao.getInstance().findLatest().getSeen());
        assertNull(notification(0x1001));
    }

    /**
     * The protection notification, as MySmsReceiver posts it for a sender with bad tags, opens the sender's
     * profile (through MainActivity), which offers to ignore the sender in SMS protection; confirmed, it is.
     */
    @Test
    public void protectionNotificationOffersToIgnoreTheSender() {
        app.connect();
        String number = PhoneNumberHelper.getInstance().normalize(SENDER);
        NotificationHelper.showProfileNotification(number, "", "", "", 4098, true);

        Intent[] tapped = shadowOf(notification(4098).contentIntent).getSavedIntents();
        Robolectric.buildActivity(MainActivity.class, tapped[tapped.length - 1]).setup();
        app.next();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(ProtectionStore.getInstance().getIgnoredNumbers().contains(number));
    }

    /** The protection notification's ignore button ignores its sender, also after an SMS notification with read-all is posted. */
    @Test
    public void protectionIgnoreButtonIgnoresTheSender() throws Exception {
        String number = PhoneNumberHelper.getInstance().normalize(SENDER);
        NotificationHelper.showProfileNotification(number, "", "", "", 4098, true);
        Notification protection = notification(4098);
        deliverNotified("Ты где?");

        protection.actions[0].actionIntent.send();
        app.idle();
        assertTrue(ProtectionStore.getInstance().getIgnoredNumbers().contains(number));
        assertEquals(0, SmsDao.getInstance().findLatest().getSeen());
    }

    /** A banned sender's SMS is blocked: logged in the blocked list, neither stored nor notified. */
    @Test
    public void bannedSenderIsBlockedAndLogged() {
        String number = ban(SENDER);

        context.sendBroadcast(smsIntent("android.provider.Telephony.SMS_DELIVER", SENDER, "Вы выиграли приз"));

        app.await("the blocked entry", () -> BlockedDao.getInstance().getByNumber(number).getId() > 0);
        assertEquals("Вы выиграли приз", BlockedDao.getInstance().getByNumber(number).getText());
        assertEquals(1, BlockedDao.getInstance().getByNumber(number).getType());
        assertNull(shadowOf(context).getNextStartedService());
        assertEquals(0, SmsDao.getInstance().findLatest().getId());
    }

    /** A banned sender abroad, in international format with its '+', is blocked too. */
    @Test
    public void bannedForeignSenderIsBlocked() {
        String sender = "+81312345678";
        String number = ban(sender);

        context.sendBroadcast(smsIntent("android.provider.Telephony.SMS_DELIVER", sender, "Вы выиграли приз"));

        app.await("the blocked entry", () -> BlockedDao.getInstance().getByNumber(number).getId() > 0);
        assertNull(shadowOf(context).getNextStartedService());
    }

    /**
     * A banned sender's SMS, delivered as an ordered broadcast as the phone sends it, is aborted: the receiver
     * blocks it after onReceive, so the abort goes on the broadcast's result that it kept pending.
     */
    @Test
    public void bannedSendersSmsIsAborted() {
        String number = ban(SENDER);
        Intent sms = smsIntent("android.provider.Telephony.SMS_DELIVER", SENDER, "Вы выиграли приз");
        BroadcastReceiver receiver = shadowOf(context).getReceiversForIntent(sms).get(0);

        context.sendOrderedBroadcast(sms, null);

        app.await("the blocked entry", () -> BlockedDao.getInstance().getByNumber(number).getId() > 0);
        assertTrue(shadowOf(receiver).wentAsync());
        assertTrue(shadowOf(receiver).getOriginalPendingResult().getAbortBroadcast());
    }

    /** The code in a confirmation SMS is passed on to the registration screen's receiver. */
    @Test
    public void confirmationCodeIsPassedOn() throws Exception {
        String[] code = new String[1];
        LocalBroadcastManager.getInstance(context).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                code[0] = intent.getStringExtra("code");
            }
        }, new IntentFilter("torvevex.code.confirm"));

        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.getPackageName());
        context.sendBroadcast(smsIntent("android.provider.Telephony.SMS_DELIVER", SENDER, codeSender() + ": 4821"));

        app.await("the code", () -> code[0] != null);
        assertEquals("4821", code[0]);
    }

    /** A WAP push (MMS) goes to MyMmsReceiver, which hands it to the SMS receiver; it stores no SMS. */
    @Test
    public void mmsPushIsHandedToTheSmsReceiver() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.getPackageName());
        Intent push = new Intent("android.provider.Telephony.WAP_PUSH_DELIVER").setType("application/vnd.wap.mms-message");
        push.putExtra("data", new byte[]{(byte) 0x8C, (byte) 0x82});

        assertEquals(1, shadowOf(context).getReceiversForIntent(push).size());
        context.sendBroadcast(push);
        app.idle();
        assertNull(shadowOf(context).getNextStartedService());
    }

    /**
     * The sender name that the receiver looks for in a confirmation SMS, as its pattern gives it (the text before
     * its optional '!').
     */
    private String codeSender() throws Exception {
        new MySmsReceiver().handleConfirmationCode(context, "", "");
        Field field = MySmsReceiver.class.getDeclaredField("confirmCodePattern");
        field.setAccessible(true);
        String pattern = ((Pattern) field.get(null)).pattern();
        return pattern.substring(0, pattern.indexOf('!'));
    }

    /**
     * Makes the app the default SMS app and bans the sender as the app does; the job queue stores the ban in the
     * background, so this returns, with the sender's normalized number, once it is stored.
     */
    private String ban(String sender) {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.getPackageName());
        String number = PhoneNumberHelper.getInstance().normalize(sender);
        NetworkGateway.getInstance().addListener(new BlockRequest(sender, true, ""));
        app.await("the ban stored", () -> PhoneDao.getInstance().getByNumber(number).isBanned());
        return number;
    }

    private static Intent smsIntent(String action, String from, String body) {
        return new Intent(action).putExtra("pdus", new byte[][]{TelephonyProvider.deliverPdu(from, body)}).putExtra("format", "3gpp");
    }

    /** Waits for the receiver's background work to start SmsService, then runs the service with that intent. */
    private void runSmsService() {
        Intent[] started = new Intent[1];
        app.await("SmsService to be started", () -> (started[0] = shadowOf(context).getNextStartedService()) != null);
        assertEquals(SmsService.class.getName(), started[0].getComponent().getClassName());
        Robolectric.buildService(SmsService.class, started[0]).create().startCommand(0, 1);
    }

    /** As the default SMS app, an SMS from SENDER is delivered; gives its notification. */
    private Notification deliverNotified(String body) {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.getPackageName());
        context.sendBroadcast(smsIntent("android.provider.Telephony.SMS_DELIVER", SENDER, body));
        runSmsService();
        app.await("the notification", () -> notification(0x1001) != null);
        return notification(0x1001);
    }

    private Notification.Action action(Notification notification, int title) {
        for (Notification.Action action : notification.actions) {
            if (context.getString(title).contentEquals(action.title)) return action;
        }
        throw new AssertionError("no action " + context.getString(title));
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }
}

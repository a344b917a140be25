package com.torvevex.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.telephony.SmsManager;
import android.view.Menu;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;
import org.robolectric.shadows.ShadowTelephony;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.TelephonyProvider;

import com.torvevex.android.services.SmsService;

import app.core.SyncHelper;
import app.dialogs.InfoDialog;
import app.db.PhoneDao;
import app.db.SmsDao;

/** A conversation: ChatActivity (from SENDTO sms:) and its ChatFragment. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private static final String OWN = "+79161234567";
    private static final String PEER = "+79035550101";
    /** Two SMS parts long. */
    private static final String LONG_MESSAGE = "Сегодня не получится, давай перенесём встречу на завтра, на то же время, если тебе удобно";

    @Rule
    public final AppRule app = new AppRule();

    private Application context;
    private ActivityController<ChatActivity> controller;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TelephonyProvider.install();
        app.register(OWN, "Ivan", "Petrov");
        app.grantPermissions();
        shadowOf(context).grantPermissions(Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.getPackageName());
        long now = System.currentTimeMillis();
        TelephonyProvider.receive(PEER, "Встреча в 10", now - 60000);
        TelephonyProvider.receive(PEER, "Опаздываю", now - 30000);
        SyncHelper.readSms(context, true);
    }

    /** SENDTO sms: opens the thread with its messages; a typed message is sent through SmsManager. */
    @Test
    public void threadIsShownAndMessageSent() throws Exception {
        ShadowSmsManager.TextMultipartParams sent = send(openThread(), "Буду через 5 минут");
        assertEquals("+79035550101", sent.getDestinationAddress());
        assertEquals("Буду через 5 минут", String.join("", sent.getParts()));
        SmsDao.SmsMessage2 stored = SmsDao.getInstance().findLatest();
        assertEquals(2, stored.getType());
        assertEquals(0, stored.getStatus());

        // the radio reports each part sent, to MySmsStatusReceiver
        sent.getSentIntents().get(0).send(context, Activity.RESULT_OK, null);
        app.idle();
        assertEquals(-1, SmsDao.getInstance().findById(stored.getId()).getStatus());
        delivered(sent);
    }

    /** A long message goes in parts; its status is written once every part has reported, and a failed part marks it failed. */
    @Test
    public void failedPartMarksTheMessageFailed() throws Exception {
        ShadowSmsManager.TextMultipartParams sent = send(openThread(), LONG_MESSAGE);
        assertEquals(2, sent.getParts().size());
        long id = SmsDao.getInstance().findLatest().getId();

        sent.getSentIntents().get(0).send(context, Activity.RESULT_OK, null);
        app.idle();
        assertEquals(0, SmsDao.getInstance().findById(id).getStatus());
        sent.getSentIntents().get(1).send(context, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
        app.idle();
        assertEquals(1, SmsDao.getInstance().findById(id).getStatus());
        delivered(sent);
    }

    /** A failed part keeps the message failed when a later part is sent. */
    @Test
    public void failedFirstPartStaysFailed() throws Exception {
        ShadowSmsManager.TextMultipartParams sent = send(openThread(), LONG_MESSAGE);
        long id = SmsDao.getInstance().findLatest().getId();

        sent.getSentIntents().get(0).send(context, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null);
        sent.getSentIntents().get(1).send(context, Activity.RESULT_OK, null);
        app.idle();
        assertEquals(1, SmsDao.getInstance().findById(id).getStatus());
        delivered(sent);
    }

    /** The thread's menu deletes it, once confirmed: the app's messages and the phone's. */
    @Test
    public void threadDeletedFromMenu() {
        ChatActivity chat = openThread();
        tapMenu(chat, R.id.menu_delete_all);
        confirm();

        app.await("the thread deleted", () -> SmsDao.getInstance().getRecentNumbers(10).isEmpty());
        try (Cursor phone = context.getContentResolver().query(TelephonyProvider.SMS, null, null, null, null)) {
            assertEquals(0, phone.getCount());
        }
    }

    /** The thread's menu blocks the sender, once confirmed. */
    @Test
    public void senderBlockedFromMenu() {
        ChatActivity chat = openThread();
        tapMenu(chat, R.id.menu_block);
        confirm();

        app.await("the ban", () -> PhoneDao.getInstance().getByNumber("79035550101").isBanned());
    }

    /** The thread's menu calls the sender (the dialer, with the number) and opens the sender's profile. */
    @Test
    public void callAndProfileFromMenu() {
        ChatActivity chat = openThread();
        tapMenu(chat, R.id.menu_call);
        Intent call = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertTrue(call.getDataString().endsWith("79035550101"));

        tapMenu(chat, R.id.menu_open_person);
        app.await("the profile", () -> shadowOf(context).peekNextStartedActivity() != null);
        assertEquals(ProfileActivity.class.getName(), shadowOf(context).getNextStartedActivity().getComponent().getClassName());
    }

    /** A message's long press lists its actions; the last one shows the message's info. */
    @Test
    public void messageInfoFromActions() {
        ChatActivity chat = openThread();
        RecyclerView list = chat.findViewById(R.id.list);
        list.findViewHolderForAdapterPosition(0).itemView.performLongClick();
        app.idle();
        RecyclerView actions = ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView();
        actions.findViewHolderForAdapterPosition(actions.getAdapter().getItemCount() - 1).itemView.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof InfoDialog);
    }

    /** A message's translate button offers its text, not the dialer. */
    @Test
    public void translateOffersMessageText() {
        RecyclerView list = openThread().findViewById(R.id.list);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.translate).performClick();
        Intent offered = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_TRANSLATE, offered.getAction());
        assertEquals("Опаздываю", offered.getStringExtra(Intent.EXTRA_TEXT));
    }

    /** SENDTO sms: without a number has no thread to show: the screen closes instead of crashing. */
    @Test
    public void noNumberClosesTheScreen() {
        controller = Robolectric.buildActivity(ChatActivity.class, new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"))).setup();
        assertTrue(controller.get().isFinishing());
    }

    private ChatActivity openThread() {
        controller = Robolectric.buildActivity(ChatActivity.class, new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:" + PEER))).setup();
        RecyclerView list = controller.get().findViewById(R.id.list);
        app.await("the messages", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        return controller.get();
    }

    /** Types the text into the thread and sends it; returns what reached SmsManager. */
    private ShadowSmsManager.TextMultipartParams send(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.message)).setText(text);
        chat.findViewById(R.id.sendMessage).performClick();

        runSmsService();
        ShadowSmsManager smsManager = shadowOf(SmsManager.getDefault());
        app.await("the SMS sent", () -> smsManager.getLastSentMultipartTextMessageParams() != null);
        return smsManager.getLastSentMultipartTextMessageParams();
    }

    /** Taps the item in the thread's toolbar menu, as the user does: the menu holds it and shows it. */
    private void tapMenu(ChatActivity chat, int id) {
        Menu menu = ((Toolbar) chat.findViewById(R.id.toolBar)).getMenu();
        assertTrue(menu.findItem(id) != null && menu.findItem(id).isVisible());
        menu.performIdentifierAction(id, 0);
    }

    /** Confirms the dialog shown last. */
    private void confirm() {
        app.idle();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Closes the thread: while it is open its sender's messages are not notified, in later tests too. */
    @After
    public void tearDown() {
        if (controller != null) controller.pause().stop().destroy();
    }

    /**
     * The radio reports each part delivered, which ends MySmsStatusReceiver's count for the message (its counts
     * live as long as the process: the next test's message, with the same id, would be counted on).
     */
    private void delivered(ShadowSmsManager.TextMultipartParams sent) throws Exception {
        for (PendingIntent part : sent.getDeliveryIntents()) part.send(context, Activity.RESULT_OK, null);
        app.idle();
    }

    /** Runs the SmsService that the app started, as the system would. */
    private void runSmsService() {
        Intent[] started = new Intent[1];
        app.await("SmsService to be started", () -> (started[0] = shadowOf(context).getNextStartedService()) != null);
        Robolectric.buildService(SmsService.class, started[0]).create().startCommand(0, 1);
    }
}

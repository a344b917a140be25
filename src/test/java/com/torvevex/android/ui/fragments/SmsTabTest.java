package com.torvevex.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.role.RoleManager;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torvevex.android.AppRule;
import com.torvevex.android.ContactsProvider;
import com.torvevex.android.R;
import com.torvevex.android.TelephonyProvider;
import com.torvevex.android.ui.activities.ChatActivity;
import com.torvevex.android.ui.activities.ChatNewActivity;

import app.core.SyncHelper;
import app.db.PhoneDao;
import app.db.SmsDao;
import app.dialogs.PermissionsSheet;
import app.dialogs.PhoneInputDialog;

/** The SMS tab of MainActivity (SmsListFragment hosting ChatListFragment). */
@RunWith(RobolectricTestRunner.class)
public class SmsTabTest {

    private static final String OWN = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    private Application context;
    private FragmentActivity main;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        TelephonyProvider.install();
        app.register(OWN, "Ivan", "Petrov");
        app.grantPermissions();
        shadowOf(context).grantPermissions(Manifest.permission.READ_SMS);
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.getPackageName());
        long now = System.currentTimeMillis();
        TelephonyProvider.receive("+79035550101", "Встреча в 10", now - 60000);
        TelephonyProvider.receive("+79035550101", "Опаздываю", now - 30000);
        TelephonyProvider.receive("+79265550202", "Ваш заказ готов", now - 10000);
        SyncHelper.readSms(context, true);
    }

    /** The tab reads the phone's SMS and lists one conversation per sender, the newest first. */
    @Test
    public void conversationsAreListed() {
        RecyclerView list = openSmsTab();

        app.await("the conversations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("Ваш заказ готов", text(list, 0));
        assertEquals("Опаздываю", text(list, 1));
    }

    /** Tapping a conversation opens its thread (SENDTO smsto:, ChatActivity) with its messages. */
    @Test
    public void conversationOpensItsThread() {
        RecyclerView list = openSmsTab();
        app.await("the conversations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.body).performClick();

        Intent open = shadowOf(context).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), context.getPackageManager().resolveActivity(open, 0).activityInfo.name);
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, open).setup();
        RecyclerView messages = chat.get().findViewById(R.id.list);
        app.await("the thread's messages", () -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 2);
        chat.pause().stop().destroy();
    }

    /** The pinned conversation that remote config gives heads the list; a tap opens it read-only, under its sender's name. */
    @Test
    public void pinnedConversationOpensUnderItsSender() {
        FirebaseRemoteConfig.getInstance().publish(Map.of("fb_remote_pay_error", "{}", "fb_remote_web_view_domains", "{}",
                context.getString(R.string.fb_sms_screen_topping), "{\"sender_name\":\"Служба заботы\",\"sender_image\":\"https://example.org/owl.png\","
                        + "\"messages\":[{\"text\":\"Добро пожаловать\",\"received_time\":1700000000000}]}"));
        RecyclerView list = openSmsTab();
        app.await("the pinned and the two conversations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("Добро пожаловать", text(list, 0));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.body).performClick();

        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, shadowOf(context).getNextStartedActivity()).setup();
        Spinner sender = chat.get().findViewById(R.id.numbersSpinner);
        app.await("the sender", () -> sender.getSelectedView() != null);
        assertEquals("Служба заботы", ((android.widget.TextView) sender.getSelectedView().findViewById(R.id.nameView)).getText().toString());
        chat.pause().stop().destroy();
    }

    /** Typing in the tab's search lists only the conversations whose number, name or text match. */
    @Test
    public void searchFiltersConversations() {
        RecyclerView list = openSmsTab();
        app.await("the conversations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        ((EditText) chatList().getParentFragment().getView().findViewById(R.id.searchView).findViewById(R.id.search)).setText("заказ");
        app.await("the match", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("Ваш заказ готов", text(list, 0));
    }

    /** The menu's mark-all-read, confirmed, marks every message seen. */
    @Test
    public void markAllReadMarksSeen() {
        openSmsTab();
        shadowOf(main).clickMenuItem(R.id.action_mark_read);
        confirm();
        app.await("the messages seen", () -> SmsDao.getInstance().findLatest().getSeen() == 1);
    }

    /** The toolbar's clear button, confirmed, deletes every message, the phone's too. */
    @Test
    public void clearButtonDeletesAll() {
        openSmsTab();
        assertEquals(0, SmsDao.getInstance().findLatest().getSeen());
        chatList().getParentFragment().getView().findViewById(R.id.clearButton).performClick();
        confirm();
        app.await("the messages deleted", () -> SmsDao.getInstance().getRecentNumbers(10).isEmpty());
        // the phone's store is cleared after the app's own, on the same io task
        app.await("the phone's messages deleted", () -> {
            try (Cursor phone = context.getContentResolver().query(TelephonyProvider.SMS, null, null, null, null)) {
                return phone.getCount() == 0;
            }
        });
    }

    /** A long press selects a conversation, a tap adds or drops one, the bar counts them; the mass bar's spam button bans the selected's sender. */
    @Test
    public void massSpamBansTheSelected() {
        RecyclerView list = openSmsTab();
        select(list, 0);
        assertEquals("1", checkCount());
        // the toolbar's menu actions hide while selecting
        assertFalse(((androidx.appcompat.widget.Toolbar) chatList().getParentFragment().getView().findViewById(R.id.toolBar)).getMenu().findItem(R.id.action_mark_read).isVisible());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.body).performClick();
        assertEquals("2", checkCount());
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.body).performClick();
        assertEquals("1", checkCount());

        main.findViewById(R.id.moveToSpamView).performClick();
        app.await("the ban", () -> PhoneDao.getInstance().getByNumber("79265550202").isBanned());
        assertFalse(PhoneDao.getInstance().getByNumber("79035550101").isBanned());
    }

    /** The mass bar's delete button deletes the selected thread, in the app and the phone's store. */
    @Test
    public void massDeleteRemovesTheSelected() {
        RecyclerView list = openSmsTab();
        select(list, 1);

        main.findViewById(R.id.deleteCheckedView).performClick();
        app.await("the thread deleted", () -> SmsDao.getInstance().getRecentNumbers(10).size() == 1);
        assertEquals("79265550202", SmsDao.getInstance().getRecentNumbers(10).get(0));
        try (Cursor phone = context.getContentResolver().query(TelephonyProvider.SMS, null, null, null, null)) {
            assertEquals(1, phone.getCount());
        }
    }

    /** The tab's new-message button opens ChatNewActivity over the phone's contacts; a typed number opens its thread (SENDTO smsto:). */
    @Test
    public void newMessageToTypedNumber() {
        ContactsProvider.install().add("Anna Smirnova", "+79160000005");
        SyncHelper.applyChanges(false);
        openSmsTab();
        main.findViewById(R.id.fabSms).performClick();
        ChatNewActivity chatNew = (ChatNewActivity) app.next();
        RecyclerView contacts = chatNew.findViewById(R.id.list);
        app.await("the new-number row and the contact", () -> contacts.getAdapter() != null && contacts.getAdapter().getItemCount() == 2);
        layout(contacts);
        assertEquals("Anna Smirnova", ((android.widget.TextView) contacts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.nameView)).getText().toString());

        chatNew.findViewById(R.id.newNumberLayout).performClick();
        app.idle();
        PhoneInputDialog dialog = (PhoneInputDialog) chatNew.getSupportFragmentManager().findFragmentByTag("new_number_chat_dialog_fragment");
        ((EditText) dialog.getView().findViewById(R.id.phoneNumber)).setText("+79265550202");
        dialog.getView().findViewById(R.id.actionStartChat).performClick();

        Intent chat = shadowOf(context).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, chat.getAction());
        assertEquals("smsto:79265550202", chat.getDataString());
        assertEquals(ChatActivity.class.getName(), context.getPackageManager().resolveActivity(chat, 0).activityInfo.name);
    }

    /** A conversation's row, bound again to the pinned conversation, no longer opens that conversation from its avatar. */
    @Test
    @SuppressWarnings("unchecked")
    public void rowReboundToPinnedDropsItsAvatarTap() {
        FirebaseRemoteConfig.getInstance().publish(Map.of("fb_remote_pay_error", "{}", "fb_remote_web_view_domains", "{}",
                context.getString(R.string.fb_sms_screen_topping), "{\"sender_name\":\"Служба заботы\","
                        + "\"messages\":[{\"text\":\"Добро пожаловать\",\"received_time\":1700000000000}]}"));
        RecyclerView list = openSmsTab();
        app.await("the pinned and the two conversations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        layout(list);
        RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(1);

        ((RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter()).bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.avatarView).performClick();
        assertNull(shadowOf(context).getNextStartedActivity());
    }

    /** Not the default SMS app: the tab's banner, through the SMS permission sheet, asks the phone for the SMS role. */
    @Test
    public void defaultSmsAppRequested() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging");
        shadowOf(context.getSystemService(RoleManager.class)).addAvailableRole(RoleManager.ROLE_SMS);
        openSmsTab();
        View banner = chatList().getParentFragment().getView().findViewById(R.id.changeSmsView);
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.findViewById(R.id.body).performClick();
        app.idle();
        PermissionsSheet sheet = (PermissionsSheet) main.getSupportFragmentManager().findFragmentByTag("permission_sms_dialog_fragment");
        sheet.getView().findViewById(R.id.actionAllow).performClick();

        Intent request = shadowOf(context).getNextStartedActivity();
        assertEquals(RoleManager.ACTION_REQUEST_ROLE, request.getAction());
        assertEquals(RoleManager.ROLE_SMS, request.getStringExtra(Intent.EXTRA_ROLE_NAME));
    }

    /** The SMS role declined: its result comes while the tab is paused, and the tab offers the settings. */
    @Test
    public void declinedDefaultSmsOffersSettings() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage("com.android.messaging");
        openSmsTab();
        Fragment tab = chatList().getParentFragment();
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);

        tab.onActivityResult(102, Activity.RESULT_CANCELED, null);
        MaterialDialog prompt = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(main.getString(R.string.menu_settings), prompt.getActionButton(DialogAction.POSITIVE).getText().toString());
    }

    /** Opens the SMS tab from the navigation bar; gives the conversation list. */
    private RecyclerView openSmsTab() {
        app.launch();
        main = (FragmentActivity) app.next();
        main.findViewById(R.id.menuSms).performClick();
        app.idle();
        return chatList().getView().findViewById(R.id.list);
    }

    /** Waits for the two conversations, then long-presses the one at the position (selection mode). */
    private void select(RecyclerView list, int position) {
        app.await("the conversations", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        layout(list);
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.body).performLongClick();
        app.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.massSelectView).getVisibility());
    }

    /** Lets the pressed button's ripple end (its click is delayed until then), then confirms the dialog it opened. */
    private void confirm() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private ChatListFragment chatList() {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof SmsListFragment) {
                return (ChatListFragment) tab.getChildFragmentManager().getFragments().get(0);
            }
        }
        throw new AssertionError("no SMS tab");
    }

    private String checkCount() {
        return ((android.widget.TextView) chatList().getParentFragment().getView().findViewById(R.id.checkCount)).getText().toString();
    }

    private String text(RecyclerView list, int position) {
        layout(list);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return ((android.widget.TextView) holder.itemView.findViewById(R.id.text)).getText().toString();
    }

    private static void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }
}

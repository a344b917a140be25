package com.torvevex.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvevex.android.App;
import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.StartProxyActivity;
import com.torvevex.android.ui.fragments.PersonFragment;

import app.core.PreferenceStore;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Push: FCM's messages reach PushHandler and become notifications; a new token goes to the server. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    private static final String NUMBER = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    private final MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();

    /** A message as FCM delivers it: the data keys of the Bundle, beside FCM's own. */
    private void push(String... keysAndValues) {
        Bundle bundle = new Bundle();
        bundle.putString("from", "1234567890");
        bundle.putString("google.message_id", "0:" + System.nanoTime());
        for (int i = 0; i < keysAndValues.length; i += 2) bundle.putString(keysAndValues[i], keysAndValues[i + 1]);
        service.onMessageReceived(new RemoteMessage(bundle));
        app.idle();
    }

    private static NotificationManager manager() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static List<Notification> notifications() {
        return shadowOf(manager()).getAllNotifications();
    }

    /** Each kind of push the code knows gets its channel; the title and text are the message's. */
    @Test
    public void eachTypeShowsItsNotification() {
        app.register(NUMBER, "Ivan", "Petrov");
        String[][] types = {
                {"COMMENT", "torvevex_notification_channel_comment"},
                {"CONTACT", "torvevex_notification_channel_name"},
                {"NEW_POLLS_TAG", "torvevex_notification_channel_tag"},
                {"INDEX", "torvevex_notification_channel_rating"},
                {"COMMENT_HIDE_NO_BALANCE_1_DAY", "torvevex_notification_channel_rating"},
                {"NEUROANALYSIS_DONE", "torvevex_notification_channel_neura"},
                {"FOF_INVITATION", "torvevex_notification_channel_fof"},
                {"NEWS", "notification_channel_default"},
        };
        for (String[] type : types) {
            push("type", type[0], "notification_title", "Title " + type[0], "notification_body", "Body " + type[0], "target_number", "79990001122");
            List<Notification> shown = notifications();
            assertEquals(type[0], 1, shown.size());
            assertEquals(type[1], shown.get(0).getChannelId());
            assertEquals("Title " + type[0], shadowOf(shown.get(0)).getContentTitle().toString());
            assertEquals("Body " + type[0], shadowOf(shown.get(0)).getContentText().toString());
            manager().cancelAll();
        }
    }

    /** A name push (CONTACT), tapped, opens the own profile on its names tab. */
    @Test
    public void namePushOpensOwnProfileNames() {
        app.register(NUMBER, "Ivan", "Petrov");
        app.grantPermissions();
        push("type", "CONTACT", "notification_title", "Title", "notification_body", "Body");
        Robolectric.buildActivity(StartProxyActivity.class, shadowOf(notifications().get(0).contentIntent).getSavedIntent()).setup();
        Activity main = app.next();
        app.connect();
        ViewPager pager = main.findViewById(R.id.viewPager);
        app.await("the own profile tab", () -> pager.getCurrentItem() == 4);
        View profile = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonFragment).findFirst().get().getView();
        app.await("the own name", () -> "Ivan Petrov".equals(((TextView) profile.findViewById(R.id.nameText)).getText().toString()));
        app.await("the names tab", () -> profile.findViewById(R.id.namesView).getVisibility() == View.VISIBLE);
    }

    /** The user's push settings switch the comment, name, rating and friends-of-friends pushes off; service pushes never show. */
    @Test
    public void settingsAndServiceTypesFilterPushes() {
        app.register(NUMBER, "Ivan", "Petrov");
        App.getAppComponent().setNotifyComment(false);
        App.getAppComponent().setNotifyContact(false);
        App.getAppComponent().setNotifyIndex(false);
        App.getAppComponent().putBoolean(PreferenceStore.PrefKey.FOF_NOTIFICATION, false);
        for (String type : new String[]{"comment", "CONTACT", "INDEX", "FOF_ACCEPTED", "PROXY", "DOH", ""}) push("type", type);
        push("notification_title", "no type");
        assertEquals(0, notifications().size());

        App.getAppComponent().setNotifyComment(true);
        push("type", "comment");
        assertEquals(1, notifications().size());
    }

    /** A push whose picture cannot be loaded is still shown, without the picture. */
    @Test
    public void pushWithUnloadableImageIsShown() {
        app.register(NUMBER, "Ivan", "Petrov");
        push("type", "NEWS", "notification_title", "Title", "notification_body", "Body", "notification_image", "file:///nonexistent/news.png");
        app.await("the push", () -> notifications().size() == 1);
        assertEquals("Title", shadowOf(notifications().get(0)).getContentTitle().toString());
    }

    /** A new FCM token is sent to the server with the ping and kept once the server took it. */
    @Test
    public void newTokenIsUploaded() {
        app.register(NUMBER, "Ivan", "Petrov");
        app.connect();
        service.onNewToken("token-1");
        app.await("the token upload", () -> "token-1".equals(App.getAppComponent().getFcmTokenValue()));
        JsonObject device = JsonParser.parseString(app.server.dumpState(NUMBER)).getAsJsonObject().getAsJsonObject("device");
        assertEquals("token-1", device.get("fcm_token").getAsString());
    }
}

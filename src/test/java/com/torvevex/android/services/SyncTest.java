package com.torvevex.android.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.provider.CallLog.Calls;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torvevex.android.App;
import com.torvevex.android.AppRule;
import com.torvevex.android.CallLogProvider;
import com.torvevex.android.ContactsProvider;
import com.torvevex.android.TelephonyProvider;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import app.core.FriendsManager;
import app.core.PreferenceStore;
import app.core.RemoteConfig;
import app.core.SyncHelper;
import app.db.HistoryDbHelper;
import app.db.LocalProfileStore;
import app.db.PersonQueries;
import app.db.SmsDao;
import com.torvevex.android.api.models.FriendModel;
import com.torvevex.android.ui.activities.MainActivity;
import state.ErrorState;

/** Sync: the phone's contacts, call log and SMS reach the app's database and the server. */
@RunWith(RobolectricTestRunner.class)
public class SyncTest {

    private static final String NUMBER = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    private final Application context = RuntimeEnvironment.getApplication();
    private ContactsProvider contacts;

    @Before
    public void setUp() {
        app.register(NUMBER, "Ivan", "Petrov");
        app.grantPermissions();
        contacts = ContactsProvider.install();
        CallLogProvider.install();
        Map<String, String> console = new HashMap<>();
        console.put("fb_remote_pay_error", "{}");
        console.put("fb_remote_web_view_domains", "{}");
        console.put("fb_friends_list_show", "true");
        FirebaseRemoteConfig.getInstance().publish(console);
        app.connect();
    }

    /** The contact book the server holds for the user: first name to the numbers. */
    private JsonArray serverContacts() {
        return JsonParser.parseString(app.server.dumpState(NUMBER)).getAsJsonObject().getAsJsonArray("contacts");
    }

    private boolean serverHas(String firstName) {
        for (JsonElement contact : serverContacts()) {
            if (firstName.equals(((JsonObject) contact).get("firstName").getAsString())) return true;
        }
        return false;
    }

    /** Runs the IntentService the app started last, as the system would. */
    private void runStartedService(Class<? extends android.app.IntentService> type) {
        Intent started = shadowOf(context).getNextStartedService();
        assertEquals(type.getName(), started.getComponent().getClassName());
        Robolectric.buildIntentService(type, started).create().handleIntent();
    }

    /** The first full sync, as after a registration: started, run as the system would, and marked done. */
    private void runFirstFullSync() {
        App.getAppComponent().putLong(PreferenceStore.PrefKey.LAST_SYNC, -1L);
        SyncHelper.startSync(context);
        runStartedService(FullSyncService.class);
        app.await("the full sync", SyncHelper::hasSynced);
    }

    /** A contact added while the observer service runs is stored locally and uploaded. */
    @Test
    public void contactsChangeReachesServer() {
        Robolectric.buildService(ContactsObserverService.class, new Intent(context, ContactsObserverService.class)).create().startCommand(0, 1);
        long id = contacts.add("Anna Smirnova", "+7 916 555-11-22");
        app.idle();

        app.await("the contacts upload", () -> serverHas("Anna"));
        assertTrue(LocalProfileStore.getInstance().getProfileByLocalId(id).getId() > 0);
        JsonObject anna = serverContacts().get(0).getAsJsonObject();
        assertEquals("Smirnova", anna.get("lastName").getAsString());
        assertTrue(anna.get("phones").toString().contains("79165551122"));

        contacts.delete(id);
        app.idle();
        app.await("the contact removed locally", () -> LocalProfileStore.getInstance().getProfileByLocalId(id).getId() <= 0);
    }

    /** The first sync after registration: the whole book and call log are read, the book is uploaded, the sync is marked done. */
    @Test
    public void firstFullSync() {
        contacts.add("Oleg Ivanov", "+79031112233");
        CallLogProvider.add("+79035556677", Calls.INCOMING_TYPE, System.currentTimeMillis() - 60000, 42);

        runFirstFullSync();
        app.await("the contacts upload", () -> serverHas("Oleg"));
        HistoryDbHelper.HistoryEntry call = HistoryDbHelper.getInstance().getLatest();
        assertEquals(42, call.getDuration());
        assertTrue(call.getNumber().endsWith("9035556677"));
    }

    /** New calls in the phone's log are added to the app's call history. */
    @Test
    public void newCallsAreSynced() {
        CallLogProvider.add("+79035556677", Calls.OUTGOING_TYPE, System.currentTimeMillis() - 60000, 7);

        SyncCallsService.startSync(context);
        runStartedService(SyncCallsService.class);

        HistoryDbHelper.HistoryEntry call = HistoryDbHelper.getInstance().getLatest();
        assertEquals(7, call.getDuration());
        assertEquals(Calls.OUTGOING_TYPE, call.getType());
    }

    /** The phone's SMS store is read into the app's messages (a full read replaces what was stored). */
    @Test
    public void smsAreSynced() {
        TelephonyProvider.install();
        TelephonyProvider.receive("+79035556677", "See you at six", System.currentTimeMillis() - 60000);

        SyncSmsService.startSync(context, true);
        runStartedService(SyncSmsService.class);

        SmsDao.SmsMessage2 sms = SmsDao.getInstance().findLatest();
        assertEquals("See you at six", sms.getText());
        assertTrue(sms.getNumber().endsWith("9035556677"));
    }

    /** A contact saved under one word names its calls in the call log, where a search by that name finds them. */
    @Test
    public void oneWordContactNamesItsCalls() {
        contacts.add("Oleg", "+79031112233");
        CallLogProvider.add("+79031112233", Calls.INCOMING_TYPE, System.currentTimeMillis() - 60000, 42);

        runFirstFullSync();
        try (Cursor calls = HistoryDbHelper.getInstance().queryPage("oleg", 0, 10, HistoryDbHelper.HistoryEntry.HISTORY_TYPE_UNKNOWN)) {
            assertTrue(calls.moveToFirst());
            assertEquals("Oleg", PersonQueries.readPerson(calls).getLocalName());
        }
    }

    /**
     * Friends: with the friends list switched on remotely (as in each test here), the main screen starts the periodic friends sync at
     * once; of the server's users in the user's uploaded book, only those in the phone's book are kept.
     */
    @Test
    public void friendsSyncKeepsUsersOfThePhonesBook() {
        app.server.seedAccount("+79031112233", "Oleg", "Ivanov");
        app.server.seedAccount("+79037778899", "Clara", "Zetkina");
        app.server.seedContact(NUMBER, "Clara", "Zetkina", "+79037778899");
        contacts.add("Oleg Ivanov", "+79031112233");
        runFirstFullSync();
        app.await("the contacts upload", () -> serverHas("Oleg"));
        shadowOf(context).clearStartedServices();
        ShadowSystemClock.advanceBy(Duration.ofMinutes(66)); // the phone is up for over an interval: a sync is due

        app.launch();
        assertEquals(MainActivity.class, app.next().getClass());

        app.await("the friends sync", () -> FriendsManager.getInstance().getFriends().getValue() != null);
        List<FriendModel> friends = FriendsManager.getInstance().getFriends().getValue();
        assertEquals(1, friends.size());
        assertTrue(friends.get(0).getNumber().endsWith("9031112233"));
    }

    /** A new install's friends store loads empty before the first friends sync: nothing failed, so no error is shown. */
    @Test
    public void emptyFriendsStoreBeforeTheFirstSyncIsNoError() {
        App.getAppComponent().setFriendsConsentWasObtained(true);
        FriendsManager.getInstance();
        long loaded = System.currentTimeMillis() + 500;
        app.await("the friends store loaded", () -> System.currentTimeMillis() > loaded);
        assertFalse(FriendsManager.getInstance().getState().getValue() instanceof ErrorState);
    }
}

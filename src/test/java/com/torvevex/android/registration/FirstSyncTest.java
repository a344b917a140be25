package com.torvevex.android.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.PowerManager;
import android.provider.CallLog.Calls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.torvevex.android.App;
import com.torvevex.android.AppRule;
import com.torvevex.android.CallLogProvider;
import com.torvevex.android.ContactsProvider;
import com.torvevex.android.TelephonyProvider;
import com.torvevex.android.services.FullSyncService;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.TutorialActivity;

import app.core.PersonManager;
import app.core.PreferenceStore.PrefKey;
import app.core.SyncHelper;
import app.db.PhoneDao;

/** The first sync after registration: the tutorial reads the phone's data, loads persons and bans, then opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstSyncTest {

    private static final String NUMBER = "+79161234567";
    private static final String CALLER = "+79035556677";
    private static final String SENDER = "+79037778899";
    private static final String BANNED = "+79030001122";

    @Rule
    public final AppRule app = new AppRule();

    /**
     * A user just registered (no sync finished yet) opens the app: the start routes to the tutorial,
     * whose full sync reads contacts, call log and SMS; the numbers of the calls and messages get the server's
     * persons, the server's bans are stored, and the main screen opens.
     */
    @Test
    public void tutorialSyncsPhoneDataThenOpensMain() {
        Application context = RuntimeEnvironment.getApplication();
        app.register(NUMBER, "Ivan", "Petrov");
        App.getAppComponent().putLong(PrefKey.LAST_SYNC, -1L);
        app.grantPermissions();
        shadowOf(context).grantPermissions(Manifest.permission.READ_SMS);
        shadowOf(context.getSystemService(PowerManager.class)).setIgnoringBatteryOptimizations(context.getPackageName(), true);
        ContactsProvider.install().add("Oleg Ivanov", "+79031112233");
        CallLogProvider.install();
        CallLogProvider.add(CALLER, Calls.INCOMING_TYPE, System.currentTimeMillis() - 60000, 42);
        TelephonyProvider.install();
        TelephonyProvider.receive(SENDER, "Hello", System.currentTimeMillis() - 30000);
        app.server.seedProfile(CALLER, "Pavel", "Sidorov", "Moscow", "MTS", 4f);
        app.server.seedProfile(SENDER, "Maria", "Orlova", "Moscow", "Beeline", 4f);
        app.server.seedBan(NUMBER, BANNED);

        app.launch();
        assertEquals(TutorialActivity.class, app.next().getClass());
        Intent sync = shadowOf(context).getNextStartedService();
        assertEquals(FullSyncService.class.getName(), sync.getComponent().getClassName());
        Robolectric.buildIntentService(FullSyncService.class, sync).create().handleIntent();

        assertEquals(MainActivity.class, app.next().getClass());
        assertTrue(SyncHelper.hasSynced());
        assertTrue(App.getAppComponent().getLastNumbersSync() > 0);
        // the book's upload is a queued job that runs beside the persons and bans loads the main screen waits for
        app.await("the contacts upload", () -> app.server.dumpState(NUMBER).contains("Oleg"));
        assertTrue(PhoneDao.getInstance().getByNumber("79030001122").isBanned());
        assertEquals("Pavel Sidorov", PersonManager.getInstance().getPerson("79035556677", false).getAverageName());
        assertEquals("Maria Orlova", PersonManager.getInstance().getPerson("79037778899", false).getAverageName());
    }
}

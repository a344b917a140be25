package com.torvevex.android.receivers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.path.android.jobqueue.JobManager;
import com.path.android.jobqueue.JobStatus;
import com.torvevex.android.App;
import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.RegistrationActivity;

import java.lang.reflect.Field;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import app.core.NetworkGateway;
import app.core.PreferenceStore;
import app.db.PhoneDao;
import app.dialogs.BanDialog;

/** The system's broadcasts to the manifest's receivers: boot and connectivity. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundReceiversTest {

    @Rule
    public final AppRule app = new AppRule();

    private final Application context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager connectivity = context.getSystemService(ConnectivityManager.class);

    /**
     * After a reboot: the call-state receiver is registered again, a stale in-call state is cleared, and the
     * reminder of an unfinished registration is set again, and shows when it goes off.
     */
    @Test
    public void bootRestoresReceiverStateAndReminder() throws Exception {
        App.getAppComponent().setRegistrationNotCompletedNotificationTime(SystemClock.elapsedRealtime() + 600000);
        App.getAppComponent().setInCallMode(true);

        context.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        app.idle();

        boolean callReceiver = false;
        for (ShadowApplication.Wrapper wrapper : shadowOf(context).getRegisteredReceivers()) {
            callReceiver |= wrapper.getBroadcastReceiver() instanceof CallReceiver && wrapper.getIntentFilter().hasAction("android.intent.action.PHONE_STATE");
        }
        assertTrue(callReceiver);
        assertFalse(App.getAppComponent().getBoolean(PreferenceStore.PrefKey.IN_CALL_MODE, false));

        AlarmManager alarms = context.getSystemService(AlarmManager.class);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        app.idle();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
    }

    /** Offline at the start, the app waits on its offline screen; once the phone is online again it goes on to registration. */
    @Test
    public void connectivityChangeResumesStart() {
        App.getAppComponent().putInt(PreferenceStore.PrefKey.INTRO_STATE, 2);
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);

        View offline = app.launch().findViewById(R.id.torvevexOfflineView);
        app.await("the offline screen", () -> offline.getVisibility() == View.VISIBLE);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(RegistrationActivity.class, app.next().getClass());
    }

    /**
     * The job queue: a ban made offline is stored at once and waits in the queue; once the phone is online
     * again the queued job sends it to the server.
     */
    @Test
    public void connectivityChangeSendsQueuedJobs() {
        android.net.NetworkInfo online = banOffline();

        shadowOf(connectivity).setActiveNetworkInfo(online);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.await("the queued ban", () -> app.server.dumpState("+79161234567").contains("79035556677"));
    }

    /**
     * The queue keeps a job not yet sent across a restart: the process's queue ends, the app builds its
     * gateway anew (a new JobManager over the same database), and once online that queue sends the ban.
     */
    @Test
    public void queuedJobOutlivesRestart() throws Exception {
        android.net.NetworkInfo online = banOffline();

        Field queue = NetworkGateway.class.getDeclaredField("httpClient");
        queue.setAccessible(true);
        ((JobManager) queue.get(NetworkGateway.getInstance())).stop();
        Field instance = NetworkGateway.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        NetworkGateway.getInstance();

        shadowOf(connectivity).setActiveNetworkInfo(online);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.await("the ban queued before the restart", () -> app.server.dumpState("+79161234567").contains("79035556677"));
    }

    /** A registered user offline bans a number in BanDialog; the ban waits in the queue. Returns the network. */
    private android.net.NetworkInfo banOffline() {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        app.launch();
        Activity main = app.next();
        android.net.NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        context.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

        BanDialog dialog = BanDialog.createBanDialog("+79035556677", "", main, null);
        dialog.show();
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        app.await("the ban stored", () -> PhoneDao.getInstance().getByNumber("79035556677").isBanned());
        app.await("the job waiting for the network", () -> JobStatus.WAITING_NOT_READY == NetworkGateway.getInstance().fetchAsync("ban").toBlocking().first());
        assertFalse(app.server.dumpState("+79161234567").contains("79035556677"));
        return online;
    }
}

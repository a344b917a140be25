package com.torvevex.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;

import org.junit.rules.ExternalResource;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.internal.ClassTracker;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import apiserver.ApiServer;
import app.core.DomainResolver;
import app.core.PreferenceStore;
import app.core.SettingsHelper;
import app.db.DomainDao;
import app.util.ActivityNavigator;

/**
 * Test support for every test that runs the app from its start (a helper, with no tests of its own).
 * Robolectric has already created the real App (App.onCreate, AppCore.initialize) when the rule starts.
 * Before each test it starts the local API server ({@link #server}) and points the app at it through the
 * app's own setting, the DEFAULT domain row that DomainResolver falls back to; after it, it stops the
 * server and clears the app's singletons, so that the next test starts like a new process.
 * Use: {@code @Rule public final AppRule app = new AppRule();} then {@link #launch()}, {@link #next()},
 * {@link #register}, {@link #grantPermissions()}, {@link #connect()}, {@link #await}.
 */
public class AppRule extends ExternalResource {

    /** How long {@link #await} waits for the app's background work. */
    private static final long TIMEOUT_MS = 30000;

    public final ApiServer server = new ApiServer();

    @Override
    protected void before() throws Throwable {
        server.start();
        DomainDao.getInstance().updateByType(new DomainDao.DomainEntry(server.getBaseUrl(), "DEFAULT"));
    }

    @Override
    protected void after() {
        // the app's pending background work (Rx timers and io tasks) ends with the test, as with its process:
        // a task still running could otherwise build a new singleton for the next test after the clearing
        rx.schedulers.Schedulers.shutdown();
        server.stop();
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (thread.getName().startsWith("Rx")) {
                try {
                    thread.join(TIMEOUT_MS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
            }
        }
        clearSingletons();
        // an after-call card that a test's call opened and nothing built ends with the process, as its flag does
        ActivityNavigator.afterCallShown = false;
        rx.schedulers.Schedulers.start();
    }

    /**
     * Starts the app as the home screen does: the MAIN/LAUNCHER intent, resolved by the package manager to
     * the enabled launcher alias (MainAliasDefault), builds its target (StartProxyActivity) and returns it,
     * created, resumed and visible; {@link #next()} gives the screen it routes to.
     */
    public Activity launch() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(intent, 0).activityInfo;
        intent.setClassName(launcher.packageName, launcher.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return start(launcher.targetActivity, intent);
    }

    /** Waits until the app starts another activity, then builds that one (created, resumed, visible). */
    public Activity next() {
        Intent[] started = new Intent[1];
        await("an activity to be started", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return start(started[0].getComponent().getClassName(), started[0]);
    }

    private Activity start(String className, Intent intent) {
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(className);
            Activity activity = Robolectric.buildActivity(type, intent).setup().get();
            idle();
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Stores an installed, registered user of the number, known to the server, the way the app stores a
     * registration: RegistrationActivity's successful auth check (SettingsHelper.saveProfile with the
     * server's profile id, token, device id and number, then the defaults and flags it writes), the
     * finished intro and the first sync's time (SyncHelper).
     */
    public void register(String number, String firstName, String lastName) {
        server.seedAccount(number, firstName, lastName);
        com.google.gson.JsonObject account = com.google.gson.JsonParser.parseString(server.dumpState(number)).getAsJsonObject();
        SettingsHelper.saveProfile(account.get("id").getAsLong(), account.get("token").getAsString(),
                account.get("deviceId").getAsLong(), account.get("phone").getAsString());
        SettingsHelper.resetDefaults();
        PreferenceStore settings = App.getAppComponent();
        settings.putLong(PreferenceStore.PrefKey.INSTALL_TIME, System.currentTimeMillis());
        settings.putBoolean(PreferenceStore.PrefKey.REGISTRATION_IN_PROGRESS, false);
        settings.putBoolean(PreferenceStore.PrefKey.IS_NEW_USER, false);
        settings.putBoolean(PreferenceStore.PrefKey.REG_AUTH_SUCCESS, true);
        settings.putInt(PreferenceStore.PrefKey.INTRO_STATE, 2);
        settings.putLong(PreferenceStore.PrefKey.LAST_SYNC, System.currentTimeMillis());
    }

    /**
     * Grants what the start asks a user for (Permissions.requestMissingPermissions without SMS, and
     * MainActivity's battery optimization exemption), as a user who went through the app's requests has it.
     */
    public void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.os.PowerManager.class))
                .setIgnoringBatteryOptimizations(RuntimeEnvironment.getApplication().getPackageName(), true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CALL_PHONE, Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG,
                Manifest.permission.ANSWER_PHONE_CALLS, Manifest.permission.POST_NOTIFICATIONS);
    }

    /**
     * Waits until the app has found its server, as a running app has before its background work
     * (push, sync, jobs) calls it: ApiClient's base URL applied, which DomainResolver's listener
     * reports (ProxyFragment waits for it the same way).
     */
    public void connect() {
        boolean[] ready = new boolean[1];
        DomainResolver.getInstance().registerListener(() -> ready[0] = true);
        await("the app's base URL", () -> ready[0]);
        DomainResolver.getInstance().registerListener(null);
    }

    /** Runs what is due on the main looper. */
    public void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Waits for the app's background work (Rx io threads, the local server) until done holds: runs the
     * main looper, lets its clock follow real time, and polls, failing after a timeout.
     */
    public void await(String what, BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (true) {
            idle();
            if (done.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Robolectric keeps one class loader for all tests, so the app's singletons (AppCore, ApiClient,
     * DatabaseHelper, the DAOs...) would carry the last test's context, database and server into the next.
     * Each loaded class of the app's own output whose static, non-final field holds an instance of it is
     * cleared, as a new process would have it.
     */
    private static void clearSingletons() {
        ClassTracker loader = (ClassTracker) AppRule.class.getClassLoader();
        String app = AppRule.class.getClassLoader().getResource("com/torvevex/android/App.class").getPath();
        Path classes = new File(app.substring(0, app.length() - "com/torvevex/android/App.class".length())).toPath();
        List<String> names;
        try (Stream<Path> files = Files.walk(classes)) {
            names = files.map(p -> classes.relativize(p).toString()).filter(n -> n.endsWith(".class"))
                    .map(n -> n.substring(0, n.length() - 6).replace(File.separatorChar, '.')).collect(Collectors.toList());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
        for (String name : names) {
            if (!loader.isClassLoaded(name)) continue;
            try {
                Class<?> type = Class.forName(name, false, AppRule.class.getClassLoader());
                for (Field field : type.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) && !Modifier.isFinal(mod) && field.getType() == type) {
                        field.setAccessible(true);
                        field.set(null, null);
                    }
                }
            } catch (ReflectiveOperationException | LinkageError ignored) {
            }
        }
    }
}

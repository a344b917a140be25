package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.services.MyFirebaseMessagingService;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.PurchaseActivity;
import com.torvevex.android.ui.activities.StartProxyActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import api.ApiClient;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import apiserver.ApiServer;
import app.db.DomainDao;

/**
 * Remote config and the API domain: the values of the Remote Config fetch reach RemoteConfig, and
 * DomainResolver points the app at another server after the probe, a remote value, a push or a deep link.
 */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigAndDomainTest {

    @Rule
    public final AppRule app = new AppRule();

    /** A second API server on another loopback port. */
    private final ApiServer other = new ApiServer();

    @After
    public void tearDown() {
        other.stop();
    }

    private static String domain(String type) {
        DomainDao.DomainEntry entry = DomainDao.getInstance().findByType(type);
        return entry == null ? null : entry.getText();
    }

    private static Map<String, String> config(String... keysAndValues) {
        Map<String, String> values = new HashMap<>();
        values.put("fb_remote_pay_error", "{}");
        values.put("fb_remote_web_view_domains", "{\"domain\":\"https://pay.example\",\"paywall_home\":\"home\"}");
        for (int i = 0; i < keysAndValues.length; i += 2) values.put(keysAndValues[i], keysAndValues[i + 1]);
        return values;
    }

    /** The fetched values set the app's flags and links; without a remote domain the probed default server is used. */
    @Test
    public void remoteValuesReachTheApp() {
        FirebaseRemoteConfig.getInstance().publish(config("fb_friends_list_show", "true", "fb_icon_store_show", "false",
                "fb_pay_wall_type", "BILLING", "fb_main_menu_state", "2", "fb_remote_pay_show_webpayment", "yes"));
        app.connect();

        RemoteConfig config = RemoteConfig.getInstance();
        assertTrue(config.isFriendsListShow());
        assertFalse(config.isIconStoreShow());
        assertEquals("BILLING", config.getPayWallType());
        assertEquals(2, config.getMainMenuState());
        assertTrue(config.getPayShowWebpayment());
        assertEquals("https://pay.example", config.getDomain());
        assertEquals("home", config.getHomePath());
        assertEquals(app.server.getBaseUrl(), ApiClient.getInstance().getRootUrl());
    }

    /** With the remote domain switched on, the app takes the domain that Remote Config names. */
    @Test
    public void remoteDomainIsUsed() throws Exception {
        other.start();
        FirebaseRemoteConfig.getInstance().publish(config("fb_remote_server_domain_primary", "true",
                "fb_remote_server_domain_key", other.getBaseUrl()));
        app.connect();

        assertEquals(other.getBaseUrl(), ApiClient.getInstance().getRootUrl());
        assertEquals(other.getBaseUrl(), domain("FAVORITE"));
    }

    /**
     * The probe: a favourite domain that no longer answers is passed over for the next stored one that does
     * (a pushed domain, then a deep link's, then the remote and the default), and that one becomes the favourite.
     */
    @Test
    public void deadFavoriteFailsOver() throws Exception {
        other.start();
        ApiServer gone = new ApiServer().start();
        String dead = gone.getBaseUrl();
        gone.stop();
        DomainDao.getInstance().setFavorite(new DomainDao.DomainEntry(dead, "FAVORITE"));
        DomainDao.getInstance().updateByType(new DomainDao.DomainEntry(other.getBaseUrl(), "DEEPLINK"));
        app.connect();

        assertEquals(other.getBaseUrl(), ApiClient.getInstance().getRootUrl());
        // the probe stores the favourite on its io thread just after it hands the domain on, so it may come after the base URL
        app.await("the new favourite", () -> other.getBaseUrl().equals(domain("FAVORITE")));
    }

    /** A push of type URL re-points the app at the pushed server once it answers the probe; it shows no notification. */
    @Test
    public void urlPushRepointsApi() throws Exception {
        other.start();
        app.connect();
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        Bundle bundle = new Bundle();
        bundle.putString("type", "URL");
        bundle.putString("url", other.getBaseUrl());
        service.onMessageReceived(new RemoteMessage(bundle));

        app.await("the pushed domain", () -> other.getBaseUrl().equals(ApiClient.getInstance().getRootUrl()));
        assertEquals(other.getBaseUrl(), domain("PUSH"));
        assertEquals(other.getBaseUrl(), domain("FAVORITE"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
    }

    /** A fetch without the pay errors and web view domains still sets the flags that the later loaders read. */
    @Test
    public void remoteValuesReachTheAppWithoutPayErrors() {
        Map<String, String> values = new HashMap<>();
        values.put("fb_friends_list_show", "true");
        values.put("fb_main_menu_state", "2");
        FirebaseRemoteConfig.getInstance().publish(values);
        app.connect();

        assertTrue(RemoteConfig.getInstance().isFriendsListShow());
        assertEquals(2, RemoteConfig.getInstance().getMainMenuState());
    }

    /** A deep link with an empty domain clears the stored deep-link domain. */
    @Test
    public void emptyDeepLinkClearsItsDomain() {
        DomainDao.getInstance().updateByType(new DomainDao.DomainEntry(app.server.getBaseUrl(), "DEEPLINK"));
        DomainResolver.getInstance().handleDeeplink("sampleapp://getapi?x=");
        app.await("the deep-link domain cleared", () -> domain("DEEPLINK") == null);
    }

    /** A deep link that names a server the app does not know leaves the API where it is. */
    @Test
    public void deepLinkToUnknownServerIgnored() throws Exception {
        other.start();
        app.connect();
        RxJavaHooks.setOnIOScheduler(scheduler -> Schedulers.immediate());
        try {
            DomainResolver.getInstance().handleDeeplink("sampleapp://getapi?x=" + other.getBaseUrl());
        } finally {
            RxJavaHooks.setOnIOScheduler(null);
        }
        app.idle();
        assertEquals(app.server.getBaseUrl(), ApiClient.getInstance().getRootUrl());
        assertNull(domain("DEEPLINK"));
    }

    /** A push's my-profile value opens the own profile once: back on the main screen, the tab the user chose stays. */
    @Test
    public void pushOpensOwnProfileOnce() {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        Robolectric.buildActivity(StartProxyActivity.class, new Intent().putExtra(RuntimeEnvironment.getApplication().getString(R.string.notification_custom_my_profile), "1")).setup();
        Intent[] started = new Intent[1];
        app.await("the main screen started", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        ViewPager pager = main.get().findViewById(R.id.viewPager);
        app.await("the own profile tab", () -> pager.getCurrentItem() == 4);

        main.get().findViewById(R.id.menuMain).performClick();
        app.idle();
        main.pause().resume();
        app.idle();
        assertEquals(0, pager.getCurrentItem());
    }

    /**
     * The start's deep links and extras: getapi re-points the API at the linked server, store_open opens the main
     * screen on the purchases, a profilePaywall push on the own profile's paywall, calls, sms and contacts pushes on
     * their tabs.
     */
    @Test
    public void startDeepLinks() throws Exception {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        // store_open first, while the app's server knows the user (the other server would send them to the registration).
        Robolectric.buildActivity(StartProxyActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://store_open"))).setup();
        assertEquals(MainActivity.class, app.next().getClass());
        assertEquals(PurchaseActivity.class, app.next().getClass());
        // a push's profilePaywall value: the main screen opens the own profile, then sends its paywall broadcast
        boolean[] paywall = new boolean[1];
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                paywall[0] = true;
            }
        }, new IntentFilter("action_open_paywall"));
        ViewPager pager = pushStart(R.string.notification_custom_my_profile_paywall).findViewById(R.id.viewPager);
        app.await("the own profile tab", () -> pager.getCurrentItem() == 4);
        app.await("the paywall broadcast", () -> paywall[0]);
        // calls, sms and contacts values: the main screen opens on that tab, the contacts on their page of tab 1
        ViewPager calls = pushStart(R.string.notification_custom_calls).findViewById(R.id.viewPager);
        app.await("the calls tab", () -> calls.getCurrentItem() == 1);
        ViewPager sms = pushStart(R.string.notification_custom_sms).findViewById(R.id.viewPager);
        app.await("the SMS tab", () -> sms.getCurrentItem() == 2);
        Activity main = pushStart(R.string.notification_custom_contacts);
        app.await("the contacts page", () -> ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem() == 1
                && main.findViewById(R.id.comboPager) != null && ((ViewPager) main.findViewById(R.id.comboPager)).getCurrentItem() == 1);

        other.start();
        // the linked server is one the app knows: a push named it before
        DomainDao.getInstance().updateByType(new DomainDao.DomainEntry(other.getBaseUrl(), "PUSH"));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("sampleapp://getapi?x=" + other.getBaseUrl()));
        Robolectric.buildActivity(StartProxyActivity.class, link).setup();
        app.await("the linked domain", () -> other.getBaseUrl().equals(ApiClient.getInstance().getRootUrl()));
        assertEquals(other.getBaseUrl(), domain("DEEPLINK"));
    }

    /** Starts the app as a push with a value under the key does; returns the main screen it opens. */
    private Activity pushStart(int key) {
        Robolectric.buildActivity(StartProxyActivity.class, new Intent().putExtra(RuntimeEnvironment.getApplication().getString(key), "1")).setup();
        return app.next();
    }
}

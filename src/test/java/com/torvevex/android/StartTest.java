package com.torvevex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.torvevex.android.ui.activities.IntroActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.StartProxyActivity;
import com.torvevex.android.ui.fragments.MainFragment;

import app.db.DomainDao;

/** The program's start: the launcher's routing for a new install and for a registered user. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private static final String NUMBER = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    /**
     * A new install: the launcher routes to the intro, once the app has found its server through the
     * DEFAULT domain (the probed domain becomes the favourite); accepting asks for the overlay permission.
     */
    @Test
    public void newInstallStartsAtIntroAndPermission() {
        app.launch();
        Activity intro = app.next();

        assertEquals(IntroActivity.class, intro.getClass());
        // the probe stores the favourite on its io thread just after it hands the domain on, so it may come after the routing
        app.await("the probed favourite", () -> DomainDao.getInstance().findByType("FAVORITE") != null
                && app.server.getBaseUrl().equals(DomainDao.getInstance().findByType("FAVORITE").getText()));
        intro.findViewById(R.id.allowView).performClick();
        assertEquals(View.VISIBLE, intro.findViewById(R.id.widgetView).getVisibility());
    }

    /** Installed and registered, permissions granted: MainActivity with its eight tabs, on the home tab. */
    @Test
    public void registeredReachesMainTabs() {
        app.register(NUMBER, "Ivan", "Petrov");
        app.grantPermissions();
        app.launch();
        Activity main = app.next();

        assertEquals(MainActivity.class, main.getClass());
        ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(8, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(resumed((FragmentActivity) main) instanceof MainFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.menuView).getVisibility());
    }

    /** Registered but without the phone permissions: the permission screen, whose button goes on once they are granted. */
    @Test
    public void registeredWithoutPermissionsAsksForThem() {
        app.register(NUMBER, "Ivan", "Petrov");
        Activity start = app.launch();

        View button = start.findViewById(R.id.requestPermissionView);
        assertNotNull(button);
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        app.grantPermissions();
        button.performClick();
        assertEquals(MainActivity.class, app.next().getClass());
    }

    /** The permission screen turned (recreated from its saved state) still holds one page, not two on top of each other. */
    @Test
    public void permissionScreenKeepsOnePageWhenRecreated() {
        app.register(NUMBER, "Ivan", "Petrov");
        ActivityController<StartProxyActivity> start = Robolectric.buildActivity(StartProxyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StartProxyActivity.class)).setup();
        app.idle();
        start.recreate();
        app.idle();
        assertEquals(1, start.get().getSupportFragmentManager().getFragments().size());
    }

    private static Fragment resumed(FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment.isResumed() && fragment.getUserVisibleHint()) return fragment;
        }
        return null;
    }
}

package com.torvevex.android.ui.fragments;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.torvevex.android.App;
import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.MainActivity;

import java.util.Map;

import app.core.PreferenceStore;

/** The one-time hints (TutorialManager over highlight's Highlighter) and the rate-app prompt (RateAppManager). */
@RunWith(RobolectricTestRunner.class)
public class TutorialsTest {

    private static final String ME = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    /** The highlight tour over the activity, or null. */
    private static View highlight(MainActivity main) {
        ViewGroup root = (ViewGroup) main.getWindow().getDecorView();
        for (int i = 0; i < root.getChildCount(); i++) {
            if (root.getChildAt(i).getClass().getName().equals("highlight.HighlightView")) return root.getChildAt(i);
        }
        return null;
    }

    /** A user who has just registered (onboarding on), with the settings hints switched on remotely: shown on the first visit of the settings tab, not again. */
    @Test
    public void settingsHintsShownOnce() {
        app.register(ME, "Ivan", "Petrov");
        App.getAppComponent().setOnboarding();
        Context context = RuntimeEnvironment.getApplication();
        FirebaseRemoteConfig.getInstance().publish(Map.of(context.getString(R.string.fb_remote_pay_error), "{}",
                context.getString(R.string.fb_remote_web_view_domains), "", context.getString(R.string.fb_onboarding_settings), "true"));
        app.grantPermissions();
        app.launch();
        MainActivity main = (MainActivity) app.next();
        main.findViewById(R.id.menuSettings).performClick();
        app.await("the settings hints", () -> highlight(main) != null);
        // The first hint's row (advanced features) is on screen, not below the scroll area.
        assertTrue(main.findViewById(R.id.numbSettingAdvancedFunctions).getGlobalVisibleRect(new Rect()));
        View tour = highlight(main);
        for (int step = 0; step < 3 && highlight(main) != null; step++) {
            tour.performClick();
            app.idle();
        }
        assertNull(highlight(main));
        assertTrue(App.getAppComponent().isOnboardingSettings());

        main.findViewById(R.id.menuMain).performClick();
        app.idle();
        main.findViewById(R.id.menuSettings).performClick();
        app.await("the settings tab again", () -> main.findViewById(R.id.numbSettingBlocks).isShown());
        app.idle();
        assertNull(highlight(main));
    }

    /** The rate prompt with a review typed and sent: it closes and the next prompt waits. */
    @Test
    public void ratePromptReviewSent() {
        ActivityController<MainActivity> controller = mainInstalledTwoDaysAgo();
        controller.pause().resume().postResume();
        app.await("the rate prompt", () -> controller.get().getSupportFragmentManager().findFragmentByTag("rate_dialog") != null);
        DialogFragment prompt = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("rate_dialog");
        ((TextView) prompt.getDialog().findViewById(R.id.commentText)).setText("Good app");
        prompt.getDialog().findViewById(R.id.actionSendReview).performClick();
        app.await("the prompt closed", () -> controller.get().getSupportFragmentManager().findFragmentByTag("rate_dialog") == null);
        assertTrue(App.getAppComponent().getNextRateTime() > System.currentTimeMillis());
    }

    /** Installed from an apk two days ago: the rate prompt comes on the second return to the main screen; closed, it waits. */
    @Test
    public void ratePromptAskedAndPostponedWhenClosed() {
        ActivityController<MainActivity> controller = mainInstalledTwoDaysAgo();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("rate_dialog"));

        controller.pause().resume().postResume();
        app.await("the rate prompt", () -> controller.get().getSupportFragmentManager().findFragmentByTag("rate_dialog") != null);
        assertTrue(App.getAppComponent().isRateQuestion());
        DialogFragment prompt = (DialogFragment) controller.get().getSupportFragmentManager().findFragmentByTag("rate_dialog");
        prompt.getDialog().findViewById(R.id.actionClose).performClick();
        app.await("the prompt closed", () -> controller.get().getSupportFragmentManager().findFragmentByTag("rate_dialog") == null);
        assertTrue(App.getAppComponent().getNextRateTime() > System.currentTimeMillis());

        controller.pause().resume().postResume();
        app.idle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag("rate_dialog"));
    }

    /** A registered user's main screen, started by the app, of an install made from an apk two days ago. */
    private ActivityController<MainActivity> mainInstalledTwoDaysAgo() {
        app.register(ME, "Ivan", "Petrov");
        App.getAppComponent().putLong(PreferenceStore.PrefKey.INSTALL_TIME, System.currentTimeMillis() - 2 * 86400000L);
        RuntimeEnvironment.getApplication().getPackageManager()
                .setInstallerPackageName(RuntimeEnvironment.getApplication().getPackageName(), "com.android.packageinstaller");
        app.grantPermissions();
        app.launch();
        Intent[] started = new Intent[1];
        app.await("the main screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        app.idle();
        return controller;
    }
}

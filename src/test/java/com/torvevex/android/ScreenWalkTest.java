package com.torvevex.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import com.torvevex.android.services.FullSyncService;
import com.torvevex.android.ui.activities.MainActivity;

/**
 * The way in from the start on a phone of 360 x 740 dp, by touch: intro, sign-in, tutorial and the main tabs.
 * On each screen every control or text the app shows must have a size, lie on the window (or in a scrolling
 * parent) and, if it takes touches, get a touch at its centre; each step is a touch dispatched to the window.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {

    private static final String NUMBER = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    @Test
    public void walkFromStartByTouch() {
        app.launch();
        Activity intro = app.next();
        tap(intro, R.id.allowView);
        tap(intro, R.id.allowWidget);
        shadowOf(intro).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_CANCELED, null);

        Activity registration = app.next();
        app.await("the ways to sign in", () -> registration.findViewById(R.id.whLoginView).isShown());
        tap(registration, R.id.whLoginView);
        tap(registration, R.id.btnSend);
        Intent messenger = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        app.server.receiveBotMessage(NUMBER, messenger.getData().getQueryParameter("text"));
        shadowOf(registration).receiveResult(messenger, Activity.RESULT_CANCELED, null);

        app.grantPermissions();
        check(app.next());
        Robolectric.buildIntentService(FullSyncService.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
                .create().handleIntent();
        Activity main = app.next();
        assertEquals(MainActivity.class, main.getClass());
        int[] tabs = {R.id.menuHistory, R.id.menuSms, R.id.menuProfile, R.id.menuSettings, R.id.menuMain};
        for (int tab : tabs) tap(main, tab);
    }

    /** Checks the screen, then touches the view's centre as a finger does (down, up) and lets the app answer. */
    private void tap(Activity screen, int id) {
        check(screen);
        View view = screen.findViewById(id);
        View root = screen.getWindow().getDecorView();
        Rect place = place(view);
        View reached = target(root, place.centerX(), place.centerY());
        assertTrue(name(view) + " is not reached by a touch, " + name(reached) + " takes it",
                reached == view || isAncestor(view, reached));
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent event = MotionEvent.obtain(now, now, action, place.centerX(), place.centerY(), 0);
            root.dispatchTouchEvent(event);
            event.recycle();
        }
        app.idle();
    }

    /** Fails with the list of shown controls that are 0 px, off the window, or covered where they take touches. */
    private void check(Activity screen) {
        app.idle();
        View root = screen.getWindow().getDecorView();
        List<String> faults = new ArrayList<>();
        check(root, root, place(root), faults);
        assertTrue(screen.getLocalClassName() + ": " + faults, faults.isEmpty());
    }

    private void check(View root, View view, Rect window, List<String> faults) {
        if (view.getVisibility() != View.VISIBLE) return;
        View scroller = scroller(view);
        if (scroller != null && !Rect.intersects(place(scroller), window)) return; // another page of a pager or list
        Rect place = place(view);
        if (isControl(view) && !underOverlay(view, place)) {
            if (view.getWidth() == 0 || view.getHeight() == 0) faults.add(name(view) + " is 0 px");
            else if (scroller == null && !window.contains(place)) faults.add(name(view) + " is off the window at " + place.toShortString());
            else if (view.isClickable() && place.intersect(window) && (scroller == null || place.intersect(place(scroller)))) {
                View reached = target(root, place.centerX(), place.centerY());
                if (reached != view && !isAncestor(view, reached) && !isAncestor(reached, view)) faults.add(name(view) + " is covered by " + name(reached));
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) check(root, ((ViewGroup) view).getChildAt(i), window, faults);
        }
    }

    /** A view of the app's own that a user sees or touches: clickable, a text with words, or an image with a picture. */
    private static boolean isControl(View view) {
        if (view.getId() == View.NO_ID || view.getId() >>> 24 != 0x7f) return false;
        if (view.isClickable()) return true;
        if (view instanceof TextView) return ((TextView) view).getText().length() > 0;
        return view instanceof ImageView && ((ImageView) view).getDrawable() != null;
    }

    /** Whether a view drawn later with a background of its own (a page or overlay that code shows) covers the whole view. */
    private static boolean underOverlay(View view, Rect place) {
        for (View child = view; child.getParent() instanceof ViewGroup; child = (View) child.getParent()) {
            ViewGroup parent = (ViewGroup) child.getParent();
            for (int i = parent.indexOfChild(child) + 1; i < parent.getChildCount(); i++) {
                View later = parent.getChildAt(i);
                if (later.getVisibility() == View.VISIBLE && later.getBackground() != null && place(later).contains(place)) return true;
            }
        }
        return false;
    }

    /** The view a touch at (x, y) goes to, as ViewGroup hands it on: the topmost child there that takes touches. */
    private static View target(View view, int x, int y) {
        if (view.getVisibility() != View.VISIBLE || !place(view).contains(x, y)) return null;
        if (view instanceof ViewGroup) {
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View child = target(((ViewGroup) view).getChildAt(i), x, y);
                if (child != null) return child;
            }
        }
        return view.isClickable() || view.isLongClickable() ? view : null;
    }

    private static View scroller(View view) {
        for (Object parent = view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent instanceof ScrollView || parent instanceof NestedScrollView || parent instanceof AbsListView
                    || parent instanceof RecyclerView || parent instanceof ViewPager) return (View) parent;
        }
        return null;
    }

    private static boolean isAncestor(View ancestor, View view) {
        for (Object parent = view == null ? null : view.getParent(); parent instanceof View; parent = ((View) parent).getParent()) {
            if (parent == ancestor) return true;
        }
        return false;
    }

    private static Rect place(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String name(View view) {
        if (view == null) return "nothing";
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + id;
    }
}

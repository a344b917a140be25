package com.torvevex.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.ui.fragments.PersonFragment;

/** The user's own name edited from the own profile (EditProfileActivity). */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    @Rule
    public final AppRule app = new AppRule();

    /** The editor shows the own name; the name typed there is sent when the screen is left, and the own profile shows it once it has reached the server. */
    @Test
    public void nameEditedFromOwnProfile() {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        app.launch();
        // The home screen is built here, not by app.next(), so that it can be paused and resumed around the editor.
        Intent[] started = new Intent[1];
        app.await("the home screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, started[0]).setup();
        Activity main = home.get();
        app.connect();
        ((EditText) main.findViewById(R.id.numberView)).setText("+79161234567");
        main.findViewById(R.id.searchView).performClick();
        ViewPager pager = main.findViewById(R.id.viewPager);
        app.await("the own profile tab", () -> pager.getCurrentItem() == 4);
        View profile = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonFragment).findFirst().get().getView();
        TextView name = profile.findViewById(R.id.nameText);
        app.await("the own name", () -> "Ivan Petrov".equals(name.getText().toString()));

        profile.findViewById(R.id.actionEditProfile).performClick();
        home.pause();
        Activity editor = app.next();
        EditText nameView = editor.findViewById(R.id.nameView);
        assertEquals("Ivan Petrov", nameView.getText().toString());
        nameView.setText("Ivan Sidorov");
        // The profile comes back at once, as when the editor is left, while the update may not have reached the server.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(editor);
        home.resume();
        app.await("the name shown", () -> "Ivan Sidorov".equals(name.getText().toString()));
        assertTrue(app.server.dumpState("+79161234567").contains("Sidorov"));
    }
}

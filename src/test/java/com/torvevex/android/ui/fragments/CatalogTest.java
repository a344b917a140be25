package com.torvevex.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.NumWorksActivity;
import com.torvevex.android.ui.activities.ProfileActivity;

import java.util.Arrays;
import java.util.Map;

/** Tab 7 and NumWorksActivity: the catalog of numbers from the server, and where its rows lead. */
@RunWith(RobolectricTestRunner.class)
public class CatalogTest {

    @Rule
    public final AppRule app = new AppRule();

    private static Map<String, Object> item(long id, String name, float index) {
        return Map.of("id", id, "name", name, "index", index, "photo", "");
    }

    private static void awaitRows(AppRule app, RecyclerView list, int rows) {
        app.await(rows + " catalog rows", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
    }

    /** Categories sorted by name, each a header with its count and its people; a person opens its profile, loaded by id, the info card the catalog screen. */
    @Test
    public void catalogFromServerOpensProfilesAndInfo() {
        app.register("+79161234567", "Ivan", "Petrov");
        long plumber = app.server.seedProfile("+79035550101", "Oleg", "Plumber", "Moscow", "MTS", 4.5f);
        long doctor = app.server.seedProfile("+79035550202", "Anna", "Doctor", "Moscow", "MTS", 5f);
        app.server.setConfig("catalog", Arrays.asList(
                Map.of("name", "Plumbers", "catalogId", 2, "list", Arrays.asList(item(plumber, "Oleg  Plumber", 4.5f))),
                Map.of("name", "Doctors", "catalogId", 1, "list", Arrays.asList(item(doctor, "Anna Doctor", 5f)))));
        app.grantPermissions();
        app.launch();
        MainActivity main = (MainActivity) app.next();
        main.showSearchScreen();
        app.idle();
        RecyclerView list = main.findViewById(R.id.rvCatalog);
        // info card, then per category its header and one row of people, then the add-category button
        awaitRows(app, list, 6);
        app.idle();
        assertEquals("Doctors", ((TextView) list.getChildAt(1).findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("1", ((TextView) list.getChildAt(1).findViewById(R.id.tvAmount)).getText().toString());
        list.scrollToPosition(4);
        app.idle();
        View plumbers = list.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.person_index_0);
        assertEquals("Oleg Plumber", ((TextView) plumbers.findViewById(R.id.tvTitle)).getText().toString());

        plumbers.performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(plumber, profile.getLongExtra("extra_profile_id", 0));
        ProfileActivity person = Robolectric.buildActivity(ProfileActivity.class, profile).setup().get();
        app.await("the tapped person's profile", () -> "Oleg Plumber".equals(((TextView) person.findViewById(R.id.nameText)).getText().toString()));

        list.scrollToPosition(0);
        app.idle();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(NumWorksActivity.class.getName(), info.getComponent().getClassName());
        NumWorksActivity screen = Robolectric.buildActivity(NumWorksActivity.class, info).setup().get();
        awaitRows(app, screen.findViewById(R.id.rvCatalog), 6);
    }
}

package com.torvevex.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.PurchaseActivity;

/** The caller profile's friends-of-friends request, its share, and its paid lock on hidden names. */
@RunWith(RobolectricTestRunner.class)
public class ProfileExtrasTest {

    private static final String NUMBER = "+79031112233";
    private static final String USER = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    /** The profile of a user with contacts shows the friends-of-friends card; its dialog sends the request to the server. */
    @Test
    public void friendsOfFriendsRequest() {
        app.server.seedAccount(NUMBER, "Anna", "Smirnova");
        app.server.seedContact(NUMBER, "Boris", "Kozlov", "+79035550000");
        Activity person = openProfile();
        assertEquals(View.VISIBLE, person.findViewById(R.id.fofView).getVisibility());

        person.findViewById(R.id.fofViewLayout).performClick();
        app.idle();
        View dialog = ((FragmentActivity) person).getSupportFragmentManager().findFragmentByTag("fof_dialog_fragment").getView();
        dialog.findViewById(R.id.actionAskAccept).performClick();
        app.await("the request on the server", () -> JsonParser.parseString(app.server.dumpState(USER)).getAsJsonObject()
                .get("fofSent").toString().contains("79031112233"));
    }

    /** Share in the profile's menu: the chooser gets an ACTION_SEND of the profile's screenshot. */
    @Test
    public void share() throws Exception {
        app.server.seedProfile(NUMBER, "Anna", "Smirnova", "Moscow", "MTS", 3.5f);
        Activity person = openProfile();
        Toolbar toolbar = person.findViewById(R.id.toolBarPerson);
        assertTrue(toolbar.getMenu().findItem(R.id.menu_share).isVisible());

        toolbar.getMenu().performIdentifierAction(R.id.menu_share, 0);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri image = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(person.findViewById(R.id.nameText).getRootView().getWidth(),
                BitmapFactory.decodeStream(person.getContentResolver().openInputStream(image)).getWidth());
    }

    /** The names a user hides stay blurred for an unpaid viewer; a tap on them opens the purchase screen. */
    @Test
    public void hiddenNamesLockedWhileUnpaid() {
        app.server.seedAccount(NUMBER, "Anna", "Smirnova");
        app.server.seedAntispy(NUMBER);
        app.server.seedName(NUMBER, "Anya", "Work", 4);
        Activity person = openProfile();

        person.findViewById(R.id.tabNames).performClick();
        RecyclerView names = person.findViewById(R.id.namesView).findViewById(R.id.listNames);
        app.await("the names", () -> names.getChildCount() > 1);
        View blurred = names.getChildAt(names.getChildCount() - 1).findViewById(R.id.blurView);
        assertEquals(View.VISIBLE, blurred.getVisibility());
        blurred.performClick();
        assertEquals(PurchaseActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    private Activity openProfile() {
        app.register(USER, "Ivan", "Petrov");
        app.grantPermissions();
        app.launch();
        Activity main = app.next();
        app.connect();
        ((EditText) main.findViewById(R.id.numberView)).setText(NUMBER);
        main.findViewById(R.id.searchView).performClick();
        Activity person = app.next();
        app.await("the profile", () -> "Anna Smirnova".equals(((TextView) person.findViewById(R.id.nameText)).getText().toString()));
        return person;
    }
}

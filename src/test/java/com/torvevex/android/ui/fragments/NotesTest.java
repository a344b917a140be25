package com.torvevex.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.path.android.jobqueue.JobStatus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.ChatNewActivity;
import com.torvevex.android.ui.activities.MainActivity;
import com.torvevex.android.ui.activities.ProfileActivity;
import com.torvevex.android.ui.views.InfoToastViewLayout;

import app.core.NetworkGateway;
import app.db.NoteDao;
import events.ActionEvent;

/** Tab 6, the private notes: listed from the server, searched, created, opened and deleted. */
@RunWith(RobolectricTestRunner.class)
public class NotesTest {

    private static final String ME = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    private MainActivity main;
    /** When the notes tab was shown: its sync with the server, which starts the minute's wait, comes after. */
    private long opened;

    /** Registered, with notes saved on the server from another device; opens the notes tab. */
    private View openNotes(String... numberAndText) {
        app.register(ME, "Ivan", "Petrov");
        for (int i = 0; i < numberAndText.length; i += 2) app.server.seedNote(ME, numberAndText[i], numberAndText[i + 1]);
        app.grantPermissions();
        app.launch();
        main = (MainActivity) app.next();
        opened = System.currentTimeMillis();
        main.showSyncScreen();
        app.idle();
        return notesFragment().getView();
    }

    private Fragment notesFragment() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof NotesListFragment) return f;
        }
        return null;
    }

    private RecyclerView list() {
        return notesFragment().getView().findViewById(R.id.rvNotes);
    }

    private void awaitRows(int rows) {
        app.await(rows + " notes listed", () -> list() != null && list().getAdapter() != null
                && list().getAdapter().getItemCount() == rows && list().getChildCount() == rows);
    }

    private static boolean contains(View view, Class<?> type) {
        if (type.isInstance(view)) return true;
        if (!(view instanceof ViewGroup)) return false;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            if (contains(((ViewGroup) view).getChildAt(i), type)) return true;
        }
        return false;
    }

    private String serverNotes() {
        return JsonParser.parseString(app.server.dumpState(ME)).getAsJsonObject().get("notes").toString();
    }

    /** The tab syncs with the server as it opens; a sync asked for within the next minute only says how long to wait. */
    @Test
    public void notesSyncedFromServerAndSearched() {
        openNotes("+79035550101", "Dentist, Tuesdays", "+79035550202", "Plumber");
        awaitRows(2);
        ((Toolbar) main.findViewById(R.id.toolbarNotes)).getMenu().performIdentifierAction(R.id.menu_sync, 0);
        // the seconds left of the minute since the tab's sync: 60 less the whole seconds passed, at most those since the tab opened
        Matcher shown = Pattern.compile(main.getString(R.string.reg_new_code_delay, "(\\d+)")).matcher(ShadowToast.getTextOfLatestToast());
        assertTrue(shown.matches());
        long left = Long.parseLong(shown.group(1));
        assertTrue(String.valueOf(left), left <= 60 && left >= 60 - (System.currentTimeMillis() - opened) / 1000);

        MenuItem search = ((Toolbar) main.findViewById(R.id.toolbarNotes)).getMenu().findItem(R.id.menu_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("Dentist", false);
        awaitRows(1);
        TextView text = list().getChildAt(0).findViewById(R.id.textNote);
        assertEquals("Dentist, Tuesdays", text.getText().toString());
    }

    /** The create button goes through ChatNewActivity's number entry; the number comes back and its profile opens on the note. */
    @Test
    public void noteCreatedThroughNewNumberOpensProfile() {
        View notes = openNotes("+79035550202", "Plumber");
        awaitRows(1);
        list().getChildAt(0).findViewById(R.id.itemContainer).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(ProfileActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("79035550202", profile.getStringExtra("extra_phone_number"));
        assertFalse(profile.getBooleanExtra("extra_show_note", true));

        notes.findViewById(R.id.btnCreateNote).performClick();
        Intent create = shadowOf(main).getNextStartedActivityForResult().intent;
        ChatNewActivity chat = Robolectric.buildActivity(ChatNewActivity.class, create).setup().get();
        app.await("the new-number row", () -> chat.findViewById(R.id.newNumberLayout).isShown());
        chat.findViewById(R.id.newNumberLayout).performClick();
        app.idle();
        Dialog numberDialog = ShadowDialog.getLatestDialog();
        ((EditText) numberDialog.findViewById(R.id.phoneNumber)).setText("+7 903 555-03-03");
        numberDialog.findViewById(R.id.actionStartChat).performClick();
        assertTrue(chat.isFinishing());

        shadowOf(main).receiveResult(create, Activity.RESULT_OK, shadowOf(chat).getResultIntent());
        profile = shadowOf(main).getNextStartedActivity();
        assertEquals("79035550303", profile.getStringExtra("extra_phone_number"));
        assertTrue(profile.getBooleanExtra("extra_show_note", false));
    }

    /** A note deleted from the list is deleted on the server; one the server cannot delete comes back, with the error. */
    @Test
    public void noteDeletedOnServerAndPutBackWhenRefused() {
        openNotes("+79035550101", "Dentist", "+79035550202", "Plumber");
        awaitRows(2);
        list().getChildAt(0).findViewById(R.id.rightView).performClick();
        awaitRows(1);
        app.await("the note deleted on the server", () -> !serverNotes().contains("Plumber") && serverNotes().contains("Dentist"));

        app.server.stop();
        list().getChildAt(0).findViewById(R.id.rightView).performClick();
        app.await("the refusal shown", () -> contains(notesFragment().getView(), InfoToastViewLayout.class));
        awaitRows(1);
        assertEquals("Dentist", ((TextView) list().getChildAt(0).findViewById(R.id.textNote)).getText().toString());
    }

    /** A note saved and deleted again while offline: once online, the queue posts it and then deletes it on the server. */
    @Test
    public void noteSavedAndDeletedOfflineLeavesNoneOnServer() {
        openNotes();
        ConnectivityManager connectivity = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        NetworkGateway.getInstance().addListener(new ActionEvent("79035550404", new NoteDao.NoteEntry(0, "Courier"), ""));
        app.await("the note waiting for the network", () -> JobStatus.WAITING_NOT_READY == NetworkGateway.getInstance().fetchAsync("note:79035550404").toBlocking().first());
        NetworkGateway.getInstance().addListener(new ActionEvent("79035550404", new NoteDao.NoteEntry(0, null), ""));
        app.await("the note deleted locally", () -> NoteDao.getInstance().getByPhone("79035550404").getRowId() == 0);

        shadowOf(connectivity).setActiveNetworkInfo(online);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        app.await("the queued note jobs", () -> JobStatus.UNKNOWN == NetworkGateway.getInstance().fetchAsync("note:79035550404").toBlocking().first());
        assertFalse(serverNotes().contains("Courier"));
    }
}

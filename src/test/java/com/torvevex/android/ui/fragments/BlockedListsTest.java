package com.torvevex.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonParser;
import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.MainActivity;

import app.db.BlockedDao;

/** Tab 3, the blocked lists: the logs of blocked calls and SMS, cleared; the blacklist, a number added and removed. */
@RunWith(RobolectricTestRunner.class)
public class BlockedListsTest {

    private static final String ME = "+79161234567";
    private static final String SPAMMER = "+79035550101";

    @Rule
    public final AppRule app = new AppRule();

    /** Reaches tab 3 as the user does: settings, the blocking page, "open black list". */
    private MainActivity openBlockedLists() {
        app.register(ME, "Ivan", "Petrov");
        app.grantPermissions();
        app.launch();
        MainActivity main = (MainActivity) app.next();
        main.findViewById(R.id.menuSettings).performClick();
        app.idle();
        main.findViewById(R.id.numbSettingBlocks).performClick();
        app.idle();
        main.findViewById(R.id.actionOpenBlackList).performClick();
        app.idle();
        assertEquals(3, ((ViewPager) main.findViewById(R.id.viewPager)).getCurrentItem());
        return main;
    }

    /** The numbers the server holds as the user's bans. */
    private String bans() {
        return JsonParser.parseString(app.server.dumpState(ME)).getAsJsonObject().get("bans").toString();
    }

    private static Fragment tabs(MainActivity main) {
        for (Fragment tabs : main.getSupportFragmentManager().getFragments()) {
            if (tabs instanceof BansListTabsFragment) return tabs;
        }
        return null;
    }

    /** A view of tab 3, out of the other tabs' views with the same ids. */
    private static View view(MainActivity main, int id) {
        return tabs(main).getView().findViewById(id);
    }

    /** The view of the page that tab 3 shows (its pager resumes only the current one). */
    private static View page(MainActivity main) {
        for (Fragment page : tabs(main).getChildFragmentManager().getFragments()) {
            if (page.isResumed()) return page.getView();
        }
        return null;
    }

    /** Waits until the current page's list shows the number of rows. */
    private void awaitRows(MainActivity main, int rows) {
        app.await(rows + " rows listed", () -> {
            View page = page(main);
            View shown = page == null ? null : page.findViewById(rows == 0 ? R.id.listEmpty : R.id.list);
            return shown != null && shown.isShown() && (rows == 0 || ((RecyclerView) shown).getChildCount() == rows);
        });
    }

    @Test
    public void blockedCallsAndSmsListedAndCleared() {
        BlockedDao.getInstance().blockContact(SPAMMER, "", 0);
        BlockedDao.getInstance().blockContact("+79035550202", "You won a prize", 1);
        MainActivity main = openBlockedLists();
        awaitRows(main, 1);
        view(main, R.id.switchSms).performClick();
        awaitRows(main, 1);
        TextView text = ((RecyclerView) page(main).findViewById(R.id.list)).getChildAt(0).findViewById(R.id.smsTextView);
        assertTrue(text.getText().toString().endsWith("You won a prize"));

        view(main, R.id.clearButton).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        awaitRows(main, 0);
        assertEquals(0, BlockedDao.getInstance().countByType(1));
        assertEquals(1, BlockedDao.getInstance().countByType(0));
    }

    @Test
    public void blacklistNumberAddedAndRemoved() {
        MainActivity main = openBlockedLists();
        view(main, R.id.switchBlacklist).performClick();
        awaitRows(main, 0);
        page(main).findViewById(R.id.fabBan).performClick();
        MaterialDialog add = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.editText)).setText(SPAMMER);
        add.findViewById(R.id.btnOk).performClick();

        app.await("the ban on the server", () -> bans().contains("79035550101"));
        awaitRows(main, 1);

        ((RecyclerView) page(main).findViewById(R.id.list)).getChildAt(0).findViewById(R.id.unblockView).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        app.await("the ban lifted on the server", () -> !bans().contains("79035550101"));
        awaitRows(main, 0);
    }
}

package com.torvevex.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.PersonActivity;

import com.torvevex.android.api.models.HistoryModel;
import com.torvevex.android.db.helpers.SearchHistoryDbHelper;

import java.util.ArrayList;
import java.util.List;

import app.ui.lists.SearchHistoryAdapter;

/** The home tab's search (MainFragment): a typed number looked up on the server, and the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private static final String NUMBER = "+79031112233";

    @Rule
    public final AppRule app = new AppRule();

    /** A number the server knows opens its profile: name, place, carrier, rating and tags, then its names tab. */
    @Test
    public void knownNumberOpensProfile() {
        app.server.seedProfile(NUMBER, "Anna", "Smirnova", "Moscow", "MTS", 3.5f);
        app.server.seedName(NUMBER, "Anya", "Work", 4);
        app.server.seedTag(NUMBER, "categories", 5, "Delivery", 3);
        Activity main = startHome();

        search(main, NUMBER);
        Activity person = app.next();
        assertEquals(PersonActivity.class, person.getClass());
        app.await("the profile", () -> "Anna Smirnova".equals(text(person, R.id.nameText)));
        assertEquals("Moscow", text(person, R.id.locationText));
        assertEquals("MTS", text(person, R.id.operatorText));
        assertEquals("3.50", text(person, R.id.ratingText));
        assertTrue(shows(person.findViewById(R.id.tags), "Delivery"));

        person.findViewById(R.id.tabNames).performClick();
        app.await("the names", () -> shows(person.findViewById(R.id.namesView), "Anya"));
    }

    /** A number the server does not know shows the not-found line; it stays in the history (its row's menu calls it) until that is cleared. */
    @Test
    public void unknownNumberNotFoundAndHistoryCleared() {
        Activity main = startHome();

        search(main, NUMBER);
        app.await("not found", () -> shows(main.findViewById(R.id.searchNumberView), main.getString(R.string.search_number_not_found)));
        RecyclerView history = main.findViewById(R.id.list);
        app.await("the history", () -> history.getAdapter() != null && history.getAdapter().getItemCount() == 1);
        // the row's menu calls the number (the dialer, with it)
        history.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        history.layout(0, 0, 1080, history.getMeasuredHeight());
        history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.contextMenu).performClick();
        tapPopupItem(R.id.menu_call);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertTrue(call.getDataString().endsWith("79031112233"));

        main.findViewById(R.id.clearButton).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        app.await("the history cleared", () -> main.findViewById(R.id.emptyHistoryView).getVisibility() == View.VISIBLE);
        assertEquals(0, history.getAdapter().getItemCount());
        assertTrue(SearchHistoryDbHelper.getInstance().getSearchHistoryCountWeek().isEmpty());
    }

    /** The user's own number typed in the search opens the own profile tab (PersonFragment.newMyProfile) with the user's name. */
    @Test
    public void ownNumberOpensOwnProfile() {
        Activity main = startHome();

        search(main, "+79161234567");
        ViewPager pager = main.findViewById(R.id.viewPager);
        app.await("the own profile tab", () -> pager.getCurrentItem() == 4);
        View profile = ((FragmentActivity) main).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof PersonFragment).findFirst().get().getView();
        app.await("the own name", () -> "Ivan Petrov".equals(((TextView) profile.findViewById(R.id.nameText)).getText().toString()));
    }

    private Activity startHome() {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        app.launch();
        Activity main = app.next();
        app.connect();
        return main;
    }

    private void search(Activity main, String number) {
        ((EditText) main.findViewById(R.id.numberView)).setText(number);
        main.findViewById(R.id.searchView).performClick();
    }

    /** Taps the item in the popup menu shown last, as the user does: the popup lists it. */
    private void tapPopupItem(int id) {
        app.idle();
        ListView items = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            if (((MenuItem) items.getAdapter().getItem(i)).getItemId() == id) {
                items.performItemClick(null, i, 0);
                return;
            }
        }
        throw new AssertionError("no such item in the popup");
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Whether a shown TextView under root holds the text. */
    static boolean shows(View root, String text) {
        if (root.getVisibility() != View.VISIBLE) return false;
        if (root instanceof TextView && ((TextView) root).getText().toString().contains(text)) return true;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                if (shows(((ViewGroup) root).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** A page of search history appended to an empty list is reported to the list as inserted rows. */
    @Test
    public void historyPageAppended() {
        SearchHistoryAdapter adapter = new SearchHistoryAdapter(null, new ArrayList<>());
        List<String> inserted = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                inserted.add(positionStart + "+" + itemCount);
            }
        });
        adapter.appendItems(List.of(new HistoryModel(NUMBER, "", "", "Anna", "", 1700000000L, 1700000000L),
                new HistoryModel("+79031112244", "", "", "", "", 1700000000L, 1700000000L)));
        assertEquals(List.of("0+2"), inserted);
    }
}

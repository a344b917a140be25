package com.torvevex.android.ui.fragments;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.provider.CallLog;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torvevex.android.AppRule;
import com.torvevex.android.CallLogProvider;
import com.torvevex.android.R;

/** The calls tab of MainActivity: ComboHistoryFragment with its calls, contacts and keypad pages. */
@RunWith(RobolectricTestRunner.class)
public class ComboHistoryFragmentTest {

    @Rule
    public final AppRule app = new AppRule();

    /** From the app's start, the calls tab shows the phone's call log on its calls page. */
    @Test
    public void callsTabShowsCallLog() {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        CallLogProvider.install();
        CallLogProvider.add("+79160000001", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis() - 2000, 30);
        CallLogProvider.add("+79160000002", CallLog.Calls.OUTGOING_TYPE, System.currentTimeMillis() - 1000, 60);
        app.launch();
        FragmentActivity main = (FragmentActivity) app.next();

        main.findViewById(R.id.menuHistory).performClick();
        app.idle();
        RecyclerView[] list = new RecyclerView[1];
        app.await("the calls in the list", () -> (list[0] = callsList(main)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, list[0].getVisibility());
    }

    /** With no calls, the calls page offers no clear-all button, also after a visit to another page. */
    @Test
    public void emptyHistoryHasNoClearButton() {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        CallLogProvider.install();
        app.launch();
        FragmentActivity main = (FragmentActivity) app.next();

        main.findViewById(R.id.menuHistory).performClick();
        app.idle();
        RecyclerView[] list = new RecyclerView[1];
        app.await("the empty calls page", () -> (list[0] = callsList(main)) != null && list[0].getAdapter() != null);
        ComboHistoryFragment combo = null;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (tab instanceof ComboHistoryFragment && tab.isAdded()) combo = (ComboHistoryFragment) tab;
        }
        combo.binding.switchContacts.performClick();
        app.idle();
        combo.binding.switchCalls.performClick();
        app.idle();
        assertEquals(View.GONE, combo.binding.clearButton.getVisibility());
    }

    /** The list of the calls page inside the calls tab, once there. */
    private static RecyclerView callsList(FragmentActivity main) {
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            if (!(tab instanceof ComboHistoryFragment) || !tab.isAdded()) continue;
            for (Fragment page : tab.getChildFragmentManager().getFragments()) {
                if (page instanceof CallHistoryFragment && page.getView() != null) return page.getView().findViewById(R.id.list);
            }
        }
        return null;
    }
}

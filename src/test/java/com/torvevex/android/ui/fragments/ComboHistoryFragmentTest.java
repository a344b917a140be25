package com.torvevex.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.provider.CallLog;
import android.telephony.SubscriptionManager;
import android.view.View;
import android.widget.ImageView;

import java.util.function.Predicate;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSubscriptionManager.SubscriptionInfoBuilder;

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

        RecyclerView list = openCallsPage(main, "the calls in the list", calls -> calls.getAdapter().getItemCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
    }

    /** On a dual-SIM phone that gives the app no ICC id for SIM 1, a call on SIM 2 shows the SIM 2 badge. */
    @Test
    public void callOnSecondSimShowsSim2Badge() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SubscriptionManager.class)).setActiveSubscriptionInfos(
                SubscriptionInfoBuilder.newBuilder().setId(1).setSimSlotIndex(0).setIccId("").buildSubscriptionInfo(),
                SubscriptionInfoBuilder.newBuilder().setId(2).setSimSlotIndex(1).setIccId("8970100000000000002").buildSubscriptionInfo());
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        CallLogProvider.install();
        ContentValues onSim2 = new ContentValues();
        onSim2.put(CallLog.Calls.PHONE_ACCOUNT_ID, "8970100000000000002");
        RuntimeEnvironment.getApplication().getContentResolver().update(
                CallLogProvider.add("+79160000001", CallLog.Calls.INCOMING_TYPE, System.currentTimeMillis() - 1000, 30), onSim2, null, null);
        app.launch();
        FragmentActivity main = (FragmentActivity) app.next();

        RecyclerView list = openCallsPage(main, "the call in the list", calls -> calls.findViewHolderForAdapterPosition(0) != null);
        ImageView badge = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.simNumber);
        assertEquals(R.drawable.sim_2, shadowOf(badge.getDrawable()).getCreatedFromResId());
    }

    /** With no calls, the calls page offers no clear-all button, also after a visit to another page. */
    @Test
    public void emptyHistoryHasNoClearButton() {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        CallLogProvider.install();
        app.launch();
        FragmentActivity main = (FragmentActivity) app.next();

        openCallsPage(main, "the empty calls page", calls -> true);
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

    /** Opens the calls tab and waits until its calls page has a list with an adapter that is ready. */
    private RecyclerView openCallsPage(FragmentActivity main, String what, Predicate<RecyclerView> ready) {
        main.findViewById(R.id.menuHistory).performClick();
        app.idle();
        RecyclerView[] list = new RecyclerView[1];
        app.await(what, () -> (list[0] = callsList(main)) != null && list[0].getAdapter() != null && ready.test(list[0]));
        return list[0];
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

package com.torvevex.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.CallLog;
import android.telecom.TelecomManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import androidx.viewpager.widget.ViewPager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import com.torvevex.android.AppRule;
import com.torvevex.android.CallLogProvider;
import com.torvevex.android.ContactsProvider;
import com.torvevex.android.R;
import com.torvevex.android.ui.fragments.CallHistoryFragment;
import com.torvevex.android.ui.fragments.ContactsFragment;
import com.torvevex.android.ui.fragments.MakeCallFragment;

/** The dialer: DialerActivity from the phone's DIAL intent, and its pages. */
@RunWith(RobolectricTestRunner.class)
public class DialerActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    /** DIAL with a tel: number opens the dialer on its keypad page, holding the number. */
    @Test
    public void dialIntentOpensKeypadWithNumber() {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+79167654321"));
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(dial, 0);
        assertEquals(DialerActivity.class.getName(), target.activityInfo.name);

        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class, dial).setup().get();
        app.idle();

        assertEquals(2, ((ViewPager) dialer.findViewById(R.id.viewPager)).getCurrentItem());
        assertEquals("+79167654321", ((TextView) dialer.findViewById(R.id.inputNumberText)).getText().toString());
    }

    /** The launcher's shortcut list (CREATE_SHORTCUT) offers the dialer, which answers with its calls shortcut and closes. */
    @Test
    public void createShortcutAnswersWithCallsShortcut() {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        Intent create = new Intent(Intent.ACTION_CREATE_SHORTCUT);
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(create, 0);
        assertEquals(DialerActivity.class.getName(), target == null ? null : target.activityInfo.name);

        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class, create).setup().get();
        Intent result = shadowOf(dialer).getResultIntent();
        assertTrue(dialer.isFinishing());
        assertEquals(dialer.getString(R.string.calls_launcher_name), result.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
        assertEquals(DialerActivity.class.getName(), ((Intent) result.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT)).getComponent().getClassName());
    }

    /** The keypad page finds the typed number among the calls (T9 search); the dial button calls the number. */
    @Test
    public void keypadFindsCallAndPlacesIt() {
        dialerWithThreeCalls();
        // The app is the phone's dialer, opened again once the history holds the phone's calls.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelecomManager.class))
                .setDefaultDialerPackage(RuntimeEnvironment.getApplication().getPackageName());
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class, new Intent(Intent.ACTION_DIAL)).setup().get();
        dialer.findViewById(R.id.switchMakeCall).performClick();
        app.idle();
        View keypad = page(dialer, MakeCallFragment.class);
        for (int key : new int[] {R.id.buttonZero, R.id.buttonZero, R.id.buttonZero, R.id.buttonZero, R.id.buttonZero, R.id.buttonZero, R.id.buttonTwo}) {
            keypad.findViewById(key).performClick();
        }
        RecyclerView found = keypad.findViewById(R.id.list);
        app.await("the matching call", () -> found.getAdapter() != null && found.getAdapter().getItemCount() == 1);
        assertEquals("+7 916 000-00-02", ((TextView) row(found, 0).findViewById(R.id.nameView)).getText().toString());

        keypad.findViewById(R.id.dialButton).performClick();
        Intent call = shadowOf(dialer).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0000002", call.getDataString());
    }

    /**
     * The keypad finds the phone's contacts by their digits: a contact's row shows its name and number, once, also
     * after the dialer is opened again (the second dialer's load, with a contact added since, replaces the first).
     */
    @Test
    public void keypadFindsContactOnce() {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        ContactsProvider contacts = ContactsProvider.install();
        contacts.add("Marina Volkova", "+79160001122");
        int[] digits = {R.id.buttonZero, R.id.buttonZero, R.id.buttonZero, R.id.buttonOne, R.id.buttonOne, R.id.buttonTwo, R.id.buttonTwo};
        RecyclerView found = typeOnKeypad(digits);
        app.await("the contact", () -> found.getAdapter() != null && found.getAdapter().getItemCount() > 0);
        assertEquals("Marina Volkova", ((TextView) row(found, 0).findViewById(R.id.nameView)).getText().toString());
        assertEquals("+7 916 000-11-22", ((TextView) row(found, 0).findViewById(R.id.timeView)).getText().toString());

        contacts.add("Oleg Marinin", "+79030001122");
        RecyclerView again = typeOnKeypad(digits);
        app.await("both contacts", () -> again.getAdapter() != null && again.getAdapter().getItemCount() >= 2);
        assertEquals(2, again.getAdapter().getItemCount());
    }

    /** The contacts page lists the phone's contacts (the local profiles the app keeps of them). */
    @Test
    public void contactsPageListsPhoneContacts() {
        ContactsProvider.install().add("Anna Smirnova", "+79160000005");
        DialerActivity dialer = dialerWithThreeCalls();
        dialer.findViewById(R.id.switchContacts).performClick();
        app.idle();
        RecyclerView[] list = new RecyclerView[1];
        app.await("the contact in the list", () -> (list[0] = page(dialer, ContactsFragment.class).findViewById(R.id.list)) != null
                && list[0].getAdapter() != null && list[0].getAdapter().getItemCount() == 1);
        assertEquals("Anna Smirnova", ((TextView) row(list[0], 0).findViewById(R.id.nameView)).getText().toString());
    }

    /** The calls page reads the phone's call log into the history; the chips filter it by type. */
    @Test
    public void callsPageShowsCallLogFilteredByChips() {
        DialerActivity dialer = dialerWithThreeCalls();
        View calls = page(dialer, CallHistoryFragment.class);
        RecyclerView list = calls.findViewById(R.id.list);

        calls.findViewById(R.id.callsMissed).performClick();
        app.await("the missed calls only", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("+7 916 000-00-01", ((TextView) row(list, 0).findViewById(R.id.nameView)).getText().toString());
    }

    /**
     * A long press on a call opens the mass-selection bar: delete takes the selected call out of the history,
     * spam bans the selected number on the server; each closes the bar.
     */
    @Test
    public void massSelectionDeletesAndSpams() {
        DialerActivity dialer = dialerWithThreeCalls();
        RecyclerView list = page(dialer, CallHistoryFragment.class).findViewById(R.id.list);
        row(list, 0).findViewById(R.id.body).performLongClick();
        app.idle();
        assertEquals(View.VISIBLE, dialer.findViewById(R.id.massSelectView).getVisibility());
        assertEquals("1", ((TextView) dialer.findViewById(R.id.checkCount)).getText().toString());
        dialer.findViewById(R.id.deleteCheckedView).performClick();
        app.await("the call deleted", () -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, dialer.findViewById(R.id.massSelectView).getVisibility());

        row(list, 0).findViewById(R.id.body).performLongClick();
        app.idle();
        dialer.findViewById(R.id.moveToSpamView).performClick();
        app.await("the ban on the server", () -> app.server.dumpState("+79161234567").contains("79160000002"));
    }

    /** A touch on the toolbar's search field opens search; the typed text filters the calls page. */
    @Test
    public void toolbarSearchFiltersCalls() {
        DialerActivity dialer = dialerWithThreeCalls();
        RecyclerView list = page(dialer, CallHistoryFragment.class).findViewById(R.id.list);
        EditText search = dialer.findViewById(R.id.searchView).findViewById(R.id.search);
        long now = SystemClock.uptimeMillis();
        search.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        search.setText("0000003");
        app.await("the matching call only", () -> list.getAdapter().getItemCount() == 1);
        assertEquals("+7 916 000-00-03", ((TextView) row(list, 0).findViewById(R.id.nameView)).getText().toString());
    }

    /** Clear all, confirmed, empties the calls page. */
    @Test
    public void clearAllEmptiesHistory() {
        DialerActivity dialer = dialerWithThreeCalls();
        View calls = page(dialer, CallHistoryFragment.class);
        dialer.findViewById(R.id.clearButton).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        app.await("the empty history", () -> calls.findViewById(R.id.listEmpty).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, calls.findViewById(R.id.list).getVisibility());
    }

    /** The mass-selection bar open when the dialer is paused is closed by then, and the tabs are back on resume. */
    @Test
    public void massSelectionClosedOnPause() {
        DialerActivity dialer = dialerWithThreeCalls();
        RecyclerView list = page(dialer, CallHistoryFragment.class).findViewById(R.id.list);
        row(list, 0).findViewById(R.id.body).performLongClick();
        app.idle();
        assertEquals(View.INVISIBLE, dialer.findViewById(R.id.switchLayout).getVisibility());

        InstrumentationRegistry.getInstrumentation().callActivityOnPause(dialer);
        app.idle();
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(dialer);
        app.idle();
        assertEquals(View.GONE, dialer.findViewById(R.id.massSelectView).getVisibility());
        assertEquals(View.VISIBLE, dialer.findViewById(R.id.switchLayout).getVisibility());
    }

    /** A registered user's dialer on its calls page, with three calls in the phone's call log. */
    private DialerActivity dialerWithThreeCalls() {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        CallLogProvider.install();
        long now = System.currentTimeMillis();
        CallLogProvider.add("+79160000001", CallLog.Calls.MISSED_TYPE, now - 3000, 0);
        CallLogProvider.add("+79160000002", CallLog.Calls.INCOMING_TYPE, now - 2000, 30);
        CallLogProvider.add("+79160000003", CallLog.Calls.OUTGOING_TYPE, now - 1000, 60);
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class, new Intent(Intent.ACTION_DIAL)).setup().get();
        RecyclerView list = page(dialer, CallHistoryFragment.class).findViewById(R.id.list);
        app.await("the call log in the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        return dialer;
    }

    /** Opens the dialer on its keypad and presses the keys; gives the keypad's list of what they find. */
    private RecyclerView typeOnKeypad(int... keys) {
        DialerActivity dialer = Robolectric.buildActivity(DialerActivity.class, new Intent(Intent.ACTION_DIAL)).setup().get();
        dialer.findViewById(R.id.switchMakeCall).performClick();
        app.idle();
        View keypad = page(dialer, MakeCallFragment.class);
        for (int key : keys) {
            keypad.findViewById(key).performClick();
        }
        return keypad.findViewById(R.id.list);
    }

    /** The list's row at the position, laid out. */
    private static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static View page(DialerActivity dialer, Class<? extends Fragment> type) {
        for (Fragment fragment : dialer.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }
}

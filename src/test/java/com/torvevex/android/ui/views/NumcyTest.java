package com.torvevex.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.MainActivity;

import api.ApiClient;
import app.db.SubscriptionDao;

import java.lang.reflect.Proxy;

/** The in-app currency on settings' numcy page (PrefsNumcy): the balance from the server, a top-up through the store. */
@RunWith(RobolectricTestRunner.class)
public class NumcyTest {

    private static final String ME = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    private View page;

    private MainActivity main;

    private void openNumcy(int balance) {
        start(balance);
        showNumcy(balance);
    }

    private void start(int balance) {
        app.register(ME, "Ivan", "Petrov");
        app.server.seedBalance(ME, balance);
        app.grantPermissions();
        app.launch();
        main = (MainActivity) app.next();
    }

    private void showNumcy(int balance) {
        main.findViewById(R.id.menuSettings).performClick();
        app.idle();
        main.findViewById(R.id.numbSettingNumcyContainer).performClick();
        page = main.findViewById(R.id.numcyView);
        awaitBalance(balance);
    }

    private void awaitBalance(int balance) {
        TextView shown = page.findViewById(R.id.balanceNumber);
        app.await("the balance " + balance, () -> shown.getText().toString().equals(balance + " NUMCY"));
    }

    private int serverBalance() {
        return JsonParser.parseString(app.server.dumpState(ME)).getAsJsonObject().get("balance").getAsInt();
    }

    @Test
    public void commentSubscriptionIsListedAndItsRenewalCancelled() {
        long comment = app.server.seedComment(ME, "Olga", "Smirnova", "A rude comment", 0, 0);
        start(40);
        // hidden for numcy as the caller profile's hide-comment view does it
        ApiClient.getInstance().hideComment(comment).toBlocking().first();
        showNumcy(30);
        RecyclerView list = page.findViewById(R.id.subsList);
        app.await("the subscription", () -> list.getChildCount() == 1);
        assertEquals("Olga Smirnova", ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());

        list.getChildAt(0).findViewById(R.id.button).performClick();
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        app.await("the renewal cancelled", () -> app.server.dumpState(null).contains("\"autoRenew\":false"));
    }

    /** With the server out of reach, the page lists the subscriptions cached from its last answer. */
    @Test
    public void cachedSubscriptionIsListedWhileTheServerIsDown() {
        start(40);
        SubscriptionDao.getInstance().insert(new SubscriptionDao.Subscription2(0, 7, "Olga", "Smirnova", "", "A rude comment",
                10, System.currentTimeMillis() / 1000 + 86400));
        app.server.stop();
        main.findViewById(R.id.menuSettings).performClick();
        app.idle();
        main.findViewById(R.id.numbSettingNumcyContainer).performClick();
        RecyclerView list = main.findViewById(R.id.numcyView).findViewById(R.id.subsList);
        app.await("the cached subscription", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertTrue(list.isShown());
    }

    @Test
    public void balanceIsTheServersAndRefreshes() {
        openNumcy(40);
        app.server.seedBalance(ME, 55);
        page.findViewById(R.id.numcyUpdateButton).performClick();
        awaitBalance(55);
    }

    @Test
    public void topUpOffersTheStoresPacksAndAddsNothingWhileTheStoreRefuses() {
        openNumcy(40);
        page.findViewById(R.id.numcyBuyButton).performClick();
        View packs = page.findViewById(R.id.numcyPurchaseView);
        app.await("the numcy packs", packs::isShown);
        assertTrue(((TextView) packs.findViewById(R.id.purchase2Price)).getText().toString().contains("1.00 USD"));

        packs.findViewById(R.id.purchase2View).performClick();
        app.idle();
        assertEquals(View.GONE, packs.getVisibility());
        assertEquals(40, serverBalance());
        awaitBalance(40);
    }

    /** The checked-number overlay (CheckByNumcyView), taken off the window and put back, reports its buttons to the listener set again. */
    @Test
    public void checkOverlayReportsClicksAfterItIsAttachedAgain() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ViewGroup content = host.findViewById(android.R.id.content);
        CheckByNumcyView overlay = new CheckByNumcyView(host, null);
        content.addView(overlay);
        content.removeView(overlay);
        content.addView(overlay);
        String[] called = new String[1];
        overlay.setListener((CheckByNumcyView.ActionListener) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{CheckByNumcyView.ActionListener.class}, (proxy, method, args) -> called[0] = method.getName()));
        overlay.findViewById(R.id.settingsButton).performClick();
        assertEquals("onOpenSettings", called[0]);
    }
}

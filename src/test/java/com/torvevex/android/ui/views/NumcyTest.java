package com.torvevex.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.MainActivity;

/** The in-app currency on settings' numcy page (PrefsNumcy): the balance from the server, a top-up through the store. */
@RunWith(RobolectricTestRunner.class)
public class NumcyTest {

    private static final String ME = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    private View page;

    private void openNumcy(int balance) {
        app.register(ME, "Ivan", "Petrov");
        app.server.seedBalance(ME, balance);
        app.grantPermissions();
        app.launch();
        MainActivity main = (MainActivity) app.next();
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
}

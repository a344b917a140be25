package com.torvevex.android.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import com.torvevex.android.AppRule;
import com.torvevex.android.R;

import java.util.ArrayList;

import app.calls.FilterParams;
import app.core.AppCore;
import app.core.ProStatus;
import app.presenter.PayWallPresenter;
import app.util.ActivityNavigator;

/** The subscription store (PurchaseActivity) against the billing stand-in. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseActivityTest {

    @Rule
    public final AppRule app = new AppRule();

    @After
    public void unpaid() {
        BillingClient.setPurchasedForTest("subs");
    }

    /** The store as the app opens it (ActivityNavigator.openPurchaseScreen) from its main screen. */
    private Activity openStore() {
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        app.launch();
        ActivityNavigator.openPurchaseScreen(app.next());
        return app.next();
    }

    @Test
    public void storeOffersProAndPlansAndProStaysLockedWhenThePurchaseFails() {
        Activity store = openStore();
        assertEquals(View.VISIBLE, store.findViewById(R.id.scrollLayout).getVisibility());
        assertEquals(View.VISIBLE, store.findViewById(R.id.spyContainer).getVisibility());
        assertEquals("(1.00 USD)", ((TextView) store.findViewById(R.id.proInappCost)).getText().toString());

        store.findViewById(R.id.proInappView).performClick();
        app.idle();
        assertFalse(ProStatus.isProActive());
        assertEquals(View.GONE, store.findViewById(R.id.proActivatedText).getVisibility());

        // A plan has its price too, and its tap reaches the store's purchase flow, which refuses it
        // (ProStatus then closes the pay wall): nothing becomes paid.
        assertEquals("(1.00 USD / " + store.getString(R.string.month_1) + ")", ((TextView) store.findViewById(R.id.spyCost1)).getText().toString());
        boolean[] refused = new boolean[1];
        AppCore.getInstance().getProvider().attach(store, new PayWallPresenter.PayWallListener() {
            @Override
            public void onProductsLoaded(ArrayList<FilterParams> products, FilterParams selected) {
            }

            @Override
            public void onClosed() {
                refused[0] = true;
            }
        });
        store.findViewById(R.id.spy1).performClick();
        app.idle();
        assertTrue(refused[0]);
        assertEquals("", ProStatus.getSpyPlanName(store));
        assertEquals(View.GONE, store.findViewById(R.id.spyCheck1).getVisibility());
    }

    @Test
    public void paidProShowsActivatedAndHidesThePlans() {
        BillingClient.setPurchasedForTest("inapp", "pro_inn_app");
        Activity store = openStore();
        assertEquals(View.VISIBLE, store.findViewById(R.id.proActivatedText).getVisibility());
        assertEquals(View.GONE, store.findViewById(R.id.spyContainer).getVisibility());
    }

    @Test
    public void heldPlanIsMarkedAndAnotherOfItsKindOnlyOffersTheStore() {
        BillingClient.setPurchasedForTest("subs", "antispy_1_5x");
        Activity store = openStore();
        assertEquals(View.VISIBLE, store.findViewById(R.id.antispyActiveImg).getVisibility());
        assertEquals(View.VISIBLE, store.findViewById(R.id.antispyCheck1).getVisibility());

        store.findViewById(R.id.antispy2).performClick();
        app.idle();
        assertEquals(store.getString(R.string.sub_status_unavailable),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());
    }
}

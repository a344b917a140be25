package com.torvevex.android.ui.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.billingclient.api.BillingClient;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.MainActivity;

import app.core.ProStatus;
import app.dialogs.PaywallDialog;

/**
 * The paywall of settings' advanced functions (PaywallDialog with SubscriptionTierFragment and
 * PayWallProFragment, through AppCore.getProvider()'s billing presenter) against the billing stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    private static final String ME = "+79161234567";

    @Rule
    public final AppRule app = new AppRule();

    @After
    public void unpaid() {
        BillingClient.setPurchasedForTest("inapp");
    }

    /** Settings, advanced functions: the paywall the provider shows once it has loaded the store's products. */
    private PaywallDialog openPaywall() {
        app.register(ME, "Ivan", "Petrov");
        app.grantPermissions();
        app.launch();
        MainActivity main = (MainActivity) app.next();
        main.findViewById(R.id.menuSettings).performClick();
        app.idle();
        main.findViewById(R.id.numbSettingAdvancedFunctions).performClick();
        app.await("the paywall", () -> PaywallDialog.getInstance().getView() != null && page(SubscriptionTierFragment.class) != null);
        return PaywallDialog.getInstance();
    }

    /** The paywall's page of the type, once its view is made. */
    private static View page(Class<? extends Fragment> type) {
        for (Fragment page : PaywallDialog.getInstance().getChildFragmentManager().getFragments()) {
            if (type.isInstance(page) && page.getView() != null) return page.getView();
        }
        return null;
    }

    @Test
    public void paywallOffersPlansAndProStaysLockedWhenThePurchaseFails() {
        PaywallDialog paywall = openPaywall();
        View tiers = page(SubscriptionTierFragment.class);
        assertEquals(View.VISIBLE, paywall.getView().findViewById(R.id.tabLayout).getVisibility());
        assertEquals(View.VISIBLE, tiers.findViewById(R.id.optionMonthsLayout).getVisibility());
        assertEquals("(1.00 USD / " + paywall.getString(R.string.month_1) + ")",
                ((TextView) tiers.findViewById(R.id.tvOption1MonthPrice)).getText().toString());

        app.await("the PRO page", () -> page(PayWallProFragment.class) != null);
        page(PayWallProFragment.class).findViewById(R.id.btnContinue).performClick();
        app.idle();
        assertFalse(ProStatus.isProActive());
        assertFalse(paywall.isAdded());
    }

    @Test
    public void theServerRevokesASubscriptionTheAppStillRemembers() {
        ProStatus.setShowStatusFlag(true);
        openPaywall();
        app.await("the server's subscription check", () -> !ProStatus.isShowStatus());
    }

    @Test
    public void paidProOpensThePaywallOnItsActiveState() {
        BillingClient.setPurchasedForTest("inapp", "pro_inn_app");
        PaywallDialog paywall = openPaywall();
        assertTrue(ProStatus.isProActive());
        assertEquals(View.GONE, paywall.getView().findViewById(R.id.tabLayout).getVisibility());
        app.await("the PRO page", () -> page(PayWallProFragment.class) != null);
        assertEquals(View.VISIBLE, page(PayWallProFragment.class).findViewById(R.id.proActiveCard).getVisibility());
        assertEquals(View.GONE, page(PayWallProFragment.class).findViewById(R.id.btnContinue).getVisibility());
    }
}

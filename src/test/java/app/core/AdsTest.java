package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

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
import com.torvevex.android.ui.fragments.PreferencesFragment;

/** Ads (AdManager) against the ads stand-in: none while paid. */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

    @Rule
    public final AppRule app = new AppRule();

    @After
    public void unpaid() {
        BillingClient.setPurchasedForTest("inapp");
    }

    @Test
    public void paidProHidesTheSettingsBanner() {
        BillingClient.setPurchasedForTest("inapp", "pro_inn_app");
        app.register("+79161234567", "Ivan", "Petrov");
        app.grantPermissions();
        app.launch();
        MainActivity main = (MainActivity) app.next();
        assertTrue(ProStatus.isProActive());
        main.findViewById(R.id.menuSettings).performClick();
        app.idle();
        ViewGroup banner = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PreferencesFragment) banner = f.getView().findViewById(R.id.adBannerContainer);
        }
        assertEquals(View.GONE, banner.getVisibility());
        assertEquals(0, banner.getChildCount());
    }
}

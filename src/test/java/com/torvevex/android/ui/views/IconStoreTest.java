package com.torvevex.android.ui.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.pm.PackageManager;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.torvevex.android.AppRule;
import com.torvevex.android.R;
import com.torvevex.android.ui.activities.MainActivity;

import app.core.IconManager;
import app.dialogs.PurchaseDialog;

/**
 * The launcher-icon store of settings (PrefsAppIcons, IconManager, PurchaseDialog): prices and
 * ownership from the server, an icon bought with numcy, an owned icon applied by switching the
 * launcher's activity-aliases.
 */
@RunWith(RobolectricTestRunner.class)
public class IconStoreTest {

    private static final String ME = "+79161234567";
    private static final String DEFAULT = "3ac1bf1c-87ca-457f-9b1a-55215f400495";
    private static final String SECOND = "99dbefa9-443b-4008-b741-514a00477f09";

    @Rule
    public final AppRule app = new AppRule();

    private MainActivity main;

    /** Settings, app icons: waits for the store's two icons. */
    private RecyclerView openIcons(int balance, int secondPrice) {
        app.register(ME, "Ivan", "Petrov");
        app.server.seedIcon(DEFAULT, 0);
        app.server.seedIcon(SECOND, secondPrice);
        app.server.seedBalance(ME, balance);
        app.grantPermissions();
        app.launch();
        main = (MainActivity) app.next();
        main.findViewById(R.id.menuSettings).performClick();
        app.idle();
        main.findViewById(R.id.numbSettingIcons).performClick();
        RecyclerView list = main.findViewById(R.id.appIconsView).findViewById(R.id.list);
        app.await("the icons", () -> list.getChildCount() == 2);
        return list;
    }

    private PurchaseDialog sheet() {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PurchaseDialog && f.getView() != null) return (PurchaseDialog) f;
        }
        return null;
    }

    private JsonObject account() {
        return JsonParser.parseString(app.server.dumpState(ME)).getAsJsonObject();
    }

    private int enabled(String alias) {
        return main.getPackageManager().getComponentEnabledSetting(new ComponentName(main, "com.torvevex.android." + alias));
    }

    @Test
    public void iconBoughtWithNumcyIsAppliedAsTheLauncherAlias() throws InterruptedException {
        RecyclerView list = openIcons(80, 50);
        list.getChildAt(1).performClick();
        app.await("the purchase sheet", () -> sheet() != null);
        sheet().getView().findViewById(R.id.actionPurchase).performClick();
        // The reply comes before the main thread runs again, as on a slow device.
        for (int i = 0; i < 500 && IconManager.getInstance().getAppliedUuid() == null; i++) Thread.sleep(10);
        Thread.sleep(100);
        app.await("the bought icon's sheet", () -> sheet() != null && sheet().getView().findViewById(R.id.statusText).isShown());
        sheet().getView().findViewById(R.id.actionPurchase).performClick();
        app.await("the alias switched", () -> enabled("MainAlias2") == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);

        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabled("MainAliasDefault"));
        assertEquals(30, account().get("balance").getAsInt());
        assertEquals(SECOND, account().get("icon").getAsString());
    }

    @Test
    public void iconDearerThanTheBalanceIsNotBought() {
        RecyclerView list = openIcons(10, 50);
        list.getChildAt(1).performClick();
        app.await("the purchase sheet", () -> sheet() != null);
        sheet().getView().findViewById(R.id.actionPurchase).performClick();
        app.idle();

        assertEquals(10, account().get("balance").getAsInt());
        assertNull(sheet());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DEFAULT, enabled("MainAlias2"));
    }

    @Test
    public void ownedIconIsAppliedAndResetRestoresTheDefault() {
        RecyclerView list = openIcons(0, 0);
        list.getChildAt(1).performClick();
        app.await("the alias switched", () -> enabled("MainAlias2") == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        assertEquals(SECOND, account().get("icon").getAsString());

        main.findViewById(R.id.appIconsView).findViewById(R.id.resetBtn).performClick();
        app.await("the default alias back", () -> enabled("MainAliasDefault") == PackageManager.COMPONENT_ENABLED_STATE_ENABLED);
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, enabled("MainAlias2"));
        assertEquals("", account().get("icon").getAsString());
    }
}

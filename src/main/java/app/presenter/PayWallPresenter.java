/*
 * Holds shared state and show rules for a paywall. Subclasses fill products and selectedProduct in
 * load and report them to the PayWallListener passed to attach. attach must run before dismiss or
 * purchase, because those use the listener and activity. show2 records the trigger and then either
 * shows the subclass dialog at once or first checks a remote-config rule. That rule is either a
 * count of opened profiles or a fourteen-day gap since the last show. findProduct hands purchase a
 * copy of the matching product.
 */
package app.presenter;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import app.calls.FilterParams;
import app.core.ProStatus;
import app.core.RemoteConfig;
import app.dialogs.HelpFragment;

import com.torvevex.android.App;

import java.util.ArrayList;

public abstract class PayWallPresenter {
    protected ArrayList<FilterParams> products = new ArrayList<>();
    protected FilterParams selectedProduct;
    protected Activity activity;
    protected PayWallListener listener;
    protected boolean shown = false;

    public int getTriggerType() {
        return triggerType;
    }

    /**
     * -1 means no trigger is recorded; show2 sets it and reset clears it.
     */
    protected int triggerType = -1;

    public interface PayWallListener {
        void onProductsLoaded(ArrayList<FilterParams> productDetailsList, FilterParams selected);

        void onClosed();
    }

    public FilterParams getSelectedProduct() {
        return selectedProduct;
    }

    public ArrayList<FilterParams> getProducts() {
        return products;
    }

    public abstract void load();

    public void dismiss() {
        listener.onClosed();
    }

    /**
     * Shows the paywall on every Nth call, with N taken from remote config. For example, with N of
     * 3, a stored count of 3 shows it and resets the count to 1, while counts 1 and 2 only
     * increment. An N below 1 disables the rule and leaves the count alone. When isShowStatus is
     * true nothing is shown, but the count still advances.
     */
    private void checkRateDialog(FragmentManager fm) {
        boolean status = ProStatus.isShowStatus();
        long value = RemoteConfig.getInstance().getPayProfileWall();
        if (value < 1) {
            return;
        }
        boolean isShow = (App.getAppComponent().getOpenedProfileCount() % value) == 0;
        if (!status && isShow) {
            showDialog(fm);
            App.getAppComponent().setOpenedProfileCount(1);
        } else {
            App.getAppComponent().setOpenedProfileCount(App.getAppComponent().getOpenedProfileCount() + 1);
        }
    }

    private void checkTrialDialog(FragmentManager fm) {
        boolean value = RemoteConfig.getInstance().getPayWallShow();
        boolean status = ProStatus.isShowStatus();
        long lastTime = App.getAppComponent().getShowPaywallLastTime();
        // 1,209,600,000 ms, that is fourteen days, must pass since the last show. A stored time of
        // 0 passes at once.
        boolean isShow = System.currentTimeMillis() - lastTime > 604800000 * 2;
        if (value && !status && isShow) {
            showDialog(fm);
            App.getAppComponent().setShowPaywallLastTime(System.currentTimeMillis());
        }
    }

    public void show2(FragmentManager fm, int triggerType) {
        this.triggerType = triggerType;
        // Triggers 0, 3, 4 and 5 show the dialog unconditionally. Any value outside 0 to 5 shows
        // nothing but is still stored.
        switch (triggerType) {
            case 0:
            case 3:
            case 4:
            case 5:
                showDialog(fm);
                break;
            case 1:
                checkTrialDialog(fm);
                break;
            case 2:
                checkRateDialog(fm);
                break;
        }
    }

    protected abstract void showDialog(FragmentManager fm);

    public abstract void purchase(String cardId);

    /**
     * Returns a copy of the first product whose query equals cardId, but a matching
     * selectedProduct takes precedence. With no match the result is a new FilterParams, never
     * null.
     */
    protected FilterParams findProduct(String cardId) {
        FilterParams pd = new FilterParams();

        for (FilterParams pd2 : products) {
            if (pd2.getQuery().equals(cardId)) {
                pd = pd2.copy();
                break;
            }
        }

        if (selectedProduct != null && selectedProduct.getQuery().equals(cardId)) {
            pd = selectedProduct.copy();
        }

        return pd;
    }

    public boolean isShown() {
        return shown;
    }

    /**
     * Whether load has brought products to sell (ProStatus.showPaywall shows the pay wall only
     * then, and the error otherwise).
     */
    public boolean isAvailable() {
        return !products.isEmpty();
    }

    /**
     * Selects the product whose id is plan, as findProduct finds it.
     */
    public void setActivePlan(String plan) {
        selectedProduct = findProduct(plan);
    }

    /**
     * Forgets the trigger of the last show once its paywall screen is gone; see triggerType.
     */
    public void reset() {
        triggerType = -1;
    }

    public void showPayWallError(FragmentManager fm) {
        try {
            // Nothing is shown unless remote config enables it. Any failure while showing is
            // swallowed.
            boolean value = RemoteConfig.getInstance().getPayErrorShow();
            if (!value) {
                return;
            }
            // HelpFragment is a shared instance, so show is skipped when it is already added.
            if (!HelpFragment.getInstance().isAdded()) {
                HelpFragment.getInstance().show(fm, "PayWallErrorBottomDialog");
            }
        } catch (Throwable ignore) {
        }
    }

    public void attach(Activity act, PayWallListener listener) {
        this.activity = act;
        this.listener = listener;
    }
}

/*
 * Loads paywall products from the billing service through a chain of asynchronous callbacks. load
 * clears the previous results and calls queryBilling, which waits for the billing connection when
 * needed and then queries in-app purchases. handleInAppResult processes those and queries
 * subscriptions. handleSubsResult processes the subscriptions and requests their product details,
 * which are added to products before the PRO product details are fetched. processInAppPurchases
 * then picks selectedProduct and reports both to the listener. purchase either starts a purchase
 * flow or offers to open the store, depending on the product's limit.
 */
package app.presenter;

import android.text.TextUtils;

import androidx.fragment.app.FragmentManager;

import com.afollestad.materialdialogs.MaterialDialog;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.ProductDetails;
import com.torvevex.android.R;

import app.calls.FilterParams;
import app.core.ProStatus;
import app.dialogs.MessageDialog;
import app.dialogs.PaywallDialog;
import app.util.ActivityNavigator;

import java.util.ArrayList;
import java.util.List;

public class BillingPayWallPresenter extends PayWallPresenter {

    /**
     * The billing result is ignored here; only the returned details list is processed, and the
     * same holds for onSubsPurchasesUpdated.
     */
    private void onInAppPurchasesUpdated(BillingResult billingResult, List<ProductDetails> purchases) {
        processInAppPurchases(purchases);
    }

    private void onSubsPurchasesUpdated(BillingResult billingResult, List<ProductDetails> purchases) {
        processSubsPurchases(purchases);
    }

    /**
     * Appends to products without clearing it, so a fresh list depends on load having cleared it.
     * Any failure ends the chain silently and the listener is never called.
     */
    private void processSubsPurchases(List<ProductDetails> purchases) {
        try {
            ArrayList<FilterParams> items = ProStatus.buildPurchaseItems(activity, purchases);
            products.addAll(ProStatus.filterProducts(activity, items));
            ProStatus.queryProductDetails(activity, ProStatus.ProductType.PRO, this::onInAppPurchasesUpdated);
        } catch (Throwable e) {

        }
    }

    private void processInAppPurchases(List<ProductDetails> purchases) {
        try {
            ArrayList<FilterParams> items = ProStatus.buildPurchaseItems(activity, purchases);
            ArrayList<FilterParams> productList = ProStatus.filterProducts(activity, items);
            for (FilterParams item : productList) {
                // Only the item whose query equals the pro_inn_app string becomes selectedProduct.
                // In-app items themselves are never added to products.
                if (item.getQuery().equals(activity.getString(R.string.pro_inn_app))) {
                    selectedProduct = item.copy();
                    break;
                }
            }
            // shown reflects subscription products only. selectedProduct may still be null when no
            // in-app item matched.
            shown = products.size() > 0;
            listener.onProductsLoaded(products, selectedProduct);
        } catch (Throwable ignore) {
        }
    }

    private void handleInAppResult(BillingResult billingResult, List<Purchase> purchases) {
        ProStatus.handleInAppPurchases(activity, billingResult, purchases);
        ProStatus.querySubscriptions(activity, this::handleSubsResult);
    }

    private void handleSubsResult(BillingResult billingResult, List<Purchase> purchases) {
        ProStatus.handleSubscriptionPurchases(activity, billingResult, purchases);
        ProStatus.queryProductDetails(activity, ProStatus.ProductType.SUBS, this::onSubsPurchasesUpdated);
        ProStatus.syncSubsStatus();
    }

    @Override
    public void load() {
        try {
            products.clear();
            selectedProduct = null;
            shown = false;
            // Passing true allows one reconnection attempt if the billing service disconnects.
            queryBilling(true);
        } catch (Throwable ignore) {
        }
    }

    @Override
    public void purchase(String cardId) {
        FilterParams pd = findProduct(cardId);
        // An unknown cardId makes findProduct return a new FilterParams, which this check treats
        // as nothing to buy when its query is null or empty.
        if (TextUtils.isEmpty(pd.getQuery())) {
            return;
        }

        // A limit of 0 buys directly, and a limit of 2 or -1 shows the unavailable dialog; any
        // other limit does nothing.
        if (pd.getLimit() == 0) {
            ProStatus.launchPurchaseFlow(activity, pd);
        } else if (pd.getLimit() == 2 || pd.getLimit() == -1) {
            // The subscription can't be bought now; offer to open the store.
            MessageDialog.createWithAction(activity,
                    activity.getString(R.string.sub_status_unavailable),
                    activity.getString(R.string.sub_status_unavailable_body),
                    activity.getString(R.string.play_market),
                    new MaterialDialog.ButtonCallback() {
                        @Override
                        public void onPositive(MaterialDialog dialog) {
                            ActivityNavigator.openPlayStore(activity);
                        }
                    }).show();
        }
    }

    @Override
    protected void showDialog(FragmentManager fm) {
        try {
            // The tab is set on the shared dialog instance even when it is already showing. show
            // is skipped in that case, so the dialog is never added twice.
            PaywallDialog dialog = PaywallDialog.getInstance();
            dialog.setInitialTab(triggerType);
            if (!dialog.isAdded()) {
                dialog.show(fm, "PayWallBottomDialog");
            }
        } catch (Throwable ignore) {
        }
    }

    // Retries the billing connection once if it gets disconnected.
    protected void queryBilling(boolean retry) {
        // When ensureBillingReady returns true, purchases are queried at once; otherwise the query
        // waits for onBillingSetupFinished.
        if (ProStatus.ensureBillingReady(activity, new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                queryPurchases();
            }

            @Override
            public void onBillingServiceDisconnected() {
                // A second disconnection, with retry false, stops without querying.
                if (retry) {
                    queryBilling(false);
                }
            }
        })) {
            queryPurchases();
        }
    }

    protected void queryPurchases() {
        ProStatus.queryInAppPurchases(activity, this::handleInAppResult);
    }
}

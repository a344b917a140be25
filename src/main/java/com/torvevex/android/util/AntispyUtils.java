package com.torvevex.android.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.torvevex.android.presenter.NumcyProduct;

import java.util.ArrayList;
import java.util.List;

import app.calls.FilterParams;
import app.core.AppCore;
import app.core.ProStatus;

/**
 * The purchase screen's view of billing: its products and statuses, handed on to ProStatus,
 * which holds the billing client and the stored plans.
 */
public final class AntispyUtils {

    public enum ProductType {
        SUBS, PRO
    }

    /**
     * Keys of the stored plan periods; the same names ProStatus stores them under.
     */
    public enum PrefKey {
        SPY_PERIOD, ANTISPY_PERIOD
    }

    private AntispyUtils() {
    }

    public static void querySkuDetails(Activity activity, ProductType type, ProductDetailsResponseListener listener) {
        ProStatus.queryProductDetails(activity, type == ProductType.PRO ? ProStatus.ProductType.PRO : ProStatus.ProductType.SUBS, listener);
    }

    public static ArrayList<NumcyProduct> parseProducts(Activity activity, List<ProductDetails> details) {
        ArrayList<NumcyProduct> products = new ArrayList<>();
        for (FilterParams product : ProStatus.buildPurchaseItems(activity, details)) {
            products.add(new NumcyProduct(product.getQuery(), product.getFilter(), 0));
        }
        return products;
    }

    /**
     * The products with the user's status for each, from the plans held.
     */
    public static ArrayList<NumcyProduct> prepareProducts(Context context, ArrayList<NumcyProduct> products) {
        ArrayList<FilterParams> params = new ArrayList<>();
        for (NumcyProduct product : products) {
            params.add(new FilterParams(product.getProductId(), "", product.getPrice(), "", product.getStatus()));
        }
        ArrayList<NumcyProduct> prepared = new ArrayList<>();
        for (FilterParams product : ProStatus.filterProducts(context, params)) {
            prepared.add(new NumcyProduct(product.getQuery(), product.getFilter(), product.getLimit()));
        }
        return prepared;
    }

    public static void launchPurchase(Activity activity, NumcyProduct product) {
        ProStatus.launchPurchaseFlow(activity, new FilterParams(product.getProductId(), "", product.getPrice(), "", product.getStatus()));
    }

    public static void initBilling(Activity activity) {
        ProStatus.ensureBillingReady(activity, null);
    }

    /**
     * Reads the purchases the store holds and stores the plans they give.
     */
    public static void checkPurchases(final Activity activity, boolean autorestore) {
        ProStatus.querySubscriptions(activity, (result, purchases) -> ProStatus.handleSubscriptionPurchases(activity, result, purchases));
        ProStatus.queryInAppPurchases(activity, (result, purchases) -> ProStatus.handleInAppPurchases(activity, result, purchases));
    }

    public static void resetProducts() {
        ProStatus.getInstance().clearProductDetails();
    }

    public static boolean hasSpySubscription() {
        return !TextUtils.isEmpty(ProStatus.getSpyPlanName(AppCore.getInstance().getContext()));
    }

    public static boolean hasAntispySubscription() {
        return !TextUtils.isEmpty(ProStatus.getAntispyPlanName(AppCore.getInstance().getContext()));
    }

    public static int getRejectStatus() {
        return ProStatus.getSpyAdvancedStatus();
    }

    public static int getExecuteStatus() {
        return ProStatus.getAntispyAdvancedStatus();
    }

    public static int getMultipleStatus() {
        return ProStatus.getSpyAntispyAdvancedStatus();
    }
}

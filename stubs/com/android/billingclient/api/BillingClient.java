/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which needs the Play Store app
 * and its billing service; neither can be had here. Only the members the app calls. The store
 * answers unpaid: nothing is owned and every purchase flow is refused. Every product the app asks
 * about is on offer at one placeholder price, the store's catalogue and prices being out of reach.
 * Only a test's own call (BillingClient.setPurchasedForTest) makes it hold a purchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class BillingClient {

    /** The purchases the store holds, each with its product type; empty unless a test set them. */
    private static final List<Object[]> owned = new ArrayList<>();

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResult.OK));
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * For tests only (no app code or setting calls it): the store holds the products as bought, of the
     * type ("inapp" or "subs"), in place of what it held; with no products it holds nothing, unpaid.
     */
    public static synchronized void setPurchasedForTest(String productType, String... productIds) {
        owned.clear();
        for (String productId : productIds) {
            owned.add(new Object[]{productType, new Purchase(productId, UUID.randomUUID().toString(), System.currentTimeMillis())});
        }
    }

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        List<Purchase> purchases = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Object[] purchase : owned) {
                if (purchase[0].equals(productType)) purchases.add((Purchase) purchase[1]);
            }
        }
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResult.OK), purchases);
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList) {
            details.add(new ProductDetails(product.productId, product.productType));
        }
        responseListener.onProductDetailsResponse(new BillingResult(BillingResult.OK), details);
    }

    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        BillingResult result = new BillingResult(BillingResult.ITEM_UNAVAILABLE);
        if (listener != null) {
            listener.onPurchasesUpdated(result, null);
        }
        return result;
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener responseListener) {
        responseListener.onConsumeResponse(new BillingResult(BillingResult.ITEM_NOT_OWNED), params.getPurchaseToken());
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            return new BillingClient(listener);
        }
    }
}

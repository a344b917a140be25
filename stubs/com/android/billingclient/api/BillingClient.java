/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which needs the Play Store app
 * and its billing service; neither can be had here. Only the members the app calls. The store
 * answers unpaid: no purchases, no products offered, and every purchase flow is refused.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;

public class BillingClient {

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

    public void queryPurchasesAsync(String productType, PurchasesResponseListener responseListener) {
        responseListener.onQueryPurchasesResponse(new BillingResult(BillingResult.OK), new ArrayList<>());
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener responseListener) {
        responseListener.onProductDetailsResponse(new BillingResult(BillingResult.OK), new ArrayList<>());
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

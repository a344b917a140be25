/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which needs the Play Store app
 * and its billing service; neither can be had here. Only the members the app calls. The store
 * answers unpaid: nothing is owned and every purchase flow is refused. Every product the app asks
 * about is on offer at one placeholder price, the store's catalogue and prices being out of reach.
 * Only a test's own call (BillingClient.setPurchasedForTest) makes it hold a purchase.
 */
package com.android.billingclient.api;

import java.util.List;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList);
}

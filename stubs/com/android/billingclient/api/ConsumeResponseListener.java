/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which needs the Play Store app
 * and its billing service; neither can be had here. Only the members the app calls. The store
 * answers unpaid: no purchases, no products offered, and every purchase flow is refused.
 */
package com.android.billingclient.api;

public interface ConsumeResponseListener {
    void onConsumeResponse(BillingResult billingResult, String purchaseToken);
}

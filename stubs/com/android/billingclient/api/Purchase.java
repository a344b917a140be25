/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which needs the Play Store app
 * and its billing service; neither can be had here. Only the members the app calls. The store
 * answers unpaid: no purchases, no products offered, and every purchase flow is refused.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Nothing is ever bought here, so no instance is ever made.
 */
public final class Purchase {
    private List<String> products;
    private String purchaseToken;
    private long purchaseTime;
    private boolean autoRenewing;

    private Purchase() {
    }

    public List<String> getProducts() {
        return products;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public long getPurchaseTime() {
        return purchaseTime;
    }

    public boolean isAutoRenewing() {
        return autoRenewing;
    }
}

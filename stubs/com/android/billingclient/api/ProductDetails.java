/*
 * Stand-in for Google Play Billing (com.android.billingclient.api), which needs the Play Store app
 * and its billing service; neither can be had here. Only the members the app calls. The store
 * answers unpaid: nothing is owned and every purchase flow is refused. Every product the app asks
 * about is on offer at one placeholder price, the store's catalogue and prices being out of reach.
 * Only a test's own call (BillingClient.setPurchasedForTest) makes it hold a purchase.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * The store offers no products, so no instance is ever made.
 */
public final class ProductDetails {
    private String productId;
    private String productType;
    private OneTimePurchaseOfferDetails oneTimePurchaseOfferDetails;
    private List<SubscriptionOfferDetails> subscriptionOfferDetails;

    /** The placeholder price every product is offered at. */
    private static final String PRICE = "1.00";
    private static final String CURRENCY = "USD";

    /** A product on offer: a one-time price for "inapp", a subscription offer of one phase for "subs". */
    ProductDetails(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        if ("subs".equals(productType)) {
            SubscriptionOfferDetails offer = new SubscriptionOfferDetails();
            offer.offerId = productId;
            offer.offerToken = productId;
            offer.pricingPhases = new PricingPhases();
            PricingPhase phase = new PricingPhase();
            phase.formattedPrice = PRICE;
            phase.priceCurrencyCode = CURRENCY;
            offer.pricingPhases.pricingPhaseList = java.util.Collections.singletonList(phase);
            subscriptionOfferDetails = java.util.Collections.singletonList(offer);
        } else {
            oneTimePurchaseOfferDetails = new OneTimePurchaseOfferDetails();
            oneTimePurchaseOfferDetails.formattedPrice = PRICE;
            oneTimePurchaseOfferDetails.priceCurrencyCode = CURRENCY;
        }
    }

    public String getProductId() {
        return productId;
    }

    public String getProductType() {
        return productType;
    }

    public OneTimePurchaseOfferDetails getOneTimePurchaseOfferDetails() {
        return oneTimePurchaseOfferDetails;
    }

    public List<SubscriptionOfferDetails> getSubscriptionOfferDetails() {
        return subscriptionOfferDetails;
    }

    public static final class OneTimePurchaseOfferDetails {
        private String formattedPrice;
        private String priceCurrencyCode;

        private OneTimePurchaseOfferDetails() {
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }

    public static final class SubscriptionOfferDetails {
        private String offerId;
        private String offerToken;
        private PricingPhases pricingPhases;

        private SubscriptionOfferDetails() {
        }

        public String getOfferId() {
            return offerId;
        }

        public String getOfferToken() {
            return offerToken;
        }

        public PricingPhases getPricingPhases() {
            return pricingPhases;
        }
    }

    public static final class PricingPhases {
        private List<PricingPhase> pricingPhaseList;

        private PricingPhases() {
        }

        public List<PricingPhase> getPricingPhaseList() {
            return pricingPhaseList;
        }
    }

    public static final class PricingPhase {
        private String formattedPrice;
        private String priceCurrencyCode;

        private PricingPhase() {
        }

        public String getFormattedPrice() {
            return formattedPrice;
        }

        public String getPriceCurrencyCode() {
            return priceCurrencyCode;
        }
    }
}

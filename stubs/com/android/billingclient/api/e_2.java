package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Billing's ProductDetails: d() the subscription offers (a subscription has one,
 * with a token; other products none), each a() its offer token.
 */
public final class e_2 {
    final String productId;
    final String productType;
    private final List<SubscriptionOfferDetails> subscriptionOffers;

    e_2(String productId, String productType) {
        this.productId = productId;
        this.productType = productType;
        subscriptionOffers = "subs".equals(productType)
                ? Collections.singletonList(new SubscriptionOfferDetails("offer-" + productId)) : null;
    }

    public List<SubscriptionOfferDetails> d() {
        return subscriptionOffers;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        public String a() {
            return offerToken;
        }
    }
}

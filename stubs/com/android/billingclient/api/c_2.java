/*
 * Carries the product list for a billing flow; the builders keep whatever list reference they are
 * given, including null.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's BillingFlowParams: a() builder, b(list of b_2) its products.
 */
public final class c_2 {
    final List<b_2> productDetailsParamsList;

    private c_2(List<b_2> productDetailsParamsList) {
        this.productDetailsParamsList = productDetailsParamsList;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private List<b_2> productDetailsParamsList;

        public Builder b(List<b_2> list) {
            productDetailsParamsList = list;
            return this;
        }

        public c_2 a() {
            return new c_2(productDetailsParamsList);
        }
    }

    /** Stand-in for ProductDetailsParams: c(details), b(offer token). */
    public static final class b_2 {
        final e_2 productDetails;
        final String offerToken;

        private b_2(e_2 productDetails, String offerToken) {
            this.productDetails = productDetails;
            this.offerToken = offerToken;
        }

        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private e_2 productDetails;
            private String offerToken;

            public Builder c(e_2 details) {
                productDetails = details;
                return this;
            }

            public Builder b(String token) {
                offerToken = token;
                return this;
            }

            public b_2 a() {
                return new b_2(productDetails, offerToken);
            }
        }
    }
}

/*
 * Carries the products for a details query; the builders store the given id, type and list as they
 * are.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Stand-in for Play Billing's QueryProductDetailsParams: a() builder, b(list of b_2) its products.
 */
public final class f_2 {
    final List<b_2> productList;

    private f_2(List<b_2> productList) {
        this.productList = productList;
    }

    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private List<b_2> productList;

        public Builder b(List<b_2> list) {
            productList = list;
            return this;
        }

        public f_2 a() {
            return new f_2(productList);
        }
    }

    /** Stand-in for QueryProductDetailsParams.Product: b(product id), c(product type). */
    public static final class b_2 {
        final String productId;
        final String productType;

        private b_2(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String productType;

            public Builder b(String id) {
                productId = id;
                return this;
            }

            public Builder c(String type) {
                productType = type;
                return this;
            }

            public b_2 a() {
                return new b_2(productId, productType);
            }
        }
    }
}

/*
 * Holds one purchase's product id, type and token, plus an acknowledged flag that the package
 * sets.
 */
package com.android.billingclient.api;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Play Billing's Purchase: b() product ids, c() state (1 purchased), d() token,
 * f() acknowledged.
 */
public class Purchase {
    final String productId;
    final String productType;
    private final String purchaseToken;
    boolean acknowledged;

    Purchase(String productId, String productType, String purchaseToken) {
        this.productId = productId;
        this.productType = productType;
        this.purchaseToken = purchaseToken;
    }

    public List<String> b() {
        return Collections.singletonList(productId);
    }

    public int c() {
        return 1;
    }

    public String d() {
        return purchaseToken;
    }

    public boolean f() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase{" + productId + ", " + productType + ", " + purchaseToken + ", acknowledged=" + acknowledged + "}";
    }
}

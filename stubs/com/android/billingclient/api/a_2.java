package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import s.k_2;

/**
 * Stand-in for Play Billing's BillingClient (billing is a service that is not rebuilt here). It
 * connects at once and answers unpaid: a billing flow is cancelled by the player, unless a test's
 * own call to payNextFlow() has made the next one pay. Results reach the listeners on the main
 * thread, as a client's do.
 */
public final class a_2 {
    // What the player owns lives on Play's side, so it outlives a client.
    private static final List<Purchase> owned = new ArrayList<>();
    private static boolean nextFlowPays;
    private static int purchaseCount;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final k_2 purchasesUpdatedListener;
    private boolean ready;

    private a_2(k_2 purchasesUpdatedListener) {
        this.purchasesUpdatedListener = purchasesUpdatedListener;
    }

    /** For tests only: the next billing flow is paid instead of cancelled. */
    public static void payNextFlow() {
        nextFlowPays = true;
    }

    public static Builder f(Context context) {
        return new Builder();
    }

    public static final class Builder {
        private k_2 listener;

        public Builder c(k_2 purchasesUpdatedListener) {
            listener = purchasesUpdatedListener;
            return this;
        }

        /** enablePendingPurchases: the stand-in has no pending purchases. */
        public Builder b() {
            return this;
        }

        public a_2 a() {
            return new a_2(listener);
        }
    }

    /** startConnection */
    public void i(s.e_2 listener) {
        ready = true;
        mainHandler.post(() -> listener.a(new d_2(0, "")));
    }

    /** isReady */
    public boolean d() {
        return ready;
    }

    /** endConnection */
    public void c() {
        ready = false;
    }

    /** queryProductDetailsAsync */
    public void g(f_2 params, s.i_2 listener) {
        List<e_2> details = new ArrayList<>();
        for (f_2.b_2 product : params.productList) {
            details.add(new e_2(product.productId, product.productType));
        }
        mainHandler.post(() -> listener.a(new d_2(0, ""), details));
    }

    /** launchBillingFlow */
    public d_2 e(Activity activity, c_2 params) {
        e_2 details = params.productDetailsParamsList.get(0).productDetails;
        if (nextFlowPays) {
            nextFlowPays = false;
            Purchase purchase = new Purchase(details.productId, details.productType, "token-" + (++purchaseCount));
            owned.add(purchase);
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new d_2(0, ""), Collections.singletonList(purchase)));
        } else {
            mainHandler.post(() -> purchasesUpdatedListener.onPurchasesUpdated(new d_2(1, "User canceled"), null));
        }
        return new d_2(0, "");
    }

    /** consumeAsync */
    public void b(s.f_2 params, s.g listener) {
        boolean consumed = owned.removeIf(purchase -> purchase.d().equals(params.purchaseToken));
        mainHandler.post(() -> listener.a(new d_2(consumed ? 0 : 8, ""), params.purchaseToken));
    }

    /** acknowledgePurchase */
    public void a(s.a_2 params, s.b_2 listener) {
        for (Purchase purchase : owned) {
            if (purchase.d().equals(params.purchaseToken)) {
                purchase.acknowledged = true;
            }
        }
        mainHandler.post(() -> listener.a(new d_2(0, "")));
    }

    /** queryPurchasesAsync: the owned purchases of the type asked */
    public void h(s.l_2 params, s.j listener) {
        List<Purchase> purchases = new ArrayList<>();
        for (Purchase purchase : owned) {
            if (purchase.productType.equals(params.productType)) {
                purchases.add(purchase);
            }
        }
        mainHandler.post(() -> listener.a(new d_2(0, ""), purchases));
    }
}

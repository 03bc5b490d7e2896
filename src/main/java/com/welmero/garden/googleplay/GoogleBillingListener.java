/*
 * Declares the callbacks through which billing code hands back product details, purchase updates
 * and consumption results.
 */
package com.welmero.garden.googleplay;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;

import java.util.List;

public interface GoogleBillingListener {
    // 商品信息
    void onProductDetailsSus(List<e_2> productDetailsList);
    // 购买回调
    void onPurchasesUpdated(d_2 billingResult, List<Purchase> purchases);
    // 消费
    void onConsumeSus(String info);
}

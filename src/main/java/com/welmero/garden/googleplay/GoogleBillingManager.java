/*
 * Keeps one shared billing client and routes billing work through it. initGooglePlay builds the
 * client and starts connecting. The other methods query products, launch a payment, consume
 * purchases and report owned products. The public query, consume and payment methods first check
 * that the client exists and is connected, and return early if it does not, except that
 * toGooglePay reports "fail". Product details and consumption results go to the
 * GoogleBillingListener, owned-product lists go to PurchasesOnceAsync, and payment failure and
 * loading state go through NativeHelper. A purchase check requested before the connection is up is
 * remembered in isCheckPayOrderResult and runs again once the connection succeeds.
 */
package com.welmero.garden.googleplay;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;
import com.welmero.garden.MainActivity;
import com.welmero.garden.NativeHelper;
import com.welmero.garden.listener.PurchasesOnceAsync;

import java.util.ArrayList;
import java.util.List;

import s.b_2;
import s.f_2;
import s.g;
import s.i_2;
import s.j;
import s.k_2;
import s.l_2;

public class GoogleBillingManager {
    // {商品类型, 商品ID}
    public static final String[][] billing_param = {
            {"2", "onetimeoffer_1"},
            {"2", "onetimeoffer_2"},
            {"2", "onetimeoffer_3"},
            {"2", "onetimeoffer_4"},
            {"2", "onetimeoffer_5"},
            {"2", "removeads_permanent"},
            {"0", "gold_1"},
            {"0", "gold_2"},
            {"0", "gold_3"},
            {"0", "gold_4"},
            {"0", "gold_5"},
            {"0", "gold_6"},
            {"0", "gold_7"},
    };
    /**
     * Set by initGooglePlay and read when each callback fires, so product-detail and consumption
     * results are dropped while it is null.
     */
    private GoogleBillingListener billingListener;
    /**
     * Receives owned-product lists from checkPayOrderResult; it is null until initGooglePlay runs.
     */
    private PurchasesOnceAsync purchasesOnceListener;
    /**
     * Null until initGooglePlay builds it; isReady, endConn and the purchase queries treat null as
     * not connected.
     */
    private a_2 billingClient;
    private static GoogleBillingManager instance;

    /**
     * Set when checkPayOrderResult is called before the client is connected; the success callback
     * in startConn sees it and reruns the check, which clears it once the client is ready.
     */
    public boolean isCheckPayOrderResult=false;

    private GoogleBillingManager() {

    }

    /**
     * Lazily creates the single shared manager; the second null check inside the lock keeps two
     * threads that both saw null from each creating an instance.
     */
    public static GoogleBillingManager getInstance() {

        if (instance == null) {
            synchronized (GoogleBillingManager.class) {
                if (instance == null) {
                    instance = new GoogleBillingManager();
                }
            }
        }
        return instance;
    }
    public a_2 getBillingClient() {
        return billingClient;
    }
    public void initGooglePlay(Context context, GoogleBillingListener googleBillingListener, PurchasesOnceAsync onceListener) {
        // A null context leaves the listeners and the client unset, so isReady stays false and
        // later operations return early.
        if (context == null) return;

        billingListener = googleBillingListener;
        purchasesOnceListener = onceListener;

        // Forwards to the googleBillingListener parameter captured here, not to the
        // billingListener field, so later changes to that field do not affect purchase updates.
        k_2 purchasesUpdatedListener = new k_2() {
            @Override
            public void onPurchasesUpdated(d_2 billingResult, List<Purchase> purchases) {
                if (googleBillingListener != null) googleBillingListener.onPurchasesUpdated(billingResult, purchases);
            }

        };


        billingClient = a_2.f(context.getApplicationContext())
                .c(purchasesUpdatedListener).b().a();
        // Connecting starts right away; the query methods return early until the connection is
        // ready.
        startConn();
    }

    public void endConn() {
        // The null check lets this be called before initGooglePlay without failing.
        if (billingClient != null) billingClient.c();
    }
    // 连接GooglePlay
    private void startConn() {
        // Skips registering another connection callback when already connected, which also ends
        // the retry chain from b() once a connection is up.
        if (isReady())  return;

        billingClient.i(new s.e_2() {
            @Override
            public void a(d_2 code) {
                // Only a b() of 0 counts as success; a purchase check deferred by
                // checkPayOrderResult then runs, using the static MainActivity.context.
                if (code.b() == 0) {
                    Log.e("KKK", "连接成功，可以开始操作了~~~");
                    if(getInstance().isCheckPayOrderResult){
                        getInstance().checkPayOrderResult(MainActivity.context.getApplicationContext());
                    }
                }
            }

            @Override
            public void b() {
                Log.e("TAG", "连接失败");
                // Retries at once by calling startConn again, with no delay or limit.
                startConn();
            }
        });
    }
    public boolean isReady() {
        // False before initGooglePlay, while the client is null, and whenever the client's d() is
        // false.
        return billingClient != null && billingClient.d();
    }

    /**
     * 请求获取商品信息
     */
    public void onQuerySkuDetailsAsync(String productType, String... productIds) {
        Log.d("KKK", "onQuerySkuDetailsAsync productType : " + productType);
        Log.d("KKK", "onQuerySkuDetailsAsync productIds : " + productIds);
        Log.d("KKK", "onQuerySkuDetailsAsync GoogleBillingManager.getInstance().isReady() : " + getInstance().isReady());
        // Null or empty IDs, or a client that is not ready, return without any callback.
        if (productIds == null || productIds.length == 0) return;

        if (!getInstance().isReady()) return;

        // Builds one entry per ID, all with the same productType; for example ("inapp", "gold_1",
        // "gold_2") gives two entries.
        List<com.android.billingclient.api.f_2.b_2> productList = new ArrayList<>();
        for (String productId : productIds) {
            productList.add(com.android.billingclient.api.f_2.b_2.a()
                    .b(productId)
                    .c(productType)
                    .a());
        }

        com.android.billingclient.api.f_2 params = com.android.billingclient.api.f_2.a().b(productList).a();

        // The list reaches billingListener only when b() is 0; other codes are only logged.
        getInstance().getBillingClient().g(params, (billingResult, productDetailsList) -> {
            if (billingResult.b() == 0) {
                if (billingListener != null)
                    billingListener.onProductDetailsSus(productDetailsList);
            } else {
                Log.d("KKK", "code : " + billingResult.b() + " message : " + billingResult.a());
            }
        });
    }

    /**
     * 跳转GooglePlay支付
     */
    private void onOpenGooglePlay(Activity activity, e_2 productDetails) {
        if (productDetails == null) return;
        List<c_2.b_2> productList = new ArrayList<>();
        productList.add(c_2.b_2.a().c(productDetails).a());
        c_2 flowParams = c_2.a().b(productList).a();

        d_2 billingResult = getInstance().getBillingClient().e(activity, flowParams);
        billingResult.b();
    }

    /**
     * 消耗 一次性商品购买
     */
    public void onConsumeAsync_InApp(Purchase purchase) {
        // purchase must not be null, because toString is called before any check.
        Log.d("KKK", "onConsumeAsync_InApp purchase = " + purchase.toString());

        if (!getInstance().isReady()) return;

        // Only purchases whose c() is 1 and whose first product ID has table type "0" are
        // consumed. For example, gold_3 maps to "0" and is consumed, while removeads_permanent
        // maps to "2" and is skipped. An ID absent from the table stays "unknow" and is also
        // skipped.
        if (purchase.c() == 1) {
            List<String> productIds = purchase.b();
            String type = "unknow";
            if (productIds.size() > 0) {
                for (String[] strArrayTemp : billing_param) {
                    if (strArrayTemp[1].equals(productIds.get(0))) {
                        type = strArrayTemp[0];
                        break;
                    }
                }
                if (type.equals("0")) {
                    f_2 consumeParams = f_2.b()
                            .b(purchase.d())
                            .a();

                    // When b() is 0, the token passed back is handed to
                    // billingListener.onConsumeSus; a non-zero result triggers no callback.
                    g consumeListener = (billingResult, purchaseToken) -> {
                        if (billingResult.b() == 0) {
                            if (billingListener != null)
                                billingListener.onConsumeSus(purchaseToken);
                            else
                                Log.e("KKK", "消费失败 code : " + billingResult.b() + " message : " + billingResult.a());
                        }
                    };
                    getInstance().getBillingClient().b(consumeParams, consumeListener);
                }
            }
        }
    }

    /**
     * 确认 订阅商品购买
     */
    public void onConsumeAsync_Subs(Purchase purchase) {
        // purchase must not be null, since toString runs before any check.
        Log.d("KKK", "onConsumeAsync_Subs purchase = " + purchase.toString());

        if (!getInstance().isReady()) return;

        // Uses the same first-ID lookup as onConsumeAsync_InApp but requires table type "1", and
        // the client call is made only when purchase.f() is false.
        if (purchase.c() == 1) {
            List<String> productIds = purchase.b();
            String type = "unknow";
            if (productIds.size() > 0) {
                for (String[] strArrayTemp : billing_param) {
                    if (strArrayTemp[1].equals(productIds.get(0))) {
                        type = strArrayTemp[0];
                        break;
                    }
                }
                if (type.equals("1")) {
                    // This callback receives no token, so onConsumeSus is given an empty string.
                    b_2 consumeListener = billingResult -> {
                        if (billingResult.b() == 0) {
                            if (billingListener != null)
                                billingListener.onConsumeSus("");
                        }
                    };
                    if (!purchase.f()) {
                        s.a_2 consumeParams = s.a_2.b()
                                .b(purchase.d()).a();
                        getInstance().getBillingClient().a(consumeParams, consumeListener);
                    }
                }
            }
        }
    }

    /**
     * 拉单
     */
    public void queryPurchasesAsync(Context context){
        // A missing or unconnected client means neither query is sent.
        a_2 billingClient = GoogleBillingManager.getInstance().getBillingClient();
        if (billingClient != null) {
            if (!billingClient.d()) return;

            // The "inapp" and "subs" queries are issued independently. Each successful, non-empty
            // result sends every purchase to the matching consume method, which checks readiness
            // again and filters by c() and table type.
            billingClient.h(l_2.a().b("inapp").a(), new j() {
                @Override
                public void a(d_2 billingResult, List<Purchase> purchases) {
                    if (billingResult.b() == 0 && purchases != null && purchases.size() > 0) {

                        for (Purchase purchase : purchases) {
                            onConsumeAsync_InApp(purchase);
                        }
                    }
                }
            });

            billingClient.h(l_2.a().b("subs").a(), new j() {
                @Override
                public void a(d_2 billingResult, List<Purchase> purchases) {
                    if (billingResult.b() == 0 && purchases != null && purchases.size() > 0) {

                        for (Purchase purchase : purchases) {
                            onConsumeAsync_Subs(purchase);
                        }
                    }
                }
            });
        }
    }

    public void checkPayOrderResult(Context context){
        // Set before the readiness check so that a call made while disconnected, or before the
        // client exists, is remembered and rerun by the success callback in startConn. It is
        // cleared only when the client is connected and the queries are actually sent.
        GoogleBillingManager.getInstance().isCheckPayOrderResult=true;
        a_2 billingClient = GoogleBillingManager.getInstance().getBillingClient();
        if (billingClient != null) {
            if (!billingClient.d()) {
                return;
            }else{
                GoogleBillingManager.getInstance().isCheckPayOrderResult=false;
            }

            Log.d("KKK", "-----checkPayOrderResult------");
            //查询已购买的商品，结果交给 purchasesOnceListener 处理
            billingClient.h(l_2.a().b("inapp").a(), new j() {
                @Override
                public void a(d_2 billingResult, List<Purchase> purchases) {

                    Log.d("KKK", "-----checkPayOrderResult------onQueryPurchasesResponse INAPP code:" + billingResult.b());

                    if (purchases != null) {
                        Log.d("KKK", "-----checkPayOrderResult------onQueryPurchasesResponse purchases size:" + purchases.size());
                    }

                    if (billingResult.b() == 0  && purchases != null && purchases.size() > 0) {
                        // Collects every product ID of each purchase whose c() is 1, so a purchase
                        // listing several IDs adds each one. For example, purchases [{c()=1, IDs
                        // gold_1}, {c()=0, IDs gold_2}] yield ["gold_1"].
                        List<String> purchaseArray = new ArrayList<>();
                        for (Purchase purchase : purchases) {
                            if (purchase.c() == 1) {
                                for (String str: purchase.b()) {
                                    Log.d("KKK", "-----checkPayOrderResult-----INAPP-str:"+str);
                                    purchaseArray.add(str);
                                }
                            }
                        }
                        // The listener is called only for a successful, non-empty result, and may
                        // then receive an empty list if no purchase had a c() of 1.
                        if(purchasesOnceListener != null) purchasesOnceListener.purchaseInAppSuccess(purchaseArray);
                    }
                }
            });

            billingClient.h(l_2.a().b("subs").a(), new j() {
                @Override
                public void a(d_2 billingResult, List<Purchase> purchases) {

                    Log.d("KKK", "-----checkPayOrderResult------onQueryPurchasesResponse SUBS code:" + billingResult.b());

                    if (purchases != null) {
                        Log.d("KKK", "-----checkPayOrderResult------onQueryPurchasesResponse purchases size:" + purchases.size());
                    }

                    if (billingResult.b() == 0  && purchases != null && purchases.size() > 0) {
                        // Same collection as the in-app query, but the IDs go to
                        // purchaseSubsSuccess as a separate list.
                        List<String> purchaseArray = new ArrayList<>();
                        for (Purchase purchase : purchases) {
                            if (purchase.c() == 1) {
                                for (String str: purchase.b()) {
                                    Log.d("KKK", "-----checkPayOrderResult-----SUBS-str:"+str);
                                    purchaseArray.add(str);
                                }
                            }
                        }

                        if(purchasesOnceListener != null) purchasesOnceListener.purchaseSubsSuccess(purchaseArray);
                    }


                }
            });
        }
    }

    /**
     * 支付
     */
    public void toGooglePay(Activity activity, int product_type, String goodsId){
        Log.d("KKK", "toGooglePay isReady():" + isReady());
        // When not connected, the payment fails at once through NativeHelper, with no product
        // lookup.
        if(!isReady()){
            NativeHelper.pay_result("fail");
            return;
        }
        String productType;
        // A value of 1 selects "subs"; any other value, such as 0 or 2, is treated as "inapp".
        if (product_type == 1) {
            productType = "subs";
        } else {
            productType = "inapp";
        }
        Log.d("KKK", "toGooglePay type:" + product_type);
        Log.d("KKK", "toGooglePay productType:" + productType+"|productId = "+goodsId);

        List<com.android.billingclient.api.f_2.b_2> productList = new ArrayList();
        productList.add(com.android.billingclient.api.f_2.b_2.a()
                .b(goodsId)
                .c(productType)
                .a());

        com.android.billingclient.api.f_2 params = com.android.billingclient.api.f_2.a().b(productList).a();

        if (billingClient != null) {
            // The payment flow is built only from details returned by this lookup, so an unknown
            // goodsId never reaches e().
            billingClient.g(params, new i_2() {
                @Override
                public void a(d_2 billingResult,
                              List<e_2> productDetailsList) {
                    // Success here depends on a non-empty list, not on b(); an empty or null list
                    // reports "fail".
                    if (productDetailsList != null && productDetailsList.size() > 0) {
                        NativeHelper.pay_hidePayLoading();
                        e_2 productDetails = productDetailsList.get(0);
                        // Only the first details entry is used. For "subs", its d() list must have
                        // at least one entry, because get(0) throws on an empty list.
                        List<c_2.b_2> productDetailsParamsList = new ArrayList();
                        // 订阅商品需要带上第一个优惠的 token
                        productDetailsParamsList.add((product_type == 1
                                ? c_2.b_2.a().c(productDetails).b((productDetails.d().get(0)).a())
                                : c_2.b_2.a().c(productDetails)).a());

                        c_2 flowParams = c_2.a()
                                .b(productDetailsParamsList)
                                .a();

                        billingClient.e(activity, flowParams);
                    } else {

                        Log.d("KKK", "商品ID无效 code:" + billingResult.b());
                        NativeHelper.pay_result("fail");
                    }
                }
            });
        }
    }

}

/*
 * Checks Google Play purchases through NativeHelper and GoogleBillingManager. It covers a
 * cancelled and a paid flow, index and connection failures, the owned-product report, a consumable
 * left over from a cut-off flow, and the end of the connection on destroy. Tests idle the main
 * looper so pending billing callbacks run before the asserts.
 */
package com.welmero.garden;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.billingclient.api.a_2;
import com.welmero.garden.googleplay.GoogleBillingManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import s.l_2;

public class BillingTest extends AppTest {
    /**
     * Runs every task queued on the main looper so pending billing callbacks complete.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the product ids the billing client reports as owned in-app, idling first so its
     * callback has run.
     */
    private static List<String> ownedInApp() {
        List<String> ids = new ArrayList<>();
        GoogleBillingManager.getInstance().getBillingClient().h(l_2.a().b("inapp").a(),
                (result, purchases) -> purchases.forEach(purchase -> ids.addAll(purchase.b())));
        idle();
        return ids;
    }

    @Test
    public void unpaidFlowIsCancelled() {
        NativeHelper.pay(6);
        idle();
        // Without payNextFlow the flow ends cancelled, though the loading message still comes
        // first.
        assertEquals(Arrays.asList("hidePayLoading|", "pay|cancel"), script());
    }

    @Test
    public void paidConsumableIsConsumed() {
        a_2.payNextFlow();
        NativeHelper.pay(6);
        idle();
        assertEquals(Arrays.asList("hidePayLoading|", "pay|success"), script());
        // gold_1 is not owned afterwards, so the paid consumable was consumed.
        assertFalse(ownedInApp().contains("gold_1"));
    }

    @Test
    public void payFailsPastTheTableOrWhenNotReady() {
        // An index equal to the table's length is one past its end and fails, and so does any pay
        // after endConn; neither sends hidePayLoading.
        NativeHelper.pay(GoogleBillingManager.billing_param.length);
        GoogleBillingManager.getInstance().endConn();
        NativeHelper.pay(0);
        idle();
        assertEquals(Arrays.asList("pay|fail", "pay|fail"), script());
    }

    @Test
    public void checkPayOrderReportsOwnedOneTimeProducts() {
        NativeHelper.checkPayOrder();
        idle();
        // With nothing owned, checkPayOrder sends nothing at all.
        assertTrue(script().isEmpty());

        a_2.payNextFlow();
        NativeHelper.pay(5);
        idle();
        assertTrue(ownedInApp().contains("removeads_permanent"));
        NativeHelper.checkPayOrder();
        idle();
        // The result gives the table index 5 of the owned product, followed by a bar.
        assertEquals(Arrays.asList("hidePayLoading|", "pay|success", "checkPayOrderResult|5|"), script());

        // Asked before the connection is ready, it runs once it is.
        GoogleBillingManager.getInstance().endConn();
        // Clearing the log leaves only what the query asked while disconnected sends later.
        ShadowLog.clear();
        NativeHelper.checkPayOrder();
        idle();
        assertTrue(script().isEmpty());
        Robolectric.buildActivity(MainActivity.class).setup();
        // The new launch delivers the earlier query's result with no new call.
        assertEquals(Arrays.asList("checkPayOrderResult|5|"), script());
    }

    @Test
    public void resumeConsumesLeftOverConsumables() {
        a_2.payNextFlow();
        NativeHelper.pay(7);
        // Only one looper task runs before endConn, so the purchase is reported as a success yet
        // gold_2 is still owned.
        shadowOf(Looper.getMainLooper()).runOneTask();
        GoogleBillingManager.getInstance().endConn();
        idle();
        assertEquals(Arrays.asList("hidePayLoading|", "pay|success"), script());
        assertTrue(ownedInApp().contains("gold_2"));

        // A new launch consumes the leftover consumable.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertFalse(ownedInApp().contains("gold_2"));
    }

    @Test
    public void destroyEndsTheConnection() {
        assertTrue(GoogleBillingManager.getInstance().isReady());
        controller.pause().stop().destroy();
        // Destroying the activity leaves the billing manager not ready.
        assertFalse(GoogleBillingManager.getInstance().isReady());
    }

    @Test
    public void productDetailsReachTheListener() {
        GoogleBillingManager.getInstance().onQuerySkuDetailsAsync("inapp", "gold_1", "gold_2");
        idle();
        // The product details callback logs its marker under the KKK tag.
        assertTrue(ShadowLog.getLogsForTag("KKK").stream().anyMatch(log -> log.msg.equals("onProductDetailsSus---")));
    }
}

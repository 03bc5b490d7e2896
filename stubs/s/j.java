package s;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

/**
 * Stand-in for Play Billing's PurchasesResponseListener.
 */
public interface j {
    void a(d_2 billingResult, List<Purchase> purchases);
}

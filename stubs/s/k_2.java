package s;

import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.d_2;

import java.util.List;

/**
 * Stand-in for Play Billing's PurchasesUpdatedListener.
 */
public interface k_2 {
    void onPurchasesUpdated(d_2 billingResult, List<Purchase> purchases);
}

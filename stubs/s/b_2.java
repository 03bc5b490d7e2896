package s;

import com.android.billingclient.api.d_2;

/**
 * Stand-in for Play Billing's AcknowledgePurchaseResponseListener.
 */
public interface b_2 {
    void a(d_2 billingResult);
}

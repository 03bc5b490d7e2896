package s;

import com.android.billingclient.api.d_2;

/**
 * Stand-in for Play Billing's ConsumeResponseListener.
 */
public interface g {
    void a(d_2 billingResult, String purchaseToken);
}

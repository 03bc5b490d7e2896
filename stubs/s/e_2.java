package s;

import com.android.billingclient.api.d_2;

/**
 * Stand-in for Play Billing's BillingClientStateListener: a() setup finished, b() disconnected.
 */
public interface e_2 {
    void a(d_2 billingResult);

    void b();
}

package s;

import com.android.billingclient.api.d_2;
import com.android.billingclient.api.e_2;

import java.util.List;

/**
 * Stand-in for Play Billing's ProductDetailsResponseListener.
 */
public interface i_2 {
    void a(d_2 billingResult, List<e_2> productDetailsList);
}

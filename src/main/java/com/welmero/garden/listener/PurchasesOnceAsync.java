package com.welmero.garden.listener;

import java.util.List;

/**
 * Told the product ids that the player owns, when checkPayOrderResult queries them.
 */
public interface PurchasesOnceAsync {
    void purchaseInAppSuccess(List<String> purchasesList);

    void purchaseSubsSuccess(List<String> purchasesList);
}

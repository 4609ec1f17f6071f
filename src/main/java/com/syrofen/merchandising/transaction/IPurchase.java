package com.syrofen.merchandising.transaction;

import java.util.List;

/**
 * Receives the purchase state of the asked box ids from IABManager.getPurchaseStatus.
 */
public interface IPurchase {

    void purchaseStatus(List<PurchaseItem> items);

    void errorInfo(String error);
}

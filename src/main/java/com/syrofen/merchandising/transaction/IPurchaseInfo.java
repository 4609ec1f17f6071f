package com.syrofen.merchandising.transaction;

/**
 * Receives the outcome of IABManager.startPurchase: 1 when the item was bought, 0 otherwise.
 */
public interface IPurchaseInfo {

    void purchaseResult(int result);
}

/*
 * Callback with two outcomes: a transaction id on success, or a failure message.
 */
package com.syrofen.merchandising.coinsetting;

/**
 * Result of CoinConversionManager.initiateMultiplePurchaseRequestMeShop.
 */
public interface IUpdatePurchaseSuccess {

    void onPurchaseSuccess(String transId);

    void onPurchaseFailure(String msg);
}

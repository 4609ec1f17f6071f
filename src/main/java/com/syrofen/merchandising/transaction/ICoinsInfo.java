package com.syrofen.merchandising.transaction;

/**
 * Receives the user's coin balance fetched by IABManager.getTotalCoinsInfo.
 */
public interface ICoinsInfo {

    void totalCoins(int totalCoins);

    void fetchError(String errorMessage, String fromPage);
}

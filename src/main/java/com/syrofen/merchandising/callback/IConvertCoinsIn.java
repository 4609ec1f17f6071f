package com.syrofen.merchandising.callback;

/**
 * Results of CoinConversionManager. The three-argument form answers setCoinsConvertIntoPrice with
 * the price value of the coins, a status (1 applied, 0 not enough coins, 3 no coin setting, 4 fewer
 * coins than one unit of price is worth) and the coins one unit of price is worth. The two-argument
 * form answers setUpdateCoins with the request code and 1 (updated) or 0 (failed).
 */
public interface IConvertCoinsIn {

    void convertResult(int code, int status);

    void convertResult(int coinsInPrice, int status, int coinsPerUnit);
}

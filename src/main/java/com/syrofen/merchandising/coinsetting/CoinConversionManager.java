package com.syrofen.merchandising.coinsetting;

import android.content.Context;

import com.syrofen.merchandising.callback.IConvertCoinsIn;
import com.syrofen.merchandising.utility.MePreference;
import com.syrofen.merchandising.utility.ShopServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Converts the user's coins into price and back, by the shop's coin setting (coins per unit of
 * price, and the share of a price coins may pay), and talks to the shop server for the coin balance,
 * for spending coins and for recording bought shop items.
 */
public class CoinConversionManager {

    private static final int REQUEST_UPDATE_COINS = 2;

    private final Context context;
    private final MePreference preference;

    public CoinConversionManager(Context context) {
        this.context = context;
        this.preference = MePreference.getInstance(context);
    }

    /**
     * Fetches the coin balance and the coin setting into MePreference. The values already stored
     * are what the conversions below use until the answer arrives.
     */
    public void getCoinsTotal(Context context) {
        post(context, request(context, "GetTotalCoins"), new ShopServer.Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                storeCoins(answer);
            }

            @Override
            public void onError(String error) {
                System.out.println("CoinConversionManager.getCoinsTotal " + error);
            }
        });
    }

    /** Share of a price, in percent, that coins may pay. */
    public int getPercentageDiscount() {
        return preference.getPercentageDiscount();
    }

    /** Coins worth the given price. For example, 10 coins a unit: a price of 25.5 is worth 255 coins. */
    public int getCoinsByPriceValue(float price) {
        return (int) (price * preference.getCoinsPerUnit());
    }

    /**
     * Converts coins into whole units of price and answers through the three-argument convertResult:
     * the price value, the status (1 applied, 0 more coins than the balance, 3 no coin setting, 4
     * fewer coins than one unit is worth) and the coins per unit. For example, 10 coins a unit and a
     * balance of 300: 250 coins give (25, 1, 10).
     */
    public void setCoinsConvertIntoPrice(int coins, IConvertCoinsIn listener) {
        int coinsPerUnit = preference.getCoinsPerUnit();
        int balance = parseCoins(preference.getTotalCoins());
        if (coinsPerUnit <= 0) {
            listener.convertResult(0, 3, coinsPerUnit);
        } else if (coins > balance) {
            listener.convertResult(0, 0, coinsPerUnit);
        } else if (coins < coinsPerUnit) {
            listener.convertResult(0, 4, coinsPerUnit);
        } else {
            listener.convertResult(coins / coinsPerUnit, 1, coinsPerUnit);
        }
    }

    /**
     * Spends (type "2") coins on the shop server against a transaction and stores the new balance.
     * When this manager's context listens for conversions, it gets convertResult(2, 1) on success
     * and convertResult(2, 0) on failure.
     */
    public void setUpdateCoins(int coins, String transactionId, String type, String remark) {
        JSONObject body = request(context, "UpdateCoins");
        try {
            body.put("coins", coins);
            body.put("transaction_id", transactionId);
            body.put("type", type);
            body.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(context, body, new ShopServer.Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                boolean status = answer.optBoolean("status");
                if (status) {
                    storeCoins(answer);
                }
                if (context instanceof IConvertCoinsIn) {
                    ((IConvertCoinsIn) context).convertResult(REQUEST_UPDATE_COINS, status ? 1 : 0);
                }
            }

            @Override
            public void onError(String error) {
                if (context instanceof IConvertCoinsIn) {
                    ((IConvertCoinsIn) context).convertResult(REQUEST_UPDATE_COINS, 0);
                }
            }
        });
    }

    /**
     * Records the paid order's items (cube ids) as bought in the shop; the listener gets the shop's
     * transaction id, or the server's message on failure.
     */
    public void initiateMultiplePurchaseRequestMeShop(ArrayList<String> cubes, String remark, final IUpdatePurchaseSuccess listener) {
        JSONObject body = request(context, "PurchaseShopItems");
        try {
            body.put("cubes", new JSONArray(cubes == null ? new ArrayList<String>() : cubes));
            body.put("remark", remark);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        post(context, body, new ShopServer.Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                if (answer.optBoolean("status")) {
                    listener.onPurchaseSuccess(answer.optString("transaction_id"));
                } else {
                    listener.onPurchaseFailure(answer.optString("message"));
                }
            }

            @Override
            public void onError(String error) {
                listener.onPurchaseFailure(error);
            }
        });
    }

    private void storeCoins(JSONObject answer) {
        ShopServer.storeCoins(preference, answer);
    }

    private static int parseCoins(String coins) {
        try {
            return Integer.parseInt(coins);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JSONObject request(Context context, String action) {
        return ShopServer.request(context, action);
    }

    private static void post(Context context, JSONObject body, ShopServer.Answer answer) {
        ShopServer.post(context, body, answer);
    }
}

package com.syrofen.merchandising.utility;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syrofen.merchandising.transaction.ICoinsInfo;
import com.syrofen.merchandising.transaction.IPurchase;
import com.syrofen.merchandising.transaction.IPurchaseInfo;
import com.syrofen.merchandising.transaction.IRecepies;
import com.syrofen.merchandising.transaction.MevoException;
import com.syrofen.merchandising.transaction.MevoItem;
import com.syrofen.merchandising.transaction.Mode;
import com.syrofen.merchandising.transaction.PurchaseItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;

/**
 * The app's in-app purchase state: the user's coin balance, the premium items the shop sells and
 * which of them the user has bought, all as the shop server reports them. A purchase is made in
 * the shop (Mode.SHOP); the shop decides whether it went through.
 */
public class IABManager {

    private final Context context;
    private final MePreference preference;

    public IABManager(Context context) {
        this.context = context;
        this.preference = MePreference.getInstance(context);
    }

    /**
     * Loads the shop's coin setting into MePreference, and with fetchCoins the coin balance too.
     */
    public void initializeSdk(boolean fetchCoins) {
        post(request(fetchCoins ? "GetTotalCoins" : "GetCoinSetting"), new ShopServer.Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                storeCoins(answer);
            }

            @Override
            public void onError(String error) {
                System.out.println("IABManager.initializeSdk " + error);
            }
        });
    }

    public void initializeIAB() {
        initializeSdk(false);
    }

    public void setGoogleLicenceKey(String key) {
        preference.setLicenceKey(key);
    }

    public void getTotalCoinsInfo(final ICoinsInfo coinsInfo) {
        post(request("GetTotalCoins"), new ShopServer.Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                if (answer.optBoolean("status")) {
                    storeCoins(answer);
                    coinsInfo.totalCoins(answer.optInt("total_coins"));
                } else {
                    coinsInfo.fetchError(answer.optString("message"), "getTotalCoinsInfo");
                }
            }

            @Override
            public void onError(String error) {
                coinsInfo.fetchError(error, "getTotalCoinsInfo");
            }
        });
    }

    /** Asks the shop which of the box ids the user has bought. */
    public void getPurchaseStatus(List<String> boxIds, final IPurchase purchase) {
        JSONObject body = request("GetPurchaseStatus");
        put(body, "boxids", new JSONArray(boxIds));
        post(body, new ShopServer.Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                if (answer.optBoolean("status")) {
                    List<PurchaseItem> items = new Gson().fromJson(answer.optJSONArray("data").toString(),
                            new TypeToken<List<PurchaseItem>>() {
                            }.getType());
                    purchase.purchaseStatus(items);
                } else {
                    purchase.errorInfo(answer.optString("message"));
                }
            }

            @Override
            public void onError(String error) {
                purchase.errorInfo(error);
            }
        });
    }

    /** Asks the shop for the price of each of the item ids. */
    public void getRecepiesList(List<String> itemIds, final IRecepies recepies) {
        JSONObject body = request("GetProductList");
        put(body, "boxids", new JSONArray(itemIds));
        post(body, new ShopServer.Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                JSONArray data = answer.optJSONArray("data");
                if (answer.optBoolean("status") && data != null && data.length() > 0) {
                    List<MevoItem> items = new Gson().fromJson(data.toString(), new TypeToken<List<MevoItem>>() {
                    }.getType());
                    recepies.recepies(items);
                } else {
                    recepies.noItems(answer.optString("message"));
                }
            }

            @Override
            public void onError(String error) {
                recepies.noItems(error);
            }
        });
    }

    /**
     * Buys the item in the shop; purchaseInfo gets 1 when the shop reports it bought, else 0.
     */
    public void startPurchase(String itemId, Mode mode, final IPurchaseInfo purchaseInfo) throws MevoException {
        if (itemId == null || itemId.trim().isEmpty()) {
            throw new MevoException("no item to purchase");
        }
        if (mode != Mode.SHOP) {
            throw new MevoException("unsupported purchase mode " + mode);
        }
        JSONObject body = request("PurchaseItem");
        put(body, "boxid", itemId);
        put(body, "mode", mode.name());
        post(body, new ShopServer.Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                if (answer.has("total_coins")) {
                    storeCoins(answer);
                }
                purchaseInfo.purchaseResult(answer.optBoolean("status") ? 1 : 0);
            }

            @Override
            public void onError(String error) {
                purchaseInfo.purchaseResult(0);
            }
        });
    }

    /**
     * Shop purchases complete on the server, with no purchase screen of their own, so there is no
     * result to take here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("IABManager.onActivityResult " + requestCode + " " + resultCode);
    }

    private void storeCoins(JSONObject answer) {
        ShopServer.storeCoins(preference, answer);
    }

    private JSONObject request(String action) {
        return ShopServer.request(context, action);
    }

    private static void put(JSONObject body, String key, Object value) {
        try {
            body.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void post(JSONObject body, ShopServer.Answer answer) {
        ShopServer.post(context, body, answer);
    }
}

package com.syrofen.merchandising.utility;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The merchandising module's own preferences: the user's coin balance and the shop's coin setting
 * (how many coins one unit of price is worth, and what share of a price coins may pay), as last
 * fetched from the shop server.
 */
public class MePreference {

    private static final String PREFERENCE = "mepreference";
    private static final String TOTAL_COINS = "total_coins";
    private static final String COINS_PER_UNIT = "coins_per_unit";
    private static final String PERCENTAGE_DISCOUNT = "percentage_discount";
    private static final String LICENCE_KEY = "licence_key";

    private static MePreference instance;
    private final SharedPreferences preferences;

    private MePreference(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }

    public static synchronized MePreference getInstance(Context context) {
        if (instance == null) {
            instance = new MePreference(context);
        }
        return instance;
    }

    /** The coin balance as a whole number, "0" until the first fetch. */
    public String getTotalCoins() {
        return preferences.getString(TOTAL_COINS, "0");
    }

    public void setTotalCoins(int coins) {
        preferences.edit().putString(TOTAL_COINS, String.valueOf(coins)).apply();
    }

    /** Coins that make one unit of price; 0 when the shop has sent no setting. */
    public int getCoinsPerUnit() {
        return preferences.getInt(COINS_PER_UNIT, 0);
    }

    /** Share of a price, in percent, that coins may pay. */
    public int getPercentageDiscount() {
        return preferences.getInt(PERCENTAGE_DISCOUNT, 0);
    }

    public void setCoinSetting(int coinsPerUnit, int percentageDiscount) {
        preferences.edit().putInt(COINS_PER_UNIT, coinsPerUnit).putInt(PERCENTAGE_DISCOUNT, percentageDiscount).apply();
    }

    public void setLicenceKey(String key) {
        preferences.edit().putString(LICENCE_KEY, key).apply();
    }
}

/*
 * Stores the coupon page's currency type and symbol in a private preferences file, through one
 * shared instance created on first use.
 */
package com.syrofen.megowallet.slave.utillity;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The coupon page's own copy of the cart currency.
 */
public class CouponPreference {

    private static final String PREFERENCE = "coupon_prefrence";
    private static CouponPreference instance;
    private final SharedPreferences preferences;

    private CouponPreference(Context context) {
        // Uses the application context, so the shared instance holds no screen that first asked
        // for it.
        preferences = context.getApplicationContext().getSharedPreferences(PREFERENCE, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that calls racing on first use create only one instance; later calls ignore
     * their context.
     */
    public static synchronized CouponPreference getInstance(Context context) {
        if (instance == null) {
            instance = new CouponPreference(context);
        }
        return instance;
    }

    public void saveCouponCurrencyType(String currencyType) {
        // apply() updates memory at once and writes to disk in the background.
        preferences.edit().putString("coupon_currency_type", currencyType).apply();
    }

    public void saveCouponCurrencySymbol(String symbol) {
        preferences.edit().putString("coupon_currency_symbol", symbol).apply();
    }
}

package com.syrofen.megobase.util;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads the shop base's configuration (store, currency, price display) as FetchConfiguration kept it. */
public class BaseDataSupplier {

    private final JSONObject configuration;

    public BaseDataSupplier(Context context) {
        JSONObject json;
        try {
            String text = MeSharedPrefMegoBase.getInstance(context).getConfiguration();
            json = text.length() > 0 ? new JSONObject(text) : new JSONObject();
        } catch (JSONException e) {
            json = new JSONObject();
        }
        configuration = json;
    }

    public String getStoreId() {
        return configuration.optString("storeid");
    }

    /** The currency code, e.g. "INR". */
    public String getCurrency() {
        return configuration.optString("currency");
    }

    public String getCurrencySymbol() {
        return configuration.optString("currencysymbol");
    }

    /** How many decimals prices show, as text ("2"). */
    public String getDecimalPlaces() {
        return configuration.optString("decimalplaces", "2");
    }

    /** Whether the currency symbol goes after the price. */
    public boolean isPriceShowAfter() {
        return configuration.optBoolean("priceshowafter");
    }

    /** The same setting, for the catalogue's configuration. */
    public boolean isPriceShowAfter_() {
        return isPriceShowAfter();
    }

    /** Whether the store delivers from several outlets (a store type of its own) rather than a single shop. */
    public boolean isstoretype() {
        return configuration.optBoolean("storetype");
    }
}

package com.syrofen.merchandising.transaction;

import com.google.gson.annotations.SerializedName;

/**
 * A purchasable item as the shop server lists it: its id, price and currency.
 */
public class MevoItem {

    @SerializedName("id")
    private String id;

    @SerializedName("price")
    private String price;

    @SerializedName("currencyType")
    private String currencyType;

    public String getId() {
        return id;
    }

    public String getPrice() {
        return price;
    }

    public String getCurrencyType() {
        return currencyType;
    }
}

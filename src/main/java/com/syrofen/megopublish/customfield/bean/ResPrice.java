package com.syrofen.megopublish.customfield.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The price of a custom-priced variant: its cube id, price, discounted price and currency.
 */
public class ResPrice {

    @Expose
    @SerializedName("cubeid")
    public String cubeid;

    @Expose
    @SerializedName("price")
    public String price;

    @Expose
    @SerializedName("discounted_price")
    public String discounted_price;

    @Expose
    @SerializedName("currency")
    public String pricecurrency;
}

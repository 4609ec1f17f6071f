/*
 * Gson model for the JSON of a past order, read by the reorder screen to rebuild the cart. Each
 * field maps the JSON key named in its annotation.
 */
package com.syrofen.megowallet.slave.reorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ProductsList
{
    /**
     * Filled from the JSON key allProducts. ReOrderActivity loops over it and uses its size as the
     * item count.
     */
    @SerializedName("allProducts")
    @Expose
    public ArrayList<Products> products;

    @SerializedName("storeid")
    @Expose
    public String storeid;

    @SerializedName("currency_symbol")
    @Expose
    public String currency_symbol;

    @SerializedName("amount")
    @Expose
    public float amount;

    @SerializedName("currency_type")
    @Expose
    public String currency_type;

    @SerializedName("seller_uid")
    @Expose
    public String seller_uid;

    @SerializedName("producttype")
    @Expose
    public String producttype;

    @SerializedName("pickup_by")
    @Expose
    public String pickup_by;
}

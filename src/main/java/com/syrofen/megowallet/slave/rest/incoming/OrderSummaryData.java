package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megowallet.slave.reorder.Products;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One past order: its ids, date, amount and status, how it was paid, the store (and its phone), and
 * its lines. The keys of the lines, store, amount and currency are those a reorder reads.
 */
public class OrderSummaryData implements Serializable {

    @Expose
    @SerializedName("orderId")
    public String orderId;

    @Expose
    @SerializedName("transactionid")
    public String transactionid;

    @Expose
    @SerializedName("order_date")
    public String order_date;

    @Expose
    @SerializedName("status")
    public String status;

    @Expose
    @SerializedName("is_cancellable")
    public boolean is_cancellable;

    @Expose
    @SerializedName("payment_mode")
    public String payment_mode;

    @Expose
    @SerializedName("store_phone")
    public String store_phone;

    @Expose
    @SerializedName("allProducts")
    public ArrayList<Products> products;

    @Expose
    @SerializedName("storeid")
    public String storeid;

    @Expose
    @SerializedName("currency_symbol")
    public String currency_symbol;

    @Expose
    @SerializedName("amount")
    public float amount;

    @Expose
    @SerializedName("currency_type")
    public String currency_type;

    @Expose
    @SerializedName("seller_uid")
    public String seller_uid;

    @Expose
    @SerializedName("producttype")
    public String producttype;

    @Expose
    @SerializedName("pickup_by")
    public String pickup_by;
}

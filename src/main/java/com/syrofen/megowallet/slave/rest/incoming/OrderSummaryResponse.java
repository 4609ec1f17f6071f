package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Answer of the "orderSummary" action: the user's orders, newest first.
 */
public class OrderSummaryResponse {

    @Expose
    @SerializedName("status")
    public boolean status;

    @Expose
    @SerializedName("ordersummary")
    public ArrayList<OrderSummaryData> ordersummary;
}

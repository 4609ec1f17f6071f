package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of the "getcarts" and "updatecart" actions: the server's copy of the cart and its total.
 */
public class GetCartDetailResponse {

    @Expose
    @SerializedName("status")
    public boolean status;

    @Expose
    @SerializedName("message")
    public String msg;

    @Expose
    @SerializedName("cartdetails")
    public ArrayList<CartDetailResponse> cartdetails;

    @Expose
    @SerializedName("totalamount")
    public double totalamount;
}

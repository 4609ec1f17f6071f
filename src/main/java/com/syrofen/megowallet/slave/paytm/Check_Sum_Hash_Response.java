package com.syrofen.megowallet.slave.paytm;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the "GetChecksumHash" action: the checksum Paytm needs for the order.
 */
public class Check_Sum_Hash_Response {

    @Expose
    @SerializedName("CHECKSUMHASH")
    public String CHECKSUMHASH;

    @Expose
    @SerializedName("ORDER_ID")
    public String ORDER_ID;
}

package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The PayU block of the gateway config: merchant key, salt and environment.
 */
public class PayU {

    @Expose
    @SerializedName("pkey")
    public String pkey;

    @Expose
    @SerializedName("pvalue")
    public String pvalue;

    @Expose
    @SerializedName("environment")
    public String environment;
}

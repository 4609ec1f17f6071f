package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One product of a combo cart line.
 */
public class ComboProduct {

    @Expose
    @SerializedName("ComboTitle")
    public String ComboTitle;

    @Expose
    @SerializedName("price")
    public String price;
}

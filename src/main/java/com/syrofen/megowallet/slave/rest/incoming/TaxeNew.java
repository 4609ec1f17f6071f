package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One row of the taxation breakdown.
 */
public class TaxeNew {

    @Expose
    @SerializedName("taxtittle")
    public String taxtittle;
}

package com.syrofen.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "LatestProducts" action: the newest products, count of them.
 */
public class ProductsLatest {

    @Expose
    @SerializedName("action")
    public String action;

    @Expose
    @SerializedName("count")
    public int count;

    public ProductsLatest(int count) {
        action = "LatestProducts";
        this.count = count;
    }
}

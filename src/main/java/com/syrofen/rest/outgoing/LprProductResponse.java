/*
 * Gson response wrapper whose latestproduct JSON object is parsed into a RootDetail holding the
 * entry list.
 */
package com.syrofen.rest.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Answer of the "LatestProducts" action.
 */
public class LprProductResponse {

    @Expose
    @SerializedName("latestproduct")
    public RootDetail latestproduct;
}

/*
 * Holds the store status as text and one ProductAvailabilty per cart item under the "data" key.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * Answer of the "ProductAvailability" action.
 */
public class ProductAvailabiltyResponse {

    @Expose
    @SerializedName("store_status")
    public String store_status;

    @Expose
    @SerializedName("data")
    public ArrayList<ProductAvailabilty> data;
}

package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Availability of one cart item: is_available "false" when it can't be had, and an optional serving window (HH:mm).
 */
public class ProductAvailabilty {

    @Expose
    @SerializedName("cubeId")
    public String cubeId;

    @Expose
    @SerializedName("is_available")
    public String is_available;

    @Expose
    @SerializedName("start_time")
    public String start_time;

    @Expose
    @SerializedName("end_time")
    public String end_time;
}

/*
 * Gson request body whose single exposed field, action, is set to GetFilters when the object is
 * constructed.
 */
package com.syrofen.rest.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "GetFilters" action.
 */
public class GetFilterData {

    @Expose
    @SerializedName("action")
    public String action;

    public GetFilterData() {
        action = "GetFilters";
    }
}

/*
 * Gson request body whose single exposed field, action, is set to FilterSearch by the constructor
 * before serialisation.
 */
package com.syrofen.rest.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "FilterSearch" action.
 */
public class FilterSearchData {

    @Expose
    @SerializedName("action")
    public String action;

    public FilterSearchData() {
        action = "FilterSearch";
    }
}

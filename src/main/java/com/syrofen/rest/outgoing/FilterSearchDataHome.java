/*
 * Gson request body whose single exposed field, action, is set to FilterSearchHome by the
 * constructor before it is serialised.
 */
package com.syrofen.rest.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "FilterSearchHome" action.
 */
public class FilterSearchDataHome {

    @Expose
    @SerializedName("action")
    public String action;

    public FilterSearchDataHome() {
        action = "FilterSearchHome";
    }
}

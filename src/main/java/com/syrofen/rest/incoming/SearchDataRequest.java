/*
 * Request body whose only field is the "SearchData" action, set by the constructor.
 */
package com.syrofen.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "SearchData" action.
 */
public class SearchDataRequest {

    @Expose
    @SerializedName("action")
    public String action;

    public SearchDataRequest() {
        action = "SearchData";
    }
}

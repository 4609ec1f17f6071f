package com.syrofen.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "GetSuggestionList" action (search suggestions).
 */
public class GetSuggestionList {

    @Expose
    @SerializedName("action")
    public String action;

    public GetSuggestionList() {
        action = "GetSuggestionList";
    }
}

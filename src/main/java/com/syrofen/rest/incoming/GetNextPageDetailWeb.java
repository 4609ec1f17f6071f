/*
 * Request body whose only field is the "GetNextLevelWeb" action, set when it is built.
 */
package com.syrofen.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "GetNextLevelWeb" action.
 */
public class GetNextPageDetailWeb {

    @Expose
    @SerializedName("action")
    public String action;

    public GetNextPageDetailWeb() {
        action = "GetNextLevelWeb";
    }
}

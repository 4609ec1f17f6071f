/*
 * Request body whose only field is the "GetRootLevelWeb" action, set when it is built.
 */
package com.syrofen.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "GetRootLevelWeb" action.
 */
public class GetRootDetail_web {

    @Expose
    @SerializedName("action")
    public String action;

    public GetRootDetail_web() {
        action = "GetRootLevelWeb";
    }
}

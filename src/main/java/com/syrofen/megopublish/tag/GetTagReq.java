/*
 * Gson serialises each instance as {"action":"GetTags"}, the only field, set when it is built.
 */
package com.syrofen.megopublish.tag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "GetTags" action.
 */
public class GetTagReq {

    @Expose
    @SerializedName("action")
    public String action;

    public GetTagReq() {
        action = "GetTags";
    }
}

/*
 * Gson serialises each instance as {"action":"GetTagData"}, the only field, which the constructor
 * sets.
 */
package com.syrofen.megopublish.tag;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "GetTagData" action.
 */
public class TagDataSelect {

    @Expose
    @SerializedName("action")
    public String action;

    public TagDataSelect() {
        action = "GetTagData";
    }
}

package com.syrofen.rest.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "Favourite" action (add, delete, list).
 */
public class MakeFavourite {

    @Expose
    @SerializedName("action")
    public String action;

    public MakeFavourite() {
        action = "Favourite";
    }
}

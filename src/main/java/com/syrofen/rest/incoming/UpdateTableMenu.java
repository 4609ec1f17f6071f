package com.syrofen.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "UpdateTable" action (restaurant tables).
 */
public class UpdateTableMenu {

    @Expose
    @SerializedName("action")
    public String action;

    public UpdateTableMenu() {
        action = "UpdateTable";
    }
}

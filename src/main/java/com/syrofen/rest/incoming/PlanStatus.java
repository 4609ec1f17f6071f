package com.syrofen.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "PlanStatus" action (bought plans).
 */
public class PlanStatus {

    @Expose
    @SerializedName("action")
    public String action;

    public PlanStatus() {
        action = "PlanStatus";
    }
}

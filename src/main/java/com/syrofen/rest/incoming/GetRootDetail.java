package com.syrofen.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Body for the "GetRootLevel" action (the catalogue's first level).
 */
public class GetRootDetail {

    @Expose
    @SerializedName("action")
    public String action;

    public GetRootDetail() {
        action = "GetRootLevel";
    }
}

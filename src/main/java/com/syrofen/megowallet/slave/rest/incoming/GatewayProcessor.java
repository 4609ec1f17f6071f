package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;

/**
 * The gateways the store takes: web (card form) gateways and app gateways (wallet list).
 */
public class GatewayProcessor {

    @Expose
    @SerializedName("webSdk")
    public ArrayList<String> webSdk;

    @Expose
    @SerializedName("appSdk")
    public ArrayList<String> appSdk;
}

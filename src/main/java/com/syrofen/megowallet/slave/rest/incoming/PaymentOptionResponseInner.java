package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * The Stripe block of the gateway config: the card types taken, the default one, and the gateway name.
 */
public class PaymentOptionResponseInner implements Serializable {

    @Expose
    @SerializedName("card_name")
    public ArrayList<String> card_name;

    @Expose
    @SerializedName("default_card")
    public String default_card;

    @Expose
    @SerializedName("gateway")
    public String gateway;
}

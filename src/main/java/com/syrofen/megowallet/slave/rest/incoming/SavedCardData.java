/*
 * One saved card as the server lists it; the keys customer_id and card_type arrive in the fields
 * custmer_id and cart_type.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A card saved with the store's card gateway.
 */
public class SavedCardData {

    @Expose
    @SerializedName("last4")
    public String last4;

    @Expose
    @SerializedName("customer_id")
    public String custmer_id;

    @Expose
    @SerializedName("card_type")
    public String cart_type;

    @Expose
    @SerializedName("brand")
    public String brand;
}

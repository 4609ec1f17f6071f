/*
 * Holds one cart line for Gson to serialize in an update request. The four-argument constructor
 * fills the identifying values and the five-argument one adds a mode. Add-on products are attached
 * afterwards through the setter.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megowallet.slave.cart_database.AddOnProducts;
import java.util.ArrayList;

/**
 * One cart line of an update-cart request.
 */
public class UpdateCartItems {

    @Expose
    @SerializedName("cubeId")
    public String cubeId;

    @Expose
    @SerializedName("quantity")
    public String quantity;

    @Expose
    @SerializedName("storeid")
    public String storeid;

    @Expose
    @SerializedName("custom")
    public String custom;

    /**
     * Left null when the four-argument constructor is used.
     */
    @Expose
    @SerializedName("mode")
    public String mode;

    @Expose
    @SerializedName("addon_products")
    public ArrayList<AddOnProducts> addon_products;

    public UpdateCartItems(String cubeId, String quantity, String storeid, String custom) {
        this.cubeId = cubeId;
        this.quantity = quantity;
        this.storeid = storeid;
        this.custom = custom;
    }

    public UpdateCartItems(String cubeId, String quantity, String storeid, String custom, String mode) {
        this(cubeId, quantity, storeid, custom);
        this.mode = mode;
    }

    /**
     * Keeps the given list itself, so later edits to that list still show when the line is
     * serialized.
     */
    public void setAddon_products(ArrayList<AddOnProducts> addon_products) {
        this.addon_products = addon_products;
    }
}

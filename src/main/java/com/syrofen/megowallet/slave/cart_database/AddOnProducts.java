package com.syrofen.megowallet.slave.cart_database;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An add-on (extra) chosen with a cart item: its own cube id, the item it belongs to, its group,
 * title and prices, and the quantity (that of its item).
 */
public class AddOnProducts implements Serializable {

    @Expose
    @SerializedName("cubeId")
    public String cubeId;

    @Expose
    @SerializedName("parentCubeId")
    public String cubeIdProduct;

    @Expose
    @SerializedName("group_name")
    public String group_name;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("price")
    public String price;

    @Expose
    @SerializedName("discounted_price")
    public String discounted_price;

    @Expose
    @SerializedName("quantity")
    public String quantity;
}

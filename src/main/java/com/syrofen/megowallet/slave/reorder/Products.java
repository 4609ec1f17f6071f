package com.syrofen.megowallet.slave.reorder;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megowallet.slave.cart_database.AddOnProducts;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One line of a past order, as a reorder puts it back into the cart.
 */
public class Products implements Serializable {

    @Expose
    @SerializedName("cube_id")
    public String cube_id;

    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("quantity")
    public int qunatity;

    @Expose
    @SerializedName("addon_products")
    public ArrayList<AddOnProducts> addon_products;
}

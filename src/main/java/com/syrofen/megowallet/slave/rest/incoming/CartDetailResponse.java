/*
 * Gson model for one cart line returned by the server: product identity, stock, pricing, discount
 * and coupon data, plus nested combo and add-on lists.
 */
package com.syrofen.megowallet.slave.rest.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megowallet.slave.cart_database.AddOnProducts;

import java.util.ArrayList;

public class CartDetailResponse
{

    @Expose
    @SerializedName("cubeId")
    public String cubeId;

    @Expose
    @SerializedName("name")
    public String name;

    /**
     * Quantities arrive as strings and must be parsed before any arithmetic.
     */
    @Expose
    @SerializedName("quantity")
    public String quantity;

    @Expose
    @SerializedName("quantityLeft")
    public String quantityLeft;

    @Expose
    @SerializedName("mode")
    public String mode;

    @Expose
    @SerializedName("discount")
    public String discount;

    @Expose
    @SerializedName("parentId")
    public String parentId;

    /**
     * Holds the value under total_product_discounted_amount. The JSON key price fills
     * indivdual_price instead, so here the Java name and the key differ.
     */
    @Expose
    @SerializedName("total_product_discounted_amount")
    public String price;

    /**
     * Likewise the JSON key actual_price fills indivdual_actual_price, not this field.
     */
    @Expose
    @SerializedName("total_product_actual_amount")
    public String actual_price;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("custom")
    public String custom;

    @Expose
    @SerializedName("product_attribute_type")
    public String product_attribute_type;

    @Expose
    @SerializedName("coupon_code")
    public String coupon_code;

    @Expose
    @SerializedName("created_date")
    public String created_date;

    @Expose
    @SerializedName("actual_price")
    public String indivdual_actual_price;

    @Expose
    @SerializedName("price")
    public String indivdual_price;

    @Expose
    @SerializedName("currency")
    public String currency;

    @Expose
    @SerializedName("storeid")
    public String storeid;

    /**
     * Both lists start empty, so a response that lacks these keys still leaves a non-null list;
     * Gson only overwrites fields whose keys appear in the JSON.
     */
    @Expose
    @SerializedName("comboproducts")
    public ArrayList<ComboProduct> comboproducts = new ArrayList<>();

    @Expose
    @SerializedName("addon_products")
    public ArrayList<AddOnProducts> addon_products = new ArrayList<>();
    /**
     * These two carry no serialization annotations, so Gson uses their field names as keys, and
     * the app may also set them directly.
     */
    public String currency_symbol;
    public String inst_bid;

}

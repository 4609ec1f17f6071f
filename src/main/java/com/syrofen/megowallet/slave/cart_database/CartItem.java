/*
 * A plain serializable record for one cart line. It holds the item's name, unit price, quantities,
 * table and store ids, currency, discount and combo details, and its add-on products.
 */
package com.syrofen.megowallet.slave.cart_database;

import java.io.Serializable;
import java.util.ArrayList;

public class CartItem implements Serializable{

    public float price;
    public String itemName;
    public String created_date;
    public int quantity;
    public int quantityLeft;
    public String table_id;
    public String parent_id;
    public String mode;
    public String priceCombo;
    public String totalPrice;
    public String currencyType;
    public String currency_symbol;
    public String table_name;
    public String inst_bid;
    public String cube_id;
    /**
     * These strings start as "NA" rather than null, so a reader sees "NA" until a value is
     * assigned.
     */
    public String percentage_discount = "NA";
    public String actual_price = "NA";
    public String indivdual_actual_price = "NA";
    public String indivdual_price = "NA";
    public String item_icon_url = "NA";
    public String vage_nonvage_url = "NA";
    public String storeid = "NA";
    public String tittleCombo = "NA";
    public String custom;
    public String coupon_code;
    /**
     * Starts as an empty list, so a new item never holds null here; Java serialization of an item
     * also needs each AddOnProducts element to be serializable.
     */
    public ArrayList<AddOnProducts> addon_products =new ArrayList<>();
}

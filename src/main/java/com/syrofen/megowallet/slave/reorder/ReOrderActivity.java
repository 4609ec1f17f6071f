/*
 * Rebuilds a cart from an earlier order. onCreate parses the order JSON passed in the launching
 * intent and writes each product into the controller's cart store. It then saves store, pickup and
 * seller settings to two preference stores and hands a summary to the controller's reOrderCart.
 */
package com.syrofen.megowallet.slave.reorder;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.marketplace.CartStoreData;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

public class ReOrderActivity extends AppCompatActivity
{

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        MegoCartController controller = MegoCartController.getInstance(this);
        // Empties the reorder table before inserting, so items from an earlier reorder do not mix
        // with this one.
        controller.clearTable("reorder");

        String json = getIntent().getStringExtra("orderdetail");

        ProductsList order = new Gson().fromJson(json,ProductsList.class);

        for (Products products: order.products)
        {
            CartItem item = new CartItem();
            // Each reordered item is marked Physical whatever the order's producttype, which is
            // stored separately below.
            item.mode = "Physical";
            item.cube_id = products.cube_id;
            item.quantity = products.qunatity;
            item.addon_products = products.addon_products;
            item.custom = products.title;
            item.storeid = order.storeid;

            controller.setItemQuantity(item);
        }
        // The item count is the number of product entries, not the sum of their quantities, so two
        // entries of quantity 3 give 2.
        CartStoreData data = new CartStoreData(order.storeid,order.products.size(),order.amount,order.currency_symbol,order.currency_type);

        CartPrefrence prefrence = CartPrefrence.getInstance(this);
        // Only a pickup_by of delivery, in any letter case, turns pickup mode off; any other value
        // turns it on.
        prefrence.setPickUpMode(order.pickup_by.equalsIgnoreCase("delivery") ? false : true);
        prefrence.setStoreId(order.storeid);
        prefrence.setItemModeType(order.producttype);

        AuthorisedPreference authorisedPreference = new AuthorisedPreference(ReOrderActivity.this);
        authorisedPreference.setString("sellerID",order.seller_uid);
        authorisedPreference.setBoolean("addsellerId",true);

        controller.reOrderCart(this,data);
    }

}

/*
 * Turns the cart items for the item mode stored in CartPrefrence into DbProductData records tagged
 * with the given index number. It then hands them to RatingSDK to store as purchased products
 * under the given transaction type.
 */
package com.syrofen.megowallet.slave.utillity;

import android.content.Context;

import com.example.ratinghelper.RatingSDK;
import com.example.ratinghelper.bean.DbProductData;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.slave.cart_database.CartItem;

import java.util.ArrayList;

public class RatingSetter {

	public static void savepurchaseStatus(Context context, String tranactionType,
			String index_no) {

		System.out.println("RatingSetter.savepurchaseStatus");
		RatingSDK rateprice=new RatingSDK();

		MegoCartController cartController=MegoCartController.getInstance(context);

		CartPrefrence cartPrefrence=CartPrefrence.getInstance(context);

		ArrayList<CartItem> current_item_buyed=	cartController.getWholeCartItemsMode(
				cartPrefrence.getItemModeType());

		ArrayList<DbProductData> productpricesdatas = new ArrayList<DbProductData>();


		for(CartItem cartItem:current_item_buyed){
			// Each record takes the item's name, icon URL, cube id and inst_bid, an empty string
			// in the fifth slot, and index_no.
			DbProductData dbproduct=new DbProductData(cartItem.itemName,cartItem.item_icon_url,cartItem.cube_id,cartItem.inst_bid,
					"",	index_no);
			productpricesdatas.add(dbproduct);
		}

		rateprice.addPurchaseProductToDB(productpricesdatas, tranactionType, context);
	}

}

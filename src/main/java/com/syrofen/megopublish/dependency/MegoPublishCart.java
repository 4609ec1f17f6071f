/*
 * Builds CartItem records from MecomMainView products and custom price variants, and writes them
 * to the MegoCartController returned by getInstance in the constructor. Quantities are either
 * stepped by one from the count already stored for the product's box id, read through getCountnew,
 * or set directly to a given number. The writers fill the same core fields (cube id, name, store
 * id, parent cube id, stock left, price) and prefer the current in-app price over the previous
 * one. updateData and updateDataDetail reprice items already in the cart, and
 * opencardForcoinAutoApply ends by opening the cart with credits auto-applied.
 */
package com.syrofen.megopublish.dependency;

import android.content.Context;

import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megopublish.customfield.bean.ResPrice;
import com.syrofen.megopublish.fragment.PackFragmentAdvance;
import com.syrofen.megopublish.util.Utility;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.cart_database.CartItemBooking;
import com.syrofen.megowallet.slave.utillity.ItemBoxIdCount;
import com.syrofen.theme.bean.MecomMainView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MegoPublishCart {

    public MegoCartController megoCartController = null;

    public MegoPublishCart(Context activity) {

        this.megoCartController = MegoCartController.getInstance(new WeakReference<>(activity).get());
    }


    /**
     * returns the instance of cart controller
     */
    public MegoCartController getCartInstance() {
        return megoCartController;
    }

    /**
     * adds or remove the item value by 1
     *
     * @param isAdd true for adding and false for removing
     * @return the new quantity
     */
    public int addtoCart(MecomMainView mecomMainView, boolean isAdd, String currenyType) {

        // Starts from the count stored for this exact box id, not the product total, so variants
        // of one product step independently; for example, 2 stored with isAdd true gives 3.
        int quantity = getCountnew(mecomMainView);

        CartItem cartItem = new CartItem();
        cartItem.currencyType = currenyType;
        if (isAdd) {
            quantity = quantity + 1;
        } else {
            quantity = quantity - 1;
        }
        cartItem.quantity = quantity;
        cartItem.mode = mecomMainView.product_type;
        System.out.println("MegoPublishCart.addtoCart check value main 1 " + cartItem.mode);
        cartItem.cube_id = mecomMainView.boxId;
        cartItem.itemName = mecomMainView.tittle;
        // The store id comes from MainApplication, not from the product.
        cartItem.storeid = MainApplication.getStoreId();
        cartItem.custom = mecomMainView.tittle;
        cartItem.parent_id = mecomMainView.product_cubeid;
        // A missing or non-numeric stock quantity is logged and leaves quantityLeft at the
        // CartItem default.
        try {
            cartItem.quantityLeft = Integer.parseInt(mecomMainView.stock_quantity);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        //adding the icon url
        if (mecomMainView.imageUrl != null) {
            cartItem.item_icon_url = mecomMainView.imageUrl;
        }
        // The price falls back to prevprice only when currentinappprice fails Utility.isValid; if
        // neither passes, price keeps the CartItem default.
        if (Utility.isValid(mecomMainView.currentinappprice)) {

            cartItem.price = Float.parseFloat(Utility.getPricewithDecimal(mecomMainView.currentinappprice));
        } else if (Utility.isValid(mecomMainView.prevprice)) {
            cartItem.price = Float.parseFloat(Utility.getPricewithDecimal(mecomMainView.prevprice));
        }
        // setItemQuantity receives the new absolute quantity, not a difference.
        getCartInstance().setItemQuantity(cartItem);
        return quantity;
    }


    public CartItemBooking addtoCartReturn(MecomMainView mecomMainView, boolean isAdd, String currenyType) {

        getCountnew(mecomMainView);

        CartItemBooking cartItem = new CartItemBooking();
        // Returns a one-unit booking for the box id without writing anything to the cart.
        cartItem.quantity = "1";
        cartItem.cube_id = mecomMainView.boxId;
        cartItem.storeid = MainApplication.getStoreId();
        return cartItem;
    }


    public int getCount(MecomMainView mecomMainView) {
        // Looks the quantity up by box id directly, whereas getCountnew goes through the product's
        // cube id list.
        return getCartInstance().getCartItemQuantity(mecomMainView.boxId);
    }

    /**
     * @return general count of the item in the whole cart
     */
    public int getTotalCount(MecomMainView mecomMainView) {
        ArrayList<ItemBoxIdCount> arrayList = getCartInstance().getCartItemsQuantity(mecomMainView.product_cubeid);
        int count = 0;
        // A null or empty list gives 0; otherwise the first entry's totalcount is taken as the
        // product-wide count.
        if (arrayList != null && arrayList.size() > 0) {
            count = arrayList.get(0).totalcount;
        }
        return count;
    }

    /**
     * @return count of item distributed in different color and variance
     */
    public int getCountnew(MecomMainView mecomMainView) {
        // Entries come back per product cube id, and the loop picks the one whose boxid matches
        // this item's box id case-insensitively; no match gives 0.
        ArrayList<ItemBoxIdCount> arrayList = getCartInstance().getCartItemsQuantity(mecomMainView.product_cubeid);

        int count = 0;
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                // A null boxId matches nothing. If several entries match, the last one wins.
                if (mecomMainView.boxId != null && mecomMainView.boxId.equalsIgnoreCase(arrayList.get(i).boxid)) {
                    count = arrayList.get(i).count;
                }
            }

        }
        return count;
    }

    /**
     * @return last used box id of the item, or "NA"
     */
    public String getLastUsed(MecomMainView mecomMainView) {
        String boxid = "NA";
        ArrayList<ItemBoxIdCount> arrayList = getCartInstance().getCartItemsQuantity(mecomMainView.product_cubeid);
        if (arrayList != null && arrayList.size() > 0) {
            for (int i = 0; i < arrayList.size(); i++) {
                // Uses the same matching as getCountnew, and "NA" is kept when the product has no
                // cart entries or none of them matches.
                if (mecomMainView.boxId.equalsIgnoreCase(arrayList.get(i).boxid)) {
                    boxid = arrayList.get(i).lastusedboxid;
                }
            }
        }

        return boxid;
    }

    /**
     * updates the price of cart items found in the fragment's list
     * **/
    public void updateData(PackFragmentAdvance fList) {
        // When the controller class is absent, or fList is null and fails the instanceof check,
        // nothing is repriced.
        if (Utility.isClassPresent("com.syrofen.megowallet.MegoCartController")) {
            if (fList instanceof PackFragmentAdvance) {

                PackFragmentAdvance packFragmentAdvance = (PackFragmentAdvance) fList;
                List<MecomMainView> list = packFragmentAdvance.list;
                ArrayList<CartItem> cartItemArrayList = getCartInstance().getWholeCartItems();
                for (MecomMainView mecomMainView : list) {
                    for (CartItem cartItem : cartItemArrayList) {
                        // The key is the box id when it is non-empty, otherwise the product cube
                        // id, so items without a variant match by product.
                        String Cubeid = null;
                        if (mecomMainView.boxId != null && !mecomMainView.boxId.equalsIgnoreCase("")) {
                            Cubeid = mecomMainView.boxId;
                        } else {
                            Cubeid = mecomMainView.product_cubeid;
                        }

                        // parent_id is set on every scanned cart item, but only a matching item is
                        // written back through updateItemPrice.
                        cartItem.parent_id = mecomMainView.product_cubeid;
                        if (Cubeid.equals(cartItem.cube_id)) {
                            if (Utility.isValid(mecomMainView.currentinappprice)) {
                                cartItem.price = Float.parseFloat(Utility.getPricewithDecimal(mecomMainView.currentinappprice));
                            } else if (Utility.isValid(mecomMainView.prevprice)) {
                                cartItem.price = Float.parseFloat(Utility.getPricewithDecimal(mecomMainView.prevprice));
                            }
                            getCartInstance().updateItemPrice(cartItem);
                            // Stops at the first cart item with this cube id, so later cart
                            // entries with the same id are not repriced for this product.
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * sets the cart quantity of a custom price variant
     *
     * @return the current quantity
     */
    public int addtoCartDetailRes(MecomMainView topMecomMainView, boolean isAdd, String currenyType, ResPrice custome, MecomMainView mecomMainView, int incomingQuantity) {

        // When custome is null, nothing is written and the box id count of topMecomMainView is
        // returned unchanged.
        int quantity = getCountnew(topMecomMainView);
        if (custome != null) {

            CartItem cartItem = new CartItem();
            // The currency comes from the variant's pricecurrency, not from the currenyType
            // argument.
            cartItem.currencyType = custome.pricecurrency;
            // Stores the requested quantity under the custom variant's cube id.
            quantity = incomingQuantity;
            cartItem.quantity = quantity;
            // Mode, stock and icon come from mecomMainView, while name, custom label and parent id
            // come from topMecomMainView.
            cartItem.mode = mecomMainView.product_type;
            System.out.println("MegoPublishCart.addtoCart check value main 5 " + cartItem.mode);
            cartItem.cube_id = custome.cubeid;
            cartItem.itemName = topMecomMainView.tittle;
            //adding store id
            cartItem.storeid = MainApplication.getStoreId();
            try {
                cartItem.quantityLeft = Integer.parseInt(mecomMainView.stock_quantity);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            cartItem.custom = topMecomMainView.tittle;
            cartItem.parent_id = topMecomMainView.product_cubeid;


            //adding the icon url
            if (mecomMainView.imageUrl != null) {
                cartItem.item_icon_url = mecomMainView.imageUrl;
            }
            //adding price
            if (Utility.isValid(custome.discounted_price)) {
                cartItem.price = Float.parseFloat(Utility.getPricewithDecimal(custome.discounted_price));
            } else if (Utility.isValid(custome.price)) {
                cartItem.price = Float.parseFloat(Utility.getPricewithDecimal(custome.price));
            }

            getCartInstance().setItemQuantity(cartItem);

        }
        return quantity;
    }

    /**
     * sets the cart quantity of the item to the given value
     *
     * @return the given quantity
     */
    public int addtoCartDetail(MecomMainView topMecomMainView, boolean isAdd, String currenyType, MecomMainView mecomMainView, int incomingQuantity) {

        // The quantity is set outright; for example, incomingQuantity 4 stores 4 whatever count
        // was there before.
        int quantity = incomingQuantity;

        CartItem cartItem = new CartItem();
        cartItem.currencyType = currenyType;
        cartItem.mode = topMecomMainView.product_type;
        System.out.println("MegoPublishCart.addtoCart check value main 6 " + cartItem.mode);

        cartItem.quantity = quantity;
        // Unlike addtoCart and the variant writer, no icon url is set here.
        cartItem.cube_id = topMecomMainView.boxId;
        cartItem.itemName = topMecomMainView.tittle;
        //adding store id
        cartItem.storeid = MainApplication.getStoreId();
        try {
            cartItem.quantityLeft = Integer.parseInt(topMecomMainView.stock_quantity);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        cartItem.custom = topMecomMainView.tittle;
        cartItem.parent_id = topMecomMainView.product_cubeid;
        //adding price

        if (Utility.isValid(topMecomMainView.currentinappprice)) {
            cartItem.price = Float.parseFloat(Utility.getPricewithDecimal(topMecomMainView.currentinappprice));
        } else if (Utility.isValid(topMecomMainView.prevprice)) {
            cartItem.price = Float.parseFloat(Utility.getPricewithDecimal(topMecomMainView.prevprice));
        }

        getCartInstance().setItemQuantity(cartItem);
        return quantity;
    }

    /**
     * updates the price and quantity of the item in the cart
     *
     * @return true if the item has a valid previous price and was updated
     */
    public boolean updateDataDetail(MecomMainView topMecomMainView, int quantity, String currenyType) {
        boolean isAdded = false;
        // Without a valid prevprice nothing is sent to the controller and false is returned, even
        // if currentinappprice is valid.
        if (Utility.isValid(topMecomMainView.prevprice)) {

            CartItem cartItem = new CartItem();
            cartItem.currencyType = currenyType;
            cartItem.quantity = quantity;
            cartItem.cube_id = topMecomMainView.boxId;
            cartItem.itemName = topMecomMainView.tittle;
            cartItem.mode = topMecomMainView.product_type;
            //adding store id
            cartItem.storeid = MainApplication.getStoreId();
            try {
                cartItem.quantityLeft = Integer.parseInt(topMecomMainView.stock_quantity);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            cartItem.custom = topMecomMainView.tittle;
            cartItem.parent_id = topMecomMainView.product_cubeid;
            System.out.println("ItemDetailActivity.addtoCartMore check value for test" + Utility.isValid(topMecomMainView.currentinappprice));
            if (Utility.isValid(topMecomMainView.currentinappprice)) {
                System.out.println("ItemDetailActivity.addtoCartMore check value for test check d" + Float.parseFloat(Utility.getPricewithDecimal(topMecomMainView.currentinappprice)));
                // The price is parsed as a double and narrowed to float for CartItem.price.
                double d = Double.parseDouble(Utility.getPricewithDecimal(topMecomMainView.currentinappprice));
                cartItem.price = (float) d;
                System.out.println("ItemDetailActivity.addtoCartMore check value for test check d after" + cartItem.price);
            } else if (Utility.isValid(topMecomMainView.prevprice)) {

                double d = Double.parseDouble(Utility.getPricewithDecimal(topMecomMainView.prevprice));
                cartItem.price = (float) d;
            }

            // updateItemPrice is used here instead of setItemQuantity, with the given quantity
            // carried on the item.
            getCartInstance().updateItemPrice(cartItem);
            isAdded = true;
        }
        return isAdded;
    }


    /**
     * adds the item by 1 and opens the cart with credits applied automatically
     */
    public void opencardForcoinAutoApply(MecomMainView mecomMainView, String currenyType, Context context) {

        // Builds the item the same way as addtoCart with isAdd true: the stored box id count plus
        // one, so 0 becomes 1 on the first tap.
        int quantity = getCountnew(mecomMainView);


        CartItem cartItem = new CartItem();
        cartItem.currencyType = currenyType;
        quantity = quantity + 1;

        cartItem.quantity = quantity;
        cartItem.mode = mecomMainView.product_type;
        System.out.println("MegoPublishCart.addtoCart check value main 1 " + cartItem.mode);
        cartItem.cube_id = mecomMainView.boxId;
        cartItem.itemName = mecomMainView.tittle;
        cartItem.storeid = MainApplication.getStoreId();
        cartItem.custom = mecomMainView.tittle;
        cartItem.parent_id = mecomMainView.product_cubeid;
        try {
            cartItem.quantityLeft = Integer.parseInt(mecomMainView.stock_quantity);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        //adding the icon url
        if (mecomMainView.imageUrl != null) {
            cartItem.item_icon_url = mecomMainView.imageUrl;
        }
        if (Utility.isValid(mecomMainView.currentinappprice)) {
            cartItem.price = Float.parseFloat(Utility.getPricewithDecimal(mecomMainView.currentinappprice));
        } else if (Utility.isValid(mecomMainView.prevprice)) {
            cartItem.price = Float.parseFloat(Utility.getPricewithDecimal(mecomMainView.prevprice));
        }
        getCartInstance().setItemQuantity(cartItem);
        // Runs after setItemQuantity, so the cart is opened only once the new quantity has been
        // handed to the controller.
        megoCartController.openCartAutoCreditApply(context);
    }

    /**
     * The fixed key and request code are returned by static methods, so callers need no instance
     * to read them.
     */
    public static String getWalletRefresh() {
        return "ifRefreshed";
    }

    public static int getWalletRequestCode() {
        return 188;
    }


}

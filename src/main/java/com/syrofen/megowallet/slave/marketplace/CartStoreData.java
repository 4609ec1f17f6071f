/*
 * Summarises one store's share of the cart for the store list: id, item count, total price and
 * currency type. The constructor turns the given currency input into a display symbol through
 * MeCartUtill.
 */
package com.syrofen.megowallet.slave.marketplace;

import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.io.Serializable;

public class CartStoreData implements Serializable
{
    String storeId;
    String currency_symbol;
    float price;
    int noOfItems;
    String currency_type;
    public CartStoreData(String storeId, int noOfItems,float price ,String currencyInput,String currency_type) {
        this.storeId = storeId;
        currency_symbol = MeCartUtill.getCurrencySymbol(currencyInput);
        this.price=price;
        this.noOfItems = noOfItems;
        this.currency_type = currency_type;
    }
}

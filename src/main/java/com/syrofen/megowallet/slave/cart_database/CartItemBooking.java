package com.syrofen.megowallet.slave.cart_database;

import java.io.Serializable;

/**
 * An item to book (a service or slot rather than goods): its cube id, store, quantity, custom
 * name and mode, as the booking requests send it.
 */
public class CartItemBooking implements Serializable {

    public String cube_id;
    public String storeid;
    public String quantity;
    public String custom;
    public String mode;
}

package com.syrofen.megowallet.slave.activity;

/**
 * The cart summary as the booking paths open it ("bookingCartItems"): the same screen as
 * NewCartSummaryNewCoupon, which handles booking carts.
 */
public class CartSummary extends NewCartSummaryNewCoupon {
}

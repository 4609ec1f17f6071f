package com.syrofen.megoeventbuilder.bean;

/** A coupon's discount on one cart product: the product's cube id, the amount, and its type ("percent" or "flat"). */
public class DiscountedProducts {

    public String cubeid;
    public String discount;
    public String discounttype;
}

package com.syrofen.megoeventbuilder.bean;

/** A cart product as a coupon check sees it: its cube id and line price. */
public class Products {

    public String cubeid;
    public String price;
}

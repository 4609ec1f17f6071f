package com.syrofen.megopublish.Customefield;

/**
 * Tells the item screen which variant was picked: its cube id and discounted price.
 */
public interface RecItemClick {

    void recitemcli(String cubeId, String discountedPrice);
}

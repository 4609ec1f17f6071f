package com.syrofen.merchandising.transaction;

/**
 * How an item is bought: SHOP buys it from the shop with the user's coins.
 */
public enum Mode {
    SHOP
}

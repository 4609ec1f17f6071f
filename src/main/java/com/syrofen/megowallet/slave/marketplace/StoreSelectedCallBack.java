package com.syrofen.megowallet.slave.marketplace;

/**
 * Tells the store list which store's cart the user picked.
 */
public interface StoreSelectedCallBack {

    void selectedstore(int position);
}

package com.syrofen.megowallet.slave.utillity;

/**
 * Cart count of one variant (box id) of a product, with the product's last used variant and the
 * count over all its variants.
 */
public class ItemBoxIdCount {

    public String boxid;
    public int count;
    public String lastusedboxid;
    public int totalcount;
}

package com.syrofen.megowallet.slave.rest.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One cart line of a taxation request, with the coupon discount (amount and type) that applies to it, empty when none.
 */
public class TaxRequestBean {

    @Expose
    @SerializedName("cubeid")
    public String cubeid;

    @Expose
    @SerializedName("quantity")
    public String quantity;

    @Expose
    @SerializedName("discount")
    public String discount;

    @Expose
    @SerializedName("discounttype")
    public String discounttype;

    public TaxRequestBean(String cubeid, String quantity, String discount, String discounttype) {
        this.cubeid = cubeid;
        this.quantity = quantity;
        this.discount = discount;
        this.discounttype = discounttype;
    }
}

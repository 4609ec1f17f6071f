/*
 * Gson model for one variant, with cube id, parent id, prices, stock quantity, default flag and
 * title, all held as strings; MecomMainView.clone copies each one through clone.
 */
package com.syrofen.theme.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class VariantDetials implements Serializable, Cloneable {

    @Expose
    @SerializedName("cube_id")
    public String cube_id;

    @Expose
    @SerializedName("parent_id")
    public String parent_id;

    @Expose
    @SerializedName("price")
    public String price;

    @Expose
    @SerializedName("discounted_price")
    public String discounted_price;

    @Expose
    @SerializedName("stock_quantity")
    public String stock_quantity;

    @Expose
    @SerializedName("is_default")
    public String is_default;

    @Expose
    @SerializedName("title")
    public String title;

    /**
     * Kept protected, so only code in the same package or a subclass can call it. The shallow copy
     * from Object.clone is enough because every field is an immutable String.
     */
    @Override
    protected VariantDetials clone() throws CloneNotSupportedException {
        return (VariantDetials)super.clone();
    }
}

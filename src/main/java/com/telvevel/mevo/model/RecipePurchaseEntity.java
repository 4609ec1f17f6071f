/*
 * Bundles an int icon value with heading, itemId and description text in public fields, all set
 * once by the constructor.
 */
package com.telvevel.mevo.model;

public class RecipePurchaseEntity {
    public int icon;
    public String heading;
    public String itemId;
    public String desc;

    public RecipePurchaseEntity(int icon, String heading, String itemId, String desc) {
        this.icon = icon;
        this.heading = heading;
        this.desc = desc;
        this.itemId = itemId;
    }
}

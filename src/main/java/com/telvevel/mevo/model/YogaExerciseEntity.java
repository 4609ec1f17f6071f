/*
 * Plain holder for one yoga pose: a numeric id, a name, a short description, a thumbnail reference
 * and a purchase flag, with setters only for the id, name and purchase flag.
 */
package com.telvevel.mevo.model;

/**
 * A yoga pose of the yoga module.
 */
public class YogaExerciseEntity {

    private int id;
    private String name;
    private String shortDesc;
    private String thumb;
    /**
     * A boolean field, so this is false until setPurchaseStatus is called.
     */
    private boolean purchaseStatus;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortDesc() {
        return shortDesc;
    }

    public String getThumb() {
        return thumb;
    }

    public boolean isPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(boolean purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }
}

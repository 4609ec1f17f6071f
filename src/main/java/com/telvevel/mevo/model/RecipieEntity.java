/*
 * Describes one recipe with string fields for name, URL, type, mode, calories, serving, an isNew
 * value and cuisine, plus an int id and a purchase flag. It implements both Serializable and
 * Parcelable, so it can travel in an Android Intent or Bundle either way. toString renders it as
 * JSON with Gson. The Parcel constructor and writeToParcel must handle the same fields in the same
 * order.
 */
package com.telvevel.mevo.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.io.Serializable;

public class RecipieEntity implements Serializable, Parcelable {

    /**
     * Android uses this static CREATOR to rebuild instances from a Parcel. Because it is static,
     * Gson leaves it out of the toString output.
     */
    public static final Creator<RecipieEntity> CREATOR = new Creator<RecipieEntity>() {
        @Override
        public RecipieEntity createFromParcel(Parcel in) {
            return new RecipieEntity(in);
        }

        @Override
        public RecipieEntity[] newArray(int size) {
            return new RecipieEntity[size];
        }
    };
    /**
     * The string fields start empty, so a new entity returns "" rather than null from its getters
     * unless a setter stores null.
     */
    private String recipesName = "";
    private String recipesUrl = "";
    private String type = "";
    private String mode = "";
    private String calories = "";
    private String serving = "";
    private String isNew = "";
    private String cuisine = "";


    private int id;
    private boolean purchaseStatus;

    public RecipieEntity() {

    }


    /**
     * Reads in exactly the order that writeToParcel wrote: id, then the eight strings from
     * recipesName to cuisine, then one byte for purchaseStatus. Reordering either side shifts
     * every later value into the wrong field.
     */
    protected RecipieEntity(Parcel in) {
        id = in.readInt();
        recipesName = in.readString();
        recipesUrl = in.readString();
        type = in.readString();
        mode = in.readString();
        calories = in.readString();
        serving = in.readString();
        isNew = in.readString();
        cuisine = in.readString();
        // Any non-zero byte counts as true, while writeToParcel only ever writes 1 or 0.
        purchaseStatus = in.readByte() != 0;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    /**
     * The accessor names say ServingSize, but they read and write the serving field.
     */
    public String getServingSize() {
        return serving;
    }

    public void setServingSize(String serving) {
        this.serving = serving;
    }


    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getRecipesName() {
        return recipesName;
    }

    public void setRecipesName(String recipesName) {
        this.recipesName = recipesName;
    }

    public String getRecipesUrl() {
        return recipesUrl;
    }

    public void setRecipesUrl(String recipesUrl) {
        this.recipesUrl = recipesUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(recipesName);
        dest.writeString(recipesUrl);
        dest.writeString(type);
        dest.writeString(mode);
        dest.writeString(calories);
        dest.writeString(serving);
        dest.writeString(isNew);
        dest.writeString(cuisine);
        dest.writeByte((byte) (purchaseStatus ? 1 : 0));
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public boolean isPurchaseStatus() {
        return purchaseStatus;
    }

    public void setPurchaseStatus(boolean purchaseStatus) {
        this.purchaseStatus = purchaseStatus;
    }
}

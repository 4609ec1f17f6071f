/*
 * Holds one search result as plain mutable fields, and toString prints it as JSON through Gson. It
 * is Serializable, and every field is a primitive or a String.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * A food found by the search (server or local food list): name, calories, serving, brand, picture.
 */
public class FoodDetail implements Serializable {

    private String foodId;
    private String foodName;
    /**
     * foodType is text while type is an int. They are separate fields, and neither is derived from
     * the other here.
     */
    private String foodType;
    private int type;
    /**
     * Calories and serving stay as received text, for example "95" and "1 medium". Parse calories
     * before adding them up.
     */
    private String calories;
    private String serving;
    private String brand;
    private String image;
    /**
     * Defaults to false, so a result counts as healthy only after setHealthy(true).
     */
    private boolean healthy;
    private long date;
    /**
     * Written only through its setter, and its value shows up in toString's JSON.
     */
    private String foodserverID;

    public String getFoodId() {
        return foodId;
    }

    public void setFoodId(String foodId) {
        this.foodId = foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public String getFoodType() {
        return foodType;
    }

    public void setFoodType(String foodType) {
        this.foodType = foodType;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getServing() {
        return serving;
    }

    public void setServing(String serving) {
        this.serving = serving;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public boolean isHealthy() {
        return healthy;
    }

    public void setHealthy(boolean healthy) {
        this.healthy = healthy;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setFoodserverID(String foodserverID) {
        this.foodserverID = foodserverID;
    }

    @Override
    public String toString() {
        // Builds a new Gson on each call, and null fields such as an unset brand or image are left
        // out.
        return new Gson().toJson(this);
    }
}

/*
 * Holds a food name with a long creation date, each behind a getter and setter, with no validation
 * and no defaults beyond null and 0.
 */
package com.telvevel.mevo.model;

public class Food{
    private String foodName;
    private long foodCreationDate;

    public long getFoodCreationDate() {
        return foodCreationDate;
    }

    public void setFoodCreationDate(long foodCreationDate) {
        this.foodCreationDate = foodCreationDate;
    }


    public String getFoodName() {
        return foodName;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }
}

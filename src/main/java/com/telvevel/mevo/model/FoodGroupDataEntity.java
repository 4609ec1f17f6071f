/*
 * A plain holder for one food of a group, with no logic. Every field, calories included, is a
 * String and starts null.
 */
package com.telvevel.mevo.model;

/**
 * A food inside a food group.
 */
public class FoodGroupDataEntity {

    private String id;
    private String food;
    /**
     * Calories and serving are text, so a value such as "120" must be parsed before any
     * arithmetic.
     */
    private String calories;
    private String serving;
    private String image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFood() {
        return food;
    }

    public void setFood(String food) {
        this.food = food;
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

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}

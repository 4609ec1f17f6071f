/*
 * Maps a recipe's nutrition JSON onto text fields. The @SerializedName keys, not the Java field
 * names, decide what Gson reads and writes.
 */
package com.telvevel.mevo.model;

import com.google.gson.annotations.SerializedName;

/**
 * Nutrition of a recipe post, as text, under the server's names.
 */
public class NutritionValue {

    /**
     * Keys are case-sensitive, so {"Calories":"250"} fills calories but {"calories":"250"} leaves
     * it null. Renaming a Java field is harmless, but changing an annotation string breaks the
     * mapping.
     */
    @SerializedName("Calories")
    private String calories;
    @SerializedName("TotalFat")
    private String fat;
    @SerializedName("DietaryFiber")
    private String dietaryFiber;
    @SerializedName("Cholesterol")
    private String cholesterol;
    @SerializedName("Protein")
    private String protein;
    @SerializedName("TotalCarbohydrates")
    private String carbs;
    /**
     * Serves is text like the rest. Any key missing from the JSON leaves its field null.
     */
    @SerializedName("Serves")
    private String serves;

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getFat() {
        return fat;
    }

    public void setFat(String fat) {
        this.fat = fat;
    }

    public String getDietaryFiber() {
        return dietaryFiber;
    }

    public void setDietaryFiber(String dietaryFiber) {
        this.dietaryFiber = dietaryFiber;
    }

    public String getCholesterol() {
        return cholesterol;
    }

    public void setCholesterol(String cholesterol) {
        this.cholesterol = cholesterol;
    }

    public String getProtein() {
        return protein;
    }

    public void setProtein(String protein) {
        this.protein = protein;
    }

    public String getCarbs() {
        return carbs;
    }

    public void setCarbs(String carbs) {
        this.carbs = carbs;
    }

    public String getServes() {
        return serves;
    }

    public void setServes(String serves) {
        this.serves = serves;
    }
}

/*
 * Summarises one diet plan for a listing: its dietId, name, an image URL and a calorieId, all set
 * and read through plain accessors with no checks.
 */
package com.telvevel.mevo.model;

public class PlansEntity {

    /**
     * Both ids are 0 until set.
     */
    private long dietId;
    private String dietName;
    private long calorieId;
    private String imageUrl;

    public long getCalorieId() {
        return calorieId;
    }

    public void setCalorieId(long calorieId) {
        this.calorieId = calorieId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getDietName() {
        return dietName;
    }

    public void setDietName(String dietName) {
        this.dietName = dietName;
    }

    public long getDietId() {
        return dietId;
    }

    public void setDietId(long dietId) {
        this.dietId = dietId;
    }
}

/*
 * Holds one quick-add food or ingredient as text fields, plus the food's full record as raw JSON,
 * and toString prints it through Gson. It is Serializable with only primitive and String fields,
 * so it serializes whole.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * A quick-add food or an ingredient of a meal the user made; foodDetail is the food's full JSON.
 */
public class FoodSuggestionEntity implements Serializable {

    private long id;
    private String food;
    private String calories;
    private String serving;
    private String image;
    private String prompt;
    /**
     * Defaults to false until setHealthy(true) runs.
     */
    private boolean healthy;
    /**
     * Kept as an unparsed JSON string that nothing here reads, so callers parse it themselves.
     * toString nests it as an escaped string rather than as an object.
     */
    private String foodDetail;

    public long getId() {
        return id;
    }

    public void setId(long id) {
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

    public String getPrompt() {
        return prompt;
    }

    public void setPrompt(String prompt) {
        this.prompt = prompt;
    }

    public boolean isHealthy() {
        return healthy;
    }

    public void setHealthy(boolean healthy) {
        this.healthy = healthy;
    }

    public String getFoodDetail() {
        return foodDetail;
    }

    public void setFoodDetail(String foodDetail) {
        this.foodDetail = foodDetail;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

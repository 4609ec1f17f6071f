/*
 * Holds one recipe's detail, and toString prints it as JSON through Gson with both lists included.
 * Nutrients come as a list of name/value pairs in the inner Nutrition class rather than as fixed
 * fields.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;
import java.util.ArrayList;

/**
 * A recipe's detail: name, picture, type, cuisine, calories, servings, ingredients, method and
 * nutrition.
 */
public class RecipeDetailEntity {

    private long id;
    private String name;
    private String imageUrl;
    private String recipeType;
    private String cuisine;
    private String calories;
    private String serving;
    /**
     * Each entry is one ingredient line as text. The field is null until filled, not an empty
     * list.
     */
    private ArrayList<String> ingredients;
    private String direction;
    /**
     * Each element is one pair, for example nutriName "Protein" with nutriValue "12 g". Finding a
     * given nutrient therefore means scanning the list.
     */
    private ArrayList<Nutrition> nutrition;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getRecipeType() {
        return recipeType;
    }

    public String getCuisine() {
        return cuisine;
    }

    public void setCuisine(String cuisine) {
        this.cuisine = cuisine;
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

    public ArrayList<String> getIngredients() {
        return ingredients;
    }

    public String getDirection() {
        return direction;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public ArrayList<Nutrition> getNutrition() {
        return nutrition;
    }

    public void setNutrition(ArrayList<Nutrition> nutrition) {
        this.nutrition = nutrition;
    }

    @Override
    public String toString() {
        // The nested lists appear as JSON arrays, and null fields are left out.
        return new Gson().toJson(this);
    }

    /**
     * One nutrient of the recipe.
     */
    public class Nutrition {
        /**
         * Name and value are both text, and nothing here parses them.
         */
        private String nutriName;
        private String nutriValue;

        public String getNutriName() {
            return nutriName;
        }

        public String getNutriValue() {
            return nutriValue;
        }
    }
}

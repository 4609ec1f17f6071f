/*
 * Pairs a recipe name with its list of ShoppingEntity ingredients. toString prints both as JSON
 * through Gson, nesting each ingredient's fields.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

import java.util.ArrayList;

public class ShoppingDiaryEntity {
    private String recipeName;
    private ArrayList<ShoppingEntity> ingredientList;

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public ArrayList<ShoppingEntity> getIngredientList() {
        return ingredientList;
    }

    /**
     * Stores the given list itself, not a copy.
     */
    public void setIngredientList(ArrayList<ShoppingEntity> ingredientList) {
        this.ingredientList = ingredientList;
    }

    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}

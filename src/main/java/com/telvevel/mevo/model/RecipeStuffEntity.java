/*
 * Pairs a saved recipe's card object with its detail kept as raw JSON text, along with a local id
 * and a server id. toString prints the whole record through Gson.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

/**
 * A saved recipe: the recipe card (mainRecipe) and its detail JSON.
 */
public class RecipeStuffEntity {

    private long id;
    private long serverId;
    private RecipieEntity mainRecipe;
    /**
     * Left unparsed, so toString writes it as an escaped string inside the output rather than as a
     * nested object.
     */
    private String recipeDetail;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public RecipieEntity getMainRecipe() {
        return mainRecipe;
    }

    public void setMainRecipe(RecipieEntity mainRecipe) {
        this.mainRecipe = mainRecipe;
    }

    public String getRecipeDetail() {
        return recipeDetail;
    }

    public void setRecipeDetail(String recipeDetail) {
        this.recipeDetail = recipeDetail;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

/*
 * Holds one shopping-list ingredient with its recipe's name and picture, with no logic.
 */
package com.telvevel.mevo.model;

/**
 * One ingredient on the shopping list, with the recipe it belongs to.
 */
public class ShoppingEntity {

    /**
     * id and dbid are two separate ints, both 0 until set, and nothing here ties one to the other.
     */
    private int id;
    private int dbid;
    private String recipeName;
    private String recipeImage;
    /**
     * The ingredient itself as one string, for example "2 tomatoes".
     */
    private String content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getDbid() {
        return dbid;
    }

    public void setDbid(int dbid) {
        this.dbid = dbid;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getRecipeImage() {
        return recipeImage;
    }

    public void setRecipeImage(String recipeImage) {
        this.recipeImage = recipeImage;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

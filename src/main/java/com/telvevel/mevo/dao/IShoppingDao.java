/*
 * Declares storage for shopping ingredients taken from RecipeDetailEntity and keyed by a String
 * date. insertIngredients takes a String id while isIngredientExist takes a long, and deletion can
 * go by date, by recipe id or by ShoppingEntity.
 */
package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.RecipeDetailEntity;
import com.telvevel.mevo.model.ShoppingDiaryEntity;
import com.telvevel.mevo.model.ShoppingEntity;

import java.util.ArrayList;

public interface IShoppingDao {
    public abstract long insertIngredients(String fResId, RecipeDetailEntity data, String date);


    public abstract boolean isIngredientExist(long fResId, String date);

    public abstract long delete(String date);

    public abstract long deleteRecipe(int recipeId);

    public abstract ArrayList<ShoppingDiaryEntity> getAllIngredients();

    public abstract long deleteIngredients(ShoppingEntity data);


    public abstract int getRecipeIngredientsCount(long recipeId);

    public abstract int getAllIngredientsCount();

}

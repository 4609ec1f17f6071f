package com.telvevel.mevo.dao;

import com.telvevel.mevo.model.RecipeDetailEntity;
import com.telvevel.mevo.model.RecipeStuffEntity;
import com.telvevel.mevo.model.RecipieEntity;

import java.util.ArrayList;

/**
 * The Interface IRecipeDao.
 */
public interface IRecipeDao {

    /**
     * Insert recipe.
     *
     * @param dto      the dto
     * @param syncData boolean value true if data need to be sync
     * @return the long
     */
    long insertRecipe(RecipeStuffEntity dto, boolean syncData);


    /**
     * Gets the recipe.
     *
     * @param id the id
     * @return the recipe
     */
    RecipeStuffEntity getRecipe(long id);


    /**
     * Gets the all recipes.
     *
     * @return the all recipes
     */
    ArrayList<RecipieEntity> getAllRecipes();


    /**
     * Returns RecipeDetailEntity items, a different type from the RecipieEntity list that
     * getAllRecipes gives.
     */
    ArrayList<RecipeDetailEntity> getAllRecipesDetail();

    /**
     * Deletes an existing record
     *
     * @param recipeId the recipeId
     * @return the int state
     */
    int deleteAddedRecipe(long recipeId, long serverId, boolean syncData);

}

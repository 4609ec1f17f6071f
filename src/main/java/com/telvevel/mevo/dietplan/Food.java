package com.telvevel.mevo.dietplan;

/**
 * One food of a diet-plan meal: the food's id (for its nutrition details), name and image, and
 * the id of its recipe, or "NA" when it has none.
 */
public class Food {

    private String foodId;
    private String foodName;
    private String foodImage;
    private String recipeId;

    public String getFoodId() {
        return foodId;
    }

    public String getFoodName() {
        return foodName;
    }

    public String getFoodImage() {
        return foodImage;
    }

    public String getRecipeId() {
        return recipeId;
    }
}

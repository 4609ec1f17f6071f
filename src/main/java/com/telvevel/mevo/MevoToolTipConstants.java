/*
 * Collects string keys that identify individual tooltips on the calorie, step, meal-plan,
 * meal-preference and recipe screens.
 */
package com.telvevel.mevo;

public class MevoToolTipConstants {
    public static final String CALORIE_DASHBOARD = "calorieDashboardToolTip";
    public static final String CALORIE_DAIRY_BREAKFAST = "breakfastToolTip";
    public static final String BREAKFAST_SEARCH = "breakfastSearchToolTip";
    public static final String STEPS_START = "stepsStartToolTip";
    public static final String STEPS_MODE = "stepsModeToolTip";
    public static final String SIZE = "sizeToolTip";
    public static final String SERVING = "servingToolTip";
    /**
     * The key is the string value, not the constant name: this one is "mealPlanToolTip" with no
     * mention of a date, so renaming the constant leaves the key unchanged.
     */
    public static final String MEAL_PLAN_DATE = "mealPlanToolTip";
    public static final String MEAL_PLAN_SELECT_FOOD = "mealPlanSelectFoodToolTip";
    public static final String MEAL_PREF = "mealPrefToolTip";
    public static final String RECIPE_PREFERENCE = "recipePreferenceToolTip";
    public static final String RECIPE_OVERFLOW_MENU = "recipeOverflowMenuToolTip";

}

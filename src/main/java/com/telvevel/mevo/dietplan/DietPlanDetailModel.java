/*
 * Holds one meal of a diet plan: its heading, the log time that picks the meal type when logging,
 * its calorie text and its foods.
 */
package com.telvevel.mevo.dietplan;

import java.util.ArrayList;

public class DietPlanDetailModel {
    public String getTimePeriod() {
        return mealTime;
    }

    public void setTimePeriod(String mealTime) {
        this.mealTime = mealTime;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    /**
     * Returns the stored list itself, so callers share it with this model.
     */
    public ArrayList<Food> getData() {
        return foodData;
    }

    public void setData(ArrayList<Food> data) {
        this.foodData = data;
    }

    String mealTime,logTime;
    String calories;
    ArrayList<Food> foodData;
}

/*
 * Groups MealRecommendEntity lists for breakfast, lunch, snack and dinner, with toString giving
 * Gson JSON.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

import java.util.ArrayList;

public class MealRecommendMainEntity {
    /**
     * Unlike in MealPlanRecommendedEntity, these lists start null, so a getter returns null until
     * its setter runs and Gson leaves that meal out of the JSON.
     */
    private ArrayList<MealRecommendEntity> breakfast;
    private ArrayList<MealRecommendEntity> lunch;
    /**
     * The field is snack, singular, so its JSON key differs from the snacks key used by
     * MealPlanRecommendedEntity.
     */
    private ArrayList<MealRecommendEntity> snack;
    private ArrayList<MealRecommendEntity> dinner;

    public ArrayList<MealRecommendEntity> getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(ArrayList<MealRecommendEntity> breakfast) {
        this.breakfast = breakfast;
    }

    public ArrayList<MealRecommendEntity> getLunch() {
        return lunch;
    }

    public void setLunch(ArrayList<MealRecommendEntity> lunch) {
        this.lunch = lunch;
    }

    public ArrayList<MealRecommendEntity> getSnack() {
        return snack;
    }

    public void setSnack(ArrayList<MealRecommendEntity> snack) {
        this.snack = snack;
    }

    public ArrayList<MealRecommendEntity> getDinner() {
        return dinner;
    }

    public void setDinner(ArrayList<MealRecommendEntity> dinner) {
        this.dinner = dinner;
    }

    public String toString() {
        return new Gson().toJson(this);
    }
}

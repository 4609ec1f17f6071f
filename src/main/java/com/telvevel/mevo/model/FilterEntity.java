/*
 * Holds the user's recipe-filter choices as plain mutable state, and toString renders them as JSON
 * through Gson.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;
import java.util.ArrayList;

/**
 * The recipe filter: preference (Everything, Veg, Non Veg), workout (0 none, 1 pre, 2 post) and the
 * chosen allergies, cuisines, categories and meals.
 */
public class FilterEntity {

    /**
     * Starts at "Everything", so a new filter already names a preference instead of null.
     */
    private String preference = "Everything";
    /**
     * An int that defaults to 0, which the class comment reads as no workout.
     */
    private int workout;
    /**
     * Each list starts empty, not null. The getters hand out this same list, so adding to a
     * returned list changes the filter. The setters keep the caller's own list, which may be null.
     */
    private ArrayList<String> allergies = new ArrayList<String>();
    private ArrayList<String> cuisines = new ArrayList<String>();
    private ArrayList<String> category = new ArrayList<String>();
    private ArrayList<String> meals = new ArrayList<String>();

    public String getPreference() {
        return preference;
    }

    public void setPreference(String preference) {
        this.preference = preference;
    }

    public int getWorkout() {
        return workout;
    }

    public void setWorkout(int workout) {
        this.workout = workout;
    }

    public ArrayList<String> getAllergies() {
        return allergies;
    }

    public void setAllergies(ArrayList<String> allergies) {
        this.allergies = allergies;
    }

    public ArrayList<String> getCuisines() {
        return cuisines;
    }

    public void setCuisines(ArrayList<String> cuisines) {
        this.cuisines = cuisines;
    }

    public ArrayList<String> getCategory() {
        return category;
    }

    public void setCategory(ArrayList<String> category) {
        this.category = category;
    }

    public ArrayList<String> getMeals() {
        return meals;
    }

    public void setMeals(ArrayList<String> meals) {
        this.meals = meals;
    }

    @Override
    public String toString() {
        // A new filter prints as
        // {"preference":"Everything","workout":0,"allergies":[],"cuisines":[],"category":[],"meals":[]}.
        // Gson leaves out any list that a setter made null.
        return new Gson().toJson(this);
    }
}

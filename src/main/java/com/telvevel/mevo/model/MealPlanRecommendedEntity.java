/*
 * Holds recommended meal entries for breakfast, lunch, snacks and dinner, each a list of string
 * arrays, with toString giving Gson JSON.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

import java.util.ArrayList;

public class MealPlanRecommendedEntity {
    /**
     * Lists start empty rather than null, so getters return a usable list until a setter passes
     * null; Gson writes each list as nested arrays, so one entry {"a","b"} under breakfast gives
     * "breakfast":[["a","b"]].
     */
    ArrayList<String[]> breakfast = new ArrayList<>();
    ArrayList<String[]> lunch = new ArrayList<>();
    ArrayList<String[]> snacks = new ArrayList<>();
    ArrayList<String[]> dinner = new ArrayList<>();

    public ArrayList<String[]> getBreakfast() {
        return breakfast;
    }

    public void setBreakfast(ArrayList<String[]> breakfast) {
        this.breakfast = breakfast;
    }

    public ArrayList<String[]> getLunch() {
        return lunch;
    }

    public void setLunch(ArrayList<String[]> lunch) {
        this.lunch = lunch;
    }

    public ArrayList<String[]> getSnacks() {
        return snacks;
    }

    public void setSnacks(ArrayList<String[]> snacks) {
        this.snacks = snacks;
    }

    public ArrayList<String[]> getDinner() {
        return dinner;
    }

    public void setDinner(ArrayList<String[]> dinner) {
        this.dinner = dinner;
    }

    public String toString() {
        return new Gson().toJson(this);
    }

}

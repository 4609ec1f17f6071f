/*
 * Maps one week of a diet plan from JSON. Gson fills each of the seven list fields from the key
 * with the matching "Day N" name, so the JSON keys must match exactly, including the space and the
 * capital D. Getters hand back the stored list itself and setters store the caller's list, so
 * changes made through either side are shared.
 */
package com.telvevel.mevo.dietplan;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Days {

    /**
     * When a "Day N" key is absent from the JSON, Gson leaves that day's field null rather than an
     * empty list, so callers of any of the seven getters must handle null.
     */
    @SerializedName("Day 1")
    private ArrayList<DietPlanDetailModel> day1;

    @SerializedName("Day 2")
    private ArrayList<DietPlanDetailModel> day2;

    @SerializedName("Day 3")
    private ArrayList<DietPlanDetailModel> day3;

    @SerializedName("Day 4")
    private ArrayList<DietPlanDetailModel> day4;

    @SerializedName("Day 5")
    private ArrayList<DietPlanDetailModel> day5;

    @SerializedName("Day 6")
    private ArrayList<DietPlanDetailModel> day6;

    @SerializedName("Day 7")
    private ArrayList<DietPlanDetailModel> day7;

    public ArrayList<DietPlanDetailModel> getDay1() {
        return day1;
    }

    public void setDay1(ArrayList<DietPlanDetailModel> day1) {
        this.day1 = day1;
    }

    public ArrayList<DietPlanDetailModel> getDay2() {
        return day2;
    }

    public void setDay2(ArrayList<DietPlanDetailModel> day2) {
        this.day2 = day2;
    }

    public ArrayList<DietPlanDetailModel> getDay3() {
        return day3;
    }

    public void setDay3(ArrayList<DietPlanDetailModel> day3) {
        this.day3 = day3;
    }

    public ArrayList<DietPlanDetailModel> getDay4() {
        return day4;
    }

    public void setDay4(ArrayList<DietPlanDetailModel> day4) {
        this.day4 = day4;
    }

    public ArrayList<DietPlanDetailModel> getDay5() {
        return day5;
    }

    public void setDay5(ArrayList<DietPlanDetailModel> day5) {
        this.day5 = day5;
    }

    public ArrayList<DietPlanDetailModel> getDay6() {
        return day6;
    }

    public void setDay6(ArrayList<DietPlanDetailModel> day6) {
        this.day6 = day6;
    }

    public ArrayList<DietPlanDetailModel> getDay7() {
        return day7;
    }

    public void setDay7(ArrayList<DietPlanDetailModel> day7) {
        this.day7 = day7;
    }
}

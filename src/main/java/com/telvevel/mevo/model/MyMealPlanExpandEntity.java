/*
 * Holds one day of a meal plan: a date value, a day name and a nested MealDetail. MealDetail keeps
 * the food name, calorie text, ID and quantity for each of four meal slots. Both the outer and
 * nested classes turn themselves into JSON through Gson in toString, so logging an entity prints
 * the whole day including its slots. All meal values are plain strings, and nothing here parses or
 * checks them.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

public class MyMealPlanExpandEntity {
    /**
     * Null until setMealDetail is called, and toString then writes no mealDetail key because Gson
     * leaves out null fields by default.
     */
    private MealDetail mealDetail;
    /**
     * Stored and returned exactly as given; no unit or time zone is applied here.
     */
    private long date;
    private String dayName;

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public MealDetail getMealDetail() {
        return mealDetail;
    }

    public void setMealDetail(MealDetail mealDetail) {
        this.mealDetail = mealDetail;
    }
    /**
     * Builds a new Gson on every call and serializes every instance field, nesting the MealDetail
     * object when one is present.
     */
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    /**
     * Non-static inner class, so code outside the outer class creates it through an existing
     * instance, as entity.new MealDetail(). Each slot (breakfast, lunch, dinner, snacks) is spread
     * over four parallel fields: name, calorie, ID and quantity. Adding a slot therefore means
     * adding all four fields with their accessors.
     */
    public class MealDetail{
        /**
         * All sixteen fields start as empty strings, so a MealDetail built with new returns ""
         * rather than null from every getter until a setter stores something else.
         */
        private String breakfast ="";
        private String lunch = "";
        private  String dinner = "";
        private String snacks = "";
        private String breakfastCalorie ="";
        private String lunchCalorie = "";
        private  String dinnerCalorie = "";
        private String snacksCalorie = "";
        private String breakfastID = "";
        private String lunchID = "";
        private String dinnerID = "";
        private String snacksID = "";
        private String breakfastQuan = "";
        private String lunchQuan = "";
        private String dinnerQuan = "";
        private String snacksQuan = "";

        public String getBreakfastCalorie() {
            return breakfastCalorie;
        }

        public void setBreakfastCalorie(String breakfastCalorie) {
            this.breakfastCalorie = breakfastCalorie;
        }

        public String getLunchCalorie() {
            return lunchCalorie;
        }

        public void setLunchCalorie(String lunchCalorie) {
            this.lunchCalorie = lunchCalorie;
        }

        public String getDinnerCalorie() {
            return dinnerCalorie;
        }

        public void setDinnerCalorie(String dinnerCalorie) {
            this.dinnerCalorie = dinnerCalorie;
        }

        public String getSnacksCalorie() {
            return snacksCalorie;
        }

        public void setSnacksCalorie(String snacksCalorie) {
            this.snacksCalorie = snacksCalorie;
        }

        public String getBreakfast() {
            return breakfast;
        }

        public void setBreakfast(String breakfast) {
            this.breakfast = breakfast;
        }

        public String getLunch() {
            return lunch;
        }

        public void setLunch(String lunch) {
            this.lunch = lunch;
        }

        public String getDinner() {
            return dinner;
        }

        public void setDinner(String dinner) {
            this.dinner = dinner;
        }

        public String getSnacks() {
            return snacks;
        }

        public void setSnacks(String snacks) {
            this.snacks = snacks;
        }

        /**
         * Serializes only this slot detail. Values stay strings, so a calorie set as "250" appears
         * in the JSON as "250", not as a number.
         */
        public String toString() {
            Gson gson = new Gson();
            return gson.toJson(this);
        }

        public String getBreakfastID() {
            return breakfastID;
        }

        public void setBreakfastID(String breakfastID) {
            this.breakfastID = breakfastID;
        }

        public String getLunchID() {
            return lunchID;
        }

        public void setLunchID(String lunchID) {
            this.lunchID = lunchID;
        }

        public String getDinnerID() {
            return dinnerID;
        }

        public void setDinnerID(String dinnerID) {
            this.dinnerID = dinnerID;
        }

        public String getSnacksID() {
            return snacksID;
        }

        public void setSnacksID(String snacksID) {
            this.snacksID = snacksID;
        }

        public String getBreakfastQuan() {
            return breakfastQuan;
        }

        public void setBreakfastQuan(String breakfastQuan) {
            this.breakfastQuan = breakfastQuan;
        }

        public String getLunchQuan() {
            return lunchQuan;
        }

        public void setLunchQuan(String lunchQuan) {
            this.lunchQuan = lunchQuan;
        }

        public String getDinnerQuan() {
            return dinnerQuan;
        }

        public void setDinnerQuan(String dinnerQuan) {
            this.dinnerQuan = dinnerQuan;
        }

        public String getSnacksQuan() {
            return snacksQuan;
        }

        public void setSnacksQuan(String snacksQuan) {
            this.snacksQuan = snacksQuan;
        }
    }

}

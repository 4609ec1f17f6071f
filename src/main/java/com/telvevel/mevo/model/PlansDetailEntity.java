/*
 * Describes a diet plan in detail: a description, a follow status number and a list of DayDiet
 * entries. Each entry gives one day's breakfast, lunch and dinner, with a snack after each. The
 * outer object only holds the list; the order and day numbering come from whoever fills it.
 */
package com.telvevel.mevo.model;

import java.util.ArrayList;

public class PlansDetailEntity {
    private String description;
    private long followStatus;

    /**
     * Null until setDayDiet is called. getDayDiet hands back the stored list itself, not a copy.
     */
    private ArrayList<PlansDetailEntity.DayDiet> dayDiet;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public long getFollowStatus() {
        return followStatus;
    }

    public void setFollowStatus(long followStatus) {
        this.followStatus = followStatus;
    }

    public ArrayList<DayDiet> getDayDiet() {
        return dayDiet;
    }

    public void setDayDiet(ArrayList<PlansDetailEntity.DayDiet> dayDiet) {
        this.dayDiet = dayDiet;
    }


    /**
     * Non-static inner class, so creating one with new needs an enclosing PlansDetailEntity
     * instance. Except for day, its fields start with a capital letter, so Gson's default naming
     * maps them to keys such as "Breakfast" and "DinnerSnack".
     */
    public class DayDiet{
        private long day;
        private String Breakfast;
        private String BreakfastSnack;
        private String Lunch;
        private String LunchSnack;
        private String Dinner;
        private String DinnerSnack;

        public long getDay() {
            return day;
        }

        public void setDay(long day) {
            this.day = day;
        }

        public String getBreakfast() {
            return Breakfast;
        }

        public void setBreakfast(String breakfast) {
            Breakfast = breakfast;
        }

        public String getBreakfastSnack() {
            return BreakfastSnack;
        }

        public void setBreakfastSnack(String breakfastSnack) {
            BreakfastSnack = breakfastSnack;
        }

        public String getLunch() {
            return Lunch;
        }

        public void setLunch(String lunch) {
            Lunch = lunch;
        }

        public String getLunchSnack() {
            return LunchSnack;
        }

        public void setLunchSnack(String lunchSnack) {
            LunchSnack = lunchSnack;
        }

        public String getDinner() {
            return Dinner;
        }

        public void setDinner(String dinner) {
            Dinner = dinner;
        }

        public String getDinnerSnack() {
            return DinnerSnack;
        }

        public void setDinnerSnack(String dinnerSnack) {
            DinnerSnack = dinnerSnack;
        }
    }
}

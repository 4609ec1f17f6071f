/*
 * Root of all reminder settings, with one object per module; each is created empty, so a fresh
 * instance needs no null checks at the top level.
 */
package com.telvevel.mevo.remindertracker.reminderbeans;

import com.google.gson.annotations.SerializedName;

public class ReminderJson {
   public Calorie calorie=new Calorie();
   public Water water=new Water();
    public MealPlan mealplan=new MealPlan();
    /**
     * Gson reads and writes this field under the key weightreminder instead of its Java name.
     */
    @SerializedName("weightreminder")
    public WeightRemindPlan weightRemindPlan=new WeightRemindPlan();
    public Steps steps=new Steps();
    public Workout workouts=new Workout();
    public WeatherNotiFication weather=new WeatherNotiFication();
}

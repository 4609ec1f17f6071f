/*
 * Meal plan reminder settings: a master switch and a CalorieChild for each of four meal slots,
 * each null until assigned.
 */
package com.telvevel.mevo.remindertracker.reminderbeans;

public class MealPlan {
    public boolean isenable;
    public CalorieChild breakfast;
    public CalorieChild lunch;
    public CalorieChild dinner;
    public CalorieChild snacks;
}

/*
 * Calorie reminder settings: a master switch plus one CalorieChild per meal slot, each null until
 * assigned.
 */
package com.telvevel.mevo.remindertracker.reminderbeans;

public class Calorie {
    public boolean isenable;
    public CalorieChild breakfast;
    public CalorieChild lunch;
    public CalorieChild dinner;
    public CalorieChild snacks;
    public CalorieChild beverages;
}

/*
 * Weight reminder settings: a master switch and one CalorieChild per interval (daily, weekly,
 * three, fourteen and thirty days).
 */
package com.telvevel.mevo.remindertracker.reminderbeans;

public class WeightRemindPlan {

    public boolean isenable;
    public CalorieChild everyday;
    public CalorieChild weekly;
    public CalorieChild threedays;
    public CalorieChild fourteendays;
    public CalorieChild thirtydays;
}

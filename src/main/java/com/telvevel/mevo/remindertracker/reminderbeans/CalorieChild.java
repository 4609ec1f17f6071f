/*
 * Settings for one reminder slot: an on/off flag, a time value, a repeat setting held as text, and
 * the notice title and description.
 */
package com.telvevel.mevo.remindertracker.reminderbeans;

public class CalorieChild {
    public boolean isenable;
    public long time;
    public String isrepeat;
    public String title;
    public String description;
}

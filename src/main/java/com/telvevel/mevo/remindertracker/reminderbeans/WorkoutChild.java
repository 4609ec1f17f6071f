/*
 * One workout reminder entry with repeat text, a time, and the notice title and description; it
 * has no on/off flag of its own.
 */
package com.telvevel.mevo.remindertracker.reminderbeans;

public class WorkoutChild {

    public String isrepeat;
    public long time;
    public String title;
    public String description;
}

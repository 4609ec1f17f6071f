/*
 * Water reminder settings: a switch, repeat text, a time, an int duration, and the notice title
 * and description.
 */
package com.telvevel.mevo.remindertracker.reminderbeans;

public class Water {
    public boolean isenable;
    public String isrepeat;
    public long time;
    public int duration;
    public String title;
    public String description;
}

/*
 * Step reminder settings: a switch, a time, a step count, repeat text, and the notice title and
 * description.
 */
package com.telvevel.mevo.remindertracker.reminderbeans;

public class Steps {
    public boolean isenable;
    public long time;
    public long steps;
    public String isrepeat;
    public String title;
    public String description;

}

/*
 * One weather notice slot with a switch, a time, repeat text, and the notice title and
 * description.
 */
package com.telvevel.mevo.remindertracker.reminderbeans;

public class WeatherChild {
    public boolean isenable;
    public long time;
    public String isrepeat;
    public String title;
    public String description;
}

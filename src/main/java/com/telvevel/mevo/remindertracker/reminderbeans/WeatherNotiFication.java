/*
 * Weather notice settings: a master switch plus morning and evening slots, both null until
 * assigned.
 */
package com.telvevel.mevo.remindertracker.reminderbeans;

public class WeatherNotiFication {
  public boolean isenable;
  public WeatherChild morning;
  public WeatherChild evening;
}

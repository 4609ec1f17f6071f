/*
 * Plain holder pairing a date and a provider type with distance, steps, manual calories and start
 * and end times.
 */
package com.telvevel.mevo.fitapps;

public class AppDataEntity {

    public String date;
    public FitbitRequestInterface.ProviderType activityName;
    public float distance;
    public int steps;
    public int manualCalories;
    public long startTime;
    public long endTime;


}

/*
 * Gson target for a Fitbit steps response: the "activities-steps" array maps to ActivitieDistance
 * entries.
 */
package com.telvevel.mevo.fitapps;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class Fitbit_step {
    @SerializedName("activities-steps")
    public ArrayList<ActivitieDistance> ActivitieDistance = new ArrayList<>();
}

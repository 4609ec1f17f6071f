/*
 * Holds one pedometer reading: steps, distance, speed, calories, pace and a date, plus a local id
 * and a serverId. Gson includes only the @Expose fields when it is built with
 * excludeFieldsWithoutExposeAnnotation. serverId has no @Expose, so that kind of Gson leaves it
 * out.
 */
package com.telvevel.mevo.model;

import com.google.gson.annotations.Expose;

public class PedometerEntity {
    @Expose
    long id;
    @Expose
    float noOfSteps;
    @Expose
    float distanceCovered;
    @Expose
    float speed;
    @Expose
    float caloriesBurned;
    /**
     * The field name is capitalised, so Gson's default naming writes and reads it under the key
     * "Pace", not "pace".
     */
    @Expose
    int Pace;
    @Expose
    long date;

    /**
     * An explicit 0, the same as the default for a long.
     */
    long serverId = 0;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public float getNoOfSteps() {
        return noOfSteps;
    }

    public void setNoOfSteps(float noOfSteps) {
        this.noOfSteps = noOfSteps;
    }

    public float getDistanceCovered() {
        return distanceCovered;
    }

    public void setDistanceCovered(float distanceCovered) {
        this.distanceCovered = distanceCovered;
    }

    public int getPace() {
        return Pace;
    }

    public void setPace(int pace) {
        Pace = pace;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getCaloriesBurned() {
        return caloriesBurned;
    }

    public void setCaloriesBurned(float caloriesBurned) {
        this.caloriesBurned = caloriesBurned;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }
}

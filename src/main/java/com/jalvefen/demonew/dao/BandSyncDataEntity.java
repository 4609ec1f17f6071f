package com.jalvefen.demonew.dao;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * One day's band totals in WristTable: steps, distance in metres and kcal, kept as text the way
 * the table stores them; stepDate is the day's start in epoch seconds, as text. Field names are
 * the Gson keys of the band sync module. Serializable: the connection broadcast carries it.
 * A day without a band row reads as zeros.
 */
public class BandSyncDataEntity implements Serializable {

    private long id;
    private String stepDate;
    private String calories = "0";
    private String steps = "0";
    private String distance = "0";
    private long serverId;
    private String bandId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getStepDate() {
        return stepDate;
    }

    public void setStepDate(String stepDate) {
        this.stepDate = stepDate;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public String getSteps() {
        return steps;
    }

    public void setSteps(String steps) {
        this.steps = steps;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getBandId() {
        return bandId;
    }

    public void setBandId(String bandId) {
        this.bandId = bandId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

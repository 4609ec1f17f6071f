package com.jalvefen.demonew.dao;

import com.google.gson.Gson;

/**
 * One sleep stretch from the band (BandSleepTable): start and end in epoch seconds and the
 * band's sleep type (3 deep, 4 light, 5 awake). Field names are the Gson keys of the band sleep
 * sync module.
 */
public class BandSleepEntity {

    private long id;
    private long startTime;
    private long endTime;
    private int sleepType;
    private String bandId;
    private long serverId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getSleepType() {
        return sleepType;
    }

    public void setSleepType(int sleepType) {
        this.sleepType = sleepType;
    }

    public String getBandId() {
        return bandId;
    }

    public void setBandId(String bandId) {
        this.bandId = bandId;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

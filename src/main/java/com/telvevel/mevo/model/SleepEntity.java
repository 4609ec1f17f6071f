/*
 * Holds one night's sleep record as plain mutable fields, and toString prints it as JSON through
 * Gson.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

/**
 * A night of sleep: sleepTime and wakeTime in epoch seconds, date the day it belongs to.
 */
public class SleepEntity {

    private long id;
    private long serverId;
    private long date;
    private long sleepTime;
    private long wakeTime;
    /**
     * Stored text, not computed, so changing sleepTime or wakeTime leaves it as it was. From the
     * seconds, a wakeTime - sleepTime of 28800 gives 28800 / 3600 = 8 hours.
     */
    private String duration;
    private String email;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getSleepTime() {
        return sleepTime;
    }

    public void setSleepTime(long sleepTime) {
        this.sleepTime = sleepTime;
    }

    public long getWakeTime() {
        return wakeTime;
    }

    public void setWakeTime(long wakeTime) {
        this.wakeTime = wakeTime;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

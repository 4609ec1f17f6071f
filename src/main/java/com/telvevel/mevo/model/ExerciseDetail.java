/*
 * Holds one exercise, either from the exercise list or as logged in the diary, with a local id and
 * a serverId. toString renders it as JSON with Gson, and Serializable lets it be written through
 * Java serialisation.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;
import java.io.Serializable;

/**
 * An exercise: from the exercise list (name, calories per minute ratio) or logged in the diary
 * (duration in minutes, calories burnt, date in epoch seconds).
 */
public class ExerciseDetail implements Serializable {

    private long id;
    private long serverId;
    private String exerName;
    private String calories;
    private long duration;
    private float ratio;
    private String desc;
    private long date;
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

    public String getExerName() {
        return exerName;
    }

    public void setExerName(String exerName) {
        this.exerName = exerName;
    }

    public String getCalories() {
        return calories;
    }

    public void setCalories(String calories) {
        this.calories = calories;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    /**
     * An int overload of setDuration that stores into the same long field; an int argument picks
     * this one, so setDuration(30) stores 30, just as setDuration(30L) does.
     */
    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * The JSON includes email, since no field here is transient.
     */
    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

package com.telvevel.mevo.model;

import com.google.gson.Gson;

/**
 * One calorie entry of the tracker table: calories of a meal or an exercise, at datetime (epoch
 * seconds); parentDBId is the row of the food or exercise it came from.
 */
public class CaloriesTrackerEntity {

    private long id;
    private float calories;
    private String moduleName;
    private long datetime;
    private long parentDBId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public float getCalories() {
        return calories;
    }

    public void setCalories(float calories) {
        this.calories = calories;
    }

    public String getModuleName() {
        return moduleName;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public long getDatetime() {
        return datetime;
    }

    public void setDatetime(long datetime) {
        this.datetime = datetime;
    }

    public long getParentDBId() {
        return parentDBId;
    }

    public void setParentDBId(long parentDBId) {
        this.parentDBId = parentDBId;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

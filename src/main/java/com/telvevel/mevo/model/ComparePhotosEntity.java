package com.telvevel.mevo.model;

import com.google.gson.Gson;

/**
 * A progress photo of the weight tracker: the picture's path, the weight on that day and its dates
 * (epoch seconds).
 */
public class ComparePhotosEntity {

    private long id;
    private String image;
    private long date;
    private long dayDate;
    private long weight;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public long getDayDate() {
        return dayDate;
    }

    public void setDayDate(long dayDate) {
        this.dayDate = dayDate;
    }

    public long getWeight() {
        return weight;
    }

    public void setWeight(long weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

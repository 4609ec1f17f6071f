/*
 * Groups the ComparePhotosEntity items of one day under a dayName label; toString renders both as
 * Gson JSON, with photoList left out while it is null.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

import java.util.ArrayList;

public class CompareLogsEntity {

    private String dayName;
    private ArrayList<ComparePhotosEntity> photoList;

    public String getDayName() {
        return dayName;
    }

    public void setDayName(String dayName) {
        this.dayName = dayName;
    }

    public ArrayList<ComparePhotosEntity> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(ArrayList<ComparePhotosEntity> photoList) {
        this.photoList = photoList;
    }

    public String toString() {
        return new Gson().toJson(this);
    }
}

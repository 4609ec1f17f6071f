/*
 * Collects average pace and loop distance as text, feeling, surface and weather as int codes, a
 * loop count, a temperature and a free-text note. toString renders them as JSON through Gson.
 */
package com.telvevel.mevo.model;

import com.google.gson.Gson;

public class StepSaveEntity {

    private String averagePace;
    private int feeling;
    private int surface;
    private int loopCountValue;
    /**
     * Held as a String, so any number formatting is up to the caller; nothing here parses it.
     */
    private String loopDistanceInKm;
    private float temperature;

    /**
     * An int value whose meaning is set by callers. Like feeling and surface, it accepts any int.
     */
    private int weather;


    private String note;

    public String getAveragePace() {
        return averagePace;
    }

    public void setAveragePace(String averagePace) {
        this.averagePace = averagePace;
    }

    public int getLoopCountValue() {
        return loopCountValue;
    }

    public void setLoopCountValue(int loopCountValue) {
        this.loopCountValue = loopCountValue;
    }

    public String getLoopDistanceInKm() {
        return loopDistanceInKm;
    }

    public void setLoopDistanceInKm(String loopDistanceInKm) {
        this.loopDistanceInKm = loopDistanceInKm;
    }

    public int getFeeling() {
        return feeling;
    }

    public void setFeeling(int feeling) {
        this.feeling = feeling;
    }

    public int getSurface() {
        return surface;
    }

    public void setSurface(int surface) {
        this.surface = surface;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public int getWeather() {
        return weather;
    }

    public void setWeather(int weather) {
        this.weather = weather;
    }
}

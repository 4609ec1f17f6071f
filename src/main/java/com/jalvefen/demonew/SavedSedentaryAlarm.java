package com.jalvefen.demonew;

import com.google.gson.Gson;

/**
 * The sedentary reminder as the settings keep it (SettingSharedData, as the JSON of toString):
 * the day mask, the hours it runs between and the interval in minutes (0 = off).
 */
public class SavedSedentaryAlarm {

    private int _repeat;
    private int startTime = 8;
    private int endTime = 18;
    private int duration;

    public int get_repeat() {
        return _repeat;
    }

    public void set_repeat(int _repeat) {
        this._repeat = _repeat;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

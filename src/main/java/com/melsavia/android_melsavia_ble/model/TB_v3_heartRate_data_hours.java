package com.melsavia.android_melsavia_ble.model;

/**
 * One hour of heart rate from the band's history (command 0x53): the date, the week of the year,
 * the hour and the beats per minute of each of its 60 minutes (0 = not measured).
 */
public class TB_v3_heartRate_data_hours extends Result {

    private int uid;
    private int year;
    private int month;
    private int day;
    private int week;
    private int hours;
    private int _uploaded;
    private int time_stamp;
    private Integer[] detail_data;

    /** The user the hour belongs to; 0 on a band with one user. */
    public int getUid() {
        return uid;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setWeek(int week) {
        this.week = week;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void set_uploaded(int _uploaded) {
        this._uploaded = _uploaded;
    }

    public void setTime_stamp(int time_stamp) {
        this.time_stamp = time_stamp;
    }

    public void setDetail_data(Integer[] detail_data) {
        this.detail_data = detail_data;
    }
}

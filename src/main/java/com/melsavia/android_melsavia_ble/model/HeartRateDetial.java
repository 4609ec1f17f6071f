package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import com.google.gson.Gson;

/**
 * One heart-rate reading the band took at a set time (command 0x51): bytes 6 to 8 the date
 * (year - 2000, month - 1, day - 1; all 0xFF when the band timed out), byte 9 the hour, byte 10
 * the minute, byte 11 the beats per minute.
 */
public class HeartRateDetial extends Result {

    private int year;
    private int month;
    private int day;
    private int hour;
    private int minute;
    private int heartRate;

    public static HeartRateDetial parse(byte[] datas, Context context) {
        HeartRateDetial detail = new HeartRateDetial();
        detail.year = (datas[6] & 0xFF) + 2000;
        detail.month = (datas[7] & 0xFF) + 1;
        detail.day = (datas[8] & 0xFF) + 1;
        detail.hour = datas[9] & 0xFF;
        detail.minute = datas[10] & 0xFF;
        detail.heartRate = datas[11] & 0xFF;
        return detail;
    }

    @Override
    public String toString() {
        return new Gson().toJson(this);
    }
}

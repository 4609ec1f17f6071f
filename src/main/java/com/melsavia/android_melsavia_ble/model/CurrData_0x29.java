/*
 * Turns one 0x29 packet into today's totals. parse reads fixed byte ranges through field, which
 * reads each range as an unsigned little-endian number; steps, distance and kcal are kept as
 * decimal text and the rest as numbers for the getters. A full packet has 28 bytes. A shorter one
 * reads its missing bytes as 0, and one that ends before a field starts throws.
 */
package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import com.melsavia.android_melsavia_ble.utils.ByteUtil;

import java.util.Arrays;

/**
 * Today's running totals (command 0x29). Payload from byte 4: steps (4 bytes), distance in metres
 * (4), kcal (2), active minutes (2), first and last active minute of the day (2 + 2), then the
 * steps and kcal counted since the band was set up (4 + 4).
 */
public class CurrData_0x29 extends Result {

    private String sportSteps;
    private String sportDistances;
    private String sportCalories;
    private int activityTime;
    private int startTime;
    private int endTime;
    private long totalSteps;
    private long totalCalories;

    public static CurrData_0x29 parse(byte[] datas, Context context) {
        CurrData_0x29 data = new CurrData_0x29();
        data.sportSteps = String.valueOf(field(datas, 4, 8));
        data.sportDistances = String.valueOf(field(datas, 8, 12));
        data.sportCalories = String.valueOf(field(datas, 12, 14));
        // Two-byte fields reach at most 65535, so the cast to int loses nothing.
        data.activityTime = (int) field(datas, 14, 16);
        data.startTime = (int) field(datas, 16, 18);
        data.endTime = (int) field(datas, 18, 20);
        data.totalSteps = field(datas, 20, 24);
        data.totalCalories = field(datas, 24, 28);
        return data;
    }

    /**
     * The mask keeps a four-byte value with its top bit set positive: FF FF FF FF reads as int -1
     * and becomes 4294967295.
     */
    private static long field(byte[] datas, int from, int to) {
        return ByteUtil.bytesToInt(Arrays.copyOfRange(datas, from, to)) & 0xFFFFFFFFL;
    }

    public String getSportSteps() {
        return sportSteps;
    }

    public String getSportDistances() {
        return sportDistances;
    }

    public String getSportCalories() {
        return sportCalories;
    }

    public int getActivityTime() {
        return activityTime;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public long getTotalSteps() {
        return totalSteps;
    }

    public long getTotalCalories() {
        return totalCalories;
    }
}

package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import com.melsavia.android_melsavia_ble.utils.ByteUtil;

import java.util.Arrays;

/**
 * One sleep stretch of the band's history (command 0x28 with record kind 0 at byte 9). Bytes 6 to
 * 8 hold the date (year - 2000, month - 1, day - 1), byte 10 the sleep type (1 fell asleep,
 * 2 woke up, 3 deep, 4 light, 5 awake), bytes 11-12 and 13-14 the start and end as minutes of
 * that day.
 */
public class TB_v3_sleep_data extends Result {

    private int year;
    private int month;
    private int day;
    private int sleep_type;
    private int start_time;
    private int end_time;

    public static TB_v3_sleep_data parse(byte[] datas, Context context) {
        TB_v3_sleep_data data = new TB_v3_sleep_data();
        data.year = (datas[6] & 0xFF) + 2000;
        data.month = (datas[7] & 0xFF) + 1;
        data.day = (datas[8] & 0xFF) + 1;
        data.sleep_type = datas[10] & 0xFF;
        data.start_time = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 11, 13));
        data.end_time = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 13, 15));
        return data;
    }

    public int getYear() {
        return year;
    }

    /** 1 to 12. */
    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getSleep_type() {
        return sleep_type;
    }

    /** Minute of the day, 0 to 1439. */
    public int getStart_time() {
        return start_time;
    }

    public int getEnd_time() {
        return end_time;
    }

    /**
     * The same stretch sent twice is one record.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TB_v3_sleep_data)) {
            return false;
        }
        TB_v3_sleep_data other = (TB_v3_sleep_data) o;
        return year == other.year && month == other.month && day == other.day && sleep_type == other.sleep_type
                && start_time == other.start_time && end_time == other.end_time;
    }

    @Override
    public int hashCode() {
        return ((((year * 13 + month) * 32 + day) * 8 + sleep_type) * 1440 + start_time) * 1440 + end_time;
    }
}

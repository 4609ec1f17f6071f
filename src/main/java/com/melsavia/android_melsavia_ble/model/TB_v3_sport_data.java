package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

import com.google.gson.JsonObject;
import com.melsavia.android_melsavia_ble.utils.ByteUtil;

import java.util.Arrays;

/**
 * One day's total of one sport from the band's history (command 0x28, sport id at byte 9). Bytes
 * 6 to 8 hold the date (year - 2000, month - 1, day - 1); from byte 10: the count (steps or
 * repetitions), distance in metres, active minutes, kcal and the goal set on the band, two bytes
 * each. The figures reach the app as the JSON text of getDetail_data (steps, count, distance,
 * activity, calories, goal).
 */
public class TB_v3_sport_data extends Result {

    private int year;
    private int month;
    private int day;
    private int sport_type;
    private String detail_data;

    /**
     * @param defaultGoal the goal to report when the band holds none for the sport (goal bytes 0)
     */
    public static TB_v3_sport_data parse(byte[] datas, Context context, int defaultGoal) {
        TB_v3_sport_data data = new TB_v3_sport_data();
        data.year = (datas[6] & 0xFF) + 2000;
        data.month = (datas[7] & 0xFF) + 1;
        data.day = (datas[8] & 0xFF) + 1;
        data.sport_type = datas[9] & 0xFF;
        int count = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 10, 12));
        int goal = ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 18, 20));
        JsonObject detail = new JsonObject();
        detail.addProperty("steps", count);
        detail.addProperty("count", count);
        detail.addProperty("distance", ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 12, 14)));
        detail.addProperty("activity", ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 14, 16)));
        detail.addProperty("calories", ByteUtil.bytesToInt(Arrays.copyOfRange(datas, 16, 18)));
        detail.addProperty("goal", goal == 0 ? defaultGoal : goal);
        data.detail_data = detail.toString();
        return data;
    }

    public int getSport_type() {
        return sport_type;
    }

    public String getDetail_data() {
        return detail_data;
    }

    /**
     * The same day's record of a sport sent twice is one record.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TB_v3_sport_data)) {
            return false;
        }
        TB_v3_sport_data other = (TB_v3_sport_data) o;
        return year == other.year && month == other.month && day == other.day && sport_type == other.sport_type
                && detail_data.equals(other.detail_data);
    }

    @Override
    public int hashCode() {
        return ((year * 13 + month) * 32 + day) * 256 + sport_type;
    }
}

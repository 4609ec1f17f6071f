package com.melsavia.android_melsavia_ble.model;

import android.content.Context;

/**
 * The sports the band can track (command 0x1A): byte 4 is their number, one sport id a byte after
 * it (0x01 pedometer, 0x02 sit-up ... 0x80 badminton ...).
 */
public class SportType extends Result {

    private int[] types;

    public static SportType parse(byte[] datas, Context context) {
        SportType sportType = new SportType();
        int count = datas[4] & 0xFF;
        sportType.types = new int[count];
        for (int i = 0; i < count; i++) {
            sportType.types[i] = datas[5 + i] & 0xFF;
        }
        return sportType;
    }

    public int[] getTypes() {
        return types;
    }
}

package com.melsavia.android_melsavia_ble.model;

/**
 * One alarm slot of the band (command 0x15): its id, whether it is on, the repeat mask (bit 6 Mon
 * ... bit 0 Sun, bit 7 repeat) and the time.
 */
public class Alerm extends Result {

    private int id;
    private int flag;
    private int repeat;
    private int hour;
    private int min;

    public void setId(int id) {
        this.id = id;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public void setRepeat(int repeat) {
        this.repeat = repeat;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMin(int min) {
        this.min = min;
    }
}

/*
 * Holds the do-not-disturb switch and its start and end as hour and minute. Its private fields are
 * written only through the setters and serialised by Result.toJson.
 */
package com.melsavia.android_melsavia_ble.model;

/**
 * Do-not-disturb hours of the band (command 0x06).
 */
public class QuietModeInfo extends Result {

    private int opened;
    private int startHour;
    private int startMin;
    private int endHour;
    private int endMin;

    public void setOpened(int opened) {
        this.opened = opened;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public void setStartMin(int startMin) {
        this.startMin = startMin;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setEndMin(int endMin) {
        this.endMin = endMin;
    }
}

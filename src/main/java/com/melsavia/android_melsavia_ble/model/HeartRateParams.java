package com.melsavia.android_melsavia_ble.model;

/**
 * The heart-rate sensor's parameters (command 0x50): whether the band has one, the signal
 * strength, the measuring interval in minutes, the sensor state and its firmware version.
 */
public class HeartRateParams extends Result {

    private int heartrateExist;
    private int strong;
    private int time;
    private int statue;
    private int version;

    public void setHeartrateExist(int heartrateExist) {
        this.heartrateExist = heartrateExist;
    }

    public void setStrong(int strong) {
        this.strong = strong;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}

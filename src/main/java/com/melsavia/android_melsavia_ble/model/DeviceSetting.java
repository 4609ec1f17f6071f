package com.melsavia.android_melsavia_ble.model;

/**
 * The band's display settings (command 0x19): lift-to-light, wrist gesture, imperial units,
 * 24-hour clock, automatic sleep detection and the hours the gesture works in. Newer firmware
 * sends two more switches: vibration and anti-lost.
 */
public class DeviceSetting extends Result {

    private int light;
    private int gesture;
    private int englishUnit;
    private int hour24;
    private int autoSleep;
    private int startHour;
    private int endHour;
    private int vibration;
    private int antiLost;

    public DeviceSetting(int light, int gesture, int englishUnit, int hour24, int autoSleep, int startHour, int endHour) {
        this.light = light;
        this.gesture = gesture;
        this.englishUnit = englishUnit;
        this.hour24 = hour24;
        this.autoSleep = autoSleep;
        this.startHour = startHour;
        this.endHour = endHour;
    }

    public DeviceSetting(int light, int gesture, int englishUnit, int hour24, int autoSleep, int startHour, int endHour,
                         int vibration, int antiLost) {
        this(light, gesture, englishUnit, hour24, autoSleep, startHour, endHour);
        this.vibration = vibration;
        this.antiLost = antiLost;
    }
}

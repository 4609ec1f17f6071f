package com.melsavia.android_melsavia_ble.model;

/**
 * Battery level in percent (command 0x01).
 */
public class Power extends Result {

    private int power;

    public Power(int power) {
        this.power = power;
    }
}

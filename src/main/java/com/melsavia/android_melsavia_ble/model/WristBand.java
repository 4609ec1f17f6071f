package com.melsavia.android_melsavia_ble.model;

import java.io.Serializable;

/**
 * A band found by a scan, or the one last paired: its advertised name, Bluetooth address, signal
 * strength and the pairing code it advertises.
 */
public class WristBand implements Serializable {

    private String name;
    private String address;
    private int rssi;
    private int pairCode;

    public WristBand(String name, String address, int rssi) {
        this.name = name;
        this.address = address;
        this.rssi = rssi;
    }

    public WristBand(String name, String address, int rssi, int pairCode) {
        this(name, address, rssi);
        this.pairCode = pairCode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public int getRssi() {
        return rssi;
    }

    public int getPairCode() {
        return pairCode;
    }

    @Override
    public String toString() {
        return name + " (" + address + ", " + rssi + " dBm)";
    }
}

package com.melsavia.android_melsavia_ble.model;

/**
 * The band's identity (command 0x00): model name, OAD (firmware update) mode, firmware version as
 * text and as a number, and its Bluetooth address.
 */
public class FMdeviceInfo extends Result {

    private String model;
    private int oadmode;
    private String swversion;
    private int intSwversion;
    private String bleAddr;

    public void setModel(String model) {
        this.model = model;
    }

    public void setOadmode(int oadmode) {
        this.oadmode = oadmode;
    }

    public void setSwversion(String swversion) {
        this.swversion = swversion;
    }

    public void setIntSwversion(int intSwversion) {
        this.intSwversion = intSwversion;
    }

    public void setBleAddr(String bleAddr) {
        this.bleAddr = bleAddr;
    }
}

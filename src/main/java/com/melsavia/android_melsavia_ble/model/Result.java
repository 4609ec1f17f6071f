package com.melsavia.android_melsavia_ble.model;

import com.google.gson.Gson;

import java.io.Serializable;

/**
 * What a band packet was parsed into; BluetoothDataParseBiz.getData hands it on with the packet's
 * command.
 */
public class Result implements Serializable {

    public String toJson() {
        return new Gson().toJson(this);
    }
}

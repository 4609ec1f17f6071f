package com.melsavia.android_melsavia_ble.model;

/**
 * A press of the band's key (command 0x40): 1 = shutter while the band is in selfie mode,
 * 2 = find my phone.
 */
public class KeyModel extends Result {

    private int keyCode;

    public KeyModel(int keyCode) {
        this.keyCode = keyCode;
    }

    public int getKeyCode() {
        return keyCode;
    }
}

package com.jalvefen.demonew;

import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.WristBand;

/**
 * What a screen hears from the band: its connection, the bands a scan finds, confirmed writes and
 * the parsed data (the same callbacks as BluetoothDataParseBiz).
 */
public interface BandResponseInterface {

    void connectStatue(boolean connected);

    void onWristBandFindNewAgreement(WristBand wristBand);

    void onCharacteristicWriteData();

    void getData(int cmd, Result result);
}

package com.melsavia.android_melsavia_ble.bluetooth.task;

import android.content.Context;

import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.utils.LogUtil;
import com.melsavia.android_melsavia_ble.utils.Util;

/**
 * One command frame to write to the band; NewAgreementBackgroundThreadManager runs it. A frame
 * for a band that is not connected is dropped.
 */
public class WriteOneDataTask implements Runnable {

    private final Context context;
    private final byte[] data;

    public WriteOneDataTask(Context context, byte[] data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public void run() {
        if (data == null) {
            return;
        }
        if (!WristBandDevice.getInstance(context).write(data)) {
            LogUtil.i("not written: " + Util.bytesToString(data));
        }
    }
}

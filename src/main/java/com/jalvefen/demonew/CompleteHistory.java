/*
 * Receives wristband callback results for a history screen. getWristBand installs deviceCallBack
 * as the callback handler on the WristBandDevice instance, and update queues raw bytes as a
 * WriteOneDataTask. Results then come back through DeviceCallBack, which logs every callback. On a
 * successful connection it records that a band has been connected. For a CAPTURE_IMAGE result with
 * the matching key code it plays the alarm sound.
 */
package com.jalvefen.demonew;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telvevel.mevo.R;
import com.fenririx.appdb.AppSharedData;
import com.jalvefen.demonew.util.AppUtility;
import com.melsavia.android_melsavia_ble.bluetooth.BluetoothDataParseBiz;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;
import com.melsavia.android_melsavia_ble.model.KeyModel;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.lang.ref.WeakReference;

public class CompleteHistory extends AppCompatActivity implements View.OnClickListener {
    private DeviceCallBack deviceCallBack;
    /**
     * Command code that getData matches; it is public so other classes can refer to it.
     */
    public static final int CMD_SEGMENT_DATA = 0x28;
    /**
     * Command code whose Result getData treats as a KeyModel.
     */
    private static final int CAPTURE_IMAGE = 0x40;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View view) {


    }

    private WristBandDevice getWristBand() {
        WristBandDevice instance = WristBandDevice.getInstance(CompleteHistory.this);//获得实例
        // Sets the handler that receives the device's callbacks; CurrentHistory does the same with
        // its own DeviceCallBack.
        instance.setCallbackHandler(deviceCallBack);
        return instance;
    }

    private void update(byte[] data) {
        // Returns as soon as the task is queued; the caller gets no write result back.
        NewAgreementBackgroundThreadManager.getInstance().addTask(new WriteOneDataTask(this, data));//添加该任务到任务池中
    }

    private void initView() {

    }

    private class DeviceCallBack extends BluetoothDataParseBiz {
        /**
         * Holds the activity weakly, so the callback object does not keep it reachable.
         */
        private WeakReference<CompleteHistory> reference;

        DeviceCallBack(CompleteHistory activity) {
            super(activity);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void connectStatue(boolean isSuccess) {
            super.connectStatue(isSuccess);
            if (isSuccess) {

                // The application context is used for the shared-data write; the flag is only ever
                // set to true, on success, and never cleared here.
                new AppSharedData(CompleteHistory.this.getApplicationContext()).setBandConnectedEver(true);
            }
            System.out.println("<<<checking DeviceCallBack.connectStatue "+isSuccess);
        }
        @Override
        public void onWristBandFindNewAgreement(WristBand wristBand) {
            super.onWristBandFindNewAgreement(wristBand);
            System.out.println("<<<checking DeviceCallBack.onWristBandFindNewAgreement ");
        }

        @Override
        public void onCharacteristicWriteData() {
            super.onCharacteristicWriteData();

            System.out.println("<<<checking DeviceCallBack.onCharacteristicWriteData ");
        }

        @Override
        public void getData(int cmd, Result data) {
            super.getData(cmd, data);
            System.out.println("<<<checking DeviceCallBack.getData CompleteHistory "+cmd+" << == >> "+data);
            // CMD_SEGMENT_DATA results take no action here, and command codes not listed are
            // ignored.
            switch (cmd) {
                case CMD_SEGMENT_DATA:

                    break;
                case CAPTURE_IMAGE:
                    // The cast assumes every CAPTURE_IMAGE result is a KeyModel; any other type
                    // would throw ClassCastException.
                    KeyModel key = (KeyModel) data;
                    // key code 2: the band's photo key was pressed
                    if(key.getKeyCode()==2)
                    {
                        AppUtility.playAlarmSound(CompleteHistory.this);
                    }
                    break;

            }


        }

    }

}

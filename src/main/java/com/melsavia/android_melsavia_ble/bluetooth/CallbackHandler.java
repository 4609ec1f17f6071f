/*
 * Runs on an Android Handler and turns each Message into a call to one overridable callback,
 * chosen by msg.what from the six flag constants. Senders pack the callback's arguments into an
 * Object[] in msg.obj; a write-complete message needs none. Every callback body here is empty, and
 * subclasses such as BluetoothDataParseBiz override the ones they use. The callbacks therefore run
 * on the thread of the Handler's Looper.
 */
package com.melsavia.android_melsavia_ble.bluetooth;

import android.os.Handler;
import android.os.Message;

import com.melsavia.android_melsavia_ble.common.Constants;
import com.melsavia.android_melsavia_ble.model.DateUtil;
import com.melsavia.android_melsavia_ble.model.WristBand;
import com.melsavia.android_melsavia_ble.utils.LogUtil;
import com.melsavia.android_melsavia_ble.utils.Util;

/**
 * 取代一个广播，实时更新数据等操作
 * 命令：
 * 1：扫描回调
 * 2：写特征值回调
 * 3：设备连接状态
 */
public class CallbackHandler extends Handler {
    /**
     * Message what codes; each one selects a single callback in handleMessage.
     */
    public static final int SCAN_FLAG = 1;
    public static final int CHARACTIC_FLAG = 2;
    public static final int CONNECT_FLAG = 3;
    public static final int DATA_FLAG = 4;    //    获取数据
    public static final int HEART_RATE_FLAG = 5;    //    获取一段时间内的总数
    public static final int SERVICESDISCOVERED = 6;    //    连接些服务的状态

    private final String LOG_FILE_DIR = "Melsavia/";
    private final String ERROR_FILE = "error.txt";
    private final String WRITE_FILE = "write.txt";
    private final String NOTIFY_FILE = "notify.txt";
    private final String BLE_FILE = "ble.txt";
    /**
     * The default callbacks do nothing, so a subclass overrides only those it needs.
     */
    public void onWristBandFindNewAgreement(WristBand wristBand) {
        //    扫描到新设备的时候返回
    }

    public void onCharacteristicWriteData() {
        //    写特征值成功之后回调
    }

    public void connectStatue(boolean statue) {
        //    连接状态的返回
    }

    public void dataFromWristband(int cmd, byte[] datas) {
        //    数据的获取
    }

    public void heartTotalAndCur(int total, int cur) {
        //    当前总共要取的数量，和已经取了多少
    }

    public void discoveredServices (int statue){
        //    服务的校验，一一对应。这里要校验
    }

    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Object[] objs;
        // Every case except CHARACTIC_FLAG expects msg.obj to be an Object[] whose elements match
        // the callback's parameter types.
        switch (msg.what) {
            case SCAN_FLAG:
                objs = (Object[])msg.obj;
                onWristBandFindNewAgreement((WristBand)objs[0]);
                break;
            case CHARACTIC_FLAG:
                onCharacteristicWriteData();
                break;
            case CONNECT_FLAG:
                objs = (Object[])msg.obj;
                connectStatue((Boolean)objs[0]);

                break;
            case DATA_FLAG:
                 objs = (Object[])msg.obj;
                // cmd is assigned before datas is cast, so a failure on either cast takes the
                // catch path. That path retries with objs[0] as an Integer, which works when the
                // sender packed an int command. If objs[0] is neither a Byte nor an Integer, or
                // objs[1] is not a byte[], the retry throws out of handleMessage.
                byte cmd = 0;
                byte[] datas = null;
                try{
                    // A Byte command widens to int with sign extension, so 0xFF reaches
                    // dataFromWristband as -1. Command values above 127 arrive unchanged only on
                    // the Integer path.
                    cmd = (Byte) objs[0];
                    datas = (byte[]) objs[1];
                }catch(ClassCastException e){
                    // In debug mode each stack element is written to two files: a dated error file
                    // under BLE/ and the shared error.txt under Melsavia/.
                    if (Constants.Debug.DEBUG) {
                        try {
                            // Only the first element and the thread name are logged here, not the
                            // packet bytes.
                            LogUtil.file(objs[0] + "Thread:" + Thread.currentThread().getName(), ERROR_FILE, LOG_FILE_DIR);
                            for (StackTraceElement element : e.getStackTrace()) {
                                Util.write2SDFromInput("BLE/",
                                        new DateUtil().getYyyyMMddDate() + ERROR_FILE, Util.StringTOInputStream("\n" + element.toString()));
                                LogUtil.file(element.toString(), ERROR_FILE, LOG_FILE_DIR);
                            }
                        }catch (Exception ee){
                            ee.printStackTrace();
                        }
                    }
                    //数据转型失败

                    dataFromWristband((Integer) objs[0], (byte[]) objs[1]);
                    break;
                }
                //数据转型成功
                dataFromWristband(cmd, datas);
                break;
            case HEART_RATE_FLAG:
                objs = (Object[])msg.obj;
                heartTotalAndCur((Integer)objs[0], (Integer)objs[1]);

                break;
            case SERVICESDISCOVERED:
                objs = (Object[])msg.obj;
                discoveredServices((Integer)objs[0]);

                break;
        }
    }
}

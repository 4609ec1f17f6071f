/*
 * Scans for BLE wristbands, lets the user pick one in ScannerFragment, connects to it and returns
 * RESULT_OK once the band reports a connection. The band object comes from
 * WristBandDevice.getInstance with this activity's DeviceCallBack attached on each access, so scan
 * finds, connection changes and data packets all arrive through that callback. Found bands go to
 * the fragment list; a connection starts the connection service, queues setup commands and closes
 * the screen. A receiver registered between onStart and onStop takes the same success path when a
 * connection is announced by broadcast. A ten-second timer stops an empty scan so the user can tap
 * to retry.
 */
package com.jalvefen.demonew;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.util.AppUtility;
import com.jalvefen.demonew.version2.UserConfig;
import com.melsavia.android_melsavia_ble.bluetooth.BluetoothDataParseBiz;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;
import com.melsavia.android_melsavia_ble.model.CurrData_0x29;
import com.melsavia.android_melsavia_ble.model.FMdeviceInfo;
import com.melsavia.android_melsavia_ble.model.KeyModel;
import com.melsavia.android_melsavia_ble.model.Power;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.lang.ref.WeakReference;

public class ScannerActivity extends AppCompatActivity implements ActionBarClicks,
        ScannerFragment.OnDeviceSelectedListener, IResponseUpdater {
    /**
     * Command codes compared against the CMD passed to DeviceCallBack.getData.
     */
    private static final int CAPTURE_IMAGE = 0x40;
    public static final int CMD_DEVICE_MESSAGE = 0;
    public static final int CMD_DEVICE_POWER = 1;
    public static final int CMD_DIALY_CURR_DATA = 41;
    private boolean connectionStatus = true;
    ShadowActionBar actionBar;
    private DeviceCallBack deviceCallBack;
    ScannerFragment scannerFragment;
    /**
     * True while a scan runs; ScannerFragment reads it so a tap on its status text does not start
     * a second scan.
     */
    boolean searching = false;
    VolleyClient client;
    private final Handler scanHandler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scanner_activity);
        actionBar = new ShadowActionBar(this, this, "Scanning", false, false, false, false);
        deviceCallBack = new DeviceCallBack(this);
        scannerFragment = (ScannerFragment) getSupportFragmentManager().findFragmentById(R.id.personal_fragment);
        // getStringExtra returns null when the caller sent no "from" extra, which replaces the
        // empty default.
        from=getIntent().getStringExtra("from");
        client = new VolleyClient(this, this);
        startScanning();
    }

    String from="";

    public void startScanning() {
        // Stopping before starting lets this method restart a scan when called again from the
        // fragment or the action bar button.
        getWristBand().stopLeScan();
        getWristBand().startLeScan();
        searching = true;
        // Stop scanning after 10 seconds if nothing was found
        scanHandler.removeCallbacksAndMessages(null);
        // The timeout acts only on an empty list; once any band is listed the scan keeps running
        // and searching stays true until a band is selected.
        scanHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (scannerFragment.listview.getCount() == 0) {
                    scannerFragment.scanning_text.setText("Tap to search for devices again..");
                    scannerFragment.progress_wheel.setVisibility(View.GONE);
                    getWristBand().stopLeScan();
                    searching = false;
                }
            }
        }, 10000L);
    }

    @Override
    public void onBackClick() {
        this.finish();
    }

    @Override
    public void onPremiumClick() {
        // The action bar's premium button is used here to restart the scan.
        startScanning();
    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    private WristBandDevice getWristBand() {
        MyLogger.println("<<<checking DeviceCallBack.connectStatue initial 1111 scanner activity ");
        WristBandDevice mBluetoothBandDevice = WristBandDevice.getInstance(this);
        // The callback is set on every access, so each call through this method routes the band's
        // events to this activity's DeviceCallBack.
        mBluetoothBandDevice.setCallbackHandler(deviceCallBack);
        return mBluetoothBandDevice;
    }


    @Override
    public void onDeviceSelected(WristBand device, String name) {
        getWristBand().stopLeScan();
        MyLogger.println("<<<checking DeviceCallBack.connectStatue initial 0000 scanner activity "+device+"==="+name);
        WristBandDevice.getInstance(this).connect(device);
        // The chosen band's address and name are saved before the connection outcome is known;
        // that outcome arrives later through DeviceCallBack.connectStatue.
        SharedPreferences.Editor prefs = getSharedPreferences("Telvevel", MODE_PRIVATE).edit();
        prefs.putString("mac", device.getAddress());
        prefs.putString("name", device.getName());
        prefs.apply();

    }

    @Override
    public void onDialogCanceled() {

    }

    private void disConnect() {
        connectionStatus = false;
        MyLogger.println("<<<checking DeviceCallBack.connectStatue initial disconnected scanner activity ");
        WristBandDevice.getInstance(this).disconnect();
        // Tells the connection service the band is disconnected; the scan screen stays open so
        // another band can be chosen.
        startService(Utils.getConnectionServiceIntent(this, false, "ScannerActivity1"));
    }

    private void onConnected() {
        MyLogger.println("<<<checking DeviceCallBack.connectStatue initial connected scanner activity ");
        connectionStatus = true;
        startService(Utils.getConnectionServiceIntent(this, true, "ScannerActivity2"));
        // Queues the daily-current-data command with argument 1, and asks for supported sports
        // only while UserConfig has none, before finishing with RESULT_OK.
        update(getWristBand().setWristBand_3BVersion_DialydataCurr(1));
        if (UserConfig.getInstance().sportType == null){
            update(getWristBand().get3VersionSupportSports());
        }
        setResult(RESULT_OK, new Intent());
        finish();

    }


    @Override
    protected void onStart() {
        super.onStart();
        IntentFilter filter = new IntentFilter();
        filter.addAction("COM.ACTION.CONNECTION");
        // Registered in onStart and removed in onStop so the two calls stay paired; unregistering
        // a receiver that is not registered throws IllegalArgumentException.
        registerReceiver(connectionReceiver, filter);
    }

    @Override
    protected void onStop() {
        super.onStop();
        unregisterReceiver(connectionReceiver);
    }

    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("<<<checking DeviceCallBack settingPage initial onrecieve ");
            if (intent.getAction().equals("COM.ACTION.CONNECTION")) {
                // A missing extra reads as false, which leaves the screen open.
                boolean connectionstatus = intent.getBooleanExtra("connectionstatus", false);
                System.out.println("<<<< broadcast settingsPage changed 2222 : " + connectionstatus);
                if (connectionstatus) {
                    // Same steps as onConnected, so whichever of the callback or the broadcast
                    // comes first closes the screen with RESULT_OK.
                    startService(Utils.getConnectionServiceIntent(ScannerActivity.this, true, "ScannerActivity3"));
                    update(getWristBand().setWristBand_3BVersion_DialydataCurr(1));
                    if (UserConfig.getInstance().sportType == null){
                        update(getWristBand().get3VersionSupportSports());
                    }
                    ScannerActivity.this.setResult(RESULT_OK);
                    finish();
                }
            }
        }
    };

    private void update(byte[] values) {
        MyLogger.println("<<<checking DeviceCallBack.connectStatue initial update called scanner activity ");
        // Command bytes are handed to the task manager as a WriteOneDataTask instead of being
        // written to the band here.
        NewAgreementBackgroundThreadManager.getInstance().addTask(new WriteOneDataTask(this, values));
    }

    private class DeviceCallBack extends BluetoothDataParseBiz {
        /**
         * Only disConnect and onConnected go through this weak reference; scannerFragment and
         * client are read through the enclosing instance.
         */
        private WeakReference<ScannerActivity> reference;


        DeviceCallBack(ScannerActivity activity) {
            super(activity);
            MyLogger.println("<<<checking DeviceCallBack.connectStatue initial 2222 scanner activity ");
            reference = new WeakReference<>(activity);
        }

        @Override
        public void connectStatue(boolean connectStatue) {
            super.connectStatue(connectStatue);
            MyLogger.println("<<<checking DeviceCallBack.connectStatue scanner activity"+connectStatue);
            if (!connectStatue) {
                reference.get().disConnect();
            } else {
                // On connect, the band connection is reported to the server under tag "AutoFetch"
                // with no prompt; the responses reach this activity's IResponseUpdater methods,
                // which ignore them.
                client.makeRequest("http://api.example/api/v3.0/addUserBandConnection", Utils.getBandRequestParam(ScannerActivity.this), "AutoFetch", false, VolleyClient.PromptTypes.None, "");

                reference.get().onConnected();
            }
        }

        @Override
        public void onWristBandFindNewAgreement(WristBand wristBand) {
            super.onWristBandFindNewAgreement(wristBand);
            MyLogger.println("<<<checking DeviceCallBack.onWristBandFindNewAgreement scanner activity 0000");
            // A found band is passed on only while the fragment exists and is added to the
            // activity.
            if (scannerFragment != null && scannerFragment.isAdded()) {
                MyLogger.println("<<<checking DeviceCallBack.onWristBandFindNewAgreement scanner activity 1111");
                scannerFragment.addDeviceToList(wristBand);
            }
        }

        @Override
        public void onCharacteristicWriteData() {
            super.onCharacteristicWriteData();
            MyLogger.println("<<<checking DeviceCallBack.onCharacteristicWriteData scanner activity ");
        }

        @Override
        public void getData(int CMD, Result result) {
            super.getData(CMD, result);
            MyLogger.println("<<<checking DeviceCallBack.getData Dash Bored scanner activity " + CMD + " << == >> " + result.toJson());
            // The result's concrete type depends on CMD, so each case casts to its own model; the
            // device-info and power cases stop at the cast.
            switch (CMD) {
                case CMD_DEVICE_MESSAGE:
                    FMdeviceInfo deviceInfo = (FMdeviceInfo) result;
                    break;
                case CMD_DEVICE_POWER:
                    Power power = (Power) result;
                    break;
                // 41 is 0x29, matching the CurrData_0x29 model; the result is shown in a toast,
                // and its calories, distances and steps are logged.
                case CMD_DIALY_CURR_DATA:
                    CurrData_0x29 currData = (CurrData_0x29) result;
                    Toast.makeText(ScannerActivity.this, result.toJson(), Toast.LENGTH_SHORT).show();
                    MyLogger.println("<<<checking DeviceCallBack.getData 1111 scanner activity " + currData.getSportCalories() + " << get distance >> " + currData.getSportDistances() + " << get steps >> " + currData.getSportSteps() + " << == >> " + currData.toString());
                    break;
                case CAPTURE_IMAGE:
                    KeyModel keyModel = (KeyModel) result;
                    // A key event with key code 2 from the band plays the alarm sound; other codes
                    // do nothing.
                    if (keyModel.getKeyCode() == 2) {
                        AppUtility.playAlarmSound(ScannerActivity.this);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    public void onServerResponseSuccess(String tag, String response) throws Exception {

    }

    @Override
    public void onServerResponseError(String tag, String response) {

    }
}

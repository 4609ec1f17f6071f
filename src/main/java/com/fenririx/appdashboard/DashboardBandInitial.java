/*
 * Drives the first band-connection screen. The underlined skip button logs an analytics event and
 * opens the shop. The connect button asks for location permission, makes sure Bluetooth is on, and
 * opens the scanner for a result. A chosen band is connected through the shared WristBandDevice
 * instance, with DeviceCallBack installed as its handler. The outcome arrives either through that
 * callback or through a "COM.ACTION.CONNECTION" broadcast, which is received only between onStart
 * and onStop. The first successful connection starts the connection service, may queue a
 * sport-list write to the band, then opens MainWristActivity and finishes this screen.
 */
package com.fenririx.appdashboard;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.megobase.handler.MegoBaseController;
import com.telvevel.mevo.R;
import com.telvevel.mevo.community.CustomNotificationAPN;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.fenririx.water.Utility;
import com.jalvefen.demonew.ConnectionService;
import com.jalvefen.demonew.MainWristActivity;
import com.jalvefen.demonew.ScannerActivity;
import com.jalvefen.demonew.ScannerFragment;
import com.jalvefen.demonew.util.AppPreference;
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
import java.util.Locale;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

/**
 * Acts as the scanner's selection listener, the VolleyClient response target and the action bar's
 * click handler. Of the server and action bar callbacks, only onBackClick does anything; it closes
 * the screen.
 */
public class DashboardBandInitial extends ActivityManagePermission implements ScannerFragment.OnDeviceSelectedListener, IResponseUpdater,ActionBarClicks {
    /**
     * Command codes for the band data that getData in DeviceCallBack switches on.
     */
    public static final int CMD_DEVICE_MESSAGE = 0;
    public static final int CMD_DEVICE_POWER = 1;
    /**
     * 41 is 0x29, which is the command whose result getData casts to CurrData_0x29.
     */
    public static final int CMD_DIALY_CURR_DATA = 41;
    /**
     * Also used as a command code in getData, where the band reports a key press.
     */
    private static final int CAPTURE_IMAGE = 0x40;

     ShadowActionBar actionBar;
    TextView skip, connect;
    private DeviceCallBack deviceCallBack;
    MegoBaseController megoBaseController;

     AppSharedData appData;

     SettingSharedData sharedData;
    private AppPreference appPreference;
     VolleyClient client;
     CustomNotificationAPN noti;
    /**
     * Starts true and is overwritten by every broadcast, by disConnect and by onConnected. It
     * picks the receiver's branch only after it has just been reassigned.
     */
    private boolean connectionStatus = true;
    /**
     * Holds the launching intent's "fromPromotion" extra, or false when the extra is absent.
     */
    boolean fromPromotion = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcomeband);
        actionBar = new ShadowActionBar(this, this,"Mevofit Drive",false,false,false,false);
        MegoUserEventLogger.terminateEvent(this, true, "MevoFit Drive");
        Utils.setstatusBarColor(R.color.dashboard_green, this);
        appPreference = AppPreference.getInstance(this);
        // Created up front so that every getWristBand call can install the same handler on the
        // shared band instance.
        deviceCallBack = new DeviceCallBack(this);
        megoBaseController = MegoBaseController.getInstance(this);

        connect = (TextView) findViewById(R.id.btn_cardYes);
        skip = (TextView) findViewById(R.id.btn_cardSkip);

        appData = new AppSharedData(this.getApplicationContext());
        sharedData = new SettingSharedData(this);

        fromPromotion = getIntent().getBooleanExtra("fromPromotion", false);

       noti = new CustomNotificationAPN(this);


        // This activity is both the context and the response updater, so replies reach
        // onServerResponseSuccess and onServerResponseError, which are empty.
        client = new VolleyClient(this,this);

        //make Skip Underline
        skip.setPaintFlags(skip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        //skip action
        skip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalytics.sendSingleLogEvent(DashboardBandInitial.this, "Mevofit Drive (Band)", "Buy Now", "Click");
                Utility.hitToShop(DashboardBandInitial.this);
            }
        });

        //connect Action
        connect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalytics.sendSingleLogEvent(DashboardBandInitial.this, "Mevofit Drive (Band)", "Connect Band", "Click");

                // Requests both location permissions together. A grant continues to
                // onPermissionGranted, a plain denial does nothing, and a permanent denial opens
                // this app's system settings page.
                askCompactPermissions(new String[]{"android.permission.ACCESS_COARSE_LOCATION","android.permission.ACCESS_FINE_LOCATION"}, new PermissionResult() {
                    @Override
                    public void permissionGranted() {
                        onPermissionGranted();
                    }

                    @Override
                    public void permissionForeverDienid() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package",getPackageName(), null);
                        intent.setData(uri);
                        // onActivityResult acts only on request code 200, so returning from the
                        // settings page with code 100 leaves the screen unchanged.
                        startActivityForResult(intent, 100);

                    }

                    @Override
                    public void permissionDenied() {

                    }
                });

            }
        });
    }

    private void onPermissionGranted()
    {
        // If Bluetooth is already on, the scanner opens at once. Otherwise the adapter is told to
        // turn on, and a background thread waits two seconds before opening the scanner. The
        // adapter state is not checked again, so the scanner opens even if Bluetooth has not come
        // up yet.
        if (getBluetoothStatus()) {
            showDeviceScanningDialog();
        } else {
            Toast.makeText(DashboardBandInitial.this, "Turning on Bluetooth", Toast.LENGTH_SHORT).show();
            setBluetooth(true);
            new Thread() {
                @Override
                public void run() {
                    super.run();
                    try {
                        Thread.sleep(2000);
                        // If the sleep is interrupted, this call is skipped and the scanner never
                        // opens for this tap.
                        showDeviceScanningDialog();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        MyLogger.println("<<<< scaning error : " + e);
                    }
                }
            }.start();
        }
    }

    private void showDeviceScanningDialog() {
        Intent intent = new Intent(this, ScannerActivity.class);
        startActivityForResult(intent, 200);
    }

    private boolean getBluetoothStatus() {
        return BluetoothAdapter.getDefaultAdapter().isEnabled();
    }

    /**
     * Calls enable or disable only when the requested state differs from the current one, and
     * returns that call's result. Otherwise it returns true. For example, enable=true on an
     * adapter that is already on returns true and calls nothing.
     */
    public static boolean setBluetooth(boolean enable) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        boolean isEnabled = bluetoothAdapter.isEnabled();
        if (enable && !isEnabled) {
            return bluetoothAdapter.enable();
        }
        else if (!enable && isEnabled) {
            return bluetoothAdapter.disable();
        }
        // No need to change Bluetooth state
        else {
            return true;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 200 is the scanner launched by showDeviceScanningDialog. Only RESULT_OK moves on to
        // the main band screen; a cancelled scan leaves this screen open.
        if(requestCode==200)
        {
            if(resultCode==RESULT_OK)
            {
                MegoUserEventLogger.initializeEvent(this, "MevoFit Drive");
                startActivity(new Intent(this, MainWristActivity.class));
                finish();
            }
        }
    }

    @Override
    public void onDeviceSelected(WristBand selectedAddress, String userId) {
        WristBandDevice wristBandDevice = getWristBand();
        System.out.println("<<<checking DeviceCallBack.connectStatue initial 0000 ");
        wristBandDevice.connect(selectedAddress);

        // The chosen band's address and name are stored under "mac" and "name" in the private
        // "Telvevel" preferences.
        SharedPreferences.Editor editor = getSharedPreferences("Telvevel", Context.MODE_PRIVATE).edit();
        editor.putString("mac", selectedAddress.getAddress());
        editor.putString("name", selectedAddress.getName());
        editor.apply();

        connect.setText(String.format(Locale.getDefault(),
                getResources().getString(R.string.connected_to),
                selectedAddress.getName()));
    }


    /**
     * Each call fetches the shared instance and sets this activity's handler on it again, so
     * whichever caller runs last owns the callbacks.
     */
    private WristBandDevice getWristBand()
    {
            System.out.println("<<<checking DeviceCallBack.connectStatue initial 1111 ");
            WristBandDevice  wristBandDevice = WristBandDevice.getInstance(this);
            wristBandDevice.setCallbackHandler(deviceCallBack);
        return wristBandDevice;
    }


    @Override
    public void onServerResponseSuccess(String tag, String response) throws Exception {

    }

    @Override
    public void onServerResponseError(String tag, String errorResponse) {

    }

    @Override
    public void onDialogCanceled() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onBackClick() {finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * Once set to true it is never cleared, which limits onConnected to one launch of the main
     * screen.
     */
    private Boolean isConnected = false;

    /**
     * Registering here and unregistering in onStop keeps the calls paired, so the receiver is
     * never registered twice or unregistered while absent.
     */
    @Override protected void onStart() {
        super.onStart();
        System.out.println("<<<checking DeviceCallBack.connectStatue initial onstart ");
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("COM.ACTION.CONNECTION");
        registerReceiver(connectionReceiver, intentFilter);
    }

    @Override protected void onStop() {
        super.onStop();
        System.out.println("<<<checking DeviceCallBack.connectStatue initial onstop");
        unregisterReceiver(connectionReceiver);
    }

    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override public void onReceive(Context context, Intent intent) {
            System.out.println("<<<checking DeviceCallBack.connectStatue initial onrecieve ");
            // A missing "connectionstatus" extra counts as disconnected. Any broadcast that does
            // not lead to onConnected calls connectLastDevice. This includes a connected broadcast
            // that arrives after isConnected is already true. For example, a false broadcast tries
            // to reconnect the stored band.
            if (intent.getAction().equals("COM.ACTION.CONNECTION")) {
                boolean connected = intent.getBooleanExtra("connectionstatus", false);
                System.out.println("<<<checking DeviceCallBack Dashboardband initial.onReceive " + connected + "===" + connectionStatus);

                connectionStatus = connected;
                if(connectionStatus && !isConnected)
                    onConnected();
                else
                    connectLastDevice();

            }
        }
    };

    /**
     * The returned value reports whether a stored band exists, not whether connecting succeeded.
     * The name and address are written to ConnectionService's static fields before connect is
     * called.
     */
    private boolean connectLastDevice()
    {
        WristBand band = appPreference.getLastDevice();
        if(band!=null)
        {
            ConnectionService.deviceName = band.getName();
            ConnectionService.deviceAddress = band.getAddress();
            getWristBand().connect(band);
            return true;
        }
        else
        {
            return  false;
        }
    }

    /**
     * Leaves isConnected as it is. It tells the connection service that the band is disconnected,
     * using the tag "BandInitial1".
     */
    private void disConnect() {
        connectionStatus = false;
        System.out.println("<<<checking DeviceCallBack.connectStatue initial disconnected ");
        WristBandDevice.getInstance(this).disconnect();
        startService(Utils.getConnectionServiceIntent(this, false, "BandInitial1"));
    }

    /**
     * Only the first call does anything. It sets both flags, starts the service in connected mode
     * and queues the band's supported sport list when UserConfig has no sport type yet. Then it
     * opens the main band screen and finishes this activity.
     */
    private void onConnected() {
        System.out.println("<<<checking DeviceCallBack.connectStatue initial connected ");
        if(!isConnected)
        {
            connectionStatus = true;
            isConnected = true;
            startService(Utils.getConnectionServiceIntent(this, true, "BandInitial2"));

            if (UserConfig.getInstance().sportType == null) {
                update(getWristBand().get3VersionSupportSports());
            }

            System.out.println("<<<checking DeviceCallBack.connectStatue initial connected launched");
            MegoUserEventLogger.initializeEvent(this, "MevoFit Drive");
            startActivity(new Intent(this, MainWristActivity.class));
            finish();
        }
    }

    /**
     * The write runs on the background manager's queue, so it can finish after this activity has
     * closed.
     */
    private void update(byte[] data) {
        System.out.println("<<<checking DeviceCallBack.connectStatue initial update called ");
        WriteOneDataTask appTasks = new WriteOneDataTask(this, data);
        NewAgreementBackgroundThreadManager.getInstance().addTask(appTasks);
    }


    /**
     * Holds the activity through a weak reference for its own calls. As a non-static inner class,
     * it also reads the outer client and appData fields directly.
     */
    private class DeviceCallBack extends BluetoothDataParseBiz {

        private WeakReference<DashboardBandInitial> reference;

        DeviceCallBack(DashboardBandInitial activity) {
            super(activity);

            System.out.println("<<<checking DeviceCallBack.connectStatue initial 2222 ");

            reference = new WeakReference<>(activity);
        }

        @Override
        public void connectStatue(boolean connectstatue) {
            super.connectStatue(connectstatue);

            System.out.println("<<<checking DeviceCallBack.connectStatue "+connectstatue);

            if (!connectstatue)
                reference.get().disConnect();
            else {
                 // Sent with the "AutoFetch" tag and no prompt. The reply arrives in this
                 // activity's empty response callbacks.
                 client.makeRequest("https://srv.fitband.example/api/v3.0/addUserBandConnection", Utils.getBandRequestParam(DashboardBandInitial.this), "AutoFetch", false, VolleyClient.PromptTypes.None,"");
                appData.setBandConnectedEver(true);
                reference.get().onConnected();
            }


        }

        @Override
        public void onWristBandFindNewAgreement(WristBand band) {
            super.onWristBandFindNewAgreement(band);
            System.out.println("<<<checking DeviceCallBack.onWristBandFindNewAgreement "


            );
        }

        @Override
        public void onCharacteristicWriteData() {
            super.onCharacteristicWriteData();
            System.out.println("<<<checking DeviceCallBack.onCharacteristicWriteData ");

        }

        @Override
        public void getData(int cmd, Result result) {
            super.getData(cmd, result);

            System.out.println("<<<checking DeviceCallBack.getData Dash Bored "+cmd+" << == >> "+result.toJson());

            switch (cmd) {

                case CMD_DEVICE_MESSAGE: {
                    FMdeviceInfo deviceInfo = (FMdeviceInfo) result;

                }
                break;

                case CMD_DEVICE_POWER: {
                    Power power = (Power) result;
                }
                break;

                case CMD_DIALY_CURR_DATA: {

                    CurrData_0x29 data = (CurrData_0x29) result;

                    Toast.makeText(DashboardBandInitial.this,result.toJson(),Toast.LENGTH_SHORT).show();

                    System.out.println("<<<checking DeviceCallBack.getData 1111 "+data.getSportCalories()+" << get distance >> "+data.getSportDistances()+" << get steps >> "+data.getSportSteps()+" << == >> "+data.toString());
                }
                break;

                case CAPTURE_IMAGE: {
                    KeyModel keyModel = (KeyModel) result;

                    // Only key code 2 plays the alarm sound. Any other key code from this command
                    // is ignored.
                    if (keyModel.getKeyCode() == 2) {
                                AppUtility.playAlarmSound(DashboardBandInitial.this);
                    }

                }
                break;

            }
        }
    }
}

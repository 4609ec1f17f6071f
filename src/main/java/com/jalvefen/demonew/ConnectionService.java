/*
 * Keeps a Bluetooth wristband connected as an Android service and turns the band's callbacks into
 * stored app data. onCreate registers a Bluetooth state receiver, sets up the sleep and band DAOs
 * and an alarm sound, then starts a work thread. Every two seconds that thread broadcasts
 * COM.ACTION.CONNECTION with connectionStatus and posts to ServiceHandler, which calls
 * connectLastDevice while disconnected. onStartCommand installs a DeviceCallBack and, when started
 * with a null intent, runs a retry loop paced by initialTime. DeviceCallBack sets connectionStatus
 * and lastFetchTime and sends each result, by command code, to UserConfig, AppPreference, the
 * databases or the alarm player. Commands to the band are queued through update.
 */
package com.jalvefen.demonew;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.util.SparseBooleanArray;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.LocationStorageImp;
import com.telvevel.mevo.fitapps.FitSharedPrefreces;
import com.telvevel.mevo.model.LocationEntity;
import com.telvevel.mevo.padometer.StepService;
import com.telvevel.mevo.padometer.run.TrackerService;
import com.fenririx.appdashboard.DashBoardDemoFragment;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.MevoCalendar2;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.dao.BandDaoImpl;
import com.jalvefen.demonew.dao.BandSleepDaoImpl;
import com.jalvefen.demonew.dao.BandSleepEntity;
import com.jalvefen.demonew.dao.BandSyncDataEntity;
import com.jalvefen.demonew.util.AppPreference;
import com.jalvefen.demonew.version2.Sport;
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
import com.melsavia.android_melsavia_ble.model.TB_v3_sleep_data;
import com.melsavia.android_melsavia_ble.model.TB_v3_sport_data;
import com.melsavia.android_melsavia_ble.model.WristBand;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ConnectionService extends Service {
    /**
     * Command code for key events from the band; only key code 2 is acted on, by playing the alarm
     * sound at full media volume.
     */
    private static final int CAPTURE_IMAGE = 64;
    public static final int CMD_DIALY_CURR_DATA = 41;
    public static final int CMD_DEVICE_MESSAGE = 0;
    public static final int CMD_DEVICE_POWER = 1;
    /**
     * Time of the last getData callback. It is static, so it outlives a single service instance.
     * Starting at zero makes the work thread's three-minute check pass on its first loop, and
     * makes the first getData see a different day.
     */
    private static long lastFetchTime = 0;
    /**
     * Filled by connectLastDevice from the chosen band and cleared in onDestroy; deviceName
     * becomes the band id on saved sleep rows.
     */
    public static String deviceAddress = "";
    public static String deviceName = "";
    /**
     * Loop flag for workThread: set true in onCreate, and set false in onDestroy before the thread
     * is interrupted so the loop ends.
     */
    boolean startThread = false;
    private IBinder mBinder = new MyBinder();
    WristBandDevice bandDevice;
    private ServiceHandler handler;
    FitSharedPrefreces fitPrefrences;
    MediaPlayer mpLayer;
    AudioManager audio;
    int currentVolume;
    boolean isInForeground = false;
    /**
     * Gates the checkConnection retry loop: cleared when Bluetooth turns off or the service is
     * destroyed, and set again when Bluetooth turns on and on each onStartCommand.
     */
    boolean shouldCheckConnection = true;
    /**
     * Sleep in milliseconds between retries in the checkConnection loop; onStartCommand resets it
     * to 2000 and connectLastDevice may lengthen it.
     */
    private long initialTime = 2000;
    /**
     * Static, so it is shared by all instances; initBandDevice replaces it, onDestroy clears it,
     * and registerCallBack rebuilds it if it is null.
     */
    static ConnectionService.DeviceCallBack deviceCallBack;
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                final int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE,
                        BluetoothAdapter.ERROR);
                MyLogger.println("CaloriesCounter>>>>Connection service logs State change receiver == " + state);
                // Only ACTION_STATE_CHANGED reaches this receiver, and only the final off and on
                // states act; the turning-on and turning-off states fall through the switch.
                switch (state) {
                    case BluetoothAdapter.STATE_OFF:
                        shouldCheckConnection = false;
                        // Setting shouldCheckConnection false first stops the retry loop at its
                        // next check; disconnect is called only when the band is marked connected.
                        if (connectionStatus) {
                            MyLogger.println("CaloriesCounter>>>>Connection service logs <<<checking ConnectionService.onReceive STATE_OFF " + bandDevice);
                            bandDevice.disconnect();

                        }

                        break;
                    case BluetoothAdapter.STATE_ON:
                        shouldCheckConnection = true;
                        MyLogger.println("CaloriesCounter>>>>Connection service logs <<<checking ConnectionService.onReceive STATE_ON " + connectionStatus);
                        if (!connectionStatus) {
                            // Waits two seconds after the adapter reports on before reconnecting,
                            // and skips the reconnect when a connection is already marked.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    connectLastDevice("Broadcast1");
                                }
                            },2000);

                        }
                        break;
                }
            }
        }
    };
    BandSleepDaoImpl sleepDB;

    @Override
    public IBinder onBind(Intent intent) {
        MyLogger.println("CaloriesCounter>>>>Connection service logs <<<checking TimeService.onBind");
        return mBinder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);

    }

    @Override
    public void onCreate() {
        super.onCreate();
        isInForeground = false;
        MyLogger.println("CaloriesCounter>>>>Connection service logs oncreated");
        // Paired with unregisterReceiver in onDestroy; the two calls must stay matched.
        registerReceiver(mReceiver, new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED));

        handler = new ServiceHandler(this);
        fitPrefrences = new FitSharedPrefreces(this.getApplicationContext());
        bandDB = new BandDaoImpl(this.getApplicationContext());
        sleepDB = new BandSleepDaoImpl(this.getApplicationContext());
        // One player is created per service and released in onDestroy. Its completion listener
        // puts the media volume back to currentVolume, which the CAPTURE_IMAGE case saves before
        // raising the volume to the maximum.
        mpLayer = MediaPlayer.create(this, R.raw.alarmsound);
        audio = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
        mpLayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                audio.setStreamVolume(AudioManager.STREAM_MUSIC,
                        currentVolume, 0);

            }
        });
        startThread = true;
        // Stops the phone step counter while this service runs; startAutoStepTracking in onDestroy
        // may start it or TrackerService again.
        stopService(new Intent(ConnectionService.this, StepService.class));

        workThread = new Thread() {
            @Override
            public void run() {
                // Each pass takes about two seconds. A pass in the foreground resets bgCount, and
                // a pass in the background adds to it through destroyServiceOnBG.
                while (startThread) {
                    try {
                    isInForeground = isRunningInForeground();
                    if (isInForeground) {
                        bgCount = 0;
                    } else {
                        destroyServiceOnBG();
                    }
                        // 180 * 1000 ms is three minutes with no getData; registerCallBack then
                        // reconnects or asks the band for its data again.
                        if((System.currentTimeMillis() - lastFetchTime) > (180 * 1000)){
                            registerCallBack("workThread1");
                        }

                        Thread.sleep(2000);
                        MyLogger.println("CaloriesCounter>>>>Connection service <<<checking ConnectionService.run " + connectionStatus + " -- " + (bandDevice != null ? bandDevice.isConnected() : false) + "===" + isInForeground);
                        Intent intent = new Intent("COM.ACTION.CONNECTION");
                        intent.putExtra("connectionstatus", connectionStatus);
                        sendBroadcast(intent);
                        // handler was created on the main thread in onCreate, so this message runs
                        // the reconnect check there rather than on the work thread.
                        handler.sendEmptyMessage(CMD_DEVICE_MESSAGE);
                    } catch (InterruptedException e) {
                        System.out.println("CaloriesCounter>>>>Connection service logs Exception on interruption = " + e.getMessage());
                        e.printStackTrace();
                    }
                }
            }
        };
        workThread.start();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (bandDevice == null) {
            bandDevice = WristBandDevice.getInstance(this);

        }
        if (bandDevice != null) {
            // Detaches the old handler before initBandDevice installs a fresh DeviceCallBack and
            // stores it in the static field.
            bandDevice.setCallbackHandler(null);
        }
        initialTime = 2 * 1000;
        shouldCheckConnection = true;
        initBandDevice();
        // connectionStatus comes from the starting intent's extra. A null intent is what the
        // system delivers when it restarts this START_STICKY service, and that case runs the retry
        // thread instead.
        connectionStatus = false;
        if (intent != null) {
            connectionStatus = intent.getBooleanExtra("connectionstatus", false);
            System.out.println("CaloriesCounter>>>>Connection service logs Service intent = " + connectionStatus);
        } else {
            checkConnection = new Thread(new Runnable() {
                @Override
                public void run() {
                    // Each pass calls connectLastDevice and then sleeps initialTime. The loop ends
                    // once connectStatue(true) sets connectionStatus, or once
                    // shouldCheckConnection is cleared by Bluetooth turning off or by onDestroy.
                    while (!connectionStatus && shouldCheckConnection) {
                        try {
                            MyLogger.println("CaloriesCounter>>>>Connection service logs Band connection timer == " + connectionStatus + "==" + shouldCheckConnection + "==" + initialTime + "===" +
                                    (bandDevice != null ? bandDevice.isConnected() : false));
                            connectLastDevice("OnStartCommand1");
                            Thread.sleep(initialTime);

                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    MyLogger.println("CaloriesCounter>>>>Connection service logs <<<checking onStartCommandConnectionService.run onStartCommand=" + connectionStatus + " - " + this);
                }

            });
            checkConnection.start();
        }
        System.out.println("CaloriesCounter>>>>Connection service logs <<<checking ConnectionService.onStartCommand " + connectionStatus + "===" + bandDevice + "==" + deviceCallBack);
        // When the starter reports a connection, one direct connect attempt is made with no retry
        // loop.
        if (connectionStatus) {
            connectLastDevice("OnStartCommand2");
        }

        return START_STICKY;
    }

    /**
     * Each call creates a new DeviceCallBack, stores it in the static field and hands it to the
     * band singleton.
     */
    private void initBandDevice() {
        bandDevice = WristBandDevice.getInstance(this);
        deviceCallBack = new DeviceCallBack(this);
        bandDevice.setCallbackHandler(deviceCallBack);
    }


    @Override
    public void onDestroy() {
        MyLogger.println("CaloriesCounter>>>>Connection service logs onDestroy");
        deviceName = "";
        deviceAddress = "";
        // Clearing the band-connected preference before startAutoStepTracking means that method's
        // condition then depends only on the two login flags.
        fitPrefrences.setMevoBandConnected(false);
        startThread = false;
        workThread.interrupt();
        workThread = null;
        shouldCheckConnection = false;
        if (checkConnection != null) {
            checkConnection.interrupt();
        }
        if (bandDevice != null) {
            bandDevice.setCallbackHandler(null);
        }
        deviceCallBack = null;
        mpLayer.release();
        startAutoStepTracking();
        stopForeground(true);
        // This last broadcast carries connectionStatus as it was before the reset below.
        Intent intent = new Intent("COM.ACTION.CONNECTION");
        intent.putExtra("connectionstatus", connectionStatus);
        sendBroadcast(intent);
        unregisterReceiver(mReceiver);
        connectionStatus = false;
        super.onDestroy();
    }

    private void startAutoStepTracking() {
        // Runs only when neither login flag is set and no band is flagged connected. If saved
        // locations exist it starts TrackerService. Otherwise it clears both login flags and
        // starts StepService.
        if (!fitPrefrences.getFitbit_login() && !fitPrefrences.getGoogle_login() && !fitPrefrences.isMevoBandConnected()) {
            LocationStorageImp mLocatoinDb = new LocationStorageImp(this);
            ArrayList<LocationEntity> localList = mLocatoinDb.getAllLocation();
            if (localList != null && localList.size() > 0) {
                Intent locationIntent = new Intent(this, TrackerService.class);
                startService(locationIntent);
            } else {
                fitPrefrences.setFitbit_login(false);
                fitPrefrences.setGoogle_login(false);
                Intent pedoIntent = new Intent(this, StepService.class);
                startService(pedoIntent);
            }
        }
    }

    private boolean connectLastDevice(String strIntent) {
        // Uses the singleton's band first. If there is none, it loads the last saved device from
        // AppPreference and also puts it into the singleton. It returns true when a band is known
        // and a connect was requested.
        WristBand wristBand = bandDevice != null ? bandDevice.getLeDevice() : null;
        if (wristBand == null) {
            MyLogger.println("CaloriesCounter>>>>Connection service logs from shared data == ");
            WristBandDevice.getInstance(this).setLeDevice(AppPreference.getInstance(this).getLastDevice());
            wristBand = AppPreference.getInstance(this).getLastDevice();
        }

        MyLogger.println("CaloriesCounter>>>>Connection service logs <<<checking ConnectionService.connectLastDevice ===" + strIntent + "==" + wristBand + "===");
        if (wristBand != null) {
            System.out.println("CaloriesCounter>>>>Connection service logs Go for band connect 22");
            this.deviceName = wristBand.getName();
            MyLogger.println("CaloriesCounter>>>>Connection service logs <<<checking ConnectionService.connectLastDevice " + ConnectionService.deviceName);
            this.deviceAddress = wristBand.getAddress();
            MyLogger.println("CaloriesCounter>>>>Connection service logs <<<checking ConnectionService.connectLastDevice " + ConnectionService.deviceAddress);
            if ((bandDevice != null) && (wristBand != null)) {
                System.out.println("CaloriesCounter>>>>Connection service logs Go for band connect final ");
                bandDevice.connect(wristBand);
            }
            return true;
        } else {
            // Back-off only grows once initialTime is at least two minutes: below five minutes it
            // adds 5 s, otherwise it adds 60 s, and it is capped at 15 minutes. Example: 120000
            // becomes 125000, 300000 becomes 360000, and 900000 stays 900000. From the 2000 set in
            // onStartCommand the first test is false, so the value stays 2000.
            if (initialTime >= 2 * 60 * 1000) {
                if (initialTime < 5 * 60 * 1000) {
                    initialTime += 5 * 1000;
                } else {
                    initialTime += 60 * 1000;
                }
            }
            if (initialTime > 15 * 60 * 1000) {
                initialTime = 15 * 60 * 1000;
            }
            return false;
        }

    }


    /**
     * Sedentary-alarm settings go straight to bandDevice rather than through update, so bandDevice
     * must already be set by onStartCommand.
     */
    public void writePedoData(int repeat, int startHour, int endHour, int duration) {
        System.out.println("CaloriesCounter>>>>Connection service logs <<<< sedentary alarm bandreqcontroller : " + repeat + " start hour : " + startHour + " endHour : " + endHour + " duration : " + duration);
        // A duration of 0 sends zeros for the day mask and the hours as well.
        if (duration == 0) {
            bandDevice.writeDataToPedomater(0, 0, 0, duration);
        } else {
            bandDevice.writeDataToPedomater(repeat, startHour, endHour, duration);
        }

    }


    public void readWristBandClock(int id) {
        // bandDevice builds the read command as bytes, and update queues it for sending.
        update(bandDevice.readWristBandClock(id));
    }

    public void writeClock(int id, int repeat, int hour, int minute) {
        bandDevice.writeClock(id, repeat, hour, minute);
    }

    public void setWristBandGestureAndLight(SparseBooleanArray sparseBooleanArray) {
        MyLogger.println("CaloriesCounter>>>>Connection service logs <<<< settings change request 0000 ");
        // Sends the switch states together with the fixed values 8 and 23, queued like the other
        // commands.
        update(bandDevice.setWristBandGestureAndLight(sparseBooleanArray, 8, 23));
    }

    /**
     * When not connected it only calls connectLastDevice. When connected it writes the date,
     * blocks the calling thread for one second, reinstalls the callback, then queues two data
     * requests.
     */
    private void registerCallBack(String loggs) {
        MyLogger.println("CaloriesCounter>>>>Connection service logs connect 333 registerCallBack==" + loggs + "===" + bandDevice + "==" + connectionStatus);
        if (bandDevice != null)
            if (!connectionStatus) {
                System.out.println("CaloriesCounter>>>>Connection service logs Go for band connect 333");
                connectLastDevice("registercallback");
            } else {
                update(bandDevice.writeWristBandDateNew());
                MyLogger.println("CaloriesCounter>>>>Connection service logs getData<<<< Registering for Callbacks");
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (deviceCallBack == null) {
                    deviceCallBack = new DeviceCallBack(this);
                }
                bandDevice.setCallbackHandler(deviceCallBack);
                update(bandDevice.setWristBand_3BVersion_Dialydata(1, true, 0));
                update(bandDevice.setWristBand_3BVersion_DialydataCurr(1));
            }
    }

    /**
     * Returned from onBind so bound clients call the service's methods directly.
     */
    public class MyBinder extends Binder {
        public ConnectionService getService() {
            return ConnectionService.this;
        }

    }


    /**
     * The weak reference keeps queued messages from holding the service. Every message, whatever
     * its code, triggers a reconnect attempt while connectionStatus is false.
     */
    private static class ServiceHandler extends Handler {
        private WeakReference<ConnectionService> connectionServiceWeakReference;
        public ServiceHandler(ConnectionService connectionService) {
            connectionServiceWeakReference = new WeakReference<>(connectionService);
        }
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (connectionServiceWeakReference != null) {
                if (!connectionServiceWeakReference.get().connectionStatus) {
                    connectionServiceWeakReference.get().connectLastDevice("servicehandler");
                    System.out.println("CaloriesCounter>>>>Connection service logs Go for band connect handle");
                }
            }
        }
    }


    /**
     * Receives connection changes and parsed results from the band library and writes them into
     * the service and shared app state.
     */
    private class DeviceCallBack extends BluetoothDataParseBiz {
        private WeakReference<ConnectionService> reference;

        public DeviceCallBack(ConnectionService connectionService) {
            super(connectionService);
            reference = new WeakReference<>(connectionService);
        }

        @Override
        public void connectStatue(boolean b) {
            super.connectStatue(b);
            MyLogger.println("CaloriesCounter>>>>Connection service logs <<<checking ConnectionService.DeviceCallBack.connectStatue  connectStatue= " + b);
            reference.get().connectionStatus = b;
            if (b) {
                if (b) {
                    new AppSharedData(ConnectionService.this.getApplicationContext()).setBandConnectedEver(true);
                    fitPrefrences.setMevoBandConnected(true);
                }
                if ((System.currentTimeMillis() - lastFetchTime) > (5 * 1000)) {
                    registerCallBack("connectStatue");
                }
            }
        }

        @Override
        public void getData(int cmd, Result result) {
            super.getData(cmd, result);

            MyLogger.println("CaloriesCounter>>>>Calories Counter Connection service logs getData <<<checking DeviceCallBack.getData " + cmd + " << == >> " + result.toJson());
            try {
                if (Utils.getTodayInitialDate(lastFetchTime) != Utils.getTodayInitialDate(System.currentTimeMillis())) {
                    if (bandDevice != null) {
                        update(bandDevice.writeWristBandDateNew());
                    }
                    lastFetchTime = System.currentTimeMillis();
                    System.out.println("CaloriesCounter>>>>Connection service logs Data Sync issue ====111==");
                    datetimechange = System.currentTimeMillis();
                    return;
                }
                lastFetchTime = System.currentTimeMillis();
                if (System.currentTimeMillis() - datetimechange < 3000) {
                    return;
                }
                MyLogger.println("CaloriesCounter>>>>Connection service logs getData <<<checking DeviceCallBack.getData " + cmd + " << == >> " + result.toJson());
                switch (cmd) {
                    case CMD_DEVICE_MESSAGE:
                        MyLogger.println("CaloriesCounter>>>>Connection service logs getData <<<checking DeviceCallBack.connectStatue device message");
                        // Each case casts result to the type it expects; a mismatch throws and is
                        // logged by the catch at the end.
                        FMdeviceInfo deviceInfo = (FMdeviceInfo) result;
                        UserConfig.getInstance().fMdeviceInfo = deviceInfo;
                        break;
                    case CMD_DEVICE_POWER:
                        Power power = (Power) result;
                        break;
                    // sport or sleep record
                    case UserConfig.CMD_DATA_CALLBACK:
                        if (result instanceof TB_v3_sport_data) {
                            TB_v3_sport_data sportData = (TB_v3_sport_data) result;
                            // Sport records of unknown type are ignored. Known ones are added
                            // once, checked with contains, and each one also becomes the saved
                            // sport goal.
                            if (UserConfig.isSportExist(sportData.getSport_type())) {
                                if (!UserConfig.getInstance().sportData.contains(sportData)) {
                                    UserConfig.getInstance().sportData.add(sportData);
                                }
                                Sport sport = new Sport();
                                sport.sportType = sportData.getSport_type();
                                sport.sportName = UserConfig.getSportName(sportData.getSport_type());
                                AppPreference.getInstance(reference.get()).setSportGoal(sport);
                            }
                        }


                        if (result instanceof TB_v3_sleep_data) {
                            MyLogger.println("CaloriesCounter>>>>Connection service logs getData <<<checking DeviceCallBack.getData SleepDetailAct.onCreate hitsleep 2222 ");
                            TB_v3_sleep_data sleepData = (TB_v3_sleep_data) result;
                            // Sleep types 1 and 2 are skipped, as are records that fail
                            // isValidSleepData. The band's 1-based month becomes Calendar's
                            // 0-based month. Only year, month and date are set, so the calendar
                            // keeps the current time of day before getDateFromMinute applies
                            // start_time and end_time. Dividing by 1000 stores seconds.
                            if (sleepData.getSleep_type() != 1 && sleepData.getSleep_type() != 2 && isValidSleepData(sleepData)) {
                                MyLogger.println("CaloriesCounter>>>>Connection service logs getData valid sleep data " + sleepData.toJson());
                                BandSleepEntity bandSleepEntity = new BandSleepEntity();
                                Calendar calendar = Calendar.getInstance();
                                calendar.set(Calendar.YEAR, sleepData.getYear());
                                calendar.set(Calendar.MONTH, sleepData.getMonth() - 1);
                                calendar.set(Calendar.DATE, sleepData.getDay());
                                bandSleepEntity.setStartTime(Utils.getDateFromMinute(calendar.getTimeInMillis(), sleepData.getStart_time()) / 1000);
                                bandSleepEntity.setEndTime(Utils.getDateFromMinute(calendar.getTimeInMillis(), sleepData.getEnd_time()) / 1000);
                                bandSleepEntity.setSleepType(sleepData.getSleep_type());
                                bandSleepEntity.setBandId(deviceName);
                                sleepDB.insertSleepData(bandSleepEntity, true, "connectionservice");
                                if (!UserConfig.getInstance().sleepData.contains(sleepData)) {
                                    UserConfig.getInstance().sleepData.add(sleepData);
                                }
                            }
                        }
                        break;
                    case CMD_DIALY_CURR_DATA:
                        // Today's totals are saved as display strings, such as steps followed by "
                        // Steps", before the database row is built.
                        CurrData_0x29 data_0x29 = (CurrData_0x29) result;
                        UserConfig.getInstance().currData_0x29 = data_0x29;
                        MyLogger.println("CaloriesCounter>>>>Connection service logs getData<<<checking DeviceCallBack.getData" +
                                " 1111 " + data_0x29.getSportCalories() + " << get distance >> " + data_0x29.getSportDistances() + " << get steps >> " + data_0x29.getSportSteps() + " << == >> " + data_0x29.toString());
                        AppPreference.getInstance(reference.get()).setTodaysCalories(data_0x29.getSportCalories() + " kcal");
                        AppPreference.getInstance(reference.get()).setTodaysSteps(data_0x29.getSportSteps() + " Steps");
                        AppPreference.getInstance(reference.get()).setTodaysDistance(data_0x29.getSportDistances() + "");


                        // hoursMilis[0] is the row key and is compared below with the current time
                        // in seconds.
                        long[] hoursMilis = MevoCalendar2.getInitialTime(System.currentTimeMillis(), 1, 0, "Graph");
                        MevoCalendar2.getInitialTime(System.currentTimeMillis(), 1, 0, "Graph");
                        BandSyncDataEntity detail = bandDB.getWristDetailByDate(hoursMilis);//for current time
                        if (detail == null) {
                            detail = new BandSyncDataEntity();
                        }
                        detail.setDistance(data_0x29.getSportDistances());
                        detail.setSteps(data_0x29.getSportSteps());
                        detail.setCalories(data_0x29.getSportCalories());
                        detail.setStepDate(hoursMilis[0] + "");
                        detail.setBandId("Mevo Fit Drive");
                        // When fewer than 60 seconds separate now from hoursMilis[0], the method
                        // returns before saving or broadcasting; the preferences above are already
                        // updated.
                        if (((System.currentTimeMillis() / 1000) - hoursMilis[0]) < 60) {
                            return;
                        }
                        System.out.println("CaloriesCounter>>>>Connection service logs Data Sync issue ====222==");

                        // A non-zero id means a row exists for this step date and is updated; zero
                        // inserts a new row.
                        long existingId = bandDB.isWristDetailExist(Long.parseLong(detail.getStepDate()));
                        MyLogger.println("CaloriesCounter>>>>Connection service logs getData Water detail fragment saving ==" + connectionStatus + "===" + existingId + "===" + Utils.getTodayInitialDate(DashBoardDemoFragment.dateValue) + " detail : " + detail);
                        if (existingId != 0) {
                            detail.setId(existingId);
                            bandDB.updateWristDetail(detail, true, "MainWristActivity");
                        } else {
                            bandDB.insertBandEntity(detail, true);
                        }

                        Intent refreshIntent = new Intent("COM.ACTION.CONNECTION");
                        refreshIntent.putExtra("connectionstatus", connectionStatus);
                        // Putting detail into the intent requires BandSyncDataEntity to be
                        // Serializable or Parcelable for this putExtra call.
                        refreshIntent.putExtra("Object", detail);
                        sendBroadcast(refreshIntent);

                        break;
                    case CAPTURE_IMAGE:
                        KeyModel key = (KeyModel) result;
                        MyLogger.println("CaloriesCounter>>>>Connection service logs CAPTURE_IMAGE getData === " + key.getKeyCode());
                        // Saves the current media volume, raises it to the maximum and plays the
                        // alarm; the completion listener set in onCreate restores the saved
                        // volume.
                        if (key.getKeyCode() == 2) {
                            MyLogger.println("Connection service logs CAPTURE_IMAGE getData === start");
                            currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);
                            MyLogger.println("CaloriesCounter>>>>Connection service logs <<<< get media volume 0000 : " + currentVolume);
                            audio.setStreamVolume(AudioManager.STREAM_MUSIC,
                                    audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
                            MyLogger.println("CaloriesCounter>>>>Connection service logs <<<< get media volume 1111 : "
                                    + audio.getStreamVolume(AudioManager.STREAM_MUSIC));
                            mpLayer.start();
                        }
                        break;
                }
            } catch (Exception e) {
                MyLogger.println("CaloriesCounter>>>>Connection service logs Error on connection service == " + e.getMessage());

            }
        }

    }

    /**
     * Accepts only records from the current year and month whose day is within the last seven
     * days, today included. Example: on the 10th, days 4 to 10 pass. On the 3rd only days 1 to 3
     * pass, because the month must also match.
     */
    private boolean isValidSleepData(TB_v3_sleep_data sleepData) {
        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH);
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        if (sleepData.getYear() == currentYear && sleepData.getMonth() == (currentMonth + 1) && sleepData.getDay() > (currentDay - 7) && sleepData.getDay() <= currentDay) {
            return true;
        } else {
            return false;
        }
    }

    private void update(byte[] commond) {
        MyLogger.println("CaloriesCounter>>>>Connection service logs <<<checking DeviceCallBack MainWristActivity  update called connection");
        // Commands are handed to the background task manager rather than written at once.
        NewAgreementBackgroundThreadManager.getInstance().addTask(new WriteOneDataTask(this.getApplicationContext(), commond));
    }


    /**
     * Compares the package of the top activity in the most recent task with this app's package; an
     * empty task list counts as background.
     */
    protected boolean isRunningInForeground() {
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        final List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks.isEmpty()) {
            return false;
        }
        return tasks.get(0).topActivity.getPackageName().equalsIgnoreCase(getPackageName());
    }

    private Thread workThread;
    /**
     * Approximate seconds spent in the background, adding 2 per work-thread pass.
     */
    int bgCount = 0;
    Thread checkConnection;
    BandDaoImpl bandDB;
    public boolean connectionStatus;
    /**
     * Time of the last day-change date write; getData ignores results for 3 s after it.
     */
    long datetimechange = 0;

    private void destroyServiceOnBG() {
        // After more than 86400 counted seconds, about 43201 background passes or one day, the
        // service stops itself and marks the band disconnected.
        bgCount = bgCount + 2;
        if (bgCount > 60 * 60 * 24) {
            bgCount = 0;
            stopSelf();
            releaseLastDevice();
        }
    }

    private void releaseLastDevice() {
        // Only connectionStatus is reset here; the band itself is not disconnected.
        System.out.println("CaloriesCounter>>>>Connection service logs <<<< logout clicked changed 1111 : " + connectionStatus);


        connectionStatus = false;
        System.out.println("CaloriesCounter>>>>Connection service logs <<<< logout clicked changed 222222 : " + connectionStatus);

    }


    @Override
    public boolean onUnbind(Intent intent) {
        // All clients have unbound with unbindService()
        return true;
    }

}

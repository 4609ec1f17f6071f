/*
 * Settings screen for a paired wrist band: it shows and stores the band's switches, time format,
 * sedentary reminder, notification choices and pairing state, and pushes them to the band.
 * onCreate starts and binds ConnectionService, and once the binding arrives mBoundService is the
 * only path by which settings reach the band; writes made before then are stored but not sent.
 * Each switch or time-format change updates a boolean field and an AppPreference key, then
 * writeData rebuilds the whole flag set from those fields. The connectionStatus field decides
 * whether the release button unpairs or starts pairing, and band callbacks in getData copy device
 * info, sport, sleep and daily totals into UserConfig and AppPreference.
 */
package com.jalvefen.demonew;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.challenges.TwoButtonDialog;
import com.telvevel.mevo.fitapps.FitSharedPrefreces;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.util.AppConstants;
import com.jalvefen.demonew.util.AppPreference;
import com.fenririx.apputil.SwitchButton;
import com.jalvefen.demonew.version2.Sport;
import com.jalvefen.demonew.version2.UserConfig;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.model.CurrData_0x29;
import com.melsavia.android_melsavia_ble.model.FMdeviceInfo;
import com.melsavia.android_melsavia_ble.model.Power;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.TB_v3_sleep_data;
import com.melsavia.android_melsavia_ble.model.TB_v3_sport_data;
import com.melsavia.android_melsavia_ble.model.WristBand;

import permission.auron.com.marshmallowpermissionhelper.ActivityManagePermission;
import permission.auron.com.marshmallowpermissionhelper.PermissionResult;

/**
 * One object acts as the switch listener, action bar handler, scanner selection target and band
 * response receiver; onCheckedChanged and getData tell their sources apart by reference or status
 * code.
 */
public class SettingsActivity extends ActivityManagePermission implements
        CompoundButton.OnCheckedChangeListener, ActionBarClicks, ScannerFragment.OnDeviceSelectedListener, BandResponseInterface {
    private AppPreference appPreference;
    private SwitchButton light, all_notification;
    private SwitchButton id_switchAnti;
    private SwitchButton gesture, autosleep;
    private SwitchButton unit;
    /**
     * Mirrors of the switches and the time format; writeData reads only these fields, so each must
     * be set before writeData is called or the band gets the old value.
     */
    private boolean isLight, isGesture, isUnit, is24Hour, isAutoSleep;
    ShadowActionBar actionBar;
    TextView textView;
    TextView timeswitch;
    TextView on_offswitch;

    TextView hour;
    TextView release;


    RelativeLayout hourLayout, rl_sedent_reminder, rl_message_notification;
    FitSharedPrefreces fitsharedData;

    /**
     * Stays null until onServiceConnected runs, so writeData and the sedentary write check it
     * before use.
     */
    ConnectionService mBoundService;
    SettingSharedData settingData;
    SavedSedentaryAlarm saveSedentary;
    boolean isServiceBouded = false;
    /**
     * Status codes that getData switches on; each one fixes the type the result is cast to, with
     * 0x29 mapped to CurrData_0x29.
     */
    public static final int CMD_DEVICE_MESSAGE = 0;
    public static final int CMD_DEVICE_POWER = 1;
    public static final int CMD_DIALY_CURR_DATA = 0x29;

    /**
     * Help icons; helpClicks maps each to an info type for TwoButtonDialog.
     */
    ImageView lost_info, light_info, gesture_info, time_info, rem_info, message_info;


    /**
     * The preference helpers and connectionStatus are set before initViews because it reads them
     * to fill the switches and the release button label.
     */
    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setstatusBarColor(R.color.mealplan_header_status, SettingsActivity.this);

        actionBar = new ShadowActionBar(this, this,
                "Settings", false, false, false
                , false);
        appPreference = AppPreference.getInstance(this);

        setContentView(R.layout.band_settings_activity);
        fitsharedData = new FitSharedPrefreces(this);
        settingData = new SettingSharedData(this);
        connectionStatus = getIntent().getBooleanExtra("connectionStatus", false);
        Intent intent = new Intent(SettingsActivity.this, ConnectionService.class);
        intent.putExtra("connectionstatus", true);
        // The service is started and then bound; being started, it keeps running after onStop
        // unbinds, until stopService is called. mServiceBound is set at once rather than waiting
        // for the callback, so onStop and releaseLastDevice will unbind this connection.
        startService(intent);
        bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
        mServiceBound = true;
        initViews();

    }

    /**
     * Called from onCreate, releaseLastDevice and onDeviceSelected to refresh the screen; each
     * call looks up the views again, reloads every stored setting, reattaches the listeners and
     * ends with writeData.
     */
    private void initViews() {
        // This file holds the band's name and address; releaseLastDevice clears it and
        // onDeviceSelected fills it.
        SharedPreferences sp = getSharedPreferences("Telvevel", MODE_PRIVATE);

        light = (SwitchButton) findViewById(R.id.light);
        gesture = (SwitchButton) findViewById(R.id.gesture);
        unit = (SwitchButton) findViewById(R.id.unit);
        hour = (TextView) findViewById(R.id.hour);
        autosleep = (SwitchButton) findViewById(R.id.autosleep);
        id_switchAnti = (SwitchButton) findViewById(R.id.id_switchAnti);
        all_notification = (SwitchButton) findViewById(R.id.all_notification);
        release = (TextView) findViewById(R.id.btn_release);
        hourLayout = (RelativeLayout) findViewById(R.id.hourLayout);
        rl_sedent_reminder = (RelativeLayout) findViewById(R.id.rl_sedent_reminder);
        on_offswitch = (TextView) findViewById(R.id.on_offswitch);
        timeswitch = (TextView) findViewById(R.id.timeswitch);
        rl_message_notification = (RelativeLayout) findViewById(R.id.rl_message_notification);
        textView = (TextView) findViewById(R.id.txt_devicename);
        lost_info = (ImageView) findViewById(R.id.lost_info);
        light_info = (ImageView) findViewById(R.id.light_info);
        gesture_info = (ImageView) findViewById(R.id.gesture_info);
        time_info = (ImageView) findViewById(R.id.time_info);
        rem_info = (ImageView) findViewById(R.id.rem_info);
        message_info = (ImageView) findViewById(R.id.message_info);
        System.out.println("<<<< logout clicked 0000 : " + connectionStatus);

        if (connectionStatus) {
            release.setText("Unpair");
        } else {
            release.setText("Pair");

        }

        // An empty stored string or any parse failure gives a fresh default alarm; a null stored
        // value makes equalsIgnoreCase throw, which the same catch turns into the default.
        try {
            if (!settingData.getSedentaryData().equalsIgnoreCase("")) {
                Gson gson = new Gson();
                saveSedentary = gson.fromJson(settingData.getSedentaryData(), SavedSedentaryAlarm.class);
            } else {
                saveSedentary = new SavedSedentaryAlarm();
            }
        } catch (Exception e) {
            saveSedentary = new SavedSedentaryAlarm();
        }
        // Only ever switched to the green style here; nothing resets it when no schedule is set.
        if (appPreference.getSedentarySet()) {
            timeswitch.setBackground(getResources().getDrawable(R.drawable.btn_green_solid));
            timeswitch.setTextColor(getResources().getColor(R.color.deep_white));

        }
        // Guards against a null result from the Gson parse.
        if (saveSedentary != null) {
            // Duration 0 means the reminder is off, so the schedule button is greyed and disabled
            // until a duration is chosen.
            if (saveSedentary.getDuration() == 0) {
                on_offswitch.setText("0 " + "mins");
                on_offswitch.setTextColor(getResources().getColor(R.color.setting_subheading_light));

                timeswitch.setEnabled(false);
                timeswitch.setClickable(false);
                timeswitch.setAlpha(0.6f);
                on_offswitch.setBackground(getResources().getDrawable(R.drawable.btn_grey_outline_15));


            } else {
                on_offswitch.setText(saveSedentary.getDuration() + " mins");
                timeswitch.setEnabled(true);
                timeswitch.setClickable(true);
                timeswitch.setAlpha(1f);
                on_offswitch.setTextColor(getResources().getColor(R.color.deep_white));

                on_offswitch.setBackground(getResources().getDrawable(R.drawable.btn_green_solid));

            }
        }
        // Falls back to a fixed default name when no device name is stored.
        textView.setText(sp.getString("deviceName", "MevoFit Drive"));
        // On the first call the listeners are not attached yet, so these setChecked calls do not
        // reach onCheckedChanged; on later calls they are attached, so a changed value runs
        // onCheckedChanged and writes the preference again.
        all_notification.setChecked(appPreference.getShowAllNotification());
        light.setChecked(appPreference.getDeviceSettings("light"));
        gesture.setChecked(appPreference.getDeviceSettings("gesture"));
        unit.setChecked(appPreference.getDeviceSettings("englishunit"));
        id_switchAnti.setChecked(appPreference.getAntiLock("antilogset"));
        autosleep.setChecked(appPreference.getDeviceSettings("autosleep"));

        // The flags sent by writeData start from the stored settings.
        isLight = appPreference.getDeviceSettings("light");
        isGesture = appPreference.getDeviceSettings("gesture");
        isUnit = appPreference.getDeviceSettings("englishunit");
        isAutoSleep = appPreference.getDeviceSettings("autosleep");
        // The time format has no switch; it lives only in this field and the tfhour key and is
        // toggled by hourLayout.
        is24Hour = appPreference.getDeviceSettings("tfhour");
        if (is24Hour)
            hour.setText("24 hour");
        else
            hour.setText("12 hour");

        // All six switches share one listener, and onCheckedChanged tells them apart by comparing
        // the button reference.
        unit.setOnCheckedChangeListener(this);
        light.setOnCheckedChangeListener(this);
        gesture.setOnCheckedChangeListener(this);
        autosleep.setOnCheckedChangeListener(this);
        id_switchAnti.setOnCheckedChangeListener(this);
        all_notification.setOnCheckedChangeListener(this);
        rl_message_notification.setOnClickListener(mClick);
        on_offswitch.setOnClickListener(mClick);
        timeswitch.setOnClickListener(mClick);
        hourLayout.setOnClickListener(mClick);
        release.setOnClickListener(mClick);

        lost_info.setOnClickListener(helpClicks);
        light_info.setOnClickListener(helpClicks);
        gesture_info.setOnClickListener(helpClicks);
        time_info.setOnClickListener(helpClicks);
        rem_info.setOnClickListener(helpClicks);
        message_info.setOnClickListener(helpClicks);

        // On the first call from onCreate the service connection has normally not arrived yet, so
        // nothing is sent then; later calls send the full flag set.
        writeData();
    }

    /**
     * Click handler for the text rows; it branches on the view id.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == release.getId()) {
                System.out.println("<<<< logout clicked 1111 : " + connectionStatus);

                // Connected means unpair; otherwise pairing opens the scanner, turning Bluetooth
                // on first when it is off.
                if (connectionStatus) {
                    releaseLastDevice();
                } else {
                    if (getBluetoothStatus()) {
                        showDeviceScanningDialog();
                    } else {
                        Toast.makeText(SettingsActivity.this, "Turning on Bluetooth", Toast.LENGTH_SHORT).show();
                        setBluetooth(true);
                        // give the adapter time to switch on before scanning
                        new Thread() {
                            @Override
                            public void run() {
                                super.run();
                                try {
                                    Thread.sleep(2000);
                                    // Runs on the worker thread after the fixed 2000 ms delay,
                                    // without checking that the adapter has finished switching on.
                                    showDeviceScanningDialog();
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                    System.out.println("<<<< scaning error : " + e);
                                }

                            }
                        }.start();
                    }
                }
            } else if (id == timeswitch.getId()) {
                TelvevelAnalytics.LogEvent(SettingsActivity.this, "MevoFit Drive", "Settings", "Sedentary Alerts");

                // Request code 101 is handled in onActivityResult, which reloads the stored alarm.
                startActivityForResult(new Intent(SettingsActivity.this, SedentrySettingActivity.class), 101);
            } else if (id == on_offswitch.getId()) {
                TelvevelAnalytics.LogEvent(SettingsActivity.this, "MevoFit Drive", "Settings", "Sedentary Alerts");

                // Each tap adds 15 minutes and 60 wraps to 0, so 0 goes to 15, 30, 45, 60, then 0
                // (off). A stored value off the 15 step, such as 20, gives 35, 50, 65 and onward
                // and never meets the 60 test.
                if (saveSedentary.getDuration() == 60) {
                    saveSedentary.setDuration(00);
                    // The off state reads OFF here but 0 mins when initViews rebuilds the screen.
                    on_offswitch.setText("OFF");
                    on_offswitch.setTextColor(getResources().getColor(R.color.setting_subheading_light));
                    timeswitch.setEnabled(false);
                    timeswitch.setClickable(false);
                    timeswitch.setAlpha(0.6f);
                    on_offswitch.setBackground(getResources().getDrawable(R.drawable.btn_grey_outline_15));

                    // The alarm is stored as its toString output, and initViews and
                    // onActivityResult read it back with Gson, so that output has to be JSON Gson
                    // can parse or initViews falls back to a default alarm.
                    settingData.setSedentaryData(saveSedentary.toString());

                } else {
                    saveSedentary.setDuration(saveSedentary.getDuration() + 15);
                    on_offswitch.setText(saveSedentary.getDuration() + " mins");
                    timeswitch.setEnabled(true);
                    timeswitch.setClickable(true);
                    timeswitch.setAlpha(1f);
                    on_offswitch.setTextColor(getResources().getColor(R.color.deep_white));
                    on_offswitch.setBackground(getResources().getDrawable(R.drawable.btn_green_solid));
                    settingData.setSedentaryData(saveSedentary.toString());

                }
                // Repeat, start, end and duration go to the band only while the service is bound;
                // otherwise the change is only stored.
                if (mBoundService != null)
                    mBoundService.writePedoData(saveSedentary.get_repeat(), saveSedentary.getStartTime(),
                            saveSedentary.getEndTime(), saveSedentary.getDuration());
                System.out.println("<<<< saveSedentary : " + saveSedentary.toString());
            } else if (id == rl_message_notification.getId()) {
                TelvevelAnalytics.LogEvent(SettingsActivity.this, "MevoFit Drive", "Settings", "Notifications");

                startActivity(new Intent(SettingsActivity.this, NotificationActivity.class));

            } else if (id == hourLayout.getId()) {
                System.out.println("<<<< changing 24 hour format 0000 : " + is24Hour);
                TelvevelAnalytics.LogEvent(SettingsActivity.this, "MevoFit Drive", "Settings", "Time Format");

                // Toggles the format, stores it under tfhour, and writeData then sends it as flag
                // key 3.
                if (is24Hour) {
                    is24Hour = false;
                    hour.setText("12 hour");
                } else {
                    is24Hour = true;
                    hour.setText("24 hour");
                }

                System.out.println("<<<< changing 24 hour format 1111 : " + is24Hour);

                appPreference.setDeviceSettings("tfhour", is24Hour);
                writeData();
            }
        }
    };

    /**
     * Opens the help prompt for the tapped icon; an unmatched id keeps the lost_info default.
     */
    View.OnClickListener helpClicks = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            TwoButtonDialog.infoTypes currentType = TwoButtonDialog.infoTypes.lost_info;

            if (id == lost_info.getId()) {
                currentType = TwoButtonDialog.infoTypes.lost_info;
            } else if (id == light_info.getId()) {
                currentType = TwoButtonDialog.infoTypes.light_info;
            } else if (id == gesture_info.getId()) {
                currentType = TwoButtonDialog.infoTypes.gesture_info;
            } else if (id == time_info.getId()) {
                currentType = TwoButtonDialog.infoTypes.time_info;
            } else if (id == rem_info.getId()) {
                currentType = TwoButtonDialog.infoTypes.rem_info;
            } else if (id == message_info.getId()) {
                currentType = TwoButtonDialog.infoTypes.message_info;
            }
            Intent intent = new Intent(SettingsActivity.this, TwoButtonDialog.class);
            intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.Help);
            intent.putExtra("currentInfoTypes", currentType);
            startActivity(intent);
        }
    };

    /**
     * Stores the master flag and copies it to every per-source key in the fixed list below. When
     * enabling, it asks for call and SMS permission and checks notification listener access; the
     * permission request and the access dialog can both appear.
     */
    public void checkALL(boolean check) {
        appPreference.setShowAllNotification(check);
        if (check) {
            askForCallPermission();
            String packageName = getPackageName();
            final String notifID = Settings.Secure.getString(getContentResolver(), "enabled_notification_listeners");
            // The secure setting lists the enabled listener components as one string; a plain
            // substring test on the package name decides whether access is granted.
            boolean matches = (notifID != null && notifID.contains(packageName));
            if (!matches) {
                showDialog();
            }

        }

        appPreference.setNotificationSettings("call", check);
        appPreference.setNotificationSettings(AppConstants.MESSAGE, check);
        appPreference.setNotificationSettings("com.facebook.katana", check);
        appPreference.setNotificationSettings("com.twitter.android", check);
        appPreference.setNotificationSettings("com.whatsapp", check);
        appPreference.setNotificationSettings("com.skype.raider", check);
        appPreference.setNotificationSettings("com.jalvefen.demonew", check);


        // The master flag is written again after the per-source keys; the value is the same as at
        // the start.
        appPreference.setShowAllNotification(check);
    }

    /**
     * Asks the user to grant notification listener access; cancelling turns the whole feature off.
     */
    private void showDialog() {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(SettingsActivity.this);
        alertDialogBuilder.setTitle("Notify the access");
        alertDialogBuilder.setMessage("Please enable notification monitor access");
        alertDialogBuilder.setPositiveButton(android.R.string.ok,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        try {
                            // The catch covers devices that lack this screen.
                            Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
                            startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                });

        alertDialogBuilder.setNegativeButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // setChecked(false) can itself reach onCheckedChanged, which also calls
                        // checkALL(false); checkALL(false) skips the permission and dialog branch,
                        // so the repeat only rewrites the same false values.
                        all_notification.setChecked(false);
                        appPreference.setShowAllNotification(false);

                        checkALL(false);
                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Grant and plain denial do nothing; only a permanent denial opens the app's system details
     * screen, with request code 102, which onActivityResult does not handle.
     */
    private void askForCallPermission() {
        String[] permission = {Manifest.permission.CALL_PHONE, Manifest.permission.RECEIVE_SMS};
        askCompactPermissions(permission, new PermissionResult() {
            @Override
            public void permissionGranted() {
            }

            @Override
            public void permissionDenied() {
            }

            @Override
            public void permissionForeverDienid() {
                //Show user settings dialog to manually allow the permission
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 102);
            }
        });
    }


    /**
     * Requests only SMS receipt; a permanent denial opens the app details screen with request code
     * 100.
     */
    private void askForSmsPermission() {
        String[] permission = {Manifest.permission.RECEIVE_SMS};
        askCompactPermissions(permission, new PermissionResult() {
            @Override
            public void permissionGranted() {
            }

            @Override
            public void permissionDenied() {
            }

            @Override
            public void permissionForeverDienid() {
                //Show user settings dialog to manually allow the permission
                Intent intent = new Intent(
                        Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivityForResult(intent, 100);
            }
        });
    }


    /**
     * True from the bindService call until an unbind; checked before unbindService, because
     * unbinding a connection that is not bound throws IllegalArgumentException.
     */
    boolean mServiceBound = false;
    private ServiceConnection mServiceConnection = new ServiceConnection() {

        public void onServiceDisconnected(ComponentName name) {
            mServiceBound = false;
        }

        // The cast relies on ConnectionService running in this process and returning its MyBinder.
        public void onServiceConnected(ComponentName name, IBinder service) {
            ConnectionService.MyBinder myBinder = (ConnectionService.MyBinder) service;
            mBoundService = myBinder.getService();
            mServiceBound = true;
        }
    };

    /**
     * Code 101 returns from the sedentary screen and code 100 from the scanner; other codes and
     * non-OK results do nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("<<<< requestCode n result code : " + requestCode + " resultCode " + resultCode);

        if (requestCode == 101 && resultCode == RESULT_OK) {

            Gson gson = new Gson();
            // Only the alarm object and the schedule button style are refreshed here; on_offswitch
            // keeps the text it had before.
            saveSedentary = gson.fromJson(settingData.getSedentaryData(), SavedSedentaryAlarm.class);

            if (appPreference.getSedentarySet()) {
                timeswitch.setBackground(getResources().getDrawable(R.drawable.btn_green_solid));
                timeswitch.setTextColor(getResources().getColor(R.color.deep_white));

            }
        } else if (requestCode == 100 && resultCode == RESULT_OK) {
            // onStop unbinds while the scanner covers this screen, so the service is started and
            // bound again here; without that, mBoundService would not refer to a bound service
            // afterwards.
            Intent intent = new Intent(SettingsActivity.this, ConnectionService.class);
            intent.putExtra("connectionstatus", true);
            startService(intent);
            bindService(intent, mServiceConnection, BIND_AUTO_CREATE);
            mServiceBound = true;

            Toast.makeText(SettingsActivity.this, "You have successfully paired your device", Toast.LENGTH_SHORT).show();

        }
    }

    private void showDeviceScanningDialog() {
        // Uses request code 100, which onActivityResult treats as a successful pairing when the
        // scanner returns RESULT_OK.
        startActivityForResult(new Intent(SettingsActivity.this, ScannerActivity.class), 100);
    }

    private boolean getBluetoothStatus() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        return bluetoothAdapter.isEnabled();
    }

    /**
     * enable and disable only start the switch and return whether it began; the adapter changes
     * state later. Returns true when the adapter is already in the requested state.
     */
    public static boolean setBluetooth(final boolean enable) {
        final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        final boolean isEnabled = bluetoothAdapter.isEnabled();
        if (enable && !isEnabled) {
            return bluetoothAdapter.enable();
        } else if (!enable && isEnabled) {
            return bluetoothAdapter.disable();
        }
        // Already in the requested state
        return true;
    }

    /**
     * The order matters: connectionStatus is set false before initViews so the button reads Pair,
     * and the preferences are cleared first so initViews shows the defaults.
     */
    private void releaseLastDevice() {
        appPreference.addDevice(null);
        System.out.println("<<<< logout clicked changed 1111 : " + connectionStatus);


        connectionStatus = false;
        // commit writes synchronously, so the initViews call below already sees the cleared file.
        getSharedPreferences("Telvevel", MODE_PRIVATE).edit().clear().commit();
        appPreference.clearPrefrences();

        // Runs while mBoundService is still set, so its writeData can still send the reset flags
        // before the band is disconnected.
        initViews();
        WristBandDevice.getInstance(this).disconnect();
        WristBandDevice.getInstance(this).setLeDevice(null);


        Intent intent = new Intent(SettingsActivity.this, ConnectionService.class);
        intent.putExtra("connectionstatus", false);
        // A started and bound service stops only once it is both stopped and unbound, so both
        // steps are needed.
        stopService(intent);

        if(mServiceBound)
        {
            unbindService(mServiceConnection);
            mServiceBound=false;
        }
        mServiceBound = false;
        Toast.makeText(SettingsActivity.this, "You have successfully unpaired your device", Toast.LENGTH_SHORT).show();
        System.out.println("<<<< logout clicked changed 222222 : " + connectionStatus);
        fitsharedData.setMevoBandConnected(false);
    }


    private void writeData() {


        // Keys 0 to 4 carry the current switch fields. Keys 5 and 6 are always true and key 7 is
        // always false.
        SparseBooleanArray config = new SparseBooleanArray();
        config.put(0x0, isLight);
        config.put(0x1, isGesture);
        config.put(0x2, isUnit);
        config.put(0x3, is24Hour);
        config.put(0x4, isAutoSleep);
        config.put(0x5, true);
        config.put(0x6, true);
        config.put(0x7, false);
        // Every call rebuilds all eight keys, so a write skipped while unbound is covered by the
        // next one.
        if (mBoundService != null)
            mBoundService.setWristBandGestureAndLight(config);
    }


    @Override
    public void getData(int status, Result result) {
        System.out.println("<<<checking DeviceCallBack.getData settingActivity " + status + " << == >> " + result.toJson());
        switch (status) {
            case CMD_DEVICE_MESSAGE:
                System.out.println("<<<checking DeviceCallBack.connectStatue device message");
                FMdeviceInfo fMdeviceInfo = (FMdeviceInfo) result;
                UserConfig.getInstance().fMdeviceInfo = fMdeviceInfo;
                break;
            case CMD_DEVICE_POWER:
                Power power = (Power) result;
                break;
            case UserConfig.CMD_DATA_CALLBACK:
                if (result instanceof TB_v3_sport_data) {
                    TB_v3_sport_data data = (TB_v3_sport_data) result;
                    // Only sport types that UserConfig recognises are kept. The record is added to
                    // the shared list once, going by contains, but the goal preference is
                    // overwritten on every callback, repeats included.
                    if (UserConfig.isSportExist(data.getSport_type())) {
                        if (!UserConfig.getInstance().sportData.contains(data))
                            UserConfig.getInstance().sportData.add(data);
                        Sport sport = new Sport();
                        sport.sportType = data.getSport_type();
                        sport.sportName = UserConfig.getSportName(data.getSport_type());
                        sport.sportDetail = data.getDetail_data();
                        AppPreference.getInstance(SettingsActivity.this).setSportGoal(sport);
                    }
                } else if (result instanceof TB_v3_sleep_data) {
                    System.out.println("<<<checking DeviceCallBack.getData SleepDetailAct.onCreate hitsleep 2222 ");

                    TB_v3_sleep_data data = (TB_v3_sleep_data) result;
                    // Sleep records are kept only once each, going by contains.
                    if (!UserConfig.getInstance().sleepData.contains(data)) {
                        UserConfig.getInstance().sleepData.add(data);
                    }
                }
                break;

            case CMD_DIALY_CURR_DATA:
                CurrData_0x29 cd = (CurrData_0x29) result;
                System.out.println("<<<< settings change request 2222 getData in activity " + cd.getSportCalories()
                        + " << get distance >> " + cd.getSportDistances()
                        + " << get steps >> " + cd.getSportSteps() + " << == >> " + cd.toString());

                // Daily totals are stored as display strings: calories with kcal, steps with
                // Steps, distance with no unit.
                AppPreference.getInstance(SettingsActivity.this).setTodaysCalories(cd.getSportCalories() + " kcal");
                AppPreference.getInstance(SettingsActivity.this).setTodaysSteps(cd.getSportSteps() + " Steps");
                AppPreference.getInstance(SettingsActivity.this).setTodaysDistance(cd.getSportDistances() + "");

                break;
        }
    }


    public void onBackHeadClick() {

    }

    @Override
    public void onBackClick() {
        finish();
    }

    /**
     * Callbacks that do nothing on this screen.
     */
    @Override
    public void onFilterClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onDialogCanceled() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) //for back button on action bar
    {
        int id = item.getItemId();
        // The home arrow closes the screen, and super still runs for every item.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onWristBandFindNewAgreement(WristBand wristBand) {

    }

    @Override
    public void onCharacteristicWriteData() {

    }


    @Override
    public void onCheckedChanged(CompoundButton bt, boolean b) {
        if (bt == gesture) {
            isGesture = b;
            appPreference.setDeviceSettings("gesture", isGesture);
            TelvevelAnalytics.LogEvent(SettingsActivity.this, "MevoFit Drive", "Settings", "Wrist Switch");

        } else if (bt == unit) {
            isUnit = b;
            appPreference.setDeviceSettings("englishunit", isUnit);
        } else if (bt == autosleep) {
            isAutoSleep = b;
            appPreference.setDeviceSettings("autosleep", isAutoSleep);
        } else if (bt == light) {
            isLight = b;
            TelvevelAnalytics.LogEvent(SettingsActivity.this, "MevoFit Drive", "Settings", "Led Switch");

            appPreference.setDeviceSettings("light", isLight);
        } else if (bt == id_switchAnti) {
            TelvevelAnalytics.LogEvent(SettingsActivity.this, "MevoFit Drive", "Settings", "Anti Lost");

            appPreference.setAntiLock("antilogset", b);
        } else if (bt == all_notification) {

            System.out.println("<<<< all message notificAtion : " + b);
            TelvevelAnalytics.LogEvent(SettingsActivity.this, "MevoFit Drive", "Settings", "Notifications");

            appPreference.setShowAllNotification(b);
            checkALL(b);

        }
        writeData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("<<<checking DeviceCallBack settingPage onresume");
        // Re-reads the master notification flag so a change made elsewhere shows; a differing
        // value can reach onCheckedChanged and checkALL.
        all_notification.setChecked(appPreference.getShowAllNotification());
        IntentFilter filter = new IntentFilter();
        filter.addAction("COM.ACTION.CONNECTION");
        // Registered here and unregistered in onPause, so connection broadcasts while the screen
        // is paused are missed and the button label can be stale until the next one.
        registerReceiver(connectionReceiver, filter);

    }

    @Override
    public void onPause() {
        super.onPause();
        System.out.println("<<<checking DeviceCallBack settingPage onpause");
        unregisterReceiver(connectionReceiver);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Sets connectionStatus and the release button label from the broadcast's connectionstatus
     * extra, which is false when absent.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            System.out.println("<<<checking DeviceCallBack settingPage initial onrecieve ");
            if (intent.getAction().equals("COM.ACTION.CONNECTION")) {

                boolean connectedstatus = intent.getBooleanExtra("connectionstatus", false);
                System.out.println("<<<< broadcast settingsPage changed 2222 : " + connectedstatus);

                connectionStatus = connectedstatus;

                if (connectionStatus) {
                    release.setText("Unpair");
                } else {
                    release.setText("Pair");
                }
            }
        }
    };

    @Override
    public void onDeviceSelected(WristBand wristBand, String deviceName) {


        System.out.println("<<<checking DeviceCallBack settingPage onDeviceSelected 0000 " + deviceName + " << response string >> " + wristBand.toString());
        WristBandDevice.getInstance(this).connect(wristBand);
        SharedPreferences.Editor editor = getSharedPreferences("Telvevel", MODE_PRIVATE).edit();
        editor.putString("mac", wristBand.getAddress());
        editor.putString("name", wristBand.getName());
        editor.putString("deviceName", deviceName);

        editor.apply();
        System.out.println("<<<checking DeviceCallBack settingPage onDeviceSelected 1111 : " + connectionStatus);

        // Marked connected before the band confirms, so the button reads Unpair right away.
        connectionStatus = true;
        initViews();

    }

    /**
     * Stops the service but does not unbind, so it stays alive while this screen remains bound.
     */
    public void disConnect() {

        System.out.println("<<checking DeviceCallBack settingPage disConnected: " + connectionStatus);

        connectionStatus = false;
        WristBandDevice.getInstance(SettingsActivity.this).disconnect();
        stopService(new Intent(SettingsActivity.this, ConnectionService.class));
    }

    /**
     * Starting an already running service delivers the intent to it again with connectionstatus
     * true.
     */
    public void onConnected() {
        System.out.println("<<<checking DeviceCallBack settingPage onConnected " + connectionStatus);
        connectionStatus = true;
        Intent intent = new Intent(SettingsActivity.this, ConnectionService.class);
        intent.putExtra("connectionstatus", true);
        startService(intent);
    }

    /**
     * Decides whether the release button unpairs or pairs; written by onCreate, the receiver,
     * onDeviceSelected, releaseLastDevice, disConnect and onConnected.
     */
    private boolean connectionStatus = false;

    @Override
    public void connectStatue(boolean isConnected) {
        System.out.println("<<<checking DeviceCallBack settingPage connectstatus" + isConnected);

        if (!isConnected) {
            disConnect();
        } else {
            if (isConnected)
                new AppSharedData(SettingsActivity.this.getApplicationContext()).setBandConnectedEver(true);
            onConnected();
            fitsharedData.setMevoBandConnected(true);

        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        MyLogger.println("<<<checking DeviceCallBack MainWristActivity onConnected ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Unbinds when the screen is hidden; mBoundService keeps its reference, and only
        // onActivityResult with code 100 binds again.
        if(mServiceBound)
        {
            unbindService(mServiceConnection);
            mServiceBound=false;
        }
    }


}

/*
 * Shows today's activity summary reported by the wristband. initView binds the views and fills in
 * the device name from ConnectionService and today's date. It then creates DeviceCallBack and
 * calls syncTodayHistory, which shows the progress bar. When a CMD_DIALY_CURR_DATA result arrives,
 * the callback hides the progress bar, stores the CurrData_0x29 in curr and fills every field
 * through setData. onClick then switches the main figure between calories and steps.
 * connectionStatus is written by connectStatue; it decides whether the sync button acts and
 * whether onFinish returns RESULT_OK or RESULT_CANCELED.
 */
package com.jalvefen.demonew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.fenririx.appdb.AppSharedData;
import com.melsavia.android_melsavia_ble.bluetooth.BluetoothDataParseBiz;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;
import com.melsavia.android_melsavia_ble.model.CurrData_0x29;
import com.melsavia.android_melsavia_ble.model.Result;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CurrentHistory extends AppCompatActivity implements View.OnClickListener {


    /**
     * Command code whose result the callback casts to CurrData_0x29.
     */
    private static final int CMD_DIALY_CURR_DATA = 0x29;

    private TextView txt_cal, txt_steps, txt_totalsteps, txt_totalcalories,
            txt_starttime, txt_endtime, txt_activitytime, txt_sportdistance, txt_main,
            txt_bluetoothname, txt_date;

    private LinearLayout ll_cal, ll_steps, ll_progress;
    private DeviceCallBack deviceCallBack;
    /**
     * Selectors for setFrontData: 1 picks the calories format string and 2 picks the steps format
     * string.
     */
    private final int TYPE_CAL = 1, TYPE_STEPS = 2;
    private CurrData_0x29 curr;
    private Button btn_sync;
    /**
     * Arguments to syncTodayHistory: onFinish passes CLOSE_SYNC, while initView and the sync
     * button pass ACTIVATE_SYNC.
     */
    private static final int CLOSE_SYNC = 0, ACTIVATE_SYNC = 1;
    /**
     * Starts true, so before any connection callback arrives the sync button is allowed and
     * finishing reports RESULT_OK.
     */
    private boolean connectionStatus = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.band_current_history);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
            supportActionBar.setTitle("History");
        }
        initView();

    }

    /**
     * Shared exit path for back, home and destroy. A back press runs it and onDestroy later runs
     * it again, so every step here must tolerate being repeated.
     */
    private void onFinish() {
        syncTodayHistory(CLOSE_SYNC);
        Intent intent = new Intent();
        if (connectionStatus) {
            // The intent carries no extras; the caller learns only whether the last reported
            // connection state was a success.
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        onFinish();
        // onFinish has already called finish() before the base back handling runs.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        onFinish();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Execution still reaches super, so the base class also sees the home item and its
            // return value is passed on.
            onFinish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void initView() {
        // Created before any view is bound; getWristBand installs this object as the device's
        // callback handler.
        deviceCallBack = new DeviceCallBack(CurrentHistory.this);
        txt_cal = (TextView) findViewById(R.id.txt_cal);
        txt_steps = (TextView) findViewById(R.id.txt_steps);
        txt_totalsteps = (TextView) findViewById(R.id.txt_totalsteps);
        txt_totalcalories = (TextView) findViewById(R.id.txt_totalcalories);
        txt_starttime = (TextView) findViewById(R.id.txt_starttime);
        txt_endtime = (TextView) findViewById(R.id.txt_endtime);
        txt_activitytime = (TextView) findViewById(R.id.txt_activitytime);
        txt_sportdistance = (TextView) findViewById(R.id.txt_sportdistance);
        txt_main = (TextView) findViewById(R.id.txt_main);
        txt_bluetoothname = (TextView) findViewById(R.id.txt_bluetoothname);
        txt_date = (TextView) findViewById(R.id.txt_date);
        ll_cal = (LinearLayout) findViewById(R.id.ll_cal);
        ll_steps = (LinearLayout) findViewById(R.id.ll_steps);
        ll_progress = (LinearLayout) findViewById(R.id.ll_progress);
        btn_sync = (Button) findViewById(R.id.btn_sync);
        ll_cal.setOnClickListener(this);
        ll_steps.setOnClickListener(this);
        btn_sync.setOnClickListener(this);
        // Reads the static name once at creation; it is not refreshed later in this class.
        txt_bluetoothname.setText(ConnectionService.deviceName);
        // Formats in month/day/year order with the default locale, set only once when the view is
        // created.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        txt_date.setText(sdf.format(new Date()));
        // Shows the progress bar at start; the callback hides it when a CMD_DIALY_CURR_DATA result
        // arrives.
        syncTodayHistory(ACTIVATE_SYNC);

    }

    private void syncTodayHistory(int type) {
        ll_progress.setVisibility(View.VISIBLE);

    }

    private WristBandDevice getWristBand() {
        WristBandDevice instance = WristBandDevice.getInstance(CurrentHistory.this);//获得实例
        instance.setCallbackHandler(deviceCallBack);
        return instance;
    }

    private void update(byte[] data) {
        NewAgreementBackgroundThreadManager.getInstance().addTask(new WriteOneDataTask(this, data));//添加该任务到任务池中
    }

    private class DeviceCallBack extends BluetoothDataParseBiz {
        private WeakReference<CurrentHistory> reference;

        DeviceCallBack(CurrentHistory activity) {
            super(activity);
            reference = new WeakReference<>(activity);
        }

        @Override
        public void connectStatue(boolean isSuccess) {
            super.connectStatue(isSuccess);
            System.out.println("<<<checking CurrentHistory.connectStatue "+isSuccess);
            // Records the state that the sync button and onFinish read.
            reference.get().connectionStatus = isSuccess;
            if (!isSuccess) {
                reference.get().stopConnection();
            } else {
                // The connected-ever flag is set only on success and is not cleared on failure.
                new AppSharedData(CurrentHistory.this).setBandConnectedEver(true);

            }
        }
        @Override
        public void getData(int cmd, Result data) {
            super.getData(cmd, data);
            // toJson is called before the switch for every command, so data must be non-null
            // whatever cmd is.
            System.out.println("<<<checking DeviceCallBack.getData currentHistory : "+data.toJson());
            switch (cmd) {
                case CMD_DIALY_CURR_DATA:
                    CurrentHistory currentHistory = reference.get();
                    currentHistory.ll_progress.setVisibility(View.GONE);
                    // Assumes 0x29 results are CurrData_0x29. onClick's calories and steps
                    // branches read curr, and do nothing until this has run at least once.
                    currentHistory.curr = (CurrData_0x29) data;
                    // setData refills every text view and resets the main figure to calories.
                    currentHistory.setData();
                    break;

            }


        }

    }

    private void setData() {
        // The getters return Strings, which are passed as the single argument of the history_cal
        // and history_steps format strings; setFrontData takes the same Strings.
        txt_cal.setText(String.format(Locale.getDefault(), getString(R.string.history_cal), curr.getSportCalories()));
        txt_steps.setText(String.format(Locale.getDefault(), getString(R.string.history_steps), curr.getSportSteps()));
        // Each update shows calories in the main figure, whatever the user selected last.
        setFrontData(TYPE_CAL, curr.getSportCalories());
        txt_totalsteps.setText(String.valueOf(curr.getTotalSteps()));
        txt_totalcalories.setText(String.valueOf(curr.getTotalCalories()));
        txt_starttime.setText(String.valueOf(curr.getStartTime()));
        txt_endtime.setText(String.valueOf(curr.getEndTime()));
        txt_activitytime.setText(String.valueOf(curr.getActivityTime()));
        txt_sportdistance.setText(String.valueOf(curr.getSportDistances()));
    }

    @Override
    public void onClick(View view) {
        // Calorie and step taps do nothing until the first result has set curr, but the sync
        // button works either way.
        if (view.equals(ll_cal) && curr != null) {
            setFrontData(TYPE_CAL, curr.getSportCalories());
        } else if (view.equals(ll_steps) && curr != null) {
            setFrontData(TYPE_STEPS, curr.getSportSteps());
        } else if (view.equals(btn_sync)) {
            // When the last connection report was a failure, a toast is shown instead of starting
            // a sync.
            if (connectionStatus) {
                syncTodayHistory(ACTIVATE_SYNC);
            } else {
                displayMessage("Please connect device");
            }

        }

    }

    private void displayMessage(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }


    /**
     * A type other than TYPE_CAL or TYPE_STEPS leaves txt_main unchanged.
     */
    private void setFrontData(int type, String data) {
        if (type == TYPE_CAL) {
            txt_main.setText(String.format(Locale.getDefault(), getString(R.string.history_cal), data));
        } else if (type == TYPE_STEPS) {
            txt_main.setText(String.format(Locale.getDefault(), getString(R.string.history_steps), data));
        }
    }

    private void stopConnection() {

    }


}

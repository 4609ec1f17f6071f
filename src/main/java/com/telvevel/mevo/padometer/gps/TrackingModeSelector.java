package com.telvevel.mevo.padometer.gps;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.padometer.preferences.AppSharedDataPedometer;
import com.fenririx.appdb.AppSharedData;

/**
 * Lets the user say what the tracked session is: a run (1), a walk (2) or a ride (3). The choice
 * becomes the pedometer's exercise type and comes back as the "mode" extra with RESULT_OK; backing
 * out leaves RESULT_CANCELED.
 */
public class TrackingModeSelector extends Activity implements View.OnClickListener {

    TextView runMode, walkMode, cycleMode;
    AppSharedDataPedometer pedoData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tracking_mode_selector);
        pedoData = new AppSharedDataPedometer(this);
        runMode = (TextView) findViewById(R.id.tv_modeRun);
        walkMode = (TextView) findViewById(R.id.tv_modeWalk);
        cycleMode = (TextView) findViewById(R.id.tv_modeCycle);
        runMode.setOnClickListener(this);
        walkMode.setOnClickListener(this);
        cycleMode.setOnClickListener(this);
        int current = pedoData.getExerciseType();
        runMode.setSelected(current == 1);
        walkMode.setSelected(current == 2);
        cycleMode.setSelected(current == 3);
    }

    @Override
    public void onClick(View v) {
        int mode = v == runMode ? 1 : (v == walkMode ? 2 : 3);
        pedoData.setExerciseType(mode);
        new AppSharedData(this).setTrackingModeSelected(true);
        setResult(RESULT_OK, new Intent().putExtra("mode", mode));
        finish();
    }
}

package com.jalvefen.demonew;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.jalvefen.demonew.util.AppPreference;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;

/**
 * The band's alarms: the list of stored alarms with their switches and repeat days, and a button
 * that adds one (at most eight, the band's slots). Switching an alarm writes its slot to the band.
 */
public class AlarmActivity extends AppCompatActivity {

    private AlarmAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.band_alarm_activity);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Alarms");
        }
        ListView list = (ListView) findViewById(R.id.alarm_list);
        list.setEmptyView(findViewById(R.id.alarm_empty));
        adapter = new AlarmAdapter(this);
        list.setAdapter(adapter);
        findViewById(R.id.add_alarm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int id = AppPreference.getInstance(AlarmActivity.this).getNewAlarmId();
                if (id < 0) {
                    Toast.makeText(AlarmActivity.this, "The band holds at most 8 alarms", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(AlarmActivity.this, AlarmEditActivity.class);
                intent.putExtra("alarmId", id);
                startActivityForResult(intent, 101);
            }
        });
    }

    /**
     * Writes alarm slot id to the band: the repeat day mask and the time; all zero switches the
     * slot off.
     */
    public void writeClock(int id, int repeat, int hour, int minute) {
        WristBandDevice.getInstance(this).writeClock(id, repeat, hour, minute);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            adapter.update();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

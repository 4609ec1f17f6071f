/*
 * Lets the user pick an hour and minute and, when repeating, a set of weekdays for one alarm slot,
 * then saves and sends that alarm. onCreate fills the pickers, either from the stored record
 * passed in as "alarmDetails" or from the current time. The save button calls save(), which builds
 * the day mask from the toggles. It then stores the record under the slot, writes the slot to the
 * band and closes with RESULT_OK.
 */
package com.jalvefen.demonew;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.telvevel.mevo.R;
import com.jalvefen.demonew.util.AppPreference;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;

import java.util.Calendar;

/**
 * Sets one alarm: its time, and whether and on which days it repeats. Saving stores the alarm as
 * "enabled#timeMillis#repeat#dayMask#dayText" (the record AlarmAdapter reads), switches it on and
 * writes its slot to the band.
 */
public class AlarmEditActivity extends AppCompatActivity {

    private static final String[] DAY_NAMES = {"Mon", "Tue", "Wed", "Thu", "Fri", "Sat", "Sun"};

    private int alarmId;
    private TimePicker timePicker;
    private CheckBox repeat;
    private final ToggleButton[] days = new ToggleButton[7];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.band_alarm_edit);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Alarm");
        }
        // With no "alarmId" extra this edits slot 0.
        alarmId = getIntent().getIntExtra("alarmId", 0);
        timePicker = (TimePicker) findViewById(R.id.alarm_time_picker);
        repeat = (CheckBox) findViewById(R.id.repeat_alarm);
        final View weekGroup = findViewById(R.id.weekGroup);
        int[] ids = {R.id.toggle_mon, R.id.toggle_tue, R.id.toggle_wed, R.id.toggle_thu, R.id.toggle_fri, R.id.toggle_sat, R.id.toggle_sun};
        for (int i = 0; i < 7; i++) {
            days[i] = (ToggleButton) findViewById(ids[i]);
        }
        repeat.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                weekGroup.setVisibility(isChecked ? View.VISIBLE : View.GONE);
            }
        });

        Calendar time = Calendar.getInstance();
        // With no record this is a new alarm: the picker shows the current time and the repeat box
        // keeps its layout state; only fields 1 to 3 are read back.
        String details = getIntent().getStringExtra("alarmDetails");
        if (details != null) {
            String[] fields = details.split("#");
            time.setTimeInMillis(Long.parseLong(fields[1]));
            int mask = Integer.parseInt(fields[3]);
            for (int i = 0; i < 7; i++) {
                // Toggle i reads bit 6 - i: mask 193 (0xC1) sets bits 7, 6 and 0, so Mon and Sun
                // are checked.
                days[i].setChecked(((mask >> (6 - i)) & 1) == 1);
            }
            repeat.setChecked(Boolean.parseBoolean(fields[2]));
        }
        // Set here as well as in the listener, which only fires when setChecked changes the box,
        // so an unchanged box would leave the group as the layout had it.
        weekGroup.setVisibility(repeat.isChecked() ? View.VISIBLE : View.GONE);
        timePicker.setCurrentHour(time.get(Calendar.HOUR_OF_DAY));
        timePicker.setCurrentMinute(time.get(Calendar.MINUTE));

        findViewById(R.id.alarm_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    /**
     * Day bits run Monday (bit 6) to Sunday (bit 0); a repeating alarm also sets bit 7. An alarm
     * that repeats on no day goes off once.
     */
    private void save() {
        int hour = timePicker.getCurrentHour();
        int minute = timePicker.getCurrentMinute();
        int mask = 0;
        StringBuilder text = new StringBuilder();
        if (repeat.isChecked()) {
            for (int i = 0; i < 7; i++) {
                if (days[i].isChecked()) {
                    mask |= 1 << (6 - i);
                    text.append(text.length() == 0 ? "" : " ").append(DAY_NAMES[i]);
                }
            }
            // Bit 7 goes on only with at least one day, so a checked repeat box with no day saves
            // mask 0 and a one-time alarm.
            if (mask != 0) {
                mask |= 0x80;
            }
        }
        // Mon and Fri give bits 6 and 2 (0x44), plus 0x80, mask 196 and text "Mon Fri".
        boolean repeating = mask != 0;
        // Today's date with the picked time; reading the record back uses only its hour and
        // minute.
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, minute);
        time.set(Calendar.SECOND, 0);
        time.set(Calendar.MILLISECOND, 0);
        AppPreference.getInstance(this).setAlarmDetail(alarmId,
                true + "#" + time.getTimeInMillis() + "#" + repeating + "#" + mask + "#" + (mask == 0xFF ? "Everyday" : text));
        WristBandDevice.getInstance(this).writeClock(alarmId, mask, hour, minute);
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow leaves without saving or setting a result.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

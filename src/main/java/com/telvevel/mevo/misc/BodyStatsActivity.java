/*
 * Shows the newest stored body measurements in seven text fields, lets the user pick cm or inches,
 * and saves a new entry. onCreate fills the fields from the latest record through showStats before
 * it calls showUnit, so the toggle shows the unit that record was stored in. save writes the
 * fields back in the same JSON array shape that showStats reads.
 */
package com.telvevel.mevo.misc;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.fenririx.server.utils.Utils;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.BodyStatsEntity;
import com.telvevel.mevo.dao.BodyStatsImpl;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Calendar;

/**
 * Body measurements (waist, chest, arms, forearms, thighs, shoulder, calves) in cm or inches. The
 * latest entry is shown; Done stores today's entry (one per day, queued for sync) and History
 * opens the list of past entries.
 */
public class BodyStatsActivity extends AppCompatActivity implements ActionBarClicks {

    /**
     * Paired by index with VIEWS: NAMES[j] is the stat name whose value goes in VIEWS[j], so both
     * arrays must keep the same length and order.
     */
    private static final String[] NAMES = {"waist", "chest", "arms", "forearms", "thighs", "shoulder", "calves"};
    private static final int[] VIEWS = {R.id.waist_entry_value, R.id.chest_type_value, R.id.arms_type_value,
            R.id.forearms_type_value, R.id.thigh_type_value, R.id.shoulder_type_value, R.id.calves_type_value};

    ShadowActionBar actionBar;
    BodyStatsImpl statsDb;
    TextView unitCm, unitInch, done, history;
    /**
     * The unit for every value on screen. It is set by the toggles or by the stats that are read,
     * and save stamps it on each stat it writes.
     */
    String unit = "cm";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.body_stats_activity);
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);
        actionBar = new ShadowActionBar(this, this, "Body Stats", false, false, false, false);
        statsDb = new BodyStatsImpl(this);
        unitCm = (TextView) findViewById(R.id.unitCm);
        unitInch = (TextView) findViewById(R.id.unitInch);
        done = (TextView) findViewById(R.id.done);
        history = (TextView) findViewById(R.id.history);
        ((TextView) findViewById(R.id.title)).setText("Body Stats");

        // With no record the fields stay empty and the unit stays cm.
        BodyStatsEntity latest = statsDb.getLatestRecord();
        if (latest != null) {
            showStats(latest.getStats());
        }
        showUnit();

        // Switching units only changes the toggle and the unit that save records; the numbers in
        // the fields are not converted.
        unitCm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit = "cm";
                showUnit();
            }
        });
        unitInch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unit = "inches";
                showUnit();
            }
        });
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(BodyStatsActivity.this, BodyStatsHistory.class));
            }
        });
    }

    /**
     * Expects a JSON array of objects with name, value and unit. Names match NAMES ignoring case
     * and unknown names are skipped; a parse error is only printed, so any fields already filled
     * stay filled.
     */
    private void showStats(String stats) {
        try {
            JSONArray array = new JSONArray(stats);
            for (int i = 0; i < array.length(); i++) {
                JSONObject stat = array.getJSONObject(i);
                for (int j = 0; j < NAMES.length; j++) {
                    if (NAMES[j].equalsIgnoreCase(stat.optString("name"))) {
                        ((TextView) findViewById(VIEWS[j])).setText(stat.optString("value"));
                    }
                }
                // Keeps the current unit when a stat has none. The last stat's unit wins, e.g.
                // waist in cm followed by chest in inches leaves unit as inches.
                unit = stat.optString("unit", unit);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * For inches the inch half gets deep_white text and the selected left background; any other
     * unit value selects the cm half instead.
     */
    private void showUnit() {
        boolean inches = unit.equals("inches");
        unitInch.setTextColor(getResources().getColor(inches ? R.color.deep_white : R.color.mevo_txt_color));
        unitCm.setTextColor(getResources().getColor(inches ? R.color.mevo_txt_color : R.color.deep_white));
        unitInch.setBackgroundResource(inches ? R.drawable.toggle_left_s : R.drawable.toggle_left_us);
        unitCm.setBackgroundResource(inches ? R.drawable.toggle_right_us : R.drawable.toggle_right_s);
    }

    /**
     * Saves only non-empty trimmed fields; if all of them are empty it shows a warning and stores
     * nothing.
     */
    private void save() {
        JSONArray array = new JSONArray();
        try {
            for (int j = 0; j < NAMES.length; j++) {
                String value = ((TextView) findViewById(VIEWS[j])).getText().toString().trim();
                if (value.length() > 0) {
                    array.put(new JSONObject().put("name", NAMES[j]).put("value", value).put("unit", unit));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (array.length() == 0) {
            Utils.showToast(this, "Please enter at least one measurement");
            return;
        }
        // Truncates to local midnight, so saves at 09:10 and at 18:30 on one day store the same
        // date in epoch seconds.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        BodyStatsEntity entity = new BodyStatsEntity();
        entity.setDate(today.getTimeInMillis() / 1000);
        entity.setStats(array.toString());
        statsDb.insertBodyStats(entity, true);
        Utils.showToast(this, getResources().getString(R.string.data_saved));
        finish();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onBackHeadClick() {
    }

    @Override
    public void onCrossIconClick() {
    }

    @Override
    public void onFilterClick() {
    }

    @Override
    public void onPremiumClick() {
    }

    @Override
    public void onSearchClick() {
    }
}

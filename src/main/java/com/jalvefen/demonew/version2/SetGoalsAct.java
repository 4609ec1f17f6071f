/*
 * Builds or edits a Sport that it returns to its caller. In pick mode it lists the sports
 * UserConfig holds as supported, and a tap creates a Sport starting at that sport's lowest goal.
 * Tapping the goal value opens DurationPrompt, whose "selected" answer is added to that lowest
 * goal. When UserConfig has no sport list yet, SportsCallBack becomes the band's callback handler
 * and the supported sports request is queued. The answer is stored in UserConfig and refills the
 * list. In edit mode the list is hidden and only the goal can change or the sport can be deleted.
 */
package com.jalvefen.demonew.version2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telvevel.mevo.R;
import com.jalvefen.demonew.util.AppPreference;
import com.melsavia.android_melsavia_ble.bluetooth.BluetoothDataParseBiz;
import com.melsavia.android_melsavia_ble.bluetooth.WristBandDevice;
import com.melsavia.android_melsavia_ble.bluetooth.task.NewAgreementBackgroundThreadManager;
import com.melsavia.android_melsavia_ble.bluetooth.task.WriteOneDataTask;
import com.melsavia.android_melsavia_ble.model.Result;
import com.melsavia.android_melsavia_ble.model.SportType;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks a sport the band tracks and its daily goal (through DurationPrompt), and returns it as
 * "selected_sport". Opened with "is_edit_mode" it edits the given sport's goal, or deletes the
 * sport (result SportActivity.deleteSport). The band's sport list is asked for when it is not
 * known yet.
 */
public class SetGoalsAct extends AppCompatActivity {

    /**
     * Tells onActivityResult which answer comes from DurationPrompt.
     */
    private static final int REQUEST_GOAL = 207;

    /**
     * The adapter row at a position and the sport id at that position belong together. showSports
     * refills both lists in the same call to keep them aligned.
     */
    private final List<Integer> sportIds = new ArrayList<>();
    private ArrayAdapter<String> sportsAdapter;
    private TextView goalValue, sportName;
    /**
     * Null in pick mode until a sport is tapped, so the goal and save handlers check for it first.
     */
    private Sport sport;
    private boolean editMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.band_set_goals);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setTitle("Sports Goal");
        }
        ListView list = (ListView) findViewById(R.id.sport_list);
        goalValue = (TextView) findViewById(R.id.goal_value);
        sportName = (TextView) findViewById(R.id.sport_name);
        View delete = findViewById(R.id.delete_goal);

        editMode = getIntent().getBooleanExtra("is_edit_mode", false);
        if (editMode) {
            sport = (Sport) getIntent().getSerializableExtra("selected_sport");
            list.setVisibility(View.GONE);
            delete.setVisibility(View.VISIBLE);
            showSport();
        } else {
            delete.setVisibility(View.GONE);
            // Starts empty; showSports fills it from UserConfig.
            sportsAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, new ArrayList<String>());
            list.setAdapter(sportsAdapter);
            list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    sport = new Sport();
                    sport.sportType = sportIds.get(position);
                    sport.sportName = UserConfig.getSportName(sport.sportType);
                    // A new sport starts at its lowest goal, the base that onActivityResult adds
                    // to.
                    sport.sportGoal = minGoal(sport.sportName);
                    sport.set_repeat(1);
                    showSport();
                }
            });
            showSports();
            // The sport list is asked for only once per UserConfig. The band sends its answers to
            // the handler set last, so SportsCallBack replaces any earlier one.
            if (UserConfig.getInstance().sportType == null) {
                WristBandDevice device = WristBandDevice.getInstance(this);
                device.setCallbackHandler(new SportsCallBack(this));
                // The request goes on the band task queue, and the answer comes back later through
                // SportsCallBack.
                NewAgreementBackgroundThreadManager.getInstance().addTask(new WriteOneDataTask(this, device.get3VersionSupportSports()));
            }
        }

        goalValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sport == null) {
                    Toast.makeText(SetGoalsAct.this, "Choose a sport", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The current goal goes as text, and DurationPrompt answers with "selected".
                startActivityForResult(new Intent(SetGoalsAct.this, DurationPrompt.class)
                        .putExtra("sportsType", sport.sportName)
                        .putExtra("currentGoal", String.valueOf(sport.sportGoal)), REQUEST_GOAL);
            }
        });
        findViewById(R.id.save_goal).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sport == null) {
                    Toast.makeText(SetGoalsAct.this, "Choose a sport", Toast.LENGTH_SHORT).show();
                    return;
                }
                setResult(RESULT_OK, new Intent().putExtra("selected_sport", sport));
                finish();
            }
        });
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The stored goal is removed before returning, and SportActivity.deleteSport is
                // used as the result code instead of RESULT_OK.
                AppPreference.getInstance(SetGoalsAct.this).deleteSportGoal(sport);
                setResult(SportActivity.deleteSport);
                finish();
            }
        });
    }

    private void showSports() {
        sportIds.clear();
        sportIds.addAll(UserConfig.getInstance().getSupportedSportIds());
        sportsAdapter.clear();
        sportsAdapter.addAll(UserConfig.getInstance().getSupportedSports());
        sportsAdapter.notifyDataSetChanged();
    }

    private void showSport() {
        sportName.setText(sport.sportName);
        goalValue.setText(String.valueOf(sport.sportGoal));
    }

    /**
     * The lowest goal DurationPrompt offers for the sport; its answer counts from there.
     */
    static int minGoal(String name) {
        // "push-up" or "sit-up" in any case gives 10, and "pedometer" gives 1000. The contains
        // checks are case-sensitive, so "Walking" skips the second test and gives 10.
        if (name.equalsIgnoreCase("push-up") || name.equalsIgnoreCase("sit-up") || name.contains("rope skipping")) {
            return 10;
        } else if (name.equalsIgnoreCase("pedometer") || name.contains("walk")) {
            return 1000;
        }
        return 10;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_GOAL && resultCode == RESULT_OK && sport != null) {
            // For a walking sport, "selected" 4 gives 1000 + 4 = 1004; a missing extra gives just
            // the minimum.
            sport.sportGoal = minGoal(sport.sportName) + data.getIntExtra("selected", 0);
            showSport();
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

    /**
     * Keeps the band's sport list in UserConfig when it arrives.
     */
    private class SportsCallBack extends BluetoothDataParseBiz {
        SportsCallBack(Context context) {
            super(context);
        }

        @Override
        public void getData(int cmd, Result result) {
            // Both the command and the result type must match, so other band data passing through
            // this handler is ignored.
            if (cmd == UserConfig.CMD_SPORT_TYPES && result instanceof SportType) {
                UserConfig.getInstance().sportType = (SportType) result;
                showSports();
            }
        }
    }
}

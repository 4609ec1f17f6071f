/*
 * Shows one body-stats record, read from the "record" intent extra, as read-only measurements.
 * onCreate binds the views and hides the done button. It then parses the extra with Gson into a
 * BodyStatsEntity, and parseValuesToArrayFromDB turns that entity's stats string into EntityStats
 * items in allEntity. The first item's unit picks which side of the cm/inch toggle is highlighted,
 * and initValues then copies each item's value into the text view matching its name. Without the
 * extra, the screen keeps its layout defaults.
 */
package com.telvevel.mevo.misc;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.BodyStatsEntity;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BodyStatsHistoryDetail extends AppCompatActivity implements ActionBarClicks{

    TextView waist_entry_value, chest_type_value,arms_type_value,forearms_type_value,thigh_type_value,shoulder_type_value,calves_type_value;
    TextView title,done;
    /**
     * Filled by parseValuesToArrayFromDB and read by the unit toggle and initValues, so parsing
     * must come first.
     */
    ArrayList<BodyStatsEntity.EntityStats> allEntity = new ArrayList<>();
    TextView unitCm,unitInch;

    String record = "";

    ShadowActionBar actionBar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.body_stats_activity);
        Utils.setstatusBarColor(R.color.mealplan_header_status,this);
        actionBar = new ShadowActionBar(this,this, "History", false, false, false
                ,false);

        waist_entry_value = (TextView) findViewById(R.id.waist_entry_value);
        chest_type_value = (TextView) findViewById(R.id.chest_type_value);
        arms_type_value = (TextView) findViewById(R.id.arms_type_value);
        forearms_type_value = (TextView) findViewById(R.id.forearms_type_value);
        thigh_type_value = (TextView) findViewById(R.id.thigh_type_value);
        shoulder_type_value = (TextView) findViewById(R.id.shoulder_type_value);
        calves_type_value = (TextView) findViewById(R.id.calves_type_value);
        unitCm = (TextView) findViewById(R.id.unitCm);
        unitInch = (TextView) findViewById(R.id.unitInch);
        title = (TextView) findViewById(R.id.title) ;
        title.setText("Body Stats");
        done = (TextView) findViewById(R.id.done);
        done.setVisibility(View.GONE);

        record = getIntent().getStringExtra("record");
        if(record != null) {

            System.out.println("<<<< BodyStatsHistoryDetail 0000 : " + record);

            Gson gson = new Gson();
            // The extra must be JSON that Gson can map to BodyStatsEntity; its stats field is then
            // parsed again as a JSON array.
            BodyStatsEntity mBodyStats = gson.fromJson(record, BodyStatsEntity.class);
            String stats = mBodyStats.getStats();


            parseValuesToArrayFromDB(stats);

            System.out.println("<<<< BodyStatsHistoryDetail 3333 : " + allEntity.toString());
            // Only the first stat's unit sets the toggle, and with no stats cm is highlighted.
            // "inches" highlights the inch side, and any other value highlights cm.
            if(!allEntity.isEmpty() && allEntity.get(0).getUnit().equals("inches")) {
                unitInch.setTextColor(getResources().getColor(R.color.deep_white));
                unitCm.setTextColor(getResources().getColor(R.color.mevo_txt_color));
                unitCm.setBackgroundResource(R.drawable.toggle_right_us);
                unitInch.setBackgroundResource(R.drawable.toggle_left_s);
            }

            else {
                unitCm.setTextColor(getResources().getColor(R.color.deep_white));
                unitInch.setTextColor(getResources().getColor(R.color.mevo_txt_color));
                unitCm.setBackgroundResource(R.drawable.toggle_right_s);
                unitInch.setBackgroundResource(R.drawable.toggle_left_us);
            }

            // Runs after parsing so allEntity holds the current items; with an empty list every
            // measurement view keeps its layout text.
            initValues();



        }
    }

    @Override
    public void onBackClick() {
        finish();

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * Replaces allEntity with one EntityStats per object in the JSON array string, converting each
     * object through its JSON text with Gson.
     */
    public void parseValuesToArrayFromDB(String result) {

        try {

            // Parsing the fetched Json String to a JSON array
            JSONArray array = new JSONArray(result);

            // Clearing happens only after the string parses as an array, so an unparsable string
            // leaves allEntity as it was, which is empty on first create.
            allEntity.clear();

            //Check if there are entries
            if (array.length() > 0) {
                // Extracting data from json
                for (int j = 0; j < array.length(); j++) {

                    // A non-object element throws JSONException here, leaving allEntity with only
                    // the items before it; the catch below logs the error and parsing stops.
                    JSONObject object = array.getJSONObject(j);
                    System.out.println("<<<< BodyStatsHistoryDetail 1111 : "+object.toString());
                    Gson gson = new Gson();
                    BodyStatsEntity.EntityStats mobj = gson.fromJson(object.toString(), BodyStatsEntity.EntityStats.class);

                    System.out.println("<<<< BodyStatsHistoryDetail 2222 : "+mobj.toString());

                    allEntity.add(mobj);

                }
            }

        } catch (JSONException e) {
            System.out.println("<<<< change value get exception in oncreate : " + e);
            e.printStackTrace();
        }

    }

    /**
     * Matches each item's name case-insensitively against seven fixed names and sets the matching
     * field's text. Unknown names are skipped, and when a name repeats, the later item's value
     * wins. For example, an item named "Waist" with value "80" sets waist_entry_value to "80".
     */
    public void initValues()
    {
        for(BodyStatsEntity.EntityStats temp: allEntity){
            if(temp.getName().equalsIgnoreCase("waist")){
                waist_entry_value.setText(temp.getValue());
            }
            else if(temp.getName().equalsIgnoreCase("chest")){
                chest_type_value.setText(temp.getValue());
            }
            else if(temp.getName().equalsIgnoreCase("arms")){
                arms_type_value.setText(temp.getValue());
            }
            else if(temp.getName().equalsIgnoreCase("forearms")){
                forearms_type_value.setText(temp.getValue());
            }
            else if(temp.getName().equalsIgnoreCase("thighs")){
                thigh_type_value.setText(temp.getValue());
            }
            else if(temp.getName().equalsIgnoreCase("shoulder")){
                shoulder_type_value.setText(temp.getValue());
            }
            else if(temp.getName().equalsIgnoreCase("calves")){
                calves_type_value.setText(temp.getValue());
            }
        }
    }
}

/*
 * Shows a help screen whose title and description are chosen from string resources by the enum
 * value passed in the currentInfoTypes extra. onCreate sets the layout, status bar colour and a
 * ShadowActionBar titled Help, then fills the two text views once. The ActionBarClicks callbacks
 * do nothing.
 */
package com.jalvefen.demonew;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.server.utils.Utils;

public class SettingsHelp extends AppCompatActivity implements ActionBarClicks {

    ShadowActionBar actionBar;
    TextView desc, title;
    ImageView show_icon;

    /**
     * One value per help topic; the caller passes one of them as a Serializable extra.
     */
    enum infoTypes {lost_info, light_info, gesture_info, time_info, rem_info, message_info}

    infoTypes currentInfoTypes = infoTypes.lost_info;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.settings_help);
        Utils.setstatusBarColor(R.color.mealplan_header_status, SettingsHelp.this);
        actionBar = new ShadowActionBar(SettingsHelp.this, SettingsHelp.this, "Help", false, false, false, false);
        desc = findViewById(R.id.desc);
        title = findViewById(R.id.title);
        show_icon = findViewById(R.id.show_icon);

        // A failed cast falls back to lost_info, while a missing extra yields null, which matches
        // no branch below, so both text views keep whatever text the layout gives them.
        try {
            currentInfoTypes = (infoTypes) getIntent().getSerializableExtra("currentInfoTypes");
        } catch (Exception e) {
            System.out.println("<<<< onCreateDialog 1111 e : " + e);
            currentInfoTypes = infoTypes.lost_info;
        }

        if (currentInfoTypes == infoTypes.lost_info) {
            title.setText(getResources().getString(R.string.lost_title));
            desc.setText(getResources().getString(R.string.lost_desc));
        } else if (currentInfoTypes == infoTypes.light_info) {
            title.setText(getResources().getString(R.string.light_title));
            desc.setText(getResources().getString(R.string.light_desc));
        } else if (currentInfoTypes == infoTypes.gesture_info) {
            title.setText(getResources().getString(R.string.wrist_title));
            desc.setText(getResources().getString(R.string.wrist_desc));
        } else if (currentInfoTypes == infoTypes.time_info) {
            title.setText(getResources().getString(R.string.time_title1));
            desc.setText(getResources().getString(R.string.time_desc));
        } else if (currentInfoTypes == infoTypes.rem_info) {
            // rem_info selects the sedentary reminder text.
            title.setText(getResources().getString(R.string.sedentry_title));
            desc.setText(getResources().getString(R.string.sedentry_desc));
        } else if (currentInfoTypes == infoTypes.message_info) {
            title.setText(getResources().getString(R.string.notifications_title));
            desc.setText(getResources().getString(R.string.notifications_desc));
        }

    }


    /**
     * These callbacks are required by ActionBarClicks but have no effect on this screen.
     */
    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onBackClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onFilterClick() {

    }
}

/*
 * Lets the user pick an activity level from four radio buttons and saves it at once. The incoming
 * "activity" extra preselects the button whose label matches it. The first change of selection
 * stores the mapped level string in UserDetailEntity, returns RESULT_OK and closes the screen. The
 * chosen string is also kept in the static activityLevel field, which other classes can read after
 * this screen finishes.
 */
package com.telvevel.mevo.editProfile;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;

public class ActivityLevelPrompt extends Activity {
    RadioGroup activity;
    RadioButton lowActive,intenseActive,sedentary,active;
    /**
     * Shared by all instances and starts at "Sedentry" until a selection is made here; it then
     * holds the last value set for as long as the class stays loaded.
     */
    public static String activityLevel = "Sedentry";
    String initialActivity = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_prompt);
        initView();
    }

    private void initView() {

        activity = (RadioGroup) findViewById(R.id.rg_activityLevel);
        sedentary = (RadioButton) findViewById(R.id.rb_sedentary);
        active = (RadioButton) findViewById(R.id.rb_active);
        lowActive = (RadioButton) findViewById(R.id.rb_lowActive);
        intenseActive = (RadioButton) findViewById(R.id.rb_intenseActive);

        // Null when the caller sends no extra, and then no button is preselected.
        initialActivity=getIntent().getStringExtra("activity");

        if (initialActivity != null) {

            // Matching is against each button's displayed text, ignoring case, so the extra must
            // equal a label; a value that matches none leaves every button unchecked.
            if (initialActivity.equalsIgnoreCase(sedentary.getText().toString()))  {
                sedentary.setChecked(true);
            } else if (initialActivity.equalsIgnoreCase(active.getText().toString())) {
                active.setChecked(true);
            } else if (initialActivity.equalsIgnoreCase(lowActive.getText().toString())) {
                lowActive.setChecked(true);
            } else if (initialActivity.equalsIgnoreCase(intenseActive.getText().toString())) {
                intenseActive.setChecked(true);
            }
        }
        // The listener is attached only after the preselection above, so setting the initial check
        // neither saves a value nor finishes the screen.
        activity.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == sedentary.getId()) {
                    activityLevel = "Sedentry";
                    UserDetailEntity.getInstance(ActivityLevelPrompt.this).setActivity_level(activityLevel,"LevelPrompt");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (checkedId == active.getId()) {
                    activityLevel = "Moderate";
                    UserDetailEntity.getInstance(ActivityLevelPrompt.this).setActivity_level(activityLevel,"LevelPrompt");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (checkedId == lowActive.getId()) {
                    activityLevel = "Active";
                    UserDetailEntity.getInstance(ActivityLevelPrompt.this).setActivity_level(activityLevel,"LevelPrompt");
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (checkedId == intenseActive.getId()) {
                    activityLevel = "Intense";
                    UserDetailEntity.getInstance(ActivityLevelPrompt.this).setActivity_level(activityLevel,"LevelPrompt");
                    setResult(Activity.RESULT_OK);
                    finish();
                }
            }
        });
    }

}

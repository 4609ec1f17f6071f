/*
 * Lets the user pick a weight goal from three radio buttons and hands the choice back to the
 * calling screen. On open it reads the stored goal type and pre-checks the matching button. Any
 * later change of selection finishes the screen with RESULT_OK and an int extra "goalType": 1 for
 * the loose button, 2 for maintain or 3 for build.
 */
package com.telvevel.mevo.weighttrackerNew;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.apputil.MyLogger;

public class WeightGoalPrompt extends Activity {

    RadioGroup gender ;
    RadioButton loose , maintain , build;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_weight_goal_prompt);

        initView();
    }

    private void initView() {

        gender = (RadioGroup) findViewById(R.id.rb_gender);

        loose = (RadioButton) findViewById(R.id.rb_loose);
        maintain = (RadioButton) findViewById(R.id.rb_maintain);
        build = (RadioButton) findViewById(R.id.rb_build);

        // pre-select the user's current goal
        if(UserDetailEntity.getInstance(this).getGoalType().equalsIgnoreCase("loss"))
            loose.setChecked(true);
        else if(UserDetailEntity.getInstance(this).getGoalType().equalsIgnoreCase("maintain"))
            maintain.setChecked(true);
        else if(UserDetailEntity.getInstance(this).getGoalType().equalsIgnoreCase("build"))
            build.setChecked(true);

        // The listener is attached only after the pre-check above, so that setChecked does not
        // fire it and close the screen at once. Tapping the button that is already checked does
        // not change the selection, so the callback runs only when a different goal is picked.
        gender.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Intent sendIntent = new Intent();

                if(checkedId == loose.getId() ){
                    MyLogger.println("<<<< Goalsetting initial : ");
                    sendIntent.putExtra("goalType", 1);
                    setResult(RESULT_OK, sendIntent);
                    finish();
                }
                else if(checkedId == maintain.getId() ){
                    sendIntent.putExtra("goalType", 2);
                    setResult(RESULT_OK, sendIntent);
                    finish();
                }
                else if(checkedId == build.getId() ){
                    sendIntent.putExtra("goalType", 3);
                    setResult(RESULT_OK, sendIntent);
                    finish();
                }
            }
        });


    }




}

/*
 * Shows the goal layout and closes on the cancel icon. It keeps the "fromwhere" extra (null when
 * absent) and the running instance in static fields for other code to read. onDestroy clears
 * goalContext only if it still points at this instance, so a newer instance that has already
 * replaced it keeps its reference.
 */
package com.fenririx.profileSetup;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.telvevel.mevo.R;
import com.fenririx.server.utils.Utils;

public class GoalActivity extends AppCompatActivity {

    public static String fromwhere;
    public static GoalActivity goalContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.goal_activity);
        Utils.setstatusBarColor(R.color.mealplan_header_status,
                GoalActivity.this);
        System.out.println("<<<< killing create goalactivity");
        fromwhere = getIntent().getStringExtra("fromwhere");
        goalContext = this;

        findViewById(R.id.iv_cancel).setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
    }

    @Override
    protected void onDestroy() {
        if (goalContext == this) {
            goalContext = null;
        }
        super.onDestroy();
    }
}

/*
 * Shows a two-button reminder prompt that can appear over the lock screen and wake the display.
 * The starting intent's extras supply the title, the message, the button labels, a module type
 * (promptType) and a submodule type (subpromptType). Pressing the first button opens DashBoardDemo
 * with a "from" extra chosen by module, plus the submodule as "remindtype". Pressing the second
 * button just closes the prompt. Both buttons act 500 ms after the click, through a Handler on the
 * main thread.
 */
package com.telvevel.mevo.remindertracker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.apputil.MyLogger;
import com.fenririx.apputil.RippleView;
import com.fenririx.server.utils.Utils;

public class ReminderDialogActivity extends Activity {

    RippleView txtOk, txtCancel;
    TextView txtTitle, txtDescription;

    String title = "", message = "";
    String buttonOne = "Ok", buttonTwo = "Cancel";
    int promptType,subprompt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.showDialogAnimation(this);
        // These window flags make the prompt turn the screen on, show above the keyguard and keep
        // the screen on while visible. They are added before setContentView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.two_button_prompt);
        // getExtras() is dereferenced directly, so the starting intent must carry extras. A
        // missing title or message reads as null. A missing button label falls back to Ok or
        // Cancel.
        promptType = getIntent().getExtras().getInt("promptType");
        subprompt = getIntent().getExtras().getInt("subpromptType");
        title = getIntent().getExtras().getString("title");
        message = getIntent().getExtras().getString("message");
        buttonOne = getIntent().getExtras().getString("buttonOne", "Ok");
        buttonTwo = getIntent().getExtras().getString("buttonTwo", "Cancel");
        initView();
    }

    private void initView() {
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        txtOk = (RippleView) findViewById(R.id.txtOk);
        txtCancel = (RippleView) findViewById(R.id.txtCancel);
        txtTitle.setText(title);
        txtDescription.setText(message);
        txtOk.setText(buttonOne);
        txtOk.setOnClickListener(mClick);
        txtCancel.setText(buttonTwo);
        txtCancel.setOnClickListener(mClick);
    }

    /**
     * A single listener serves both buttons and tells them apart by comparing the clicked view's
     * id with each button's id.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            MyLogger.println("Clicked Id is -=== " + viewId);
            if (viewId == txtOk.getId()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This default target has no "from" extra. It is kept only when promptType
                        // matches none of the five module constants, and remindtype is still added
                        // to it.
                        Intent optionOne = new Intent(ReminderDialogActivity.this,DashBoardDemo.class);
                        switch (promptType){
                            case ReminderTracker.CALORIE_TRACKER:
                                optionOne = new Intent(ReminderDialogActivity.this,DashBoardDemo.class);
                                optionOne.putExtra("from","notificationCalories");
                                break;
                            case ReminderTracker.WATER:
                                optionOne = new Intent(ReminderDialogActivity.this,DashBoardDemo.class);
                                optionOne.putExtra("from","notificationWater");
                                break;
                            case ReminderTracker.MEALPLAN:
                                optionOne = new Intent(ReminderDialogActivity.this,DashBoardDemo.class);
                                optionOne.putExtra("from","notificationMealPlan");
                                break;
                            case ReminderTracker.WORKOUT:
                                optionOne = new Intent(ReminderDialogActivity.this,DashBoardDemo.class);
                                optionOne.putExtra("from","notificationExercise");
                                break;
                            case ReminderTracker.STEPS:
                                optionOne = new Intent(ReminderDialogActivity.this,DashBoardDemo.class);
                                optionOne.putExtra("from","notificationSteps");
                                break;
                        }
                        // subprompt is forwarded unchanged as remindtype for every module. The
                        // prompt finishes right after starting the dashboard, so it closes once
                        // the dashboard is launched.
                        optionOne.putExtra("remindtype",subprompt);
                        startActivity(optionOne);
                        finish();
                    }
                },500);


            } else if (viewId == txtCancel.getId()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                },500);
            }
        }

    };
}

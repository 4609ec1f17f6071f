/*
 * Shows a dialog-style screen whose body text comes from the "message" intent extra, with a
 * checkbox and a cancel button. Ticking the checkbox stores the suggestion-prompt setting as
 * disabled, and unticking it stores it as enabled. Cancel returns RESULT_OK and closes the screen.
 * The OK button, which would open WaterSharePrompt, stays hidden.
 */
package com.fenririx.water;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.apputil.RippleView;
import com.fenririx.server.utils.Utils;

public class WaterCheatingPrompt extends AppCompatActivity {


    TextView txtTitle;
    TextView txtDescription;
    RippleView txtOk;
    RippleView txtCancel;
    CheckBox logFood;
    String message = "";
    SettingSharedData settingShared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.water_cheating_prompt);
        Utils.showDialogAnimation(this);
        Utils.setstatusBarColor(R.color.challenges_header_status, this);
        // getStringExtra returns null when the extra is absent; the value is only printed and set
        // as the description text.
        message = getIntent().getStringExtra("message");
        settingShared = new SettingSharedData(this);
        System.out.println("Message for prompt received == " + message);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtTitle.setVisibility(View.GONE);
        txtDescription = (TextView) findViewById(R.id.txtDescription);
        txtOk = (RippleView) findViewById(R.id.txtOk);
        txtCancel = (RippleView) findViewById(R.id.txtCancel);
        logFood = (CheckBox) findViewById(R.id.logFood);
        RelativeLayout likeLayout = (RelativeLayout) findViewById(R.id.icon_like);
        likeLayout.setGravity(Gravity.CENTER);
        txtOk.setVisibility(View.GONE);
        logFood.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                System.out.println("Food option enabled = "+isChecked);
                // The stored flag is the inverse of the checkbox: checked writes false and
                // unchecked writes true. It is written on every change, not when the dialog
                // closes.
                settingShared.setSuggestionPromptEnabled(!isChecked);

            }
        });
        RelativeLayout.LayoutParams yesParams = new RelativeLayout.LayoutParams(180, 180);
        txtCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reports RESULT_OK, so a caller that started this screen for a result gets
                // the same code whether or not the box was ticked.
                setResult(Activity.RESULT_OK);
                WaterCheatingPrompt.this.finish();
            }
        });
        // This handler starts the share screen and then finishes the prompt, but it only runs if
        // txtOk is made visible, since onCreate hides it twice.
        txtOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(WaterCheatingPrompt.this, WaterSharePrompt.class);
                startActivity(intent);
                WaterCheatingPrompt.this.finish();
            }
        });

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

            }
        }, 200);
        txtDescription.setText(message);
        txtOk.setVisibility(View.GONE);
    }

}

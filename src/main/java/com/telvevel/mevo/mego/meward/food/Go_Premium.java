/*
 * Shows a premium offer screen. The close icon and the back button both return to the caller with
 * a slide-down exit when the launch intent carries "from" set to "logfood". Otherwise they open
 * DashBoardDemo and finish. The premium button opens PremiumStar with a module extra of "30" and
 * finishes this screen.
 */
package com.telvevel.mevo.mego.meward.food;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.telvevel.mevo.R;
import com.telvevel.mevo.recipies.PremiumStar;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.server.utils.Utils;

public class Go_Premium extends AppCompatActivity {
    ImageView crossicon;
    LinearLayout go_premium;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.go_premium);
        Utils.setstatusBarColor(R.color.exercise_header,Go_Premium.this);
        crossicon=findViewById(R.id.gopremium_cross);
        go_premium=findViewById(R.id.go_premium);
        crossicon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // hasExtra is checked first so equals is never called on the null that
                // getStringExtra returns for a missing extra.
                if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("logfood"))
                {
                    finish();
                    // Called right after finish, this sets the exit animation; 0 means no enter
                    // animation for the screen beneath.
                    overridePendingTransition(0, R.anim.slide_down_activity);
                }
               else {
                    Intent i=new Intent(Go_Premium.this, DashBoardDemo.class);
                    startActivity(i);
                    finish();
                }
            }
        });
        go_premium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(Go_Premium.this, PremiumStar.class);
                // The module value is passed as the string "30", not as an int.
                i.putExtra("receipePurchase_module", "30");
                startActivity(i);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The super call runs first and by default already finishes the activity; the branch below
        // then applies the slide-down exit or starts the dashboard.
        super.onBackPressed();
        if (getIntent().hasExtra("from") && getIntent().getStringExtra("from").equals("logfood"))
        {
            finish();
            overridePendingTransition(0, R.anim.slide_down_activity);
        }
        else {
            Intent i=new Intent(Go_Premium.this, DashBoardDemo.class);
            startActivity(i);
            finish();
        }
    }
}

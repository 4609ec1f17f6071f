/*
 * Shows a prompt promoting the band, with a close button, a buy button and a don't-show checkbox.
 * Closing with the box ticked stores the opt-out in AppSharedData. Buying logs an analytics event
 * and opens the shop through Utility.
 */
package com.jalvefen.demonew;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrofen.megobase.handler.MegoBaseController;
import com.telvevel.mevo.R;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.water.Utility;

public class WristBandPrompt extends AppCompatActivity{
      private Context mContext;

    MegoBaseController megoBaseController;
    private AppSharedData mSharedData;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prompt_band);
        mContext = this;
        mSharedData = new AppSharedData(mContext);
        ImageView cross = (ImageView)findViewById(R.id.btn_cross);
        TextView btnPremium = (TextView)findViewById(R.id.btn_premium);
        final CheckBox cvDontShow = (CheckBox) findViewById(R.id.cvDontShow);
        megoBaseController = MegoBaseController.getInstance(WristBandPrompt.this);
        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // The opt-out is saved only on this close path and only when ticked. Unticking never
              // clears an earlier choice, and the back key skips this check.
              if(cvDontShow.isChecked()){
                  mSharedData.setBandDontShow(true);
              }
                finish();
                // Runs after finish so the exit slides down with no entry animation; onBackPressed
                // applies the same transition.
                overridePendingTransition(0, R.anim.slide_down_activity);
            }
        });
        btnPremium.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalytics.sendSingleLogEvent(WristBandPrompt.this,"Mevofit Drive (Band)","Buy Now","Click");
                // The prompt stays open after the shop is opened.
                Utility.hitToShop(mContext);
            }
        });
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_down_activity);
    }


}

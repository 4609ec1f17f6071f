/*
 * A fragment with three tappable panels, each sending the user to another screen: a premium
 * purchase screen, the shop, or a band screen. The fragment stores itself in a static field when
 * its view is built. Each click handler uses the context saved when the fragment was attached to
 * its activity.
 */
package com.telvevel.mevo.Tracker;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.megobase.handler.MegoBaseController;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.NewDashboardMe;
import com.telvevel.mevo.misc.ShadowActionbarCoins;
import com.telvevel.mevo.recipies.PremiumStar;
import com.fenririx.appdashboard.DashboardBandInitial;
import com.fenririx.water.Utility;
import com.jalvefen.demonew.MainWristActivity;

public class MevoFitNew extends Fragment {
    private Context mContext;
    LinearLayout premiumpro_id,shoppro_id, band_pro;
    ShadowActionbarCoins actionBar;
    /**
     * This is set in onCreateView, so getInstance returns null until a view has been created.
     * After that it points at the fragment whose view was created most recently.
     */
    private static MevoFitNew instance;
    View view;

    public static synchronized MevoFitNew getInstance(){
        return instance;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            // mContext stays null if the host context is not an Activity. The click handlers build
            // Intents from it and cast it to Activity.
            mContext = activity;

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.mevofitpro_new, container, false);
        instance = this;
        init(view);
        return view;
    }

    private void init(View v) {
        premiumpro_id = (LinearLayout) view.findViewById(R.id.premiumpro_id);
        shoppro_id = (LinearLayout) view.findViewById(R.id.shoppro_id);
        band_pro = (LinearLayout) view.findViewById(R.id.band_pro);

        premiumpro_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PremiumStar.class);
                // The module id is put as the string "17", not as an int.
                intent.putExtra("receipePurchase_module", "17");
                startActivity(intent);
            }
        });

        shoppro_id.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelvevelAnalytics.LogEvent((Activity) mContext, "Dashboard","More", "Redeem Credits");
                // The returned controller is discarded; only the call itself takes effect before
                // hitToShop runs.
                MegoBaseController.getInstance(mContext);
                Utility.hitToShop(mContext);
            }
        });

        band_pro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TelvevelAnalytics.LogEvent((Activity) mContext, "Dashboard","More", "MevoFit Drive");

                MegoUserEventLogger.initializeEvent(mContext, "MevoFit Drive");

                // JELLY_BEAN_MR2 is API level 18. Devices below it get a toast instead of a band
                // screen.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2){
                    // A connected band opens MainWristActivity directly; otherwise
                    // DashboardBandInitial is shown so a band can be set up.
                    if(NewDashboardMe.getInstance().getConnectionStatus()){
                        Intent intBand = new Intent(mContext, MainWristActivity.class);
                        startActivity(intBand);
                    }else {
                        Intent intBand = new Intent(mContext, DashboardBandInitial.class);
                        startActivity(intBand);
                    }
                }else {
                    Toast.makeText(mContext, "This feature is for Android version 4.3 and above", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}

/*
 * A screen titled "Log Drinks" that lists three dashboard cards, for water, steps and coffee, in a
 * vertical RecyclerView. onCreate sets the layout, the status bar colour and the action bar, then
 * builds the list. onResume builds it again, so on first launch the list and adapter are created
 * twice. Of the callbacks it implements, only onBackClick does anything: it closes the screen. The
 * other click and server-response callbacks have empty bodies.
 */
package com.telvevel.mevo.Tracker;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.GreenTeaDaoImpl;
import com.telvevel.mevo.dao.WaterDaoImpl;
import com.telvevel.mevo.fitapps.FitSharedPrefreces;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.DashboardActionBarClicks;
import com.telvevel.mevo.misc.DashboardCustomAdapter;
import com.telvevel.mevo.misc.ModuleAnalyzer;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.DashboardEntity;
import com.fenririx.appdashboard.IApiUpdater;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.server.utils.Utils;
import com.jalvefen.demonew.dao.BandDaoImpl;

import java.util.ArrayList;
import java.util.Timer;

public class NewCaloriesTRacker extends AppCompatActivity implements DashboardActionBarClicks, ActionBarClicks, IApiUpdater, IResponseUpdater {

    private RecyclerView.LayoutManager mLayoutManager;
    ShadowActionBar actionBar;
    AppSharedData sharedData;
    SettingSharedData sharedDataNew;
    TextView tea_volume, water_volume;
    CardView tea_card;
    ProgressBar progressbar_tea;
    BandDaoImpl bandDB;
    private DashboardCustomAdapter mAdapter;
    private RecyclerView mRecyclerView;

    public FitSharedPrefreces fitPrefrences;

    GreenTeaDaoImpl greenDb;
    FatToFitDB db;
    WaterDaoImpl waterDB;

    MevoEventTrigger eventTrigger;

    Timer timer;
    ModuleAnalyzer moduleAnalyzer;
    VolleyClient client;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dashboard_card_drink_new);
        Utils.setstatusBarColor(R.color.calories_header_status, NewCaloriesTRacker.this);
        // The activity is passed twice, once as the context and once as the listener for the
        // action bar click interfaces it implements.
        actionBar = new ShadowActionBar(NewCaloriesTRacker.this, NewCaloriesTRacker.this, "Log Drinks", false, false, false, false);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The card list is rebuilt each time the screen comes back to the foreground. Any
        // exception thrown during the rebuild is caught and dropped, so onResume still returns
        // normally.
        try {
           initView();
        } catch (Exception e) {

        }

    }

    /**
     * Each call creates a new LinearLayoutManager, list and adapter instead of updating the
     * existing ones, so calling it again replaces the whole list.
     */
    public void initView() {
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        String title = "";
        ArrayList<DashboardEntity> list = new ArrayList<>();
        // Indexes 0, 1 and 2 map to "water", "steps" and "coffee" in that order, so the list
        // always holds exactly three entries in that order.
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
               title = "water";
            } else
                if (i == 1) {
                    title = "steps";
                } else
                    if (i == 2) {
                        title = "coffee";
                    }

            // Every entity is created with its flag set to true.
            DashboardEntity dashboardEntity = new DashboardEntity(title, true);
            list.add(dashboardEntity);
        }
        mAdapter = new DashboardCustomAdapter(this, list);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onBackClick() {
        // The action bar's back button just closes this activity.
        finish();
    }

    @Override
    public void bandClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onServerResponseSuccess(String tag, String response) throws Exception {

    }

    @Override
    public void onServerResponseError(String tag, String response) {

    }

    @Override
    public void onReponse(String response) {

    }
}

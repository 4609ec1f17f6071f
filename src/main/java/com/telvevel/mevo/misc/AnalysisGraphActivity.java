/*
 * Hosts a single graph fragment under a titled action bar and marks the graph for refresh when the
 * user leaves. onCreate logs an event, colours the status bar, builds the action bar with this
 * activity as its click listener, then places a new AnalysisGraphFragment carrying an initialFrom
 * argument into the dashboard container. Both the system back key and the action bar back icon set
 * the fragment's refreshGraph flag, which is read through the class rather than through an
 * instance.
 */
package com.telvevel.mevo.misc;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.R;
import com.fenririx.server.utils.Utils;

public class AnalysisGraphActivity extends AppCompatActivity implements ActionBarClicks {

    ShadowActionBar actionBar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_analysisgraph);
        MegoUserEventLogger.terminateEvent(this, true, "Profile Setup");
        Utils.setstatusBarColor(R.color.recipes_header_status, this);
        actionBar = new ShadowActionBar(this, this, "Profile Setup", false, false, false, false);
        AnalysisGraphFragment graphs = new AnalysisGraphFragment();
        Bundle args = new Bundle();
        args.putString("initialFrom", "initialFrom");
        graphs.setArguments(args);
        // replace swaps out any fragment already in the container instead of stacking a second one
        // on top.
        getSupportFragmentManager().beginTransaction().replace(R.id.ln_dashContainer, graphs).commit();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AnalysisGraphFragment.refreshGraph = true;
    }

    @Override
    public void onBackClick() {
        // Sets the same flag as onBackPressed, so both ways of leaving behave alike.
        AnalysisGraphFragment.refreshGraph = true;
        finish();
    }

    /**
     * The remaining action bar callbacks have no effect on this screen.
     */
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
    public void onSearchClick() {

    }
}

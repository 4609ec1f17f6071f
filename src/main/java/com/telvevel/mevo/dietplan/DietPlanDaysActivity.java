/*
 * Shows the days of the diet plan passed in as the serializable "Diet" extra in a three-column
 * grid under a full-width banner. Tapping a day card opens DietPlanDayDetailActivity with request
 * code 200. onActivityResult writes the returned follow state into the same model object the
 * adapter reads, then redraws the grid. isChanged records that such a write happened, so both back
 * paths report RESULT_OK to this screen's own caller.
 */
package com.telvevel.mevo.dietplan;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.SpaceItemDecorationNew;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;

public class DietPlanDaysActivity extends AppCompatActivity implements ActionBarClicks {
    ShadowActionBar actionBar;
    DietPlanModel dietPlanModel;
    DietPlanDaysAdapter dietPlanDaysAdapter;
    /**
     * Set only by a successful day result and never cleared, so one change makes every later exit
     * return RESULT_OK.
     */
    private Boolean isChanged = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dietplandetail);

        dietPlanModel = (DietPlanModel) getIntent().getSerializableExtra("Diet");

        actionBar = new ShadowActionBar(this, this, dietPlanModel.getPlanName(), false, false, false, false);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.rvDietPlans);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // Adapter position 0 is the banner and takes all three spans, while each day takes one, so
        // the days fill rows of three below it.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return position == 0 ? 3 : 1;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);
        dietPlanDaysAdapter = new DietPlanDaysAdapter(this, dietPlanModel);
        recyclerView.addItemDecoration(new SpaceItemDecorationNew(20));
        recyclerView.setAdapter(dietPlanDaysAdapter);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 200){
            if(resultCode == RESULT_OK){
                isChanged = true;
                // The returned position is zero-based, for example Day 3 returns 2. The adapter
                // reads days[position-1] at adapter position 3, which is the same entry, so the
                // array is changed in place and the grid is fully rebound.
                dietPlanModel.getDays()[data.getIntExtra("position",0)]=data.getBooleanExtra("isFollow",false);
                dietPlanDaysAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Without a change the default back handling runs and no result is set here.
        if(isChanged){
            setResult(RESULT_OK);
            finish();
        }else{
            super.onBackPressed();
        }
    }

    @Override
    public void onBackClick() {
        // Unlike onBackPressed, this path calls finish in both cases and sets RESULT_OK only after
        // a change.
        if(isChanged){
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onFilterClick() {

    }
}

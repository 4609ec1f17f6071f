/*
 * Shows the meal entries for one day of a diet plan and lets the user switch that day between
 * followed and not followed. onCreate reads the "id", "day" and "isComplete" extras from the
 * launching intent, builds the action bar, and posts a detail request through the VolleyClient
 * when a network is available. The client is created with this activity as its listener, so both
 * requests come back to onServerResponseSuccess, which tells them apart by tag. "DietPlanDetail"
 * fills the RecyclerView and caches the raw JSON, while "UpdateDietFollowStatus" hands the day
 * index and new follow state back to the caller and closes the screen.
 */
package com.telvevel.mevo.dietplan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.server.utils.Utils;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DietPlanDayDetailActivity extends AppCompatActivity implements ActionBarClicks, IResponseUpdater {
    AppSharedData appSharedData;
    private Context mContext;
    VolleyClient client;
    Gson gson;
    RecyclerView rvDiestPlan;
    ShadowActionBar actionBar;
    DietPlanDetailAdapter dietPlanDetailAdapter;
    ArrayList<DietPlanDetailModel> dietPlanList;
    ImageView ivDayComplete;
    private int position = 1;
    String day = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dietdaydetail);
        mContext = this;
        client = new VolleyClient(this, this);
        gson = new Gson();

        // The "day" extra is a one-based day number held as a string (the days adapter sends
        // String.valueOf(position)); it is shown in the title here and parsed back to an int when
        // the result is returned.
        day = getIntent().getStringExtra("day");

        appSharedData = new AppSharedData(mContext);

        Utils.setstatusBarColor(R.color.community_header_status, this);
        actionBar = new ShadowActionBar(this, this, "Day " + day, false, false, false, false);

        rvDiestPlan = (RecyclerView) findViewById(R.id.rvDiestPlan);
        ivDayComplete = (ImageView) findViewById(R.id.ivDayComplete);

        // With no connection no request is sent, so the list stays empty and nothing here retries
        // later.
        if (Utils.isNetworkAvailable(mContext)) {
            fetchData();
        }

        // The icon is chosen only from the state the caller passed in; tapping it asks the server
        // for the opposite state.
        if(getIntent().getBooleanExtra("isComplete",false)){
            ivDayComplete.setImageResource(R.drawable.ic_dayincomplete);
        }else{
            ivDayComplete.setImageResource(R.drawable.ic_daycomplete);
        }

        ivDayComplete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateFollowStatus();
            }
        });
    }

    /**
     * The tag passed here is what onServerResponseSuccess matches to route the reply into the
     * list.
     */
    protected void fetchData() {
        if (client != null)
            client.makeRequest("http://api.example/api/v3.0/getDietPlanDayDetails", getRequestParam(), "DietPlanDetail", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
    }

    protected void updateFollowStatus() {
        if (client != null) {
            client.makeRequest("http://api.example/api/v3.0/userDietFollowStatus", getRequestFollowParam(), "UpdateDietFollowStatus", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        }
    }

    /**
     * Builds the detail request body from the intent's "id" and "day" extras; a JSONException is
     * only logged, so the body may hold just the fields added before it.
     */
    private String getRequestParam() {
        JSONObject params = new JSONObject();

        try {
            params.put("id", getIntent().getStringExtra("id"));
            params.put("day", getIntent().getStringExtra("day"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    /**
     * The requested status is the inverse of the current one: a day passed in as complete sends
     * "U", any other day sends "F". The plan key here is "planid", not "id" as in the detail
     * request.
     */
    private String getRequestFollowParam() {
        JSONObject params = new JSONObject();

        try {
            params.put("planid", getIntent().getStringExtra("id"));
            params.put("day", getIntent().getStringExtra("day"));
            if(getIntent().getBooleanExtra("isComplete",false))
                params.put("status", "U");
            else
                params.put("status", "F");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    public void onBackClick() {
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

    @Override
    public void onServerResponseSuccess(String tag, String reponse) throws Exception {
        if (reponse != null) {
            if (tag.equals("DietPlanDetail")) {
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // DietPlanDetailModel objects instead of untyped maps.
                Type displayType = new TypeToken<ArrayList<DietPlanDetailModel>>() {
                }.getType();
                dietPlanList = gson.fromJson(reponse, displayType);
                // An empty list leaves the RecyclerView without an adapter and skips the cache
                // write.
                if (dietPlanList.size() > 0) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
                    rvDiestPlan.setLayoutManager(layoutManager);
                    rvDiestPlan.setItemAnimator(new DefaultItemAnimator());
                    dietPlanDetailAdapter = new DietPlanDetailAdapter(this, dietPlanList);
                    rvDiestPlan.setAdapter(dietPlanDetailAdapter);

                    // The raw response is stored under its tag only after a non-empty list has
                    // been shown.
                    appSharedData.setDietPlanDetailData(tag, reponse);
                }
            }else if (tag.equals("UpdateDietFollowStatus")){
                Intent intent = new Intent();
                // The day is turned back into a zero-based index for the caller's days array, for
                // example day "3" gives position 2. isFollow is the negation of isComplete, which
                // is the state just sent to the server.
                intent.putExtra("position",Integer.parseInt(getIntent().getStringExtra("day"))-1);
                if(getIntent().getBooleanExtra("isComplete",false))
                    intent.putExtra("isFollow", false);
                else
                    intent.putExtra("isFollow", true);
                setResult(RESULT_OK,intent);
                finish();
            }
        }
    }

    /**
     * Errors from either request are ignored, so the screen stays open with no change and no
     * result set.
     */
    @Override
    public void onServerResponseError(String tag, String reponse) {

    }
}

/*
 * Shows one diet plan's meals day by day in a RecyclerView, with left and right arrows that move
 * between Day 1 and Day 7. On creation it reads a cached Days object for the plan id from
 * AppSharedData and shows Day 1. When the network is up, it then requests fresh details through
 * VolleyClient. The success callback parses the JSON into Days with Gson, refreshes the list and
 * writes the raw JSON back to the cache. The arrow handlers and the callback share dietPlanList
 * and position, and the arrows do nothing until the cache or the server has filled dietPlanList.
 */
package com.telvevel.mevo.dietplan;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.server.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class DietPlanDetailActivity extends AppCompatActivity implements ActionBarClicks, IResponseUpdater {
    VolleyClient client;
    Gson gson;
    AppSharedData appSharedData;
    String id;
    String type;
    /**
     * Null until it is filled from the cache in onCreate or by a server response. Both arrow
     * handlers check it, so presses do nothing before then.
     */
    Days dietPlanList;
    TextView diet;
    RecyclerView rvDiestPlan;
    ShadowActionBar actionBar;
    DietPlanDetailAdapter dietPlanDetailAdapter;
    private Context mContext;
    /**
     * Number of the day on screen, kept between 1 and 7: the left arrow does nothing at 1, the
     * right arrow does nothing at 7, and a step onto a day with no data is undone.
     */
    private int position = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dietdetail);
        mContext = this;
        client = new VolleyClient(this, this);
        gson = new Gson();
        appSharedData = new AppSharedData(mContext);
        Utils.setstatusBarColor(R.color.community_header_status, this);
        id = getIntent().getStringExtra("WeekId");
        // The type extra must be present, since equals is called on it directly. The value "week"
        // picks a title built from the Position extra, and any other value picks the dietname
        // extra. Both arrow handlers use the same rule to pick their analytics label.
        type = getIntent().getStringExtra("type");
        if (type.equals("week"))
            actionBar = new ShadowActionBar(this, this, "Week " + getIntent().getStringExtra("Position"), false, false, false, false);
        else
            actionBar = new ShadowActionBar(this, this, "" + getIntent().getStringExtra("dietname"), false, false, false, false);
        rvDiestPlan = (RecyclerView) findViewById(R.id.rvDiestPlan);
        diet = (TextView) findViewById(R.id.diet);
        // A cached Days for this id lets the list show Day 1 at once, before or without a network
        // call. With no cache and no network, dietPlanList stays null and the list stays empty.
        if (appSharedData.getDietPlanDetailData(id) != null) {
            dietPlanList = appSharedData.getDietPlanDetailData(id);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            rvDiestPlan.setLayoutManager(linearLayoutManager);
            rvDiestPlan.setItemAnimator(new DefaultItemAnimator());
            dietPlanDetailAdapter = new DietPlanDetailAdapter(this, dietPlanList.getDay1());
            rvDiestPlan.setAdapter(dietPlanDetailAdapter);
        }
        // The request runs only when a network is available, and its response arrives in
        // onServerResponseSuccess.
        if (Utils.isNetworkAvailable(mContext))
            fetchData();

        ImageView ivLeft = (ImageView) findViewById(R.id.ivLeft);
        ImageView ivRight = (ImageView) findViewById(R.id.ivRight);
        //Click left
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one day: the new position is logged, then that day is shown if it has
                // data, and otherwise the step is undone. With Days 1, 2 and 4 present and Day 3
                // null, pressing left on Day 4 moves to 3, finds null and returns to 4. The empty
                // day therefore blocks stepping past it rather than being skipped.
                if (position != 1 && dietPlanList != null) {
                    // Moves the list to its first row so the day about to be shown starts at its
                    // top.
                    rvDiestPlan.getLayoutManager().scrollToPosition(0);
                    position--;
                    if (type.equals("week")) {
                        AppAnalytics.sendSingleLogEvent((Activity) mContext, "Diet Plans", "Week " + getIntent().getStringExtra("Position"), "Day " + position);
                    } else
                        AppAnalytics.sendSingleLogEvent((Activity) mContext, "Diet Plans", "" + getIntent().getStringExtra("dietname"), "Day " + position);

                    // Day 1 is handed to the adapter without the null check the other days get.
                    if (position == 1) {
                        diet.setText("Day 1");
                        DietPlanDetailAdapter adapter = new DietPlanDetailAdapter(mContext, dietPlanList.getDay1());
                        rvDiestPlan.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else if (position == 2) {
                        if (dietPlanList.getDay2() != null) {
                            diet.setText("Day 2");
                            DietPlanDetailAdapter adapter = new DietPlanDetailAdapter(mContext, dietPlanList.getDay2());
                            rvDiestPlan.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else
                            position++;
                    } else if (position == 3) {
                        if (dietPlanList.getDay3() != null) {
                            diet.setText("Day 3");
                            DietPlanDetailAdapter adapter = new DietPlanDetailAdapter(mContext, dietPlanList.getDay3());
                            rvDiestPlan.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else
                            position++;
                    } else if (position == 4) {
                        if (dietPlanList.getDay4() != null) {
                            diet.setText("Day 4");
                            DietPlanDetailAdapter adapter = new DietPlanDetailAdapter(mContext, dietPlanList.getDay4());
                            rvDiestPlan.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else
                            position++;
                    } else if (position == 5) {
                        if (dietPlanList.getDay5() != null) {
                            diet.setText("Day 5");
                            DietPlanDetailAdapter adapter = new DietPlanDetailAdapter(mContext, dietPlanList.getDay5());
                            rvDiestPlan.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else
                            position++;
                    } else if (position == 6) {
                        if (dietPlanList.getDay6() != null) {
                            diet.setText("Day 6");
                            DietPlanDetailAdapter adapter = new DietPlanDetailAdapter(mContext, dietPlanList.getDay6());
                            rvDiestPlan.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else
                            position++;
                    } else if (position == 7) {
                        if (dietPlanList.getDay7() != null) {
                            diet.setText("Day 7");
                            DietPlanDetailAdapter adapter = new DietPlanDetailAdapter(mContext, dietPlanList.getDay7());
                            rvDiestPlan.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else
                            position++;
                    }
                }
            }
        });

        //Click right
        ivRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors the left handler: it steps forward, logs the new day, and undoes the
                // step with position-- when that day is null. For example, from Day 3 with Day 4
                // null, the screen stays on Day 3.
                if (position != 7 && dietPlanList != null) {
                    rvDiestPlan.getLayoutManager().scrollToPosition(0);
                    position++;
                    if (type.equals("week")) {
                        AppAnalytics.sendSingleLogEvent((Activity) mContext, "Diet Plans", "Week " + getIntent().getStringExtra("Position"), "Day " + position);
                    } else
                        AppAnalytics.sendSingleLogEvent((Activity) mContext, "Diet Plans", "" + getIntent().getStringExtra("dietname"), "Day " + position);

                    if (position == 1) {
                        diet.setText("Day 1");
                        DietPlanDetailAdapter adapter = new DietPlanDetailAdapter(mContext, dietPlanList.getDay1());
                        rvDiestPlan.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                    } else if (position == 2) {
                        if (dietPlanList.getDay2() != null) {
                            diet.setText("Day 2");
                            DietPlanDetailAdapter adapter = new DietPlanDetailAdapter(mContext, dietPlanList.getDay2());
                            rvDiestPlan.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else
                            position--;
                    } else if (position == 3) {
                        if (dietPlanList.getDay3() != null) {
                            diet.setText("Day 3");
                            DietPlanDetailAdapter adapter = new DietPlanDetailAdapter(mContext, dietPlanList.getDay3());
                            rvDiestPlan.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else
                            position--;
                    } else if (position == 4) {
                        if (dietPlanList.getDay4() != null) {
                            diet.setText("Day 4");
                            DietPlanDetailAdapter adapter = new DietPlanDetailAdapter(mContext, dietPlanList.getDay4());
                            rvDiestPlan.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else
                            position--;
                    } else if (position == 5) {
                        if (dietPlanList.getDay5() != null) {
                            diet.setText("Day 5");
                            DietPlanDetailAdapter adapter = new DietPlanDetailAdapter(mContext, dietPlanList.getDay5());
                            rvDiestPlan.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else
                            position--;
                    } else if (position == 6) {
                        if (dietPlanList.getDay6() != null) {
                            diet.setText("Day 6");
                            DietPlanDetailAdapter adapter = new DietPlanDetailAdapter(mContext, dietPlanList.getDay6());
                            rvDiestPlan.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else
                            position--;
                    } else if (position == 7) {
                        if (dietPlanList.getDay7() != null) {
                            diet.setText("Day 7");
                            DietPlanDetailAdapter adapter = new DietPlanDetailAdapter(mContext, dietPlanList.getDay7());
                            rvDiestPlan.setAdapter(adapter);
                            adapter.notifyDataSetChanged();
                        } else
                            position--;
                    }

                }
            }
        });
    }

    /**
     * The cache check only changes the boolean passed to makeRequest: false when a copy is cached,
     * true when none is. The id is passed in the request's key position.
     */
    protected void fetchData() {
        if (client != null) {
            if (appSharedData.getDietPlanDetailData(id) != null)
                client.makeRequest("http://srv.dietapp.example/api/v3.0/getDietPlanDetails", getRequestParam(), id, false, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
            else
                client.makeRequest("http://srv.dietapp.example/api/v3.0/getDietPlanDetails", getRequestParam(), id, true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        }
    }

    /**
     * Builds the JSON body with the id as a number, the type as planType and a fixed appName. The
     * WeekId extra must parse as an int, because Integer.valueOf throws NumberFormatException
     * otherwise, and that exception is outside what the catch below covers.
     */
    private String getRequestParam() {
        JSONObject forUpdateJsonObject = new JSONObject();
        try {
            forUpdateJsonObject.put("id", Integer.valueOf(id));
            forUpdateJsonObject.put("planType", type);
            forUpdateJsonObject.put("appName", "2");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return forUpdateJsonObject.toString();
    }

    @Override
    public void onBackClick() {
        // The back arrow in the action bar closes this screen.
        finish();
    }

    /**
     * The remaining ActionBarClicks callbacks do nothing on this screen.
     */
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
    public void onFilterClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onServerResponseSuccess(String key, String json) throws Exception {
        TypeToken<Days> token = new TypeToken<Days>() {
        };
        // Replaces dietPlanList whatever its content, so the arrows read the server's days from
        // here on, even when the Day 1 check below fails.
        dietPlanList = gson.fromJson(json, token.getType());
        // An empty Day 1 skips both the list update and the cache write, leaving any earlier
        // cached JSON in place.
        if (dietPlanList.getDay1().size() > 0) {
            // This checks the cache before it is written below. A hit means onCreate already set
            // the layout manager and an adapter over the cached Day 1, so while Day 1 is shown only
            // the adapter is replaced with one over the server's Day 1. Another day shown keeps its
            // cached list until an arrow is pressed, and the arrows read the server's days.
            // The order must stay: cache read, then UI work, then cache write.
            if (appSharedData.getDietPlanDetailData(id) == null) {
                // With no cache, onCreate set no layout manager, so one is set here before the
                // first adapter is attached.
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
                rvDiestPlan.setLayoutManager(linearLayoutManager);
                rvDiestPlan.setItemAnimator(new DefaultItemAnimator());
                dietPlanDetailAdapter = new DietPlanDetailAdapter(this, dietPlanList.getDay1());
                rvDiestPlan.setAdapter(dietPlanDetailAdapter);
            } else if (position == 1)
                rvDiestPlan.setAdapter(dietPlanDetailAdapter = new DietPlanDetailAdapter(this, dietPlanList.getDay1()));
            // Stores the raw JSON under the callback's key. onCreate and fetchData read the cache
            // by id, the value fetchData passes in the key position of makeRequest.
            appSharedData.setDietPlanDetailData(key, json);
        }
    }

    /**
     * Errors are ignored, so the screen keeps whatever the cache showed or stays empty.
     */
    @Override
    public void onServerResponseError(String key, String error) {
    }


}

/*
 * Shows one tab of diet plans, either "all" or the user's own, in a paged list fed by the
 * getDietPlans endpoint. Setup shows any cached list for the tab at once, then requests the first
 * page when a network is present. Each reply does one of three things: it appends a page, replaces
 * the list when it is the first page, or marks the end. The whole list is then saved back to the
 * cache for the tab. Scrolling to the bottom asks for the next page, and count, isLoading and
 * isLastPage prevent overlapping or useless requests.
 */
package com.telvevel.mevo.dietplan;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvevel.mevo.R;
import com.telvevel.mevo.favourites.FavouritesActvityNew;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class DietPlanFragment extends Fragment implements IResponseUpdater {
    private Context mContext;

    private String type;
    private Boolean isLoading;

    RecyclerView rvDiestPlan;
    private LinearLayout tv_no_data;

    private DietPlanAdapter dietPlanAdapter;
    private ArrayList<DietPlanModel> dietPlanList;
    private Boolean isLastPage=false;
    /**
     * Index of the next page to request, equal to the number of plans loaded so far; 0 means the
     * first page.
     */
    private int count=0;

    private LinearLayoutManager mLayoutManager;

    VolleyClient client;
    Gson gson;
    private AppSharedData appSharedData;
    /**
     * Cached lists read at setup; the "all" cache also decides how each request is made.
     */
    private ArrayList<DietPlanModel> cachedDietPlanAllList;
    private ArrayList<DietPlanModel> cachedDietPlanOwnList;
    private String from;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dietplan, container, false);
        rvDiestPlan = (RecyclerView) view.findViewById(R.id.rvDiestPlan);
        tv_no_data = (LinearLayout) view.findViewById(R.id.tv_no_data);
        mContext = getActivity();
        appSharedData = new AppSharedData(mContext);
        // The arguments must carry type and from, since both are later used with equals without a
        // null check.
        type= getArguments().getString("type");
        from= getArguments().getString("from");

        initView();
        return view;
    }

    private void initView() {
        client = new VolleyClient(mContext, this);
        gson=new Gson();
         mLayoutManager = new LinearLayoutManager(mContext);
        rvDiestPlan.setLayoutManager(mLayoutManager);
        rvDiestPlan.setItemAnimator(new DefaultItemAnimator());
         dietPlanList=new ArrayList<>();
         dietPlanAdapter = new DietPlanAdapter(mContext,dietPlanList,type,from,this);
        rvDiestPlan.setAdapter(dietPlanAdapter);
        rvDiestPlan.addOnScrollListener(recyclerViewOnScrollListener);

        cachedDietPlanAllList=appSharedData.getDietPlanAllList();
        cachedDietPlanOwnList=appSharedData.getDietPlanOwnList();

        // Any tab other than "all" uses the own cache.
        if(type.equals("all") && cachedDietPlanAllList!=null)
        {
            dietPlanList.addAll(cachedDietPlanAllList);
        }else if(!type.equals("all") && cachedDietPlanOwnList!=null)
        {
            dietPlanList.addAll(cachedDietPlanOwnList);
        }

        if(dietPlanList.size()>0)
            dietPlanAdapter.notifyDataSetChanged();

        // With no network, no request is made and the list is marked finished, so scrolling will
        // not try to fetch.
        if (Utils.isNetworkAvailable(mContext))
                fetchData();
        else {
            isLoading = false;
            isLastPage = true;
        }
    }

    protected void fetchData() {
        if(client!=null)
        {
            // The two calls differ only in their fourth argument, which depends on whether a
            // cached "all" list exists, for either tab.
            if(cachedDietPlanAllList!=null)
                client.makeRequest("http://srv.mealplanner.example/api/v3.0/getDietPlans",getRequestParam(),"DietList",false,VolleyClient.PromptTypes.CircleWithWait,AppConstants.LABEL_LOADING);
            else
                client.makeRequest("http://srv.mealplanner.example/api/v3.0/getDietPlans",getRequestParam(),"DietList",true,VolleyClient.PromptTypes.CircleWithWait,AppConstants.LABEL_LOADING);
            // Set after the request is queued. Either callback clears it, which lets the scroll
            // listener fetch again.
            isLoading = true;
        }
    }

    /**
     * Builds the JSON body from the current index and type, and adds the user's preference only
     * when from is "dietplans". The preference comes from the DietPlanActivity singleton when that
     * activity hosts this fragment; otherwise the host is cast to FavouritesActvityNew. A
     * JSONException is only printed, and the body built so far is still returned.
     */
    private String getRequestParam()
    {
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("index",count);
            jsonObject.put("type",type);
            MyLogger.println("check>>>>>>>>>valueof==="+"instance=="+getActivity());
            if(getActivity()==DietPlanActivity.getInstance().getActivity()) {
                if (from.equals("dietplans"))
                    jsonObject.put("preference", DietPlanActivity.getInstance().preference);
            }else
            {
                if (from.equals("dietplans"))
                    jsonObject.put("preference", ((FavouritesActvityNew)getActivity()).preference);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    @Override
    public void onServerResponseSuccess(String headerKey, String response) throws Exception {
        isLoading=false;
        MyLogger.println("check<<<<dietplan==onServerResponseSuccess="+headerKey+"===="+response+"===="+type+"====="+from);
        // Only replies tagged "DietList" are handled. A JSON object is checked for the "No data
        // found" message, and anything else is parsed as an array of plans.
        if(headerKey.equalsIgnoreCase("DietList") && response!=null)
        {
            if (new JSONTokener(response).nextValue() instanceof JSONObject) {
                if (new JSONObject(response).optString("msg").equals("No data found")) {
                    // An empty reply ends paging. On the first page it also shows the empty view
                    // and clears both the list and the tab's cache.
                    isLastPage = true;
                    if (count == 0){
                        tv_no_data.setVisibility(View.VISIBLE);
                        if(dietPlanList.size()>0)
                            dietPlanList.clear();
                        if(type.equals("all"))
                            appSharedData.setDietPlanAllData(null);
                        else
                            appSharedData.setDietPlanOwnData(null);
                    }
                    dietPlanAdapter.notifyDataSetChanged();
                }
            } else {
                TypeToken<ArrayList<DietPlanModel>> token = new TypeToken<ArrayList<DietPlanModel>>() {};

                tv_no_data.setVisibility(View.GONE);
                // A first-page reply replaces what was shown, including cached plans.
                if (count == 0)
                    dietPlanList.clear();
                dietPlanList.addAll(gson.fromJson(response,token.getType()));
                if(type.equals("all"))
                    appSharedData.setDietPlanAllData(dietPlanList);
                else
                    appSharedData.setDietPlanOwnData(dietPlanList);
                // For example, after a first page of 20 plans, count becomes 20, which is the
                // index sent with the next request.
                count=dietPlanList.size();
                dietPlanAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onServerResponseError(String s, String s1) {
        // After a failed request the scroll listener stops fetching, because isLastPage is now
        // true.
        isLoading=false;
        isLastPage=true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Activity activity=(Activity)mContext;

        // Request code 500 with an OK result reloads from the first page, replacing the list.
        if(resultCode== Activity.RESULT_OK && requestCode==500)
        {
            count = 0;
            fetchData();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs each time the fragment resumes, once the adapter exists.
        if(dietPlanAdapter!=null)
            dietPlanAdapter.refreshOnPurchase();
    }

    private  RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            // Fetches the next page when the last item is in view, no request is running and more
            // pages may exist. With 20 items, 6 visible and the first visible at position 14, 6 +
            // 14 = 20 reaches the total and triggers a fetch. Lists under 20 items never trigger,
            // and a position of -1, meaning nothing is laid out, is skipped.
            int visibleItemCount = mLayoutManager.getChildCount();
            int totalItemCount = mLayoutManager.getItemCount();
            int pastVisiblesItems = mLayoutManager.findFirstVisibleItemPosition();
            if (!isLoading && !isLastPage) {
                if ((visibleItemCount + pastVisiblesItems) >= totalItemCount && pastVisiblesItems >= 0 && totalItemCount >= 20) {
                    fetchData();
                }
            }
        }
    };
}

/*
 * Fragment that loads the yoga exercise list and shows it in a RecyclerView through
 * YogaExerciseAdapter. When the view is created it either requests the list from the server, if
 * the network is up, or rebuilds it from the copy cached in CacheSharedData. Server replies come
 * back through the IResponseUpdater callbacks and are routed by tag: any tag other than the two
 * named ones is treated as the list reply, "UpdateCounter" marks the tapped exercise as purchased,
 * and "Remaining" sets the shared remaining-unlock count. clickedPosition, set by the row tap
 * listener, is the index that both unlockYoga and the "UpdateCounter" reply read back.
 */
package com.telvevel.mevo.yogaNew;

import android.annotation.SuppressLint;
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
import android.widget.ImageView;

import com.google.gson.Gson;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.NewDashMenuRecyclerClick;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.YogaExerciseEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen listing the yoga exercises.
 */
public class AasnaMain extends Fragment implements IResponseUpdater {


    private static final java.lang.String GET_YOGA_URL = "https://srv.mevo.example/api/v3.0/getYogaList";
    /**
     * Index into exerciseList of the last tapped row, and -1 until a row is tapped. A row must
     * have been tapped before unlockYoga runs, because both it and the "UpdateCounter" reply index
     * the list with this value.
     */
    int clickedPosition = -1;
    /**
     * Static, so the value is shared by every instance and outlives the fragment. It is set from
     * the "Remaining" reply as total minus unlocked and is decremented after each successful
     * unlock unless it is already zero.
     */
    static int REMAINING_COUNT;
    /**
     * The same list object is handed to YogaExerciseAdapter, and initData clears and refills it in
     * place.
     */
    ArrayList<YogaExerciseEntity> exerciseList;
    YogaExerciseAdapter listAdapter;
    ImageView back;
    RecyclerView rvyoga;


    Intent currentIntent;


    LinearLayoutManager mLayoutManager;

    Context mContext;
    VolleyClient client;

    ImageLoader imageLoader;
    CacheSharedData mSharedData;

    @Override
    @SuppressLint("ResourceAsColor")
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.aasna_main, container, false);
        // Set before initView runs, because initView reads mContext for the network check, the
        // layout manager and the Activity cast in the row click analytics.
        mContext = getActivity();
        initView(rootView);
        return rootView;

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Wires the views, the click handlers and the request client, then fills the list from the
     * network or from the cache. It runs once per view creation and resets clickedPosition to -1
     * each time.
     */
    private void initView(final View rootView) {
        clickedPosition = -1;
        mSharedData = new CacheSharedData(getActivity());
        exerciseList = new ArrayList<YogaExerciseEntity>();

        back = (ImageView) rootView.findViewById(R.id.iv_back);
        rvyoga = (RecyclerView) rootView.findViewById(R.id.lv_expandable);
        // The fragment registers itself as the receiver, so replies to requests made through
        // client arrive at onServerResponseSuccess or onServerResponseError.
        client = new VolleyClient(getActivity(), this);

        try {
            JSONObject event = new JSONObject();
            event.put("type", "yoga");
            event.put("boxid", "NA");
        } catch (Exception e) {
        }

        imageLoader = new ImageLoader(getActivity());
        back.setOnClickListener(mClick);
        rvyoga.addOnItemTouchListener(new NewDashMenuRecyclerClick(getActivity(),
                rvyoga, new NewDashMenuRecyclerClick.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {

                // Kept so unlockYoga and the "UpdateCounter" reply can find this same row later.
                clickedPosition = position;
                int yogaid = 0;
                // The adapter is built on exerciseList, so the row position is also the list
                // index.
                YogaExerciseEntity details = exerciseList.get(clickedPosition);
                MyLogger.println("<<<< yoga name : " + details.getName());
                // Both analytics helpers record the tapped exercise name, labelled as a yoga
                // click.
                TelvevelAnalytics.LogEvent((Activity) mContext, "Yoga", details.getName(),
                        "Click");
                AppAnalytics.sendSingleLogEvent(getActivity(), "More", "Yoga",
                        details.getName());

                yogaid = details.getId();


                JSONObject event = new JSONObject();
                try {

                    event.put("yogaid", yogaid);
                    event.put("email", UserDetailEntity.getInstance(getActivity()).getEmail());

                    // Nothing is launched while currentIntent is null.
                    if (currentIntent != null) {
                        startActivity(currentIntent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onLongItemClick(View view, int position) {

            }
        }));

        // Online, the list request goes out with an empty tag, which routes the reply to the list
        // branch of onServerResponseSuccess. Offline, the list falls back to the last reply cached
        // by that branch, and with no cache it stays empty.
        if (Utils.isNetworkAvailable(mContext)) {
            client.makeRequest(GET_YOGA_URL,
                    Utils.getSingleKeyJson("email",
                            UserDetailEntity.getInstance(getActivity()).getEmail()), "",
                    true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
        } else {

            if (mSharedData.getYogaData() != null) {
                initData(mSharedData.getYogaData());
                rvyoga.setAdapter(listAdapter);
                // listAdapter stays null if initData fails to parse on the first load, hence the
                // check.
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // getActivity() returns null once the fragment is detached, and the response callbacks
        // depend on it, so the client's request is cancelled at this point.
        if (client != null) {
            client.cancelRequest();
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The back icon finishes the hosting activity rather than popping the fragment.
            if (v.getId() == back.getId()) {
                getActivity().finish();
            }

        }
    };


    /**
     * Sends the purchase-count update for the exercise at clickedPosition with the tag
     * "UpdateCounter" and no progress prompt. The outcome is handled in onServerResponseSuccess.
     * Errors while building the body are only logged, and the request is still sent.
     */
    public void unlockYoga() {
        MyLogger.println("Unlock recipe adsadoter");
        JSONObject event = null;

        try {
            event = new JSONObject();
            event.put("email",
                    UserDetailEntity.getInstance(getActivity()).getEmail());
            event.put("boxid", "NA");
            event.put("productid", exerciseList
                    .get(clickedPosition).getId());
            event.put("type", "yoga");

        } catch (Exception ex) {
            MyLogger.println("Event Excepton == " + ex.getMessage());
        }

        client.makeRequest("https://srv.mevo.example/api/v3.0/updateFeaturePurchaseCount", event
                .toString(), "UpdateCounter", false,
                VolleyClient.PromptTypes.None, "");

    }

    @Override
    public void onServerResponseSuccess(String tag, String response) {
        MyLogger.println("Response from server == " + response);
        // Tags are compared case-insensitively, and any unmatched tag, including the empty list
        // tag, falls through to the last branch.
        if (tag.equalsIgnoreCase("UpdateCounter")) {
            try {
                JSONObject json = new JSONObject(response);
                // A missing or non-boolean "status" throws, and the surrounding catch drops the
                // reply silently.
                boolean resp = json.getBoolean("status");

                if (resp) {

                    // The row is flagged as purchased and the adapter is refreshed so the change
                    // shows at once.
                    exerciseList.get(clickedPosition).setPurchaseStatus(true);
                    listAdapter.notifyDataSetChanged();
                    if (REMAINING_COUNT != 0) {
                        REMAINING_COUNT--;
                    }
                    if (currentIntent != null) {
                        getActivity().startActivity(currentIntent);
                    }
                } else {
                    // A false status sends the user to the purchase page instead of opening the
                    // exercise.
                    showPurchasePage();
                }
            } catch (Exception ex) {
            }
        } else if (tag.equalsIgnoreCase("Remaining")) {
            try {
                JSONObject jobj = new JSONObject(response);
                // Expects a reply such as {"yoga":{"total":10,"unlocked":4}}, which gives
                // REMAINING_COUNT = 10 - 4 = 6.
                jobj = jobj.getJSONObject("yoga");
                REMAINING_COUNT = jobj.getInt("total")
                        - jobj.getInt("unlocked");
            } catch (Exception e) {
                MyLogger.println("Exception at recipe = " + e.getMessage());
            }
        } else {
            // The raw reply is cached before parsing so the offline path can rebuild the list
            // later, and it is cached even if parsing then fails.
            mSharedData.setYogaData(response);
            initData(response);

            rvyoga.setAdapter(listAdapter);
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Parses a JSON array and maps each object to a YogaExerciseEntity with Gson, so a reply
     * holding two objects yields two rows. It then installs a new layout manager and adapter. A
     * reply that is not an array throws before the clear and leaves the old rows in place, while a
     * failure part-way through leaves only the rows parsed so far.
     */
    private void initData(String workOutResp) {
        try {
            JSONArray jsonarray = new JSONArray(workOutResp);
            Gson gson = new Gson();
            if (exerciseList != null) {
                // The list is cleared in place rather than replaced, so exerciseList and the
                // adapter keep sharing one object.
                exerciseList.clear();
            }
            for (int i = 0; i < jsonarray.length(); i++) {

                JSONObject json = jsonarray.getJSONObject(i);

                YogaExerciseEntity workoutInfo = gson.fromJson(
                        json.toString(), YogaExerciseEntity.class);

                exerciseList.add(workoutInfo);

            }

            mLayoutManager = new LinearLayoutManager(mContext);
            rvyoga.setLayoutManager(mLayoutManager);
            rvyoga.setItemAnimator(new DefaultItemAnimator());
            listAdapter = new YogaExerciseAdapter(getActivity(),exerciseList);
            rvyoga.setAdapter(listAdapter);

        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.println("Error on parsings json 1234=  "
                    + e.getMessage());
        }
    }


    private void showPurchasePage() {
    }

    @Override
    public void onServerResponseError(String tag, String error) {

    }


}

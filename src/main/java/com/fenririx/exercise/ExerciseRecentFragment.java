/*
 * Shows a list of exercises, first from the JSON last saved in AppSharedData and then from a fresh
 * server response. The server request is made only when the network is up, and its response
 * replaces both the saved copy and the list. The fragment is its own VolleyClient callback, so the
 * request made in onCreateView ends in onServerResponseSuccess or onServerResponseError. Tapping a
 * row opens RecentExerciseDetail with the tapped entity.
 */
package com.fenririx.exercise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.WorkoutPlanExerciseEntity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class ExerciseRecentFragment extends Fragment implements IResponseUpdater {

    ListView search_listView;
    View view;
    /**
     * Filtered from the host activity's search box. It is built in onCreateView, so it stays null
     * until the view exists.
     */
    RecentExerciseListAdapter listAdapter;
    VolleyClient client;
    private Context mContext;
    TextView noDataSearch;

    ArrayList<ExerciseRecentEntity> exerciseArrayList;
    CacheSharedData cacheSharedData;
    AppSharedData sharedData;
    ArrayList<WorkoutPlanExerciseEntity> catgoryArray;
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.exercise_fragment, container, false);
        search_listView = (ListView) view.findViewById(R.id.food_searchList);
        noDataSearch = (TextView) view.findViewById(R.id.tv_searchList_nodata);


        cacheSharedData = new CacheSharedData(getActivity());
        exerciseArrayList = new ArrayList<>();
        listAdapter = new RecentExerciseListAdapter(getActivity(),exerciseArrayList);
        search_listView.setAdapter(listAdapter);
        mContext = getActivity();
        client = new VolleyClient(getActivity(),this);

        sharedData = new AppSharedData(getActivity());
        catgoryArray = new ArrayList<>();
        // A null cache means no earlier response was saved, and the list stays empty until the
        // server answers.
        if(sharedData.getExerciseStrength()!=null){
            Gson gson = new Gson();
            try {
                ExerciseRecentEntity entity;
                JSONArray jsonArray = new JSONArray(sharedData.getExerciseStrength());
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is read back as its JSON text and mapped by Gson into an
                    // ExerciseRecentEntity. If the cache is malformed, parsing stops at the
                    // failing element and keeps the entries parsed before it.
                    entity = gson.fromJson(jsonArray.getString(i), ExerciseRecentEntity.class);
                    exerciseArrayList.add(entity);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            System.out.println("<<<< exercise fragment parsed list is : "+exerciseArrayList.toString());
            listAdapter.setData(exerciseArrayList);
        }
        // When offline, only the cached list is shown. Otherwise the request sends the user's
        // email as a single-key JSON body and is tagged WORKOUT_EXERCISE.
        if(Utils.isNetworkAvailable(mContext))
        client.makeRequest("https://srv.app.example/api/v3.0/getStrengthExercise",Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(getActivity()).getEmail()),"WORKOUT_EXERCISE",true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
        search_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
               // Positions count the filtered rows, so the entity comes from the adapter's
               // filtered list and not from exerciseArrayList; with a filter such as "pu", the
               // first row may be the fifth entry overall.
               ArrayList<ExerciseRecentEntity>  mFilteredList = ((RecentExerciseListAdapter) search_listView.getAdapter()).getFilteredExercise();

                TelvevelAnalytics.LogEvent(((Activity)mContext),"Dashboard","Exercise","Strength");

                Intent intent = new Intent(getActivity(), RecentExerciseDetail.class);
                // Passed as an intent extra, so ExerciseRecentEntity must be Serializable or
                // Parcelable.
                intent.putExtra("entity", mFilteredList.get(position));
                getActivity().startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onServerResponseSuccess(String tag, String result) {
        MyLogger.println("<<<< exercise Response from server is =="+result);
        try {
            ExerciseRecentEntity entity;
            Gson gson = new Gson();
            // The array is parsed first, so a response that is not a JSON array throws before the
            // cache is overwritten or the list cleared, and the cached rows stay in place.
            JSONArray jsonArray = new JSONArray(result);
            sharedData.setExerciseStrength(result);
            // Replace the cached entries with the fresh server list
            exerciseArrayList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                entity = gson.fromJson(jsonArray.getString(i), ExerciseRecentEntity.class);
                exerciseArrayList.add(entity);
            }
            System.out.println("<<<< exercise fragment parsed list is : "+exerciseArrayList.toString());
            listAdapter.setData(exerciseArrayList);
        } catch (Exception e) {

            MyLogger.println("<<<< exercise All Events Error on parsing here==="+e.getMessage());
            e.printStackTrace();
        }

    }

    @Override
    public void onServerResponseError(String tag, String error) {
        // Errors are only logged, and the list keeps whatever the cache supplied.
        System.out.println("<<<< Response from server is exception == "+error);
    }
}

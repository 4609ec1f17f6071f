/*
 * Lists cardio exercises in a ListView, opening ExerciseAdd for the tapped one. The list comes
 * from a cached response string when one exists, or else from a server request. Either JSON string
 * goes through ParseExerciseData, which parses it off the main thread into exerciseArrayList. It
 * then hands the result to the adapter and toggles the no-data label.
 */
package com.fenririx.exercise;

import android.content.Intent;
import android.os.AsyncTask;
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
import com.google.gson.reflect.TypeToken;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.ExerciseDetail;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

import org.json.JSONObject;

public class ExerciseAllFragment extends Fragment implements IResponseUpdater {
    View view;
    ListView search_listView;
    TextView noDataSearch;
    VolleyClient client;
    CacheSharedData cacheSharedData;
    ArrayList<ExerciseDetail> exerciseArrayList;
    SearchExerciseListAdapter listAdapter;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.exercise_fragment, container, false);
        search_listView = (ListView) view.findViewById(R.id.food_searchList);
        noDataSearch = (TextView)view.findViewById(R.id.tv_searchList_nodata);

        cacheSharedData = new CacheSharedData(getActivity());
        client=new VolleyClient(getActivity(),this);
        exerciseArrayList=new ArrayList<>();
        listAdapter = new SearchExerciseListAdapter(getActivity(), exerciseArrayList);
        search_listView.setAdapter(listAdapter);
        // Called after the adapter is set, so the parse task always has an adapter to fill.
        getFoodList();
        search_listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                TelvevelAnalytics.LogEvent(getActivity(),"Dashboard","Exercise","Cardio");
                // Uses the adapter's filtered list so that position i matches the row the user
                // sees.
                SearchExerciseListAdapter searchAdapter = (SearchExerciseListAdapter) search_listView.getAdapter();
                ArrayList<ExerciseDetail> exerciseDetails=searchAdapter.getFilteredExercise();
                System.out.println("<<<< click of exercise all list : ");
                Intent intent=new Intent(getActivity(),ExerciseAdd.class);
                intent.putExtra("fromwhere","exerciseAll");
                intent.putExtra("exercise",exerciseDetails.get(i));
                // Started through the host activity, so the result with request code 101 goes to
                // the activity rather than this fragment.
                getActivity().startActivityForResult(intent, 101);
            }
        });
        return view;
    }
    private void getFoodList() {
        String exerciseData = cacheSharedData.getExerciseAllResponse();
        // "NA" marks that nothing is cached, which leads to the server request.
        if (!exerciseData.equalsIgnoreCase("NA")){
            new ParseExerciseData().execute(exerciseData);
        }else {
            // The request asks for the default search term from index 0 with the user's weight.
            // Its reply arrives in onServerResponseSuccess under the tag "AllExercise".
            client.makeRequest("https://srv.fitness-tracker.example/api/v3.0/getCardioExercise", getExerciseRequestParam("migidefault"), "AllExercise", false, VolleyClient.PromptTypes.None, AppConstants.LABEL_NONE);
        }
    }

    private String getExerciseRequestParam(String search) {
        String result = "";
        try{
            JSONObject _job = new JSONObject();
            _job.put("search",search);
            _job.put("index",0);
            _job.put("weight",UserDetailEntity.getWeight());
            result = _job.toString();
        }catch (Exception e){
            MyLogger.println("Exception in getexercise request param = "+e.getMessage());
        }
        return result;
    }

    @Override
    public void onServerResponseSuccess(String tag, String message) throws Exception {
        // Only replies tagged "AllExercise" are parsed. The reply is not written to the cache
        // here.
        if (tag.equalsIgnoreCase("AllExercise")){
            if (message != null){
                new ParseExerciseData().execute(message);
            }
        }
    }

    @Override
    public void onServerResponseError(String erroCode, String errorMessage) {

    }
    class ParseExerciseData extends AsyncTask<String,Void,Void> {

        @Override
        protected Void doInBackground(String... params) {
            Gson gson = new Gson();
            if (exerciseArrayList != null){
                exerciseArrayList.clear();
            }
            // Gson returns null for empty input, and the next line swaps that for an empty list so
            // onPostExecute can call size().
            exerciseArrayList = gson.fromJson(params[0], new TypeToken<ArrayList<ExerciseDetail>>() {}.getType());
            if (exerciseArrayList == null) exerciseArrayList = new ArrayList<>();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // An empty result shows the no-data label but still makes the list visible.
            if (exerciseArrayList.size() >0){
                noDataSearch.setVisibility(View.GONE);
            }else{
                noDataSearch.setVisibility(View.VISIBLE);
            }
            ExerciseAllFragment.this.search_listView.setVisibility(View.VISIBLE);
            listAdapter.setData(exerciseArrayList);
            // Sets a static flag on VolleyClient once the list is shown, whether it came from the
            // cache or the server.
            VolleyClient.isTimer = true;
        }
    }
}

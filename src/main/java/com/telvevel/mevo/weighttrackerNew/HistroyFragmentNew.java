/*
 * Fragment version of the history list. It inflates its layout, wires an initially empty
 * HistoryAdapter to the ListView, and fills the adapter on each resume. onCreateView runs before
 * onResume, so the views, DAO and adapter already exist when onResume uses them.
 */
package com.telvevel.mevo.weighttrackerNew;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.WtDaoImpl;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

public class HistroyFragmentNew extends Fragment {

    ListView listView;
    ArrayList<HistoryEntity> historyList;
    WtDaoImpl wtDB;
    HistoryAdapter adapter;
    LinearLayout noEntry;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_histroy_fragment_new, container, false);
        initView(view);
        return view;
    }

    private void initView(View v) {
        wtDB = new WtDaoImpl(getActivity());
        noEntry = (LinearLayout) v.findViewById(R.id.tv_noentry);
        historyList = wtDB.getAllWeightTrackerNew();
        MyLogger.println("WeightTracker Compare size = " + historyList.size());
        listView = (ListView) v.findViewById(R.id.listView);
        adapter = new HistoryAdapter(getActivity());



        listView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloaded on every resume so new entries show after the user returns; the empty-state
        // layout and the list are swapped on each reload, not just once.
        historyList = wtDB.getAllWeightTrackerNew();

        if(historyList.size()<1){
            listView.setVisibility(View.GONE);
            noEntry.setVisibility(View.VISIBLE);
        }else{
            listView.setVisibility(View.VISIBLE);
            noEntry.setVisibility(View.GONE);
        }


        MyLogger.println("<<<< History fragment refreshing 01 : " + historyList.size());
        // setData copies the rows, so historyList stays this fragment's own reference, separate
        // from the adapter's list.
        adapter.setData(historyList);

    }

}

/*
 * Full-screen activity that lists saved weight-tracker history entries from WtDaoImpl through a
 * HistoryAdapter, with a back icon that closes it. initView builds the views and decides once
 * whether to show the list or the no-entry text. onResume then reloads all entries from the
 * database and pushes them into the adapter, which starts empty.
 */
package com.telvevel.mevo.weighttrackerNew;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.WtDaoImpl;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

public class History extends Activity {

	ImageView back;
	ListView listView;
	ArrayList<HistoryEntity> historyList;
	WtDaoImpl wtDB;
	HistoryAdapter adapter;
	TextView noEntry;

	@SuppressLint("ResourceAsColor")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wt_history);
		Utils.setstatusBarColor(R.color.wt_header_status, this);
		initView();
	}

	private void initView() {
		wtDB = new WtDaoImpl(this);
		noEntry = (TextView) findViewById(R.id.tv_noentry);
		historyList = new ArrayList<HistoryEntity>();
		historyList = wtDB.getAllWeightTrackerNew();
		MyLogger.println("WeightTracker Compare size = "
				+ historyList.size());
		back = (ImageView) findViewById(R.id.iv_history_back);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new HistoryAdapter(History.this);
		
		// Visibility is chosen from this first load only; onResume later refreshes the rows
		// without changing it.
		if(historyList.size()<1){
			listView.setVisibility(View.GONE);
			noEntry.setVisibility(View.VISIBLE);
		}else{

			listView.setVisibility(View.VISIBLE);
			noEntry.setVisibility(View.GONE);
		}

		listView.setAdapter(adapter);
		back.setOnClickListener(mClick);
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		MyLogger.println("<<<< History fragment refreshing 00 : "+historyList.size());
		historyList.clear();
		// Reloaded on every resume so entries saved elsewhere appear when the user returns;
		// setData copies them into the adapter's own list.
		historyList = wtDB.getAllWeightTrackerNew();
		MyLogger.println("<<<< History fragment refreshing 01 : "+historyList.size());
		adapter.setData(historyList);
	
	}

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			// Only the back icon uses this listener, so clicks from any other id do nothing.
			if (v.getId() == back.getId()) {
				finish();
			}

		}
	};

}

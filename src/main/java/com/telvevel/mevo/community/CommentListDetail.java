/*
 * Shows a list of entries for one post, loaded from the server and displayed through
 * LikeListAdapter. initView reads the post id from the intent, posts it with type "comment" and
 * shows a fetching prompt. The reply comes back through onServerResponseSuccess, which parses it
 * into LikePostEntity objects, rebuilds the adapter and reattaches it to the list. The action-bar
 * back, the back image and the hardware back key all set RESULT_OK before finishing.
 */
package com.telvevel.mevo.community;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.LikePostEntity;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CommentListDetail extends AppCompatActivity implements ActionBarClicks, IResponseUpdater {
	ListView listView;
	/**
	 * These static fields are set in initView and set to null in onDestroy.
	 */
	static VolleyClient client;
	ImageView back;
	ShadowActionBar actionBar;
	ArrayList<LikePostEntity> entity = new ArrayList<LikePostEntity>();
	/**
	 * This is public static, so other classes can read it; it holds the id read by the most
	 * recently created screen.
	 */
	public static long postId = 0;
	LikeListAdapter adapter;
	static TextView name;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.like_list);
		Utils.setstatusBarColor(R.color.dashboard_header_status, this);
		actionBar = new ShadowActionBar(this, this,getResources().getString(R.string.comment), false, false, false, false);
		initView();
	}

	private void initView() {
		name = (TextView) findViewById(R.id.tv_name);
		client=new VolleyClient(this, this);
		back=(ImageView) findViewById(R.id.iv_back);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new LikeListAdapter(CommentListDetail.this, entity);
		listView.setAdapter(adapter);
		// The id is read with getIntExtra, so it must be passed as an int; if it is missing, 0 is
		// used and still sent.
		postId=getIntent().getIntExtra("id", 0);
		MyLogger.println("Get post id == "+postId);
		JSONObject object = new JSONObject();
		try {
			object.put("id", postId);
			object.put("type","comment");
		} catch (Exception e) {

		}

		// The request shows a circle prompt with the fetching label; its reply arrives in
		// onServerResponseSuccess.
		client.makeRequest("https://api.forum.example/api/v3.0/getFeedLikes",  object.toString(), "NA", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
		back.setOnClickListener(mClick);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		name = null;
		client = null;
	}

	@Override
	public void onBackClick() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onBackHeadClick() {
		
	}

	@Override
	public void onCrossIconClick() {

	}

	@Override
	public void onPremiumClick() {

	}

	@Override
	public void onSearchClick() {

	}

	@Override
	public void onFilterClick() {

	}

	
	@Override
	public void onServerResponseSuccess(String requestTag, String response) {
		MyLogger.println("Response from server == "+response);
		// A reply containing "No data found" only shows a toast, and the current list stays as it
		// is.
		if (response.contains("No data found")) {
			Utils.showToast(this, getResources().getString(R.string.no_record_toast));
		} 
		else {
			initData(response);
			// initData replaces the adapter field with a new instance, so the list must be pointed
			// at it again before notifying.
			listView.setAdapter(adapter);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onServerResponseError(String requestTag, String response) {
	}

	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == back.getId()) {
				setResult(RESULT_OK);
				finish();
			}

		}
	};

	private void initData(String response) {
		try {
			JSONArray array = new JSONArray(response);
			Gson gson = new Gson();
			// The shared list is cleared first so a repeated reply replaces the entries instead of
			// appending to them.
			if (entity != null) {
				entity.clear();
			}

			for (int i = 0; i < array.length(); i++) {
				JSONObject obj = array.getJSONObject(i);
				LikePostEntity mEntity = gson.fromJson(obj.toString(), LikePostEntity.class);
				
				entity.add(mEntity);
			}
			// The new adapter wraps the same list object that the old one used.
			adapter = new LikeListAdapter(CommentListDetail.this, entity);

		} catch (JSONException e) {
			e.printStackTrace();
			MyLogger.println("Error on parsings json 1234=  " + e.getMessage());
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key ends the screen with RESULT_OK.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}

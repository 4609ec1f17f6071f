/*
 * Activity that lists either the users a given email follows or that user's followers, chosen by
 * the "from" extra, and loads the list from the matching server endpoint into a FollowingAdapter.
 * The mode and email live in static fields, alongside the client and title view, so the adapter
 * and the static refreshData can reach them. Server results arrive in onServerResponseSuccess,
 * which parses the JSON array into FollowingEntity objects and rebinds the list. Both the back
 * arrow and the back key finish with RESULT_OK.
 */
package com.telvevel.mevo.community;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class FollowingList extends Activity implements IResponseUpdater {
	ImageView back;
	ListView listView;
	FollowingAdapter adapter;
	/**
	 * Shared with every adapter built here, because initData clears and refills this same list
	 * object.
	 */
	ArrayList<FollowingEntity> entity = new ArrayList<FollowingEntity>();
	/**
	 * Static so refreshData can send requests without an instance. A null value makes refreshData
	 * do nothing.
	 */
	static VolleyClient client;
	public static String from = "", email = "";
	static TextView name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.following_list);
		initView();

	}

	@Override
	protected void onDestroy() {
		// Clears the statics only if they still belong to this activity. A newer instance would
		// have replaced name with its own view in initView, and that instance's client must
		// survive.
		if (name == findViewById(R.id.tv_name)) {
			name = null;
			client = null;
		}
		super.onDestroy();
	}

	private void initView() {
		name = (TextView) findViewById(R.id.tv_name);
		client = new VolleyClient(this, this);
		back = (ImageView) findViewById(R.id.iv_back);
		listView = (ListView) findViewById(R.id.listView);
		adapter = new FollowingAdapter(this, entity);
		listView.setAdapter(adapter);

		// Precondition: the launching intent must carry "from" and "email" extras, or getExtras()
		// or from is null and this throws. Any other "from" value sends no request and leaves the
		// title unset.
		from = getIntent().getExtras().getString("from");
		email = getIntent().getExtras().getString("email");
		if (from.equalsIgnoreCase("following")) {
			client.makeRequest("https://srv.app.example/api/v3.0/getMyFollowingList",
					Utils.getSingleKeyJson("email", email), "NA", false,
					VolleyClient.PromptTypes.CircleWithMesz,
					AppConstants.LABEL_FETCHING);

			name.setText(getResources().getString(R.string.following));
		} else if (from.equalsIgnoreCase("follower")) {
			client.makeRequest("https://srv.app.example/api/v3.0/getMyFollowersList",
					Utils.getSingleKeyJson("email", email), "NA", false,
					VolleyClient.PromptTypes.CircleWithMesz,
					AppConstants.LABEL_FETCHING);
			name.setText(getResources().getString(R.string.followers));
		}
		back.setOnClickListener(mClick);
	}

	OnClickListener mClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (v.getId() == back.getId()) {
				setResult(RESULT_OK);
				finish();

			}
		}
	};

	@Override
	public void onServerResponseError(String url, String serverRespones) {
	}

	@Override
	public void onServerResponseSuccess(String url, String serverRespones) {
		MyLogger.println("Response from server == " + serverRespones);
		// A body containing "No data found" only shows a toast, and the current list stays as it
		// was.
		if (serverRespones.contains("No data found")) {
			Utils.showToast(this,
					getResources().getString(R.string.no_record_toast));
		} else {
			// initData builds a fresh adapter over the refilled list, so it must be set on the
			// ListView again before being notified.
			initData(serverRespones);
			listView.setAdapter(adapter);
			if (adapter != null) {

				adapter.notifyDataSetChanged();
			}
		}
	}

	private void initData(String response) {

		try {
			JSONArray jarray = new JSONArray(response);
			Gson gson = new Gson();
			// Clears before parsing so a refresh replaces the list instead of appending to it. If
			// parsing fails partway, the list keeps the items read so far and no new adapter is
			// built.
			if (entity != null)
				entity.clear();
			for (int i = 0; i < jarray.length(); i++) {
				// Each array element is turned back into JSON text, and Gson maps it onto a
				// FollowingEntity.
				FollowingEntity en = gson.fromJson(jarray.getJSONObject(i)
						.toString(), FollowingEntity.class);
				entity.add(en);
			}
			adapter = new FollowingAdapter(this, entity);

		} catch (JSONException e) {
			e.printStackTrace();
			MyLogger.println("Error on parsings json 1234=  " + e.getMessage());
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Finishes with RESULT_OK before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_OK);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Repeats the request for the current mode using the static client, from and email. It does
	 * nothing once client is null, and sends nothing for a mode other than following or follower.
	 */
	public static void refreshData() {
		if (client == null)
			return;
		if (from.equalsIgnoreCase("following")) {
			client.makeRequest("https://srv.app.example/api/v3.0/getMyFollowingList",
					Utils.getSingleKeyJson("email", email), "NA", false,
					VolleyClient.PromptTypes.CircleWithMesz,
					AppConstants.LABEL_FETCHING);

		} else if (from.equalsIgnoreCase("follower")) {
			client.makeRequest("https://srv.app.example/api/v3.0/getMyFollowersList",
					Utils.getSingleKeyJson("email", email), "NA", false,
					VolleyClient.PromptTypes.CircleWithMesz,
					AppConstants.LABEL_FETCHING);
		}
	}
}

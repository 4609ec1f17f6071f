/*
 * Screen that lists the foods in one food group and lets the user open one in AddFood. On creation
 * it asks the server for the group's data when the network is up, or falls back to the copy cached
 * for that groupId. Either way the JSON array is parsed with Gson into dataList and handed to
 * GroupDataAdapter. Each successful response is cached under the groupId for later offline use.
 * Typing in the search field runs the adapter's filter, and emptying it restores the full list.
 */
package com.fenririx.food;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.FoodDetail;
import com.telvevel.mevo.model.FoodGroupDataEntity;
import com.telvevel.mevo.recipies.FlipListener;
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

public class GroupData extends AppCompatActivity implements IResponseUpdater,
		ActionBarClicks {

	/**
	 * Set to this activity in onCreate and reset to null in onDestroy.
	 */
	public static GroupData instance;

	ListView listView;
	VolleyClient client;
	ShadowActionBar actionBar;
	TextView title;

	ArrayList<FoodGroupDataEntity> dataList;
	GroupDataAdapter adapter;

	/**
	 * Request body for the group query, holding groupId and index; the item click handler also
	 * reads userType from it.
	 */
	JSONObject obj;

	ImageView iv_backHead;
	ImageView search, back;

	ImageButton clear;
	ImageButton searchButton;

	InputMethodManager inputMethodManager;

	EditText searchValue;
	RelativeLayout headSearch;
	RelativeLayout headMain;

	ValueAnimator mFlipAnimator;
	RelativeLayout createFood;

	CacheSharedData mCacheSharedData;
	String groupId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.food_search_category);
		Utils.setstatusBarColor(R.color.calories_header_status, GroupData.this);
		// instance is assigned first because CacheSharedData is built from it and initView uses it
		// for the network check.
		instance = this;
		mCacheSharedData = new CacheSharedData(instance);
		initView();
		initFlipView();
	}

	private void initView() {
		client = new VolleyClient(this, this);
		dataList = new ArrayList<FoodGroupDataEntity>();

		createFood = (RelativeLayout) findViewById(R.id.rl_createFood);
		createFood.setVisibility(View.GONE);

		adapter = new GroupDataAdapter(this);
		adapter.setData(dataList);

		// groupId must be in the intent extras; with no extras at all getExtras() returns null and
		// this line throws.
		groupId = getIntent().getExtras().getString("groupId");

		try {
			obj = new JSONObject();
			obj.put("groupId", groupId);
			obj.put("index", "0");
		} catch (JSONException e) {

		}

		back = (ImageView) findViewById(R.id.iv_back);
		back.setOnClickListener(mClick);

		// With no network and no cached copy for this group, no request is made and the list stays
		// empty.
		if (Utils.isNetworkAvailable(instance)) {
			client.makeRequest(
					"http://srv.app.example/api/v3.0/getFoodGroupData",
					obj.toString(), "FoodGroup", true,
					VolleyClient.PromptTypes.CircleWithMesz,
					AppConstants.LABEL_NONE);
		} else if (mCacheSharedData.getFoodGroup(groupId) != null) {
			// offline: show the cached group data
			initData(mCacheSharedData.getFoodGroup(groupId));
			listView = (ListView) findViewById(R.id.listView);
			listView.setAdapter(adapter);
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
		title = (TextView) findViewById(R.id.tv_food);

		String tit = "";
		try {
			tit = getIntent().getExtras().getString("title");
		} catch (Exception e) {
		}
		// A missing title extra leaves tit as "" rather than failing, because the lookup above is
		// wrapped in a catch.
		actionBar = new ShadowActionBar(this, this, tit, true, false, false, false);

		listView = (ListView) findViewById(R.id.listView);
		listView.setAdapter(adapter);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				AddFood.clickedOption = FoodSearchNew.SecondaryOption.Mevo;
				Intent detail = new Intent(GroupData.this, AddFood.class);
				detail.putExtra("from", "GroupData");
				// Positions are looked up in getFilteredData, the list the rows currently show, so
				// a click during a search opens the matching item and not the one at that index in
				// the full list.
				FoodGroupDataEntity fgData = adapter.getFilteredData().get(position);
				FoodDetail dt = new FoodDetail();
				dt.setFoodName(fgData.getFood());
				dt.setFoodType("Mevo");
				dt.setFoodId(fgData.getId());
				// optInt returns 0 when obj has no userType key; this class only puts groupId and
				// index into it.
				dt.setType(obj.optInt("userType"));
				// AddFood reads its food and option from static fields, so both are set before
				// startActivity.
				AddFood.foodDetail = dt;
				startActivity(detail);
			}
		});
	}

	@Override
	public void onServerResponseSuccess(String from, String error) {
		MyLogger.println("Response from server == "+error);
		mCacheSharedData.setFoodGroupData(groupId, error);
		initData(error);
		listView.setAdapter(adapter);
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onServerResponseError(String from, String error) {

	}

	/**
	 * Expects a JSON array of objects, each mapped by Gson to a FoodGroupDataEntity. dataList is
	 * cleared first so a repeat response replaces the rows instead of appending. A JSONException
	 * is logged and leaves dataList holding whatever was added before it, and setData ignores an
	 * empty list, so an empty array keeps the adapter's previous rows.
	 */
	private void initData(String response) {
		try {
			MyLogger.println("<<<< group data 0000 : "+response);
			JSONArray array = new JSONArray(response);
			Gson gson = new Gson();
			if (dataList != null) {
				dataList.clear();
			}
			for(int i = 0;i < array.length();i++) {
				// This local obj hides the request field of the same name; the field is not
				// changed.
				JSONObject obj = array.getJSONObject(i);
				String jsonStr = obj.toString();
				FoodGroupDataEntity entity = gson.fromJson(jsonStr, FoodGroupDataEntity.class);
				dataList.add(entity);
			}
			adapter.setData(dataList);
		} catch (JSONException e) {
			e.printStackTrace();
			MyLogger.println("Error on parsings json 1234=  "+e.getMessage());
		}
	}

	/**
	 * Ids are compared against clear, searchButton, iv_backHead and search on every click, so
	 * those fields must already be assigned, which initFlipView does during onCreate; the search
	 * button hides the keyboard.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			int id = v.getId();
			if (id == back.getId() || id == clear.getId()) {

			} else if (id == searchButton.getId()) {
				hideKeyboardOnSearchClick();
			} else if (v.getId() == iv_backHead.getId()) {

			} else if (v.getId() == search.getId()) {

			}

		}
	};

	/**
	 * Finds the search header views, routes their clicks to mClick and attaches a watcher that
	 * filters the adapter as the text changes.
	 */
	private void initFlipView() {

		searchValue = (EditText) findViewById(R.id.edit_recipeName);
		headSearch = (RelativeLayout) findViewById(R.id.rl_headSearchLayout);
		headMain = (RelativeLayout) findViewById(R.id.ln_header);
		search = (ImageView) findViewById(R.id.iv_search);
		clear = (ImageButton) findViewById(R.id.iv_cross_icon);
		searchButton = (ImageButton) findViewById(R.id.iv_search_icon);
		iv_backHead = (ImageView) findViewById(R.id.iv_backHead);

		clear.setOnClickListener(mClick);
		searchButton.setOnClickListener(mClick);

		iv_backHead.setOnClickListener(mClick);
		search.setOnClickListener(mClick);
		inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		searchValue.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (s.length() <= 0) {

				}
				// Emptying the field shows the full dataList again; no filter runs for empty text.
				if (s.length() == 0) {

					adapter.setData(dataList);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {


			}

			@Override
			public void afterTextChanged(Editable s) {
				// Filtering searches the whole list the adapter was given, so deleting characters
				// widens the results again.
				if (s.length() > 0) {
					adapter.getFilter().filter(s);
				}
			}
		});
	}

	/**
	 * Each call builds a fresh animator running from 0 to 1 that FlipListener uses to turn from
	 * the main header to the search header; showheadLayoutFlip turns the other way.
	 */
	private void showSearchLayoutFlip() {
		mFlipAnimator = ValueAnimator.ofFloat(0f, 1f);
		mFlipAnimator.addUpdateListener(new FlipListener(headMain, headSearch));
		mFlipAnimator.start();
	}

	private void showheadLayoutFlip() {
		mFlipAnimator = ValueAnimator.ofFloat(0f, 1f);
		mFlipAnimator.addUpdateListener(new FlipListener(headSearch, headMain));
		mFlipAnimator.start();
	}

	private void hideKeyboardOnSearchClick() {
		inputMethodManager.hideSoftInputFromWindow(
				searchValue.getWindowToken(), 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clearing the static reference keeps it from holding on to the destroyed activity.
		instance = null;
	}

	@Override
	public void onPremiumClick() {

	}

	@Override
	public void onBackClick() {
		finish();
	}

	@Override
	public void onFilterClick() {

	}

	/**
	 * Forces the soft keyboard open and moves focus to the search field so typing goes straight
	 * into it.
	 */
	@Override
	public void onSearchClick() {
		((InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
		searchValue.requestFocus();
	}

	@Override
	public void onBackHeadClick() {
		Utils.hideKeyboard(this);
		// Clearing the text fires the watcher, whose empty-text branch restores the full list; the
		// length check avoids a change event when the field is already empty.
		if (searchValue.getText().toString().length() != 0)
			searchValue.setText("");
	}

	@Override
	public void onCrossIconClick() {
		// Same clearing as onBackHeadClick, but the keyboard stays as it is.
		if (searchValue.getText().toString().length() != 0)
			searchValue.setText("");
	}


}

/*
 * Shows the list of community forums and opens a forum when a row is tapped. The data comes from
 * CacheSharedData, or from the getAllForum request, tagged "ForumList", when the cache is null or
 * "NA". initForumData parses the JSON array into CommunityForumEntity objects and keeps them in
 * allForumList. It also builds a parallel list of CommunityCategory rows for the adapter. A tap
 * reads id, type and title from allForumList at the tapped position, so both lists must keep the
 * same order.
 */
package com.telvevel.mevo.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.CommunityForumEntity;
import com.telvevel.mevo.model.UserDetailEntity;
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

public class CommunityListActivity extends AppCompatActivity implements ActionBarClicks, IResponseUpdater {

	ListView community_categories;
	/**
	 * This is public static and is replaced with a new empty list on every onCreate.
	 */
	public static ArrayList<CommunityCategory> categoryList;
	ShadowActionBar actionBar;
	CommunityListAdapter listAdapter;
	/**
	 * The click listener indexes this list by row position, so its order has to match
	 * categoryList.
	 */
	ArrayList<CommunityForumEntity> allForumList = new ArrayList<>();
	CacheSharedData cacheData;
	VolleyClient client;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_community_list);
		Utils.setstatusBarColor(R.color.dashboard_header_status, this);
		community_categories = (ListView) findViewById(R.id.community_categories);
		actionBar = new ShadowActionBar(this, this,getResources().getString(R.string.community), false, false, false, true);
		listAdapter = new CommunityListAdapter(this);
		community_categories.setAdapter(listAdapter);
		client=new VolleyClient(this,this);
		cacheData=new CacheSharedData(CommunityListActivity.this);
		
		categoryList=new ArrayList<CommunityListActivity.CommunityCategory>();
		if(categoryList!=null){
			categoryList.clear();
		}
		
		String data=cacheData.getCommunityForum();		
		
		// A cached value of "NA" is treated the same as no cache.
		if(data==null||data.equalsIgnoreCase("NA")){
			client=new VolleyClient(CommunityListActivity.this, this);		
			String param=getForumListParam(UserDetailEntity.getInstance(CommunityListActivity.this).getEmail());		
			client.makeRequest("https://api.forum.example/api/v3.0/getAllForum", param, "ForumList",true,VolleyClient.PromptTypes.CircleWithMesz,AppConstants.LABEL_LOADING);
			
		}else{
			initForumData(data);
		}
		
		
		community_categories.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int pos, long rowId) {
				
				MyLogger.println("Community list clicked == "+allForumList.get(pos).getForumId()+"==="+allForumList.get(pos).getType()+"=="+allForumList.get(pos).getTitle());
				Intent intent=new Intent(CommunityListActivity.this,CommunityMainNew.class);
				// CommunityMainNew receives the extras "forumid", "type" and "title".
				intent.putExtra("forumid", allForumList.get(pos).getForumId());
				intent.putExtra("type", allForumList.get(pos).getType());
				intent.putExtra("title", allForumList.get(pos).getTitle());
				startActivity(intent);				
			}
		});
		

	}
	
	private String getForumListParam(String email){
		String param="";		
		JSONObject obj=new JSONObject();
		try {
			obj.put("email", email);
			param=obj.toString();
			
		} catch (JSONException e) {
			
			e.printStackTrace();
		}
		
		return param;
		
	}
	
	
	
	/**
	 * A row holder for the adapter with the title, forum id, description and image URL copied from
	 * one forum entity.
	 */
	class CommunityCategory {
		String tabtitles;
		long forumIds;
		String desc;
		String icon;

	}

	@Override
	public void onBackClick() {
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
	public void onServerResponseSuccess(String requestTag, String response) throws Exception {
		MyLogger.println("Response from server is 1234 == "+response);
		// Only the "ForumList" reply is parsed; other tags are ignored.
		if(requestTag.equalsIgnoreCase("ForumList")){
			initForumData(response);
			
		}
		
	}
	
	/**
	 * init forum list data 
	 */
	private void initForumData(String data){
		Gson gson=new Gson();
		JSONArray obj;
		try {
			obj = new JSONArray(data);
			// Each entity is added to both lists in the same pass, so if parsing stops at a bad
			// element, the two lists still line up.
			for(int i=0;i<obj.length();i++){			
				CommunityForumEntity entity=gson.fromJson(obj.getString(i), CommunityForumEntity.class);
				allForumList.add(entity);
				CommunityCategory mCategory=new CommunityCategory();
				mCategory.tabtitles=entity.getTitle();
				mCategory.forumIds=entity.getForumId();
				mCategory.desc=entity.getDescription();
				mCategory.icon=entity.getImageUrl();
				
				categoryList.add(mCategory);
				// setData is called after every element with the same growing list, so once the
				// loop ends the adapter holds every parsed row.
				listAdapter.setData(categoryList);
			}
			
		} catch (Exception e) {
			MyLogger.println("exception here in forum list = "+e.getMessage());
			e.printStackTrace();
			
		}
		
		
	}

	@Override
	public void onServerResponseError(String requestTag, String response) {
		
		
	}

}

/*
 * Hosts a two-page swipe screen with a forum fragment and a following fragment, and tab headers
 * that mirror the pager. Tab taps and page swipes both go through onTabSelect, which moves the
 * pager and restyles the headers. Landing on the second page also calls loadData(0) on the
 * following fragment. The adapter writes the fragments the manager actually attaches back into the
 * shared list and field. The back icon closes the activity, and the add icon opens ForumDetail for
 * the stored user's own profile.
 */
package com.telvevel.mevo.community;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor") public class CommunityMain extends FragmentActivity implements
		IResponseUpdater {
	VolleyClient client;
	ViewPager communityPager;
	ArrayList<Fragment> communityFragmentList;
	ForumMain forumMain;
	FollowingMain followingMain;
	RelativeLayout headerLayout;
	RelativeLayout forumTab, followingTab;
	RelativeLayout rootLayout;
	ImageView indicatorForum, indicatorFollowing;
	TextView forumText, followingText;
	ViewPagerAdapter pagerAdapter;
	ImageView back, add;

	/**
	 * One listener serves all four clickable views and dispatches by comparing view ids, so every
	 * view must be looked up in initView before any click can arrive.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if (id == forumTab.getId()) {
				onTabSelect(0);
			} else if (id == followingTab.getId()) {
				onTabSelect(1);
			} else if (id == back.getId()) {
				CommunityMain.this.finish();
			} else if (id == add.getId()) {
				onProfileClick();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.community_main);
		Utils.setstatusBarColor(R.color.community_header_status,
				CommunityMain.this);
		// initFragment has to run first because the adapter installed in initView reads
		// communityFragmentList for its count and items.
		initFragment();
		initView();
	}

	private void initFragment() {
		communityFragmentList = new ArrayList<Fragment>();
		forumMain = new ForumMain();
		followingMain = new FollowingMain();
		communityFragmentList.add(forumMain);
		communityFragmentList.add(followingMain);
	}

	private void initView() {
		client = new VolleyClient(CommunityMain.this, CommunityMain.this);
		communityPager = (ViewPager) findViewById(R.id.vp_communityAll);
		headerLayout = (RelativeLayout) findViewById(R.id.rl_communityHeaderLayout);
		back = (ImageView) findViewById(R.id.iv_previouse);
		add = (ImageView) findViewById(R.id.iv_add);
		add.setOnClickListener(mClick);
		back.setOnClickListener(mClick);
		pagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
		communityPager.setAdapter(pagerAdapter);
		forumTab = (RelativeLayout) findViewById(R.id.rl_communityLayoutForum);
		followingTab = (RelativeLayout) findViewById(R.id.rl_communityLayoutFollowing);
		rootLayout = (RelativeLayout) findViewById(R.id.rl_rootLayout);
		forumTab.setOnClickListener(mClick);
		followingTab.setOnClickListener(mClick);
		indicatorForum = (ImageView) findViewById(R.id.iv_communityForum);
		indicatorFollowing = (ImageView) findViewById(R.id.iv_communityFollowing);
		forumText = (TextView) findViewById(R.id.tv_communityForum);
		followingText = (TextView) findViewById(R.id.tv_communityFollowing);
		communityPager
				.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

					@Override
					public void onPageSelected(int position) {
						// Keeps the tab headers in step with swipes. When onTabSelect calls
						// setCurrentItem here, the pager is already on this position.
						onTabSelect(position);
						// the following tab reloads its data each time it is shown
						if(position == 1){
							// followingMain may be the instance the adapter picked up in
							// instantiateItem rather than the one built in initFragment.
							followingMain.loadData(0);
						}
					}

					@Override
					public void onPageScrolled(int arg0, float arg1, int arg2) {

					}

					@Override
					public void onPageScrollStateChanged(int arg0) {

					}

				});
	}

	class ViewPagerAdapter extends FragmentPagerAdapter {

		public ViewPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int arg0) {
			return communityFragmentList.get(arg0);
		}

		@Override
		public int getCount() {
			return communityFragmentList.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// A restored fragment manager can hand back an existing fragment without calling
			// getItem. Storing the result keeps the list and followingMain pointing at the
			// fragment that is actually displayed.
			Fragment fragment = (Fragment) super.instantiateItem(container, position);
			communityFragmentList.set(position, fragment);
			// Index 1 is the following page, matching the insertion order in initFragment.
			if (position == 1) {
				followingMain = (FollowingMain) fragment;
			}
			return fragment;
		}

	}

	private void onProfileClick() {
		MyLogger.println("<<<< changing visibility for profile layout called from comuunity main");
		// Both email extras carry the same value from UserDetailEntity, so the detail screen
		// receives the current user as both the profile owner and the follower.
		Intent intent = new Intent(CommunityMain.this, ForumDetail.class);
		intent.putExtra("from", "profile");
		intent.putExtra("email", UserDetailEntity
				.getInstance(CommunityMain.this).getEmail());
		intent.putExtra("FollowerEmail", UserDetailEntity
				.getInstance(CommunityMain.this).getEmail());
		startActivity(intent);
	}

	/**
	 * Both indicators are hidden first, then the one for the chosen position is shown, so exactly
	 * one is visible for 0 or 1. Any other value, for example 2, leaves both hidden and leaves the
	 * text colors as they were.
	 */
	private void onTabSelect(int position) {
		communityPager.setCurrentItem(position);
		indicatorForum.setVisibility(View.GONE);
		indicatorFollowing.setVisibility(View.GONE);
		switch (position) {
		case 0:
			indicatorForum.setVisibility(View.VISIBLE);
			// The selected tab's text is full white and the other is the 60 percent translucent
			// white, which gives the contrast between active and inactive tabs.
			forumText.setTextColor(getResources().getColor(R.color.white));
			followingText.setTextColor(getResources().getColor(
					R.color.white_trans_60));

			break;

		case 1:
			indicatorFollowing.setVisibility(View.VISIBLE);
			forumText.setTextColor(getResources().getColor(
					R.color.white_trans_60));
			followingText.setTextColor(getResources()
					.getColor(R.color.white));
			break;
		default:
			break;
		}
	}

	/**
	 * true makes the header visible. false uses GONE, so the header also gives up its space in the
	 * layout instead of just turning invisible.
	 */
	private void showHeaderLayout(boolean flag) {
		if (flag) {
			headerLayout.setVisibility(RelativeLayout.VISIBLE);
		} else {
			headerLayout.setVisibility(RelativeLayout.GONE);
		}
	}

	@Override
	public void onServerResponseError(String err, String data) {

	}

	@Override
	public void onServerResponseSuccess(String data, String data1) {

	}

}

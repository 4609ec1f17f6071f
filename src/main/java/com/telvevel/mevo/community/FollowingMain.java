/*
 * Fragment listing posts by the users the signed-in user follows, fetched page by page from the
 * following-posts endpoint. loadData sends the user's email and a start index. The response
 * arrives in onServerResponseSuccess, which appends the parsed posts to forumDetailList and hands
 * that list to a ForumDetailAdapter. An EndlessScrollListener calls loadData with the next index
 * when the list nears its end, showing a progress layout until a response or error hides it. The
 * fragment also prepares fade animations for a follow button and a rotate animation for a circular
 * menu image.
 */
package com.telvevel.mevo.community;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.CommunityForumEntityNew;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowingMain extends Fragment implements IResponseUpdater {
	/**
	 * Static so it can be set before this fragment is created. Here it is only logged.
	 */
	public static long forumId;
	private final static int[] ITEM_DRAWABLES = { R.drawable.like,
			R.drawable.like, R.drawable.like, R.drawable.like };
	ListView forumList;
	LinearLayout profileLayout, progressLayout;
	ImageView circularArcMenu;
	Button follow;
	Animation fadeIn, fadeOut;
	boolean isFollowVisible = false;
	String from = "";
	VolleyClient client;
	/**
	 * Accumulates the pages loaded so far. loadData clears it only for an index that is not past
	 * its current size.
	 */
	ArrayList<CommunityForumEntityNew> forumDetailList;
	ForumDetailAdapter forumDetailAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.community_following, container,
				false);
		initView(v);
		return v;
	}

	private void initView(View v) {
		MyLogger.println("Forum id is ===" + forumId);
		forumDetailList = new ArrayList<CommunityForumEntityNew>();
		client = new VolleyClient(getActivity(), this);
		progressLayout = (LinearLayout) v.findViewById(R.id.pbLayout);
		profileLayout = (LinearLayout) v
				.findViewById(R.id.ln_profileDetailLayout);
		profileLayout.setVisibility(View.GONE);
		follow = (Button) v.findViewById(R.id.btn_followUnfollow);
		forumList = (ListView) v.findViewById(R.id.lv_forumList);
		forumList.setOnScrollListener(new EndlessScrollListener());
		forumDetailAdapter = new ForumDetailAdapter(this, forumList);
		forumList.setAdapter(forumDetailAdapter);
		circularArcMenu = (ImageView) v.findViewById(R.id.iv_circularMenu);
		circularArcMenu.setOnClickListener(mClick);
		circularArcMenu.setVisibility(View.GONE);

		initValues();
	}

	/**
	 * Clears the list when index is at most its size, as for a reload such as loadData(0). A
	 * scroll-driven call like loadData(11) with 10 posts loaded keeps them, and the response is
	 * appended. Without a client, only the clear and rebind happen.
	 */
	public void loadData(final int index) {
		if (forumDetailList != null && index <= forumDetailList.size())
			forumDetailList.clear();
		// Rebinds before the request is sent, so a reload shows an empty list while the request is
		// pending.
		forumDetailAdapter.setData(forumDetailList);
		if (client != null) {

			client.makeRequest("https://srv.app.example/api/v3.0/getMyFollowingPost",
					getForumDetailParams(UserDetailEntity.getInstance(
							getActivity()).getEmail(), index), "ForumDetail",
					true, VolleyClient.PromptTypes.CircleWithMesz,
					AppConstants.LABEL_FETCHING);
		}
	}

	OnClickListener mClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Each click on the profile layout flips isFollowVisible and fades the follow button
			// in or out to match.
			if (v.getId() == profileLayout.getId()) {
				isFollowVisible = !isFollowVisible;
				if (isFollowVisible) {
					follow.startAnimation(fadeIn);
					follow.setVisibility(View.VISIBLE);
				} else {
					follow.startAnimation(fadeOut);
					follow.setVisibility(View.GONE);
				}
			} else if (v.getId() == circularArcMenu.getId()) {

			}
		}
	};

	/**
	 * Must run before mClick can toggle the follow button, since that toggle starts these
	 * animations.
	 */
	private void initValues() {
		fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_in);
		fadeOut = AnimationUtils.loadAnimation(getActivity(),
				R.anim.abc_fade_out);

	}

	/**
	 * Opening passes false to createHintSwitchAnimation, which rotates from 0 to 45 degrees, and
	 * disables the list. Closing passes true, which rotates from 45 back to 0, and re-enables the
	 * list.
	 */
	private void onMenuOpened(boolean isOpen) {
		if (isOpen) {

			circularArcMenu
					.startAnimation(createHintSwitchAnimation(isOpen ? false
							: true));
			forumList.setEnabled(false);

		} else {

			circularArcMenu
					.startAnimation(createHintSwitchAnimation(isOpen ? false
							: true));
			forumList.setEnabled(true);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {

				}
			}, 300);
		}
	}

	/**
	 * Rotates about the view's centre over 100 ms. setFillAfter keeps the end angle, so the icon
	 * stays turned after the animation.
	 */
	private static Animation createHintSwitchAnimation(boolean isOpen) {
		Animation hint;
		hint = new RotateAnimation(isOpen ? 45.0f : 0.0f, isOpen ? 0.0f : 45.0f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		hint.setStartOffset(0);
		hint.setDuration(100);
		hint.setInterpolator(new DecelerateInterpolator());
		hint.setFillAfter(true);
		return hint;
	}

	@Override
	public void onServerResponseSuccess(String url, String serverRespones) {
		MyLogger.println("Forum Detail Server rEsponse==" + serverRespones);
		// The progress layout is hidden on every successful response, including those with other
		// labels.
		progressLayout.setVisibility(View.GONE);
		if (url.equalsIgnoreCase("ForumDetail")) {
			// The no-follows message only adds a toast. Parsing is still tried afterwards, and a
			// body that is not a JSON array ends in the catch below.
			if (serverRespones.contains("You are not following anyone.")) {
				Utils.showToast(getActivity(),
						getResources().getString(R.string.following_not));
			}

			try {

				Gson gson = new Gson();
				JSONArray jarray;
				jarray = new JSONArray(serverRespones);
				for (int i = 0; i < jarray.length(); i++) {
					// getString(i) gives each object's JSON text, which Gson maps onto
					// CommunityForumEntityNew. Posts are appended to whatever is already loaded.
					CommunityForumEntityNew cfen = gson.fromJson(
							jarray.getString(i), CommunityForumEntityNew.class);

					forumDetailList.add(cfen);
				}
				forumDetailAdapter.setData(forumDetailList);

			} catch (Exception e) {

				// Any failure, even one bad element, stops parsing. Posts added before it stay in
				// the list, but setData is skipped.
				MyLogger.println("Error on parsing here===" + e.getMessage());
				e.printStackTrace();
			}

		}
	}

	@Override
	public void onServerResponseError(String url, String serverRespones) {
		// Only hides the progress layout. The scroll listener's loading flag stays set, so no
		// further page is requested until the item count grows.
		progressLayout.setVisibility(View.GONE);
	}

	/**
	 * Request body such as {"email":me,"index":11}, or an empty string on JSONException.
	 */
	private String getForumDetailParams(String email, int index) {
		String url = "";
		JSONObject json = new JSONObject();
		try {
			json.put("email", email);
			json.put("index", index);
			url = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Requests more posts when the list is scrolled near its end. loading starts true and is
	 * cleared only once totalItemCount rises above previousTotal. That allows one load at a time
	 * and means an empty list never triggers a load.
	 */
	public class EndlessScrollListener implements OnScrollListener {
		// The minimum amount of items to have below your current scroll
		// position
		// before loading more.
		private int visibleThreshold = 5;
		// The current offset index of data you have loaded
		private int currentPage = 0;
		// The total number of items in the dataset after the last load
		private int previousTotal = 0;
		// True if we are still waiting for the last set of data to load.
		private boolean loading = true;

		public EndlessScrollListener() {
		}

		public EndlessScrollListener(int visibleThreshold) {
			this.visibleThreshold = visibleThreshold;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			if (loading) {
				// A larger count means the last page arrived: remember the new total and count one
				// more page.
				if (totalItemCount > previousTotal) {
					loading = false;
					previousTotal = totalItemCount;
					currentPage++;
				}
			}
			// Example with a threshold of 5: 20 items, 8 visible and first visible 8 give 20-8=12,
			// which is at most 8+5=13, so a load starts with index 21. If that page adds nothing,
			// the count never grows and loading stays true.
			if (!loading
					&& (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {

				MyLogger.println("1234Load new item required " + totalItemCount);
				progressLayout.setVisibility(View.VISIBLE);

				loadData(totalItemCount + 1);
				loading = true;

			}
		}

		public int getCurrentPage() {
			return currentPage;
		}
	}

	/**
	 * Returns 0 before the adapter exists, and otherwise the adapter's count.
	 */
	public int getCurrentAdaptorSize() {
		if (forumDetailAdapter == null) {
			return 0;
		} else
			return forumDetailAdapter.getCount();
	}
}

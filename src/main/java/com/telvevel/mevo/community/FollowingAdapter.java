/*
 * Binds a list of users to rows with an avatar, a name and a follow/unfollow button, and sends
 * follow-state changes to the server through a VolleyClient whose callbacks come back to this
 * adapter. The row mode comes from the static FollowingList.from. In "follower" mode the button
 * follows each entity's status: "F" shows FOLLOW and "U" shows UNFOLLOW. In any other mode a tap
 * is always an unfollow. A tap records its row in pendingPosition, and the success callback uses
 * that index to flip the entity's status before redrawing through setData.
 */
package com.telvevel.mevo.community;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowingAdapter extends BaseAdapter implements IResponseUpdater {
	private Activity _context;
	VolleyClient client;
	LayoutInflater inflater;
	ImageLoader imageLoader;
	/**
	 * Holder of the row most recently bound by getView. The success callback restyles this
	 * holder's button, and setData then rebinds the visible rows from the entity statuses.
	 */
	ViewHolder holder = null;
	/**
	 * Index of the row whose button was last tapped. It is set before the request is sent because
	 * the response handler has no other way to know which row the answer belongs to.
	 */
	int pendingPosition;
	ArrayList<FollowingEntity> list = new ArrayList<FollowingEntity>();

	public FollowingAdapter(Activity context, ArrayList<FollowingEntity> list) {
		this._context = context;
		this.inflater = context.getLayoutInflater();
		// Keeps the caller's list itself, not a copy of it, so setStatus calls made here also show
		// in the owner's list.
		this.list = list;
		this.imageLoader = new ImageLoader(context);

		// The adapter registers itself as the response listener, so the results of the
		// follow/unfollow requests arrive in onServerResponseSuccess.
		client = new VolleyClient(_context, this);

	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		holder = null;
		// View-holder reuse: a row is inflated and its child views cached in its tag only when
		// convertView is null. Recycled rows reuse the cached holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.following_list_main, parent,
					false);
			holder.image = (ImageView) convertView
					.findViewById(R.id.circular_image);
			holder.name = (TextView) convertView.findViewById(R.id.tv_name);
			holder.unfollow = (TextView) convertView
					.findViewById(R.id.tv_unfollow);
			holder.clickLayout = (LinearLayout) convertView.findViewById(R.id.ln_clickLayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.name.setText(list.get(position).getUserName());
		// The row position is stored as the tag so the profile-click listener can recover which
		// entity was tapped.
		holder.clickLayout.setTag(position);

		// Any exception from image loading is printed and ignored, so the name and button are
		// still bound.
		try {
			holder.image.setTag(list.get(position).getUserImage());
			imageLoader.DisplayImage(list.get(position).getUserImage(),
					_context, holder.image, "NA");
		} catch (Exception e) {

			e.printStackTrace();
		}
		// Only in follower mode is the button restyled from the status. A status other than F or U
		// leaves the button as it was.
		if (FollowingList.from.equalsIgnoreCase("follower")) {
			if (list.get(position).getStatus().equalsIgnoreCase("F")) { // follow.
				holder.unfollow.setText("FOLLOW");
				holder.unfollow.setBackgroundColor(_context.getResources()
						.getColor(R.color.greenbar));

			} else if (list.get(position).getStatus().equalsIgnoreCase("U")) { // unfollow.

				holder.unfollow.setText("UNFOLLOW");
				holder.unfollow.setBackgroundColor(_context.getResources()
						.getColor(R.color.exercise_header));

			}
		}

		/* profile Click */
		holder.clickLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Parses the tag set above back into an int. For example, tag 3 opens the profile
				// for list.get(3).
				int pos = Integer.parseInt(v.getTag().toString());
				FollowingEntity entity = list.get(pos);
				Intent intent = new Intent(_context,ProfileActivity.class);
				intent.putExtra("from","profile");
				// Passes both the signed-in user's email and the tapped user's email to the
				// profile screen.
				intent.putExtra("email",UserDetailEntity.getInstance(_context).getEmail());
				intent.putExtra("FollowerEmail",entity.getUserEmail());
				intent.putExtra("title","");
				intent.putExtra("image",entity.getUserImage());
				_context.startActivity(intent);
				CommunityMainNew.shouldRefreshView = true;
			}
		});

		holder.unfollow.setTag(position);
		holder.unfollow.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				pendingPosition = position;

				// Sends the row's current status as the requested one. A row showing FOLLOW
				// (status F) posts status F with label "Follow". A row showing UNFOLLOW posts U
				// with label "UnFollow".
				if (FollowingList.from.equalsIgnoreCase("follower")) {
					if (list.get(position).getStatus()
							.equalsIgnoreCase("F")) { // follow.

						makeRequest("https://srv.app.example/api/v3.0/updateFollowStatus",
								getFollowUnFollowParams(
										UserDetailEntity.getInstance(_context)
												.getEmail(),
										list.get(position).getUserEmail(), "F"),
								"Follow", true);

					} else if (list.get(position).getStatus()
							.equalsIgnoreCase("U")) { // unfollow.

						makeRequest("https://srv.app.example/api/v3.0/updateFollowStatus",
								getFollowUnFollowParams(
										UserDetailEntity.getInstance(_context)
												.getEmail(),
										list.get(position).getUserEmail(), "U"),
								"UnFollow", true);
					}

				} else {
					// Outside follower mode, every tap sends an unfollow request with status U.
					makeRequest("https://srv.app.example/api/v3.0/updateFollowStatus",
							getFollowUnFollowParams(UserDetailEntity
									.getInstance(_context).getEmail(), list
									.get(position).getUserEmail(), "U"),
							"UnFollow", true);
				}
				
			}
		});

		return convertView;
	}

	@Override
	public void onServerResponseError(String url, String serverRespones) {
	}

	@Override
	public void onServerResponseSuccess(String url, String serverRespones) {
		MyLogger.println("Response from server is == " + serverRespones);
		// The url argument is compared against the case-type label given to makeRequest, and
		// success is detected by a substring of the body. Both checks are needed because
		// "UnFollowed Successfully" also contains "Followed Successfully", so only the label tells
		// the two apart. Any other response changes nothing.
		if (url.equalsIgnoreCase("Follow")
				&& serverRespones.contains("Followed Successfully")) {
			// Status U makes getView draw UNFOLLOW for this row once setData triggers the redraw.
			list.get(pendingPosition).setStatus("U");
			holder.unfollow.setText("UNFOLLOW");
			holder.unfollow.setBackgroundColor(_context.getResources()
					.getColor(R.color.exercise_header));
			setData(list);
		} else if (url.equalsIgnoreCase("UnFollow")
				&& serverRespones.contains("UnFollowed Successfully")) {
			// In follower mode the row flips back to F and shows FOLLOW again. Otherwise the
			// entity stays in the list, its status becomes F and only a toast is shown.
			if (FollowingList.from.equalsIgnoreCase("follower")) {
				list.get(pendingPosition).setStatus("F");
				holder.unfollow.setText("FOLLOW");
				holder.unfollow.setBackgroundColor(_context.getResources()
						.getColor(R.color.calorie_bar));
				setData(list);
			} else {
				list.get(pendingPosition).setStatus("F");
				Utils.showToast(_context, "Unfollowed successfully");
				setData(list);
			}
		}
	}

	/**
	 * Every request goes out with the circle-with-message prompt and the fetching label. case_type
	 * is the label that the success callback compares against.
	 */
	private void makeRequest(String url, String apiParam, String case_type,
			boolean showDialog) {
		String message = AppConstants.LABEL_FETCHING;
		VolleyClient.PromptTypes type = VolleyClient.PromptTypes.CircleWithMesz;
		client.makeRequest(url, apiParam, case_type, showDialog, type, message);
	}

	/**
	 * Builds the body as a JSON string, for example
	 * {"email":me,"followerEmail":them,"status":"U"}. On JSONException it returns an empty string.
	 */
	private String getFollowUnFollowParams(String email, String followerEmail,
			String status) {
		String url = "";
		JSONObject json = new JSONObject();
		try {
			json.put("email", email);
			json.put("followerEmail", followerEmail);
			json.put("status", status);
			url = json.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return url;
	}

	/**
	 * Replaces the backing list and notifies the ListView, which rebinds the visible rows and
	 * re-reads each entity's status.
	 */
	public void setData(ArrayList<FollowingEntity> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	static class ViewHolder {
		ImageView image;
		TextView name, unfollow;
		LinearLayout clickLayout;
	}

}

/*
 * Binds a list of replies under one comment to rows with a like toggle and an owner-only options
 * menu. setData copies replies into the adapter's own list and records the parent comment id, and
 * getView fills recycled rows through a holder. Tapping a like count either sends a like or
 * dislike request, which is answered in onServerResponseSuccess, or, with no network, updates the
 * cached reply list and queues the choice for later. Only the last tapped row index is remembered,
 * so each server response is applied to that row and only that row's visible view is redrawn.
 */
package com.telvevel.mevo.challenges;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.R;
import com.telvevel.mevo.community.CommentOnForum;
import com.telvevel.mevo.community.CommunityOfflineLikes;
import com.telvevel.mevo.misc.HealthyTipsPrompt;
import com.telvevel.mevo.model.CommentsEntityNew;
import com.telvevel.mevo.model.ReplyEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class ReplyOnCommentAdapter extends BaseAdapter implements
		IResponseUpdater {
	Activity activity;
	ArrayList<ReplyEntity> commentList;
	LayoutInflater inflater;
	/**
	 * Not read anywhere in this class.
	 */
	String from = "";
	/**
	 * Email of the parent comment's author; when it matches the signed-in user, the options menu
	 * shows on every reply.
	 */
	String posterEmail = "";
	ImageLoader loader;
	VolleyClient client;
	ListView listView;
	/**
	 * Row index of the most recent like tap, shared between the click handler and the server
	 * callback.
	 */
	int likedislikePosition;
	/**
	 * Parent comment id; the offline path uses it as the key for the cached reply list.
	 */
	int commentId;
	AppSharedData mSharedData;
	CacheSharedData mCachedData;

	public ReplyOnCommentAdapter(Activity activity,
			ArrayList<ReplyEntity> commentList, ListView listView) {
		this.activity = activity;
		// The adapter owns its list, so setData must run after this or its null check would skip
		// the copy.
		this.commentList = new ArrayList<ReplyEntity>();
		setData(commentList, 0);
		this.from = from;
		inflater = activity.getLayoutInflater();
		loader = new ImageLoader(activity);
		client = new VolleyClient(activity, this);
		this.listView = listView;
		mSharedData = new AppSharedData(activity);
		mCachedData = new CacheSharedData(activity);

	}

	/**
	 * Replaces the contents rather than the list reference, so the caller's list and the adapter's
	 * list stay separate. A null argument leaves the current rows and id unchanged.
	 */
	public void setData(ArrayList<ReplyEntity> commentList, int commentId) {
		if (commentList != null && this.commentList != null) {
			this.commentList.clear();
			this.commentList.addAll(commentList);
			this.commentId = commentId;
			notifyDataSetChanged();
		}

	}

	public void setEmail(String posterEmail) {
		this.posterEmail = posterEmail;
	}

	@Override
	public int getCount() {
		return commentList.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View v, ViewGroup arg2) {

		// Rows are inflated once and reused; the holder caches the child views so rebinding needs
		// no lookups.
		SubCommentViewHolder holder;
		if (v == null) {
			v = inflater.inflate(R.layout.chal_comment_comment_format, arg2,
					false);
			holder = new SubCommentViewHolder();

			holder.commenterUrl = (ImageView) v
					.findViewById(R.id.cv_commenter_img);

			holder.commenterName = (TextView) v
					.findViewById(R.id.tv_commenter_name);

			holder.commentMesz = (TextView) v.findViewById(R.id.tv_comment_mesz);

			holder.commentDate = (TextView) v
					.findViewById(R.id.tv_comment_date);

			holder.commentLike = (TextView) v.findViewById(R.id.iv_likeCount);

			holder.mainLayout = (RelativeLayout) v
					.findViewById(R.id.ln_mainLayout);

			holder.userLayout = (RelativeLayout) v
					.findViewById(R.id.rl_userLayout);

			holder.optionMenu = (ImageView) v
					.findViewById(R.id.iv_editOption);

			holder.commentReply = (ImageView) v.findViewById(R.id.iv_reply);

			holder.viewMore = (TextView) v.findViewById(R.id.tv_viewMore);

			holder.commenterUrlReply = (ImageView) v
					.findViewById(R.id.cv_commenter_img_reply);

			holder.commenterNameReply = (TextView) v
					.findViewById(R.id.tv_commenter_name_reply);

			holder.commentMeszReply = (TextView) v
					.findViewById(R.id.tv_comment_mesz_reply);

			holder.commentDateReply = (TextView) v
					.findViewById(R.id.tv_comment_date_reply);

			holder.commentLikeReply = (TextView) v
					.findViewById(R.id.iv_replylike);

			holder.mainLayoutReply = (RelativeLayout) v
					.findViewById(R.id.rl_replyLayout);

			holder.userLayoutReply = (RelativeLayout) v
					.findViewById(R.id.rl_userLayout_reply);

			holder.optionMenuReply = (ImageView) v
					.findViewById(R.id.iv_editOption_reply);

			holder.divider = (ImageView) v.findViewById(R.id.iv_divider);
			// Hidden at inflation only; no later bind shows it again.
			holder.divider.setVisibility(View.GONE);

			v.setTag(holder);

		} else {
			holder = (SubCommentViewHolder) v.getTag();
		}

		// Tags carry the row index so the shared click listeners can find the tapped reply.
		holder.mainLayout.setTag(position);
		ReplyEntity cen = commentList.get(position);
		holder.commentLike.setTag(position);
		holder.userLayout.setTag(position);

		holder.commenterName.setText(cen.getReplierName());
		holder.commentMesz.setText(cen.getReplyMesz());
		holder.commentDate
				.setText(Utils.getFormatedDateUTC(cen.getReplyDate(),
						"MMM dd, yy")
						+ " at "
						+ Utils.getFormatedDateUTC(cen.getReplyDate(),
								"hh:mm a"));
		// Only URLs that are non-null, not the literal "NA" and contain "http" start an image
		// load; otherwise no load is started for this row.
		if (cen.getReplierUrl() != null
				&& !cen.getReplierUrl().equalsIgnoreCase("NA")
				&& cen.getReplierUrl().contains("http")) {

			holder.commenterUrl.setTag(cen.getReplierUrl());
			loader.DisplayImage(cen.getReplierUrl(), activity,
					holder.commenterUrl, "THUMB", R.drawable.dummy_icon);
		}
		// A count of zero or less shows as blank text instead of "0".
		if (cen.getTotalLikes() > 0) {
			holder.commentLike.setText(cen.getTotalLikes() + "");
		} else {
			holder.commentLike.setText("");
		}
		if (cen.getLikeStatus() == 1) {
			holder.commentLike.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.like, 0);
		} else {
			holder.commentLike.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.community_like, 0);
		}
		// Nested reply views exist in the layout but are always hidden here.
		holder.mainLayoutReply.setVisibility(View.GONE);

		holder.commentLike.setTag(position);
		holder.commentLike
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The position comes from the view's tag, not the bound variable, so it
						// matches the row at the moment of the tap.
						int position = (Integer) v.getTag();
						likedislikePosition = position;
						// Status 1 means already liked, so a tap sends "Dislike"; any other status
						// sends "Like". The command string is also the tag the response callback
						// checks.
						String command = (commentList.get(position)
								.getLikeStatus() == 1 ? "Dislike" : "Like");
						if (Utils.isNetworkAvailable(activity)) {

							client.makeRequest("https://srv.api.example/api/v3.0/addFeedLike",
									getLikeDisParam(commentList.get(position)
											.getReplyId(), commentList.get(
											position).getLikeStatus()),
									command, false, VolleyClient.PromptTypes.OnlyCircle,
									AppConstants.LABEL_NONE);

						} else {

							// Offline: store the like locally so it can be synced later
							ArrayList<ReplyEntity> replyList = mSharedData
									.getReplyList(String.valueOf(commentId));
							// Offline, the change is applied to the cached reply list right away
							// and queued. For example, a "Like" on a reply with 3 likes writes
							// status 1 and 4 likes, queues choice "L", then reloads the adapter
							// from the cache.
							CommunityOfflineLikes likes = new CommunityOfflineLikes();
							likes.setId(String.valueOf(commentList
									.get(position).getReplyId()));
							if (command.equals("Like")) {
								likes.setChoice("L");
								replyList.get(position).setLikeStatus(1);
								replyList.get(position).setTotalLikes(replyList.get(position).getTotalLikes() + 1);
							} else {
								likes.setChoice("D");
								replyList.get(position).setLikeStatus(0);
								replyList.get(position).setTotalLikes(replyList.get(position).getTotalLikes() - 1);
							}

							mSharedData.setReplyList(
									String.valueOf(commentId), replyList);
							// Queued as type "comment", while the online request sends type
							// "reply".
							likes.setType("comment");
							mCachedData.setOfflineLikes(likes);
							// Reloads from the cache so the displayed rows match what was just
							// stored; setData also triggers a redraw.
							setData(mSharedData.getReplyList(String.valueOf(commentId)),
									commentId);
						}
					}
				});

		// Hidden by default for each bind and shown only if the signed-in user wrote the parent
		// comment or this reply.
		holder.optionMenu.setVisibility(View.GONE);
		if ((posterEmail != null && posterEmail
				.equalsIgnoreCase(UserDetailEntity
						.getInstance(activity)
						.getEmail()))
				|| commentList
						.get(position)
						.getReplierEmail()
						.equalsIgnoreCase(
								UserDetailEntity
										.getInstance(activity)
										.getEmail())) {

			MyLogger.println("<<<< posterEmail : "
					+ posterEmail
					+ " == from list == "
					+ commentList.get(position).getReplierEmail()
					+ " == user email ==  "
					+ UserDetailEntity.getInstance(activity)
							.getEmail());
			holder.optionMenu.setVisibility(View.VISIBLE);
			holder.optionMenu.setTag(position);
		}

		holder.optionMenu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The tag is set only where the menu was made visible, so a null tag means no
				// action is taken.
				if (v.getTag() != null) {
					long pos = Integer.parseInt(v.getTag().toString());
					Intent intent = new Intent(activity, HealthyTipsPrompt.class);
					intent.putExtra("from", "Community");
					intent.putExtra("position",
							String.valueOf(pos));
					// The row position is passed as a string extra; the result comes back to the
					// host activity under this request code.
					activity.startActivityForResult(intent,
							606);
				}
			}
		});

		holder.commentReply.setVisibility(View.GONE);

		return v;
	}

	static class SubCommentViewHolder {
		ImageView commenterUrl;
		TextView commenterName;
		TextView commentMesz;
		TextView commentDate;
		TextView commentLike;
		RelativeLayout mainLayout;
		RelativeLayout userLayout;
		ImageView optionMenu;
		ImageView commentReply;
		TextView viewMore;
		ImageView commenterUrlReply;
		TextView commenterNameReply;
		TextView commentMeszReply;
		TextView commentDateReply;
		TextView commentLikeReply;
		RelativeLayout mainLayoutReply;
		RelativeLayout userLayoutReply;
		ImageView optionMenuReply;
		ImageView divider;
	}

	/**
	 * Logs a community event, then opens the forum comment screen with the comment text as title
	 * and the entity itself as an extra.
	 */
	private void openReplyActivity(CommentsEntityNew cen) {

		MegoUserEventLogger.initializeEvent(activity,
				"CommunityComment");
		Intent intent = new Intent(activity, CommentOnForum.class);
		intent.putExtra("title", cen.getCommentMesz());
		intent.putExtra("object", cen);
		intent.putExtra("from", "Comment");

		activity.startActivity(intent);

	}

	/**
	 * Maps the current like status to the choice to send: 0 or 2 give "L", 1 gives "D", and any
	 * other value gives an empty choice. If building the JSON throws, the string "NA" is returned.
	 */
	private String getLikeDisParam(int commentId, int action) {

		String params = "NA";

		try {
			String choice = "";
			if (action == 0 || action == 2)
				choice = "L";
			else if (action == 1)
				choice = "D";

			JSONObject jobj = new JSONObject();
			jobj.put("email", UserDetailEntity.getInstance(activity)
					.getEmail());
			jobj.put("id", commentId);
			jobj.put("choice", choice);
			jobj.put("type", "reply");

			params = jobj.toString();

		} catch (Exception e) {
		}

		return params;
	}

	@Override
	public void onServerResponseSuccess(String offlineObj, String response) {

		Gson gson = new Gson();

		// Only like and dislike responses are handled; the tag is the command passed to
		// makeRequest.
		if (offlineObj.equalsIgnoreCase("Like")
				|| offlineObj.equalsIgnoreCase("Dislike")) {
			try {

				ReplyEntity cen = commentList.get(likedislikePosition);
				boolean status = new JSONObject(response).getBoolean("status");
				MyLogger.println("On Server Response ===" + response);
				// Counts change only when the server reports status true. For example, a confirmed
				// "Dislike" on 3 likes sets status 0 and 2 likes; a false status still redraws the
				// unchanged row.
				if (status) {
					if (offlineObj.equalsIgnoreCase("Like")) {
						cen.setLikeStatus(1);
						cen.setTotalLikes(cen.getTotalLikes() + 1);
					} else {
						cen.setLikeStatus(0);
						cen.setTotalLikes(cen.getTotalLikes() - 1);
					}
				}
				// Remove then add at the same index keeps the row order.
				commentList.remove(likedislikePosition);
				commentList.add(likedislikePosition, cen);
				updateListItem(cen);
			} catch (Exception e) {
				MyLogger.println("ON server response ==" + e.getMessage());
			}
		}
	}

	@Override
	public void onServerResponseError(String offlineObj, String response) {

	}
	
	/**
	 * Redraws only the like view of the affected row, with no full list refresh.
	 */
	private void updateListItem(ReplyEntity cen) {

		int first = listView.getFirstVisiblePosition(), last = listView
				.getLastVisiblePosition();
		View v = null;
		// Child views are indexed from the first visible row. For example, with rows 5 to 9
		// visible, row 7 is child 2; rows off screen are skipped and pick up the new state on
		// their next bind.
		if (likedislikePosition <= last && likedislikePosition >= first) {
			v = listView.getChildAt(likedislikePosition - first);
		}

		if (v != null) {
			SubCommentViewHolder viewHolder = (SubCommentViewHolder) v.getTag();
			MyLogger.println("<<<< Visile item 2222 == " + viewHolder);
			if (viewHolder != null && viewHolder.commentLike != null) {
				if (cen.getTotalLikes() > 0) {
					MyLogger.println("<<<< Visile item 33330 == ");
					// Unlike getView, a trailing space is added after the count.
					viewHolder.commentLike.setText(cen.getTotalLikes() + " ");
				}else{
					viewHolder.commentLike.setText("");
				}
				if (cen.getLikeStatus() == 1) {
					viewHolder.commentLike.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.like, 0);
				} else {
					viewHolder.commentLike.setCompoundDrawablesWithIntrinsicBounds(
							0, 0, R.drawable.community_like, 0);
				}
			}
		}
	}


}

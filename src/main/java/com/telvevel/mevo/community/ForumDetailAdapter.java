/*
 * Feeds a ListView with community forum posts. setData copies post entities into the adapter, and
 * getView inflates or recycles a row layout and fills it from the entity at that position. Each
 * row's controls open other screens through the hosting Fragment. Row controls carry their
 * position, the whole entity or a feed id as a view tag, so click handlers look up the post when
 * tapped instead of capturing it. Liking a post toggles it in the profile JSON cached under the
 * stored email and reloads the list. Server replies come back through the IResponseUpdater
 * callbacks and patch the post at likedislikePosition, then redraw only that row if it is on
 * screen.
 */
package com.telvevel.mevo.community;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.R;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.misc.HealthyTipsPrompt;
import com.telvevel.mevo.model.CommunityForumEntityNew;
import com.telvevel.mevo.model.CommunityProfileEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.telvevel.mevo.recipies.RecipieDetailNew;
import com.fenririx.appcustomui.TopCropImageView;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ForumDetailAdapter extends BaseAdapter implements
		IResponseUpdater {
	/**
	 * Host fragment. Its activity supplies every context, inflater and Resources used here, and
	 * its startActivity and startActivityForResult launch each target screen, so results return to
	 * the fragment.
	 */
	Fragment mActivity;
	LayoutInflater inflater;
	/**
	 * Adapter-owned backing list. setData clears and refills it instead of replacing the
	 * reference, so it stays non-null after construction.
	 */
	ArrayList<CommunityForumEntityNew> forumDetailList;
	ImageLoader imgLoader;
	/**
	 * Like label of the row last tapped. The like handler sets it so the shared shimmer animates
	 * that label.
	 */
	ShimmerTextView currentText;
	VolleyClient client;
	LoginAuthenticator authenticator;
	MevoEventTrigger eventTrigger;
	/**
	 * Index of the post whose like or image-area action ran last. The like and image-container
	 * handlers write it, and onServerResponseSuccess and updateListItem read it to choose the item
	 * to patch.
	 */
	int likedislikePosition;
	String[] colorCode = { "#d93742", "#e22261", "#2597c7" };
	CacheSharedData cacheSharedData;
	Shimmer shimmer;
	String type = "";
	/**
	 * Key into the cached profile details. Only the two-argument setData assigns it, and the like
	 * handler reads and writes the cache under this key.
	 */
	String email;
	long touchTime;
	/**
	 * List this adapter feeds. updateListItem uses its visible range to redraw one row without a
	 * full refresh.
	 */
	ListView listView;

	/**
	 * Every helper is built from mActivity.getActivity(), so the fragment must already be attached
	 * to an activity when the adapter is created. The VolleyClient gets this adapter as its
	 * response updater, which routes replies to onServerResponseSuccess and onServerResponseError.
	 */
	public ForumDetailAdapter(Fragment mActivity, ListView forumlistView) {
		this.mActivity = mActivity;
		this.listView = forumlistView;
		shimmer = new Shimmer();
		authenticator = new LoginAuthenticator(
				mActivity.getActivity());
		eventTrigger = new MevoEventTrigger(mActivity.getActivity());
		inflater = mActivity.getActivity().getLayoutInflater();
		imgLoader = new ImageLoader(mActivity.getActivity());
		client = new VolleyClient(mActivity.getActivity(), this);
		forumDetailList = new ArrayList<CommunityForumEntityNew>();
		cacheSharedData = new CacheSharedData(mActivity.getActivity());
	}

	/**
	 * Sets Forum Detail Post Data in List
	 * 
	 * @param cforum
	 */
	public void setData(ArrayList<CommunityForumEntityNew> cforum, String email) {
		// A null list is ignored and leaves both the rows and the stored email unchanged.
		// Otherwise the element references are copied into the backing list, so later adds or
		// removes on cforum do not change the adapter, and notifyDataSetChanged redraws the
		// ListView.
		if (forumDetailList != null) {
			if (cforum != null) {
				forumDetailList.clear();
				forumDetailList.addAll(cforum);
				this.email = email;
				notifyDataSetChanged();
			}
		}
	}

	/**
	 * Sets Forum Detail Post Data in List
	 * 
	 * @param cforum
	 */
	public void setData(ArrayList<CommunityForumEntityNew> cforum) {
		// Works like the two-argument form but keeps the previously stored email, so liking still
		// uses the earlier profile key.
		if (forumDetailList != null) {
			if (cforum != null) {
				forumDetailList.clear();
				forumDetailList.addAll(cforum);
				notifyDataSetChanged();
			}
		}
	}

	@Override
	public int getCount() {
		// The ListView calls this on each layout pass, so the size is logged that often.
		MyLogger.println("Forum Detail Size getCount= "
				+ forumDetailList.size());
		return forumDetailList.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int postion) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		{

			ForumDetailHolder forumHolder = null;

			// Rows are recycled. A new layout is inflated and its child views are looked up once
			// into a holder stored as the view's tag; a reused convertView just hands back that
			// holder.
			if (convertView == null) {

				convertView = inflater.inflate(R.layout.forum_post_list_format,
						parent, false);
				forumHolder = new ForumDetailHolder();

				forumHolder.imgthumb = (ImageView) convertView
						.findViewById(R.id.cv_commenter_img);

				forumHolder.commenterName = (TextView) convertView
						.findViewById(R.id.tv_commenter_name);
				forumHolder.commentDate = (TextView) convertView
						.findViewById(R.id.tv_comment_date);
				forumHolder.commentMesz = (TextView) convertView
						.findViewById(R.id.tv_comment_mesz);
				forumHolder.commentCount = (TextView) convertView
						.findViewById(R.id.tv_comment_comment1);
				forumHolder.likesCount = (TextView) convertView
						.findViewById(R.id.tv_comment_likes_counter);
				forumHolder.likesClick = (ShimmerTextView) convertView
						.findViewById(R.id.tv_comment_likes);
				forumHolder.tv_more = (TextView) convertView.findViewById(R.id.tv_more);
				forumHolder.commentPic = (TopCropImageView) convertView
						.findViewById(R.id.iv_comment_pic);
				forumHolder.commentPic1 = (TopCropImageView) convertView
						.findViewById(R.id.iv_comment_pic2);
				forumHolder.likePost = (LinearLayout) convertView
						.findViewById(R.id.ln_postLike);
				forumHolder.postComment = (LinearLayout) convertView
						.findViewById(R.id.ln_postComment);
				forumHolder.userLayout = (RelativeLayout) convertView
						.findViewById(R.id.rl_userHeaderLayout);
				forumHolder.recipedetail = (TextView) convertView
						.findViewById(R.id.btn_recipeDetail);
				forumHolder.postTitle = (TextView) convertView
						.findViewById(R.id.tv_postTitle);
				forumHolder.imageContainer = (LinearLayout) convertView
						.findViewById(R.id.ln_imageContainer);
				forumHolder.postMenu = (ImageView) convertView
						.findViewById(R.id.iv_postMenu);
				convertView.setTag(forumHolder);

			} else
				forumHolder = (ForumDetailHolder) convertView.getTag();

			// The position indexes the backing list directly, so it must be below getCount().
			CommunityForumEntityNew forumDetail = forumDetailList.get(position);

			MyLogger.println("<<<< searching community 4444 : ==="
					+ forumDetail.getEmail() + "===" + forumDetail.getImage());
			// The menu is hidden first because a recycled row may have shown it for an earlier
			// post. It is shown again only when the post's email matches the signed-in user's
			// email, ignoring case.
			forumHolder.postMenu.setVisibility(View.GONE);
			if (forumDetail.getEmail().equalsIgnoreCase(
					UserDetailEntity.getInstance(mActivity.getActivity())
							.getEmail())) {
				forumHolder.postMenu.setVisibility(View.VISIBLE);
			}

			// Positions go into tags so each listener reads the row it currently shows at click
			// time. The handlers turn the tag back into an index with Integer.parseInt.
			forumHolder.postMenu.setTag(position);
			forumHolder.imageContainer.setTag(position);
			forumHolder.tv_more.setTag(position);
			forumHolder.tv_more.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// Each handler here returns early for an unregistered user, so the tap does
					// nothing.
					if (!authenticator.isUserRegisterd()) {
						return;
					}

					// Opens the recipe detail screen with from set to Mevo. It then sets the
					// refresh flag on CommunityMainNew, as every navigation handler in this
					// adapter does.
					int recipepostion = Integer.parseInt(v.getTag().toString());
					CommunityForumEntityNew forum = forumDetailList.get(recipepostion);
					
					Intent recipe = new Intent(mActivity.getActivity(),
							RecipieDetailNew.class);
					recipe.putExtra("from", "Mevo");
					mActivity.startActivity(recipe);
					CommunityMainNew.shouldRefreshView = true;
				}
			});

			forumHolder.postMenu.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					if (!authenticator.isUserRegisterd()) {
						return;
					}
					
					// Passes the tapped position as a string extra, with from=Community, to the
					// HealthyTipsPrompt screen. Request code 605 identifies its result in the
					// fragment's onActivityResult.
					long postion = Integer.parseInt(v.getTag().toString());
					Intent in = new Intent(mActivity.getActivity(),
							HealthyTipsPrompt.class);
					in.putExtra("from", "Community");
					in.putExtra("position", String.valueOf(postion));
					CommunityForumEntityNew postDetail = forumDetailList
							.get((int) postion);
					MyLogger.println("Clicked type is === " + postDetail + "===="
							+ getCategoryIndex(postDetail.getFeedId()));

					mActivity.startActivityForResult(in, 605);

				}
			});
			// The title is made visible first to undo hiding left over from a recycled row. An
			// empty or "na" heading (any case) hides it, and a null heading is passed to setText,
			// which a TextView shows as empty.
			forumHolder.postTitle.setVisibility(View.VISIBLE);
			if (forumDetail.getHeading() != null) {
				if (forumDetail.getHeading().equalsIgnoreCase("")
						|| forumDetail.getHeading().equalsIgnoreCase("na"))
					forumHolder.postTitle.setVisibility(View.GONE);
				else
					forumHolder.postTitle.setText(forumDetail.getHeading());
			} else
				forumHolder.postTitle.setText(forumDetail.getHeading());
			// A missing user name falls back to a fixed display name.
			if (forumDetail.getUserName() == null)
				forumHolder.commenterName.setText("Telvevel User");
			else
				forumHolder.commenterName.setText(forumDetail.getUserName());
			forumHolder.commentPic1.setVisibility(View.GONE);

			// A null image is treated like the "NA" marker and hides the picture. Otherwise the
			// URL is stored as the view's tag, and the loader fills the view at LARGE size with a
			// default placeholder.
			String img1 = (forumDetail.getImage() != null ? forumDetail.getImage()
					: "NA");
			if (img1.equalsIgnoreCase("NA"))
			{
				forumHolder.commentPic.setVisibility(View.GONE);
			}
			else {
				MyLogger.println("Visible image is img1" + img1);
				forumHolder.commentPic.setVisibility(View.VISIBLE);
				forumHolder.commentPic.setTag(img1);
				imgLoader.DisplayImage(img1, mActivity.getActivity(),
						forumHolder.commentPic, "LARGE",
						R.drawable.community_default);
			}
			
			// No second image is supplied, so this slot stays hidden
			String img2 = "NA";
			if (img2.equalsIgnoreCase("NA"))
				forumHolder.commentPic1.setVisibility(View.GONE);
			else {
				MyLogger.println("Visible image is img2"+img2);
				forumHolder.commentPic1.setVisibility(View.VISIBLE);
				forumHolder.commentPic1.setTag(img2);
				imgLoader.DisplayImage(img2, mActivity.getActivity(),
						forumHolder.commentPic1, "LARGE",
						R.drawable.community_default);
			}
			
			// The short description is rendered as HTML markup and is set only when present.
			if (forumDetail.getShortdesc() != null) {
				forumHolder.commentMesz.setText(Html.fromHtml(forumDetail
						.getShortdesc()));
			}
			// Counts below 2 use the singular word: 1 gives Comment and 5 gives Comments. A count
			// of 0 also takes the singular.
			String comments = (forumDetail.getTotalComments() < 2 ? " Comment"
					: " Comments");
			forumHolder.commentCount.setText(forumDetail.getTotalComments()
					+ " " + comments);

			String likes = (forumDetail.getTotalLikes() < 2 ? " Like"
					: " Likes");
			forumHolder.likesCount.setText(forumDetail.getTotalLikes() + likes);

			// The post time is formatted twice through Utils.getFormatedDateUTC, once as a date
			// and once as a 12-hour clock time, and the two are joined by " at ".
			forumHolder.commentDate.setText(Utils.getFormatedDateUTC(
					forumDetail.getPostTime(), "MMM dd, yyyy")
					+ " at "+Utils.getFormatedDateUTC(
							forumDetail.getPostTime(), "hh:mm a"));

			forumHolder.likesCount.setTag(position);
			forumHolder.likesClick.setTag(position);
			// likePost carries the like label view instead of a position. The like handler reads
			// the position from that label's own tag and also uses the label for the shimmer.
			forumHolder.likePost.setTag(forumHolder.likesClick);
			forumHolder.postComment.setTag(position);
			forumHolder.commentCount.setTag(position);
			// The header holds the entire post entity, which the profile handler casts back.
			forumHolder.userLayout.setTag(forumDetail);
			// The profile link is attached only when ForumDetail.from is set and is not "profile",
			// so rows shown from the profile screen do not open another profile.
			if(ForumDetail.from != null ){
				if(!ForumDetail.from.equalsIgnoreCase("profile")){
					forumHolder.userLayout
					.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							
							if (!authenticator.isUserRegisterd()) {
								return;
								
							}
							
							CommunityForumEntityNew forumDetails = (CommunityForumEntityNew) v
									.getTag();
							MyLogger.println("Community forum detail is == "
									+ forumDetails.toString());
							Intent profileIntent = new Intent(
									mActivity.getActivity(),
									ProfileActivity.class);
							profileIntent.putExtra("from", "profile");
							profileIntent.putExtra("email",
									UserDetailEntity.getInstance(
											mActivity.getActivity())
											.getEmail());
							profileIntent.putExtra("forumid",
									forumDetails.getFeedId());
							// A post with an empty author email opens with the signed-in user's
							// own email as FollowerEmail; otherwise the post author's email is
							// used. The viewer's email is passed as email in both cases.
							if (forumDetails.getEmail()
									.equalsIgnoreCase("")) {
								profileIntent
										.putExtra(
												"FollowerEmail",
												UserDetailEntity
														.getInstance(
																mActivity
																		.getActivity())
														.getEmail());
							} else {
								profileIntent.putExtra("FollowerEmail",
										forumDetails.getEmail());
							}
							profileIntent.putExtra("title",
									forumDetails.getUserName());
							profileIntent.putExtra("image",
									forumDetails.getUserImg());
							mActivity.startActivity(profileIntent);
							MyLogger.println("<<<< follower email is : "
									+ forumDetails.getEmail());
							CommunityMainNew.shouldRefreshView = true;

						}
					});

				}
			}

			// The like status is parsed as an integer, so it must be a numeric string. A value of
			// 1 means the viewer already liked the post and gets the highlighted colour and filled
			// icon; any other value gets the plain style. The label text is "Like" either way.
			if (Integer.parseInt(forumDetail.getLikeStatus()) == 1) {// Liked
				forumHolder.likesClick.setText("Like");
				forumHolder.likesClick.setTextColor(mActivity.getActivity()
						.getResources()
						.getColor(R.color.healthytips_header));
				forumHolder.likesClick.setCompoundDrawablesWithIntrinsicBounds(
						mActivity.getActivity().getResources()
								.getDrawable(R.drawable.like), null, null, null);

			} else {
				forumHolder.likesClick.setText("Like");
				forumHolder.likesClick.setTextColor(mActivity.getActivity()
						.getResources().getColor(R.color.text_color2));
				forumHolder.likesClick.setCompoundDrawablesWithIntrinsicBounds(
						mActivity.getActivity().getResources()
								.getDrawable(R.drawable.community_like), null,
						null, null);

			}

			forumHolder.postComment.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!authenticator.isUserRegisterd()) {
						return;
					
					}

					// Stores the feed id in the static CommentOnForum.postId and logs a
					// CommunityComment event. It then opens the comment screen with the post, its
					// heading and from=Feed under request code 10.
					int recipepostion = Integer.parseInt(v.getTag().toString());
					CommunityForumEntityNew forum = forumDetailList
							.get(recipepostion);
					int postId = (int) forum.getFeedId();
					CommentOnForum.postId = postId;
					MyLogger.println("Post id is 12345 =="
							+ mActivity.getActivity().getLocalClassName()
							+ " ==== " + postId + "===" + forum.getHeading());
					MegoUserEventLogger.initializeEvent(mActivity.getContext(),"CommunityComment");
					Intent i = new Intent(mActivity.getActivity(),
							CommentOnForum.class);
					i.putExtra("title", forum.getHeading());
					i.putExtra("object", forum);
					i.putExtra("from", "Feed");

					mActivity.startActivityForResult(i, 10);
					CommunityMainNew.shouldRefreshView = true;
				}
			});


			forumHolder.imageContainer.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

					if (!authenticator.isUserRegisterd()) {
						return;
						
					}
					// Tapping the image area opens the full post under request code 210. It also
					// records the row in likedislikePosition, so a later server reply patches that
					// item.
					int recipepostion = Integer.parseInt(v
							.getTag().toString());
					CommunityForumEntityNew forum = forumDetailList
							.get(recipepostion);
					CommentOnForum.postId = (int) forum.getFeedId();
					likedislikePosition = recipepostion;
					Intent detailPage = new Intent(
							mActivity.getActivity(),
							ForumDetailPage.class);
					detailPage.putExtra("object", forum);
					mActivity.startActivityForResult(
							detailPage, 210);
					CommunityMainNew.shouldRefreshView = true;
				}
			});
				
			forumHolder.commentCount.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!authenticator.isUserRegisterd()) {
						return;
						
					}
					MegoUserEventLogger.initializeEvent(mActivity.getContext(),"CommunityComment");
					// Behaves like the comment button but adds seecomment=true to the intent.
					int recipepostion = Integer.parseInt(v.getTag().toString());
					CommunityForumEntityNew forum = forumDetailList
							.get(recipepostion);
					int postId = (int) forum.getFeedId();
					CommentOnForum.postId = postId;
					MyLogger.println("Post id is 12345 =="
							+ mActivity.getActivity().getLocalClassName()
							+ " ==== " + postId + "===" + forum.getHeading());
				
					Intent i = new Intent(mActivity.getActivity(),
							CommentOnForum.class);
					i.putExtra("title", forum.getHeading());
					i.putExtra("object", forum);
					i.putExtra("from", "Feed");
					i.putExtra("seecomment", true);
					mActivity.startActivityForResult(i, 10);
					CommunityMainNew.shouldRefreshView = true;
				}
			});

			// Add or Delete like on a post
			forumHolder.likePost.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {

					
					if (!authenticator.isUserRegisterd()) {
						return;
					}
					// The tapped layout's tag is the label view, and that label's tag is the row
					// position.
					currentText = (ShimmerTextView) arg0.getTag();
					int position = Integer.parseInt(currentText.getTag()
							.toString());
					likedislikePosition = position;
					MyLogger.println("Clicked Position is = "+likedislikePosition);

					CommunityForumEntityNew forumDetail = forumDetailList
							.get(position);

					// The current status decides the toggle: status 1 becomes a dislike, and any
					// other value becomes a like.
					String likeDislike = "Like";
					if (Integer.parseInt(forumDetail.getLikeStatus()) == 1)// Liked
																			// status
					{
						likeDislike = "Dislike";
					}

					shimmer.start(currentText);

					// No request is sent here. The cached profile is parsed and its post at the
					// same position is changed, so the cached posts must line up index for index
					// with the displayed list. A CommunityOfflineLikes record of type feed, with
					// choice L or D, is queued.
					Gson gsonBuilder = new Gson();
					String profileDetails = cacheSharedData
							.getProfileDetails(email);
					CommunityProfileEntity profileDetail = gsonBuilder.fromJson(
							profileDetails, CommunityProfileEntity.class);

					ArrayList<CommunityForumEntityNew> cforum = profileDetail
							.getPosts();
					CommunityOfflineLikes communityOfflineLikes = new CommunityOfflineLikes();
					communityOfflineLikes
							.setId(String.valueOf(forumDetail.getFeedId()));
					if (likeDislike.equals("Like")) {
						communityOfflineLikes.setChoice("L");
						// Example: a post with 4 likes and status 0 becomes status 1 with 5 likes.
						// Tapping again gives status 0 and 4 likes, and a count already at 0 is
						// not lowered.
						cforum.get(position).setLikeStatus("1");
						cforum.get(position).setTotalLikes(cforum.get(position).getTotalLikes() + 1);
					} else {
						cforum.get(position).setLikeStatus("0");
						if (cforum.get(position).getTotalLikes() > 0)
							cforum.get(position).setTotalLikes(cforum.get(position).getTotalLikes() - 1);
						communityOfflineLikes.setChoice("D");
					}

					profileDetail.setPosts(cforum);

					String cache = gsonBuilder.toJson(profileDetail);
					cacheSharedData.setProfileDetails(email, cache);
					communityOfflineLikes.setType("feed");
					cacheSharedData.setOfflineLikes(communityOfflineLikes);
					// The shimmer started above stops once the cache is written. The list is then
					// reloaded from the updated cached posts, which also redraws the tapped row.
					if (shimmer != null)
						shimmer.cancel();
					setData(profileDetail.getPosts(), email);
				}
			});

			// This button's tag is the feed id, not the position. It is passed on as the recipe id
			// together with mode=users and from=Forum.
			forumHolder.recipedetail.setTag(forumDetail.getFeedId());
			forumHolder.recipedetail.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					if (!authenticator.isUserRegisterd()) {
						return;
						
					}
				
					long postion = Long.parseLong(v.getTag().toString());

					Intent recipe = new Intent(mActivity.getActivity(),
							RecipieDetailNew.class);
					recipe.putExtra("mode",
							"users");
					recipe.putExtra("from", "Forum");// User's
																	// Recipe
					recipe.putExtra("receipe_id", postion);
					MyLogger.println("Recipe Id after is ==="
							+ postion);

					mActivity.startActivity(recipe);
					CommunityMainNew.shouldRefreshView = true;
				}
			});

			// Tapping the like count opens the list of likers for the post's feed id.
			forumHolder.likesCount.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (!authenticator.isUserRegisterd()) {
						return;
						
					}
					int position = Integer.parseInt(v.getTag().toString());
					CommunityForumEntityNew postDetail = forumDetailList
							.get(position);

					Intent lIntent = new Intent(mActivity.getActivity(),
							LikeList.class);
					lIntent.putExtra("id", postDetail.getFeedId());
					mActivity.startActivity(lIntent);

				}
			});

			return convertView;
		}

	}

	private String getCategoryIndex(long feedId) {

		long forumid=0;
		for (int i = 0; i < forumDetailList.size(); i++) {
			forumid=forumDetailList.get(i).getFeedId();
			MyLogger.println("Forum ids are == "+feedId+"=== "+forumDetailList.get(i).getFeedId());
		}
	return "";
	}

	@Override
	public void onServerResponseSuccess(String apiName, String msg) {

		 Gson gsonBuilder = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();

		 // Any reply ends a running shimmer on the like label.
		 if(shimmer != null)
		 shimmer.cancel();

		 MyLogger.println("Response from server is  ==="+msg);

		 if(apiName.equalsIgnoreCase("Like") || apiName.equalsIgnoreCase("DisLike"))
		{
			 
			boolean sucess=false;
			 try {
				JSONObject jObj=new JSONObject(msg);
				 sucess=jObj.getBoolean("status");
			} catch (JSONException e) {
				// Unparseable JSON leaves success false, so the list is left unchanged.
				e.printStackTrace();
			}
			 
			 
			 if(sucess)
			 {
				 CommunityForumEntityNew existing_forum = forumDetailList.get(likedislikePosition);

					
					long likecount = existing_forum.getTotalLikes();
					if (apiName.equalsIgnoreCase("Like"))
					{
						likecount = likecount+1;
						existing_forum.setLikeStatus("1");
					}
					else if (apiName.equalsIgnoreCase("DisLike")) 
					{
						likecount = likecount - 1;
						existing_forum.setLikeStatus("0");
					}
					// A count that would drop below zero is not stored. For example, a dislike on
					// 0 likes gives -1, so the count stays 0 while the status still becomes 0.
					if (likecount >= 0)
						existing_forum.setTotalLikes(likecount);

					forumDetailList.set(likedislikePosition, existing_forum);
	
					
					Map<String, Object> forumOptions = new HashMap<String, Object>();
					updateListItem(existing_forum);
				}
			
			
		}
		else
		{
			 CommunityForumEntityNew forumEntity = gsonBuilder.fromJson(msg,CommunityForumEntityNew.class);
	            // A null result from Gson leaves the list unchanged.
	            if (forumEntity != null) {

					
					forumDetailList.set(likedislikePosition, forumEntity);
					if (type.equalsIgnoreCase("story")) {
						Map<String, Object> recipeOptions = new HashMap<String, Object>();
					}
					else if (type.equalsIgnoreCase("recipe")) {
					
						Map<String, Object> storyOptions = new HashMap<String, Object>();
					}
					
					Map<String, Object> forumOptions = new HashMap<String, Object>();
					
					
					updateListItem(forumEntity);
	            }

		}
	}


	/**
	 * Errors are only logged, and no item is changed.
	 */
	@Override
	public void onServerResponseError(String apiName, String msg) {

		MyLogger.println("error from server is  ==="+msg);
	}

	private String getLikeDisParam(CommunityForumEntityNew forumEntity) {

		String jsonStr = "NA";
		try {

			String choice = "";
			if (Integer.parseInt(forumEntity.getLikeStatus()) == 0
					|| Integer.parseInt(forumEntity.getLikeStatus()) == 2)
				choice = "L";
			else if (Integer.parseInt(forumEntity.getLikeStatus()) == 1)
				choice = "D";

			JSONObject json = new JSONObject();
			json.put("email", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
			json.put("id", forumEntity.getFeedId());
			json.put("choice", choice);
			json.put("type", "feed");

			jsonStr = json.toString();

		} catch (Exception e) {
		}
		return jsonStr;

	}

	/**
	 * Redraws only the like count and like style of one row, in place. The row is found at
	 * likedislikePosition plus one, and only if that position lies within the visible range; the
	 * child index is its offset from the first visible position. Example: with positions 2 to 7
	 * visible and likedislikePosition 4, position 5 is child 3.
	 */
	private void updateListItem(CommunityForumEntityNew forumEntity) {
		int firstVisibleItem = listView.getFirstVisiblePosition();
		int lastVisibleItem = listView.getLastVisiblePosition();
		int view_position = likedislikePosition+1;
		MyLogger.println("Visile item == "+firstVisibleItem+"==="+lastVisibleItem+"==="+view_position);
		View v = null;
		if (view_position <= lastVisibleItem
				&& view_position >= firstVisibleItem)
			v = listView.getChildAt(view_position- firstVisibleItem);

		if (v != null) {
			ForumDetailHolder forumHolder = (ForumDetailHolder) v.getTag();
			if (forumHolder != null) {
				if (forumHolder.likesClick != null) {
					// Counts above 1 take the plural: 1 gives Like and 3 gives Likes.
					if (forumEntity.getTotalLikes() > 1)
						forumHolder.likesCount.setText(forumEntity
								.getTotalLikes() + " Likes");
					else
						forumHolder.likesCount.setText(forumEntity
								.getTotalLikes() + " Like");
				}
			}

			// Uses the same styling rule as getView: status 1 is highlighted and anything else is
			// plain.
			if (Integer.parseInt(forumEntity.getLikeStatus()) == 1) {// Liked
																		// status
				forumHolder.likesClick.setText("Like");
				forumHolder.likesClick.setTextColor(mActivity.getActivity()
						.getResources()
						.getColor(R.color.healthytips_header));
				forumHolder.likesClick.setCompoundDrawablesWithIntrinsicBounds(
						mActivity.getActivity().getResources()
								.getDrawable(R.drawable.like), null, null, null);
			} else {
				forumHolder.likesClick.setText("Like");
				forumHolder.likesClick.setTextColor( mActivity.getActivity()
						.getResources().getColor(R.color.text_color2));
				forumHolder.likesClick.setCompoundDrawablesWithIntrinsicBounds(
						mActivity.getActivity().getResources()
								.getDrawable(R.drawable.community_like), null,
						null, null);
			}
		}
	}

	/**
	 * Caches a row's child views so getView does not call findViewById again on recycled rows. One
	 * instance is stored as each row's tag.
	 */
	static class ForumDetailHolder {
		ImageView imgthumb;
		 TopCropImageView commentPic;
		 TopCropImageView commentPic1;
		TextView commenterName, tv_more;
		LinearLayout imageContainer;
		TextView commentDate;
		TextView commentMesz;
		TextView commentCount;
		TextView likesCount;
		ShimmerTextView likesClick;
		LinearLayout likePost;
		LinearLayout postComment;
		RelativeLayout userLayout;
		TextView recipedetail;
		TextView postTitle;
		ImageView  postMenu;
	}
	


}

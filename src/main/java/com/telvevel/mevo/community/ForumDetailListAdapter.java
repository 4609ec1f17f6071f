/*
 * Binds a list of community feed posts to the rows of a ListView hosted by a fragment, and turns
 * taps on each row into navigation or a like request. setData copies posts into the adapter's own
 * list. getView inflates or recycles a row, reads its cached view holder, fills in text, counts,
 * image and like state, then tags each tappable view with the row position so its listener can
 * look the post up again. Comment, detail, like-list, share and menu taps start other screens or
 * hand off to helpers, and some first set a static post id on CommentOnForum and a refresh flag on
 * CommunityMainNew. A like tap starts a shimmer on the like label and sends a request through a
 * VolleyClient that reports back to this adapter, whose error callback stops the shimmer.
 */
package com.telvevel.mevo.community;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.R;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.misc.HealthyTipsPrompt;
import com.telvevel.mevo.model.CommunityForumEntityNew;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appcustomui.TopCropImageView;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.ShareHandler;
import com.fenririx.server.utils.Utils;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.util.ArrayList;

import org.json.JSONObject;

public class ForumDetailListAdapter  extends BaseAdapter implements IResponseUpdater{

	Fragment mActivity;
	/**
	 * Static, so one value is shared by every adapter instance. While it is true, like taps return
	 * early, which keeps a second like request from starting. The like listener sets it, and each
	 * new adapter's constructor clears it.
	 */
	private static boolean isLikedClicked;
	ListView listView;
	LayoutInflater inflater;
	LoginAuthenticator authenticator;
	ArrayList<CommunityForumEntityNew> forumDetailList;
	ImageLoader imgLoader;
	Shimmer shimmer;
	/**
	 * Like label that is currently shimmering; the like listener sets it just before sending its
	 * request.
	 */
	ShimmerTextView currentText;
	/**
	 * Row position of the most recent like or comment tap, written by those listeners.
	 */
	int likedislikePosition;
	/**
	 * Built with this adapter as the IResponseUpdater, so like request results come back to
	 * onServerResponseSuccess or onServerResponseError.
	 */
	VolleyClient client;
	ShareHandler shareHandler;
	MevoEventTrigger eventTrigger;
	String type ="";
	
	/**
	 * Every helper is built from the fragment's activity, so the fragment must be attached when
	 * the adapter is created; otherwise getActivity() gives null and these calls throw.
	 */
	public ForumDetailListAdapter(Fragment activity , ListView listView) {
		mActivity = activity;
		this.listView=listView;
		isLikedClicked=false;
		this.shimmer = new Shimmer();
		authenticator = new LoginAuthenticator(mActivity.getActivity());
		eventTrigger=new MevoEventTrigger(activity.getActivity());
		inflater = mActivity.getActivity().getLayoutInflater();
		imgLoader = new ImageLoader(mActivity.getActivity());
		client = new VolleyClient(mActivity.getActivity(), this);
		forumDetailList = new ArrayList<CommunityForumEntityNew>();
		shareHandler = new ShareHandler(mActivity.getActivity(), "25");
	}
	
	/**
	 * Replaces the rows with a copy of the given posts and redraws. A null list is ignored and the
	 * current rows stay. Because the posts are copied into the adapter's own list, later changes
	 * to the caller's list show only after another setData call.
	 */
	public void setData(ArrayList<CommunityForumEntityNew> details) {
		if(forumDetailList==null) return;
		if(details == null) return;

		forumDetailList.clear();
		forumDetailList.addAll(details);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return forumDetailList.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolderForum holder;
		View view = convertView;

		// A fresh row gets a new holder, which stores itself as the view's tag. A recycled row
		// reads that holder back instead of searching the view tree again.
		if (convertView == null) {
			view =  LayoutInflater.from(parent.getContext()).inflate(R.layout.postlist_format_recycler, null);
			holder = new ViewHolderForum(view);
			
		} else {
			 holder = (ViewHolderForum) convertView.getTag();
		}
		CommunityForumEntityNew cfen = forumDetailList.get(position);
		MyLogger.println("<<<< searching community 4444 : " + cfen.toString());
		// Visibility and tags are reset on every bind because a recycled row keeps whatever the
		// previous post set. The menu stays hidden unless the post's email equals the signed-in
		// user's email, ignoring case.
		holder.postMenu.setVisibility(View.GONE);
		holder.postMenu.setTag(position);
		holder.imageContainer.setTag(position);
		holder.shareLayout.setTag(position);
		holder.likesCount.setTag(position);

		if(cfen.getEmail().equalsIgnoreCase(UserDetailEntity.getInstance(mActivity.getActivity()).getEmail())) {
			holder.postMenu.setVisibility(View.VISIBLE);
		}
		// Listeners read the position from the tapped view's tag rather than from getView's
		// argument, so they act on the position the row was last bound to. Menu taps open
		// HealthyTipsPrompt for a result with request code 605 and pass the position as a string.
		holder.postMenu.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!authenticator.isUserRegisterd())
					return;
			    long pos = Integer.parseInt(v.getTag().toString());

				Intent intent = new Intent(mActivity.getActivity(), HealthyTipsPrompt.class);
				intent.putExtra("from", "Community");
				intent.putExtra("position", String.valueOf(pos));
				mActivity.startActivityForResult(intent,605);
			}

		});
		holder.shareLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int pos = (Integer) v.getTag();

				CommunityForumEntityNew cfen =forumDetailList.get(pos);
				// Shares by the post's feed id. No registration check runs before it, unlike the
				// other row listeners.
				shareHandler.shareFeedsPost(forumDetailList.get(pos).getFeedId());

			}
		});

		// The label is singular below two and hidden at zero: a count of 1 shows "1 Like", and 5
		// shows "5 Likes".
		String likeText = " Likes";
		if(cfen.getTotalLikes() < 2) likeText = " Like";
		if(cfen.getTotalLikes() == 0)
		{
			holder.likesCount.setVisibility(View.GONE);
		} else {
			holder.likesCount.setVisibility(View.VISIBLE);
			holder.likesCount.setText(cfen.getTotalLikes() + likeText);
		}


		holder.likesCount.setOnClickListener(new View.OnClickListener() {
	@Override
			public void onClick(View v) {
				if (!authenticator.isUserRegisterd())
					return;
				int pos = Integer.parseInt(v.getTag().toString());
				CommunityForumEntityNew cfen =forumDetailList.get(pos);

				// Opens the list of users who liked the post, keyed by its feed id.
				Intent intent = new Intent(mActivity.getActivity(), LikeList.class);
				intent.putExtra("id", cfen.getFeedId());
				mActivity.startActivity(intent);
			}
		});

		// An empty or "na" name hides the name view. Otherwise any "#na" marker is stripped, so
		// "abc#na" shows as "abc".
		if (cfen.getUserName().equalsIgnoreCase("") || cfen.getUserName().equalsIgnoreCase("na")) {
			holder.commenterName.setVisibility(View.GONE);
		} else {

			holder.commenterName.setVisibility(View.VISIBLE);
			String userName = cfen.getUserName();
			if (userName.contains("#na")) {
			 userName = userName.replace("#na", "");
			}
			holder.commenterName.setText(userName);
		}
		// A null image is treated like "NA" and hides both the picture and its container. Any
		// other value shows them, but the loader runs only when the value contains "http"; for
		// other values nothing is loaded here.
		String imageUrl = "NA";
		if (cfen.getImage() != null) {
			imageUrl = cfen.getImage();
		}
		if (imageUrl.equalsIgnoreCase("NA")) {
			holder.commentPic.setVisibility(View.GONE);
			holder.pic_container.setVisibility(View.GONE);
		} else {
			MyLogger.println("Visible image is img1" + imageUrl);
			holder.commentPic.setVisibility(View.VISIBLE);
			holder.pic_container.setVisibility(View.VISIBLE);
			holder.commentPic.setTag(imageUrl);
			if (imageUrl != null && imageUrl.contains("http")) {
				MyLogger.println("Visible image is img1 0000 : " + imageUrl);
				imgLoader.DisplayImage(imageUrl, mActivity.getActivity(), holder.commentPic, "LARGE",	R.drawable.dashboard_bg_grey_drawable);

			}
		}

		// The short description is rendered as HTML, so markup in it is formatted rather than
		// shown as raw text.
		holder.commentMesz.setText(Html.fromHtml(cfen.getShortdesc()));

		// Same rule as the likes label: singular below two, hidden at zero.
		String commentText = " Comments";
		if(cfen.getTotalComments() < 2) commentText = " Comment";
		if(cfen.getTotalComments() == 0)
		{
			holder.comments_new.setVisibility(View.GONE);
		} else {
			holder.comments_new.setVisibility(View.VISIBLE);
			holder.comments_new.setText(cfen.getTotalComments() + " " + commentText);
		}

		// The post time is formatted twice, once as month, day and year and once as hour, minute
		// and AM/PM, and the two parts are joined by " at ".
		String datetime = Utils.getFormatedDateUTC(cfen.getPostTime(), "MMM dd, yyyy") + " at " + Utils.getFormatedDateUTC(cfen.getPostTime(), "hh:mm a");
		holder.commentDate.setText(datetime);
		holder.likesClick.setTag(position);
		// the like button carries its label view, which in turn carries the row position
		holder.likePost.setTag(holder.likesClick);
		holder.postComment.setTag(position);
		holder.commentCount.setTag(position);
		holder.comments_new.setTag(position);
		// This replaces the image URL tag set earlier, so after binding the picture carries its
		// position.
		holder.commentPic.setTag(position);
		holder.ln_mainLayout.setTag(position);
		// The header carries the post object itself rather than a position.
		holder.userLayout.setTag(cfen);

		// A like status of 1 draws the highlighted color and like icon; any other value draws the
		// plain ones. The status must be an integer string, or parseInt throws and the row fails
		// to bind.
		if (Integer.parseInt(cfen.getLikeStatus()) == 1) {
			holder.likesClick.setTextColor(mActivity.getActivity().getResources().getColor(R.color.healthytips_header));
			holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.getActivity().getResources().getDrawable(R.drawable.like), null, null, null);
		} else {
			holder.likesClick.setTextColor(mActivity.getActivity().getResources().getColor(R.color.text_color2));
			holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.getActivity().getResources().getDrawable(R.drawable.community_like), null, null, null);
		}
		// Sets the static post id on CommentOnForum before starting that screen for a result with
		// request code 111, then flags the main community screen to refresh.
		holder.postComment.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if (!authenticator.isUserRegisterd())
					return;
				int pos = Integer.parseInt(arg0.getTag().toString());
				likedislikePosition = pos;
				CommunityForumEntityNew cfen = forumDetailList.get(likedislikePosition);
				int postId = (int)cfen.getFeedId();
				CommentOnForum.postId =postId;
				MyLogger.println("Post id is 12345 ==" + mActivity.getActivity().getLocalClassName() + " ==== " +postId + "===" + cfen.toString());
				MegoUserEventLogger.initializeEvent(mActivity.getContext(), "CommunityComment");

				Intent intent = new Intent(mActivity.getActivity(),CommentOnForum.class);
				intent.putExtra("title", cfen.getShortdesc());
				intent.putExtra("object", cfen);
				intent.putExtra("from", "Feed");
				mActivity.startActivityForResult(intent,111);
				CommunityMainNew.shouldRefreshView=true;

			}
		});

		// Tapping the card opens the full post page; the static post id is set here as well.
		holder.ln_mainLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				if (!authenticator.isUserRegisterd())
					return;
				int pos = Integer.parseInt(view.getTag().toString());
				CommunityForumEntityNew cfen = forumDetailList.get(pos);
				CommentOnForum.postId =(int)cfen.getFeedId();
				Intent intent=new Intent(mActivity.getActivity(), ForumDetailPage.class);
				intent.putExtra("object", cfen);
				mActivity.startActivity(intent);
				CommunityMainNew.shouldRefreshView=true;

			}
		});

		// Comment-count taps open the same comment screen with request code 109. The comments_new
		// listener below does the same but logs no event.
		holder.commentCount.setOnClickListener(new View.OnClickListener() {

			
			@Override
			public void onClick(View view) {
				if (!authenticator.isUserRegisterd())
					return;
				int pos = Integer.parseInt(view.getTag().toString());
				likedislikePosition = pos;
				CommunityForumEntityNew cfen = forumDetailList.get(likedislikePosition);
				int postId = (int)cfen.getFeedId();
				CommentOnForum.postId =postId;
				MyLogger.println("Post id is 12345 ==" + mActivity.getActivity().getLocalClassName() + " ==== " + postId + "===" + cfen.getShortdesc());
				MegoUserEventLogger.initializeEvent(mActivity.getContext(), "CommunityComment");

				Intent intent = new Intent(mActivity.getContext(),CommentOnForum.class);
				intent.putExtra("title", cfen.getShortdesc());
				intent.putExtra("object", cfen);
				intent.putExtra("from", "Feed");
				mActivity.startActivityForResult(intent,109);
				CommunityMainNew.shouldRefreshView=true;

			}
		});
		holder.comments_new.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!authenticator.isUserRegisterd())
					return;
				int pos = Integer.parseInt(view.getTag().toString());
				likedislikePosition = pos;
				CommunityForumEntityNew cfen = forumDetailList.get(likedislikePosition);
				int postId = (int)cfen.getFeedId();
				CommentOnForum.postId =postId;
				MyLogger.println("Post id is 12345 ==" + mActivity.getActivity().getLocalClassName() + " ==== " + postId + "===" + cfen.getShortdesc());
				Intent intent = new Intent(mActivity.getContext(),CommentOnForum.class);
				intent.putExtra("title", cfen.getShortdesc());
				intent.putExtra("object", cfen);
				intent.putExtra("from", "Feed");
				mActivity.startActivityForResult(intent,109);
				CommunityMainNew.shouldRefreshView=true;


			}
		});
		holder.likePost.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// This check comes before the registration check, so taps are ignored while a like
				// is pending. The label's own tag holds the position, and the label is reached
				// through the like container's tag.
				if (isLikedClicked)
					return;
				if (!authenticator.isUserRegisterd())
					return;
				System.out.println("Is Cliked == "+ isLikedClicked);
				isLikedClicked = true;
				currentText = (ShimmerTextView)v.getTag();
				int pos = Integer.parseInt(currentText.getTag().toString());
				likedislikePosition = pos;
				// The post is taken from the position getView was called with. Its status picks
				// the request tag: "Dislike" when already liked, otherwise "Like".
				CommunityForumEntityNew cfen = forumDetailList.get(position);
				MyLogger.println("<<<< Clicked Position is 0000 = "+ likedislikePosition + " <<==>> "+ cfen.toString());
				String currentTag = "Dislike";
				if(Integer.parseInt(cfen.getLikeStatus()) == 1) {
					currentTag = "Dislike";
				} else {
					currentTag = "Like";
				}
				// The shimmer is shared by all rows; onServerResponseError cancels it.
				shimmer.start(currentText);
				client.makeRequest("https://feeds-server.example/api/v3.0/addFeedLike",getLikeDisParam(cfen), currentTag, false,VolleyClient.PromptTypes.OnlyCircle,AppConstants.LABEL_NONE);



			}
		});		
		return view;
	}

	/**
	 * Builds the JSON body for the like request. A status of 0 or 2 sends choice "L", a status of
	 * 1 sends "D", and any other value sends an empty choice. If the status is not a number or the
	 * JSON cannot be built, the exception is swallowed and "NA" is returned as the body.
	 */
	private String getLikeDisParam(CommunityForumEntityNew cfen) {
		String parameters = "NA";
		try {
			String choice = "";
			if (Integer.parseInt(cfen.getLikeStatus()) == 0 || Integer.parseInt(cfen.getLikeStatus()) == 2) {
				choice = "L";
			} else if (Integer.parseInt(cfen.getLikeStatus()) == 1) {
				choice = "D";
			}

			JSONObject object = new JSONObject();
			object.put("email", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
			object.put("id", cfen.getFeedId());
			object.put("choice", choice);
			object.put("type", "feed");

			parameters = object.toString();
		} catch (Exception e) {

		}
		return parameters;
	}

	@Override
	public void onServerResponseSuccess(String response, String tag) throws Exception {

	}

	@Override
	public void onServerResponseError(String errorMsg, String tag) {
		// Stops the like shimmer when a request fails, so the label does not keep animating.
		if (shimmer != null)
			shimmer.cancel();
	}

	/**
	 * Holds a row's child views, found once per inflated row so that rebinding does no view
	 * lookups.
	 */
	class ViewHolderForum{
		TextView commenterName;
		TextView commentDate;
		TextView commentMesz;
		TextView commentCount;
		TextView comments_new;
		ShimmerTextView likesClick;
		TopCropImageView commentPic;
		LinearLayout pic_container;
		LinearLayout likePost;
		LinearLayout postComment;
		RelativeLayout userLayout;
		LinearLayout imageContainer;
		ImageView postMenu;
		RelativeLayout ln_likeCountLayout;
		LinearLayout shareLayout;
		CardView ln_mainLayout;
		TextView likesCount;

		public ViewHolderForum(View view) {
			commenterName = (TextView) view.findViewById(R.id.tv_commenter_name);
			commentDate = (TextView) view.findViewById(R.id.tv_comment_date);
			commentMesz = (TextView) view.findViewById(R.id.tv_comment_mesz);
			commentCount = (TextView) view.findViewById(R.id.tv_comment_comment);
			likesClick = (ShimmerTextView) view.findViewById(R.id.tv_comment_likes);
			commentPic = (TopCropImageView) view.findViewById(R.id.iv_comment_pic);
			pic_container = (LinearLayout) view.findViewById(R.id.pic_container);
			likePost = (LinearLayout) view.findViewById(R.id.ln_postLike);
			postComment = (LinearLayout) view.findViewById(R.id.ln_postComment);
			userLayout = (RelativeLayout) view.findViewById(R.id.rl_userHeaderLayout);
			imageContainer = (LinearLayout) view.findViewById(R.id.ln_imageContainer);
			postMenu = (ImageView) view.findViewById(R.id.iv_postMenu);
			ln_likeCountLayout = (RelativeLayout) view.findViewById(R.id.ln_likeCountLayout);
			shareLayout = (LinearLayout) view.findViewById(R.id.ln_postShare);
			ln_mainLayout = (CardView) view.findViewById(R.id.ln_mainLayout);
			likesCount = (TextView) view.findViewById(R.id.tv_comment_likes_counter);
			comments_new = (TextView) view.findViewById(R.id.tv_comment_comment1);
			view.setTag(this);
		}
	}

}

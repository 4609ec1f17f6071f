/*
 * Binds community feed posts to RecyclerView rows and turns row taps into screens, server calls
 * and cached edits. setData copies a list in, and onBindViewHolder fills each row and wires its
 * listeners. Those listeners store the tapped position in likedislikePosition before they start an
 * activity or a like request. The server callbacks and the public update methods read that same
 * field to patch the entry and redraw only its visible row through updateListItem. A static flag
 * blocks a second like request until the current one ends, and video posts get a thumbnail frame
 * from a background task and play inline on tap.
 */
package com.telvevel.mevo.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.picasso.OkHttp3Downloader;
import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.CustomTextureVideoView;
import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.challenges.TwoButtonDialog;
import com.telvevel.mevo.mego.meward.MevoEventTrigger;
import com.telvevel.mevo.misc.HealthyTipsPrompt;
import com.telvevel.mevo.model.CommunityForumEntityNew;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.ShareHandler;
import com.fenririx.server.utils.Utils;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;
import com.squareup.picasso.Picasso;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * The VolleyClient built in the constructor gets this adapter as its listener, so the results of
 * like requests sent from row taps come back to the two callbacks below.
 */
public class ForumDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements IResponseUpdater {
    /**
     * updateListItem uses this to find which rows are on screen and to reach their views. Its
     * layout manager must be a LinearLayoutManager or the cast there fails.
     */
    RecyclerView listView;
    /**
     * The hosting fragment. Activities are started through it so that request-coded results return
     * to it, and its activity supplies contexts, resources and the current user.
     */
    Fragment mActivity;
    LayoutInflater inflater;
    CacheSharedData mCachedData;

    AppSharedData appSharedData;Shimmer shimmer;
    LoginAuthenticator authenticator;
    /**
     * The likes label that shimmers while a like request is in flight. Both server callbacks
     * cancel the shimmer.
     */
    ShimmerTextView currentText;
    VolleyClient client;
    /**
     * Static, so one pending like request blocks like taps in every instance of this adapter, and
     * each constructor call resets it. An online like tap sets it; either server callback clears
     * it, and the offline path clears it at once.
     */
    private static  boolean isLikedClicked=false;
    /**
     * The adapter's own list. setData replaces its contents rather than the reference, and in this
     * code it is assigned only in the constructor.
     */
    ArrayList<CommunityForumEntityNew> forumDetailList;
    /**
     * Adapter position of the row last tapped for liking, commenting or opening.
     * onServerResponseSuccess, commentData, replaceRefreshEntry and updateListItem all act on this
     * index, so a tap must set it before the response or call that uses it arrives.
     */
    int likedislikePosition;
    ShareHandler shareHandler;
    String type = "";
    ImageLoader imageLoader;
    MevoEventTrigger eventTrigger;
    ViewHolderForum currentVideoViewHolder;
    /**
     * Every helper is built from the fragment's activity, so the fragment must already be attached
     * when the adapter is created. Otherwise getActivity() returns null and these constructors
     * fail.
     */
    public ForumDetailRecyclerAdapter(Fragment mActivity, RecyclerView listView) {
        this.mActivity = mActivity;
        this.listView=listView;
        isLikedClicked=false;
        shimmer=new Shimmer();
        mCachedData = new CacheSharedData(mActivity.getActivity());
        authenticator = new LoginAuthenticator(mActivity.getActivity());
        eventTrigger = new MevoEventTrigger(mActivity.getActivity());
        inflater = mActivity.getActivity().getLayoutInflater();
        appSharedData = new AppSharedData(mActivity.getActivity());
        client = new VolleyClient(mActivity.getActivity(), this);
        forumDetailList = new ArrayList<CommunityForumEntityNew>();
        shareHandler = new ShareHandler(mActivity.getActivity(), "25");
        imageLoader = new ImageLoader(mActivity.getActivity());

        // The disk cache is given Integer.MAX_VALUE bytes as its size limit. Every image of every
        // adapter goes through this one shared instance.
        if (sharedPicasso == null)
            sharedPicasso = new Picasso.Builder(mActivity.getActivity()).downloader(new OkHttp3Downloader(mActivity.getActivity(), Integer.MAX_VALUE)).build();
        // The first adapter builds the shared instance with its own activity context. Later
        // adapters reuse it whatever fragment they belong to.
        picasso = sharedPicasso;
    }

    /**
     * A null argument is ignored and the current rows stay. Otherwise the entries are copied into
     * the existing list, so later size changes to clist don't reach the adapter, though the entry
     * objects themselves are shared. notifyDataSetChanged then rebinds every row.
     */
    public void setData(ArrayList<CommunityForumEntityNew> clist) {

        if (forumDetailList != null && clist != null) {
            forumDetailList.clear();
            forumDetailList.addAll(clist);
            MyLogger.println("check<<<allcomments===2="+forumDetailList.size());
            notifyDataSetChanged();
        }
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // There is one row type, so viewType is not read, and each holder wraps a freshly inflated
        // postlist_format_recycler layout.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.postlist_format_recycler, null);
        return new ViewHolderForum(v);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        // The cast holds because onCreateViewHolder creates only ViewHolderForum.
        final ViewHolderForum holder=(ViewHolderForum)holder1;
        final CommunityForumEntityNew forumDetailEntity = forumDetailList.get(position);
        MyLogger.println("<<<< searching community 4444 : " + forumDetailEntity.toString());

        // Holders are recycled, so visibility and tags are reset on every bind. The menu starts
        // hidden and is shown below only for the viewer's own posts.
        holder.postMenu.setVisibility(View.GONE);
        // Position tags let click handlers find their entry in forumDetailList when tapped. The
        // values are fixed at bind time, and the full rebind in setData refreshes them.
        holder.postMenu.setTag(position);
        holder.imageContainer.setTag(position);
        holder.shareLayout.setTag(position);
        holder.likesCount.setTag(position);

        // The menu shows when the post's email equals the signed-in user's email, ignoring case.
        // If the comparison throws, for instance on a null post email, the menu stays hidden.
        try {
            if (forumDetailEntity.getEmail().equalsIgnoreCase(UserDetailEntity.getInstance(mActivity.getActivity()).getEmail())) {
                holder.postMenu.setVisibility(View.VISIBLE);

            }
        } catch (Exception e) {
            MyLogger.println("<<<< error while initializing : ");
        }
        // Opens the post's options prompt with request code 605, and the result returns to the
        // fragment.
        holder.postMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag holds the row position, not a post id, and it is sent as the "position"
                // extra. A type that merely contains "recipe" adds the recipe addon.
                long postId = Integer.parseInt(v.getTag().toString());

                Intent i = new Intent(mActivity.getActivity(), HealthyTipsPrompt.class);
                i.putExtra("from", "Community");
                i.putExtra("position", String.valueOf(postId));
                if (forumDetailList.get(position).getType().contains("recipe")) {
                    i.putExtra("addon", "recipe");
                }
                mActivity.startActivityForResult(i, 605);
            }
        });
        holder.shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalytics.sendSingleLogEvent(mActivity.getActivity(),"Home","Community","Share");
                // The tag was stored as an int, so the unboxing cast holds. The share goes out by
                // the feed id of the entry at that position.
                int tag = (int) v.getTag();
                CommunityForumEntityNew communityForumEntityNew = forumDetailList.get(tag);
                shareHandler.shareFeedsPost(forumDetailList.get(tag).getFeedId());
            }
        });

        // The label is singular below two: 1 gives "1 Like" and 3 gives "3 Likes". Zero hides the
        // counter instead of showing a number.
        String value = (forumDetailEntity.getTotalLikes() < 2) ? " Like" : " Likes";
        if (forumDetailEntity.getTotalLikes() == 0) {
            holder.likesCount.setVisibility(View.GONE);
        } else {
            holder.likesCount.setVisibility(View.VISIBLE);
            holder.likesCount.setText(forumDetailEntity.getTotalLikes() + value );

        }

        holder.likesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the list of users who liked the post, keyed by its feed id.
                int likedislikePosition = Integer.parseInt(v.getTag().toString());
                CommunityForumEntityNew entity = forumDetailList.get(likedislikePosition);
                Intent intent = new Intent(mActivity.getActivity(), LikeList.class);
                intent.putExtra("id", entity.getFeedId());
                mActivity.startActivity(intent);
            }
        });


        // An empty name or "na" hides the name. The marker "#na" is stripped from names that are
        // shown. A shown name makes the view visible again.
        if (forumDetailEntity.getUserName() != null && !forumDetailEntity.getUserName().equalsIgnoreCase("") && !forumDetailEntity.getUserName().equalsIgnoreCase("na")) {
            holder.commenterName.setVisibility(View.VISIBLE);

            // For example "Chef#na" is shown as "Chef". The null, empty and "na" checks above run
            // on the raw name, so a name of "#na" alone passes them and shows as an empty label.
            String name = forumDetailEntity.getUserName();
            if (name.contains("#na")) {
                name = name.replace("#na", "");
            }
            holder.commenterName.setText(name);

        } else {
            holder.commenterName.setVisibility(View.GONE);
        }
        // Name and date taps open the poster's profile unless the post is marked admin. "email"
        // always carries the viewer's own email. "FollowerEmail" carries the poster's email, or
        // the viewer's own when the post has none.
        holder.commenterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!forumDetailEntity.isAdmin()) {
                    Intent intent = new Intent(mActivity.getActivity(), ProfileActivity.class);
                    intent.putExtra("from", "profile");
                    intent.putExtra("email", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
                    intent.putExtra("forumid", forumDetailEntity.getFeedId());
                    if (forumDetailEntity.getEmail().equalsIgnoreCase(""))
                        intent.putExtra("FollowerEmail", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
                    else
                        intent.putExtra("FollowerEmail", forumDetailEntity.getEmail());
                    intent.putExtra("title", forumDetailEntity.getUserName());
                    intent.putExtra("image", forumDetailEntity.getUserImg());
                    mActivity.getActivity().startActivity(intent);
                }
            }
        });
        // This is the same profile launch as the name tap, so the two listeners have to change
        // together.
        holder.commentDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!forumDetailEntity.isAdmin()) {
                    Intent intent = new Intent(mActivity.getActivity(), ProfileActivity.class);
                    intent.putExtra("from", "profile");
                    intent.putExtra("email", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
                    intent.putExtra("forumid", forumDetailEntity.getFeedId());
                    if (forumDetailEntity.getEmail().equalsIgnoreCase(""))
                        intent.putExtra("FollowerEmail", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
                    else
                        intent.putExtra("FollowerEmail", forumDetailEntity.getEmail());
                    intent.putExtra("title", forumDetailEntity.getUserName());
                    intent.putExtra("image", forumDetailEntity.getUserImg());
                    mActivity.getActivity().startActivity(intent);
                }
            }
        });

        // Clears the keyed tag that DownloadImage checks. A thumbnail still loading for a video
        // this recycled holder showed before is then dropped when it finishes, unless this bind
        // sets a new video URL below.
        holder.commentPic.setTag(R.id.iv_comment_pic, null);
        // Image wins over video: a post with both shows only the image and no video icon. "NA" in
        // any case means absent.
        if (forumDetailEntity.getImage() != null && !(forumDetailEntity.getImage()).equalsIgnoreCase("NA")) {
            String imgUrl = forumDetailEntity.getImage();
            MyLogger.println("Visible image is imgUrl" + imgUrl);
            holder.pic_container.setVisibility(View.VISIBLE);
            holder.iv_videoIcon.setVisibility(View.GONE);

            // A non-"NA" value without "http" keeps the container visible but loads nothing into
            // the view.
            if (imgUrl != null && imgUrl.contains("http")) {
                MyLogger.println("Visible image is imgUrl 0000 : "+ imgUrl);
                // This plain tag is replaced by the position further down, before any click can
                // read it.
                holder.commentPic.setTag(imgUrl);

                // fit() waits until the view is measured, and centerCrop() fills the view by
                // cropping whatever overflows.
                picasso.load(imgUrl).fit().centerCrop()
                        .into(holder.commentPic);
            }

        } else if (forumDetailEntity.getVideo() != null && !(forumDetailEntity.getVideo()).equalsIgnoreCase("NA")) {
            String videoUrl = forumDetailEntity.getVideo();
            MyLogger.println("Visible videoUrl is imgUrl"+ videoUrl);
            holder.pic_container.setVisibility(View.VISIBLE);
            holder.iv_videoIcon.setVisibility(View.VISIBLE);
            // The URL goes under the iv_comment_pic key, apart from the plain position tag.
            // DownloadImage uses it to tell whether this view still shows the same video when its
            // frame arrives.
            holder.commentPic.setTag(R.id.iv_comment_pic, videoUrl);
            // A new AsyncTask runs on every bind of a video row, so scrolling back to a row
            // fetches its frame again. No frame is cached here.
            new DownloadImage(holder.commentPic).execute(videoUrl);


        } else {
            holder.pic_container.setVisibility(View.GONE);
        }
        MyLogger.println("check>>>>>>>title=" + forumDetailEntity.getHeading());
        // Only the literal "NA" hides the title. A null heading falls through, makes the view
        // visible and sets null text, and the text is set again after the branch in either case.
        if (forumDetailEntity.getHeading() != null && forumDetailEntity.getHeading().equalsIgnoreCase("NA")) {
            holder.commenttitle.setVisibility(View.GONE);
        } else {
            if (holder.commenttitle.getVisibility() == View.GONE)
                holder.commenttitle.setVisibility(View.VISIBLE);
            holder.commenttitle.setText(forumDetailEntity.getHeading());
        }
        holder.commenttitle.setText(forumDetailEntity.getHeading());
        MyLogger.println("forumDetailEntity.getShortdesc()>>>>" + forumDetailEntity.getShortdesc());
        // The short description is read as HTML, so tags in it are rendered as styled text. An
        // empty string hides the view, and a null description throws here.
        if (forumDetailEntity.getShortdesc().equalsIgnoreCase(""))
            holder.commentMesz.setVisibility(View.GONE);
        else {
            holder.commentMesz.setVisibility(View.VISIBLE);
            holder.commentMesz.setText(Html.fromHtml(forumDetailEntity.getShortdesc()));
        }

        // Comments follow the singular rule used for likes: 1 takes the singular word, 2 or more
        // the plural, and 0 hides the label.
        String comment = (forumDetailEntity.getTotalComments() < 2) ? " Comment" : " Comments";

        if (forumDetailEntity.getTotalComments() == 0) {
            holder.comments_new.setVisibility(View.GONE);
        } else {
            holder.comments_new.setVisibility(View.VISIBLE);
            holder.comments_new.setText(forumDetailEntity.getTotalComments() + " " + comment);
        }


        // The post time is formatted twice, once as a date and once as a 12-hour clock with an
        // AM/PM marker, and the two parts are joined into one label.
        holder.commentDate.setText(Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(), "MMM dd, yyyy") + " at " + Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(), "hh:mm a"));

        holder.likesClick.setTag(position);
        // likePost carries the likes label view, not a position. Its click handler gets the label,
        // starts the shimmer on it and reads the position from the label's own tag.
        holder.likePost.setTag(holder.likesClick);
        holder.postComment.setTag(position);
        holder.commentCount.setTag(position);
        holder.comments_new.setTag(position);
        // Replaces the image URL tag set above with the position that the picture's click handler
        // parses. The keyed video URL is untouched.
        holder.commentPic.setTag(position);
        holder.ln_mainLayout.setTag(position);
        // userLayout's tag is the entity itself rather than a position.
        holder.userLayout.setTag(forumDetailEntity);

        // likeStatus is a numeric string. "1" paints the liked colour and icon, and any other
        // number paints the plain ones. An empty status skips both branches, and a non-numeric one
        // throws NumberFormatException out of the bind.
        if (!forumDetailEntity.getLikeStatus().equalsIgnoreCase(""))
            if (Integer.parseInt(forumDetailEntity.getLikeStatus()) == 1) {
                holder.likesClick.setTextColor(mActivity.getActivity().getResources().getColor(R.color.red2));
                holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.getActivity().getResources().getDrawable(R.drawable.like), null, null, null);
            } else {
                holder.likesClick.setTextColor(mActivity.getActivity().getResources().getColor(R.color.text_color2));
                holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.getActivity().getResources().getDrawable(R.drawable.community_like), null, null, null);
            }


        // Users whose name equals "Guest" get the name prompt instead. Everyone else opens the
        // comment screen with request code 111.
        holder.postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!UserDetailEntity.getInstance(mActivity.getActivity()).getName().equals("Guest")) {
                    AppAnalytics.sendSingleLogEvent(mActivity.getActivity(),"Home","Community","Comment");

                    int likedislikePosition = Integer.parseInt(v.getTag().toString());
                    // Stored so that commentData can later patch this row's comment count.
                    ForumDetailRecyclerAdapter.this.likedislikePosition = likedislikePosition;
                    CommunityForumEntityNew entity = forumDetailList.get(likedislikePosition);
                    long               lid      = entity.getFeedId();

                    // A static field of the comment screen, set before it starts. The long feed id
                    // is narrowed to int, so ids beyond the int range wrap.
                    CommentOnForum.postId = (int) lid;

                    MyLogger.println("Post id is 12345 ==" + mActivity.getActivity().getLocalClassName() + " ==== " + (int) lid + "===" + entity.toString());
                    MegoUserEventLogger.initializeEvent(mActivity.getActivity(), "CommunityComment");
                    Intent intent = new Intent(mActivity.getActivity(), CommentOnForum.class);
                    intent.putExtra("title", entity.getShortdesc());
                    intent.putExtra("object", entity);
                    intent.putExtra("from", "Feed");
                    mActivity.startActivityForResult(intent, 111);
                    CommunityMainNew.shouldRefreshView =true;
                    TelvevelAnalytics.LogEvent(mActivity.getActivity(), "Dashboard", "Community", "Comment");
                } else {
                    // The name prompt shown to guests. Every guest branch in this adapter uses
                    // these four extras and request code 500.
                    Intent intent = new Intent(mActivity.getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);

                    mActivity.startActivityForResult(intent, 500);

                }
            }
        });


        // A tap on the card of a video post plays it inline. Any other post opens a detail page
        // with request code 210.
        holder.ln_mainLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int likedislikePosition = Integer.parseInt(v.getTag().toString());

                CommunityForumEntityNew entity = forumDetailList.get(likedislikePosition);

                if (entity.getVideo() != null && !entity.getVideo().equalsIgnoreCase("NA")) {

                    // A tap while the video is playing is ignored.
                    if (!holder.iv_comment_video.isPlaying()) {
                        holder.iv_comment_video.setVisibility(View.VISIBLE);
                        holder.iv_comment_video.setVideoURI(Uri.parse(entity.getVideo()));
                        holder.iv_comment_video.start();
                        // A new MediaController is attached on each start, anchored to the video
                        // view, to supply playback controls.
                        MediaController mediaController = new MediaController(mActivity.getActivity());
                        mediaController.setAnchorView(holder.iv_comment_video);
                        holder.iv_comment_video.setMediaController(mediaController);

                    }
                } else {
                    // Hides any video view left visible from a recycled row before the detail page
                    // opens.
                    holder.iv_comment_video.setVisibility(View.GONE);

                    long lid = entity.getFeedId();


                    CommentOnForum.postId = (int) lid;
                    ForumDetailRecyclerAdapter.this.likedislikePosition = likedislikePosition;
                    Intent intent1 = null;
                    // Here the type must equal "recipe" ignoring case, which is stricter than the
                    // contains check used for the post menu.
                    if (forumDetailList.get(likedislikePosition).getType().equalsIgnoreCase("recipe")) {
                        MegoUserEventLogger.initializeEvent(mActivity.getContext(), "CommunityRecipe");
                        intent1 = new Intent(mActivity.getActivity(), ForumRecipeDetailPage.class);

                    } else {

                        MegoUserEventLogger.initializeEvent(mActivity.getContext(), "CommunityDetail");
                        intent1 = new Intent(mActivity.getActivity(), ForumDetailPage.class);
                    }
                    intent1.putExtra("object", entity);
                    MyLogger.println("check<<<<<objectvalue==" + entity.getNutrient().toString());
                    mActivity.startActivityForResult(intent1, 210);
                    CommunityMainNew.shouldRefreshView =true;
                }
            }
        });

        // When the view loses focus, playback pauses and the video view is hidden.
        holder.iv_comment_video.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.v("Video", "onFocusChange" + hasFocus);
                if(!hasFocus) {
                    holder.iv_comment_video.pause();
                    if(holder.iv_comment_video.getVisibility()==View.VISIBLE)
                        holder.iv_comment_video.setVisibility(View.GONE);
                }
            }
        });
        // Returning false marks the info event as unhandled.
        holder.iv_comment_video.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                Log.v("Video", "onInfo"+what +" "+extra);
                return false;
            }
        });
        // At completion the video view is hidden, and the next tap sets the URI and starts it
        // again.
        holder.iv_comment_video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                Log.v("Video", "onCompletion");
                if(holder.iv_comment_video.getVisibility()==View.VISIBLE)
                    holder.iv_comment_video.setVisibility(View.GONE);
            }
        });

        // Follows the comment button's flow, but with request code 109 instead of 111 and without
        // the TelvevelAnalytics event.
        holder.commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               if(!UserDetailEntity.getInstance(mActivity.getActivity()).getName().equals("Guest")){
                    AppAnalytics.sendSingleLogEvent(mActivity.getActivity(),"Home","Community","Comment");

                    int likedislikePosition = Integer.parseInt(v.getTag().toString());
                    ForumDetailRecyclerAdapter.this.likedislikePosition = likedislikePosition;
                    CommunityForumEntityNew entity = forumDetailList.get(likedislikePosition);


                    long lid = entity.getFeedId();
                    CommentOnForum.postId = (int) lid;
                    MyLogger.println("Post id is 12345 ==" + mActivity.getActivity().getLocalClassName() + " ==== " + (int) lid + "===" + entity.getShortdesc());

                    MegoUserEventLogger.initializeEvent(mActivity.getContext(), "CommunityComment");
                    Intent intent = new Intent(mActivity.getContext(), CommentOnForum.class);
                    intent.putExtra("title", entity.getShortdesc());
                    intent.putExtra("object", entity);
                    intent.putExtra("from", "Feed");
                    mActivity.startActivityForResult(intent, 109);
                    CommunityMainNew.shouldRefreshView =true;
                } else {
                    Intent intent = new Intent(mActivity.getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);

                    mActivity.startActivityForResult(intent, 500);

                }
            }
        });
        // A tap on the comment counter opens the comment screen with request code 109 and has no
        // guest check.
        holder.comments_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppAnalytics.sendSingleLogEvent(mActivity.getActivity(),"Home","Community","Comment");

                int likedislikePosition = Integer.parseInt(v.getTag().toString());
                ForumDetailRecyclerAdapter.this.likedislikePosition = likedislikePosition;
                CommunityForumEntityNew entity = forumDetailList.get(likedislikePosition);


                long lid = entity.getFeedId();
                CommentOnForum.postId = (int) lid;
                MyLogger.println("Post id is 12345 ==" + mActivity.getActivity().getLocalClassName() + " ==== " + (int) lid + "===" + entity.getShortdesc());

                MegoUserEventLogger.initializeEvent(mActivity.getContext(), "CommunityComment");
                Intent intent = new Intent(mActivity.getContext(), CommentOnForum.class);
                intent.putExtra("title", entity.getShortdesc());
                intent.putExtra("object", entity);
                intent.putExtra("from", "Feed");
                // "seecomment" is the extra that sets this launch apart from the comment button's.
                intent.putExtra("seecomment", true);
                mActivity.startActivityForResult(intent, 109);
                CommunityMainNew.shouldRefreshView =true;
            }
        });
        // The like event goes to AppAnalytics before the guest check, so taps by guests are
        // counted too.
        holder.likePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                AppAnalytics.sendSingleLogEvent(mActivity.getActivity(),"Home","Community","Like");
                if (!UserDetailEntity.getInstance(mActivity.getActivity()).getName().equals("Guest")) {

                    TelvevelAnalytics.LogEvent(mActivity.getActivity(), "Dashboard", "Community", "Like");

                    // While a request is pending, like taps on any row return here without sending
                    // anything.
                    if(isLikedClicked==true){
                        return;
                    }
                    System.out.println("Is Cliked == "+ isLikedClicked);
                    isLikedClicked=true;
                    // likePost's tag is the likes label set during the bind, and that label's own
                    // tag is the position.
                    currentText=(ShimmerTextView)v.getTag();
                    int likedislikePosition = Integer.parseInt(currentText.getTag().toString());
                    ForumDetailRecyclerAdapter.this.likedislikePosition = likedislikePosition;
                    // The entry comes from the position captured at bind time, while
                    // likedislikePosition comes from the view tag. Both hold the same index for
                    // the bind that attached this listener.
                    CommunityForumEntityNew entity = forumDetailList.get(position);

                    MyLogger.println("<<<< Clicked Position is 0000 = " + likedislikePosition + " <<==>> " + entity.toString());

                    // This local shadows the field and is passed to makeRequest as the request
                    // type. onServerResponseSuccess branches on a type argument using the same
                    // words.
                    String type = "Like";

                    // A status of "1" means the post is already liked, so the tap unlikes it. An
                    // empty status or any other number sends a like.
                    if (!entity.getLikeStatus().equalsIgnoreCase("") && Integer.parseInt(entity.getLikeStatus()) == 1) {
                        type = "Dislike";
                    }

                   // The shimmer runs on the tapped row's label until a server callback cancels
                   // it.
                   shimmer.start(currentText);
                    // Online, getLikeDisParam builds the request body, and the count changes only
                    // after onServerResponseSuccess sees a true status.
                    if (Utils.isNetworkAvailable(mActivity.getActivity()))
                        client.makeRequest("https://api.fitness-app.example/api/v3.0/addFeedLike", getLikeDisParam(entity), type, false, VolleyClient.PromptTypes.OnlyCircle, AppConstants.LABEL_NONE);
                    else {

                        // Offline, the cached post list is indexed with the adapter position, so
                        // the cached list must hold the posts in the same order as this adapter.
                        // The like status and count change; the queued L/D choice is kept for
                        // sending later.
                        ArrayList<CommunityForumEntityNew> list= appSharedData.communityPosts();
                        // Records the feed id and the choice in CacheSharedData, with type "feed".
                        CommunityOfflineLikes entitiesoffine= new CommunityOfflineLikes();
                        entitiesoffine.setId(String.valueOf(entity.getFeedId()));
                        if (type .equals("Like")){
                            entitiesoffine.setChoice("L");
                            list.get(position).setLikeStatus("1");
                            list.get(position).setTotalLikes(list.get(position).getTotalLikes() + 1);
                        }
                        else{
                            list.get(position).setLikeStatus("0");
                            // Unliking never takes the cached count below zero: 0 stays 0 and 4
                            // becomes 3.
                            if (list.get(position).getTotalLikes() > 0)
                                list.get(position).setTotalLikes(list.get(position).getTotalLikes() - 1);
                            entitiesoffine.setChoice("D");
                        }
                        // The edited list is written back to AppSharedData before setData reloads
                        // it, so the change is held in the cache.
                        appSharedData.setCommunityPosts(list);
                        entitiesoffine.setType("feed");
                        mCachedData.setOfflineLikes(entitiesoffine);
                        if(shimmer!=null)
                            shimmer.cancel();
                        isLikedClicked=false;
                        // Every row is rebound from the cached list rather than from the entries
                        // this adapter held.
                        setData(appSharedData.communityPosts());
                    }
                } else {
                    Intent intent = new Intent(mActivity.getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);

                    mActivity.startActivityForResult(intent, 500);

                }
            }
        });
        // Picture taps from guests open the name prompt. Video posts play inline as on a card tap,
        // and image posts open full screen.
        holder.commentPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (!UserDetailEntity.getInstance(mActivity.getActivity()).getName().equals("Guest")) {
                    int likedislikePosition = Integer.parseInt(v.getTag().toString());
                    CommunityForumEntityNew entity = forumDetailList.get(likedislikePosition);
                    if (entity.getVideo() != null && !entity.getVideo().equalsIgnoreCase("NA")) {

                        if (!holder.iv_comment_video.isPlaying()) {
                            holder.iv_comment_video.setVisibility(View.VISIBLE);

                            holder.iv_comment_video.setVideoURI(Uri.parse(entity.getVideo()));


                            holder.iv_comment_video.start();
                            MediaController mediaController = new MediaController(mActivity.getActivity());
                            mediaController.setAnchorView(holder.iv_comment_video);
                            holder.iv_comment_video.setMediaController(mediaController);


                        }
                    } else {
                        MyLogger.println("check<<<<<<1=" + !(holder.commentPic.getDrawable() instanceof ColorDrawable));
                        // A ColorDrawable counts as no loaded picture. Any other drawable is cast
                        // to BitmapDrawable to get its pixels.
                        if (holder.commentPic.getDrawable() != null && !(holder.commentPic.getDrawable() instanceof ColorDrawable)) {
                            Bitmap bitmap = ((BitmapDrawable) holder.commentPic.getDrawable()).getBitmap();
                            Intent intent = new Intent(mActivity.getContext(), FullImage.class);
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            // PNG is lossless, so the quality value 100 has no effect. The whole
                            // bitmap is sent as a byte array extra.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
                            byte[] byteArray = stream.toByteArray();
                            // FullImage receives the picture under "image", and the window slides
                            // up as it opens.
                            intent.putExtra("image", byteArray);
                            mActivity.startActivity(intent);
                            mActivity.getActivity().overridePendingTransition(R.anim.slide_up_activity, 0);

                        }
                    }
                } else {
                    Intent intent = new Intent(mActivity.getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);

                    mActivity.startActivityForResult(intent, 500);

                }
            }
        });
    }
    /**
     * The row count comes from the adapter's own list, which changes through setData and the
     * in-place set calls.
     */
    @Override
    public int getItemCount() {
        return forumDetailList.size();
    }
    /**
     * Builds the like request body, for example {"email":..., "id":42, "choice":"L",
     * "type":"feed"} for status "0".
     */
    private String getLikeDisParam(CommunityForumEntityNew entity) {
        String json = "NA";
        try {
            String choice = "";
            // Status "0" or "2" sends "L" and "1" sends "D". Any other number leaves the choice
            // empty. If the status cannot be parsed, the exception is swallowed and the literal
            // "NA" is returned as the body.
            if (Integer.parseInt(entity.getLikeStatus()) == 0 || Integer.parseInt(entity.getLikeStatus()) == 2)
                choice = "L";
            else if (Integer.parseInt(entity.getLikeStatus()) == 1)
                choice = "D";
            JSONObject main = new JSONObject();
            main.put("email", UserDetailEntity.getInstance(mActivity.getActivity()).getEmail());
            main.put("id", entity.getFeedId());
            main.put("choice", choice);
            main.put("type", "feed");
            json = main.toString();
        } catch (Exception e) {

        }

        // Returns "NA" rather than null when building fails.
        return json;
    }
    /**
     * Redraws the counters and like styling of the row at likedislikePosition from entity, and
     * leaves off-screen rows alone. Those rows show the change on their next bind, because callers
     * update the list entry first.
     */
    public void updateListItem(CommunityForumEntityNew entity) {

        LinearLayoutManager layoutManager = (LinearLayoutManager) listView.getLayoutManager();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItem =layoutManager.findLastVisibleItemPosition();

        // The row comes from the last tap, not from a search by feed id, so entity must be the
        // entry at that index.
        int position=likedislikePosition;

        MyLogger.println("<<<< Visile item 0000 == "+firstVisibleItem+"==="+lastVisibleItem+"==="+position +" << == >> "+entity.toString());

        //Only update the row if it is currently visible.
        View v = null; //this view var being the view of your list items
        // A row counts as visible when it lies between the first and last visible positions,
        // inclusive.
        if ( position<=lastVisibleItem &&  position>=firstVisibleItem) {
            // Child indexes count from the first visible row: with rows 3 to 7 on screen, position
            // 5 is child 2.
            final int touchPosition = position - firstVisibleItem;
            //now get the view
            v = listView.getChildAt(touchPosition);
            MyLogger.println("<<<< Visile item 1111 == ");
        }


        if (v != null) {
            // The holder is found through the tag that ViewHolderForum sets on its item view.
            ViewHolderForum holder = (ViewHolderForum)v.getTag(); // my holder
            MyLogger.println("<<<< Visile item 2222 == "+holder);


            // These label rules repeat those in onBindViewHolder, so both places have to change
            // together.
            String value = (entity.getTotalLikes() < 2) ? " Like" : " Likes";
            if (entity.getTotalLikes() == 0) {
                holder.likesCount.setVisibility(View.GONE);
            } else {
                holder.likesCount.setVisibility(View.VISIBLE);
                holder.likesCount.setText(entity.getTotalLikes() + value );

            }
            if (holder != null && holder.comments_new != null) {
                String comment = (entity.getTotalComments() < 2) ? " Comment" : " Comments";

                if (entity.getTotalComments() == 0) {
                    holder.comments_new.setVisibility(View.GONE);
                } else {
                    holder.comments_new.setVisibility(View.VISIBLE);
                    holder.comments_new.setText(entity.getTotalComments() + " " + comment);
                }
            }


            // The status must be numeric here, since an empty string makes parseInt throw
            // NumberFormatException to the caller.
            if (Integer.parseInt(entity.getLikeStatus()) == 1) {
                MyLogger.println("<<<< Visile item 44440 == "+entity.getLikeStatus());
                holder.likesClick.setTextColor(mActivity.getActivity().getResources().getColor(R.color.red2));
                holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.getActivity().getResources().getDrawable(R.drawable.like), null, null, null);
            } else {
                MyLogger.println("<<<< Visile item 44441 == "+entity.getLikeStatus());
                holder.likesClick.setTextColor(mActivity.getActivity().getResources().getColor(R.color.text_color2));
                holder.likesClick.setCompoundDrawablesWithIntrinsicBounds(mActivity.getActivity().getResources().getDrawable(R.drawable.community_like), null, null, null);            }

        }
    }
    /**
     * VolleyClient calls this with the request type and the response text, and the JSON "status"
     * flag decides whether the entry changes.
     */
    @Override
    public void onServerResponseSuccess(String type, String jsonData) throws Exception {
        try {
        if(shimmer!=null)
            shimmer.cancel();
        System.out.println("Forum Like Response = " + type + "==" + jsonData);
        if (jsonData != null) {
            JSONObject jsonObject = new JSONObject(jsonData);
            // A false status leaves the entry as it was, but the click lock is still released
            // below.
            if (jsonObject.getBoolean("status")) {
                CommunityForumEntityNew cEntity = forumDetailList.get(likedislikePosition);
                long totalCounter = cEntity.getTotalLikes();

                // "Like" adds one and sets status 1. The "Dislike" type sent by the click handler
                // matches the "DisLike" test because case is ignored, so it subtracts one and sets
                // status 0.
                if (type.equalsIgnoreCase("Like")) {
                    totalCounter = totalCounter + 1;
                    cEntity.setLikeStatus(Integer.toString(1));
                } else if (type.equalsIgnoreCase("DisLike")) {
                    totalCounter = totalCounter - 1;
                    cEntity.setLikeStatus(Integer.toString(0));
                }
                // A negative result is not stored: with 0 likes, a dislike leaves the count at 0.
                if (totalCounter >= 0)
                    cEntity.setTotalLikes(totalCounter);

                // cEntity is already the list's own object, so this set puts the same reference
                // back in place.
                forumDetailList.set(likedislikePosition, cEntity);
                Map<String, String> params1 = new HashMap<>();
                if (type.equalsIgnoreCase("Dislike")) {
                }
                // The row is repainted only if it is on screen.
                updateListItem(cEntity);
            }
        }
    }catch(Exception e) {

    }
        // Reached on every outcome, including a parse error swallowed above, so like taps are
        // accepted again.
        isLikedClicked=false;
    }



    /**
     * Writes updatedCFen into the slot at likedislikePosition whenever some entry shares its feed
     * id, so the last tapped row must be the post being refreshed. No notify is raised, and the
     * row shows the change on its next bind.
     */
    public void replaceRefreshEntry(CommunityForumEntityNew updatedCFen) {
        for (CommunityForumEntityNew fEntity : forumDetailList) {
            if (fEntity.getFeedId() == updatedCFen.getFeedId()) {
                forumDetailList.set(likedislikePosition, updatedCFen);
            }
        }

    }

    @Override
    public void onServerResponseError(String type, String jsonData) {
        // A failed request stops the shimmer and lets like taps be accepted again.
        if(shimmer!=null)
            shimmer.cancel();
        isLikedClicked=false;
    }


    /**
     * Sets the new comment total on the row last tapped and redraws that row if it is visible.
     */
    public void commentData(long commentcounter) {
        CommunityForumEntityNew cEntity = forumDetailList.get(likedislikePosition);
        cEntity.setTotalComments(commentcounter);
        forumDetailList.set(likedislikePosition, cEntity);

        updateListItem(cEntity);
    }


    /**
     * Looks up each row view once and stores itself as the item view's tag, which updateListItem
     * uses to get from a child view back to its holder.
     */
    class ViewHolderForum extends RecyclerView.ViewHolder {
        TextView commenterName, commentDate, commenttitle, commentMesz, commentCount, likesCount,comments_new;
        ShimmerTextView likesClick;



        ImageView commentPic, postMenu, iv_videoIcon;
        FrameLayout pic_container;
        LinearLayout likePost, postComment, imageContainer, shareLayout;
        RelativeLayout ln_likeCountLayout, userLayout;
        CardView ln_mainLayout;
        CustomTextureVideoView iv_comment_video;
        public ViewHolderForum(View convertView) {
            super(convertView);
            commenterName = (TextView) convertView.findViewById(R.id.tv_commenter_name);
            commentDate = (TextView) convertView.findViewById(R.id.tv_comment_date);
            commenttitle = (TextView) convertView.findViewById(R.id.tv_comment_title);
            commentMesz = (TextView) convertView.findViewById(R.id.tv_comment_mesz);
            commentCount = (TextView) convertView.findViewById(R.id.tv_comment_comment);
            likesClick = (ShimmerTextView) convertView.findViewById(R.id.tv_comment_likes);

            commentPic = (ImageView) convertView.findViewById(R.id.iv_comment_pic);
            pic_container = (FrameLayout) convertView.findViewById(R.id.pic_container);

            likePost = (LinearLayout) convertView.findViewById(R.id.ln_postLike);
            postComment = (LinearLayout) convertView.findViewById(R.id.ln_postComment);

            userLayout = (RelativeLayout) convertView.findViewById(R.id.rl_userHeaderLayout);


            imageContainer = (LinearLayout) convertView.findViewById(R.id.ln_imageContainer);

            postMenu = (ImageView) convertView.findViewById(R.id.iv_postMenu);

            ln_likeCountLayout = (RelativeLayout) convertView.findViewById(R.id.ln_likeCountLayout);
            shareLayout = (LinearLayout) convertView.findViewById(R.id.ln_postShare);
            ln_mainLayout=(CardView)convertView.findViewById(R.id.ln_mainLayout);
            likesCount=(TextView)convertView.findViewById(R.id.tv_comment_likes_counter);
            comments_new=(TextView)convertView.findViewById(R.id.tv_comment_comment1);
            iv_videoIcon=(ImageView)convertView.findViewById(R.id.iv_videoIcon);
            iv_comment_video=(CustomTextureVideoView)convertView.findViewById(R.id.iv_comment_video);
            convertView.setTag(this);
        }


    }

    /**
     * Per-adapter reference to sharedPicasso, set in the constructor.
     */
    Picasso picasso;
    /**
     * Static, so it outlives any single adapter and its fragment.
     */
    private static Picasso sharedPicasso;
    // Grabs a frame from the video to use as its thumbnail.
    private class DownloadImage extends AsyncTask<String, Void, Bitmap> {

        /**
         * The row's picture view. The frame is set here only if the view still belongs to the same
         * video when the frame arrives.
         */
        ImageView iv;
        String url;

        DownloadImage(ImageView iv) {
            this.iv = iv;
        }

        /**
         * Runs off the main thread. Any failure is logged and the method returns null.
         */
        @Override
        protected Bitmap doInBackground(String... strings) {

            url = strings[0];
            Bitmap bitmap = null;
            MediaMetadataRetriever mediaMetadataRetriever = null;

            try {
                mediaMetadataRetriever = new MediaMetadataRetriever();
                // A remote URL needs the overload that takes a header map, which exists from API
                // 14. Older devices use the path-only overload.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
                    mediaMetadataRetriever.setDataSource(strings[0], new HashMap<String, String>());
                else
                    mediaMetadataRetriever.setDataSource(strings[0]);
                // With no time argument, the retriever picks a representative frame.
                bitmap = mediaMetadataRetriever.getFrameAtTime();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (mediaMetadataRetriever != null) {
                    // release() is declared to throw IOException, so it gets its own catch, and
                    // the retriever is released even when loading failed.
                    try { mediaMetadataRetriever.release(); } catch (java.io.IOException e) { e.printStackTrace(); }
                }
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            super.onPostExecute(bitmap);
            // Compares the URL this task loaded with the view's current keyed tag, and discards
            // the frame if the view has since been bound to another row. When the tags match, a
            // null bitmap from a failed load still clears the picture.
            if (!url.equals(iv.getTag(R.id.iv_comment_pic)))
                return;

            iv.setImageBitmap(bitmap);
        }
    }

}

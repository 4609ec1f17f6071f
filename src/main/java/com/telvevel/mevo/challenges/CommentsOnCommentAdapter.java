/*
 * Binds a list of comments into the rows of a ListView, where each comment may carry one inline
 * reply, and handles taps on those rows. setData copies the caller's entries into the adapter's
 * own list. getView reads from that list to fill a recycled SubCommentViewHolder with dates, like
 * counts, images and the reply preview. When online, a like tap records the row in
 * likedislikePosition and finalHolder and sends a request through VolleyClient;
 * onServerResponseSuccess then updates that comment and redraws its visible row through
 * updateListItem. When offline, the tap edits the cached comment list and queues the like instead.
 */
package com.telvevel.mevo.challenges;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.R;
import com.telvevel.mevo.community.CommentListDetail;
import com.telvevel.mevo.community.CommentOnForum;
import com.telvevel.mevo.community.CommunityOfflineLikes;
import com.telvevel.mevo.community.FullImage;
import com.telvevel.mevo.community.ProfileActivity;
import com.telvevel.mevo.misc.HealthyTipsPrompt;
import com.telvevel.mevo.model.CommentsEntityNew;
import com.telvevel.mevo.model.ReplyEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appcustomui.TopCropImageView;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONObject;

/**
 * Acts as its own IResponseUpdater: the VolleyClient built in the constructor reports responses
 * back to this adapter, with the request's tag ("Like" or "Dislike") arriving as the from
 * argument.
 */
public class CommentsOnCommentAdapter extends BaseAdapter implements IResponseUpdater {
    Activity activity;
    ArrayList<CommentsEntityNew> commentList;
    LayoutInflater inflater;
    ImageLoader loader;

    String img1;
    VolleyClient client;

    AppSharedData mSharedData;
    CacheSharedData mCachedData;
    ListView listView;
    /**
     * Row index of the last like tap or reply-related tap, -1 until one happens.
     * onServerResponseSuccess and updateListItem read it to find which comment a response belongs
     * to, so only one like request is tracked at a time.
     */
    int likedislikePosition = -1;
    String from = "";
    /**
     * Email of the thread's poster, set through setEmail. When it equals the signed-in user's
     * email, getView shows the options menu on every row.
     */
    String posterEmail = "";


    /**
     * The internal list is created before setData runs, so setData's non-null check passes and the
     * caller's entries are copied in. The ListView is kept so updateListItem can reach rows that
     * are on screen.
     */
    public CommentsOnCommentAdapter(Activity activity, ArrayList<CommentsEntityNew> commentList, ListView listView, String from) {
        this.activity = activity;
        this.commentList = new ArrayList<>();
        setData(commentList);
        this.from = from;
        inflater = activity.getLayoutInflater();
        loader = new ImageLoader(activity);
        client = new VolleyClient(activity, this);
        this.listView = listView;
        mCachedData = new CacheSharedData(activity);
        mSharedData = new AppSharedData(activity);
    }

    /**
     * Replaces the contents of the adapter's own list and redraws; a null argument leaves the
     * current rows unchanged. The list object itself is never swapped, so adding to or removing
     * from the caller's list later does not change the rows, although the entries are the same
     * objects.
     */
    public void setData(ArrayList<CommentsEntityNew> commentList) {

        if (commentList != null) {
            if (this.commentList != null) {
                this.commentList.clear();
                this.commentList.addAll(commentList);
                notifyDataSetChanged();
            }
        }
    }

    public void setEmail(String posterEmail) {
        this.posterEmail = posterEmail;
    }


    @Override
    public int getCount() {

        // The row count comes straight from the internal list, which getView indexes by position.
        return commentList.size();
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
        // Rows are recycled. A new row is inflated, its views are looked up once, and the holder
        // is stored as the row's tag; a recycled row reuses that holder. Because of this, every
        // view state below must be set on each bind, or the row keeps the previous comment's
        // value.
        View v = convertView;
        final SubCommentViewHolder holder;
        if (convertView == null) {
            v = inflater.inflate(R.layout.chal_comment_comment_format, parent, false);
            holder = new SubCommentViewHolder();

            holder.commenterUrl = (ImageView) v.findViewById(R.id.cv_commenter_img);
            holder.commenterName = (TextView) v.findViewById(R.id.tv_commenter_name);

            holder.commentMesz = (TextView) v.findViewById(R.id.tv_comment_mesz);
            holder.commentDate = (TextView) v.findViewById(R.id.tv_comment_date);


            holder.commentLike = (TextView) v.findViewById(R.id.iv_likeCount);
            holder.commentLike_number = (TextView) v.findViewById(R.id.iv_likeCountnumber);
            holder.mainLayout = (RelativeLayout) v.findViewById(R.id.ln_mainLayout);
            holder.userLayout = (RelativeLayout) v.findViewById(R.id.rl_userLayout);
            holder.optionMenu = (ImageView) v.findViewById(R.id.iv_editOption);

            holder.commentPic = (TopCropImageView) v.findViewById(R.id.iv_comment_pic);
            holder.pic_container = (LinearLayout) v.findViewById(R.id.pic_container);

            holder.commentReply = (ImageView) v.findViewById(R.id.iv_reply);

            holder.viewMore = (TextView) v.findViewById(R.id.tv_viewMore);

            holder.commenterUrlReply = (ImageView) v.findViewById(R.id.cv_commenter_img_reply);
            holder.commenterNameReply = (TextView) v.findViewById(R.id.tv_commenter_name_reply);

            holder.commentMeszReply = (TextView) v.findViewById(R.id.tv_comment_mesz_reply);
            holder.commentDateReply = (TextView) v.findViewById(R.id.tv_comment_date_reply);

            holder.commentLikeReply = (TextView) v.findViewById(R.id.iv_replylike);
            holder.mainLayoutReply = (RelativeLayout) v.findViewById(R.id.rl_replyLayout);
            holder.userLayoutReply = (RelativeLayout) v.findViewById(R.id.rl_userLayout_reply);
            holder.optionMenuReply = (ImageView) v.findViewById(R.id.iv_editOption_reply);
            holder.divider = (ImageView) v.findViewById(R.id.iv_divider);
            v.setTag(holder);
        } else {
            holder = (SubCommentViewHolder) convertView.getTag();
        }
        // Positions stored as tags let click listeners and updateListItem read the row index back
        // from the view.
        holder.mainLayout.setTag(position);
        final CommentsEntityNew commentObj = commentList.get(position);
        holder.commentLike.setTag(position);
        holder.commentLike_number.setTag(position);
        holder.userLayout.setTag(position);
        holder.commenterName.setText(commentObj.getCommenterName());
        // The separate reply button is always hidden; replies open through the reply preview and
        // the "view more" link instead.
        holder.commentReply.setVisibility(View.GONE);

        // Opens the commenter's profile. An empty commenter email falls back to the signed-in
        // user's email as FollowerEmail, so the profile screen always receives a target email.
        holder.commenterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ProfileActivity.class);
                intent.putExtra("from", "profile");
                intent.putExtra("email", UserDetailEntity.getInstance(activity).getEmail());
                if (commentObj.getCommenterEmail().equalsIgnoreCase(""))
                    intent.putExtra("FollowerEmail", UserDetailEntity.getInstance(activity).getEmail());
                else
                    intent.putExtra("FollowerEmail", commentObj.getCommenterEmail());
                intent.putExtra("title", commentObj.getCommenterName());
                intent.putExtra("image", commentObj.getCommenterUrl());
                activity.startActivity(intent);

            }
        });

        // Launches the same profile screen as the name tap, triggered from the avatar.
        holder.commenterUrl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ProfileActivity.class);
                intent.putExtra("from", "profile");
                intent.putExtra("email", UserDetailEntity.getInstance(activity).getEmail());
                if (commentObj.getCommenterEmail().equalsIgnoreCase(""))
                    intent.putExtra("FollowerEmail", UserDetailEntity.getInstance(activity).getEmail());
                else
                    intent.putExtra("FollowerEmail", commentObj.getCommenterEmail());
                intent.putExtra("title", commentObj.getCommenterName());
                intent.putExtra("image", commentObj.getCommenterUrl());
                activity.startActivity(intent);

            }
        });

        // Opens the replier's profile with the same empty-email fallback, reading the comment's
        // inline reply at click time.
        holder.commenterUrlReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, ProfileActivity.class);
                intent.putExtra("from", "profile");
                intent.putExtra("email", UserDetailEntity.getInstance(activity).getEmail());

                if (commentObj.getReply().getReplierEmail().equalsIgnoreCase(""))
                    intent.putExtra("FollowerEmail", UserDetailEntity.getInstance(activity).getEmail());
                else
                    intent.putExtra("FollowerEmail", commentObj.getReply().getReplierEmail());
                intent.putExtra("title", commentObj.getReply().getReplierName());
                intent.putExtra("image", commentObj.getReply().getReplierUrl());
                activity.startActivity(intent);

            }
        });
        holder.commentMesz.setText(commentObj.getCommentMesz());
        String commentDate = "";


        // The date text depends on how far the comment lies from now, compared in UTC. A different
        // two-digit year gives month, day and year. The same year but a different month-day gives
        // month and day. The same day gives only hour, minute and AM/PM. The year check comes
        // first, so a comment on the same month-day a year earlier still shows its year. The
        // current time is divided by 1000, turning milliseconds into seconds, before it is
        // formatted.
        Calendar calendar = Calendar.getInstance();

        String commentDateFormat = Utils.getFormatedDateUTC(commentObj.getCommentDate(), "MMM dd");
        String currentDateFormat = Utils.getFormatedDateUTC(calendar.getTimeInMillis() / 1000, "MMM dd");

        String commentDateYearFormat = Utils.getFormatedDateUTC(commentObj.getCommentDate(), "yy");
        String currentYearFormat = Utils.getFormatedDateUTC(calendar.getTimeInMillis() / 1000, "yy");

        MyLogger.println("<<<< commment date format : "+commentDateFormat +" << == >> "+currentDateFormat);

        if (!commentDateYearFormat.equalsIgnoreCase(currentYearFormat))
            commentDate = Utils.getFormatedDateUTC(commentObj.getCommentDate(), "MMM dd, yy");

        else if (!commentDateFormat.equalsIgnoreCase(currentDateFormat))
            commentDate = Utils.getFormatedDateUTC(commentObj.getCommentDate(), "MMM dd");

        else
            commentDate = Utils.getFormatedDateUTC(commentObj.getCommentDate(), "hh:mm a");

        holder.commentDate.setText(commentDate);

        // Only a non-null URL that is not the "NA" marker and contains "http" is loaded through
        // ImageLoader as a thumbnail. Anything else shows the dummy icon, which also replaces an
        // avatar left from a recycled row.
        if (commentObj.getCommenterUrl() != null && !commentObj.getCommenterUrl().equalsIgnoreCase("NA") && commentObj.getCommenterUrl().contains("http")) {
            holder.commenterUrl.setTag(commentObj.getCommenterUrl());
            loader.DisplayImage(commentObj.getCommenterUrl(), activity, holder.commenterUrl, "THUMB", R.drawable.dummy_icon);
        } else {
            Drawable placeholder = activity.getResources().getDrawable(R.drawable.dummy_icon);
            holder.commenterUrl.setImageDrawable(placeholder);
        }


        // A null image is treated like the "NA" marker, and either one hides both the picture and
        // its container.
        img1 = "NA";
        if (commentObj.getImage() != null) {

            img1 = commentObj.getImage();
        }

        if (img1.equalsIgnoreCase("NA")) {
            holder.commentPic.setVisibility(View.GONE);
            holder.pic_container.setVisibility(View.GONE);
        } else {
            MyLogger.println("Visible image is img1" + img1);
            holder.commentPic.setVisibility(View.VISIBLE);
            holder.pic_container.setVisibility(View.VISIBLE);
            // The URL is stored on the container's tag, which the click listener below reads to
            // open the full-screen image. Picasso loads only values containing "http"; fit() sizes
            // the image to the view and centerCrop() fills it.
            holder.commentPic.setTag(img1);
            holder.pic_container.setTag(img1);
            if (img1 != null) {
                if (img1.contains("http")) {
                    MyLogger.println("Visible image is img1 0000 : " + img1);
                    Picasso.with(holder.commentPic.getContext())
                            .load(img1)
                            .fit()
                            .centerCrop()
                            .into(holder.commentPic);
                }
            }
        }

        holder.pic_container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, FullImage.class);
                intent.putExtra("image", (String) view.getTag());
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_up_activity, 0);
            }
        });

        // Like label: 1 gives "1 Like", 3 gives "3 Likes", and zero hides the label.
        if (commentObj.getTotalLikes() > 0) {
            holder.commentLike_number.setVisibility(View.VISIBLE);
            String text = "";
            if (commentObj.getTotalLikes() > 1)
                text = " Likes";
            else
                text = " Like";

            holder.commentLike_number.setText(commentObj.getTotalLikes() + text);
        } else if (commentObj.getTotalLikes() == 0) {
            holder.commentLike_number.setVisibility(View.GONE);
        }
        // A like status of 1 draws the filled like icon with red text. Any other status draws the
        // outline icon and sets both like views to the light subheading colour.
        if (commentObj.getLikeStatus() == 1) {
            Drawable bt_like_active = activity.getResources().getDrawable(R.drawable.like);
            holder.commentLike.setCompoundDrawablesWithIntrinsicBounds(bt_like_active, null, null, null);
            holder.commentLike.setTextColor(activity.getResources().getColor(R.color.red2));
        } else {
            Drawable bt_like_inactive = activity.getResources().getDrawable(R.drawable.community_like);
            holder.commentLike.setCompoundDrawablesWithIntrinsicBounds(bt_like_inactive, null, null, null);
            holder.commentLike_number.setTextColor(activity.getResources().getColor(R.color.setting_subheading_light));
            holder.commentLike.setTextColor(activity.getResources().getColor(R.color.setting_subheading_light));
        }

        // The reply block and divider start hidden on every bind; the block is shown only when the
        // comment carries an inline reply.
        holder.divider.setVisibility(View.GONE);
        long totalReply = commentObj.getTotalReply();
        holder.mainLayoutReply.setVisibility(View.GONE);
        ReplyEntity replyentity = commentObj.getReply();
        if (replyentity != null) {
            holder.mainLayoutReply.setVisibility(View.VISIBLE);
            holder.commenterNameReply.setText(replyentity.getReplierName());

            holder.commentMeszReply.setText(replyentity.getReplyMesz());
            String commentDateReply = "";


            String replyDateFormat = Utils.getFormatedDateUTC(replyentity.getReplyDate(), "MMM dd");
            String currentReplyDateFormat = Utils.getFormatedDateUTC(calendar.getTimeInMillis() / 1000, "MMM dd");

            String replyDateYearFormat = Utils.getFormatedDateUTC(replyentity.getReplyDate(), "yy");
            String currentReplyYearFormat = Utils.getFormatedDateUTC(calendar.getTimeInMillis() / 1000, "yy");

            MyLogger.println("<<<< commment date format : "+commentDateFormat +" << == >> "+currentDateFormat);

            if (!replyDateYearFormat.equalsIgnoreCase(currentReplyYearFormat))
                commentDateReply = Utils.getFormatedDateUTC(replyentity.getReplyDate(), "MMM dd, yy");

            else if (!replyDateFormat.equalsIgnoreCase(currentReplyDateFormat))
                commentDateReply = Utils.getFormatedDateUTC(replyentity.getReplyDate(), "MMM dd");

            else
                commentDateReply = Utils.getFormatedDateUTC(replyentity.getReplyDate(), "hh:mm a");

            holder.commentDateReply.setText(commentDateReply);

            if (replyentity.getReplierUrl() != null && !replyentity.getReplierUrl().equalsIgnoreCase("NA") && replyentity.getReplierUrl().contains("http")) {
                holder.commenterUrlReply.setTag(replyentity.getReplierUrl());
                loader.DisplayImage(replyentity.getReplierUrl(), activity, holder.commenterUrlReply, "THUMB", R.drawable.dummy_icon);
            }
            // One reply is already shown inline, so the "view more" link counts the rest. A total
            // of 4 passes 3 to the plural string; a total of 1 gives 0 and hides the link.
            totalReply = commentObj.getTotalReply() - 1;

            if (totalReply > 0) {
                holder.viewMore.setVisibility(View.VISIBLE);
                holder.viewMore.setText(activity.getResources().getQuantityString(
                        R.plurals.view_more_reply, (int) totalReply, (int) totalReply));
            } else
                holder.viewMore.setVisibility(View.GONE);

            // The reply like count is shown only when it is above zero; otherwise it is cleared.
            if (replyentity.getTotalLikes() > 0)
                holder.commentLikeReply.setText(replyentity.getTotalLikes() + "");
            else
                holder.commentLikeReply.setText("");

            // The reply's like icon is drawn at the right end: filled when its status is 1,
            // outline otherwise.
            if (replyentity.getLikeStatus() == 1) {

                holder.commentLikeReply.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.like, 0);

            } else {

                holder.commentLikeReply.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.community_like, 0);
            }


        }

        holder.commentLike.setTag(position);
        holder.commentLike_number.setTag(position);


        // Only one like request is tracked. The tapped row's holder goes into finalHolder and its
        // index into likedislikePosition, overwriting any earlier tap. The current status picks
        // the request tag: status 1 sends "Dislike" and anything else sends "Like". That tag comes
        // back as from in the response callbacks.
        holder.commentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Re-enabled when the server response or error for this request arrives.
                finalHolder = holder;
                finalHolder.commentLike.setClickable(false);
                int pos = Integer.parseInt(view.getTag().toString());
                likedislikePosition = pos;

                MyLogger.println("check<<<<like<condition==" + commentList.get(pos).getLikeStatus());
                String like = "Dislike";
                if (commentList.get(pos).getLikeStatus() == 1) {
                    like = "Dislike";
                } else {

                    like = "Like";
                }
                // getLikeDisParam turns the same status into the choice field, so the body and the
                // tag agree; for example, status 1 gives choice "D" with the tag "Dislike".
                if (Utils.isNetworkAvailable(activity))
                    client.makeRequest("https://server.example/api/v3.0/addFeedLike", getLikeDisParam(commentList.get(pos).getCommentId(),
                            commentList.get(pos).getLikeStatus()), like, false, VolleyClient.PromptTypes.OnlyCircle, AppConstants.LABEL_NONE);
                else {
                    // Offline: update the cached list and queue the like for later sync
                    ArrayList<CommentsEntityNew> mylist = mSharedData.getCommentsList(String.valueOf(CommentOnForum.postId));
                    // The cached list is indexed with the adapter's position, so it must hold the
                    // same comments in the same order. The local change mirrors a successful
                    // response: a like sets status 1 and adds one, and an unlike sets 0 and
                    // subtracts one.
                    CommunityOfflineLikes liker = new CommunityOfflineLikes();
                    liker.setId(String.valueOf(commentList.get(pos).getCommentId()));
                    if (like.equals("Like")) {
                        liker.setChoice("L");
                        mylist.get(pos).setLikeStatus(1);
                        mylist.get(pos).setTotalLikes(mylist.get(pos).getTotalLikes() + 1);
                    } else {
                        liker.setChoice("D");
                        mylist.get(pos).setLikeStatus(0);
                        mylist.get(pos).setTotalLikes(mylist.get(pos).getTotalLikes() - 1);
                    }
                    // The edited list is saved back under the post id, the choice is queued with
                    // type "comment", and the adapter reloads from the cache so the row shows the
                    // change at once.
                    mSharedData.setCommentList(String.valueOf(CommentOnForum.postId), mylist);
                    liker.setType("comment");
                    mCachedData.setOfflineLikes(liker);
                    setData(mSharedData.getCommentsList(String.valueOf(CommentOnForum.postId)));
                }
            }
        });


        // Tapping the like count opens CommentListDetail, passing the row's comment id as "id".
        holder.commentLike_number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = Integer.parseInt(view.getTag().toString());

                Intent intent = new Intent(activity, CommentListDetail.class);
                MyLogger.println("check_log>>>>>>" + pos + "===" + commentList.get(pos).getCommentId());
                intent.putExtra("id", commentList.get(pos).getCommentId());
                activity.startActivity(intent);
            }
        });
        // The options menu is hidden by default, so a recycled row never keeps it. It appears when
        // the signed-in user posted the thread or wrote this comment.
        holder.optionMenu.setVisibility(View.GONE);
        if (posterEmail != null && posterEmail.equalsIgnoreCase(UserDetailEntity.getInstance(activity).getEmail())) {
            holder.optionMenu.setVisibility(View.VISIBLE);
            holder.optionMenu.setTag(position);
        } else if (commentList.get(position).getCommenterEmail().equalsIgnoreCase(UserDetailEntity.getInstance(activity).getEmail())) {
            holder.optionMenu.setVisibility(View.VISIBLE);
            holder.optionMenu.setTag(position);
        }
        holder.optionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The row index is sent as a string extra, and the result returns to the host
                // activity under request code 606.
                long position = Integer.parseInt(view.getTag().toString());

                Intent intent = new Intent(activity, HealthyTipsPrompt.class);
                intent.putExtra("from", "Community");
                intent.putExtra("position", String.valueOf(position));
                MyLogger.println("check_condition>>>>>>>>>position>1>" + position);
                activity.startActivityForResult(intent, 606);
            }
        });
        // The reply button, the "view more" link and the reply block all record the row and open
        // the reply screen for that comment.
        holder.commentReply.setTag(position);
        holder.commentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                int pos = Integer.parseInt(view.getTag().toString());
                likedislikePosition = pos;

                openReplyActivity(commentList.get(pos));
            }
        });
        holder.viewMore.setTag(position);
        holder.viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = Integer.parseInt(view.getTag().toString());
                likedislikePosition = pos;

                openReplyActivity(commentList.get(pos));
            }
        });
        holder.mainLayoutReply.setTag(position);

        holder.mainLayoutReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int pos = Integer.parseInt(view.getTag().toString());
                likedislikePosition = pos;

                openReplyActivity(commentList.get(pos));
            }
        });
        return v;
    }

    /**
     * Holder of the row whose like was tapped most recently, shared by the click listener and both
     * response callbacks, which re-enable its like button. Holders are recycled, so by the time a
     * response arrives this one may show another comment. For that reason only its clickable state
     * is touched through it, while the like display is redrawn through updateListItem.
     */
    SubCommentViewHolder finalHolder;

    /**
     * Builds the JSON body for a like toggle from the comment id and its current status. Status 0
     * or 2 asks for a like ("L"), status 1 asks for an unlike ("D"), and any other value sends an
     * empty choice. For example, id 42 with status 0 gives email, id 42, choice "L" and type
     * "comment". If building the JSON throws, the string "NA" is returned in place of a body.
     */
    private String getLikeDisParam(int id, int value) {
        String email = "NA";
        String like = "";
        if (value == 0 || value == 2) {
            like = "L";

        } else if (value == 1) {

            like = "D";
        }
        JSONObject jsobj = new JSONObject();


        try {
            jsobj.put("email", UserDetailEntity.getInstance(activity).getEmail());
            jsobj.put("id", id);
            jsobj.put("choice", like);
            jsobj.put("type", "comment");
            return jsobj.toString();
        } catch (Exception e) {
        }
        return email;
    }


    /**
     * Cached child views of one row, stored as the row view's tag so that getView and
     * updateListItem avoid repeated findViewById lookups.
     */
    static class SubCommentViewHolder {

        ImageView commenterUrl;
        TextView commenterName;

        TextView commentMesz;
        TextView commentDate;
        TextView commentLike;
        TextView commentLike_number;
        RelativeLayout mainLayout;
        RelativeLayout userLayout;
        ImageView optionMenu, divider;
        ImageView commentReply;
        TopCropImageView commentPic;
        LinearLayout pic_container;
        TextView viewMore;

        ImageView commenterUrlReply;
        TextView commenterNameReply;

        TextView commentMeszReply;
        TextView commentDateReply;
        TextView commentLikeReply;
        RelativeLayout mainLayoutReply;
        RelativeLayout userLayoutReply;
        ImageView optionMenuReply;
    }

    /**
     * Acts only on the like and unlike tags. The button is re-enabled before the body is parsed.
     * Counts change only when the JSON's status is true; for example, a like on a comment with 2
     * likes becomes status 1 with 3 likes. If the body is not JSON or lacks status, the exception
     * is logged and the comment stays as it was. This relies on likedislikePosition still naming
     * the tapped comment.
     */
    @Override
    public void onServerResponseSuccess(String from, String result) {
        Gson gson = new Gson();
        if (from.equalsIgnoreCase("Like") || from.equalsIgnoreCase("Dislike")) {
            try {
                finalHolder.commentLike.setClickable(true);
                CommentsEntityNew cen = commentList.get(likedislikePosition);
                JSONObject likeObject = new JSONObject(result);
                boolean status = likeObject.getBoolean("status");
                MyLogger.println("On Server Response ===" + result + "==valuable=" + finalHolder.commentLike);
                if (status) {
                    if (from.equalsIgnoreCase("Like")) {
                        cen.setLikeStatus(1);
                        cen.setTotalLikes(cen.getTotalLikes() + 1);
                    } else {
                        cen.setLikeStatus(0);
                        cen.setTotalLikes(cen.getTotalLikes() - 1);
                    }
                }
                // Removing and reinserting the same entry at the same index leaves the list order
                // unchanged before the visible row is redrawn.
                commentList.remove(likedislikePosition);
                commentList.add(likedislikePosition, cen);
                updateListItem(cen);
            } catch (Exception e) {
                MyLogger.println("ON server response ==" + e.getMessage());
            }
        }
    }

    /**
     * Redraws only the like views of the row at likedislikePosition, and only if that row is on
     * screen. ListView children are indexed from the first visible row, so with rows 5 to 9
     * visible, position 7 is child 2. An off-screen row is skipped, because its data in
     * commentList is already updated and getView will show the new state when it scrolls in.
     */
    private void updateListItem(CommentsEntityNew cen) {
        int first = listView.getFirstVisiblePosition();
        int last = listView.getLastVisiblePosition();


        View visileItem = null;
        if ((likedislikePosition <= last) && (likedislikePosition >= first))
            visileItem = listView.getChildAt(likedislikePosition - first);

        if (visileItem != null) {
            Object tag = visileItem.getTag();
            SubCommentViewHolder holder = (SubCommentViewHolder) tag;
            MyLogger.println("<<<< Visile item 2222 == " + holder);
            if (holder != null)

            {
                if (holder.commentLike != null) {


                    // Unlike getView, zero likes clears the label text instead of hiding it. A
                    // liked state also makes a hidden label visible again.
                    if (cen.getTotalLikes() > 0) {
                        MyLogger.println("<<<< Visile item 33330 =1= " + cen.getTotalLikes() + "=====" + cen.getLikeStatus());
                        String text = "";
                        if (cen.getTotalLikes() > 1)
                            text = " Likes";
                        else
                            text = " Like";

                        holder.commentLike_number.setText(cen.getTotalLikes() + text);
                    } else {
                        holder.commentLike_number.setText("");
                    }
                    MyLogger.println("<<<< Visile item 33330 =2= " + cen.getTotalLikes() + "=====" + cen.getLikeStatus() + "==Gone=8=Visible==0===Invisible==4");
                    if (cen.getLikeStatus() == 1) {
                        if (holder.commentLike_number.getVisibility() == View.GONE)
                            holder.commentLike_number.setVisibility(View.VISIBLE);

                        Drawable bt_like_active = activity.getResources().getDrawable(R.drawable.like);
                        holder.commentLike.setCompoundDrawablesWithIntrinsicBounds(bt_like_active, null, null, null);
                        holder.commentLike.setTextColor(activity.getResources().getColor(R.color.red2));
                    } else {
                        Drawable bt_like_inactive = activity.getResources().getDrawable(R.drawable.community_like);
                        holder.commentLike.setCompoundDrawablesWithIntrinsicBounds(bt_like_inactive, null, null, null);
                        holder.commentLike.setTextColor(activity.getResources().getColor(R.color.setting_subheading_light));
                    }
                }
            }
        }
    }

    /**
     * Logs a community-comment event, then opens CommentOnForum for the comment, passing its text
     * as "title" and the whole entity as "object". The result returns to the host activity under
     * request code 124.
     */
    private void openReplyActivity(CommentsEntityNew cen) {
        MegoUserEventLogger.initializeEvent(activity, "CommunityComment");
        Intent intent = new Intent(activity, CommentOnForum.class);
        intent.putExtra("title", cen.getCommentMesz());
        intent.putExtra("object", cen);
        intent.putExtra("from", "Comment");
        activity.startActivityForResult(intent, 124);
    }

    /**
     * Only re-enables the like button; the comment's like state is not changed on error. The null
     * check covers an error that arrives before any like tap has set finalHolder.
     */
    @Override
    public void onServerResponseError(String from, String result) {
        if (("Like".equalsIgnoreCase(from) || "Dislike".equalsIgnoreCase(from)) && finalHolder != null)
            finalHolder.commentLike.setClickable(true);
    }
}

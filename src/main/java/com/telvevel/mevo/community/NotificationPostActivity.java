/*
 * Shows a single community comment (and its latest reply, if any) opened from a notification, and
 * lets the user like it, open the full reply thread, or post new text. onCreate reads the comment
 * JSON, the "from" mode and the feed id from the intent before initView binds views, so every
 * listener relies on those fields already being set. The send listener picks the endpoint from
 * "from": "Feed" posts a new comment on the feed, "Comment" posts a reply to the shown comment.
 * Request bodies are built as JSON strings by the private param helpers and sent through the
 * shared VolleyClient, whose callbacks come back to this activity.
 */
package com.telvevel.mevo.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.HealthyTipsPrompt;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.CommentsEntityNew;
import com.telvevel.mevo.model.ReplyEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.Calendar;

import org.json.JSONObject;

public class NotificationPostActivity extends AppCompatActivity implements ActionBarClicks, IResponseUpdater {

    RelativeLayout mainLayout, userLayout, mainLayoutReply, userLayoutReply;
    ImageView commenterUrl, optionMenu, commentReply, commenterUrlReply, optionMenuReply, divider, send;
    TextView commenterName, commentMesz, commentDateView, commentLike, viewMore, commenterNameReply, commentMeszReply, commentDateReply, commentLikeReply;
    AppSharedData mSharedData;
    CommentsEntityNew comment;
    EditText commentText;
    ImageLoader loader;
    VolleyClient client;
    String from, posterEmail = "";
    ShadowActionBar actionBar;
    int postId;

    /**
     * Posting happens only when the user is synced and the trimmed text is non-empty;
     * whitespace-only input gets the toast even though the send icon looks enabled. If "from"
     * matches neither mode, nothing is sent.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == send.getId()) {
                System.out.println("From === " + from);
                if (mSharedData.isMegoUserSync()) {
                    if (commentText.getText().toString().trim().length() < 1) {
                        Utils.showToast(NotificationPostActivity.this, "Please enter comment");
                    } else {
                        if (from.equalsIgnoreCase("Feed")) {
                            client.makeRequest("https://srv.healthapp.example/api/v3.0/addFeedComment", getInsertCommentParam(postId),
                                    "InsertComment", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
                        } else if (from.equalsIgnoreCase("Comment")) {
                            // In the reply branch the shown comment's id is sent as the comment id.
                            client.makeRequest("https://srv.healthapp.example/api/v3.0/addFeedCommentReply", getReplyPostParam(comment.getCommentId()),
                                    "InsertReply", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
                        }
                    }
                }
            }
        }
    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_post_activity);
        Utils.setstatusBarColor(R.color.community_header_status, NotificationPostActivity.this);
        actionBar = new ShadowActionBar(this, NotificationPostActivity.this, getResources().getString(R.string.comment_heading), false, false, false, false);
        // The client reports results to this activity through IResponseUpdater, using the tag
        // passed with each request.
        client = new VolleyClient(this, this);
        loader = new ImageLoader(this);
        Gson gson = new Gson();
        // The "object" extra must be a JSON form of CommentsEntityNew; initView dereferences
        // comment without a null check.
        comment = gson.fromJson(getIntent().getStringExtra("object"), CommentsEntityNew.class);
        from = getIntent().getStringExtra("from");
        // The "feedID" extra must be a decimal integer string, or parseInt throws and the activity
        // fails to start.
        postId = Integer.parseInt(getIntent().getStringExtra("feedID"));
        mSharedData = new AppSharedData(this);
        // Must run last, since it reads comment and wires listeners that use client, from, postId
        // and mSharedData.
        initView();
    }

    @Override
    public void onBackClick() {
    }

    @Override
    public void onCrossIconClick() {
    }

    @Override
    public void onPremiumClick() {
    }

    @Override
    public void onBackHeadClick() {
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {
    }

    /**
     * Binds all views, fills the top comment and optional reply from the deserialized comment, and
     * attaches every click and text listener.
     */
    public void initView() {
        commenterUrl = (ImageView) findViewById(R.id.cv_commenter_img);
        commenterName = (TextView) findViewById(R.id.tv_commenter_name);
        commentMesz = (TextView) findViewById(R.id.tv_comment_mesz);
        commentDateView = (TextView) findViewById(R.id.tv_comment_date);
        commentLike = (TextView) findViewById(R.id.iv_likeCount);
        mainLayout = (RelativeLayout) findViewById(R.id.ln_mainLayout);
        userLayout = (RelativeLayout) findViewById(R.id.rl_userLayout);
        optionMenu = (ImageView) findViewById(R.id.iv_editOption);
        commentReply = (ImageView) findViewById(R.id.iv_reply);
        viewMore = (TextView) findViewById(R.id.tv_viewMore);
        commenterUrlReply = (ImageView) findViewById(R.id.cv_commenter_img_reply);
        commenterNameReply = (TextView) findViewById(R.id.tv_commenter_name_reply);
        commentMeszReply = (TextView) findViewById(R.id.tv_comment_mesz_reply);
        commentDateReply = (TextView) findViewById(R.id.tv_comment_date_reply);
        commentLikeReply = (TextView) findViewById(R.id.iv_replylike);
        mainLayoutReply = (RelativeLayout) findViewById(R.id.rl_replyLayout);
        userLayoutReply = (RelativeLayout) findViewById(R.id.rl_userLayout_reply);
        optionMenuReply = (ImageView) findViewById(R.id.iv_editOption_reply);
        divider = (ImageView) findViewById(R.id.iv_divider);
        commentText = (EditText) findViewById(R.id.et_commentoncomment);
        send = (ImageView) findViewById(R.id.tv_comment_send);

        // Only dims or restores the send icon; it never disables it, so the click listener still
        // does its own trimmed-length check.
        commentText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    send.setAlpha(1.0f);
                } else {
                    send.setAlpha(0.5f);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        commenterName.setText(comment.getCommenterName());
        commentMesz.setText(comment.getCommentMesz());
        // The current time is passed as cal.getTimeInMillis() / 1000, so comment and reply dates
        // are treated as epoch seconds by the formatter.
        Calendar cal = Calendar.getInstance();

        String cmtDate = Utils.getFormatedDateUTC(comment.getCommentDate(), "MMM dd");
        String curDate = Utils.getFormatedDateUTC(cal.getTimeInMillis() / 1000, "MMM dd");


        String cmtYear = Utils.getFormatedDateUTC(comment.getCommentDate(), "yy");
        String curYear = Utils.getFormatedDateUTC(cal.getTimeInMillis() / 1000, "yy");

        MyLogger.println("<<<< commment date format : " + cmtDate + " << == >> " + curDate);


        // Picks the shortest label that is still unambiguous: a different two-digit year gives
        // "MMM dd, yy", the same year but another month-day gives "MMM dd", and the same day gives
        // just "hh:mm a". Because years compare as "yy" strings, dates exactly a century apart
        // would be treated as the same year.
        if (!cmtYear.equalsIgnoreCase(curYear)) {
            commentDateView.setText(Utils.getFormatedDateUTC(comment.getCommentDate(), "MMM dd, yy"));
        } else if (!cmtDate.equalsIgnoreCase(curDate)) {
            commentDateView.setText(Utils.getFormatedDateUTC(comment.getCommentDate(), "MMM dd"));
        } else {
            commentDateView.setText(Utils.getFormatedDateUTC(comment.getCommentDate(), "hh:mm a"));
        }

        // The avatar loads only for a non-null URL that is not "NA" and contains "http"; otherwise
        // the image from the layout stays.
        if (comment.getCommenterUrl() != null && !comment.getCommenterUrl().equalsIgnoreCase("NA") && comment.getCommenterUrl().contains("http")) {
            commenterUrl.setTag(comment.getCommenterUrl());
            loader.DisplayImage(comment.getCommenterUrl(), NotificationPostActivity.this, commenterUrl, "THUMB", R.drawable.dummy_icon);
        }

        // A zero count leaves the text as set in the layout rather than showing "0".
        if (comment.getTotalLikes() > 0) {
            commentLike.setText("" + comment.getTotalLikes());
        }
        // Status 1 means the user already liked the comment: red text and the filled like icon;
        // any other value gets the light color and outline icon.
        if (comment.getLikeStatus() == 1) {
            commentLike.setTextColor(getResources().getColor(R.color.red2));
            commentLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.like, 0);
        } else {
            commentLike.setTextColor(getResources().getColor(R.color.setting_subheading_light));
            commentLike.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.community_like, 0);
        }

        // The divider is hidden first and shown only when the comment has at least one reply.
        divider.setVisibility(View.GONE);
        if (comment.getTotalReply() > 0) {
            divider.setVisibility(View.VISIBLE);
        }

        // The reply block is hidden unless the comment carries a reply entity, and then it repeats
        // the comment's date, avatar and like rules for the reply.
        mainLayoutReply.setVisibility(View.GONE);
        ReplyEntity reply = comment.getReply();
        if (reply != null) {
            mainLayoutReply.setVisibility(View.VISIBLE);
            commenterNameReply.setText(reply.getReplierName());
            commentMeszReply.setText(reply.getReplyMesz());
            String cmtDate1 = Utils.getFormatedDateUTC(reply.getReplyDate(), "MMM dd");
            String curDate1 = Utils.getFormatedDateUTC(cal.getTimeInMillis() / 1000, "MMM dd");


            String cmtYear1 = Utils.getFormatedDateUTC(reply.getReplyDate(), "yy");
            String curYear1 = Utils.getFormatedDateUTC(cal.getTimeInMillis() / 1000, "yy");

            MyLogger.println("<<<< commment date format : " + cmtDate + " << == >> " + curDate);


            if (!cmtYear1.equalsIgnoreCase(curYear1)) {
                commentDateReply.setText(Utils.getFormatedDateUTC(reply.getReplyDate(), "MMM dd, yy"));
            } else if (!cmtDate1.equalsIgnoreCase(curDate1)) {
                commentDateReply.setText(Utils.getFormatedDateUTC(reply.getReplyDate(), "MMM dd"));
            } else {
                commentDateReply.setText(Utils.getFormatedDateUTC(reply.getReplyDate(), "hh:mm a"));
            }

            if (reply.getReplierUrl() != null && !reply.getReplierUrl().equalsIgnoreCase("NA") && reply.getReplierUrl().contains("http")) {
                commenterUrlReply.setTag(reply.getReplierUrl());
                loader.DisplayImage(reply.getReplierUrl(), NotificationPostActivity.this, commenterUrlReply, "THUMB", R.drawable.dummy_icon);
            }
            // One reply is already shown, so the link counts the rest: a total of 4 replies gives
            // 3 in the "view more" text, and a total of 1 (or 0) hides the link.
            int viewMoreCount = ((int) comment.getTotalReply()) - 1;
            if (viewMoreCount > 0) {
                viewMore.setVisibility(View.VISIBLE);
                viewMore.setText(getResources().getQuantityString(R.plurals.view_more_reply, viewMoreCount, viewMoreCount));
            } else {
                viewMore.setVisibility(View.GONE);
            }

            if (reply.getTotalLikes() > 0) {
                commentLikeReply.setText("" + reply.getTotalLikes());
            }
            if (reply.getLikeStatus() == 1) {
                commentLikeReply.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.like, 0);
            } else {
                commentLikeReply.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.community_like, 0);
            }
        }

        send.setOnClickListener(mClick);

        // The tag sent is "Dislike" when the comment is already liked (status 1), otherwise
        // "Like"; the like-status value itself is turned into the request's choice code by
        // getLikeDisParam.
        commentLike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String choice = "Like";
                if (comment.getLikeStatus() == 1) choice = "Dislike";
                client.makeRequest("https://srv.healthapp.example/api/v3.0/addFeedLike", getLikeDisParam(comment.getCommentId(),
                        comment.getLikeStatus()), choice, false, VolleyClient.PromptTypes.OnlyCircle, AppConstants.LABEL_NONE);
            }
        });

        // The option menu is hidden here, so its click handler only runs if something makes it
        // visible; it expects the view's tag to hold an integer string.
        optionMenu.setVisibility(View.GONE);
        optionMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long position = Integer.parseInt(v.getTag().toString());
                Intent intent = new Intent(NotificationPostActivity.this, HealthyTipsPrompt.class);
                intent.putExtra("from", "Community");
                intent.putExtra("position", String.valueOf(position));
                startActivityForResult(intent, 606);
            }
        });

        // Tapping reply, "view more" or the reply block all open the same thread screen for this
        // comment.
        commentReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReplyActivity(comment);
            }
        });
        viewMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReplyActivity(comment);
            }
        });
        mainLayoutReply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openReplyActivity(comment);
            }
        });
    }

    /**
     * Builds the like/dislike body: status 0 or 2 sends choice "L", status 1 sends "D", and any
     * other status sends an empty choice. If building the JSON throws, "NA" is returned instead.
     */
    private String getLikeDisParam(int commentID, int likeStatus) {
        String res = "NA";
        try {
            JSONObject req = new JSONObject();
            String cat = "";
            if (likeStatus == 0 || likeStatus == 2) cat = "L";//Like
            else if (likeStatus == 1) cat = "D"; //Dislike
            req.put("email", UserDetailEntity.getInstance(NotificationPostActivity.this).getEmail());
            req.put("id", commentID);
            req.put("choice", cat);
            req.put("type", "comment");
            res = req.toString();
        } catch (Exception e) {
        }
        return res;
    }

    /**
     * Passes the comment itself in the "object" extra, which requires CommentsEntityNew to be
     * storable in an Intent, and sets mode "Comment" for the thread screen; started with request
     * code 124.
     */
    private void openReplyActivity(CommentsEntityNew comment) {
        Intent intent = new Intent(NotificationPostActivity.this, CommentOnForum.class);
        intent.putExtra("title", comment.getCommentMesz());
        intent.putExtra("object", comment);
        intent.putExtra("from", "Comment");
        startActivityForResult(intent, 124);
    }

    /**
     * Body for a new feed comment, using the raw (untrimmed) text from the input box; returns an
     * empty string if the JSON cannot be built.
     */
    private String getInsertCommentParam(long postId) {
        String res = "";
        try {
            JSONObject req = new JSONObject();
            req.put("email", UserDetailEntity.getInstance(NotificationPostActivity.this).getEmail());
            req.put("feedId", postId);
            req.put("comment", commentText.getText().toString());
            res = req.toString();
        } catch (Exception e) {
        }

        return res;
    }

    /**
     * Body for a reply; despite the parameter name, the value goes into "commentId", and the
     * caller passes the shown comment's id.
     */
    private String getReplyPostParam(long postId) {
        String res = "";
        try {
            JSONObject req = new JSONObject();
            req.put("email", UserDetailEntity.getInstance(NotificationPostActivity.this).getEmail());
            req.put("commentId", postId);
            req.put("reply", commentText.getText().toString());
            res = req.toString();
        } catch (Exception e) {
        }
        return res;
    }

    @Override
    public void onServerResponseSuccess(String s, String s1) {

    }

    @Override
    public void onServerResponseError(String s, String s1) {

    }
}

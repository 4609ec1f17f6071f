/*
 * Shows one post, comment or reply in full, chosen from serialized intent extras with priority
 * post, then comment, then reply; when none is given, only the picture is shown on a black screen.
 * setView copies the chosen item's fields into Post, Time, postPic, profilePicUrl and profileid.
 * setData and showProfile then read those fields, so setView must run before setData. Text arrives
 * Base64-encoded in UTF-8 and is decoded and shortened for display, and the time is shown as a
 * relative span.
 */
package seltadex.app.com.mego_social_comment.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.format.DateUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.syrofen.megoauth.AuthUtility;
import com.syrofen.megoauth.AuthorisedPreference;
import com.squareup.picasso.Picasso;

import java.io.UnsupportedEncodingException;

import seltadex.app.com.mego_social_comment.R;
import seltadex.app.com.mego_social_comment.server.Incoming.CommentReplyResponse;
import seltadex.app.com.mego_social_comment.server.Incoming.CommentResponse;
import seltadex.app.com.mego_social_comment.server.Incoming.PostMetaData;
import seltadex.app.com.mego_social_comment.utility.CommentReplySocialStrip;
import seltadex.app.com.mego_social_comment.utility.SocialDataSupplier;
import seltadex.app.com.mego_social_comment.utility.SocialStripLayout;
import seltadex.app.com.mego_social_comment.utility.UserDetail;

public class PostActivity extends AppCompatActivity {
   PostMetaData postMetaData;
   CommentResponse commentResponse;
   CommentReplyResponse replyResponse;
    TextView nameView,postView;
    ImageView picpost,profilepic;
    LinearLayout striplayout;
    /**
     * Picture URL, or "NA" (any case) when there is no picture, which hides the frame.
     */
    String postPic;
    boolean userAplicable;
    String profilePicUrl;
    String username;
    /**
     * Stays "NA" unless a post is shown, where it is read from the intent; the comment strip
     * receives it.
     */
    String cubeid="NA";
    View frameOfImage;
    String profileid;
    View progressImage;




    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_activity);
        initView();
        initialiseVariables();
        // With none of the three serialized objects in the intent, only the picture is shown.
        if (postMetaData == null&&commentResponse==null&&replyResponse==null) {
            hideOtherDetails();
        } else {
            setHeader(Color.parseColor(new AuthorisedPreference(this).getThemeColor()), "Social");
            setView();
            setData();
        }
    }

    private void hideOtherDetails() {
        postView.setVisibility(View.GONE);
        findViewById(R.id.user).setVisibility(View.GONE);
        // Black toolbar titled with the "userName" extra instead of the theme colour.
        setHeader(Color.BLACK, getIntent().getStringExtra("userName"));
        findViewById(R.id.post_view).setBackgroundColor(Color.BLACK);
        postPic = getIntent().getStringExtra("postPic");
        setImage();
    }

    private void setImage() {
        if (postPic.equalsIgnoreCase("NA")) {
            frameOfImage.setVisibility(View.GONE);
        } else {
            frameOfImage.setVisibility(View.VISIBLE);
            progressImage.setVisibility(View.VISIBLE);
            // The progress view stays visible until Picasso succeeds; on error the whole frame is
            // hidden so no empty box remains.
            Picasso.with(this).load(postPic).into(picpost, new com.squareup.picasso.Callback() {
                @Override
                public void onSuccess() {
                    progressImage.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    frameOfImage.setVisibility(View.GONE);
                }
            });
        }
    }

    private void setData() {
        // Time holds seconds, hence the multiplication by 1000; Long.parseLong throws
        // NumberFormatException on non-numeric text.
        String timeAgo = DateUtils.getRelativeTimeSpanString(Long.parseLong(Time) * 1000L, System.currentTimeMillis(), DateUtils.SECOND_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_SHOW_TIME).toString();
        int index = timeAgo.lastIndexOf(',');
        // Text after the last comma, such as " 3:40 PM", becomes " at 3:40 pm"; a span like "5
        // minutes ago" has no comma and is left unchanged.
        if (index != -1) {
            timeAgo = timeAgo.substring(0, index) + " at" + timeAgo.substring(index + 1, timeAgo.length()).toLowerCase();
        }

        TimeView.setText(timeAgo);
        try {
            String post = new String(Base64.decode(Post, Base64.DEFAULT), "UTF-8");
            // Decoded text longer than 107 characters is cut to 107 plus "...", so 200 characters
            // display as 110.
            if (post.length() > 107) {
                post = post.substring(0, 107) + "...";
            }
            postView.setText(post);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Here "NA" is matched case-sensitively; in that case a circle image is generated from the
        // "userName" extra instead of loading a URL.
        if (profilePicUrl.equals("NA")) {
            UserDetail.generateCircleBitmap(this, getIntent().getStringExtra("userName"), profilepic);
        } else {
            Picasso.with(this).load(profilePicUrl).into(profilepic);
        }
        setImage();
    }

    private void setView() {
        // Up to four lines show, and longer text scrolls inside the view.
        postView.setMaxLines(4);

        postView.setScroller(new Scroller(PostActivity.this));
        postView.setVerticalScrollBarEnabled(true);
        postView.setMovementMethod(new ScrollingMovementMethod());
        profilepic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProfile();
            }
        });
        nameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProfile();
            }
        });

        // For a post every value comes from intent extras; for a comment or reply the values come
        // from the serialized object, and a left-padded strip is built instead.
        if(postMetaData!=null) {
            profileid = getIntent().getStringExtra("profileId");
            profilePicUrl = getIntent().getStringExtra("profilepicUrl");
            Post = getIntent().getStringExtra("postText");
            Time = getIntent().getStringExtra("timeText");
            postPic = getIntent().getStringExtra("postPic");
            cubeid = getIntent().getStringExtra("cubeid");

            nameView.setText(getIntent().getStringExtra("userName"));
            SocialDataSupplier socialDataSupplier = new SocialDataSupplier(this);
            SocialStripLayout socialStripLayout = new SocialStripLayout(socialDataSupplier, striplayout);
            socialStripLayout.setViews(postMetaData);
        }else {
            if(commentResponse!=null){
                profileid=commentResponse.getUserid();
                nameView.setText(commentResponse.getUsername());
                profilePicUrl=commentResponse.getProfilePicUrl();
                Post=commentResponse.getComment();
                // Converted to a string so it goes through the same parsing in setData as the
                // post's time text.
                Time=String.valueOf(commentResponse.getCommentTime());
                postPic=commentResponse.image;
                striplayout.setPadding(50,10,10,10);
                CommentReplySocialStrip replySocialStrip=new  CommentReplySocialStrip(this, userAplicable, striplayout);

                replySocialStrip.setView(commentResponse,cubeid,0);
            }else{
                if(replyResponse!=null){
                    profileid=replyResponse.getUserid();
                    nameView.setText(replyResponse.getUsername());
                    profilePicUrl=replyResponse.getProfilePicUrl();
                    Post=replyResponse.getReply();
                    Time=String.valueOf(replyResponse.getReplyTime());
                    postPic=replyResponse.image;
                    striplayout.setPadding(50,10,10,10);
                    CommentReplySocialStrip replySocialStrip=new  CommentReplySocialStrip(this, userAplicable, striplayout);
                    replySocialStrip.setReplyView(replyResponse);

                }
            }
        }



    }

    private void initialiseVariables() {
        // getSerializableExtra returns null for a missing key, so any combination of these three
        // may be null.
        postMetaData= (PostMetaData) getIntent().getSerializableExtra("postMetaData");
        commentResponse=(CommentResponse)getIntent().getSerializableExtra("commentsData");
        replyResponse=(CommentReplyResponse)getIntent().getSerializableExtra("replyData");
        userAplicable = getIntent().getBooleanExtra("userapplicable", false);
    }

    private void initView() {
        // Both Typeface objects are loaded from the same font asset.
        Typeface type = Typeface.createFromAsset(getAssets(), "font/FiraSans-Regular.ttf");
        Typeface typeface = Typeface.createFromAsset(getAssets(), "font/FiraSans-Regular.ttf");
        nameView = (TextView) findViewById(R.id.user_name_post);
        nameView.setTypeface(typeface);
        TimeView = (TextView) findViewById(R.id.time_post);
        TimeView.setTypeface(type, Typeface.NORMAL);
        postView = (TextView) findViewById(R.id.post);
        postView.setTypeface(typeface);
        picpost = (ImageView) findViewById(R.id.image_post);
        striplayout = (LinearLayout) findViewById(R.id.single_social_layout);
        profilepic = (ImageView) findViewById(R.id.user_profile_pic);
        frameOfImage = findViewById(R.id.frame_img);
        progressImage = findViewById(R.id.imageisuploading);




    }

    private void setHeader(int backgroundColor, String title) {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(backgroundColor);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setTitle(title);
        AuthUtility.setThemeColorInStatusBar(this);
    }

    private void showProfile() {
        // The user name comes from the intent extra, not from the comment or reply object.
        Intent intent = new Intent(PostActivity.this, StandAloneProfile.class);
        intent.putExtra("profileId", profileid);
        intent.putExtra("userName", getIntent().getStringExtra("userName"));
        intent.putExtra("profilepicUrl", profilePicUrl);
        startActivity(intent);
    }


    /**
     * Base64-encoded UTF-8 text, decoded in setData.
     */
    String Post;

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home)
        {
            // Finishes directly without setting a result.
            finish();
        }


        return super.onOptionsItemSelected(item);
    }



    /**
     * Seconds since the epoch as a string, parsed in setData.
     */
    String Time;
    TextView TimeView;

}

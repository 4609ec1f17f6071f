/*
 * Shows one community feed post in full and lets the user like it, open or add comments, share it,
 * view its image full screen and see who liked it. The post comes either as a serialized object in
 * the launching intent or, on notification routes, is fetched by id through the Volley client, or
 * read from the local cache when offline. Every route ends in initilize, which binds the views and
 * installs the click handlers. The feed fetch and like requests both report back through
 * onServerResponseSuccess, keyed by request name. Comment and name-dialog results return through
 * onActivityResult and refresh the counters via updateListItem. Both back paths return the current
 * entity to the launching screen.
 */
package com.telvevel.mevo.community;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.R;
import com.telvevel.mevo.challenges.TwoButtonDialog;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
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
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.server.utils.ShareHandler;
import com.fenririx.server.utils.Utils;
import com.romainpiel.shimmer.Shimmer;
import com.romainpiel.shimmer.ShimmerTextView;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * The activity passes itself as the listener to VolleyClient, ShadowActionBar and the user SDK, so
 * all three report back through the callback methods below.
 */
public class ForumDetailPage extends AppCompatActivity implements
        IResponseUpdater, ActionBarClicks, MeUserSDKMevo.IResponseHandler
{
    ShadowActionBar actionBar;
    /**
     * The post on screen. It is set from the intent, a fetched response or the cache. Like results
     * and comment counts then change it in place, so the back handlers return the updated object.
     */
    CommunityForumEntityNew forumDetailEntity;
    TextView commenterName, commentTitle,commentDate, likesCount, comments_new,commentCount;
    LinearLayout ln_postShare,postComment;
    VideoView iv_comment_video;
    /**
     * Like button label. It shimmers while a like request is pending, and its colour and icon
     * follow the entity's like status.
     */
    ShimmerTextView likesClick;
    WebView webView;
    VolleyClient client;
    ImageLoader imgLoader;
    Shimmer shimmer;
    LinearLayout likePost,imageContainer;
    AppSharedData sharedData;
    ShareHandler shareHandler;
    CacheSharedData mCacheSharedData;
    LoginAuthenticator authenticator;
    ImageView commentPic;
    /**
     * Shared SDK instance obtained with this activity as its response handler. It is used only to
     * push the name entered in the guest name dialog.
     */
    MeUserSDKMevo meUser;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.post_detail_page);
        MegoUserEventLogger.terminateEvent(this,true,"CommunityDetail");
        actionBar=new ShadowActionBar(this,this,getResources().getString(R.string.news_f),false,false,false,false);
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);
        System.out.println("<<<< notification generate final 1 : ");
        sharedData=new AppSharedData(ForumDetailPage.this);
        mCacheSharedData=new CacheSharedData(ForumDetailPage.this);
        commenterName = (TextView) findViewById(R.id.tv_commenter_name);
        commentTitle = (TextView) findViewById(R.id.tv_comment_title);
        commentDate = (TextView) findViewById(R.id.tv_comment_date);
        webView = (WebView) findViewById(R.id.webView);
        commentCount = (TextView) findViewById(R.id.tv_comment_comment);
        likesClick = (ShimmerTextView) findViewById(R.id.tv_comment_likes);
        commentPic = (ImageView) findViewById(R.id.iv_comment_pic);
        likePost = (LinearLayout) findViewById(R.id.ln_postLike);
        postComment = (LinearLayout) findViewById(R.id.ln_postComment);
        imageContainer = (LinearLayout) findViewById(R.id.ln_imageContainer);
        likesCount = (TextView) findViewById(R.id.tv_comment_likes_counter);
        comments_new = (TextView) findViewById(R.id.tv_comment_comment1);
        ln_postShare = (LinearLayout) findViewById(R.id.ln_postShare);
        iv_comment_video = (VideoView) findViewById(R.id.iv_comment_video);
        // Each request made through this client reports to onServerResponseSuccess or
        // onServerResponseError. The third makeRequest argument is the request name those
        // callbacks receive.
        client=new VolleyClient(ForumDetailPage.this,this);
        shimmer=new Shimmer();
        imgLoader=new ImageLoader(ForumDetailPage.this);
        authenticator=new LoginAuthenticator(ForumDetailPage.this);
        shareHandler=new ShareHandler(ForumDetailPage.this,"25");
        meUser=MeUserSDKMevo.getInstance(ForumDetailPage.this,this);

        // When no serialized post was passed, the "from" extra chooses how to obtain it. If "from"
        // is missing, equalsIgnoreCase below throws inside the try, and the catch finishes the
        // activity.
        String from=getIntent().getStringExtra("from");
        forumDetailEntity=(CommunityForumEntityNew)getIntent().getSerializableExtra("object");
        // A post passed directly is bound at once, and no network call is made for it.
        if(forumDetailEntity!=null)
        {
            initilize(forumDetailEntity);
        }
        else
        {
            try
            {
                System.out.println("<<<< notification comment object 1111 : "+from);
                if(from.equalsIgnoreCase("notificationFeed"))
                {
                    // The in-app notification feed passes the id as a long extra; 0 is sent if it
                    // is absent.
                    long feedId=getIntent().getLongExtra("feedID",0);
                    client.makeRequest("http://api.example/api/v3.0/getNewsfeedById",Utils.getSingleKeyJson("id",""+feedId),"FeedDetail",true, VolleyClient.PromptTypes.CircleWithWait,getResources().getString(R.string.fetching_postdetail));
                }
                else if(from.equalsIgnoreCase("notificationAPN"))
                {
                    // On the push-notification route the id arrives as a String and is parsed. A
                    // missing or non-numeric value throws, and the catch closes the page.
                    long feedId=Long.parseLong(getIntent().getStringExtra("feedID"));
                    System.out.println("<<<< notification comment object 2222 : "+feedId);
                    client.makeRequest("http://api.example/api/v3.0/getNewsfeedById",Utils.getSingleKeyJson("id",""+feedId),"FeedDetail",true, VolleyClient.PromptTypes.CircleWithWait,getResources().getString(R.string.fetching_postdetail));
                    // Comment-related modules load the post and also open the comment screen on
                    // top of it straight away. They forward title, viewId, feedID and the module
                    // name as "from"; any other module only loads the post. A missing module
                    // throws into the catch.
                    String module=getIntent().getStringExtra("module");
                    if(module.equalsIgnoreCase("PostComment") || module.equalsIgnoreCase("PostCommentLike"))
                    {
                        MegoUserEventLogger.initializeEvent(ForumDetailPage.this,"CommunityComment");
                        Intent intent = new Intent(ForumDetailPage.this, CommentOnForum.class);
                        intent.putExtra("title", getIntent().getStringExtra("title"));
                        intent.putExtra("viewId", getIntent().getStringExtra("viewId"));
                        intent.putExtra("feedID", getIntent().getStringExtra("feedID"));
                        intent.putExtra("from", module);
                        System.out.println("<<<< notification passing viewId 0000 : " + getIntent().getStringExtra("viewId"));
                        startActivity(intent);
                    }
                    else  if(module.equalsIgnoreCase("PostCommentReply") || module.equalsIgnoreCase("PostCommentReplyLike"))
                    {
                        MegoUserEventLogger.initializeEvent(ForumDetailPage.this,"CommunityComment");
                        Intent intent = new Intent(ForumDetailPage.this, CommentOnForum.class);
                        intent.putExtra("title", getIntent().getStringExtra("title"));
                        intent.putExtra("viewId", getIntent().getStringExtra("viewId"));
                        intent.putExtra("feedID", getIntent().getStringExtra("feedID"));
                        intent.putExtra("from", module);
                        System.out.println("<<<< notification passing viewId 0000 : " + getIntent().getStringExtra("viewId"));
                        startActivity(intent);
                    }
                }
                else if(from.equalsIgnoreCase("megopush"))
                {
                    // This route reads the id from the "id" extra. onServerResponseSuccess checks
                    // that same key to decide whether to cache the fetched post.
                    long feedId=Long.parseLong(getIntent().getStringExtra("id"));
                    // Online, the post is fetched fresh. Offline, a copy cached by an earlier
                    // fetch is parsed instead. With no cached copy, nothing is bound and the page
                    // stays empty.
                    if(Utils.isNetworkAvailable(ForumDetailPage.this))
                    {
                        client.makeRequest("http://api.example/api/v3.0/getNewsfeedById",Utils.getSingleKeyJson("id",""+feedId),"FeedDetail",true, VolleyClient.PromptTypes.CircleWithWait,getResources().getString(R.string.fetching_postdetail));
                    }
                    else
                    {
                        if(mCacheSharedData.getNewsFeedById(String.valueOf(feedId))!=null)
                        {
                            forumDetailEntity=new Gson().fromJson(mCacheSharedData.getNewsFeedById(String.valueOf(feedId)),CommunityForumEntityNew.class);
                            initilize(forumDetailEntity);
                        }
                    }
                }
            }
            catch(Exception e)
            {
                System.out.println("<<<< notification comment object exception: "+e);
                finish();
            }

        }
    }
    /**
     * When a new intent carries a notificationAPN key, only the layout is inflated again. The new
     * intent's extras are not read, and nothing is fetched or bound here.
     */
    @Override
    public void onNewIntent(Intent intent)
    {
        Bundle bundle = intent.getExtras();
        System.out.println("<<<< notification generate final 2 : ");
        if(bundle != null)
        {
            System.out.println("<<<< notification generate final 20 : ");
            if(bundle.containsKey("notificationAPN"))
            {
                setContentView(R.layout.post_detail_page);
            }
        }
    }



    /**
     * Binds every view from the entity and installs all click handlers. It runs again after a feed
     * fetch, and setOnClickListener replaces earlier handlers rather than adding to them. The
     * handlers capture this parameter, which every caller here passes as the field itself, so like
     * and comment changes made on the field are seen by later clicks.
     */
    private void initilize(final CommunityForumEntityNew forumDetailEntity)
    {
            // A name that is empty or "na" in any case hides the label. Otherwise a "#na" marker
            // is stripped, so "abc#na" shows as "abc".
            if(!forumDetailEntity.getUserName().equalsIgnoreCase("") && !forumDetailEntity.getUserName().equalsIgnoreCase("na"))
            {
                String PostName=forumDetailEntity.getUserName();
                if(PostName.contains("#na"))
                {
                    PostName= PostName.replace("#na","");
                }
                commenterName.setText(PostName);
            }
            else
            {
                commenterName.setVisibility(View.GONE);
            }

            commenterName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Tapping the name of an admin post does nothing; for any other post it opens the
                // author's profile.
                if(!forumDetailEntity.isAdmin())
                {
                    Intent intent = new Intent(ForumDetailPage.this, ProfileActivity.class);
                    intent.putExtra("from", "profile");
                    intent.putExtra("email", UserDetailEntity.getInstance(ForumDetailPage.this).getEmail());
                    intent.putExtra("forumid", forumDetailEntity.getFeedId());

                    // When the post has no email, the current user's own email is sent as
                    // FollowerEmail.
                    if (forumDetailEntity.getEmail().equalsIgnoreCase(""))
                        intent.putExtra("FollowerEmail", UserDetailEntity.getInstance(ForumDetailPage.this).getEmail());
                    else
                        intent.putExtra("FollowerEmail", forumDetailEntity.getEmail());

                    intent.putExtra("title", forumDetailEntity.getUserName());
                    intent.putExtra("image", forumDetailEntity.getUserImg());
                    startActivity(intent);
                }
            }
        });

        // The likes label hides at 0, reads "1 Like" at 1 and "5 Likes" at 5. The singular form is
        // chosen for any total below 2.
        String msg=" Likes";
        if(forumDetailEntity.getTotalLikes()<2)
        {
            msg=" Like";
        }
        if(forumDetailEntity.getTotalLikes()==0)
        {
            likesCount.setVisibility(View.GONE);
        }
        else
        {
            likesCount.setVisibility(View.VISIBLE);
            likesCount.setText(forumDetailEntity.getTotalLikes() + msg);
        }

        likesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An unregistered user's tap is ignored; a registered user sees the list of likers
                // for this post id.
                if(!authenticator.isUserRegisterd())
                {
                    return;
                }
                else
                {
                    Intent intent = new Intent(ForumDetailPage.this, LikeList.class);
                    intent.putExtra("id", forumDetailEntity.getFeedId());
                    startActivity(intent);
                }
            }
        });

        System.out.println("<<<< heading in detail : "+forumDetailEntity.getHeading());
        // A heading that is empty or "na" in any case hides the title view.
        if(forumDetailEntity.getHeading().equalsIgnoreCase("") || forumDetailEntity.getHeading().equalsIgnoreCase("na"))
        {
            System.out.println("<<<< heading in detail 0000 : "+forumDetailEntity.getHeading());
            commentTitle.setVisibility(View.GONE);
        }
        else
        {
            System.out.println("<<<< heading in detail 1111 : "+forumDetailEntity.getHeading());
            commentTitle.setText(forumDetailEntity.getHeading());
        }
        // A null video is treated like "NA", which hides the player. Any other value shows the
        // player, but playback starts only when the value contains "http".
        String video = "NA";
        if(forumDetailEntity.getVideo()!=null)
            video=forumDetailEntity.getVideo();

        if (video.equalsIgnoreCase("NA"))
        {
            iv_comment_video.setVisibility(View.GONE);
        }else
        {
                MyLogger.println("Visible videoview is img1" + video);
                iv_comment_video.setVisibility(View.VISIBLE);
                iv_comment_video.setTag(video);
                if (video != null && video.contains("http"))
                {
                    MyLogger.println("Visible videoview is videoview 0000 : " + video);
                    Uri uri = Uri.parse(video);
                    iv_comment_video.setVideoURI(uri);
                    // setZOrderOnTop draws the video surface above the window, so views
                    // overlapping the player end up beneath it.
                    iv_comment_video.setZOrderOnTop(true);
                    iv_comment_video.start();
                }
        }
        iv_comment_video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                mp.setOnVideoSizeChangedListener(new MediaPlayer.OnVideoSizeChangedListener() {
                    @Override
                    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
                    }
                });
            }
        });

        // A null image is treated like "NA" and hides the picture. Otherwise the URL is stored as
        // the view's tag and loaded at the "LARGE" size with no placeholder.
        String image = "NA";
        if(forumDetailEntity.getImage()!=null)
            image=forumDetailEntity.getImage();

        if (image.equalsIgnoreCase("NA"))
        {
            commentPic.setVisibility(View.GONE);
        }
        else
        {
                MyLogger.println("Visible image is img1" + image);
                commentPic.setVisibility(View.VISIBLE);
                commentPic.setTag(image);
                imgLoader.DisplayImageWithoutDefault(image,ForumDetailPage.this,commentPic,"LARGE");
            }
        // The description is inserted as raw markup into a body with justified grey text. A head
        // with a font-face rule and a CDATA marker surround it. The result goes through
        // Utils.fromHtml and String.valueOf before the WebView loads it.
        String text = "<![CDATA[<head><style>@font-face {font-family: 'roboto';src: url('file:///assets/RobotoMonoRegular.ttf');}body {font-family: 'roboto';}</style></head><body style=\"text-align:justify;color:#6a7576; \">"+forumDetailEntity.getDescription()+"</body>]]>";
        String htmlString = String.valueOf(Utils.fromHtml(text));

        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setDefaultFontSize(14);
        webView.loadData(htmlString, "text/html; charset=UTF-8", null);
        webView.setVisibility(View.VISIBLE);
        // The comment label uses the singular form below 2: 0 and 1 read "Comment", while 3 reads
        // "Comments".
        String msgcomment=" Comments";
        if(forumDetailEntity.getTotalComments()<2)
        {
            msgcomment=" Comment";
        }
        comments_new.setText(forumDetailEntity.getTotalComments()+" "+msgcomment);
        ln_postShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                AppAnalytics.sendSingleLogEvent(ForumDetailPage.this, "Home", "Community", "Share");
                shareHandler.shareFeedsPost(forumDetailEntity.getFeedId());
            }
        });


        // The post time is formatted twice by the UTC date helper and the two parts are joined
        // with " at ". The first pattern gives month, day and year; the second gives a 12-hour
        // time with AM/PM.
        commentDate.setText(Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(),"MMM dd, yyyy")+" at "+Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(),"hh:mm a"));
        likePost.setTag(likesClick);

        // likeStatus is a numeric string. A value of 1 shows the active like icon and colour, any
        // other number shows the inactive ones, and a non-numeric value throws here.
        if(Integer.parseInt(forumDetailEntity.getLikeStatus())==1)
        {
            likesClick.setTextColor(getResources().getColor(R.color.healthytips_header));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.like),null, null, null);
        }
        else
        {
            likesClick.setTextColor(getResources().getColor(R.color.text_color2));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.community_like),null, null, null);
        }

        postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Only registered users can comment. The static CommentOnForum.postId is set to
                // the feed id cast to int before launch. Request code 112 brings the new comment
                // total back through onActivityResult.
                if (!authenticator.isUserRegisterd())
                    return;

                int id = (int) forumDetailEntity.getFeedId();
                CommentOnForum.postId = id;

                MyLogger.println("Post id is 12345 ==" + getLocalClassName() + " ==== " + id + "===" + forumDetailEntity.getShortdesc());

                MegoUserEventLogger.initializeEvent(ForumDetailPage.this,"CommunityComment");
                Intent intent = new Intent(ForumDetailPage.this, CommentOnForum.class);
                intent.putExtra("title", forumDetailEntity.getShortdesc());
                intent.putExtra("object", forumDetailEntity);
                intent.putExtra("from", "Feed");

                startActivityForResult(intent, 112);

                // Sets a static refresh flag on the community list screen as soon as the comment
                // screen is launched, whatever the user does there.
                CommunityMainNew.shouldRefreshView = true;
            }
        });
        commentPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // The full-screen viewer opens only for registered users, for http image URLs
                // whose drawable has already loaded. The drawable is cast to BitmapDrawable and
                // sent as PNG bytes in the "image" extra; PNG compression ignores the quality
                // value of 100.
                if (!authenticator.isUserRegisterd())
                    return;

                Bitmap bitmap = null;
                CommentOnForum.postId = (int) forumDetailEntity.getFeedId();
                if (forumDetailEntity != null && forumDetailEntity.getImage() != null
                        && forumDetailEntity.getImage().contains("http"))
                {
                    if(commentPic.getDrawable()!=null)
                    {
                        bitmap = ((BitmapDrawable) commentPic.getDrawable()).getBitmap();
                        Intent intent = new Intent(ForumDetailPage.this, FullImage.class);
                        ByteArrayOutputStream bs = new ByteArrayOutputStream();

                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bs);
                        intent.putExtra("image", bs.toByteArray());

                        ForumDetailPage.this.startActivity(intent);

                        CommunityMainNew.shouldRefreshView = true;

                        // Called right after startActivity, so the slide-up animation applies to
                        // the image viewer as it enters.
                        overridePendingTransition(R.anim.slide_up_activity, 0);
                    }

                }
            }
        });
        // Same launch as the comment button, but it adds "seecomment" true, uses request code 10
        // and starts no comment event. The returned count is handled the same way as for code 112.
        comments_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if (!authenticator.isUserRegisterd())
                    return;

                int id = (int) forumDetailEntity.getFeedId();
                CommentOnForum.postId = id;

                MyLogger.println("Post id is 12345 ==" + getLocalClassName() + " ==== " + id + "===" + forumDetailEntity.getShortdesc());
                Intent intent = new Intent(ForumDetailPage.this, CommentOnForum.class);
                intent.putExtra("title", forumDetailEntity.getShortdesc());
                intent.putExtra("object", forumDetailEntity);
                intent.putExtra("from", "Feed");
                intent.putExtra("seecomment",true);

                startActivityForResult(intent, 10);

                CommunityMainNew.shouldRefreshView = true;
            }
        });
        commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // This counter uses a different gate from the buttons above. A user whose name is
                // exactly "Guest" gets the name dialog with request code 500 instead of the
                // comment screen.
                if((!UserDetailEntity.getInstance(ForumDetailPage.this).getName().equals("Guest")))
                {
                    int id = (int) forumDetailEntity.getFeedId();
                    CommentOnForum.postId = id;

                    MyLogger.println("Post id is 12345 ==" + getLocalClassName() + " ==== " + id + "===" + forumDetailEntity.getShortdesc());
                    MegoUserEventLogger.initializeEvent(ForumDetailPage.this,"CommunityComment");
                    Intent intent = new Intent(ForumDetailPage.this, CommentOnForum.class);
                    intent.putExtra("title", forumDetailEntity.getShortdesc());
                    intent.putExtra("object", forumDetailEntity);
                    intent.putExtra("from", "Feed");

                    startActivityForResult(intent, 10);

                    CommunityMainNew.shouldRefreshView = true;
                }
                else
                {
                    Intent intent = new Intent(ForumDetailPage.this, TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
                    startActivityForResult(intent, 500);

                }

            }
        });
        // Guests get the name dialog; other users toggle the like. The request name is "Like" or
        // "Dislike" depending on the current status, and onServerResponseSuccess uses it to tell
        // the two apart. The shimmer runs until the response or error callback cancels it.
        likePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                if((!UserDetailEntity.getInstance(ForumDetailPage.this).getName().equals("Guest")))
                {

                    String likeType = String.valueOf(Integer.parseInt(forumDetailEntity.getLikeStatus())==1 ? "Dislike" : "Like");
                    shimmer.start(likesClick);
                    client.makeRequest("https://api.example/api/v3.0/addFeedLike", getLikeDisParam(forumDetailEntity), likeType, false, VolleyClient.PromptTypes.OnlyCircle, AppConstants.LABEL_NONE);
                }
                else
                {
                    Intent intent = new Intent(ForumDetailPage.this, TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
                    startActivityForResult(intent, 500);

                }
            }
        });
    }

    /**
     * Codes 10 and 112 come from the comment screen and carry the new total in "count", which
     * defaults to 0. Code 500 comes from the name dialog. Results that are not RESULT_OK are
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("Result code is 1== " + resultCode + "===" + requestCode + "==" + data);

        if ((requestCode == 10 || requestCode == 112) && resultCode == RESULT_OK)
        {
            int value = data.getIntExtra("count", 0);
            commentData(value);
            System.out.println("Result code is 3=" + requestCode
                    + "== " + value);
        }
        else if (requestCode == 500 && resultCode == RESULT_OK)
        {
            // Builds the profile update from the SDK's current user object. It sets the typed
            // "name" as first name, plus the stored gender and the custom profile fields built
            // from the user details. The outcome arrives in onResponse.
            meUser.updateProfileDetails(meUser
                    .getUserObject()
                    .setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(ForumDetailPage.this)))
                    .setFirstname(data.getStringExtra("name"))

                    .setGender("" + UserDetailEntity.getInstance(ForumDetailPage.this).getGender()), true);

        }

    }
    /**
     * Builds the JSON body for a like toggle from the user's email, the feed id, a choice letter
     * and the fixed type "feed". If anything throws, the string "NA" is returned as the body.
     */
    private String getLikeDisParam(CommunityForumEntityNew item) {

        String jsonString = "NA";


        try {

            JSONObject likeParam = new JSONObject();

            String likeType = "";

            // Status 0 or 2 sends choice "L" and status 1 sends "D". Any other number leaves the
            // choice empty.
            if ((Integer.parseInt(item.getLikeStatus()) == 0) || (Integer.parseInt(item.getLikeStatus()) == 2))
                likeType = "L";
            else if (Integer.parseInt(item.getLikeStatus()) == 1)
                likeType = "D";
            likeParam.put("email", UserDetailEntity.getInstance(this).getEmail());
            likeParam.put("id", item.getFeedId());
            likeParam.put("choice", likeType);
            likeParam.put("type", "feed");
            jsonString = likeParam.toString();
        } catch (Exception e) {
        }

        return jsonString;
    }

    @Override
    public void onServerResponseSuccess(String requestName, String response) throws Exception
    {
        System.out.println("<<<< forum detail page success : "+requestName+" response : "+response);
        // The fetched post is cached under its id only when the intent has an "id" extra, which
        // only the push route sets. The notification-feed and APN routes pass "feedID" and skip
        // caching. The response is then parsed with Gson and bound.
        if(requestName.equalsIgnoreCase("FeedDetail") && response!=null)
        {
            String cacheId=getIntent().getStringExtra("id");
            if(cacheId!=null)
            {
                long feedId=Long.parseLong(cacheId);
                mCacheSharedData.setNewsFeedById(String.valueOf(feedId),response);
            }
            forumDetailEntity=new Gson().fromJson(response,CommunityForumEntityNew.class);
            initilize(forumDetailEntity);
        }
        else
        {
            // Any other request name is treated as a like toggle. The shimmer stops first, and
            // only a response whose "status" is true changes local state.
            if(shimmer!=null)
            {
                shimmer.cancel();
            }
            System.out.println("Forum Like Response = " + requestName + "==" + response);
            if (response != null && new JSONObject(response).getBoolean("status")) {

                // Example: 4 likes with status "1" sends "Dislike"; on success the count drops to
                // 3 and the status becomes "0". The names match ignoring case, so "Dislike"
                // matches "DisLike". A result below zero is not stored and the old count stays.
                long totalLikes = forumDetailEntity.getTotalLikes();

                if (requestName.equalsIgnoreCase("Like")) {
                    totalLikes += 1;
                    forumDetailEntity.setLikeStatus("1");
                } else if (requestName.equalsIgnoreCase("DisLike")) {
                    totalLikes -= 1;
                    forumDetailEntity.setLikeStatus("0");
                }
                if (totalLikes >= 0)
                    forumDetailEntity.setTotalLikes(totalLikes);

                HashMap<String, String> additional = new HashMap<String, String>();

                updateListItem(forumDetailEntity);
            }
        }
    }

    /**
     * Overwrites the comment total with the count returned by the comment screen and redraws the
     * counters. Nothing is fetched.
     */
    public void commentData(long count)
    {
        forumDetailEntity.setTotalComments(count);
        updateListItem(forumDetailEntity);
    }

    /**
     * Redraws only the counters and the like button from the entity, without rebinding the rest of
     * the page. Likes hide at 0, show "1 Like" at 1, and use the plural above 1. Comments follow
     * the same singular-below-2 rule as initilize.
     */
    private void updateListItem(CommunityForumEntityNew item) {

        MyLogger.println("<<<< Visile item 44440 =1= " + item.getTotalComments());
        likesCount.setVisibility(item.getTotalLikes() == 0 ? View.GONE : View.VISIBLE);
        if (item.getTotalLikes()>1)
            likesCount.setText(item.getTotalLikes() + " Likes");
        else
            likesCount.setText(item.getTotalLikes() + " Like");

        if (comments_new != null) {
            String msg = " Comments";
            if (item.getTotalComments() < 2) {
                msg = " Comment";
            }
            if (item.getTotalComments() == 0) {
                comments_new.setText(item.getTotalComments() + " " + msg);
            } else
                comments_new.setText(item.getTotalComments() + " " + msg);
        }

        // A non-numeric like status throws here, as it does in initilize.
        if (Integer.parseInt(item.getLikeStatus()) == 1) {
            MyLogger.println("<<<< Visile item 44440 =2= " + item.getLikeStatus());
            likesClick.setTextColor(getResources().getColor(R.color.healthytips_header));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.like), null, null, null);
        } else {
            MyLogger.println("<<<< Visile item 44441 =3= " + item.getLikeStatus());
            likesClick.setTextColor(getResources().getColor(R.color.text_color2));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(
                    getResources().getDrawable(R.drawable.community_like), null, null, null);
        }
    }
    /**
     * Any failed request, including the feed fetch, only stops the shimmer; the page stays as it
     * was.
     */
    @Override
    public void onServerResponseError(String requestName, String error)
    {
        System.out.println("<<<< forum detail page error : "+requestName+" error : "+error);
        if(shimmer!=null)
        {
            shimmer.cancel();
        }
    }

    /**
     * Returns the current entity, with any like or comment changes made here, as a RESULT_OK
     * result and closes the page.
     */
    @Override
    public void onBackClick()
    {
        Intent intent=new Intent();
        intent.putExtra("object",forumDetailEntity);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * This action bar callback and the four that follow do nothing on this page.
     */
    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {

    }


    /**
     * The system back key returns the same result as the action bar back button, so both exits
     * give the caller the updated entity.
     */
    @Override
    public void onBackPressed()
    {
        Intent intent=new Intent();
        intent.putExtra("object",forumDetailEntity);
        setResult(RESULT_OK,intent);
        finish();
    }

    /**
     * Runs after the profile update started in onActivityResult. On success a MevoMegoUserSync is
     * constructed with this activity and the reference is not kept; failures are ignored.
     */
    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType type, MegoUserException exception, ProfileDetailsResponse responseOBJ)
    {
        if(exception==null)
        {
            MevoMegoUserSync sync=new MevoMegoUserSync(ForumDetailPage.this);
        }
    }
}

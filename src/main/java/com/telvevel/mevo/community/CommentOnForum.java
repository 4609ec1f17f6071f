/*
 * Shows a community feed post's comments, or the replies on one comment, and lets the user add,
 * edit and delete them. The mode comes from the "from" extra. initView picks an adapter and loads
 * the first page from the server, or from the cached list when offline. Every server reply comes
 * back to onServerResponseSuccess under a string tag, which updates the list, the adapter and the
 * cache, then rebuilds the "view more" footer. That footer asks for the next page using the
 * current list size as the index. An attached image is picked, cropped and possibly compressed
 * before being kept in encodedImage for the next posted comment. Edits and deletes begin with a
 * 606 result that stores commentPos, which the 607, 608 and delete handlers then index with.
 */
package com.telvevel.mevo.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.telvevel.mevo.R;
import com.telvevel.mevo.challenges.CommentsOnCommentAdapter;
import com.telvevel.mevo.challenges.ReplyOnCommentAdapter;
import com.telvevel.mevo.challenges.TwoButtonDialog;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.CommentsEntityNew;
import com.telvevel.mevo.model.CommunityForumEntityNew;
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
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.server.utils.Utils;
import com.romainpiel.shimmer.ShimmerTextView;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Toolbar clicks arrive through ActionBarClicks. Volley responses arrive tagged through
 * IResponseUpdater. The profile-update callback from MeUserSDKMevo arrives through onResponse.
 */
@SuppressLint("ResourceAsColor")
public class CommentOnForum extends AppCompatActivity implements ActionBarClicks, IResponseUpdater, MeUserSDKMevo.IResponseHandler {
    ListView commentListView;
    /**
     * Used for Feed mode and the four notification modes; replyAdapter is used for Comment mode
     * instead.
     */
    CommentsOnCommentAdapter adapter;

    ReplyOnCommentAdapter replyAdapter;
    Context context;
    /**
     * Static, so it is shared by every instance of this screen. The gallery and camera clicks set
     * it to 1, and only the BOTH result branch reads it.
     */
    private static int currentClicked = -1;
    /**
     * Request code that onActivityResult compares against to accept a result carrying a "bitmap"
     * byte array extra.
     */
    private static final int BOTH = 3;
    CacheSharedData mCachedData;
    ImageLoader imgLoader;
    Context mContext;
    ImageView imgthumb;
    /**
     * Static, so every open instance of this activity shares one value. It holds the feed id in
     * Feed and notification modes and the comment id in Comment mode. Any instance that changes
     * it, including the one launched from the post-comment click, changes it for all.
     */
    public static long postId;
    VolleyClient client;
    /**
     * Grows page by page as responses are appended. Its size is both the next page index and the
     * count the footer compares against the post's total.
     */
    ArrayList<CommentsEntityNew> commentList;
    ArrayList<ReplyEntity> replyList;
    View headerView, footerView;
    ShadowActionBar actionBar;
    EditText commentText;
    ImageView send, iv_gallery, iv_cameraaa, commentImg, iv_comment_cancel;
    RelativeLayout frame_iv_comment_img, userLayout;
    TextView commenterName, commentDate, commentMesz, commentCount, commentCountInside;
    /**
     * Mode selector read from the intent: "Feed", "Comment", or one of the PostComment,
     * PostCommentLike, PostCommentReply and PostCommentReplyLike notification modes.
     */
    String from = "";
    TopCropImageView commentPic;
    LinearLayout likePost, postComment, imageContainer;
    TextView likesClick, likesCount;
    CardView mainLayout;
    AppSharedData mSharedData;
    /**
     * -1 means no count to report. It is set only from the "total" field of a successful comment
     * insert or a Feed-mode delete, and back navigation returns it as "count".
     */
    int totalComment = -1;
    /**
     * List index returned by the 606 result. The edit results (607, 608) and the delete response
     * use it later, cast to int, so the list must not change between the 606 result and those
     * responses.
     */
    long commentPos;
    MeUserSDKMevo meUser;
    boolean seecomment = false;

    /**
     * Reads the mode extras and builds the screen; the requests that fill the list are started
     * from initView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_comment);

        mCachedData = new CacheSharedData(this);
        mContext = this;
        meUser = MeUserSDKMevo.getInstance(mContext, this);
        MegoUserEventLogger.terminateEvent(this, true, "CommunityComment");

        Utils.hideKeyboard(this);

        actionBar = new ShadowActionBar(this, this, getResources().getString(R.string.comment_heading), false, false, false, false);
        mSharedData=new AppSharedData(this);
        context =CommentOnForum.this;
        // Resize mode lets the input bar stay above the soft keyboard, and the fullscreen flags
        // are cleared so the window is not laid out as fullscreen.
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        Utils.setstatusBarColor(R.color.community_header_status,this);

        from="";
        // Every later branch compares this with equalsIgnoreCase, so it decides which list,
        // adapter and endpoints this screen uses.
        from = getIntent().getExtras().getString("from");
        seecomment = getIntent().getExtras().getBoolean("seecomment");
        MyLogger.println("check>>>>seecomment>>1>"+seecomment);
        initView();
        // Starts with no count, so back navigation returns a result only after a post or a delete
        // has reported a total.
        totalComment=-1;

        // When opened just to read comments, the keyboard is kept hidden instead of popping up for
        // the input field.
        if(seecomment){
            MyLogger.println("check>>>>seecomment>>2>"+seecomment);
            this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        }

    }

    /**
     * Resolves postId for the mode, binds the input views and listeners, then loads the first
     * page. Feed and Comment modes take a serialized entity from the "object" extra. The
     * notification modes take a numeric string from "feedID". If the entity is null, or feedID is
     * absent or has no digit, postId keeps whatever static value it already had.
     */
    private void initView() {
        if (from.equalsIgnoreCase("Feed")) {
            forumDetailEntity = (CommunityForumEntityNew) getIntent().getSerializableExtra("object");
            MyLogger.println("Comment value is == " + postId + "==" + forumDetailEntity);
            if(forumDetailEntity!=null)
               postId=forumDetailEntity.getFeedId();
        } else if (from.equalsIgnoreCase("Comment")) {
            commentEntity = (CommentsEntityNew) getIntent().getSerializableExtra("object");
            if(commentEntity!=null)
                postId=commentEntity.getCommentId();
            MyLogger.println("Comment value is == " + from +" postID "+ postId + "==" + commentEntity);

        }
        else if(from.equalsIgnoreCase("PostComment") || from.equalsIgnoreCase("PostCommentLike")){
            if(getIntent().getStringExtra("feedID") !=null) {
                // The pattern only requires at least one digit somewhere in the string before
                // parseInt runs.
                if (getIntent().getStringExtra("feedID").matches(".*\\d+.*"))
                    postId = Integer.parseInt(getIntent().getStringExtra("feedID"));
            }
            MyLogger.println("Comment value is == " + postId + "==" + commentEntity);
        }
        else if(from.equalsIgnoreCase("PostCommentReply") || from.equalsIgnoreCase("PostCommentReplyLike")){
            if(getIntent().getStringExtra("feedID") !=null) {
                if (getIntent().getStringExtra("feedID").matches(".*\\d+.*"))
                    postId = Integer.parseInt(getIntent().getStringExtra("feedID"));
            }
            MyLogger.println("Comment value is == "+postId+ "==" + commentEntity);
        }

        // The ImageLoader and VolleyClient are created here, before any request, because the
        // header card and every request method use them.
        imgLoader = new ImageLoader(this);

        client = new VolleyClient(this, this);
        commentListView = (ListView) findViewById(R.id.lv_commentsoncomment);
        commentText = (EditText) findViewById(R.id.et_commentoncomment);
        send = (ImageView) findViewById(R.id.tv_comment_send);
        send.setOnClickListener(mClick);
        // Half opacity marks the send button as inactive until the text watcher sees at least one
        // character; the click handler still checks the trimmed text itself.
        send.setAlpha(0.5f);
        iv_gallery = (ImageView) findViewById(R.id.iv_gallery);
        iv_cameraaa = (ImageView) findViewById(R.id.iv_cameraaa);
        commentImg = (ImageView) findViewById(R.id.iv_comment_img);
        frame_iv_comment_img = (RelativeLayout) findViewById(R.id.frame_iv_comment_img);
        iv_comment_cancel = (ImageView) findViewById(R.id.iv_comment_cancel);
        iv_gallery.setOnClickListener(mClick);
        iv_cameraaa.setOnClickListener(mClick);
        iv_comment_cancel.setOnClickListener(mClick);


        // Any scroll state change, including the start of a scroll, hides the keyboard so the list
        // is not covered while browsing.
        commentListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                Utils.hideKeyboard(CommentOnForum.this);
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        commentText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                MyLogger.println("check<<<<edittext<<beforeTextChanged<<<"+s);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                MyLogger.println("check<<<<edittext<<onTextChanged<<<"+s);
                // Only the length matters here, so whitespace alone makes the button look active;
                // the send click rejects that case with a toast.
                if(s.length()>0)
                    send.setAlpha(1.0f);
                else
                    send.setAlpha(0.5f);
            }

            @Override
            public void afterTextChanged(Editable s) {
                MyLogger.println("check<<<<edittext<<afterTextChanged<<<"+s);
            }
        });

        try {
            MyLogger.println("forum title s = " + this.getIntent().getStringExtra("title"));
        } catch (Exception e) {
            MyLogger.println("comment on forum exception = " + e.getMessage());
        }

        // Both lists start empty on every initView call. Responses append to them, so the first
        // page request uses index 0.
        commentList = new ArrayList<CommentsEntityNew>();
        replyList = new ArrayList<ReplyEntity>();
        // Every mode except Comment shows comments under a feed id through
        // CommentsOnCommentAdapter.
        if (from.equalsIgnoreCase("Feed") || from.equalsIgnoreCase("PostComment") || from.equalsIgnoreCase("PostCommentLike")
                || from.equalsIgnoreCase("PostCommentReply") || from.equalsIgnoreCase("PostCommentReplyLike")) {
            adapter = new CommentsOnCommentAdapter(this, commentList, commentListView, from);
            commentListView.setAdapter(adapter);
            // The "CommentsOnComment" tag routes the reply to the branch that appends parsed
            // comments; the trailing arguments choose the progress prompt shown while waiting.
            if (Utils.isNetworkAvailable(context))
                client.makeRequest("https://api.example/api/v3.0/getFeedComments", getCommentsOnCommentParam(postId, 0), "CommentsOnComment", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
            else {
                // Offline, the list is replaced by the copy last cached under postId as a string
                // key, so only previously loaded comments appear.
                commentList=mSharedData.getCommentsList(String.valueOf(postId));
                adapter.setData(commentList);
            }

        } else if (from.equalsIgnoreCase("Comment")) {
            // Comment mode lists replies to commentEntity, so commentEntity must be non-null here;
            // its id keys both the request and the cache.
            replyAdapter = new ReplyOnCommentAdapter(this, replyList, commentListView);
            commentListView.setAdapter(replyAdapter);
            if (Utils.isNetworkAvailable(context))
                client.makeRequest("https://api.example/api/v3.0/getFeedCommentReply", getCommentsOnCommentParam(commentEntity.getCommentId(), 0), "ReplyOnComment", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
            else{
                replyList=mSharedData.getReplyList(String.valueOf(commentEntity.getCommentId()));
                replyAdapter.setData(replyList, commentEntity.getCommentId());
            }
        }
    }

    /**
     * Toolbar back: when a count is known it is returned as an OK result with "count" before
     * finishing. The super call then runs in either case.
     */
    @Override
    public void onBackClick() {
        if(totalComment!=-1) {
            Intent intent = new Intent();
            intent.putExtra("count", totalComment);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * Same result handling as the toolbar back, so both exits give the caller the updated comment
     * count.
     */
    @Override
    public void onBackPressed() {
        if(totalComment!=-1) {
            Intent intent = new Intent();
            intent.putExtra("count", totalComment);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
        super.onBackPressed();
    }

    /**
     * The remaining toolbar callbacks do nothing on this screen.
     */
    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    /**
     * Rebuilds the "view more" footer after each server response. The old footer is removed first
     * so only one is attached. A new one is added only while the server total exceeds what is
     * loaded. Example: total 25 with 10 comments loaded adds the footer, and a click requests
     * index 10.
     */
    private void updateFooterView() {
        int count = commentListView.getFooterViewsCount();
        if (footerView != null && count > 0) {
            commentListView.removeFooterView(footerView);
        }

        footerView = getLayoutInflater().inflate(R.layout.view_more_comment, null, false);

        System.out.println("====From == "+from);

        // Feed mode reads forumDetailEntity here, so it must be non-null whenever this runs in
        // that mode.
        if (from.equalsIgnoreCase("Feed")) {
            System.out.println("====From == 0000 "+from+" forumDetailEntity : "+forumDetailEntity.toString());
            System.out.println("====From == 1111 "+from+" commentList : "+commentList.toString());

            if (forumDetailEntity.getTotalComments() > commentList.size())
                commentListView.addFooterView(footerView);
        } else if (from.equalsIgnoreCase("Comment")) {
            System.out.println("Reply size is == " + commentEntity.getTotalReply() + "===" + replyList.size());
            // Comment mode compares against the reply total of commentEntity. The notification
            // modes carry no total, so they show no footer.
            if (commentEntity.getTotalReply() > replyList.size()) {
                commentListView.addFooterView(footerView);
            }
        }

        // Each click asks for the page starting at the current list size; the response appends,
        // and the footer is rebuilt after it.
        footerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (from.equalsIgnoreCase("Feed"))
                    client.makeRequest("https://api.example/api/v3.0/getFeedComments", getCommentsOnCommentParam(postId, commentList.size()), "CommentsOnComment", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
                else if (from.equalsIgnoreCase("Comment")) {
                    // A fresh reply adapter is set on the same replyList before the next page is
                    // requested, so the appended replies show through it.
                    replyAdapter = new ReplyOnCommentAdapter(CommentOnForum.this, replyList, commentListView);
                    commentListView.setAdapter(replyAdapter);
                    client.makeRequest("https://api.example/api/v3.0/getFeedCommentReply", getCommentsOnCommentParam(commentEntity.getCommentId(), replyList.size()), "ReplyOnComment", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
                }
            }
        });
        // Lets the list refresh after the footer is added or removed.
        commentListView.deferNotifyDataSetChanged();
    }

    /**
     * The post shown in the header card in Feed mode. It is also replaced by the entity returned
     * from a like or dislike request.
     */
    CommunityForumEntityNew forumDetailEntity = null;
    /**
     * The comment whose replies are listed in Comment mode, read from the "object" extra.
     */
    CommentsEntityNew commentEntity = null;

    /**
     * Dispatches on the tag given to makeRequest, compared without case. Every branch that
     * completes falls through to updateFooterView. Any exception thrown while handling is caught
     * and ignored, which also skips the footer update.
     */
    @Override
    public void onServerResponseSuccess(String string, String jsonObject) {
        MyLogger.println("Comment on comment response == " + string + "===" + jsonObject);
        try {
            if (string.equalsIgnoreCase("CommentsOnComment")) {

                // A new page of comments hides the image preview frame.
                if(frame_iv_comment_img.getVisibility()==View.VISIBLE)
                    frame_iv_comment_img.setVisibility(View.GONE);

                Gson gson = new Gson();
                try {
                    // The body is a JSON array of comment objects. Each element is converted with
                    // Gson and appended. A parse failure stops the loop but keeps the items
                    // already added, and the adapter and cache are still updated.
                    JSONArray jsonregEntities = new JSONArray(jsonObject);
                    for (int i = 0; i < jsonregEntities.length(); i++) {
                        CommentsEntityNew regEntity = gson
                                .fromJson(jsonregEntities.getString(i), CommentsEntityNew.class);
                        commentList.add(regEntity);
                    }

                } catch (Exception e) {
                }
                adapter.setData(commentList);
                // The whole loaded list is cached under the post id, so the offline path in
                // initView can show it later.
                mSharedData.setCommentList(String.valueOf(postId),commentList);
            } else if (string.equalsIgnoreCase("ReplyOnComment")) {
                System.out.println("<<<< notification reply 0000 : "+jsonObject);
                Gson gson = new Gson();
                try {
                    // Same append-then-cache flow as comments, keyed by commentEntity's id instead
                    // of postId.
                    JSONArray jsonregEntities = new JSONArray(jsonObject);

                    for (int i = 0; i < jsonregEntities.length(); i++) {
                        ReplyEntity regEntity = gson
                                .fromJson(jsonregEntities.getString(i), ReplyEntity.class);
                        replyList.add(regEntity);
                    }
                    System.out.println("<<<< notification reply 1111 : "+replyList.toString());

                } catch (Exception e) {
                    System.out.println("<<<< notification reply exception : "+e);
                }
                replyAdapter.setData(replyList, commentEntity.getCommentId());
                mSharedData.setReplyList(String.valueOf(commentEntity.getCommentId()),replyList);
            }
            else if (string.equalsIgnoreCase("InsertReply")) {
                // The body is checked for the success text before parsing. The "data" field holds
                // the new reply, which is appended, shown and cached, and then the input is
                // cleared.
                if (jsonObject.contains("Reply posted successfully")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(jsonObject);
                        String data = jsonObject1.getString("data");
                        ReplyEntity regEntity = new Gson().fromJson(data, ReplyEntity.class);
                        replyList.add(regEntity);
                        replyAdapter.setData(replyList, commentEntity.getCommentId());
                        mSharedData.setReplyList(String.valueOf(commentEntity.getCommentId()),replyList);
                        commentText.setText("");
                        Utils.hideKeyboard(CommentOnForum.this);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The 100 ms delay gives the list time to lay out the new row before scrolling
                    // to the last position.
                    commentListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //Scroll to down
                            System.out.println("Scroll to down");
                            Utils.hideKeyboard(CommentOnForum.this);
                            commentListView.smoothScrollToPosition(replyAdapter.getCount() - 1);
                        }
                    }, 100);
                }
            } else if (string.equalsIgnoreCase("InsertComment")) {
                // Besides appending the new comment, this reads "total" into totalComment for the
                // back result. It clears encodedImage so the attached image is not sent again with
                // the next comment.
                if (jsonObject.contains("Comment posted successfully")) {
                    try {
                        JSONObject jsonObject1 = new JSONObject(jsonObject);
                        String data = jsonObject1.getString("data");
                        totalComment = jsonObject1.getInt("total");
                        CommentsEntityNew regEntity = new Gson().fromJson(data, CommentsEntityNew.class);
                        commentList.add(regEntity);
                        adapter.setData(commentList);
                        mSharedData.setCommentList(String.valueOf(postId),commentList);
                        commentText.setText("");
                        encodedImage = "";
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // Scrolls to the newly added last comment after the adapter has laid it out.
                    commentListView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //Scroll to down
                            System.out.println("Scroll to down");
                            Utils.hideKeyboard(CommentOnForum.this);
                            commentListView.smoothScrollToPosition(adapter.getCount() - 1);
                        }
                    }, 100);
                }
            } else if (string.equalsIgnoreCase("delete")) {
                JSONObject jsonObject1 = new JSONObject(jsonObject);
                if(jsonObject1.getString("msg").contains("successfuly")){
                    if (from.equalsIgnoreCase("Feed")){
                        totalComment=jsonObject1.getInt("total");
                        commentList.remove(commentList.get((int) commentPos));
                        adapter.setData(commentList);
                        mSharedData.setCommentList(String.valueOf(postId),commentList);
                    }else {
                        replyList.remove(replyList.get((int) commentPos));
                        replyAdapter.setData(replyList, commentEntity.getCommentId());
                        mSharedData.setReplyList(String.valueOf(commentEntity.getCommentId()),replyList);
                    }
                }
            }
            else {
                // Any other tag is a like or dislike response. The body is converted with only
                // @Expose-annotated fields into a post entity, which replaces forumDetailEntity
                // and redraws the header card.
                Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
                try {
                    MyLogger.println("Response from server is  ===" + jsonObject);

                    CommunityForumEntityNew regEntity = gson.fromJson(jsonObject, CommunityForumEntityNew.class);
                    if (regEntity != null) {
                        forumDetailEntity = regEntity;
                        HashMap<String, String> eventParams = new HashMap<>();
                        if (string.equalsIgnoreCase("Dislike")) {

                        }
                    }

                    inititalCardView(regEntity);
                } catch (Exception e) {
                    MyLogger.println("ON server response ==" + e.getMessage());
                }
            }
            updateFooterView();
        } catch (Exception e) {

        }
    }

    /**
     * Builds the JSON body for a page request with email, id and index. Example: id 42 and index
     * 10 give {"email":…,"id":42,"index":10}. Notification modes also send the mode as "action"
     * and, when the "viewId" extra contains a digit, its integer value as "typeId". On any
     * exception the empty string is returned.
     */
    private String getCommentsOnCommentParam(long commentId, int startIndex) {
        String Response = "";
        try {
            JSONObject mJson = new JSONObject();
            mJson.put("email", UserDetailEntity.getInstance(this).getEmail());
            mJson.put("id", commentId);
            mJson.put("index", startIndex);

            if(from.equalsIgnoreCase("PostComment") || from.equalsIgnoreCase("PostCommentLike") ||
                    from.equalsIgnoreCase("PostCommentReplyLike") || from.equalsIgnoreCase("PostCommentReply")){

                System.out.println("<<<< notification passing viewId 1111 : "+getIntent().getStringExtra("viewId"));

                mJson.put("action",from);
                if(getIntent().getStringExtra("viewId") !=null
                        && getIntent().getStringExtra("viewId").matches(".*\\d+.*")) {
                    mJson.put("typeId", Integer.parseInt(getIntent().getStringExtra("viewId")));
                }

            }

            Response = mJson.toString();
        } catch (Exception e) {
        }
        return Response;
    }


    /**
     * Reads the input text at call time and sends encodedImage as "image", which stays empty when
     * no image is attached.
     */
    private String getInsertCommentParam(long postId) {
        String Response = "";
        try {
            JSONObject mJson = new JSONObject();
            mJson.put("email", UserDetailEntity.getInstance(this).getEmail());
            mJson.put("feedId", postId);
            mJson.put("comment", commentText.getText().toString());
            mJson.put("image",encodedImage);
            Response = mJson.toString();
        } catch (Exception e) {
        }
        return Response;
    }

    /**
     * In Comment mode the postId passed in is the comment id set by initView, so it is sent as
     * "commentId".
     */
    private String getReplyPostParam(long postId) {
        String Response = "";
        try {
            JSONObject mJson = new JSONObject();
            mJson.put("email", UserDetailEntity.getInstance(this).getEmail());
            mJson.put("commentId", postId);
            mJson.put("reply", commentText.getText().toString());
            Response = mJson.toString();
        } catch (Exception e) {
        }
        return Response;
    }

    /**
     * Inflates the post card layout, hides its like row and binds the header views that
     * inititalCardView writes to. It must run before inititalCardView, which uses these fields
     * without null checks.
     */
    private void initHeaderView() {
        headerView = getLayoutInflater().inflate(R.layout.postlist_format_recycler, null, false);
        LinearLayout ln_likeLayout = (LinearLayout) headerView.findViewById(R.id.ln_likeLayout);
        RelativeLayout ln_likeCountLayout = (RelativeLayout) headerView.findViewById(R.id.ln_likeCountLayout);
        ln_likeLayout.setVisibility(View.GONE);

        commenterName = (TextView) headerView.findViewById(R.id.tv_commenter_name);
        commentDate = (TextView) headerView.findViewById(R.id.tv_comment_date);
        commentMesz = (TextView) headerView.findViewById(R.id.tv_comment_mesz);
        commentCount = (TextView) headerView.findViewById(R.id.tv_comment_comment);
        commentCountInside = (TextView) headerView.findViewById(R.id.tv_comment_comment1);
        likesClick = (ShimmerTextView) headerView.findViewById(R.id.tv_comment_likes);
        commentPic = (TopCropImageView) headerView.findViewById(R.id.iv_comment_pic);

        likePost = (LinearLayout) headerView.findViewById(R.id.ln_postLike);
        postComment = (LinearLayout) headerView.findViewById(R.id.ln_postComment);
        userLayout = (RelativeLayout) headerView.findViewById(R.id.rl_userHeaderLayout);
        imageContainer = (LinearLayout) headerView.findViewById(R.id.ln_imageContainer);
        imgthumb = (ImageView) headerView.findViewById(R.id.cv_commenter_img);
        likesCount = (TextView) headerView.findViewById(R.id.tv_comment_likes_counter);
        mainLayout = (CardView) headerView.findViewById(R.id.ln_mainLayout);

        commentMesz.setMaxLines(10);
        mainLayout.setBackgroundResource(R.drawable.white_deep);
        inititalCardView(forumDetailEntity);
    }

    /**
     * Encoded form of the attached image, set from the crop or compression results. It is cleared
     * when a comment is posted or the preview is cancelled.
     */
    String encodedImage="";

    /**
     * Codes 100 and 200 match the requests made by getGalleryPermission and getCameraPermission.
     * Only the first grant result is checked, even when the gallery asked for two permissions. A
     * denial does nothing further.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {

        switch (requestCode) {
            case 100: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openGallery();
                }
                return;
            }

            case 200:{
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                }
                return;
            }
        }
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guest users are sent to a name prompt (request 500) instead of posting. Others need
            // non-blank text, and a request goes out only while the sync flag is set; otherwise
            // the tap sends nothing.
            if(v.getId() == send.getId()){
                System.out.println("From === "+from);
                if (!UserDetailEntity.getInstance(mContext).getName().equals("Guest")) {
                    if(commentText.getText().toString().trim().length()<1){
                        Utils.showToast(CommentOnForum.this,"Please enter comment");
                    }else {
                        frame_iv_comment_img.setVisibility(View.GONE);
                        if (mSharedData.isMegoUserSync()) {
                            // Feed and the notification modes post a comment to postId; Comment
                            // mode posts a reply to the comment id held in postId.
                            if (from.equalsIgnoreCase("Feed")) {
                                client.makeRequest("https://api.example/api/v3.0/addFeedComment", getInsertCommentParam(postId), "InsertComment", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
                            } else if (from.equalsIgnoreCase("Comment")) {
                                client.makeRequest("https://api.example/api/v3.0/addFeedCommentReply", getReplyPostParam(postId), "InsertReply", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
                            }
                            else if (from.equalsIgnoreCase("PostComment") || from.equalsIgnoreCase("PostCommentLike")
                                    || from.equalsIgnoreCase("PostCommentReplyLike") || from.equalsIgnoreCase("PostCommentReply")) {
                                client.makeRequest("https://api.example/api/v3.0/addFeedComment", getInsertCommentParam(postId), "InsertComment", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
                            }
                        }
                    }
                } else {

                    Intent intent = new Intent(mContext, TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
                    startActivityForResult(intent, 500);

                }
            }else if(v.getId() == iv_gallery.getId()){
                // Marks that the next BOTH result should be read as an image. On Android M and
                // later, runtime permission is checked before the picker opens.
                currentClicked = 1;
                Utils.hideKeyboard(CommentOnForum.this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getGalleryPermission();
                } else {
                    openGallery();
                }

            }else if(v.getId() == iv_cameraaa.getId()){
                currentClicked = 1;
                Utils.hideKeyboard(CommentOnForum.this);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    getCameraPermission();
                } else {
                    openCamera();
                }

            }else if(v.getId() == iv_comment_cancel.getId()){
                frame_iv_comment_img.setVisibility(View.GONE);
                encodedImage = "";

            }
        }
    };

    @Override
    public void onBackHeadClick() {

    }

    /**
     * Fills the header card from a post entity and wires its clicks. The parameter shadows the
     * field, so the listeners keep the entity passed in, not later replacements. getLikeStatus
     * must hold an integer string, because it is parsed directly.
     */
    private void inititalCardView(final CommunityForumEntityNew forumDetailEntity) {
        commenterName.setText(forumDetailEntity.getHeading());

        String images = forumDetailEntity.getImage();
        // "NA" or null means the post has no image, so the picture view is hidden instead of
        // loading.
        if (images == null || images.equalsIgnoreCase("NA")) {
            commentPic.setVisibility(View.GONE);
        } else {
            MyLogger.println("Visible image is img1" + images);
            commentPic.setVisibility(View.VISIBLE);
            commentPic.setTag(images);
            // The URL is also stored as the view's tag so the full-image click can read it back.
            imgLoader.DisplayImage(images, this, commentPic, "LARGE");
        }

        commentMesz.setText(forumDetailEntity.getShortdesc());
        commentCount.setText(forumDetailEntity.getTotalComments()+"  comments");
        commentCountInside.setText(forumDetailEntity.getTotalComments()+"  comments");
        likesCount.setText(forumDetailEntity.getTotalLikes() + " Likes");
        commentDate.setText(Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(),"MMM dd, yyyy")+" at "+Utils.getFormatedDateUTC(forumDetailEntity.getPostTime(),"hh:mm a"));
        userLayout.setTag(forumDetailEntity);
        // The profile link is not attached when the static ForumDetail.from is "profile".
        if (!ForumDetail.from.equalsIgnoreCase("profile"))
            userLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CommunityForumEntityNew en = (CommunityForumEntityNew) v.getTag();
                    Intent intent = new Intent(CommentOnForum.this, ProfileActivity.class);
                    intent.putExtra("from", "profile");
                    intent.putExtra("email", UserDetailEntity.getInstance(CommentOnForum.this).getEmail());
                    intent.putExtra("title", en.getHeading());
                    intent.putExtra("image", en.getImage());
                    startActivity(intent);
                    CommunityMainNew.shouldRefreshView = true;
                }
            });

        // Status 1 shows the liked color and drawable; any other value shows the grey style. The
        // label is "Like" in both cases.
        if (Integer.parseInt(forumDetailEntity.getLikeStatus()) == 1) {
            likesClick.setText("Like");
            likesClick.setTextColor(getResources().getColor(R.color.healthytips_header));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.like), null, null, null);
        } else {
            likesClick.setText("Like");
            likesClick.setTextColor(getResources().getColor(R.color.angel_strip_grey));
            likesClick.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.community_like), null, null, null);
        }

        postComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag value is parsed first and then replaced by the feed id. The feed id is
                // written to the shared static postId before this screen opens again for result
                // 108.
                int postId = Integer.parseInt(v.getTag().toString());
                postId = (int) forumDetailEntity.getFeedId();
                CommentOnForum.postId = postId;
                MyLogger.println("Post id is ==" + postId + "===" + forumDetailEntity.getShortdesc());
                Intent intent = new Intent(CommentOnForum.this, CommentOnForum.class);
                intent.putExtra("title", forumDetailEntity.getShortdesc());
                startActivityForResult(intent, 108);
                CommunityMainNew.shouldRefreshView = true;
            }
        });
        commentCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        likePost.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A post already liked (status 1) sends a dislike; otherwise it sends a like.
                // Online, the choice string is also the request tag, so the response falls to the
                // last branch of onServerResponseSuccess.
                String choice = "Like";
                if (Integer.parseInt(forumDetailEntity.getLikeStatus()) == 1) {
                    choice = "Dislike";
                } else {
                    choice = "Like";
                }

                if (Utils.isNetworkAvailable(context)) {
                    client.makeRequest("https://api.example/api/v3.0/addFeedLike", getLikeDisParam(forumDetailEntity), choice, false, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_NONE);
                } else {
                    // Offline, the like or dislike is stored with its feed id and type as "L" or
                    // "D" in the cache. The local status and style are flipped at once without
                    // waiting for a server reply.
                    CommunityOfflineLikes offlineLikes = new CommunityOfflineLikes();

                    offlineLikes.setId(String.valueOf(forumDetailEntity.getFeedId()));
                    if (choice.equals("Like")) {
                        offlineLikes.setChoice("L");
                        likesClick.setText("Like");
                        likesClick.setTextColor(ContextCompat.getColor(context, R.color.healthytips_header));
                        likesClick.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.like), null, null, null);
                        forumDetailEntity.setLikeStatus("1");
                    } else {
                        offlineLikes.setChoice("D");
                        likesClick.setText("Like");
                        likesClick.setTextColor(ContextCompat.getColor(context, R.color.angel_strip_grey));
                        likesClick.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(context, R.drawable.community_like), null, null, null);
                        forumDetailEntity.setLikeStatus("0");
                    }
                    offlineLikes.setType(forumDetailEntity.getType());
                    mCachedData.setOfflineLikes(offlineLikes);

                }
            }
        });

        likesCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        commentPic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CommentOnForum.this, FullImage.class);
                intent.putExtra("image", view.getTag().toString());
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up_activity, 0);
            }
        });

    }

    /**
     * Maps like status to the choice sent: 0 or 2 give "L", 1 gives "D", and any other number
     * leaves it empty. Returns "NA" if parsing or JSON building fails.
     */
    private String getLikeDisParam(CommunityForumEntityNew cfen) {
        String string = "NA";
        try {
            String lrStatus = "";
            if (Integer.parseInt(cfen.getLikeStatus()) == 0
                    || Integer.parseInt(cfen.getLikeStatus()) == 2) {
                //Like
                lrStatus = "L";
            } else if (Integer.parseInt(cfen.getLikeStatus()) == 1) {
                lrStatus = "D";
            }

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("email",
                    UserDetailEntity.getInstance(this).getEmail()
            );
            jsonObject.put("postId", cfen.getFeedId());
            jsonObject.put("choice", lrStatus);
            jsonObject.put("type", "comment");
            string = jsonObject.toString();
        } catch (Exception jsonException) {

        }
        return string;
    }

    /**
     * Result handling is split into an if/else chain for the screen's own request codes, followed
     * by separate checks for the picker (700) and cropper results. The last two run whatever the
     * earlier chain matched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        MyLogger.println("Server Response community = " + requestCode + "==" + resultCode);
        if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
            MyLogger.println("<<<< commentTotal : for intent with data : ");
        } else if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
            // After the name prompt, the SDK profile is updated with the entered first name and
            // the stored gender and custom data; the reply arrives in onResponse.
            meUser.updateProfileDetails(meUser.getUserObject()
                    .setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(mContext)))
                    .setFirstname(data.getStringExtra("name"))
                    .setGender(UserDetailEntity.getInstance(mContext).getGender() + ""), true);
        }
        else if (requestCode == 606) {
            MyLogger.println("<<<< commentTotal : for intent with data : ");
            if (data == null)
                return;
            // The position extra picks the row. An OK result opens the edit screen, and a cancel
            // result deletes that row. -1 or missing data does nothing.
            commentPos = data.getIntExtra("position", -1);
            MyLogger.println("<<<< =======position : "+commentPos);
            if (commentPos != -1) {

                if(resultCode == Activity.RESULT_OK) {
                    MyLogger.println("Community post edit "+commentPos);
                    Intent intent = new Intent(this, CommunityCommentEdit.class);
                    intent.putExtra("from", from);

                    // Edits of comments return with 607 and edits of replies with 608, so the
                    // matching list is updated on return.
                    if(from.equalsIgnoreCase("Feed")) {
                        intent.putExtra("message", commentList.get((int) commentPos).getCommentMesz());
                        intent.putExtra("commentID", (long) commentList.get((int) commentPos).getCommentId());
                        intent.putExtra("parentID", forumDetailEntity.getFeedId());
                        startActivityForResult(intent, 607);

                    }
                    else if(from.equalsIgnoreCase("Comment")){
                        intent.putExtra("message", replyList.get((int) commentPos).getReplyMesz());
                        intent.putExtra("commentID", (long) replyList.get((int) commentPos).getReplyId());
                        intent.putExtra("parentID", (long) commentEntity.getCommentId());
                        startActivityForResult(intent, 608);

                    }
                }else if(resultCode == Activity.RESULT_CANCELED){
                    MyLogger.println("Community post delete "+commentPos);

                    deleteComment((int) commentPos);

                }
            }
        }
        else if (requestCode == 607) {
            if (resultCode == Activity.RESULT_OK) {
                // The edit screen returns the changed item as JSON in "object", which replaces the
                // row at the stored commentPos and is cached.
                String myData = data.getExtras().getString("object");
                CommentsEntityNew commentsEntityNew = new Gson().fromJson(myData, CommentsEntityNew.class);
                commentList.set((int) commentPos, commentsEntityNew);
                adapter.setData(commentList);
                mSharedData.setCommentList(String.valueOf(postId),commentList);
            }
        }
        else if (requestCode == 608) {
            if (resultCode == Activity.RESULT_OK) {
                String myData = data.getExtras().getString("object");
                ReplyEntity replyEntity = new Gson().fromJson(myData, ReplyEntity.class);
                replyList.set((int) commentPos, replyEntity);
                replyAdapter.setData(replyList, commentEntity.getCommentId());
                mSharedData.setReplyList(String.valueOf(commentEntity.getCommentId()),replyList);
            }
        }
        else if (requestCode == BOTH && resultCode == Activity.RESULT_OK) {
            // The image arrives as an encoded byte array in the "bitmap" extra and is shown in the
            // preview. encodedImage is not changed here.
            if (currentClicked == 1) {
                Bitmap b = getBitmapFrom("from", data);
                MyLogger.println("My Bitmap for img1 is ==" + b + "===" + "from");
                if (b != null) {
                    frame_iv_comment_img.setVisibility(View.VISIBLE);
                    commentImg.setImageBitmap(b);
                    MyLogger.println("check<<<<<<<<<imagebitmap>1>" + encodedImage);
                }
            }
        }

        // Gallery and camera both use request 700. A gallery pick returns a content Uri. A camera
        // capture returns a Bitmap in the "data" extra, which is first saved to get a Uri, because
        // the cropper starts from a Uri.
        if (requestCode == 700) {
            if (resultCode == RESULT_OK) {
                if (data.getData() != null) {
                    Uri imageUri = data.getData();
                    CropImage.activity(imageUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
                } else {
                    Bitmap captureBmp = (Bitmap) data.getExtras().get("data");
                    Uri captureUri = getImageUri(getApplicationContext(), captureBmp);
                    if (captureUri != null)
                    CropImage.activity(captureUri).setGuidelines(CropImageView.Guidelines.ON).start(this);
                }
            }
        }

        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                Uri uri = result.getUri();
                Bitmap bitmap = null;
                try {
                    bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);

                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Byte count is width × height × bytes per pixel. Above 2000 × 1024 = 2,048,000
                // bytes the cropped image is compressed in the background first. For example, 1000
                // × 1000 at four bytes per pixel is 4,000,000 bytes and is compressed, while 600 ×
                // 800 is 1,920,000 bytes and is encoded directly.
                if (bitmap != null && bitmap.getByteCount() > 2000*1024) {
                    frame_iv_comment_img.setVisibility(View.VISIBLE);

                    // The preview frame is shown now; CompressImage fills the image and
                    // encodedImage when it finishes.
                    new CompressImage(this).execute(uri.toString());
                }
                else {
                    if(bitmap!=null){
                        frame_iv_comment_img.setVisibility(View.VISIBLE);
                        commentImg.setImageBitmap(bitmap);

                        encodedImage = Utils.getCommunityImage(bitmap);
                        commentImg.setTag(encodedImage);
                    }
                }

            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                Exception error = result.getError();
            }
        }
    }

    public Uri getImageUri(Context inContext, Bitmap inImage) {
        // Inserts the bitmap into the public image store titled "Image" and parses the returned
        // string as a Uri for the cropper; a failed insert gives null.
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Image", null);
        return path != null ? Uri.parse(path) : null;
    }

    @Override
    public void onServerResponseError(String string, String jsonObject) {

    }

    /**
     * On a successful profile update a MevoMegoUserSync is created with this screen's context; no
     * state here changes.
     */
    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType type, MegoUserException exception, ProfileDetailsResponse response) {
        if (exception == null) {
            MevoMegoUserSync mevoMegoUserSync = new MevoMegoUserSync(mContext);
        }
    }

    /**
     * The name argument is not read; the image always comes from the "bitmap" byte array extra of
     * the result intent.
     */
    private Bitmap getBitmapFrom(String name, Intent i) {

        byte[] arr = i.getByteArrayExtra("bitmap");
        Bitmap b = BitmapFactory.decodeByteArray(arr, 0, arr.length);
        return b;
    }

    /**
     * Sends the id of the row at pos, typed "comment" in Feed mode or "reply" in Comment mode. The
     * list is changed only when the "delete" response reports success, using commentPos, which
     * must still equal pos.
     */
    private void deleteComment(int pos) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("email", UserDetailEntity.getInstance(CommentOnForum.this).getEmail());
            if(from.equalsIgnoreCase("Feed")) {
                jsonObject.put("id", commentList.get(pos).getCommentId());
                jsonObject.put("type", "comment");

            }
            else if(from.equalsIgnoreCase("Comment")){
                jsonObject.put("id", replyList.get(pos).getReplyId());
                jsonObject.put("type", "reply");

            }
            client.makeRequest("https://api.example/api/v3.0/deleteFeeds", jsonObject.toString(), "Delete", true, VolleyClient.PromptTypes.CircleWithMesz, getResources().getString(R.string.delete_post));
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Compresses a large cropped image off the UI thread. Utils.compressImage receives the Uri
     * string and returns a file path. onPostExecute runs back on the UI thread, where it decodes
     * that file and sets both the preview and encodedImage.
     */
    private class CompressImage extends AsyncTask<String, Void, String> {
        private Context mContext;

        public CompressImage(Context context) {
            mContext = context;
        }

        @Override
        protected String doInBackground(String... params) {
            return Utils.compressImage(params[0], CommentOnForum.this);
        }

        @Override
        protected void onPostExecute(String imagepath) {
            super.onPostExecute(imagepath);
            Bitmap myBitmap = null;
            try {
                // If the file cannot be read, the bitmap stays null and encodedImage keeps its
                // previous value.
                myBitmap = MediaStore.Images.Media.getBitmap(mContext.getContentResolver(), Uri.fromFile(new File(imagepath)));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (myBitmap != null) {

                encodedImage = Utils.getCommunityImage(myBitmap);
                commentImg.setTag(encodedImage);
                commentImg.setImageBitmap(myBitmap);

            }
        }

    }

    /**
     * Only permissions not yet granted are requested, with code 200. If the camera permission is
     * already held, the camera opens at once.
     */
    private void getCameraPermission() {
        int camPermission = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (camPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA);
        }
        String[] allPermissions = null;
        if (!listPermissionsNeeded.isEmpty()) {
            allPermissions = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
        }
        if (allPermissions != null && allPermissions.length > 0) {
            ActivityCompat.requestPermissions(this, allPermissions, 200);
        } else {
            openCamera();
        }
    }

    /**
     * Asks for write and read storage together under code 100. If both are already granted, the
     * gallery opens directly.
     */
    private void getGalleryPermission() {
        int writeGalleryPermission = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int readGalleryPermission = ActivityCompat.checkSelfPermission(this, android.Manifest.permission.READ_EXTERNAL_STORAGE);
        List<String> listPermissionsNeeded = new ArrayList<>();
        if (writeGalleryPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (readGalleryPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        String[] allPermissions = null;
        if (!listPermissionsNeeded.isEmpty()) {
            allPermissions = listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]);
        }
        if (allPermissions != null && allPermissions.length > 0) {
            ActivityCompat.requestPermissions(this, allPermissions, 100);
        } else {
            openGallery();
        }
    }

    /**
     * Both pickers return through request 700, where the presence of a data Uri separates a
     * gallery pick from a camera capture.
     */
    private void openGallery() {
        Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(pickIntent, 700);
    }

    private void openCamera() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(takePictureIntent, 700);
    }

}

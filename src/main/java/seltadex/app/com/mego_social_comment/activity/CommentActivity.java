/*
 * Shows the comments of one post in a list, and lets the user add a comment (text plus an optional
 * camera or gallery picture) or delete one after a long press. Every server call goes through a
 * new RestApiController built with a type code: 1 fetches, 2 posts and 5 deletes. The results come
 * back through onResponseObtained or onErrorObtained, which switch on that same code. The comment
 * list is one shared instance that CommentAdapter displays and that the responses change. Going
 * back returns the post's index and the current comment count to the caller.
 */
package seltadex.app.com.mego_social_comment.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.method.ScrollingMovementMethod;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.Scroller;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserData;
import com.syrofen.megoauth.AuthUtility;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUser;

import dmax.dialog.SpotsDialog;

import io.github.rockerhieu.emojicon.EmojiconEditText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.R;
import seltadex.app.com.mego_social_comment.adapter.CommentAdapter;
import seltadex.app.com.mego_social_comment.listener.ClickListener;
import seltadex.app.com.mego_social_comment.listener.Response;
import seltadex.app.com.mego_social_comment.server.Incoming.CommentResponse;
import seltadex.app.com.mego_social_comment.server.Incoming.CommentResponseList;
import seltadex.app.com.mego_social_comment.server.Outgoing.CommentPost;
import seltadex.app.com.mego_social_comment.server.Outgoing.DeleteReplyOrComment;
import seltadex.app.com.mego_social_comment.server.Outgoing.FetchComment;
import seltadex.app.com.mego_social_comment.server.Outgoing.LikeOnCommentOrReply;
import seltadex.app.com.mego_social_comment.server.RestApiController;
import seltadex.app.com.mego_social_comment.utility.SocialSDK;
import seltadex.app.com.mego_social_comment.utility.UserDetail;
import seltadex.app.com.mego_social_comment.utility.Util;

/**
 * Lists, posts (with optional image) and deletes comments of a post.
 */
public class CommentActivity extends AppCompatActivity implements Response,ClickListener{
    Toolbar toolbar;
    RecyclerView recyclerView;
    /**
     * Shared with CommentAdapter: a type-1 response replaces this reference and must pass it to
     * the adapter again with setList, while adding and deleting change it in place.
     */
    ArrayList<CommentResponse> comment_responseArrayList = new ArrayList<>();
    LikeOnCommentOrReply like_comment_reply;
    DeleteReplyOrComment deleteReplyComment;
    CommentAdapter customAdapter;
    /**
     * Row chosen for deletion; onLongPressDelete stores it, and the type-5 response later removes
     * that row.
     */
    int position;
    View post;
    String choice;
    FetchComment request_fetch;
    RestApiController controller;
    CommentPost request_post;
    EmojiconEditText comment;
    String postid;
    /**
     * Text captured when post is tapped; setRequest_postComment clears the input field before
     * sending, so a failed post puts this text back.
     */
    String commentposted = "";
    ImageView postpic,cancel,gallery,camera;
    /**
     * Base64 JPEG of the attached picture, or empty when none is attached; whether it is empty
     * decides if the 5-character minimum applies.
     */
    String encodedImage = "";
    SpotsDialog dialog;
    /**
     * Index of the post, read from the "position" extra and returned as "postId" in onBackPressed.
     */
    int positionpostId;
    String cubid;
    /**
     * Whether camera, gallery and posting are allowed; when false, those actions call
     * MegoUser.sync instead.
     */
    boolean userApplicable;


    Handler handler=new Handler();





    @Override
    protected void onResume() {
        super.onResume();
        // Only a false value is checked again, on each resume, against the stored email, so
        // returning from MegoUser.sync can enable the actions; once true it stays true.
        if(!userApplicable){
            userApplicable=UserDetail.isValidEmail(MegoUserData.getInstance(CommentActivity.this).getUserEmailId());
        }

    }

    @Override
         protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_reply_main);
        // Order matters: views must be found before setHeader uses the toolbar, and initVariables
        // must create the dialog and read userApplicable before setView hands it to the adapter
        // and the fetch shows the dialog.
        initView();
        setHeader();
        initVariables();
       setView();
       clickOnView();
        setRequest_fetch();
    }

    private void clickOnView() {
        // Removing the preview also clears encodedImage, so the next post is text-only.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postpic.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                encodedImage = "";
            }
        });

        camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userApplicable){
                    Util.onCamera(CommentActivity.this);
                }else{
                    MegoUser.sync();
                }

            }
        });
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(userApplicable){
                    Util.onGallery(CommentActivity.this);
                }else{
                   MegoUser.sync();
                }

            }
        });

        post.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner is shown before validation, so every early exit below has to dismiss
                // it.
                dialog.show();
                commentposted = comment.getText().toString();
                if (userApplicable) {
                    // With a picture attached, any text is accepted, even empty; without one, text
                    // needs at least 5 characters, so "nice" (4) is rejected and "nice!" (5) is
                    // posted.
                    if (encodedImage.isEmpty() && commentposted.length() < 5) {
                        dialog.dismiss();
                        Toast.makeText(CommentActivity.this, "Minimum Character Limit is 5 Characters", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    postComment();
                } else {
                    dialog.dismiss();
                    MegoUser.sync();

                }
            }
        });
    }

    private void initVariables() {
        // Missing extras fall back to 0, null or false.
        positionpostId = getIntent().getIntExtra("position", 0);
        postid = getIntent().getStringExtra("postid");
        cubid = getIntent().getStringExtra("cubeid");
        userApplicable = getIntent().getBooleanExtra("userapplicable", false);
        dialog=new SpotsDialog(this);
    }

    private void setHeader() {
        // Color.parseColor throws IllegalArgumentException if the stored theme string is not a
        // parsable colour.
        toolbar.setBackgroundColor(Color.parseColor(new AuthorisedPreference(this).getThemeColor()));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setTitle("Comments");
        AuthUtility.setThemeColorInStatusBar(this);
    }

    private void setView() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets the same list instance, and this activity as its ClickListener, so a
        // long press on a row reaches onLongPressDelete.
        customAdapter = new CommentAdapter(this, comment_responseArrayList, this, userApplicable, cubid,false);
        recyclerView.setAdapter(customAdapter);
        // The Scroller, the six-line cap and ScrollingMovementMethod together make longer input
        // scroll inside the field instead of growing it.
        comment.setScroller(new Scroller(CommentActivity.this));
        comment.setMaxLines(6);
        comment.setVerticalScrollBarEnabled(true);
        comment.setMovementMethod(new ScrollingMovementMethod());
    }

    private void initView() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        recyclerView = (RecyclerView) findViewById(R.id.comment_list);
        postpic = (ImageView) findViewById(R.id.postpic);
        cancel = (ImageView)findViewById(R.id.cancel);
        gallery = (ImageView) findViewById(R.id.gallery);
        camera = (ImageView) findViewById(R.id.camera);
        post = findViewById(R.id.post);
        comment = (EmojiconEditText) findViewById(R.id.comment);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 50 carries a reply-count update: the "commentId" extra is used as a list
        // index, not an id, and "count" becomes that row's reply count; every other result is
        // passed to Util to get a picture.
        if(requestCode==50&&data!=null){
            int commentIndex=data.getIntExtra("commentId",0);
            int count=data.getIntExtra("count",0);
            comment_responseArrayList.get(commentIndex).setReplyCount(String.valueOf(count));
            customAdapter.notifyItemChanged(commentIndex);
        }else{
            // Util returns null when no picture came back, and then the preview stays as it was.
            Bitmap bitmap = Util.onActivityResult(this, requestCode, resultCode, data);
            if (bitmap != null) {
                postpic.setImageBitmap(bitmap);
                encodedImage = encodeImage(bitmap);
                postpic.setVisibility(View.VISIBLE);
                cancel.setVisibility(View.VISIBLE);
            }
        }


    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are passed to Util, which also runs the camera and gallery flows.
        Util.onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    private String encodeImage(Bitmap bitmap) {
        dialog.show();
        String encImage = "";
        if(bitmap != null){
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // Quality 100 JPEG; Base64.DEFAULT also wraps the output with line breaks. A null
            // bitmap yields "".
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
            byte[] imageBytes = stream.toByteArray();
            encImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        }

        dialog.dismiss();
        return encImage;
    }

    private void postComment(){
        try {
            System.out.println("MainActivity.onClick ");

            // The text is sent as Base64 of its UTF-8 bytes, which is the same form PostActivity
            // decodes for display.
            setRequest_postComment(Base64.encodeToString(commentposted.getBytes("UTF-8"), Base64.DEFAULT));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow goes through onBackPressed so the result intent is still set.
        if(item.getItemId()==android.R.id.home){
            onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onErrorObtained(String erroMessage, int type) {
        // The spinner is dismissed for every error type.
        if(dialog.isShowing()){
            dialog.dismiss();
        }
        System.out.println("MainActivity.onErrorObtained"+erroMessage);
        // Only a failed post puts the typed text back and shows the message; the attached picture
        // is kept because encodedImage is cleared only on success.
        if(type==2){
            comment.setText(commentposted);
            Toast.makeText(CommentActivity.this, erroMessage, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Starts true and is only ever set to true, so onBackPressed always builds the result intent.
     */
    boolean commentadded=true;
    @Override
    public void onBackPressed() {
        Intent in=null;
        if(commentadded){
             in=new Intent();
            in.putExtra("postId",positionpostId);
            // Size of the list now, after any comments added or deleted on this screen.
            in.putExtra("count",comment_responseArrayList.size());
        }
        setResult(RESULT_OK,in);
        finish();

    }

    @Override
    public void onResponseObtained(Object object, int type, boolean flag) {
        System.out.println("MainActivity.onResponseObtained");
        if(dialog.isShowing()){
            dialog.dismiss();
        }
        switch (type){
            case 1:
                // The whole list comes from the response, so the adapter is given the new
                // reference and fully refreshed.
                CommentResponseList responseList=new Gson().fromJson(object.toString(),CommentResponseList.class);;
                comment_responseArrayList = responseList.getData();

                customAdapter.setList(comment_responseArrayList);
                customAdapter.notifyDataSetChanged();
                break;
            case 2:

                commentadded=true;
                // After a successful post, the picture and its preview are cleared so the next
                // comment starts empty.
                encodedImage="";
                postpic.setVisibility(View.GONE);
                cancel.setVisibility(View.GONE);
                Toast.makeText(CommentActivity.this, "Comment has been added Succesfuly", Toast.LENGTH_LONG).show();
                CommentResponse response=new Gson().fromJson(object.toString(),CommentResponse.class);;
                // The new comment goes at index 0, newest first, and only that row is animated in.
                comment_responseArrayList.add(0, response.data);
                customAdapter.notifyItemInserted(0);
                try{
                    recyclerView.smoothScrollToPosition(0);
                }catch (Exception e){e.printStackTrace();}


                break;
            case 5:
                // Removes the row saved by onLongPressDelete when the dialog was confirmed.
                comment_responseArrayList.remove(position);
                customAdapter.setList(comment_responseArrayList);
                customAdapter.notifyDataSetChanged();
                break;
        }
    }


    public void setRequest_fetch() {
        System.out.println("MainActivity.setRequest_fetch");
        dialog.show();
        SocialSDK socialSDK=new SocialSDK(CommentActivity.this);
        // The third argument is the type code that the callbacks switch on.
        controller=new RestApiController(this,this,1);
        request_fetch=new FetchComment(this,postid,cubid,"0",socialSDK.getUserid(),null);
        controller.makemebasedRequest(request_fetch);
    }

    public void setRequest_postComment(String encodedString) {
        try {

            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // getCurrentFocus can return null; the catch makes hiding the keyboard best-effort so
            // posting still goes ahead.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }catch (Exception e){e.printStackTrace();}
        controller=new RestApiController(this,this,2);
        SocialSDK socialSDK=new SocialSDK(CommentActivity.this);
        // encodedImage is cleared with the preview in the type-2 response.
        request_post=new CommentPost(this,encodedString,socialSDK.getUserid(),postid,cubid,encodedImage);
        // The field is emptied before the request; onErrorObtained restores it from commentposted
        // if the post fails.
        comment.setText("");
        controller.makemebasedRequest(request_post);
    }

    @Override
    public void onLongPressDelete(final int position, final String type) {
        // Saved in the field because the delete response arrives later, without the index.
        this.position=position;
        System.out.println("MainActivity.onLongPressDelete");
        final SocialSDK parent=new SocialSDK(this);
                    new AlertDialog.Builder(CommentActivity.this)
                            .setMessage("Delete Comment?")
                            .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    controller=new RestApiController(CommentActivity.this,CommentActivity.this,5);
                                    // The comment id is passed in two argument positions; type
                                    // comes from the adapter along with the position.
                                    deleteReplyComment=new DeleteReplyOrComment(CommentActivity.this,parent.getUserid(),postid,cubid,comment_responseArrayList.get(position).getCommentId(),comment_responseArrayList.get(position).getCommentId(),type);
                                    controller.makemebasedRequest(deleteReplyComment);
                                    // Here dialog is the AlertDialog parameter, which hides the
                                    // SpotsDialog field, so this closes the confirmation box.
                                    dialog.cancel();
                                }
                            }).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).show();
    }

    public String getJson(String filename) {
        String json = null;
        try {
            // Reads an asset into a buffer sized by available() with one read, decodes it as
            // UTF-8, and returns "" on IOException.
            InputStream is = getAssets().open(filename);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException ex) {
            ex.printStackTrace();
            return "";
        }
        return json;
    }

}

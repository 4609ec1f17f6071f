/*
 * Shows the replies to one comment and lets the user post a text reply with an optional image, or
 * delete a reply. onCreate reads the comment, cube and position from the launching intent and
 * starts a fetch. Each request goes through a fresh RestApiController tagged 3 (fetch), 4 (post)
 * or 5 (delete), and the answer comes back to onResponseObtained or onErrorObtained, which switch
 * on that tag. The reply list is shared with the adapter, encodedImage holds the image waiting to
 * be sent, and position holds the row waiting to be deleted.
 */
package seltadex.app.com.mego_social_comment.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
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
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.R;
import seltadex.app.com.mego_social_comment.adapter.ReplyAdapter;
import seltadex.app.com.mego_social_comment.listener.ClickListener;
import seltadex.app.com.mego_social_comment.listener.Response;
import seltadex.app.com.mego_social_comment.server.Incoming.CommentReplyResponse;
import seltadex.app.com.mego_social_comment.server.Incoming.Reply_list;
import seltadex.app.com.mego_social_comment.server.Outgoing.DeleteReplyOrComment;
import seltadex.app.com.mego_social_comment.server.Outgoing.FetchReplyForComment;
import seltadex.app.com.mego_social_comment.server.Outgoing.ReplyPost;
import seltadex.app.com.mego_social_comment.server.RestApiController;
import seltadex.app.com.mego_social_comment.utility.SocialSDK;
import seltadex.app.com.mego_social_comment.utility.UserDetail;
import seltadex.app.com.mego_social_comment.utility.Util;

public class ReplyActivity extends AppCompatActivity implements Response, ClickListener {
    EmojiconEditText comment;
    String commentid;
    String postid, cubid, commentposted, encodedImage = "", choice;
    RestApiController controller;
    RecyclerView recyclerView;
    ArrayList<CommentReplyResponse> commentReply_responses = new ArrayList<>();
    ReplyAdapter replyAdapter;
    ReplyPost reply_post;
    SpotsDialog dialog;
    int positionCommentId, position;
    DeleteReplyOrComment deleteReplyComment;
    ImageView postpic;
    ImageView camera, cancel, gallery;
    /**
     * Set only by a successful post; onBackPressed uses it to decide whether to return the new
     * reply count.
     */
    boolean replyadded;
    /**
     * Gates posting, camera and gallery; when false those actions call MegoUser.sync instead.
     */
    boolean userApplicable;

    @Override
    protected void onResume() {
        super.onResume ( );
        // Checked again on every resume while still false, so an email that becomes valid while
        // the user is away enables posting on return; once true it is not re-checked.
        if (!userApplicable)
            userApplicable = UserDetail.isValidEmail (MegoUserData.getInstance (ReplyActivity.this).getUserEmailId ( ));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate (savedInstanceState);
        setContentView (R.layout.comment_reply_main);
        Toolbar toolbar = (Toolbar) findViewById (R.id.toolbar);
        toolbar.setBackgroundColor ( Color.parseColor (new AuthorisedPreference (this).getThemeColor ()));
        setSupportActionBar (toolbar);
        ActionBar actionBar = getSupportActionBar ( );
        actionBar.setDisplayHomeAsUpEnabled (true);
        actionBar.setHomeAsUpIndicator (R.drawable.back);
        actionBar.setTitle ("Replies");
        AuthUtility.setThemeColorInStatusBar (this);
        cubid = getIntent ( ).getStringExtra ("cubeid");
        commentid = getIntent ( ).getStringExtra ("commentid");
        // Defaults to 0 when the caller sends no position; it is only echoed back in the result
        // intent.
        positionCommentId = getIntent ( ).getIntExtra ("position", 0);
        userApplicable = getIntent ( ).getBooleanExtra ("userapplicable", false);
        ImageView post = (ImageView) findViewById (R.id.post);
        comment = (EmojiconEditText) findViewById (R.id.comment);
        // A scroller and a scrolling movement method let text longer than the six visible lines
        // scroll inside the box.
        comment.setScroller (new Scroller (this));
        comment.setMaxLines (6);
        comment.setVerticalScrollBarEnabled (true);
        comment.setMovementMethod (new ScrollingMovementMethod ( ));
        dialog = new SpotsDialog (this);
        new SocialSDK (ReplyActivity.this);
        post.setOnClickListener (new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                // The spinner is shown before postReply, which dismisses it itself when the reply
                // is rejected as too short.
                if (userApplicable) {
                    dialog.show ( );
                    postReply ( );
                } else
                    MegoUser.sync ( );
            }
        });
        recyclerView = (RecyclerView) findViewById (R.id.comment_list);
        recyclerView.setLayoutManager (new LinearLayoutManager (this));
        boolean fromblog = getIntent ( ).getBooleanExtra ("fromblog", false);
        // The adapter gets the same list object; case 3 replaces this field and hands the new list
        // over with setList, so later inserts and removals on the field go with notify calls on
        // the adapter.
        replyAdapter = new ReplyAdapter (this, commentReply_responses, this, userApplicable, fromblog);
        recyclerView.setAdapter (replyAdapter);
        postpic = (ImageView) findViewById (R.id.postpic);
        cancel = (ImageView) findViewById (R.id.cancel);
        gallery = (ImageView) findViewById (R.id.gallery);
        camera = (ImageView) findViewById (R.id.camera);
        // Dropping the preview also empties encodedImage, so the next post goes out without an
        // image.
        cancel.setOnClickListener (new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                postpic.setVisibility (View.GONE);
                cancel.setVisibility (View.GONE);
                encodedImage = "";
            }
        });
        camera.setOnClickListener (new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                if (userApplicable)
                    Util.onCamera (ReplyActivity.this);
                else
                    MegoUser.sync ( );
            }
        });
        gallery.setOnClickListener (new View.OnClickListener ( ) {
            @Override
            public void onClick(View v) {
                if (userApplicable)
                    Util.onGallery (ReplyActivity.this);
                else
                    MegoUser.sync ( );
            }
        });
        // Runs after the adapter is attached, so the fetch response has a list to fill.
        setRequest_fetch ( );
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Util.onRequestPermissionsResult (ReplyActivity.this, requestCode, permissions, grantResults);
    }

    @Override
    public void onBackPressed() {
        // With no reply added the result is RESULT_OK with a null intent, so the caller gets no
        // extras.
        Intent intent = null;
        if (replyadded) {
            intent = new Intent ( );
            intent.putExtra ("commentId", positionCommentId);
            // The count is the whole list size, for example 3 fetched plus 1 posted gives 4.
            intent.putExtra ("count", commentReply_responses.size ( ));
        }
        setResult (RESULT_OK, intent);
        finish ( );
    }

    /**
     * Compresses to JPEG at quality 100 and Base64-encodes with DEFAULT flags, which put line
     * breaks in the output; a null bitmap yields an empty string.
     */
    private String encodeImage(Bitmap bitmap) {
        String encodedImage = "";
        if (bitmap != null) {
            ByteArrayOutputStream baos = new ByteArrayOutputStream ( );
            bitmap.compress (Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] byteArrayImage = baos.toByteArray ( );
            encodedImage = Base64.encodeToString (byteArrayImage, Base64.DEFAULT);
        } else
            encodedImage = "";
        return encodedImage;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult (requestCode, resultCode, data);
        // Util turns the camera or gallery result into a bitmap; null means nothing to attach, and
        // the current preview and image stay as they were.
        Bitmap bitmap = Util.onActivityResult (ReplyActivity.this, requestCode, resultCode, data);
        if (bitmap != null) {
            postpic.setImageBitmap (bitmap);
            encodedImage = encodeImage (bitmap);
            postpic.setVisibility (View.VISIBLE);
            cancel.setVisibility (View.VISIBLE);
        }
    }

    private void postReply() {
        commentposted = comment.getText ( ).toString ( );
        // A reply is refused only when both checks fail: "hi" with an image is sent, "hi" with no
        // image shows the toast.
        if (!((commentposted.length ( ) < 5) && encodedImage.equalsIgnoreCase (""))) {
            try {
                // The input is cleared before the request is sent; a failed request puts the
                // typed text back.
                comment.setText ("");
                // The text is sent as Base64 of its UTF-8 bytes, so emoji survive the request;
                // "Hello" becomes "SGVsbG8=" plus a trailing line break.
                addReply (Base64.encodeToString (commentposted.getBytes ("UTF-8"), Base64.DEFAULT));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace ( );
            }
        } else {
            dialog.dismiss ( );
            Toast.makeText (ReplyActivity.this, "Minimum Character Limit is 5 Characters", Toast.LENGTH_SHORT).show ( );
        }

    }

    @Override
    public void onLongPressDelete(final int position, final String type) {
        // Kept in a field because the delete response in case 5 carries no row index and removes
        // the row stored here.
        this.position = position;
        System.out.println ("MainActivity.onLongPressDelete");
        final SocialSDK parent = new SocialSDK (ReplyActivity.this);
        new AlertDialog.Builder (ReplyActivity.this)
                .setMessage ("Delete Comment?")
                .setPositiveButton ("Delete", new DialogInterface.OnClickListener ( ) {
                    public void onClick(DialogInterface dialog, int id) {
                        // The third argument, 5, is the tag that comes back as the request type in
                        // the response callbacks.
                        controller = new RestApiController (ReplyActivity.this, ReplyActivity.this, 5);
                        // The reply id is read from the list when the user confirms, not when the
                        // dialog opens.
                        deleteReplyComment = new DeleteReplyOrComment (ReplyActivity.this, parent.getUserid ( ), postid, cubid, commentReply_responses.get (position).getReplyId ( ), commentid, type);
                        controller.makemebasedRequest (deleteReplyComment);
                        dialog.cancel ( );
                    }
                })
                .setNegativeButton ("Cancel", new DialogInterface.OnClickListener ( ) {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel ( );
                    }
                }).show ( );
    }

    public void setRequest_fetch() {
        System.out.println ("MainActivity.setRequest_fetch");
        SocialSDK parent = new SocialSDK (ReplyActivity.this);
        controller = new RestApiController (ReplyActivity.this, ReplyActivity.this, 3);

        FetchReplyForComment fetchres = new FetchReplyForComment (ReplyActivity.this, parent.getUserid ( ), commentid, "0");
        controller.makemebasedRequest (fetchres);
        // Shown only if not already up, so a second show call is avoided when the spinner is
        // already on screen.
        if (!dialog.isShowing ( ))
            dialog.show ( );
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId ( );
        // The toolbar arrow takes the same path as the back key, so the result is set either way.
        if (id == android.R.id.home) {
            onBackPressed ( );
        }
        return super.onOptionsItemSelected (item);
    }

    public void addReply(String encodedText) {
        SocialSDK parent = new SocialSDK (ReplyActivity.this);
        controller = new RestApiController (ReplyActivity.this, ReplyActivity.this, 4);

        // encodedImage is empty when no image is attached, so the same call covers text-only
        // replies.
        reply_post = new ReplyPost (ReplyActivity.this, parent.getUserid ( ), encodedText, commentid, "0", encodedImage);
        // Cleared together with the preview in the success response, so a later reply does not
        // resend the same image.
        controller.makemebasedRequest (reply_post);
    }

    @Override
    public void onResponseObtained(Object response, int requestType, boolean status) {
        Gson gson = new Gson ( );
        switch (requestType) {
            case 3:
                // The response text is parsed as JSON, and the fetched list replaces the current
                // one as a whole.
                Reply_list reply_list = gson.fromJson (response.toString ( ), Reply_list.class);
                if (dialog.isShowing ( ))
                    dialog.dismiss ( );
                commentReply_responses = reply_list.getData ( );
                replyAdapter.setList (commentReply_responses);
                replyAdapter.notifyDataSetChanged ( );
                break;

            case 4:
                // Cleared only on success, so a failed post keeps the image for another try.
                replyadded = true;
                encodedImage = "";
                postpic.setVisibility (View.GONE);
                cancel.setVisibility (View.GONE);
                Gson gs = new Gson ( );
                CommentReplyResponse reply = gs.fromJson (response.toString ( ), CommentReplyResponse.class);
                if (dialog.isShowing ( ))
                    dialog.dismiss ( );
                // New replies go at index 0, so the newest is shown first; notifyItemInserted(0)
                // updates just that row.
                commentReply_responses.add (0, reply.data);
                replyAdapter.notifyItemInserted (0);
                try {
                    // Any exception from the scroll is caught and printed, so the success toast
                    // still shows.
                    recyclerView.smoothScrollToPosition (0);
                } catch (Exception e) {
                    e.printStackTrace ( );
                }
                Toast.makeText (ReplyActivity.this, "Reply has been added Succesfuly", Toast.LENGTH_LONG).show ( );
                break;

            case 5:
                // Removes the row stored by onLongPressDelete, then refreshes the whole list.
                commentReply_responses.remove (position);
                replyAdapter.setList (commentReply_responses);
                replyAdapter.notifyDataSetChanged ( );
                break;
        }

    }

    @Override
    public void onErrorObtained(String error, int request) {
        // Only fetch and post errors are handled; a failed delete leaves the list unchanged and
        // shows nothing.
        switch (request) {
            case 3:
                if (dialog.isShowing ( ))
                    dialog.dismiss ( );
                break;
            case 4:
                if (dialog.isShowing ( ))
                    dialog.dismiss ( );
                // Puts back the text cleared in postReply; the image is still attached, so
                // retrying resends both.
                comment.setText (commentposted);
                Toast.makeText (ReplyActivity.this, error, Toast.LENGTH_SHORT).show ( );
                break;
        }
    }
}

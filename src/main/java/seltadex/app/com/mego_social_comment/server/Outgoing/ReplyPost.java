/*
 * Holds one postReply request for Gson. The constructor stores the reply text and image exactly as
 * passed and ignores the Context, so callers must do the Base64 encoding themselves.
 */
package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Adds a reply to a comment: text Base64 of UTF-8, image Base64 JPEG or "" for none.
 */
public class ReplyPost {
    @SerializedName("action")
    public String action = "postReply";

    @SerializedName("userid")
    public String userid;

    @SerializedName("reply")
    public String reply;

    @SerializedName("comment_id")
    public String commentId;

    /**
     * Sent next to comment_id as a plain string, without any check.
     */
    @SerializedName("reply_id")
    public String replyId;

    @SerializedName("image")
    public String image;

    public ReplyPost(Context context, String userid, String reply, String commentId, String replyId, String image) {
        this.userid = userid;
        this.reply = reply;
        this.commentId = commentId;
        this.replyId = replyId;
        this.image = image;
    }
}

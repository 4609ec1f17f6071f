/*
 * Request body for one page of replies to a comment, sent with the fixed action "fetchReply". The
 * constructor fills every field except action, and the context is not stored.
 */
package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the replies to a comment, from the given page.
 */
public class FetchReplyForComment {
    @SerializedName("action")
    public String action = "fetchReply";

    @SerializedName("userid")
    public String userid;

    @SerializedName("comment_id")
    public String commentId;

    @SerializedName("page")
    public String page;

    public FetchReplyForComment(Context context, String userid, String commentId, String page) {
        this.userid = userid;
        this.commentId = commentId;
        this.page = page;
    }
}

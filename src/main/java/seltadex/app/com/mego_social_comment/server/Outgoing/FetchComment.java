/*
 * Request body for one page of a post's comments, sent with the fixed action "fetchComment".
 */
package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the comments of a post, from the given page.
 */
public class FetchComment {
    @SerializedName("action")
    public String action = "fetchComment";

    @SerializedName("post_id")
    public String postId;

    @SerializedName("cubeid")
    public String cubeid;

    /**
     * The page number as text; CommentBlogFragment asks for "0", the first page.
     */
    @SerializedName("page")
    public String page;

    @SerializedName("userid")
    public String userid;

    /**
     * May be null, as CommentBlogFragment passes it.
     */
    @SerializedName("comment_id")
    public String commentId;

    public FetchComment(Context context, String postId, String cubeid, String page, String userid, String commentId) {
        this.postId = postId;
        this.cubeid = cubeid;
        this.page = page;
        this.userid = userid;
        this.commentId = commentId;
    }
}

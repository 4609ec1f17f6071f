/*
 * Request body for removing a comment or a reply. Its constructor fills every field, and the
 * action is fixed to "deleteReplyOrComment".
 */
package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Deletes one of the user's comments or replies; type is "comment" or "reply".
 */
public class DeleteReplyOrComment {
    @SerializedName("action")
    public String action = "deleteReplyOrComment";

    @SerializedName("userid")
    public String userid;

    @SerializedName("post_id")
    public String postId;

    @SerializedName("cubeid")
    public String cubeid;

    /**
     * The id of the row to delete. CommentBlogFragment passes the comment's id both here and in
     * comment_id.
     */
    @SerializedName("id")
    public String id;

    @SerializedName("comment_id")
    public String commentId;

    /**
     * Must name the kind of item that id refers to; CommentBlogFragment passes the type it gets
     * from ClickListener.
     */
    @SerializedName("type")
    public String type;

    public DeleteReplyOrComment(Context context, String userid, String postId, String cubeid, String id,
                                String commentId, String type) {
        this.userid = userid;
        this.postId = postId;
        this.cubeid = cubeid;
        this.id = id;
        this.commentId = commentId;
        this.type = type;
    }
}

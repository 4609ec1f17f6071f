/*
 * Request body for adding a comment. It is serialized by its SerializedName keys, with the fixed
 * action "postComment".
 */
package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Adds a comment to a post: text Base64 of UTF-8, image Base64 JPEG or "" for none.
 */
public class CommentPost {
    @SerializedName("action")
    public String action = "postComment";

    @SerializedName("comment")
    public String comment;

    @SerializedName("userid")
    public String userid;

    @SerializedName("post_id")
    public String postId;

    @SerializedName("cubeid")
    public String cubeid;

    @SerializedName("image")
    public String image;

    /**
     * The context is not kept. The caller must encode the comment before passing it in, as
     * CommentBlogFragment does.
     */
    public CommentPost(Context context, String comment, String userid, String postId, String cubeid, String image) {
        this.comment = comment;
        this.userid = userid;
        this.postId = postId;
        this.cubeid = cubeid;
        this.image = image;
    }
}

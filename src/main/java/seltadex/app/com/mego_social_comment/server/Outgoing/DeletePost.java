/*
 * Request body for deleting a post. The constructor sets nothing, so setPostID must be called
 * before sending, or post_id stays null.
 */
package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Deletes one of the user's own posts.
 */
public class DeletePost {
    @SerializedName("action")
    public String action = "deletePost";

    @SerializedName("post_id")
    public String postId;

    public DeletePost(Context context) {
    }

    public void setPostID(String postId) {
        this.postId = postId;
    }
}

/*
 * Holds one sharePost request that names only the cube and the post. Unlike the other outgoing
 * beans, it has no user id field of its own.
 */
package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Records that the user shared a post.
 */
public class SharePost {
    @SerializedName("action")
    public String action = "sharePost";

    @SerializedName("cubeid")
    public String cubeid;

    @SerializedName("post_id")
    public String postId;

    public SharePost(Context context, String cubeid, String postId) {
        this.cubeid = cubeid;
        this.postId = postId;
    }
}

/*
 * Request body for following a post.
 */
package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Follows or unfollows a post (type "follow" / "unfollow").
 */
public class FollowPost {
    @SerializedName("action")
    public String action = "followPost";

    @SerializedName("cubeid")
    public String cubeid;

    @SerializedName("post_id")
    public String postId;

    @SerializedName("userid")
    public String userid;

    @SerializedName("type")
    public String type;

    /**
     * The constructor leaves type null; type is a public field for the caller to set to "follow"
     * or "unfollow".
     */
    public FollowPost(Context context, String cubeid, String postId, String userid) {
        this.cubeid = cubeid;
        this.postId = postId;
        this.userid = userid;
    }
}

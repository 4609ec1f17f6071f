package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Sets the user's choice on a comment or reply: "like", "abuse", or "" to take it back.
 */
public class LikeOnCommentOrReply {
    @SerializedName("action")
    public String action = "likeOnCommentOrReply";

    @SerializedName("userid")
    public String userid;

    @SerializedName("id")
    public String id;

    @SerializedName("type")
    public String type;

    @SerializedName("choice")
    public String choice;

    public LikeOnCommentOrReply(Context context, String userid, String id, String type, String choice) {
        this.userid = userid;
        this.id = id;
        this.type = type;
        this.choice = choice;
    }
}

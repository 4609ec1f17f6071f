package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Likes and abuse reports on a comment or reply, and whether this user gave them ("true").
 */
public class CommentExpression implements Serializable {
    @SerializedName("like_count")
    public String likeCount = "0";

    @SerializedName("abuse_count")
    public String abuseCount = "0";

    @SerializedName("is_like")
    public String isLike = "false";

    @SerializedName("is_abuse")
    public String isAbuse = "false";
}

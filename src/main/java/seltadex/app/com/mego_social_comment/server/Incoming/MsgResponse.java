package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The reply to an action on a post, comment or reply: the post's expressions after an expression,
 * the follow count after a follow, the like and abuse counts after a like or report.
 */
public class MsgResponse {
    @SerializedName("expression")
    public ArrayList<ExpressionStatus> expression;

    @SerializedName("count")
    public String count;

    @SerializedName("like_count")
    public String likeCount;

    @SerializedName("abuse_count")
    public String abuseCount;
}

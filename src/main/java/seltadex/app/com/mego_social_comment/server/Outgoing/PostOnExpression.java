/*
 * Carries one postExpression request. Gson writes each public field under the JSON key from its
 * annotation. The action is preset, so a caller only supplies the cube, post, expression id,
 * expression type and user. The constructor copies these as given and does not use the Context.
 */
package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Sets the user's expression on a post; an empty id takes it back.
 */
public class PostOnExpression {
    @SerializedName("action")
    public String action = "postExpression";

    @SerializedName("cubeid")
    public String cubeid;

    @SerializedName("post_id")
    public String postId;

    @SerializedName("expression_id")
    public String expressionId;

    @SerializedName("expression_type")
    public String expressionType;

    @SerializedName("userid")
    public String userid;

    public PostOnExpression(Context context, String cubeid, String postId, String expressionId, String expressionType,
                            String userid) {
        this.cubeid = cubeid;
        this.postId = postId;
        this.expressionId = expressionId;
        this.expressionType = expressionType;
        this.userid = userid;
    }
}

package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The social setup: who may act ("registration" needs a registered user), what a post may hold
 * ("text", "image" or both), which actions the strip shows, and the expressions in the order the
 * server lists them in every post's metadata.
 */
public class ConfigData {
    @SerializedName("user_type")
    public String userType;

    @SerializedName("engage_type")
    public String engangeType;

    /**
     * "false" hides the check-in buttons.
     */
    @SerializedName("is_checkin")
    public String isCheckin;

    @SerializedName("is_favorite")
    public String isFavorite;

    @SerializedName("is_follow")
    public Boolean isFollow;

    @SerializedName("is_share")
    public Boolean isShare;

    @SerializedName("comment")
    public Comment comment;

    @SerializedName("exp_status")
    public ExpStatus expStatus;

    @SerializedName("expression")
    public ArrayList<ExpressionData> expression;

    public String getUserType() {
        return userType;
    }

    public String getEngangeType() {
        return engangeType;
    }

    public String getIsFavorite() {
        return isFavorite;
    }

    public ArrayList<ExpressionData> getExpression() {
        return expression;
    }

    /**
     * Whether posts take comments.
     */
    public static class Comment {
        @SerializedName("is_comment")
        public Boolean isComment;
    }

    /**
     * Which expression groups the strip shows.
     */
    public static class ExpStatus {
        @SerializedName("is_like")
        public Boolean isLike;

        @SerializedName("is_dislike")
        public Boolean isDislike;

        @SerializedName("is_ok")
        public Boolean isOk;
    }
}

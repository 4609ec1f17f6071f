package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One reply to a comment (text Base64 of UTF-8, time in epoch seconds as text, image "NA" for
 * none). The reply to a new reply carries the stored reply under "data".
 */
public class CommentReplyResponse implements Serializable {
    @SerializedName("data")
    public CommentReplyResponse data;

    @SerializedName("reply_id")
    public String replyId;

    @SerializedName("user_id")
    public String userid;

    @SerializedName("user_name")
    public String username;

    @SerializedName("profile_pic")
    public String profilePicUrl;

    @SerializedName("reply")
    public String reply;

    @SerializedName("reply_time")
    public String replyTime;

    @SerializedName("image")
    public String image;

    @SerializedName("expression")
    public CommentExpression expression;

    public String getReplyId() {
        return replyId;
    }

    public String getUserid() {
        return userid;
    }

    public String getUsername() {
        return username;
    }

    public String getProfilePicUrl() {
        return profilePicUrl;
    }

    public String getReply() {
        return reply;
    }

    public String getReplyTime() {
        return replyTime;
    }
}

/*
 * Gson fills this class from comment JSON. It reads both a listed comment and the reply to a
 * posted comment; in the reply, the fields sit one level down under "data".
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One comment (text Base64 of UTF-8, time in epoch seconds, image "NA" for none). The reply to a
 * new comment carries the stored comment under "data".
 */
public class CommentResponse implements Serializable {
    /**
     * Filled in the reply to a new comment; CommentBlogFragment reads the stored comment from
     * here.
     */
    @SerializedName("data")
    public CommentResponse data;

    @SerializedName("comment_id")
    public String commentId;

    @SerializedName("user_id")
    public String userid;

    @SerializedName("user_name")
    public String username;

    @SerializedName("profile_pic")
    public String profilePicUrl;

    @SerializedName("comment")
    public String comment;

    /**
     * Parsed as a number, unlike the textual time of CommentReplyResponse.
     */
    @SerializedName("comment_time")
    public long commentTime;

    @SerializedName("image")
    public String image;

    /**
     * Kept as text. It stays "0" when the JSON has no reply_count, because Gson keeps the field
     * initializer for an absent key.
     */
    @SerializedName("reply_count")
    public String replyCount = "0";

    @SerializedName("replies")
    public ArrayList<CommentReplyResponse> replies;

    @SerializedName("expression")
    public CommentExpression expression;

    public String getCommentId() {
        return commentId;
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

    public String getComment() {
        return comment;
    }

    public long getCommentTime() {
        return commentTime;
    }

    public void setReplyCount(String replyCount) {
        this.replyCount = replyCount;
    }
}

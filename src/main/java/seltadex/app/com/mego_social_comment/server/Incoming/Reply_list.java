/*
 * Gson target for a reply list. data starts empty, so a reply that omits "data" gives an empty
 * list rather than null.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The replies to a comment, newest first.
 */
public class Reply_list {
    @SerializedName("data")
    public ArrayList<CommentReplyResponse> data = new ArrayList<>();

    public ArrayList<CommentReplyResponse> getData() {
        return data;
    }
}

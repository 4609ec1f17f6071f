/*
 * Gson target for the fetchComment reply. CommentBlogFragment takes getData() as its whole comment
 * list.
 */
package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The comments of a post, newest first.
 */
public class CommentResponseList {
    @SerializedName("data")
    public ArrayList<CommentResponse> data = new ArrayList<>();

    public ArrayList<CommentResponse> getData() {
        return data;
    }
}

/*
 * Request body for writing a post; its constructor chooses whether the action creates a new post
 * or edits an existing one.
 */
package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Creates a post, or edits the user's post when postId is set. Text and image are Base64; an empty
 * image means none.
 */
public class CreatePostConfigSA {
    @SerializedName("action")
    public String action;

    @SerializedName("post_text")
    public String postText;

    @SerializedName("time")
    public String time;

    @SerializedName("image")
    public String image;

    @SerializedName("userid")
    public String userid;

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    @SerializedName("location_name")
    public String locationName;

    @SerializedName("post_id")
    public String postId;

    /**
     * A null postId gives the action "createPost". Any other value, even an empty string, gives
     * "editPost", so a new post must pass null and not "". The context argument is not stored.
     */
    public CreatePostConfigSA(Context context, String postText, String time, String image, String userid,
                              String latitude, String longitude, String locationName, String postId) {
        this.action = postId == null ? "createPost" : "editPost";
        this.postText = postText;
        this.time = time;
        this.image = image;
        this.userid = userid;
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationName = locationName;
        this.postId = postId;
    }
}

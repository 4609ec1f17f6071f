/*
 * Holds one markFavourite request for Gson, which writes each public field under the JSON key
 * named in its annotation, so renaming a Java field does not change what is sent. The constructor
 * copies its four strings and ignores the Context.
 */
package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Marks ("1") or unmarks ("0") a post as one of the user's favourites.
 */
public class MarkFavourite {
    @SerializedName("action")
    public String action = "markFavourite";

    @SerializedName("post_id")
    public String postId;

    @SerializedName("cubeid")
    public String cubeid;

    @SerializedName("is_favourite")
    public String isFavourite;

    @SerializedName("userid")
    public String userid;

    public MarkFavourite(Context context, String postId, String cubeid, String isFavourite, String userid) {
        this.postId = postId;
        this.cubeid = cubeid;
        this.isFavourite = isFavourite;
        this.userid = userid;
    }
}

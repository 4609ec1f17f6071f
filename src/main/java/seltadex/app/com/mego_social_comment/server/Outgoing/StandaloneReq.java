package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import seltadex.app.com.mego_social_comment.utility.SocialSDK;

/**
 * Asks for one page of the wall; the action picks all posts ("GetStandaloneData") or this user's
 * favourites ("FavouritePosts").
 */
public class StandaloneReq {
    @SerializedName("action")
    public String action;

    @SerializedName("page")
    public String page;

    @SerializedName("userid")
    public String userid;

    public StandaloneReq(Context context) {
        userid = new SocialSDK(context).getUserid();
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setPagination(String page) {
        this.page = page;
    }
}

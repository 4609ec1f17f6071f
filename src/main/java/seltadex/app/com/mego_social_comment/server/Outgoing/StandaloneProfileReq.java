package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import seltadex.app.com.mego_social_comment.utility.SocialSDK;

/**
 * Asks for one page of the posts of one user (profile id = the poster's install token).
 */
public class StandaloneProfileReq {
    @SerializedName("action")
    public String action = "GetProfileData";

    @SerializedName("profile_id")
    public String profileId;

    @SerializedName("page")
    public String page;

    @SerializedName("userid")
    public String userid;

    public StandaloneProfileReq(Context context, String profileId) {
        this.profileId = profileId;
        userid = new SocialSDK(context).getUserid();
    }

    public void setPagination(String page) {
        this.page = page;
    }
}

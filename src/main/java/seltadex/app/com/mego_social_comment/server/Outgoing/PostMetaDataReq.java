package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Asks for the social state of a list of posts, for the given user.
 */
public class PostMetaDataReq {
    @SerializedName("action")
    public String action = "getPostMetaData";

    @SerializedName("userid")
    public String userid;

    @SerializedName("cubeid")
    public String cubeid;

    @SerializedName("post_ids")
    public ArrayList<String> postIds;

    public PostMetaDataReq(Context context, String userid, String cubeid, ArrayList<String> postIds) {
        this.userid = userid;
        this.cubeid = cubeid;
        this.postIds = postIds;
    }
}

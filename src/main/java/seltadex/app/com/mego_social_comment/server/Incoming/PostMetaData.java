package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The social state of one post: its expressions (in the configured order), follows, shares and
 * comments, and what this user did. Counts are numeric strings.
 */
public class PostMetaData implements Serializable {
    @SerializedName("post_id")
    public String postid;

    @SerializedName("expression")
    public ArrayList<ExpressionStatus> expressionArrayList = new ArrayList<>();

    @SerializedName("follow_count")
    public String followCount = "0";

    @SerializedName("is_follow")
    public boolean isFollow;

    @SerializedName("share_count")
    public String shareCount = "0";

    @SerializedName("is_share")
    public boolean isShare;

    @SerializedName("comment_count")
    public String commentCount = "0";

    public void setPostid(String postid) {
        this.postid = postid;
    }

    public void setExpressionArrayList(ArrayList<ExpressionStatus> expressionArrayList) {
        this.expressionArrayList = expressionArrayList;
    }

    public boolean getIsFollow() {
        return isFollow;
    }

    public boolean getIsShare() {
        return isShare;
    }

    public void setIsShare(boolean isShare) {
        this.isShare = isShare;
    }
}

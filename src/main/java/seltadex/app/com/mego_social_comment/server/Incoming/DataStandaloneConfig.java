package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One post of the wall. The text is Base64 of its UTF-8 bytes, the time is in epoch seconds, and
 * user_id is the poster's install token. Pictures are "NA" when there are none.
 */
public class DataStandaloneConfig implements Serializable {
    @SerializedName("post_id")
    public String PostID;

    @SerializedName("user_id")
    public String user_id;

    @SerializedName("user_name")
    public String userName;

    @SerializedName("user_pic")
    public String userPicURL;

    @SerializedName("post_text")
    public String postText;

    @SerializedName("post_pic")
    public String postPicURL;

    @SerializedName("time")
    public String time;

    @SerializedName("location_name")
    public String location_name;

    @SerializedName("is_favourite")
    public boolean isFavourite;

    @SerializedName("post_data")
    public PostMetaData postData;

    public String getPostID() {
        return PostID;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPicURL() {
        return userPicURL;
    }

    public String getPostText() {
        return postText;
    }

    public String getPostPicURL() {
        return postPicURL;
    }

    public String getTime() {
        return time;
    }

    public String getLocation_name() {
        return location_name;
    }

    public boolean getIsFavourite() {
        return isFavourite;
    }

    public void setFavourite(boolean favourite) {
        isFavourite = favourite;
    }

    public PostMetaData getPostData() {
        return postData;
    }
}

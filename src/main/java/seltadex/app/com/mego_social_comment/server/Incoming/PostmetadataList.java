package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The post metadata reply: one entry per known post, in the order asked.
 */
public class PostmetadataList {
    @SerializedName("data")
    public ArrayList<PostMetaData> data = new ArrayList<>();

    public ArrayList<PostMetaData> getData() {
        return data;
    }

    public void setData(ArrayList<PostMetaData> data) {
        this.data = data;
    }
}

package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of posts (10 at most), with the asking user's name and picture ("NA" for none) and,
 * for a profile, the user's total number of posts.
 */
public class StandaloneConfig {
    @SerializedName("name")
    public String name;

    @SerializedName("profile_pic")
    public String profilePic;

    @SerializedName("total_count")
    public String totalcount;

    @SerializedName("data")
    public ArrayList<DataStandaloneConfig> data = new ArrayList<>();

    public String getName() {
        return name;
    }

    public String getProfilePic() {
        return profilePic;
    }
}

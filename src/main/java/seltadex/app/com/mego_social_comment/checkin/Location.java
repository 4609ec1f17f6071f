package seltadex.app.com.mego_social_comment.checkin;

import com.google.gson.annotations.SerializedName;

/**
 * A place near the user that a post can be checked in at.
 */
public class Location {
    @SerializedName("name")
    private String name;

    @SerializedName("address")
    private String address;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}

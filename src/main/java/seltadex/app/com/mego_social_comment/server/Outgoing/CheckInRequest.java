package seltadex.app.com.mego_social_comment.server.Outgoing;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the places a post can be checked in at, near the user's position.
 */
public class CheckInRequest {
    @SerializedName("action")
    public String action = "getCheckInPlaces";

    @SerializedName("latitude")
    public String latitude;

    @SerializedName("longitude")
    public String longitude;

    public CheckInRequest(double latitude, double longitude) {
        this.latitude = String.valueOf(latitude);
        this.longitude = String.valueOf(longitude);
    }
}

package seltadex.app.com.mego_social_comment.checkin;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The places near a position, nearest first.
 */
public class CheckInPlaces {
    @SerializedName("data")
    public ArrayList<Location> data = new ArrayList<>();
}

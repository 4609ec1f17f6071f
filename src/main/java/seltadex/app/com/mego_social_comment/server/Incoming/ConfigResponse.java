package seltadex.app.com.mego_social_comment.server.Incoming;

import com.google.gson.annotations.SerializedName;

/**
 * The config reply: the social setup of this app under "data".
 */
public class ConfigResponse {
    @SerializedName("data")
    public ConfigData data;
}

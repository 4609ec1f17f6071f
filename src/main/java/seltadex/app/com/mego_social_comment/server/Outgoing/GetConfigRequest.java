/*
 * Request body that carries only the action "getConfig"; the context argument is not used.
 */
package seltadex.app.com.mego_social_comment.server.Outgoing;

import android.content.Context;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for the app's social setup.
 */
public class GetConfigRequest {
    @SerializedName("action")
    public String action = "getConfig";

    public GetConfigRequest(Context context) {
    }
}

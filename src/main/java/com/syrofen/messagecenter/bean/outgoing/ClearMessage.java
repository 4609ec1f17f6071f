/*
 * Gson writes the @Expose fields as the request body. The action is fixed by its initialiser, and
 * the two user fields are copied from AuthorisedPreference when the body is built.
 */
package com.syrofen.messagecenter.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

/**
 * Body for the "clearMessage" action: empties the user's conversation.
 */
public class ClearMessage {

    @Expose
    @SerializedName("action")
    public String action = "clearMessage";

    @Expose
    @SerializedName("mewardid")
    public String mewardid;

    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;

    /**
     * Credentials are read once, here; a body built earlier keeps the values stored at that time.
     */
    public ClearMessage(Context context) {
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
    }
}

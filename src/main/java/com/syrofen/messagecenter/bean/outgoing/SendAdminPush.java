/*
 * Serialised by Gson through its @Expose fields: a fixed action string and the user's id and token
 * key, which the constructor loads from AuthorisedPreference.
 */
package com.syrofen.messagecenter.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

/**
 * Body for the "sendAdminPush" action: tells support that the user has written.
 */
public class SendAdminPush {

    @Expose
    @SerializedName("action")
    public String action = "sendAdminPush";

    @Expose
    @SerializedName("mewardid")
    public String mewardid;

    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;

    /**
     * Reads the credentials once; a reused instance keeps the values from when it was built.
     */
    public SendAdminPush(Context context) {
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
    }
}

/*
 * Gson turns the exposed fields into the request body. Only the action differs from the other
 * outgoing bodies, and the credentials come from AuthorisedPreference in the constructor.
 */
package com.syrofen.messagecenter.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

/**
 * Body for the "getMessageCenterCount" action: how many support replies the user has not seen yet.
 */
public class GetMessageCenterCount {

    @Expose
    @SerializedName("action")
    public String action = "getMessageCenterCount";

    @Expose
    @SerializedName("mewardid")
    public String mewardid;

    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;

    /**
     * The id and token key are copied now, not at send time, so later sign-in changes are not
     * reflected.
     */
    public GetMessageCenterCount(Context context) {
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
    }
}

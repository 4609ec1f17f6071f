/*
 * A request body Gson serialises from its exposed fields: a constant action plus the user's id and
 * token key, taken from AuthorisedPreference when the object is constructed.
 */
package com.syrofen.messagecenter.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

/**
 * Body for the "getMessageCenter" action: the signed-in user's conversation with support.
 */
public class GetMessageCenter {

    @Expose
    @SerializedName("action")
    public String action = "getMessageCenter";

    @Expose
    @SerializedName("mewardid")
    public String mewardid;

    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;

    /**
     * Values are snapshotted at construction, so build the body just before sending it.
     */
    public GetMessageCenter(Context context) {
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
    }
}

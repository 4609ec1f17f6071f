package com.syrofen.messagecenter.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

/**
 * Body for the "addMessageCenter" action: one message from the user, text or an attachment (media as Base64).
 */
public class AddMessageCenter {

    @Expose
    @SerializedName("action")
    public String action = "addMessageCenter";

    @Expose
    @SerializedName("mewardid")
    public String mewardid;

    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;

    @Expose
    @SerializedName("msg")
    public String msg;

    /** The attachment's file type (jpg, pdf, mp4 ...), "NA" for text. */
    @Expose
    @SerializedName("mediatype")
    public String mediatype;

    /** The attachment's file name. */
    @Expose
    @SerializedName("title")
    public String title;

    @Expose
    @SerializedName("media")
    public String media;

    /** A Base64 thumbnail of a video attachment. */
    @Expose
    @SerializedName("thumb")
    public String thumb;

    public AddMessageCenter(Context context) {
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
    }
}

package com.syrofen.messagecenter.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A notice support sends to every user (HTML), shown while status is true.
 */
public class BroadcastMessage {

    @Expose @SerializedName("status")
    public boolean status;

    @Expose @SerializedName("msg")
    public String msg;
}

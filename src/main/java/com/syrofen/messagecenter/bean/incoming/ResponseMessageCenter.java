package com.syrofen.messagecenter.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The user's conversation with support, oldest first, with the server's time zone and the current
 * broadcast from support.
 */
public class ResponseMessageCenter {

    @Expose @SerializedName("status")
    public boolean status;

    @Expose @SerializedName("timezone")
    public String timezone;

    @Expose @SerializedName("messages")
    public ArrayList<AllMessage> messages;

    @Expose @SerializedName("broadcast")
    public BroadcastMessage broadcast;
}

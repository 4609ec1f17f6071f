/*
 * Builds the JSON body that reports an event. The constructor combines the saved credentials
 * (AuthorisedPreference plus the TM_ pair from CartPrefrence) with the event code, status,
 * description, rule list and order id the caller hands in. Unlike the other cart bodies it carries
 * no store id. Its order id comes from the argument, not from the saved final order id.
 */
package com.syrofen.megowallet.slave.rest.outgoing;

import android.content.Context;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import java.util.ArrayList;

/**
 * Body for the "ProcessEvent" action: reports a reward event (code, status, rules) for an order.
 */
public class ProcessEvent {

    @Expose
    @SerializedName("action")
    public String action;

    @Expose
    @SerializedName("mewardid")
    public String mewardid;

    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;

    @Expose
    @SerializedName("TM_mewardid")
    public String TM_mewardid;

    @Expose
    @SerializedName("TM_tokenkey")
    public String TM_tokenkey;

    @Expose
    @SerializedName("event_code")
    public String event_code;

    @Expose
    @SerializedName("event_status")
    public String event_status;

    @Expose
    @SerializedName("description")
    public String description;

    @Expose
    @SerializedName("rules")
    public ArrayList<String> rules;

    @Expose
    @SerializedName("orderId")
    public String orderId;

    public ProcessEvent(Context context, String eventCode, String eventStatus, String description, ArrayList<String> rules, String orderId) {
        action = "ProcessEvent";
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        TM_mewardid = prefrence.getMeward();
        TM_tokenkey = prefrence.getTOKEN();
        event_code = eventCode;
        event_status = eventStatus;
        this.description = description;
        // The caller's list object itself is kept, not a copy, so changes made to it before
        // serialization appear in the body; a null argument leaves the field null.
        this.rules = rules;
        this.orderId = orderId;
    }
}

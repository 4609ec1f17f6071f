/*
 * Request body for checking a one-time code. It names the verifyotp action and pairs the phone
 * number and the code the user typed with the mewardid and token key read from
 * AuthorisedPreference at construction.
 */
package com.syrofen.rest.outgoing;

import android.content.Context;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

/**
 * Body for the "verifyotp" action: check the one-time code sent to the phone.
 */
public class SendOtpVrification {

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
    @SerializedName("phone")
    public String phone;

    @Expose
    @SerializedName("otp")
    public String otp;

    public SendOtpVrification(Context context, String phone, String otp) {
        action = "verifyotp";
        // The credentials are copied into the fields once, at construction, so a token stored
        // later is not picked up; create the body right before the request.
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
        this.phone = phone;
        this.otp = otp;
    }
}

/*
 * Request body for sending a one-time code. It names the sendotp action and pairs the caller's
 * phone number and country code with the mewardid and token key read from AuthorisedPreference
 * when the object is constructed.
 */
package com.syrofen.rest.outgoing;

import android.content.Context;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

/**
 * Body for the "sendotp" action: send a one-time code to the phone.
 */
public class SendOtp {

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
    @SerializedName("country_code")
    public String country_code;

    public SendOtp(Context context, String phone, String countryCode) {
        action = "sendotp";
        // The stored credentials are copied into String fields only here, so a token saved after
        // construction is not seen by this instance; build the body just before sending it.
        AuthorisedPreference preference = new AuthorisedPreference(context);
        mewardid = preference.getMewardId();
        tokenkey = preference.getTokenKey();
        this.phone = phone;
        country_code = countryCode;
    }
}

/*
 * Request body with the fixed action "GetAllCategories". The constructor copies the id and token
 * from AuthorisedPreference once, so values stored after that need a new instance.
 */
package com.syrofen.rest.incoming;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

public class GetCategoryRequest {

    @Expose
    @SerializedName("action")
    public String action="GetAllCategories";

    @Expose
    @SerializedName("mewardid")
    public String mewardid;

    @Expose
    @SerializedName("tokenkey")
    public String tokenkey;

    /**
     * The Context is used only to open the preference store.
     */
    public GetCategoryRequest(Context context) {
        AuthorisedPreference authorisedPreference=new AuthorisedPreference(context);
        mewardid=authorisedPreference.getMewardId();
        tokenkey=authorisedPreference.getTokenKey();
    }
}

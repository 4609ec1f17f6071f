/*
 * Request body for the "review" action, carrying the user's meward id and token key, which the
 * constructor copies from AuthorisedPreference into fields with SerializedName JSON keys.
 */
package com.fenririx.earnredeem;

import android.content.Context;

import com.google.gson.annotations.SerializedName;
import com.syrofen.megoauth.AuthorisedPreference;

public class RatingReviewRequest {
	
	
	@SerializedName("action")
	public String action = "review";

	@SerializedName("tokenkey")
	public String tokenkey = "";

	@SerializedName("mewardid")
	public String mewardid = "";
	
	public RatingReviewRequest(Context con){
		AuthorisedPreference auth = new AuthorisedPreference(con);
		mewardid =auth.getMewardId();
		tokenkey =auth.getTokenKey();
	}
	

}

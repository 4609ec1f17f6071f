/*
 * Gson request body asking for one author by profile id, with action and mewardid fixed.
 */
package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for one author in full.
 */
public class GetProfileDescriptionRequest {

	@Expose
	@SerializedName("action")
	public String action = "getProfileDescription";

	@Expose
	@SerializedName("profile_id")
	public String profileId;

	@Expose
	@SerializedName("mewardid")
	public String mewardid = "Android";

	@Expose
	@SerializedName("tokenkey")
	public String tokenkey;

	/**
	 * Sets the profile id and token; the other fields keep their fixed values.
	 */
	public GetProfileDescriptionRequest(Context context, String profileId, String tokenkey) {
		this.profileId = profileId;
		this.tokenkey = tokenkey;
	}
}

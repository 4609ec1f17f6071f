/*
 * Gson request body for the author list of a tab. The id goes under profile_id, as in the
 * single-author request, and the action getProfiles tells the two apart.
 */
package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the authors of an author tab.
 */
public class GetProfileRequest {

	@Expose
	@SerializedName("action")
	public String action = "getProfiles";

	@Expose
	@SerializedName("profile_id")
	public String profileId;

	@Expose
	@SerializedName("mewardid")
	public String mewardid = "Android";

	@Expose
	@SerializedName("tokenkey")
	public String tokenkey;

	public GetProfileRequest(Context context, String profileId, String tokenkey) {
		this.profileId = profileId;
		this.tokenkey = tokenkey;
	}
}

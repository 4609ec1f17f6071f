package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the home config, the sections of blogs the home shows.
 */
public class GetHomeConfigRequest {

	@Expose
	@SerializedName("action")
	public String action = "getHomeConfig";

	@Expose
	@SerializedName("mewardid")
	public String mewardid = "Android";

	@Expose
	@SerializedName("tokenkey")
	public String tokenkey;

	public GetHomeConfigRequest(Context context, String tokenkey) {
		this.tokenkey = tokenkey;
	}
}

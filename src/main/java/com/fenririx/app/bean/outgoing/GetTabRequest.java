/*
 * Gson request body asking for the tabs; it carries only the fixed action and mewardid plus the
 * token from the constructor.
 */
package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the blog's tabs.
 */
public class GetTabRequest {

	@Expose
	@SerializedName("action")
	public String action = "getTabs";

	@Expose
	@SerializedName("mewardid")
	public String mewardid = "Android";

	@Expose
	@SerializedName("tokenkey")
	public String tokenkey;

	public GetTabRequest(Context context, String tokenkey) {
		this.tokenkey = tokenkey;
	}
}

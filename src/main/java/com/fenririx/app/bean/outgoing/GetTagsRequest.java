/*
 * Gson request body asking for the tag list; besides the fixed action and mewardid, it carries
 * only the token given to the constructor.
 */
package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for every tag of the blog.
 */
public class GetTagsRequest {

	@Expose
	@SerializedName("action")
	public String action = "getTags";

	@Expose
	@SerializedName("mewardid")
	public String mewardid = "Android";

	@Expose
	@SerializedName("tokenkey")
	public String tokenkey;

	public GetTagsRequest(Context context, String tokenkey) {
		this.tokenkey = tokenkey;
	}
}

/*
 * Gson request body asking for one post by id, with action and mewardid fixed and the token passed
 * in.
 */
package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for one blog post in full.
 */
public class GetBlogsDescRequest {

	@Expose
	@SerializedName("action")
	public String action = "getBlogDescription";

	@Expose
	@SerializedName("blog_id")
	public String blogId;

	@Expose
	@SerializedName("mewardid")
	public String mewardid = "Android";

	@Expose
	@SerializedName("tokenkey")
	public String tokenkey;

	/**
	 * Sets the two per-call fields; the rest keep their fixed values.
	 */
	public GetBlogsDescRequest(Context context, String blogId, String tokenkey) {
		this.blogId = blogId;
		this.tokenkey = tokenkey;
	}
}

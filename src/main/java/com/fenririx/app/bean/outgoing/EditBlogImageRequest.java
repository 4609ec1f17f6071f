package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Image number image_id of an edited blog: an address kept as it is (type "url") or a new file,
 * Base64 (type "image").
 */
public class EditBlogImageRequest {

	@Expose
	@SerializedName("action")
	public String action = "editBlogImage";

	@Expose
	@SerializedName("blog_id")
	public String blog_id;

	@Expose
	@SerializedName("image_id")
	public String image_id;

	@Expose
	@SerializedName("type")
	public String type;

	@Expose
	@SerializedName("image")
	public String image;

	@Expose
	@SerializedName("mewardid")
	public String mewardid = "Android";

	@Expose
	@SerializedName("tokenkey")
	public String tokenkey;

	public EditBlogImageRequest(Context context, String tokenkey) {
		this.tokenkey = tokenkey;
	}
}

package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The image of one custom field of an edited blog: an address kept as it is (type "url") or a new
 * file, Base64 (type "image").
 */
public class EditCustomImageRequest {

	@Expose
	@SerializedName("action")
	public String action = "editCustomImage";

	@Expose
	@SerializedName("blog_id")
	public String blog_id;

	@Expose
	@SerializedName("customfieldid")
	public String customfieldid;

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

	public EditCustomImageRequest(Context context, String tokenkey) {
		this.tokenkey = tokenkey;
	}
}

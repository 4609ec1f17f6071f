package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Asks for the categories of a tab; type is "blog" or "profile". A null tab asks for all.
 */
public class GetCategoryRequest {

	@Expose
	@SerializedName("action")
	public String action = "getCategories";

	@Expose
	@SerializedName("tab_id")
	public String tabId;

	@Expose
	@SerializedName("type")
	public String type;

	@Expose
	@SerializedName("mewardid")
	public String mewardid = "Android";

	@Expose
	@SerializedName("tokenkey")
	public String tokenkey;

	public GetCategoryRequest(Context context, String tabId, String type, String tokenkey) {
		this.tabId = tabId;
		this.type = type;
		this.tokenkey = tokenkey;
	}
}

/*
 * Gson request body for a keyword search. Every filter is a string the caller passes to the
 * constructor, and action and mewardid are fixed.
 */
package com.fenririx.app.bean.outgoing;

import android.content.Context;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Searches the blogs by keyword, narrowed by category, tag, author and dates.
 */
public class GetSearchRequest {

	@Expose
	@SerializedName("action")
	public String action = "searchBlogs";

	@Expose
	@SerializedName("keyword")
	public String keyword;

	/**
	 * The Java names differ from the keys: category goes out as category_id and tag as tag_id.
	 */
	@Expose
	@SerializedName("category_id")
	public String category;

	@Expose
	@SerializedName("tag_id")
	public String tag;

	@Expose
	@SerializedName("profile_id")
	public String profileId;

	/**
	 * A single date sits alongside a from/to range; the constructor sets all three as given.
	 */
	@Expose
	@SerializedName("date")
	public String date;

	@Expose
	@SerializedName("from_date")
	public String fromDate;

	@Expose
	@SerializedName("to_date")
	public String toDate;

	@Expose
	@SerializedName("mewardid")
	public String mewardid = "Android";

	@Expose
	@SerializedName("tokenkey")
	public String tokenkey;

	public GetSearchRequest(Context context, String keyword, String category, String tag, String profileId,
			String date, String fromDate, String toDate, String tokenkey) {
		this.keyword = keyword;
		this.category = category;
		this.tag = tag;
		this.profileId = profileId;
		this.date = date;
		this.fromDate = fromDate;
		this.toDate = toDate;
		this.tokenkey = tokenkey;
	}
}

package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One category of a tab. The blog count arrives as a string.
 */
public class Categories {

	@Expose
	@SerializedName("category_id")
	public String category_id;

	@Expose
	@SerializedName("category_title")
	public String category_title;

	@Expose
	@SerializedName("no_of_blogs")
	public String no_of_blogs;
}

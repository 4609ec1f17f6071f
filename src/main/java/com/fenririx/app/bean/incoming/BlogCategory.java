/*
 * Gson-mapped blog category with its id, title, short and long descriptions, blog count and nested
 * list of blogs.
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class BlogCategory {
	
	@Expose
	@SerializedName("category_id")
	public String category_id;
	
	@Expose
	@SerializedName("category_title")
	public String category_title;
	
	@Expose
	@SerializedName("category_short_description")
	public String category_short_description;
	
	@Expose
	@SerializedName("category_description")
	public String category_description;
	
	/**
	 * The count arrives as a string rather than a number, so it must be parsed before any
	 * arithmetic.
	 */
	@Expose
	@SerializedName("total_blog_count")
	public String total_blog_count;
	
	@Expose
	@SerializedName("blog_data")
	public ArrayList<Blogs> blog_data;

}

/*
 * Gson-mapped single blog entry with author details, several image variants, texts and counters;
 * it is Serializable, so instances can go through Java serialization. Several Java names differ
 * from their JSON keys, for example subtitle fills blogDescription and description fills
 * fullDescription.
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Blogs implements Serializable{
	
	@Expose
	@SerializedName("blog_id")
	public String blogId;
	
	@Expose
	@SerializedName("category_id")
	public String categoryId;
	
	/**
	 * The creation date is kept as the raw string from the JSON, with no date parsing.
	 */
	@Expose
	@SerializedName("created")
	public String blogDate;
	
	@Expose
	@SerializedName("title")
	public String blogTitle;
	
	@Expose
	@SerializedName("author_name")
	public String blogAuthor;
	
	@Expose
	@SerializedName("profilepic")
	public String author_image;
	
	@Expose
	@SerializedName("author_id")
	public String author_id;
	
	@Expose
	@SerializedName("address")
	public String author_address;
	
	@Expose
	@SerializedName("image")
	public String blogImage;
	
	@Expose
	@SerializedName("thumbnail")
	public String blogThumbnail;
	
	@Expose
	@SerializedName("Banner_image")
	public String bannerImage;
	
	@Expose
	@SerializedName("grid_image")
	public String gridImage;
	
	@Expose
	@SerializedName("subtitle")
	public String blogDescription;
	
	@Expose
	@SerializedName("description")
	public String fullDescription;
	
	/**
	 * A primitive boolean, so a missing is_favourite key reads as false.
	 */
	@Expose
	@SerializedName("is_favourite")
	public boolean isFavourite;
	
	/**
	 * Keeps "0" when the JSON omits total_comments, but an explicit JSON null overwrites it with
	 * null.
	 */
	@Expose
	@SerializedName("total_comments")
	public String noOfComments="0";
	
	@Expose
	@SerializedName("tag_id")
	public String tag_id;
	
	@Expose
	@SerializedName("tag")
	public String tag;
	
	@Expose
	@SerializedName("total_likes")
	public String total_likes;
	
	

}

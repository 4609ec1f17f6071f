/*
 * Gson target for one blog card in a home section; every value arrives as a string except
 * is_favourite.
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A blog as the home config lists it.
 */
public class HomeBlogs {

	@Expose
	@SerializedName("blog_id")
	public String blog_id;

	@Expose
	@SerializedName("category_id")
	public String category_id;

	@Expose
	@SerializedName("image")
	public String image;

	@Expose
	@SerializedName("title")
	public String title;

	@Expose
	@SerializedName("author_name")
	public String author_name;

	@Expose
	@SerializedName("author_id")
	public String author_id;

	@Expose
	@SerializedName("created")
	public String created;

	@Expose
	@SerializedName("description")
	public String description;

	/**
	 * A JSON boolean; when the key is absent, the field keeps Java's default of false.
	 */
	@Expose
	@SerializedName("is_favourite")
	public boolean is_favourite;

	/**
	 * Counts come as strings, like the rest of the card.
	 */
	@Expose
	@SerializedName("total_comments")
	public String total_comments;

	@Expose
	@SerializedName("total_likes")
	public String total_likes;
}

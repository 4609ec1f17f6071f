/*
 * Gson target for one full blog post. Each field is filled from the JSON key in its
 * SerializedName, and the nested types hold the tag pairs, the placement and the custom fields.
 */
package com.fenririx.app.bean.incoming;

import com.fenririx.app.megoblogs.customfield.bean.BlogField;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One blog post in full: HTML body, images, author, tags, custom fields, the segments it links to
 * and its link buttons (placed "top", "middle" or "bottom").
 */
public class GetBlogsDescpResponse {

	@Expose
	@SerializedName("category_id")
	public String category_id;

	@Expose
	@SerializedName("blog_description")
	public String blog_description;

	@Expose
	@SerializedName("author_id")
	public String authorId;

	@Expose
	@SerializedName("author_image")
	public String authorImage;

	/**
	 * Read from the server's "created" key and kept as the string the server sends.
	 */
	@Expose
	@SerializedName("created")
	public String date;

	/**
	 * The tag titles, comma separated.
	 */
	@Expose
	@SerializedName("tags")
	public String tags;

	/**
	 * The same tags as the comma string above, but with each one paired with its id.
	 */
	@Expose
	@SerializedName("blog_tags")
	public ArrayList<BlogDetailTag> blogDetailTags;

	@Expose
	@SerializedName("blog_image")
	public ArrayList<String> blog_image;

	@Expose
	@SerializedName("profile_img")
	public String profile_img;

	@Expose
	@SerializedName("segments")
	public ArrayList<String> segments;

	@Expose
	@SerializedName("external")
	public ArrayList<BlogExternalSegment> external;

	@Expose
	@SerializedName("details")
	public Details details;

	@Expose
	@SerializedName("custom")
	public Custom custom;

	public static class BlogDetailTag {
		@Expose
		@SerializedName("tag")
		public String tag;

		@Expose
		@SerializedName("tag_id")
		public String tagId;
	}

	public static class Details {
		@Expose
		@SerializedName("placement")
		public String placement;
	}

	public static class Custom {
		/**
		 * The post's custom field definitions, in the order the JSON lists them.
		 */
		@Expose
		@SerializedName("fields")
		public ArrayList<BlogField> fields;
	}
}

/*
 * Gson target for the tag list; each Tag pairs an id with its title.
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Every tag of the blog.
 */
public class GetTagsResponse {

	@Expose
	@SerializedName("tags")
	public ArrayList<Tag> tags;

	public static class Tag {
		@Expose
		@SerializedName("tag_id")
		public String tag_id;

		@Expose
		@SerializedName("tag_title")
		public String tag_title;
	}
}

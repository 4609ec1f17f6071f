package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The home config: its sections, each with the blogs it shows.
 */
public class GetHomePageResponse {

	@Expose
	@SerializedName("home_config")
	public ArrayList<HomePageConfig> homePageConfigArrayList;

	public static class HomePageConfig {
		@Expose
		@SerializedName("blogs")
		public ArrayList<HomeBlogs> homeBlogsArrayList;
	}
}

package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One author in full: the profile card and the author's own text.
 */
public class ProfileDescriptionResponse {

	@Expose
	@SerializedName("profile")
	public Profiles profile;

	@Expose
	@SerializedName("about")
	public String about;
}

/*
 * Gson target holding the author profiles the server lists.
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The blog's authors.
 */
public class ProfileResponse {

	@Expose
	@SerializedName("profiles")
	public ArrayList<Profiles> profiles;
}

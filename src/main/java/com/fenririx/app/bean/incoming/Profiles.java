/*
 * Gson-mapped author profile in which several Java names differ from their JSON keys: profession
 * fills subtitle, profile_cube_id fills profile_id, total_blogs fills no_of_blogs and
 * author_last_blog_date fills last_post_time. Every field is a string, counts and dates included.
 */
package com.fenririx.app.bean.incoming;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Profiles implements Serializable {
	@Expose
	@SerializedName("name")
	public String profile_name;
	
	@Expose
	@SerializedName("image")
	public String profile_icon;
	
	@Expose
	@SerializedName("address")
	public String address;
	
	@Expose
	@SerializedName("profession")
	public String subtitle;
	
	@Expose
	@SerializedName("profile_cube_id")
	public String profile_id;
	
	@Expose
	@SerializedName("MemberSince")
	public String memberSince;
	
	@Expose
	@SerializedName("email")
	public String email;
	
	@Expose
	@SerializedName("total_blogs")
	public String no_of_blogs;
	
	@Expose
	@SerializedName("author_last_blog_date")
	public String last_post_time;
	
	@Expose
	@SerializedName("lastname")
	public String lastname;

}

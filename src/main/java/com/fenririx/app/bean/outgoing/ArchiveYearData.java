/*
 * Gson-mapped yearly archive summary: the year plus totals of blogs, authors and views, all
 * received as strings. The capitalised TotalBlog key must match the JSON exactly.
 */
package com.fenririx.app.bean.outgoing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ArchiveYearData {
	
	@Expose
	@SerializedName("created_year")
	public String created_year;
	
	@Expose
	@SerializedName("TotalBlog")
	public String TotalBlog;
	
	@Expose
	@SerializedName("total_author_count")
	public String total_author_count;
	
	@Expose
	@SerializedName("viewcount")
	public String viewcount;

}

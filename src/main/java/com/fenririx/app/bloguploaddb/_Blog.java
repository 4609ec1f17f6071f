package com.fenririx.app.bloguploaddb;

import java.util.ArrayList;

/**
 * A blog saved as a draft, with its pictures and custom fields.
 */
public class _Blog {
	public String blogCategoryId;
	public String blogCategoryName;
	public String blogTittle;
	public String blogSubTitle;
	public String blogDes;
	public String blogTag;
	public ArrayList<_BlogImage> blogImages = new ArrayList<>();
	public ArrayList<_BlogCustomField> blogCustomFields = new ArrayList<>();
}

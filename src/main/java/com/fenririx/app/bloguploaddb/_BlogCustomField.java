package com.fenririx.app.bloguploaddb;

/**
 * One custom field of a draft blog: type "image" (its file path), "text" or "video" (the text
 * or video id in customfieldtittle), at its position on the form.
 */
public class _BlogCustomField {
	public String customfieldpostion;
	public String customfieldtittle;
	public String customfielimagepath;
	public String customfieldtype;
}

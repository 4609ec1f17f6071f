package com.fenririx.app.bloguploaddb;

/**
 * One picture of a draft blog: its file path.
 */
public class _BlogImage {
	public String blogImagePath;
}

package com.fenririx.app.blogupload;

import com.fenririx.app.bean.outgoing.EditBlogImageRequest;
import com.fenririx.app.bean.outgoing.EditCustomImageRequest;

/**
 * One picture of an edited blog: a blog image (type 2) or a custom field image (type 3), kept as
 * its address (imageType 4, url) or sent as a new file (imageType 5, filePath).
 */
public class EditBean {
	public int editBeanType;
	public int imageType;
	public String url;
	public String filePath;
	public EditBlogImageRequest editBlogImageRequest;
	public EditCustomImageRequest editCustomImageRequest;
}

package com.fenririx.app.blogupload;

import com.fenririx.app.bean.outgoing.AddBlogImageRequest;
import com.fenririx.app.bean.outgoing.AddCustomImageRequest;

/**
 * One picture file to send for a new blog: a blog image (type 0, addBlogImageRequest) or a custom
 * field image (type 1, addCustomImageRequest).
 */
public class UploadBean {
	public int uploadBeanType;
	public String filePath;
	public AddBlogImageRequest addBlogImageRequest;
	public AddCustomImageRequest addCustomImageRequest;
}

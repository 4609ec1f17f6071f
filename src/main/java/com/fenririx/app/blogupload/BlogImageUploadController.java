package com.fenririx.app.blogupload;

import android.content.Context;
import android.util.Base64;

import com.fenririx.app.blogsocket.BlogIResponse;
import com.fenririx.app.blogsocket.BlogRestController;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

/**
 * Sends a blog's pictures one after another, each as its own request once the one before it has
 * been answered; a picture that fails is skipped. It outlives the upload screen, so it keeps the
 * application context. Files go Base64 in the request's image.
 */
public class BlogImageUploadController implements BlogIResponse {

	private final Context context;
	private Queue<UploadBean> uploadBeans;
	private Queue<EditBean> editBeans;

	public BlogImageUploadController(Context context, Queue<UploadBean> uploadBeans) {
		this.context = context.getApplicationContext();
		this.uploadBeans = uploadBeans;
	}

	/**
	 * For the pictures of an edited blog.
	 */
	public BlogImageUploadController(Context context, Queue<EditBean> editBeans, boolean isNewBlog) {
		this.context = context.getApplicationContext();
		this.editBeans = editBeans;
	}

	public void startUploading() {
		if (uploadBeans != null) {
			UploadBean bean = uploadBeans.poll();
			if (bean != null) {
				send(bean);
			}
		} else if (editBeans != null) {
			EditBean bean = editBeans.poll();
			if (bean != null) {
				send(bean);
			}
		}
	}

	private void send(UploadBean bean) {
		String image = encode(bean.filePath);
		if (image == null) {
			startUploading();
			return;
		}
		if (bean.uploadBeanType == 0) {
			bean.addBlogImageRequest.image = image;
			controller(BlogRestController.BLOG_ADD_BLOG_IMAGE).addBlogImage(bean.addBlogImageRequest);
		} else {
			bean.addCustomImageRequest.image = image;
			controller(BlogRestController.BLOG_ADD_CUSTOM_IMAGE).addBlogCustomImage(bean.addCustomImageRequest);
		}
	}

	private void send(EditBean bean) {
		String image = bean.imageType == 4 ? null : encode(bean.filePath);
		if (bean.imageType != 4 && image == null) {
			startUploading();
			return;
		}
		if (bean.editBeanType == 2) {
			if (image != null) {
				bean.editBlogImageRequest.image = image;
			}
			controller(BlogRestController.BLOG_EDIT_BLOG_IMAGE).editBlogImage(bean.editBlogImageRequest);
		} else {
			if (image != null) {
				bean.editCustomImageRequest.image = image;
			}
			controller(BlogRestController.BLOG_EDIT_CUSTOM_IMAGE).editBlogCustomImage(bean.editCustomImageRequest);
		}
	}

	private BlogRestController controller(int requestCode) {
		return new BlogRestController(context, this, requestCode, false);
	}

	/**
	 * The file's bytes as Base64, or null when it can't be read (or is no file, e.g. "NA").
	 */
	private static String encode(String path) {
		if (path == null) {
			return null;
		}
		try (InputStream in = new FileInputStream(path)) {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			for (int n; (n = in.read(buffer)) > 0; ) {
				bytes.write(buffer, 0, n);
			}
			return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
		} catch (IOException e) {
			return null;
		}
	}

	@Override
	public void onResponseObtained(Object response, int requestCode, boolean fromCache) {
		startUploading();
	}

	@Override
	public void onErrorObtained(String errorMessage, int requestCode) {
		startUploading();
	}
}

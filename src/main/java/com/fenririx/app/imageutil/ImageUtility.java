package com.fenririx.app.imageutil;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Loads pictures from the network into views, scaled to the size they are shown at.
 */
public class ImageUtility {

	private static ImageUtility instance;

	public static synchronized ImageUtility getInstance() {
		if (instance == null) {
			instance = new ImageUtility();
		}
		return instance;
	}

	/**
	 * Shows the placeholder until the picture at url is in, cropped to width x height.
	 */
	public void makeImageRequest(Context context, ImageView imageView, int placeholder, String url, int width, int height) {
		Picasso.with(context).load(url).placeholder(placeholder).error(placeholder)
				.resize(Math.max(width, 1), Math.max(height, 1)).centerCrop().into(imageView);
	}
}

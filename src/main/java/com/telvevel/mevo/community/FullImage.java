/*
 * Shows one image full screen inside a zoomable view, taking the image from the launching intent's
 * "image" extra. The extra is first decoded as a byte array; if that throws, the same extra is
 * read as a URL string and handed to ImageLoader. Tapping the cancel icon starts an animation on
 * the image and closes the screen.
 */
package com.telvevel.mevo.community;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.telvevel.mevo.R;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appcustomui.ZoomView;
import com.fenririx.apputil.MyLogger;

public class FullImage extends Activity {
	RelativeLayout fullContainer;
	ImageView cancel;
	Animation anim;
	ImageLoader imgLoader;
	RelativeLayout rl_mainC;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fullimage);

		anim = AnimationUtils.loadAnimation(this, R.anim.push_left_activity);
		imgLoader = new ImageLoader(this);
		fullContainer = (RelativeLayout) findViewById(R.id.rl_mainContainer);
		rl_mainC = (RelativeLayout) findViewById(R.id.rl_mainC);

		cancel = (ImageView) findViewById(R.id.iv_cancel);
		// The ImageView goes inside a ZoomView, which fills the container, so zoom gestures act on
		// the image.
		ZoomView zoomView = new ZoomView(this);
		FrameLayout.LayoutParams zoomIn = new FrameLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		RelativeLayout.LayoutParams ivParams = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		final ImageView iv = new ImageView(this);
		iv.setLayoutParams(ivParams);

		zoomView.setLayoutParams(zoomIn);

		// The image arrives either as raw bytes or, failing that, as a URL string
		try {
			// With no "image" extra, neither branch runs and the screen shows an empty image view.
			if (getIntent().hasExtra("image")) {
				// The byte array is fetched twice, once for the data and once for its length, so
				// the whole array is decoded; when the extra holds a String, getByteArrayExtra
				// returns null, reading its length throws, and control moves to the URL branch.
				iv.setImageBitmap(BitmapFactory.decodeByteArray(getIntent()
						.getByteArrayExtra("image"), 0, getIntent()
						.getByteArrayExtra("image").length));
			}
		} catch (Exception ex) {
			MyLogger.println("check<<<<<<<<<<" + ex.toString());
			// Here the extra is treated as a URL, and the view is tagged with it before the
			// large-size load is requested.
			String img = getIntent().getExtras().getString("image");
			iv.setTag(img);
			imgLoader.DisplayImageWithoutDefault(img, this, iv, "LARGE");
		}
		zoomView.addView(iv);
		fullContainer.addView(zoomView);

		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				iv.startAnimation(anim);
				finish();
			}
		});
	}
}

/*
 * Inflates a layout that holds a ViewPager and a position label, then fills the pager with one
 * ImageView per image address. setImages installs a new adapter and a page listener that keeps the
 * label in step. The label is shown only when there is more than one image. Callers place the
 * inflated view themselves through getViewPagerView.
 */
package com.fenririx.app.blogutil.blogdescviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenririx.app.megoblogs.R;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * The picture pager at the top of a blog post, with a "1/3" position label.
 */
public class BlogsViewPager {

	private final Context context;
	private final View view;
	private final ViewPager pager;
	private final TextView position;
	private ArrayList<String> images = new ArrayList<>();

	public BlogsViewPager(Context context) {
		this.context = context;
		// Inflated without a parent, so it stays unattached until the caller adds it.
		view = LayoutInflater.from(context).inflate(R.layout.blog_desc_viewpager, null);
		pager = (ViewPager) view.findViewById(R.id.blogImagePager);
		position = (TextView) view.findViewById(R.id.blogImagePosition);
	}

	public void setImages(ArrayList<String> images) {
		this.images = images;
		pager.setAdapter(new ImageAdapter());
		// A new adapter starts at page 0, so the label is set to match before any swipe.
		showPosition(0);
		pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int page) {
				showPosition(page);
			}
		});
	}

	private void showPosition(int page) {
		// Page index 0 of 3 images reads "1/3"; with one image or none the label is hidden.
		position.setText((page + 1) + "/" + images.size());
		position.setVisibility(images.size() > 1 ? View.VISIBLE : View.GONE);
	}

	public View getViewPagerView() {
		return view;
	}

	/**
	 * Reads the images field at each call, so it reflects the list given to the latest setImages.
	 */
	private class ImageAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return images.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			// instantiateItem returns the page's view itself as its key, so the two are matched by
			// identity.
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int page) {
			// Each page gets a fresh ImageView; destroyItem removes it from the pager.
			ImageView image = new ImageView(context);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// Picasso shows the placeholder until the picture arrives.
			Picasso.with(context).load(images.get(page)).placeholder(R.drawable.blog_image_placeholder).into(image);
			container.addView(image);
			return image;
		}

		@Override
		public void destroyItem(ViewGroup container, int page, Object object) {
			container.removeView((View) object);
		}
	}
}

package com.fenririx.server.utils;

import com.fenririx.provider.CustomDescriptor;

import java.util.ArrayList;

/**
 * The two sources of pictures for image screens: a grid of thumbnails that can be filtered by
 * category, and the full pictures with their descriptors.
 */
public class ImageWorker {

	/** Thumbnails: title and link of each picture, and a category filter. */
	public static abstract class ImageGridAdapter {

		public abstract String getImageTitle(int index);

		public abstract String getImagelink(int index);

		public abstract void SetCatagories(String catagoriesType);

		public abstract int getSize();
	}

	/** Full pictures: title, link and the descriptors of each. */
	public static abstract class ImageDetailAdapter {

		public abstract String getImageTitle(int index);

		public abstract String getImagelink(int index);

		public abstract int getSize();

		public abstract ArrayList<CustomDescriptor> getDesciptor(int position);
	}
}

/*
 * Shares static image lists between a grid adapter and a detail adapter from the image worker.
 * Both index the same arrayList. The first getSize call on the grid adapter copies arrayList into
 * originalList, and SetCatagories rebuilds arrayList from that copy, so filtering from the grid
 * also changes what the detail adapter sees.
 */
package com.fenririx.provider;

import com.fenririx.server.utils.ImageWorker;

import java.util.ArrayList;

public class Images {

	public static ArrayList<ImageLink> arrayList;

	public static ArrayList<ImageLink> TotalArraylist;

	public static ArrayList<ImageLink> originalList;

	public static final ImageWorker.ImageGridAdapter imageThumbWorkerUrlsAdapter = new ImageWorker.ImageGridAdapter() {

		@Override
		public String getImageTitle(int index) {
			return arrayList.get(index).Title;
		}

		@Override
		public String getImagelink(int index) {
			return arrayList.get(index).ThumbnailImageLink;
		}

		@Override
		public void SetCatagories(String CatagoriesType) {
			// Requires the grid's getSize to have run first, or originalList is null and addAll or
			// the loop throws; "all" is matched case-sensitively while category names are matched
			// ignoring case.
			arrayList.clear();
			if (CatagoriesType.equals("all")) {
				arrayList.addAll(originalList);
			} else {
				for (ImageLink image : originalList) {
					if (image.getCatagories().equalsIgnoreCase(CatagoriesType)) {
						arrayList.add(image);
					}
				}

			}

		}

		@Override
		public int getSize() {
			// Keep a copy of the full list so categories can be filtered later
			if (originalList == null) {
				originalList = new ArrayList<ImageLink>();
				originalList.addAll(arrayList);
			}

			return arrayList.size();
		}

	};

	public static final ImageWorker.ImageDetailAdapter imageDetailAdapter = new ImageWorker.ImageDetailAdapter() {

		@Override
		public String getImageTitle(int index) {
			return arrayList.get(index).Title;
		}

		@Override
		public String getImagelink(int index) {
			return arrayList.get(index).ImageLink;
		}

		@Override
		public int getSize() {
			return arrayList.size();
		}

		@Override
		public ArrayList<CustomDescriptor> getDesciptor(int Position) {
			return arrayList.get(Position).descriptors.arrayList;

		}
	};

}

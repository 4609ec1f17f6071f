/*
 * Describes one image entry: title, full-size and thumbnail links, icon, descriptor pairs and
 * category name; Images reads the public fields directly, the thumbnail link for grid cells and
 * the full link for the detail view.
 */
package com.fenririx.provider;

public class ImageLink {

	public String Title;
	public String ImageLink;
	public String ImageIcon;
	public String ThumbnailImageLink;
	public Descriptor descriptors;

	/**
	 * Must be non-null on every entry when filtering by a category other than "all", since Images
	 * calls equalsIgnoreCase on it.
	 */
	private String Catagories;

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getImageLink() {
		return ImageLink;
	}

	public void setImageLink(String imageLink) {
		ImageLink = imageLink;
	}

	public String getImageIcon() {
		return ImageIcon;
	}

	public void setImageIcon(String imageIcon) {
		ImageIcon = imageIcon;
	}

	public String getThumbnailImageLink() {
		return ThumbnailImageLink;
	}

	public void setThumbnailImageLink(String thumbnailImageLink) {
		ThumbnailImageLink = thumbnailImageLink;
	}

	public Descriptor getDescriptors() {
		return descriptors;
	}

	public void setDescriptors(Descriptor descriptors) {
		this.descriptors = descriptors;
	}

	public String getCatagories() {
		return Catagories;
	}

	public void setCatagories(String catagories) {
		Catagories = catagories;
	}

}

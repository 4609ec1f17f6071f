/*
 * A fragment that shows one image page, taking its url either from a list at a given index or from
 * a single url, and opens the gallery screen when that image is tapped. Loading goes through
 * Utility.makeImageRequest with the app-wide width for both sides and the availability flag as a
 * string. A caller should call setMerchandise before the view is created so that the image keeps
 * its own scale type.
 */
package com.syrofen.megopublish.view.Details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megopublish.R;
import com.syrofen.megopublish.util.Utility;
import com.syrofen.megopublish.view.GalleryViewAdvance;

import java.util.ArrayList;

public class BasicItem_VPager_Mevo  extends Fragment implements View.OnClickListener{

	private int height;
	private int width;
	private ArrayList<String> image_urls;
	private int position;
	public static final String VIEW_NAME_HEADER_IMAGE = "detail:header:image";
	boolean ismerchandise;
	int height_size;
	private String image_url;
	public boolean is_available=false;
	public BasicItem_VPager_Mevo() {
	}
	public  BasicItem_VPager_Mevo(int height,int width,int position,ArrayList<String> image_urls, String is_available) {
		this.height=height;
		this.width=width;
		this.image_urls=image_urls;
		this.position=position;
		// Only "1", in any letter case, marks the item available; "0" or any other text gives
		// false, and a null string throws NullPointerException.
		if(is_available.equalsIgnoreCase("1"))
		{
			this.is_available=true;
		}
		else
			this.is_available=false;
	}
	public  BasicItem_VPager_Mevo(int height,int width,String photo_id) {
		this.height=height;
		this.width=width;
		image_url=photo_id;
	}

	/**
	 * This only takes effect if it runs before onCreateView, because LoadImageTheme reads
	 * ismerchandise there.
	 */
	public void setMerchandise(int height){
		ismerchandise=true;
		this.height_size=height;
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View root  = inflater.inflate(R.layout.itemdetails_pager_mevo, container, false);

		ImageView content_image=(ImageView) root.findViewById(R.id.content_image);
		SpinKitView spin_kit=(SpinKitView) root.findViewById(R.id.spin_kit);
		ImageView publish_pholder=(ImageView) root.findViewById(R.id.publish_pholder);
		// The list wins over the single url, and position must be a valid index or get throws
		// IndexOutOfBoundsException.
		if (image_urls != null) {

			LoadImageTheme(content_image, publish_pholder, image_urls.get(position),getActivity().getApplicationContext());
		}else{
			// "NA" is passed when neither a list nor a single url was given.
			LoadImageTheme(content_image, publish_pholder, image_url != null ? image_url : "NA",getActivity().getApplicationContext());
		}

		content_image.setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						open_gallery();
					}
				}
		);
		return root;
	}
	public void open_clickimage() {
		// Only theme numbers 20 and 21 open the gallery; every other theme ignores the call.
		switch (MainApplication.getAppStyle().themeNumber) {
			case 20 :
				open_gallery();
				break;
			case 21 :
				open_gallery();

				break;
			default:
				break;
		}
	}
	private void open_gallery() {

		Intent intent=new Intent(getActivity(),GalleryViewAdvance.class);
		// a page built from a single image has no url list
		String[] list_image_big= image_urls != null ? image_urls.toArray(new String[image_urls.size()]) : new String[0];
		System.out.println("BasicItem_VPager.open_gallery\t\t"+list_image_big.length);

		// A page built from the list constructor never sets image_url, so this extra is null
		// there.
		intent.putExtra("list_big_image", image_url);
		intent.putExtra("list_big_images", list_image_big);
		startActivity(intent);
	}
	public void LoadImageTheme( ImageView content_image,ImageView publish_pholder,String photo_id,Context context) {
		if(ismerchandise){
			// Width and height both get MainApplication.width, so the request is square;
			// is_available arrives as "true" or "false".
			Utility.makeImageRequest(content_image,publish_pholder,photo_id,getActivity().getApplicationContext(), MainApplication.width,MainApplication.width,String.valueOf(is_available));


		}else{
			content_image.setScaleType(ImageView.ScaleType.FIT_XY);
			Utility.makeImageRequest(content_image,publish_pholder,photo_id, getActivity().getApplicationContext(), MainApplication.width,MainApplication.width,String.valueOf(is_available));
		}

	}
	@Override
	public void onClick(View view) {

	}
}

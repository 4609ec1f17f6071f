/*
 * Holds one tile's images, app name and package, links and html as public fields, filled either
 * directly or through the constructor below.
 */
package com.fenririx.app.tilesview;

import android.graphics.Bitmap;

public class TileViewBean {

	public Bitmap tileadlistimg;
	public Bitmap tileadgridimg;
	public String appName;
	public String packageName; 
	public String appUrl;
	public String appUrl1;
	public String appHtml;
	public String appHtml1;
	public boolean firstIndex;
	
	public TileViewBean() {
		
	}
	
	/**
	 * Leaves the list image, package name, appUrl1 and appHtml1 unset.
	 */
	public TileViewBean(Bitmap tileadgridimg,  String appname , String appurl,String apphtml,boolean firstInd) {
		this.tileadgridimg = tileadgridimg;
		this.appHtml = apphtml;
		this.appName = appname;
		this.appUrl = appurl;
		this.firstIndex = firstInd;
		
	}

}

package com.fenririx.app.tilesview;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * One tile: the app's name and package, its list and grid icon addresses and an optional HTML
 * page.
 */
public class DataItem {
	public String name;
	public String pkgid;
	public String licon;
	public String gicon;
	public String html;
	/** The address a tile opens; the tiles servers send none, so it stays null. */
	public String link;

	/**
	 * Keeps how often (in hours) the tiles are fetched again, as the tiles server sent it.
	 */
	public static void set_Refresh(Context context, int refreshTime) {
		SharedPreferences.Editor editor = context.getSharedPreferences("TilesBox", Context.MODE_PRIVATE).edit();
		editor.putInt("reftime", refreshTime);
		editor.commit();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPkgid() {
		return pkgid;
	}

	public void setPkgid(String pkgid) {
		this.pkgid = pkgid;
	}

	public String getLicon() {
		return licon;
	}

	public void setLicon(String licon) {
		this.licon = licon;
	}

	public String getGicon() {
		return gicon;
	}

	public void setGicon(String gicon) {
		this.gicon = gicon;
	}

	public String getHtml() {
		return html;
	}

	public String getLink() {
		return link;
	}

	public void setHtml(String html) {
		this.html = html;
	}
}

/*
 * Support-library fragment holding one caller-set string tag, kept in its own field apart from
 * Fragment's built-in tag.
 */
package com.fenririx.profileSetup;

import android.support.v4.app.Fragment;

public class CustomFragment extends Fragment {
	private String tag;

	public void setCustomTag(String tag) {
		this.tag = tag;
	}

	public String getCustomTag() {
		return tag;
	}
}

package com.fenririx.app.megoblogs;

import android.os.Bundle;

import com.example.mevoblogs.BlogFragmentHost;
import com.example.mevoblogs.MevoBlogMainActivity_Fragment;
import com.fenririx.app.blogupload.othersdraft.BlogUploadFragment;

import java.util.ArrayList;

/**
 * The blog upload screen. Its category picker offers the categories of the blog's category tabs,
 * whose ids the tabbed blog home keeps in tabIdsForDrafts.
 */
public class BlogActivityNew extends BlogFragmentHost {

	public static ArrayList<String> tabIdsForDrafts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		tabIdsForDrafts = MevoBlogMainActivity_Fragment.tabIdsForDrafts;
		show(getString(R.string.blog_upload_title), new BlogUploadFragment(), savedInstanceState);
	}
}

package com.fenririx.app.megoblogs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.example.mevoblogs.MevoBlogMainActivity_Fragment;
import com.fenririx.app.blogupload.othersdraft.BlogUploadFragment;
import com.syrofen.megoauth.AuthorisedPreference;

import java.util.ArrayList;

/**
 * The blog upload screen. Its category picker offers the categories of the blog's category tabs,
 * whose ids the tabbed blog home keeps in tabIdsForDrafts.
 */
public class BlogActivityNew extends AppCompatActivity {

	public static ArrayList<String> tabIdsForDrafts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.blog_fragment_host);
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setBackgroundColor(Color.parseColor(new AuthorisedPreference(this).getThemeColor()));
		toolbar.setTitle(R.string.blog_upload_title);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		tabIdsForDrafts = MevoBlogMainActivity_Fragment.tabIdsForDrafts;
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(R.id.blog_fragment_container, new BlogUploadFragment()).commit();
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}

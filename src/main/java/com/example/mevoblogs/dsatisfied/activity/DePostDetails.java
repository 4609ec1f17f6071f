/*
 * Shows one blog post's title, description and image, which arrive as a serialized Blogs extra.
 * onCreate reads the extras, then initHeader styles the toolbar and status bar with the stored
 * theme color, and initView fills the views.
 */
package com.example.mevoblogs.dsatisfied.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.mevoblogs.R;
import com.syrofen.megoauth.AuthorisedPreference;
import com.fenririx.app.bean.incoming.Blogs;
import com.squareup.picasso.Picasso;

import utility.Utility;

public class DePostDetails extends AppCompatActivity {
    private ActionBar actionBar;
    private TextView actionBarTitle;
    private AuthorisedPreference authorisedPreference;
    private Blogs blogs;
    private TextView post_titel, post_subtitel;
    private ImageView image;
    private String blogId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_de_post_details);
        // Created before initHeader, which reads the theme color from it.
        authorisedPreference = new AuthorisedPreference(this);
        // The launching intent must carry a Blogs under "blog_list_key", because initView reads
        // its fields without a null check.
        blogs = (Blogs) getIntent().getSerializableExtra("blog_list_key");
        blogId = getIntent().getStringExtra("blogId");
        initHeader();
        initView();

    }

    private void initView() {
        post_subtitel = (TextView) findViewById(R.id.post_subtitel);
        post_titel = (TextView) findViewById(R.id.post_titel);
        image = (ImageView) findViewById(R.id.image);
        post_subtitel.setText(blogs.blogDescription);
        post_titel.setText(blogs.blogTitle);
        // Picasso loads blogImage in the background and sets it on the ImageView once the image is
        // ready.
        Picasso.with(this).load(blogs.blogImage).into(image);
    }

    private void initHeader() {
        Toolbar toolbar = (Toolbar) this.findViewById(R.id.my_toolbar);
        this.setSupportActionBar(toolbar);
        actionBar = this.getSupportActionBar();
        actionBarTitle = (TextView) toolbar.findViewById(R.id.toolbar_title);
        // This title is replaced further down, so the toolbar ends up showing "Watch Post".
        actionBarTitle.setText("Categories");
        // The default title is hidden so that only the custom toolbar_title TextView shows, with a
        // back arrow as the up indicator.
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.back_grey);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBarTitle.setTextColor(getResources().getColor(R.color.header_text_color));
        actionBarTitle.setText("Watch Post");
        // Color.parseColor throws IllegalArgumentException when the stored theme color is not a
        // valid color string, so the preference must hold one.
        toolbar.setBackgroundColor(Color.parseColor(authorisedPreference.getThemeColor()));
        Utility.setstatusBarColor(Color.parseColor(authorisedPreference.getThemeColor()), DePostDetails.this);
    }
}

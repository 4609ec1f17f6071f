package com.example.mevoblogs;

import android.os.Bundle;

/**
 * Every tag of the blog, opened from the home page's "view all".
 */
public class Tags extends BlogFragmentHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(getString(R.string.blog_tags_title), new Tags_Fragment(), savedInstanceState);
    }
}

package com.example.mevoblogs;

import android.os.Bundle;

/**
 * The blog home page, opened by the deeplink "x:home".
 */
public class DeepLinkHome extends BlogFragmentHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        show(getString(R.string.blog_title), new MevoBlogHomePage(), savedInstanceState);
    }
}

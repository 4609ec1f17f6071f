package com.example.mevoblogs;

import android.os.Bundle;

/**
 * The authors of an author tab (extra "tabId"), opened by the deeplink "x:authorListing:id".
 */
public class MevoBlogAuthorActivity extends BlogFragmentHost {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MevoBlogAuthorFragment fragment = new MevoBlogAuthorFragment();
        Bundle arguments = new Bundle();
        arguments.putString("tab", getIntent().getStringExtra("tabId"));
        arguments.putBoolean("isfrommenu", true);
        fragment.setArguments(arguments);
        show(getString(R.string.blog_authors_title), fragment, savedInstanceState);
    }
}

/*
 * Base for the blog screens. A subclass calls show from onCreate with a title and a fragment. It
 * then gets the host layout, a toolbar tinted with the stored theme colour that serves as the
 * action bar with an up arrow, and the fragment placed in the container. The up arrow closes the
 * screen.
 */
package com.example.mevoblogs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.syrofen.megoauth.AuthorisedPreference;

/**
 * A blog screen that shows one blog fragment under a toolbar in the theme colour.
 */
public abstract class BlogFragmentHost extends AppCompatActivity {

    protected void show(String title, Fragment fragment, Bundle savedInstanceState) {
        setContentView(R.layout.blog_fragment_host);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Color.parseColor throws IllegalArgumentException on a colour string it cannot parse.
        toolbar.setBackgroundColor(Color.parseColor(new AuthorisedPreference(this).getThemeColor()));
        toolbar.setTitle(title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // After recreation the fragment manager restores the fragment that was already added.
        // Replacing it again would swap that restored fragment and its state for a new instance.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.blog_fragment_container, fragment).commit();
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

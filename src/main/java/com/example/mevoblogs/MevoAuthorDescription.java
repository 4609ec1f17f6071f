/*
 * Shows one author's page. onCreate binds the views and, if a profile was passed in the "profile"
 * extra, shows it at once. It then asks the blog service for the full profile and for the author's
 * blogs. Each answer arrives later through a DataFetcher callback and fills or overwrites the
 * views. profileId, read once from the intent, is the key that both requests share.
 */
package com.example.mevoblogs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.fenririx.app.bean.incoming.BlogResponse;
import com.fenririx.app.bean.incoming.ProfileDescriptionResponse;
import com.fenririx.app.bean.incoming.Profiles;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.blogutil.RoundedImageView;
import com.fenririx.app.imageutil.ImageUtility;
import com.fenririx.app.megoblogs.BlogServiceHandler;
import com.syrofen.megoauth.AuthorisedPreference;

/**
 * One author (extra "profileId"): the profile from the server, the author's own text and the
 * author's blogs.
 */
public class MevoAuthorDescription extends AppCompatActivity {

    private String profileId;
    private RoundedImageView image;
    private TextView name, profession, email, about, blogCount;
    private RecyclerView blogs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mevo_author_description);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(new AuthorisedPreference(this).getThemeColor()));
        toolbar.setTitle(R.string.blog_author_title);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must be read before fetchProfile and fetchBlogs run, since both send it to the server.
        profileId = getIntent().getStringExtra("profileId");
        image = (RoundedImageView) findViewById(R.id.profile_image);
        name = (TextView) findViewById(R.id.name);
        profession = (TextView) findViewById(R.id.profession);
        email = (TextView) findViewById(R.id.author_email);
        about = (TextView) findViewById(R.id.about);
        blogCount = (TextView) findViewById(R.id.noOfBlogs);
        blogs = (RecyclerView) findViewById(R.id.recyclerView);
        blogs.setLayoutManager(new LinearLayoutManager(this));
        blogs.setNestedScrollingEnabled(false);
        Profiles profile = (Profiles) getIntent().getSerializableExtra("profile");
        // A profile handed over by the caller fills the screen straight away. The server's copy
        // replaces it when it arrives.
        if (profile != null) {
            showProfile(profile);
        }
        fetchProfile();
        fetchBlogs();
    }

    private void fetchProfile() {
        BlogServiceHandler.getInstance(this).fetchProfileDescription(this, new DataFetcher() {
            @Override
            public void dataFetched(boolean isSuccess, Object data) {
                // The cast happens only after the null check. A failed call, or an answer without
                // a profile, leaves what is already shown untouched.
                if (isSuccess && data != null && ((ProfileDescriptionResponse) data).profile != null) {
                    ProfileDescriptionResponse response = (ProfileDescriptionResponse) data;
                    showProfile(response.profile);
                    // The about view is made visible only when the server sends text that
                    // BlogUtility.isValid accepts. Otherwise it keeps the visibility the layout
                    // gives it.
                    if (BlogUtility.isValid(response.about)) {
                        about.setText(response.about);
                        about.setVisibility(View.VISIBLE);
                    }
                }
            }
        }, profileId);
    }

    private void showProfile(Profiles profile) {
        // The last name is added after a space only when isValid accepts it. For example, "Ann"
        // with "Lee" shows "Ann Lee", and "Ann" with no usable last name shows "Ann".
        name.setText(profile.profile_name + (BlogUtility.isValid(profile.lastname) ? " " + profile.lastname : ""));
        profession.setText(profile.subtitle);
        email.setText(profile.email);
        blogCount.setText(getString(R.string.blog_count, profile.no_of_blogs));
        if (BlogUtility.isValid(profile.profile_icon)) {
            // The same pixel size is passed as both width and height, so the icon is requested
            // square at the profile_icon dimension.
            int size = getResources().getDimensionPixelSize(R.dimen.profile_icon);
            ImageUtility.getInstance().makeImageRequest(this, image, R.drawable.dummy_profile, profile.profile_icon, size, size);
        }
    }

    private void fetchBlogs() {
        // Requests blogs of type "profile" narrowed by this author's id, with "NA" for the filters
        // that do not apply. The other arguments are passed to fetchBlogs as they stand.
        BlogServiceHandler.getInstance(this).fetchBlogs(this, new DataFetcher() {
            @Override
            public void dataFetched(boolean isSuccess, Object data) {
                BlogResponse response = (BlogResponse) data;
                // Only a successful answer that carries a list sets the adapter. Otherwise the
                // list stays empty.
                if (isSuccess && response != null && response.blogses != null) {
                    blogs.setAdapter(new HomePageChildAdaptor(MevoAuthorDescription.this, response.blogses, false));
                }
            }
        }, "profile", "NA", "NA", profileId, false, "1", "NA");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

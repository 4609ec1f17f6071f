/*
 * Hosts a fragment that shows one blog's description. onCreate reads three intent extras (a
 * serialized Blogs object, a blog id and a fromSocial flag), styles the toolbar and status bar
 * with the stored theme color, and then builds the fragment's arguments. If the Blogs object is
 * present it is forwarded instead of the id; otherwise only the id is forwarded. The flag is
 * forwarded in both cases and defaults to false when the extra is absent.
 */
package com.example.mevoblogs;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.syrofen.megoauth.AuthorisedPreference;
import com.fenririx.app.bean.incoming.Blogs;
import com.fenririx.app.bean.incoming.GetBlogsDescpResponse;
import com.fenririx.app.blogutil.BlogUtility;

import utility.Utility;

public class MevoBlogDescriptionActivity extends AppCompatActivity {

    private Blogs blogs;
    private GetBlogsDescpResponse blogsDescpResponse;
    private FrameLayout blogDescriptionContainer;
    private ActionBar actionBar;
    private TextView actionBarTitle;
    private AuthorisedPreference authorisedPreference;
    private String blogId;
    private boolean fromSocial=false;
    private FloatingActionButton fab;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mevo_blog_description);
        authorisedPreference=new AuthorisedPreference(this);
        // getSerializableExtra returns null when the extra is missing, which sends
        // setBlogDescriptionContainer down the blogId branch.
        blogs=(Blogs)getIntent().getSerializableExtra("blog_list_key");
        blogId=getIntent().getStringExtra("blogId");
        fromSocial=getIntent().getBooleanExtra("fromSocial",false);
        BlogUtility.setCustomColorInStatusBar(this,"#FFFFFF");
        // The extras must be read first, because initHeader reads blogs.blogTitle and
        // setBlogDescriptionContainer reads all three fields.
        initHeader();
        initViews();
        setBlogDescriptionContainer();
    }

    private void initViews(){
        blogDescriptionContainer=(FrameLayout)findViewById(R.id.blogDescriptionContainer);

    }

    private void initHeader(){
        Toolbar mToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(mToolbar);
        actionBar=getSupportActionBar();
        actionBarTitle=(TextView)mToolbar.findViewById(R.id.toolbar_title);
        // blogs is null when the screen is opened by id, so the catch keeps the resulting
        // NullPointerException from stopping the rest of the header setup, and the title view
        // keeps its layout text.
        try {
            actionBarTitle.setText(blogs.blogTitle);
        }catch (Exception e){
            e.printStackTrace();
        }

        actionBarTitle.setTextColor(Color.parseColor("#ffffff"));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.back_mevo);
        actionBar.setDisplayHomeAsUpEnabled(true);
        // getThemeColor must return a string Color.parseColor accepts, such as "#RRGGBB"; any
        // other string throws IllegalArgumentException here and in the next two lines.
        mToolbar.setBackgroundColor(Color.parseColor(authorisedPreference.getThemeColor()));
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(authorisedPreference.getThemeColor())));
        Utility.setstatusBarColor(Color.parseColor(authorisedPreference.getThemeColor()), this);
    }

    public void setBlogDescriptionContainer(){
                Fragment fragment = new MevoBlogDescripitonFragment();
                Bundle bundle=new Bundle();
        // Exactly one of the two keys is put in the bundle, so the fragment can tell a full object
        // from a bare id by which key is present.
        if(blogs!=null) {
            System.out.println("MevoBlogDescriptionActivity.setBlogDescriptionContainehdfish--=-=-=r  1  " + blogs);
            bundle.putSerializable("blog_list_key", blogs);
        }else{
            System.out.println("MevoBlogDescriptionActivity.setBlogDescriptionContainehdfish--=-=-=r  2  " + blogId);
            bundle.putString("blogId", blogId);
        }
        bundle.putBoolean("fromSocial",fromSocial);
                fragment.setArguments(bundle);
                System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa 1  ");
                FragmentManager fragmentManager = getSupportFragmentManager();
                if (fragmentManager != null) {
                    System.out.println("aaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaaa 2  ");

                }
                // replace drops any fragment already in the container, and commit only schedules
                // the transaction, which runs later on the main thread.
                fragmentManager.beginTransaction().replace(R.id.blogDescriptionContainer, fragment).commit();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow acts like the back button, and the item is still passed to super,
        // whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

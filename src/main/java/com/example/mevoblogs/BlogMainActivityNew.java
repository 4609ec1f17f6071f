/*
 * Builds the blog main screen: MevoBlogMainActivity_Fragment fills the main area and
 * MainActivityMenuFragment fills menu_container, beside a drawer that opens from the right edge.
 * onCreate commits the content fragment, wires the toolbar, status bar and drawer, then commits
 * the menu fragment. The iconn image toggles the drawer, and while the drawer slides, the main
 * content is pushed left by the same amount. The toolbar's up arrow finishes the activity.
 */
package com.example.mevoblogs;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.syrofen.megoauth.AuthorisedPreference;

public class BlogMainActivityNew extends AppCompatActivity {

    private DrawerLayout drawer;
    ImageView iconn;
    Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blog_main_new);

        setcontentFragment();

        setDrawer();

        setNavigationfragment();
    }

    /**
     * Places the blog content fragment into fragmentplaceholder, replacing any fragment already
     * there.
     */
    private void setcontentFragment() {
        Fragment blogfragmant=new MevoBlogMainActivity_Fragment();
        FragmentTransaction transaction=  getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragmentplaceholder,blogfragmant).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }

    private void setNavigationfragment() {

        Fragment navigationfrag=new MainActivityMenuFragment();
        FragmentTransaction transaction=  getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.menu_container,navigationfrag).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }
    /**
     * Looks up the drawer and toolbar, applies the AuthorisedPreference theme color to the toolbar
     * and, on API 21 and later, the status bar, then installs the toggle and slide listeners.
     * drawer is assigned here, before any of those callbacks can run.
     */
    private void setDrawer() {
        drawer = (DrawerLayout)findViewById(R.id.drawer_layout);
        toolbar = (Toolbar)findViewById(R.id.toolbar);

        toolbar.setBackgroundColor(Color.parseColor(new AuthorisedPreference(this).getThemeColor()));
        toolbar.setTitle("Blog");
        toolbar.setTitleTextColor(Color.parseColor("#000000"));
        setSupportActionBar(toolbar);
        getSupportActionBar();
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.parseColor(new AuthorisedPreference(this).getThemeColor()));
        }

        iconn=(ImageView)findViewById(R.id.iconn);
        iconn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The drawer sits on the right edge, so the check and both moves use
                // Gravity.RIGHT; a tap opens a closed drawer and closes an open one.
                if (drawer.isDrawerOpen(Gravity.RIGHT)) {
                    drawer.closeDrawer(Gravity.RIGHT);
                } else {
                    drawer.openDrawer(Gravity.RIGHT);
                }
            }
        });

        // Only onDrawerSlide does work; the other three callbacks are required by the interface
        // and left empty.
        drawer.addDrawerListener(new DrawerLayout.DrawerListener() {
            // slideOffset runs from 0 when closed to 1 when open, so a 300-pixel drawer at offset
            // 0.5 moves the content to x = -150, keeping its right edge against the drawer.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Slide the content out when the drawer is opened and back again when closed
                findViewById(R.id.main_content_excluding_navigation).setX(drawerView.getWidth() * -1 * slideOffset);
            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow finishes the activity; every item, home included, is still passed on to
        // the superclass.
        int id=item.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
                break;
            default: break;
        }
        return super.onOptionsItemSelected(item);
    }
    private void closeDraware() {
        drawer.closeDrawer(Gravity.START);
    }
}

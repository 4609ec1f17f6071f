/*
 * Hosts a ForumDetail fragment for one user's profile, handing on the intent extras as fragment
 * arguments plus a "fromAddition" marker, and asking the fragment to load data once the window is
 * attached. The name TextView is kept in a static field so other code can reach it, and it is
 * cleared on destroy.
 */
package com.telvevel.mevo.community;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;

public class ProfileActivity extends AppCompatActivity implements ActionBarClicks {

    ImageView back;
    ForumDetail detail;
    ShadowActionBar actionBar;
    String email, followerEmail;
    public static TextView name;
    String title, from, image;
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == back.getId()) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_profile_activity);
        actionBar = new ShadowActionBar(this, ProfileActivity.this, "Profile", false, false, false, false);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Clears the static only when it still points at this instance's own view, so destroying
        // an older profile screen does not wipe a newer one's reference.
        if (name == findViewById(R.id.tv_name))
            name = null;
        super.onDestroy();
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    /**
     * Requires non-null intent extras; each string is copied into the fragment's argument bundle
     * under the same key.
     */
    private void initView() {
        back = (ImageView) findViewById(R.id.iv_back);
        name=(TextView)findViewById(R.id.tv_name);
        email = getIntent().getExtras().getString("email");
        followerEmail = getIntent().getExtras().getString("FollowerEmail");
        title = getIntent().getExtras().getString("title");
        image = getIntent().getExtras().getString("image");
        from = getIntent().getExtras().getString("from");

        name.setText(title);
        back.setOnClickListener(mClick);

        detail = new ForumDetail();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("title", title);
        bundle.putString("email", email);
        bundle.putString("image", image);
        bundle.putString("FollowerEmail", followerEmail);
        bundle.putString("fromAddition", "ProfileActivity");
        detail.setArguments(bundle);

        setFragment(detail);

    }

    /**
     * replace() puts the fragment into ln_container in place of any fragment already there; the
     * commit is applied asynchronously.
     */
    protected void setFragment(Fragment fragment) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.ln_container, fragment);
        fragmentTransaction.commit();
    }

    /**
     * Runs after initView has created detail; any exception from loadData is printed and otherwise
     * ignored so the screen still opens.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (detail != null)
            try {
                detail.loadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}

/*
 * Shows a single community forum as a screen, with a sliding tab strip over a ViewPager that holds
 * one ForumDetail fragment, a header background image and the user's profile picture. If a cached
 * forum string exists, the pager is built at once; if not, the forum list is requested from the
 * server and the pager is built when the "ForumList" response arrives. The static fields pager,
 * forumDetailEntity and categoryList can be read and written from outside the activity. When
 * forumDetailEntity is non-null on resume, it is handed to the current page, and onDestroy and
 * onLowMemory clear all three. A tap on the new-comment area opens the recipe editor or the post
 * editor, depending on the current type.
 */
package com.telvevel.mevo.community;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.R;
import com.telvevel.mevo.editProfile.EditProfileMainNew;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.CommunityForumEntity;
import com.telvevel.mevo.model.CommunityForumEntityNew;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.AddRecipe_New;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appcustomui.SlidingTabLayout;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.lang.reflect.Method;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunityMainNew extends AppCompatActivity implements ActionBarClicks, IResponseUpdater {
    SlidingTabLayout tabLayout;
    /**
     * Static and public, so other classes can reach the current pager; clearStaticValue nulls it,
     * and the click handler falls back to page 0 when it is null.
     */
    public static ViewPager pager;
    ViewPager bannerPager;
    MyPagerAdapter pageAdapter;
    public static boolean shouldRefreshView = true;
    ImageView back, profile, addComment;
    ImageView bgImage, profilePic;
    Animation fadeIn, fadeOut;
    LoginAuthenticator authenticator;
    /**
     * Static list of tab title and forum id pairs. initView replaces it with a fresh empty list on
     * each creation, and getPageTitle returns "" when it is null or too short.
     */
    public static ArrayList<CommunityCategory> categoryList;
    CacheSharedData cacheData;
    VolleyClient client;
    /**
     * postPagerOnChange reads the type and image url of the selected position from this list, and
     * CustomAdapter makes one banner page per entry.
     */
    ArrayList<CommunityForumEntity> allForumList = new ArrayList<>();
    /**
     * A post waiting to be shown. onResume adds it to the current page and then resets it to null,
     * so a later resume does not add it again.
     */
    public static CommunityForumEntityNew forumDetailEntity;
    long forumid;
    /**
     * Overwritten from the intent extras in initView, initFragments, initForumData and onSharing,
     * and from allForumList in postPagerOnChange. The new-post click uses it to choose between the
     * recipe editor and the post editor.
     */
    String type = "";
    ShadowActionBar actionBar;
    LinearLayout new_commentlayout;
    PagerAdapter bannerAdapter;
    ImageLoader imgLoader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_main_new);
        String title = getResources().getString(R.string.community);
        // getExtras() throws when the intent has no extras, which lands in the catch and its
        // default title; a present bundle without "title" returns null instead, which the check
        // below handles.
        try {
            title = getIntent().getExtras().getString("title");
            MyLogger.println("Title value is = " + title);
        } catch (Exception e) {
            title = getResources().getString(R.string.community);
            MyLogger.println("Title value is 11= " + title);
        }

        if (title == null)
            title = getResources().getString(R.string.community);
        // The action bar has to exist before initView, because initView loads the profile picture
        // into actionBar.actionBarpremium.
        actionBar = new ShadowActionBar(this, this, title, false, false, false, false);
        initView();
    }

    private void initView() {
        authenticator = new LoginAuthenticator(CommunityMainNew.this);
        try {
            type = getIntent().getStringExtra("type");
        } catch (Exception e) {
        }

        // Each new instance starts from an empty static list and does not keep entries left by an
        // earlier instance.
        categoryList = new ArrayList<CommunityCategory>();
        if (categoryList != null) {
            categoryList.clear();
        }
        fadeIn = AnimationUtils.loadAnimation(this, R.anim.abc_fade_in);
        fadeOut = AnimationUtils.loadAnimation(this, R.anim.abc_fade_out);
        cacheData = new CacheSharedData(CommunityMainNew.this);
        client = new VolleyClient(this, this);
        imgLoader = new ImageLoader(this);

        back = (ImageView) findViewById(R.id.iv_cancel);
        profile = (ImageView) findViewById(R.id.iv_profile);
        addComment = (ImageView) findViewById(R.id.iv_addComment);
        profilePic = (ImageView) findViewById(R.id.profile_pic);
        addComment.setVisibility(View.GONE);
        new_commentlayout = (LinearLayout) findViewById(R.id.new_commentlayout);
        bgImage = (ImageView) findViewById(R.id.iv_bgWallpaper);

        String picPath = UserDetailEntity.getInstance(CommunityMainNew.this).getPic_path();
        // "NA" means the user has no picture; otherwise the picture is loaded into the action bar,
        // and the options menu is rebuilt 2000 ms later.
        if (!picPath.equalsIgnoreCase("NA")) {
            actionBar.actionBarpremium.setTag(picPath);
            imgLoader.DisplayImage(picPath, CommunityMainNew.this, actionBar.actionBarpremium, "Large");
            Handler h = new Handler();
            h.postDelayed(new Runnable() {
                @Override
                public void run() {
                    invalidateOptionsMenu();
                }
            }, 2000);
        }

        tabLayout = (SlidingTabLayout) findViewById(R.id.tabs);
        tabLayout.setDistributeEvenly(false);
        tabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.colorPrimary);
            }
        });
        String forumData = cacheData.getCommunityForum();

        MyLogger.println("<<<< searching community 0000 : "+forumData);

        // A null or "NA" cache string means no cached forum data, so the list is fetched instead;
        // the "ForumList" tag routes the reply to onServerResponseSuccess.
        if (forumData != null && !forumData.equalsIgnoreCase("NA")) {
            initForumData(forumData);
        } else {
            String forumListParam = getForumListParam(UserDetailEntity.getInstance(CommunityMainNew.this).getEmail());
            client.makeRequest("http://api.example/api/v3.0/getAllForum", forumListParam, "ForumList", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_LOADING);
        }
        back.setOnClickListener(mClick);
        profile.setOnClickListener(mClick);
        addComment.setOnClickListener(mClick);
        new_commentlayout.setOnClickListener(mClick);
        // Loads the profile thumbnail once the views are bound.
        refreshDashboardImage();
    }

    /**
     * Loads the user's picture as a "THUMB" into profilePic, with dummy_icon as the placeholder,
     * and skips it when the path is "na" in any case; any exception is only logged.
     */
    public void refreshDashboardImage() {
        try {
            if (profilePic != null) {
                if (!UserDetailEntity.getInstance(CommunityMainNew.this).getPic_path().equalsIgnoreCase("na")) {

                    profilePic.setTag(UserDetailEntity.getInstance(CommunityMainNew.this).getPic_path());

                    MyLogger.println("<<<< pic link is : "+UserDetailEntity.getInstance(CommunityMainNew.this).getPic_path());

                    imgLoader.DisplayImage(UserDetailEntity.getInstance(CommunityMainNew.this).getPic_path(), CommunityMainNew.this, profilePic, "THUMB", R.drawable.dummy_icon);
                }
            }
        } catch (Exception e) {
            MyLogger.println( "Exception at dashboarddemo == " + e.getMessage());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.community_menu, menu);
        return true;
    }

    @Override
    protected boolean onPrepareOptionsPanel(View view, Menu menu) {

        if (menu != null) {
            // Overflow menus normally hide item icons. When the menu is a MenuBuilder, its
            // non-public setOptionalIconsVisible(true) is called by reflection to show them; a
            // failure is logged and the panel is still prepared.
            if (menu.getClass().getSimpleName().equals("MenuBuilder")) {
                try {
                    Method m = menu.getClass().getDeclaredMethod("setOptionalIconsVisible", Boolean.TYPE);
                    m.setAccessible(true);
                    m.invoke(menu, true);
                } catch (Exception e) {
                    Log.e(getClass().getSimpleName(), "onMenuOpened...unable to set icons for overflow menu", e);
                }
            }
        }
        return super.onPrepareOptionsPanel(view, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.profile_mode:
                // An unregistered user's tap is consumed (true is returned) without opening the
                // profile editor.
                if (!authenticator.isUserRegisterd()) {
                    return true;
                }
                Intent activity = new Intent(CommunityMainNew.this, EditProfileMainNew.class);
                activity.putExtra("from", "Social");
                startActivity(activity);
                return true;

            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @SuppressWarnings("deprecation")
    @Override
    protected void onResume() {
        super.onResume();

        Utils.hideKeyboardActivityStarts(this);

        // Inserts a post that is waiting in the static field into the page shown now, chosen by
        // currentSelected.
        if (forumDetailEntity != null) {
            pageAdapter.getItem(currentSelected).addCommunityPost(forumDetailEntity);

            MyLogger.println("<<<< making new recipe 2222 : "+forumDetailEntity.getUserName()+ " getName : "+forumDetailEntity.getHeading());

            forumDetailEntity = null;
        }

        MyLogger.println("<<<< making new recipe 3333 : "+pageAdapter);

        // After 50 ms the current page reloads its data; a failure in loadData is only printed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                if (pageAdapter != null) {
                    ForumDetail page = pageAdapter.getItem(currentSelected);
                    try {
                        page.loadData();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }, 50);
    }

    /**
     * Index of the selected page in the main pager. onPageSelected updates it, and onResume and
     * onActivityResult use it to find the fragment to update.
     */
    int currentSelected = 0;

    /**
     * Builds the pager with its single-fragment adapter, links it to the tab strip, installs the
     * touch and page-change listeners, then applies any page asked for by a share intent; any
     * exception is logged.
     */
    private void initForumData(String response) {
        Gson gson = new Gson();

        try {
            forumid = getIntent().getExtras().getLong("forumid");
            type = getIntent().getExtras().getString("type");
            pageAdapter = new MyPagerAdapter(getSupportFragmentManager());
            pager = (ViewPager) findViewById(R.id.pager);
            // ViewPager treats offscreen limits below 1 as 1, so neighbouring pages are still
            // kept.
            pager.setOffscreenPageLimit(0);
            pager.setAdapter(pageAdapter);
            pager.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Marks the next page change as user-driven; returning false lets the
                    // ViewPager still handle the touch.
                    shouldSyncSwipe = true;
                    return false;
                }
            });
            pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageSelected(final int position) {
                    MyLogger.println("<<<< page selected 0000");
                    currentSelected = position;
                    // The main pager's position is recorded both as the selection and as
                    // lowerPagerPosition, which is compared with the banner's upperPagerPosition.
                    lowerPagerPosition = position;
                    postPagerOnChange(currentSelected);
                }

                @Override
                public void onPageScrolled(int position, float positionOffset,
                                           int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            tabLayout.setViewPager(pager);

            if (bannerAdapter != null) {
                bannerAdapter.notifyDataSetChanged();
            }

            // Runs after the adapter is set, so setCurrentItem in onSharing has pages to move
            // between.
            onSharing();
        } catch (Exception e) {
            MyLogger.println("exception here in forum list = " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Drops the static references shared with ForumDetail and other screens, so they do not hold
     * this screen's views and data after it is gone; System.gc only requests a collection.
     */
    private void clearStaticValue() {
        pager = null;
        forumDetailEntity = null;
        ForumDetail.from = null;
        ForumDetail.forumDetailEntity = null;
        if (categoryList != null) {
            categoryList.clear();
            categoryList = null;
        }
        System.gc();
    }

    /**
     * Applies a page selection: it takes the type and header image from allForumList at the
     * position, moves the banner along if the user swiped, selects and reloads the page in the
     * main pager and refreshes the adapter. Exceptions inside the try are only logged.
     */
    private void postPagerOnChange(int position) {
        type = allForumList.get(position).getType();
        try {
            String imageurl = allForumList.get(position).getImageUrl();

            MyLogger.println("<<<< page selected 2222 : "+imageurl);

            bgImage.setTag(imageurl);

            imgLoader.DisplayImage(imageurl, CommunityMainNew.this, bgImage, "COMMUNITY", R.drawable.exercise_header);

            // The flag is cleared before the banner is moved, so the banner's onPageSelected sees
            // false and does not call back into this method, which would loop.
            if (shouldSyncSwipe) {
                if (bannerPager != null) {
                    shouldSyncSwipe = false;
                    bannerPager.setCurrentItem(position, true);
                }
            }
            pager.setCurrentItem(position);
            tabLayout.setSelected(true);
            ForumDetail page = pageAdapter.getItem(position);
            try {
                page.loadData();
            } catch (Exception e) {
                e.printStackTrace();
            }
            pageAdapter.notifyDataSetChanged();

            if (pager.getCurrentItem() == 0 || pager.getCurrentItem() == 1
                    || pager.getCurrentItem() == 2 || pager.getCurrentItem() == 3) {

            } else {
            }

            // With no banner pager there is nothing to keep in step, so the method returns.
            if (pager != null && bannerPager != null) {
            } else {
                return;
            }
            if (upperPagerPosition == lowerPagerPosition) {

            } else {
                shouldSyncSwipe = false;
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                            }
                        });
                    }
                }, 50);
            }
        } catch (Exception e) {
            MyLogger.println("Exception here at === " + e.getMessage());
        }
    }

    /**
     * upperPagerPosition is the banner pager's selected page, and lowerPagerPosition is the main
     * pager's.
     */
    int upperPagerPosition = 0;
    int lowerPagerPosition = 0;

    @Override
    public void onServerResponseSuccess(String tag, String message) {
        MyLogger.println("Response from server is 1234 == " + message);
        // Only the "ForumList" request is handled here.
        if (tag.equalsIgnoreCase("ForumList")) {
            initForumData(message);
        }
    }

    /**
     * @param email
     * @return Create param of forum list
     */
    private String getForumListParam(String email) {
        // Builds a one-key JSON body such as {"email": value} for the forum-list request. With a
        // null email, org.json's put removes the key and gives "{}", and a JSONException leaves
        // the result "".
        String param = "";
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            param = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public void onServerResponseError(String tag, String errorMessage) {
    }

    /**
     * Dispatches taps by view id. Back finishes the screen, the profile icon opens the profile
     * editor for registered users, and the new-comment area opens an editor for the current forum.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == back.getId()) {
                finish();

            } else if (id == profile.getId()) {
                if (!authenticator.isUserRegisterd()) {
                    return;
                }
                Intent activity = new Intent(CommunityMainNew.this, EditProfileMainNew.class);
                activity.putExtra("from", "Social");
                startActivity(activity);
            } else if (id == new_commentlayout.getId()) {
                if (!authenticator.isUserRegisterd()) {
                    return;
                }
                int positionclick = pager != null ? pager.getCurrentItem() : 0;
                {
                    if (allForumList != null) {
                        // A "recipe" type opens the recipe editor with only the forum id; every
                        // other type opens PostForum for a result with request code 200.
                        if (type.equalsIgnoreCase("recipe")) {

                            MyLogger.println("<<<< making new recipe 0110 : "+forumid);

                            MegoUserEventLogger.initializeEvent(CommunityMainNew.this, "Community Insert Recipe");
                            Intent intent = new Intent(CommunityMainNew.this, AddRecipe_New.class);
                            intent.putExtra("forumId", forumid);
                            startActivity(intent);

                        } else {
                            MegoUserEventLogger.initializeEvent(CommunityMainNew.this, "Community Write Post");
                            Intent intent = new Intent(CommunityMainNew.this, PostForum.class);

                            // "story" is passed on as is; any other type that is not a recipe
                            // becomes "both".
                            if (type.equalsIgnoreCase("story"))
                                intent.putExtra("from", "story");
                            else
                                intent.putExtra("from", "both");

                            intent.putExtra("forumId", forumid);
                            intent.putExtra("from_addpost", "NA");
                            intent.putExtra("type", type);
                            startActivityForResult(intent, 200);
                        }
                    }
                }
            }
        }
    };

    /**
     * Pairs a tab title with a forum id; getPageTitle reads tabtitles.
     */
    class CommunityCategory {
        String tabtitles;
        long forumIds;
    }

    /**
     * Holds exactly one ForumDetail, and getCount always returns 1. Its arguments carry
     * from="forum", an empty title, and the forum id and type from the intent extras, which are
     * also copied into the activity's fields.
     */
    public class MyPagerAdapter extends FragmentPagerAdapterExt {
        private ArrayList<ForumDetail> fragments;

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
            fragments = new ArrayList<ForumDetail>();
            initFragments();
            MyLogger.println("Initialize fragment communityF");
        }

        private void initFragments() {
            forumid = getIntent().getExtras().getLong("forumid");
            type = getIntent().getExtras().getString("type");

            MyLogger.println("<<<< forum details fetching 0000 : "+forumid+" type : "+type);

            ForumDetail panel = new ForumDetail();
            Bundle argsNew = new Bundle();
            argsNew.putString("from", "forum");
            argsNew.putLong("forumid", forumid);
            argsNew.putString("type", type);
            argsNew.putString("title", "");
            panel.setArguments(argsNew);
            fragments.add(panel);

        }

        @Override
        public ForumDetail getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may return a fragment instance other than the one made in
            // initFragments, so that instance is stored, and getItem, onResume and
            // onActivityResult then reach the fragment actually attached.
            ForumDetail fragment = (ForumDetail) super.instantiateItem(container, position);
            fragments.set(position, fragment);
            return fragment;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // categoryList is static and is nulled by clearStaticValue. With no entry at position
            // the title is empty.
            if (categoryList == null || position >= categoryList.size()) {
                return "";
            }
            return categoryList.get(position).tabtitles;
        }

        /**
         * Passes the question to the fragment at that position.
         */
        boolean canScrollVertically(int pos, int direction) {
            return getItem(pos).canScrollVertically(direction);
        }

        @Override
        public int getCount() {
            return 1;
        }
    }

    /**
     * Banner pages, one per allForumList entry. Each inflates banner_layout_format and loads that
     * entry's image with exercise_header as the placeholder; the page object is the view itself,
     * so isViewFromObject compares them by identity.
     */
    public class CustomAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = getLayoutInflater().inflate(R.layout.banner_layout_format, container, false);

            ImageView imgView = (ImageView) itemView.findViewById(R.id.imageView);

            imgView.setTag(allForumList.get(position).getImageUrl());
            imgLoader.DisplayImage(allForumList.get(position).getImageUrl(), CommunityMainNew.this, imgView, "COMMUNITY", R.drawable.exercise_header);

            container.addView(itemView);

            return itemView;

        }

        @Override
        public int getCount() {
            return allForumList.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            return v == o;
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MyLogger.println("forum detail onactivity == communitymain=" + requestCode + "==" + resultCode);
        // Only request code 10 with RESULT_OK is handled; the returned data goes to the current
        // fragment's updateComments.
        if (requestCode == 10 && resultCode == RESULT_OK) {

            MyLogger.println("<<<< commentTotal : inclass");

            pageAdapter.fragments.get(currentSelected).updateComments(data);
        }
    }

    /**
     * Set when either pager is touched, to mark the next page change as user-driven. It is cleared
     * before one pager moves the other, so a change made in code is not echoed back.
     */
    boolean shouldSyncSwipe = false;

    /**
     * Sets up the banner pager and its adapter; a user swipe on the banner goes through
     * postPagerOnChange, which moves the main pager to the same position.
     */
    private void initCommunityBanner() {

        bannerPager = (ViewPager) findViewById(R.id.viewPager);
        bannerPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                shouldSyncSwipe = true;
                return false;
            }
        });
        bannerAdapter = new CustomAdapter();
        bannerPager.setAdapter(bannerAdapter);

        bannerPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                upperPagerPosition = position;
                if (shouldSyncSwipe) {
                    shouldSyncSwipe = false;
                    postPagerOnChange(position);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The statics are cleared once this activity is destroyed, so they do not keep its data
        // alive.
        clearStaticValue();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        clearStaticValue();
        System.gc();
        MyLogger.println("On Low Memory Community ");
    }


    /**
     * When the "from" extra is "Sharing", the pager jumps by type: "tips" goes to 3, "Recipe" to
     * 1, and "others" or "steps" to 5. A missing "from" extra throws on the null and ends in the
     * catch, which only logs.
     */
    private void onSharing() {
        try {
            String from = getIntent().getStringExtra("from");
            if (from.equalsIgnoreCase("Sharing")) {
                type = getIntent().getStringExtra("type");
                if (type.equalsIgnoreCase("tips")) {
                    pager.setCurrentItem(3);
                } else if (type.equalsIgnoreCase("Recipe")) {
                    pager.setCurrentItem(1);
                }
                if (type.equalsIgnoreCase("others") || type.equalsIgnoreCase("steps")) {
                    pager.setCurrentItem(5);
                }

                MyLogger.println( "On sharing value are == " + from + "=== " + type);
            }

        } catch (Exception e) {
            MyLogger.println("Exception on sharing === " + e.getMessage());
        }
    }
}

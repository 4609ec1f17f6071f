/*
 * Builds a tabbed screen. It requests the tab list from the blog service, then adds a Home tab in
 * front, keeps only Home and category tabs, and creates one page fragment per kept tab inside a
 * ViewPager. The TabLayout and ViewPager are found in onViewCreated but filled only in the tab
 * callback, so that callback needs the view to exist already. Tab clicks move the pager and pager
 * swipes move the tab indicator. The category tab ids are also stored in a static public list.
 */
package com.example.mevoblogs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrofen.megoauth.AuthorisedPreference;
import com.fenririx.app.bean.incoming.TabResponse;
import com.fenririx.app.bean.incoming.Tabs;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.megoblogs.BlogServiceHandler;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Fragment that holds the upper tab layout and fetches the tabs from the tab API. It also
 * holds all fragments which are opened according to the tab like home, authors, category etc.
 */
public class MevoBlogMainActivity_Fragment extends Fragment {
    private Menu menu;
    private FrameLayout contentMain;

    /**
     * Page fragments in tab order. Index i must match tab i in tabLayout, tabResponse.tabses and
     * tabsesToShow.
     */
    List<Fragment> fragments;
    ArrayList<String> arrrayTabType;
    private ViewPager content_image;

    private ArrayList<ImageView> pager_status = new ArrayList<>();

    /**
     * isSwipe and prevPagerStatus are read and written only by the pager scroll-state listener set
     * up in initPaging.
     */
    private boolean isSwipe = true;
    private int current_content = 0;
    private ActionBar actionBar;
    private TabLayout tabLayout;
    private MevoBlogManager mevoBlogManager;
    private TabResponse tabResponse;
    private TextView actionBarTitle;
    private AuthorisedPreference authorisedPreference;


    private int prevPagerStatus = 0;
    ArrayList<String> title_array = new ArrayList<>();
    ArrayList<ArrayList> sub_blogtittle_array = new ArrayList<>();
    private ArrayList<Tabs> tabsArrayList;
    /**
     * Static and public, so every instance shares it. It is replaced with a new list on each
     * successful tab fetch.
     */
    public static ArrayList<String> tabIdsForDrafts;
    /**
     * Tabs kept after filtering, in the same order as the tabs added to tabLayout.
     */
    private ArrayList<Tabs> tabsesToShow = new ArrayList<>();

    private View view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mainblogactivity, container, false);
        authorisedPreference = new AuthorisedPreference(getActivity());
        BlogUtility.setCustomColorInStatusBar(getActivity(), "#FFFFFF");
        mevoBlogManager = new MevoBlogManager(getActivity());
        // The callback uses tabLayout and content_image, which are assigned in onViewCreated, so
        // its result must arrive after that method has run.
        fetchTabs();
        System.out.println("MevoBlogMainActivity.onCreate" + "    " + tabsesToShow.size());
        initHeader();
        initViews();
        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        contentMain = (FrameLayout) view.findViewById(R.id.content_main);
        content_image = (ViewPager) view.findViewById(R.id.content_image);
        tabLayout = (TabLayout) view.findViewById(R.id.tab_layout);
        // Color.parseColor throws IllegalArgumentException if the saved theme color is not a valid
        // color string.
        tabLayout.setBackgroundColor(Color.parseColor(authorisedPreference.getThemeColor()));
        this.view = view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button finishes the activity and then also calls onBackPressed on it. Other
        // items fall through to the superclass.
        if (item.getItemId() == android.R.id.home) {
            getActivity().finish();
        }
        System.out.println("MevoBlogMainActivity.onOptionsItemSelected" + " " + item.getItemId());
        if (item.getItemId() == android.R.id.home) {
            getActivity().onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }




    private void initViews() {
    }

    private void fetchTabs() {
        BlogServiceHandler.getInstance(getActivity()).fetchTabs(getActivity(), new DataFetcher() {
            @Override
            public void dataFetched(boolean isSuccess, Object data) {
                if (isSuccess) {
                    tabResponse = (TabResponse) data;
                    // A failed fetch or an empty tab list leaves the tab bar and the pager empty.
                    if (tabResponse.tabses != null && !tabResponse.tabses.isEmpty()) {
                        // tabsArrayList refers to the same list object, so the Home insertion and
                        // the later clear and addAll change it too.
                        tabsArrayList = tabResponse.tabses;
                        // Runs before Home is inserted, so only the server's own category tabs go
                        // into tabIdsForDrafts.
                        setDraftTabIdForCategory();
                        ArrayList tabsFinal = new ArrayList();
                        // introduce 'Home' Tab
                        Tabs tabX = new Tabs();
                        tabX.tabType = "home";
                        tabX.tabTitle = "Home";
                        tabX.tabId = "NA";
                        tabResponse.tabses.add(0, tabX);
                        for (int i = 0; i < tabResponse.tabses.size(); i++) {
                            Tabs tabs = tabResponse.tabses.get(i);

                            // Only category and home types survive, matched without regard to
                            // case. For example, server tabs [category A, author B, category C]
                            // become [Home, A, C], which gives three tabs and titles in that
                            // order.
                            if(tabs.tabType.equalsIgnoreCase("category")||tabs.tabType.equalsIgnoreCase("Home")){

                                tabLayout.addTab(tabLayout.newTab().setText(tabs.tabTitle));
                                title_array.add(tabs.tabTitle);
                                tabsesToShow.add(tabResponse.tabses.get(i));
                                tabsFinal.add(tabResponse.tabses.get(i));
                            }

                            System.out.println("tabsesToShow tabTitle ===  "+tabsesToShow);
                            System.out.println("tabNameeee tabTitle ===  "+tabs.tabTitle);
                        }
                        // Replacing the contents with the kept tabs lines tabResponse.tabses up,
                        // index by index, with tabsesToShow and the tab bar. initPaging depends on
                        // that alignment.
                        tabResponse.tabses.clear();
                        tabResponse.tabses.addAll(tabsFinal);
                        initPaging();
                        System.out.println("MevoBlogMainActivity.dataFetched 1 check" + tabLayout.getTabCount());


                    }

                }
            }
        }, false);


    }

    /**
     * Collects the ids of tabs whose type is category. An exception is printed and swallowed,
     * leaving only the ids gathered before it.
     */
    private void setDraftTabIdForCategory() {
        try {
            ArrayList<Tabs> tabList = tabsArrayList;
            tabIdsForDrafts = new ArrayList<>();

            for (int i = 0; i < tabList.size(); i++) {
                Tabs tabs = tabList.get(i);
                if (tabs.tabType.equalsIgnoreCase("Category")) {
                    tabIdsForDrafts.add(tabs.tabId);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the content area with a home page. The back stack is cleared first and the change
     * is not added to it.
     */
    private void setView() {

        addFragment(new MevoBlogHomePage(), false);
    }

    private void initPaging() {


        fragments = new Vector<>();
        System.out.println("MevoBlogMainActivity.initPaging check value pre " + tabsesToShow.size());
        System.out.println("tabLayout.getTabCount()" + "    " + tabLayout.getTabCount());
        try {
            // Each tab type picks a page fragment, and the branches are tested in order, so the
            // first match wins. A home tab is checked separately and then still runs through the
            // rest of the chain. A tab that matches no branch adds no page, which shifts every
            // later page away from its tab.
            for (int i = 0; i < tabResponse.tabses.size(); i++) {

                if (tabResponse.tabses.get(i).tabType.toString().equalsIgnoreCase("home")) {
                    fragments.add(new MevoBlogHomePage());
                }
                System.out.println("&&&&&&&&&&&&&&&tabtyperrrrr" + "  " + tabResponse.tabses.get(i).tabType + "&&&&&&&&&&&&&&&qweqweqwe" + i);
                if (tabResponse.tabses.get(i).tabType.equalsIgnoreCase("author")) {
                    Bundle bundles = new Bundle();
                    MevoBlogAuthorFragment pageFive = new MevoBlogAuthorFragment();
                    // tabsesToShow is read with the same index as tabResponse.tabses. This works
                    // because both were filled in one loop with the same kept tabs.
                    bundles.putString("tab", tabsesToShow.get(i).tabId);
                    pageFive.setArguments(bundles);
                    fragments.add(pageFive);

                }
                else if (tabResponse.tabses.get(i).tabType.equalsIgnoreCase("category")) {
                    Bundle bundle = new Bundle();
                    // Category pages receive the tab id under the key tabId.
                    MevoCategory_Fragment pageFour = new MevoCategory_Fragment();
                    bundle.putString("tabId", tabsesToShow.get(i).tabId);
                    System.out.println("tabId2222body" + tabsesToShow.get(i).tabId);
                    pageFour.setArguments(bundle);
                    fragments.add(pageFour);

                }
                else if (tabResponse.tabses.get(i).tabType.equalsIgnoreCase("recent")) {
                    Bundle bundle = new Bundle();
                    // Recent, popular and the tab titled All all reuse the list fragment with
                    // every filter set to NA. Only the type and the title differ.
                    MevoBlogListActivity_Fragment pageFour = new MevoBlogListActivity_Fragment();
                    bundle.putString("blog_type_key", "recent");
                    bundle.putString("blog_category_id_key", "NA");
                    bundle.putString("blog_tag_key", "NA");
                    bundle.putString("profile_id_key", "NA");
                    bundle.putString("blog_title_key", "Recent");
                    pageFour.setArguments(bundle);
                    fragments.add(pageFour);

                }
                else if (tabResponse.tabses.get(i).tabType.equalsIgnoreCase("popular")) {
                    Bundle bundle = new Bundle();
                    MevoBlogListActivity_Fragment pageFour = new MevoBlogListActivity_Fragment();
                    bundle.putString("blog_type_key", "popular");
                    bundle.putString("blog_category_id_key", "NA");
                    bundle.putString("blog_tag_key", "NA");
                    bundle.putString("profile_id_key", "NA");
                    bundle.putString("blog_title_key", "POPULAR");
                    pageFour.setArguments(bundle);
                    fragments.add(pageFour);

                }
                else if (tabResponse.tabses.get(i).tabType.equalsIgnoreCase("tags")) {


                    Tags_Fragment pageFive = new Tags_Fragment();

                    fragments.add(pageFive);

                }
               else if (tabLayout.getTabAt(i).getText().toString().equalsIgnoreCase("All")) {
                    Bundle bundle = new Bundle();
                    MevoBlogListActivity_Fragment pageFour = new MevoBlogListActivity_Fragment();
                    bundle.putString("blog_type_key", "all");
                    bundle.putString("blog_category_id_key", "NA");
                    bundle.putString("blog_tag_key", "NA");
                    bundle.putString("profile_id_key", "NA");
                    bundle.putString("blog_title_key", "ALL");
                    pageFour.setArguments(bundle);
                    fragments.add(pageFour);

                }
                else if (tabResponse.tabses.get(i).url != null) {
                    MevoBlogWebViewFragment fragmentWebview = new MevoBlogWebViewFragment();
                    Bundle bundleWebview = new Bundle();
                    bundleWebview.putString("profile_id_key", tabResponse.tabses.get(i).url);
                    bundleWebview.putString("blog_title_key", "NA");
                    fragmentWebview.setArguments(bundleWebview);
                    fragments.add(fragmentWebview);
                }
                else if (tabResponse.tabses.get(i).tabId.equalsIgnoreCase("article_archive")) {
                    MevoBlogArchiveFragment fragmentArchive = new MevoBlogArchiveFragment();
                    fragments.add(fragmentArchive);
                }


            }
        } catch (Exception e) {
            // An exception ends the loop, and the pager is still set up with the fragments built
            // so far.
            e.printStackTrace();
            System.out.println("MevoBlogMainActivity.initPaginghey123" + " check--- " + e);
        }

        System.out.println("MevoBlogMainActivity.initPaging check value size " + fragments.size());
        // Setting the limit to the page count keeps every page's fragment alive, instead of
        // destroying distant ones as the user swipes.
        content_image.setOffscreenPageLimit(fragments.size());
        // The pages are managed by the activity's fragment manager, not by this fragment's child
        // manager.
        content_image.setAdapter(new ItemDetails_ViewPagerAdapter(getActivity().getSupportFragmentManager(), fragments, null));
        // Pager swipes update the selected tab, and the tab listener below moves the pager on
        // clicks, so the two stay in step.
        content_image.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));

        tabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                System.out.println("MainActivity.onClick" + tabLayout.getTabTextColors());
                content_image.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                System.out.println("MainActivity.onClick" + tabLayout.newTab().getText());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                System.out.println("MainActivity.onClick" + tabLayout.newTab().getText());
            }
        });

        // setOnPageChangeListener sets a single extra listener alongside the one added above. It
        // tracks the current page index.
        content_image.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(final int i) {
                current_content = i;
                setViewPagerStatus(current_content);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // While the pager is settling after a swipe, the page index at that moment is
                // saved in prevPagerStatus. Any other state turns isSwipe back on.
                if (state == ViewPager.SCROLL_STATE_SETTLING && isSwipe) {
                    prevPagerStatus = current_content;
                } else {
                    isSwipe = true;
                }
            }
        });


    }


    private void setViewPagerStatus(int current_position) {

    }


    private void initHeader() {
    }

    private void addFragment(Fragment fragment, boolean isBack) {
        // Popping with a null name and the inclusive flag empties the whole back stack before the
        // replacement.
        getActivity().getSupportFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        if (isBack) {
            // Only when isBack is true is the transaction recorded, under the fragment's class
            // name, so Back can undo it.
            transaction.addToBackStack(fragment.getClass().getName());
        }
        transaction.replace(R.id.content_main, fragment).setTransitionStyle(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        transaction.commit();
    }


}

/*
 * Builds a scrollable tab strip with one page per blog category. onAttach creates the preference
 * store, and onCreateView styles the TabLayout and then requests all categories. The success
 * callback hands the response to setViews, which makes one CategoryBlogFragment per category and
 * binds the pager and the tabs together.
 */
package com.example.mevoblogs.dsatisfied.fragments;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mevoblogs.R;
import com.example.mevoblogs.ItemDetails_ViewPagerAdapter;
import com.syrofen.megoauth.AuthorisedPreference;
import com.fenririx.app.bean.incoming.CategoryResponse;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.megoblogs.BlogServiceHandler;

import java.util.ArrayList;
import java.util.List;

public class CatagoryTabFragment extends Fragment {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    private View view;
    CategoryResponse category_response;
    private AuthorisedPreference authorisedPreference;

    public CatagoryTabFragment() {
        // Required empty public constructor
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Made here so that it exists before initView reads the theme color in onCreateView.
        authorisedPreference = new AuthorisedPreference(context);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.catagory_tab_fragment, container, false);
        initView();
        fetch();
        return view;
    }

    private void initView() {
        viewPager = (ViewPager) view.findViewById(R.id.viewPager);
        tabLayout = (TabLayout) view.findViewById(R.id.tabLayout);
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(authorisedPreference.getThemeColor()));
        // Unselected tabs use a fixed grey, and the selected tab uses the theme color.
        tabLayout.setTabTextColors(Color.parseColor("#838383"), Color.parseColor(authorisedPreference.getThemeColor()));
        // Scrollable mode lets any number of category tabs fit without squeezing them.
        tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
    }

    private void fetch() {
        // The callback stores the response and builds the pages only on success, so a failed call
        // leaves the pager empty.
        BlogServiceHandler.getInstance(getActivity()).fetchCategories(getContext(), new DataFetcher() {
            @Override
            public void dataFetched(boolean isSuccess, Object data) {
                if (isSuccess) {
                    category_response = (CategoryResponse) data;
                    setViews(category_response);

                }
            }
        }, null, true);
    }

    private void setViews(CategoryResponse category_response) {
        // A null or empty category list leaves the pager without an adapter, so no tabs appear.
        if (category_response != null && category_response.categories != null && !category_response.categories.isEmpty()) {
            // With the limit equal to the category count, every page is within reach of the
            // current one, so the ViewPager creates all the CategoryBlogFragments and keeps them
            // alive as the user swipes, and each one loads its first page when it is created.
            viewPager.setOffscreenPageLimit(category_response.categories.size());
            System.out.println("HouzzGalleryFragment.setViews " + category_response.categories.size());
            List<Fragment> fragments = new ArrayList<>();

            List<String> titles = new ArrayList<>();
            for (int i = 0; i < category_response.categories.size(); i++) {
                CategoryBlogFragment fragment = new CategoryBlogFragment();
                Bundle bundle = new Bundle();
                // The key must match the "catagoryid" argument that CategoryBlogFragment reads in
                // onCreateView; fragments and titles are filled in the same order, so tab i names
                // page i.
                bundle.putSerializable("catagoryid", category_response.categories.get(i).category_id);
                fragment.setArguments(bundle);
                fragments.add(fragment);
                titles.add(category_response.categories.get(i).category_title);
            }

            // The child fragment manager is used because the pages are nested inside this
            // fragment.
            ItemDetails_ViewPagerAdapter adapter = new ItemDetails_ViewPagerAdapter(getChildFragmentManager(), fragments, titles);
            viewPager.setAdapter(adapter);
            // setupWithViewPager builds one tab per adapter page and keeps tab selection and
            // swiping in step.
            tabLayout.setupWithViewPager(viewPager);
        }
}}

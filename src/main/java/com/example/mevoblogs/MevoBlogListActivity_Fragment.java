/*
 * Shows a paged list of blogs in a RecyclerView, filtered by the type, category id, tag and
 * profile id passed in the arguments. Page 1 is requested once the fragment is both visible and
 * has a view, or straight away when it is opened from the menu. After an adapter exists, every
 * resume reloads from page 1. Scrolling to the last loaded item asks for the next page. The fields
 * currentPage, response and totalNoOfPages decide which callback results are kept and whether more
 * pages may be requested.
 */
package com.example.mevoblogs;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.mevoblogs.social.SocialCompleteListiner;
import com.example.mevoblogs.social.SocialStripeBlogs;
import com.syrofen.megoauth.AuthorisedPreference;
import com.fenririx.app.bean.incoming.BlogResponse;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.megoblogs.BlogServiceHandler;

public class MevoBlogListActivity_Fragment extends Fragment {


    SocialStripeBlogs socialStripeBlogs;
    private RecyclerView recyclerView;
    private HomePageChildAdaptor childAdaptor;
    private BlogResponse response;
    /**
     * Page counter starting at 1. It rises before a next-page request, drops by one when that
     * request fails, and is reset to 1 on resume.
     */
    private int currentPage = 1;
    private String type;
    private String categoryId;
    private String tag;
    private String profileId;
    private TextView actionBarTitle;
    private ActionBar actionBar;
    private AuthorisedPreference authorisedPreference;
    private String title;
    private boolean isVisibleToUser;
    /**
     * Set once the first load has started, so a later visibility change does not request page 1
     * again. onResume reloads separately from this flag.
     */
    private boolean isFragmentSetted;
    private boolean isOnCreateViewCalled;
    /**
     * Stays 0 until the page 1 social data callback computes it, so the scroll check cannot ask
     * for page 2 before then.
     */
    private int totalNoOfPages;
    private boolean isfrommenu=false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        System.out.println("setUserVisibleHint MevoBlogListActivity_Fragment" + ".setUserVisibleHint " + isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;

        if (isVisibleToUser) {
            // Visibility may be reported before the view exists. In that case the load is left to
            // onCreateView, which reads the stored isVisibleToUser flag.
            if (!isFragmentSetted && isOnCreateViewCalled) {
                isFragmentSetted = true;

                fetchBlogs(currentPage, true);

            }
        }

    }

    // Reads the arguments and loads the first page when the fragment is visible or opened from the menu.
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.mevo_blog_list_fragment, container, false);
        isOnCreateViewCalled = true;
        authorisedPreference = new AuthorisedPreference(getActivity());
        System.out.println("heyheyheyheyheyheyheyheyheyheyheyheyheyheyehye----  ");
        BlogUtility.setCustomColorInStatusBar(getActivity(), "#FFFFFF");
        if (getArguments() != null) {
            type = getArguments().getString("blog_type_key");
            categoryId = getArguments().getString("blog_category_id_key");
            tag = getArguments().getString("blog_tag_key");
            profileId = getArguments().getString("profile_id_key");
            title = getArguments().getString("blog_title_key");
            isfrommenu = getArguments().getBoolean("isfrommenu");
        }
        initHeader();

        if (isVisibleToUser) {
            if (!isFragmentSetted) {

                fetchBlogs(currentPage, true);
                isFragmentSetted = true;
            }
        }

        // A menu-opened fragment loads page 1 whatever its visibility and isFragmentSetted are.
        if (isfrommenu) {
            fetchBlogs(currentPage, true);
        }
        return v;


    }


    // Recycler view logic
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.getLayoutManager().getItemCount();
                // Suppose the last response held 12 blogs. At currentPage 1, reaching position 11
                // requests page 2. At currentPage 2 the trigger is position 23. The size of the
                // last response stands in for every page, and currentPage must still be below
                // totalNoOfPages.
                int lastVisiblePosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

                // Load the next page once the last loaded item becomes visible.
                if (lastVisiblePosition == response.blogses.size() * currentPage - 1 && currentPage < totalNoOfPages) {

                    currentPage++;
                    // The spinner goes in before the request. The callback removes it on failure,
                    // on an empty page, or once the social data for a filled page has arrived.
                    childAdaptor.showLoading();
                    fetchBlogs(currentPage, false);

                }


            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        if (childAdaptor != null) {

            // childAdaptor is null until a first page has loaded, so the first resume after
            // creation does not repeat the initial load. Later resumes restart at page 1, which
            // builds a new adapter.
            currentPage = 1;
            fetchBlogs(currentPage, true);
        }
    }

    //Fetch all the Blogs from the server according to given parameters.
    private void fetchBlogs(final int page, boolean refresh) {

        // The request carries the argument filters, the refresh flag and the page as text. Page 1
        // loads send refresh true and next pages send false.
        BlogServiceHandler.getInstance(getActivity()).fetchBlogs(getActivity(), new DataFetcher() {
            @Override
            public void dataFetched(boolean isSuccess, final Object data) {
                // A response for a page other than the current one was requested before a reload.
                if (page != currentPage) {
                    return;
                }
                if (isSuccess) {
                    // Only a page with blogs replaces the last one, which the scroll check reads.
                    BlogResponse fetched = (BlogResponse) data;
                    if (fetched != null && fetched.blogses != null && !fetched.blogses.isEmpty()) {
                        response = fetched;

                        // Page 1 creates a new layout manager, social stripe and adapter. The
                        // adapter is attached only when the social data is ready.
                        if (currentPage == 1) {
                            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                            recyclerView.setLayoutManager(linearLayoutManager);
                            socialStripeBlogs = new SocialStripeBlogs(getActivity(), categoryId);
                            childAdaptor = new HomePageChildAdaptor(getActivity(), response.blogses, false);
                            childAdaptor.setSocialStripeBlogs(socialStripeBlogs);
                            socialStripeBlogs.setSocialPostalData(response.blogses, new SocialCompleteListiner() {
                                @Override
                                public void OnDataFetched() {
                                    recyclerView.setAdapter(childAdaptor);
                                    // The page count comes from total_blogs at 12 blogs per page.
                                    // Integer.parseInt throws NumberFormatException if total_blogs
                                    // is not a number.
                                    totalNoOfPages = BlogUtility.getNoOfPagesInLazyLoading(Integer.parseInt(response.total_blogs),12);
                                }
                            });
                        } else {
                            socialStripeBlogs.setSocialPostalData(response.blogses, new SocialCompleteListiner() {
                                @Override
                                public void OnDataFetched() {
                                    childAdaptor.removeLoading();
                                    childAdaptor.addToList(response.blogses, String.valueOf(currentPage));
                                }
                            });

                        }
                    } else if (currentPage != 1) {
                        // An empty later page only removes the spinner. currentPage stays raised
                        // and response still holds the previous page.
                        childAdaptor.removeLoading();
                    }

                } else {
                    if (currentPage != 1) {
                        childAdaptor.removeLoading();
                        // Stepping back lets the next scroll to the end request the same page
                        // again. A failed page 1 changes nothing.
                        currentPage--;
                    }

                }
            }
        }, type, categoryId, tag, profileId, refresh, String.valueOf(page), "NA");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

        }

        return super.onOptionsItemSelected(item);
    }


    private void initHeader() {
    }

}

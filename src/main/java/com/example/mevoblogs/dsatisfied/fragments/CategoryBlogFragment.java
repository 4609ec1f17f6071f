/*
 * Shows one category's blogs in a two-column grid and loads further pages as the user reaches the
 * end. onCreateView reads the category id and requests page 1. The scroll listener notices when
 * the last loaded blog is visible, raises currentPage, shows the adapter's progress row and
 * requests the next page. The fetch callback creates the adapter for page 1; for later pages it
 * removes the progress row and appends the new blogs. The listener and the callback share
 * currentPage, response and totalNoOfPages.
 */
package com.example.mevoblogs.dsatisfied.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mevoblogs.R;
import com.example.mevoblogs.dsatisfied.adapter.BlogAdapterDsatisfied;
import com.fenririx.app.bean.incoming.BlogResponse;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.megoblogs.BlogServiceHandler;

public class CategoryBlogFragment extends Fragment {
    String catagoryId;
    RecyclerView bloglist;
    BlogResponse response;
    int currentPage = 1, totalNoOfPages;
    BlogAdapterDsatisfied blogAdapterDsatisfied;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The arguments must hold "catagoryid"; if no Bundle was set, getArguments returns null
        // and this call throws a NullPointerException.
        catagoryId = getArguments().getString("catagoryid");
        View view = inflater.inflate(R.layout.catagory_blog_fragment, container, false);
        initView(view);
        fetchBlogs(currentPage, false);
        return view;
    }

    private void initView(View view) {
        bloglist = (RecyclerView) view.findViewById(R.id.bloglist);
        bloglist.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                recyclerView.getLayoutManager().getItemCount();
                // The cast works on the GridLayoutManager set for page 1, because
                // GridLayoutManager extends LinearLayoutManager.
                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // response holds only the last fetched page, so its size times currentPage gives
                // the last loaded index when every page is full: with 12 blogs per page, after
                // page 2 the check waits for position 23.
                if (layoutManager.findLastVisibleItemPosition() == (response.blogses.size() * currentPage) - 1) {
                    //End of list
                    if (currentPage < totalNoOfPages) {
                        // The page is advanced before the request so that the callback can tell a
                        // later page from page 1 by reading the field.
                        currentPage = currentPage + 1;
                        blogAdapterDsatisfied.showLoading();
                        fetchBlogs(currentPage, false);
                    }
                }
            }
        });

    }

    /**
     * The parameter shadows the field, and the callback reads
     * CategoryBlogFragment.this.currentPage; the two match because the listener updates the field
     * before calling.
     */
    private void fetchBlogs(final int currentPage, boolean isRefreshing) {
        BlogServiceHandler.getInstance(getContext()).fetchBlogs(getContext(), new DataFetcher() {
            @Override
            public void dataFetched(boolean isSuccess, Object data) {
                if (isSuccess) {
                    // Only a page with blogs replaces the last one, which the scroll check reads.
                    BlogResponse fetched = (BlogResponse) data;
                    if (fetched != null && fetched.blogses != null && !fetched.blogses.isEmpty()) {
                        response = fetched;
                        // Page 1 builds the grid and the adapter around response.blogses and
                        // derives the page count from total_blogs; Integer.parseInt throws
                        // NumberFormatException if that value is not a number.
                        if (CategoryBlogFragment.this.currentPage == 1) {
                            GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
                            bloglist.setLayoutManager(gridLayoutManager);
                            blogAdapterDsatisfied = new BlogAdapterDsatisfied(response.blogses, getActivity());
                            bloglist.setAdapter(blogAdapterDsatisfied);
                            totalNoOfPages = BlogUtility.getNoOfPagesInLazyLoading(Integer.parseInt(response.total_blogs), 12);
                        } else {
                            blogAdapterDsatisfied.removeLoading();
                            blogAdapterDsatisfied.addToList(response.blogses, String.valueOf(CategoryBlogFragment.this.currentPage));
                        }
                    } else if (CategoryBlogFragment.this.currentPage != 1) {
                        blogAdapterDsatisfied.removeLoading();
                    }
                } else {

                    if (CategoryBlogFragment.this.currentPage != 1) {
                        blogAdapterDsatisfied.removeLoading();
                        // When a later page fails, the page number is stepped back, so the next
                        // scroll to the end asks for the same page again.
                        CategoryBlogFragment.this.currentPage--;
                    }
                }

            }
        }, "category", catagoryId, "NA", "NA", isRefreshing, String.valueOf(currentPage), "NA");

    }

}

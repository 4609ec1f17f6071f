/*
 * Shows a paged list of blogs filtered by the type, category, tag and profile values passed in the
 * intent. onCreate loads page 1, and the scroll listener asks for the next page when the last
 * loaded row becomes visible. Once an adapter exists, onResume reloads from page 1. Every page
 * goes through SocialStripeBlogs before it is shown: page 1 builds and attaches a new adapter, and
 * later pages are appended to it. currentPage is shared by the scroll listener and the callbacks,
 * and a response for any other page is dropped.
 */
package com.example.mevoblogs;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import com.example.mevoblogs.social.SocialCompleteListiner;
import com.example.mevoblogs.social.SocialStripeBlogs;
import com.syrofen.megoauth.AuthorisedPreference;
import com.fenririx.app.bean.incoming.BlogResponse;
import com.fenririx.app.blogutil.BlogUtility;
import com.fenririx.app.blogutil.DataFetcher;
import com.fenririx.app.megoblogs.BlogServiceHandler;

import utility.Utility;

public class MevoBlogListActivity extends AppCompatActivity {

    private ActionBar actionBar;
    private TextView actionBarTitle;
    private AuthorisedPreference authorisedPreference;
    private String type;
    private String categoryId;
    private String title;
    private String tag;
    private String profileId;
    private BlogResponse response;
    private RecyclerView recyclerView;
    private HomePageChildAdaptor childAdaptor;
    /**
     * Pages are numbered from 1. totalNoOfPages stays 0 until the first page's social data
     * arrives, so before then the check in the scroll listener requests no further page.
     */
    private int currentPage=1;
    private int totalNoOfPages;
    SocialStripeBlogs socialStripeBlogs;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mevo_blog_list);
        authorisedPreference=new AuthorisedPreference(this);
        BlogUtility.setCustomColorInStatusBar(this,"#FFFFFF");
        // Any of these extras may be null and is passed to the service as it is.
        type=getIntent().getStringExtra("blog_type_key");
        categoryId=getIntent().getStringExtra("blog_category_id_key");
        tag=getIntent().getStringExtra("blog_tag_key");
        profileId=getIntent().getStringExtra("profile_id_key");
        title=getIntent().getStringExtra("blog_title_key");
        // The views must exist before fetchBlogs, because its callback sets the layout manager and
        // adapter on recyclerView.
        initViews();
        initHeader();
        fetchBlogs(currentPage,true);
    }

    private void initViews(){
        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                recyclerView.getLayoutManager().getItemCount();
                LinearLayoutManager layoutManager =(LinearLayoutManager)recyclerView.getLayoutManager();
                int lastvisibleItem = layoutManager.findLastVisibleItemPosition();
                // This assumes every loaded page has the size of the latest response. With 12
                // blogs per page on page 2, currentCount is 24, so the next load starts when
                // position 23 is visible.
                int currentCount=(currentPage)*response.blogses.size();
                // Load the next page once the last loaded item is visible
                if (lastvisibleItem == currentCount - 1) {
                    if (currentPage < totalNoOfPages) {
                        currentPage++;
                        // A loading row is added before the request, and every callback path for a
                        // page after the first removes it.
                        childAdaptor.showLoading();
                        fetchBlogs(currentPage, false);
                    }
                }

            }
        });
    }

    private void initHeader(){
        Toolbar mToolbar = (Toolbar) findViewById(R.id.my_toolbar);
        setSupportActionBar(mToolbar);
        actionBar=getSupportActionBar();
        actionBarTitle=(TextView)mToolbar.findViewById(R.id.toolbar_title);
        actionBarTitle.setText(title);
        actionBarTitle.setTextColor(getResources().getColor(R.color.header_text_color));
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setHomeAsUpIndicator(R.drawable.back_grey);
        actionBar.setDisplayHomeAsUpEnabled(true);
        mToolbar.setBackgroundColor(Color.parseColor(authorisedPreference.getThemeColor()));
        Utility.setstatusBarColor(Color.parseColor(authorisedPreference.getThemeColor()), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On the first resume childAdaptor is still null, so onCreate's load is not repeated;
        // later resumes reset to page 1, which rebuilds the adapter.
        if(childAdaptor!=null){
            currentPage=1;
            fetchBlogs(currentPage,true);
        }
    }

    private void fetchBlogs(final int pageNumber, final boolean isFromrefresh){
        BlogServiceHandler.getInstance(this).fetchBlogs(this, new DataFetcher() {
            @Override
            public void dataFetched(boolean isSuccess, Object dataResponse) {
                // A response for a page other than the current one was requested before a reload.
                if(pageNumber!=currentPage){
                    // Dropping the stale response leaves currentPage and the loading row to the
                    // request that matches it.
                    return;
                }
                if(isSuccess){
                    // Only a page with blogs replaces the last one, which the scroll check reads.
                    BlogResponse fetched=(BlogResponse)dataResponse;
                    if(fetched!=null && fetched.blogses!=null && !fetched.blogses.isEmpty()){
                        // response is replaced only by a non-empty page, because the scroll
                        // listener uses its size to compute the trigger position.
                        response=fetched;
                        if(currentPage==1){
                            LinearLayoutManager layoutManager=new LinearLayoutManager(MevoBlogListActivity.this);
                            recyclerView.setLayoutManager(layoutManager);
                             socialStripeBlogs = new SocialStripeBlogs(MevoBlogListActivity.this,categoryId);
                            childAdaptor=new HomePageChildAdaptor(MevoBlogListActivity.this,response.blogses,false);
                            childAdaptor.setSocialStripeBlogs(socialStripeBlogs);
                            socialStripeBlogs.setSocialPostalData(response.blogses, new SocialCompleteListiner() {
                                @Override
                                public void OnDataFetched() {
                                    // The adapter is attached only after the social data is ready.
                                    // totalNoOfPages is derived by BlogUtility from total_blogs
                                    // with a page size of 12, and parseInt throws
                                    // NumberFormatException if total_blogs is not a number.
                                    recyclerView.setAdapter(childAdaptor);
                                    totalNoOfPages= BlogUtility.getNoOfPagesInLazyLoading(Integer.parseInt(response.total_blogs),12);
                                }
                            });

                        }
                        else{
                            socialStripeBlogs.setSocialPostalData(response.blogses, new SocialCompleteListiner() {
                                @Override
                                public void OnDataFetched() {
                                    childAdaptor.removeLoading();
                                    // The new blogs are appended together with the page number as
                                    // a string.
                                    childAdaptor.addToList(response.blogses,String.valueOf(currentPage));
                                }
                            });
                        }
                    }
                    else if(currentPage!=1){
                        // An empty later page removes the loading row but keeps currentPage at the
                        // new value.
                        childAdaptor.removeLoading();
                    }
                }
                else if(currentPage!=1){
                    // On failure the page number goes back, so the next scroll asks for the same
                    // page again; for example, if page 3 fails, currentPage returns to 2 and the
                    // next trigger requests 3.
                    childAdaptor.removeLoading();
                    currentPage--;
                }
            }
        },type,categoryId,tag,profileId,isFromrefresh,String.valueOf(pageNumber),"NA");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow behaves like the back button before the item is passed to super.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}

/*
 * Shows a paged list of posts in a RecyclerView, either the user's standalone feed or their
 * favourite posts, depending on the "action" intent extra. Every server call goes through
 * RestApiController, and its request code routes the reply: 11 fetches a page, 16 deletes a post
 * and 14 marks a favourite. Both onResponseObtained and onErrorObtained branch on that code.
 * setRequest resets everything and asks for page 1, and the scroll listener asks for each later
 * page. The loading flag allows only one page fetch at a time. postData and postMetaData are
 * parallel lists handed to the adapter, so every insert or removal must touch both at the same
 * index.
 */
package seltadex.app.com.mego_social_comment.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserData;
import com.syrofen.megoauth.AuthUtility;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUser;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.R;
import seltadex.app.com.mego_social_comment.adapter.StandAloneAdapter;
import seltadex.app.com.mego_social_comment.listener.ReqFav;
import seltadex.app.com.mego_social_comment.listener.Response;
import seltadex.app.com.mego_social_comment.server.Incoming.DataStandaloneConfig;
import seltadex.app.com.mego_social_comment.server.Incoming.PostMetaData;
import seltadex.app.com.mego_social_comment.server.Incoming.StandaloneConfig;
import seltadex.app.com.mego_social_comment.server.Outgoing.DeletePost;
import seltadex.app.com.mego_social_comment.server.Outgoing.MarkFavourite;
import seltadex.app.com.mego_social_comment.server.Outgoing.StandaloneReq;
import seltadex.app.com.mego_social_comment.server.RestApiController;
import seltadex.app.com.mego_social_comment.utility.ShimmerLayoutBase;
import seltadex.app.com.mego_social_comment.utility.SocialSDK;
import seltadex.app.com.mego_social_comment.utility.UserDetail;

public class StandAlone extends AppCompatActivity implements Response,ReqFav {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    RestApiController controller;
    ImageView profilepicStandalone;
    StandAloneAdapter adapter;
    StandaloneConfig standaloneConfig;
    ProgressBar progressBar;
    SpotsDialog dialog;
    /**
     * TotalSize counts the rows loaded so far: each page adds its size, a new post adds one and a
     * delete subtracts one. pageNumber is the last page requested, counted from 1, and a failed
     * page request steps it back.
     */
    int TotalSize, pageNumber;
    LinearLayoutManager layoutManager;
    /**
     * True while a page fetch is in flight, so refresh and scroll cannot start a second one. Only
     * a page response or page error (code 11) sets it back to false.
     */
    Boolean loading = false;
    String action;
    RelativeLayout postHere;
    StandaloneReq req;
    /**
     * position keeps the row picked for deletion so the code-16 response removes that index.
     * currentList is the size of the latest page, and only a page of exactly 10 lets scrolling ask
     * for another.
     */
    int position, currentList;
    SocialSDK parent;

    LinearLayout linearLayout;

    ShimmerLayoutBase shimmer;
    /**
     * Decides whether tapping the post box opens the editor or calls MegoUser.sync(). onResume can
     * switch it to true later.
     */
    Boolean userApplicable;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.standalone_post_fetch);
        setHeader();
        postData = new ArrayList<>();

        postMetaData = new ArrayList<>();
        parent = new SocialSDK(StandAlone.this);
        Typeface type = Typeface.createFromAsset(getAssets(), "font/FiraSans-Regular.ttf");

        TextView topost = (TextView) findViewById(R.id.toPost);
        topost.setTypeface(type);
        postHere = (RelativeLayout) findViewById(R.id.PostHere);
        // The launching intent must carry an "action" extra, since it is dereferenced at once. The
        // value "FavouritePosts" hides the post box, and "GetStandaloneData" makes page responses
        // also fill in the profile picture.
        action = getIntent().getStringExtra("action");

        if (action.equalsIgnoreCase("FavouritePosts")) {
            postHere.setVisibility(View.GONE);
        }
        profilepicStandalone = (ImageView) findViewById(R.id.profile_pic_standalone);

        profilepicStandalone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(StandAlone.this, StandAloneProfile.class);
                // standaloneConfig is set only by the first page response, so taps before it
                // arrives do nothing.
                if (standaloneConfig!= null) {
                    i.putExtra("userName", standaloneConfig.getName());
                    i.putExtra("profilepicUrl", standaloneConfig.getProfilePic());
                    startActivity(i);
                }
            }
        });


        userApplicable= UserDetail.UserApplicable(this,parent.getConfig());


        dialog = new SpotsDialog(this);
        progressBar = (ProgressBar) findViewById(R.id.Progressbar);

        initShimmer();
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe);
        // Places the refresh spinner between 320 and 420 pixels from the top.
        swipeRefreshLayout.setProgressViewOffset(false, 40 * 8, 60 * 7);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                setRequest();
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.post_list);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new StandAloneAdapter(postData, this, StandAlone.this, postMetaData);
        RecyclerView.ItemAnimator itemAnimator = recyclerView.getItemAnimator();
        // Turning off change animations keeps rows from flashing when notifyItemChanged or
        // notifyItemRangeChanged rebinds them, for example after a comment count update.
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with 10 rows loaded, TotalSize-1 is 9, so the next page is requested
                // once row 9 is fully visible. A page shorter than 10 means the end was reached,
                // and no further request follows.
                int lastlistPosition = layoutManager.findLastCompletelyVisibleItemPosition();
                // load the next page once the last item is fully shown and the last page was full
                if (!loading && TotalSize - 1 == lastlistPosition && currentList == 10) {
                    // The flag is set before the request so further scroll events are ignored.
                    // This reuses the req and controller built in setRequest, so that method must
                    // have run first, as it does at the end of onCreate.
                    loading = true;
                    req.setPagination(String.valueOf(++pageNumber));
                    controller.makemebasedRequest(req);
                    showDialog();
                }

            }
        });

        setRequest();


    }


    private void initShimmer() {
        shimmer = (ShimmerLayoutBase) findViewById(R.id.shimmer_layout);
    }

    private void setHeader() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        AuthorisedPreference authorisedPreference=new AuthorisedPreference(this);
        // The stored theme colour must be a string Color.parseColor accepts, or it throws
        // IllegalArgumentException.
        toolbar.setBackgroundColor(Color.parseColor(authorisedPreference.getThemeColor()));
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setTitle("Social");

        AuthUtility.setThemeColorInStatusBar(this);


    }

    ArrayList<DataStandaloneConfig> postData;

    @Override
    public void delete(final int position) {
        // Stored on the field because the delete response carries no row index; the code-16 branch
        // removes whatever index this holds when the reply arrives.
        this.position = position;
        new AlertDialog.Builder(StandAlone.this)
                .setMessage("Delete Comment?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface alertDialog, int id) {
                        // A separate controller with code 16 sends the reply to the delete branch.
                        // The row leaves the list only after the server responds.
                        RestApiController controller = new RestApiController(StandAlone.this, StandAlone.this, 16);

                            DeletePost req = new DeletePost(StandAlone.this);
                            req.setPostID(postData.get(position).PostID);
                            controller.makemebasedRequest(req);

                        alertDialog.cancel();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface alertDialog, int id) {
                        alertDialog.cancel();
                    }
                }).show();

    }


    private void setRequest() {
        // Does nothing while a fetch is in flight. A pull-to-refresh during loading then keeps its
        // spinner until that fetch's response clears it.
        if (!loading) {
            loading = true;
            // Resetting to 0 and then pre-incrementing below makes the request ask for page 1. The
            // adapter is notified before the request so it matches the emptied lists.
            pageNumber = 0;
            TotalSize = 0;
            postData.clear();
            postMetaData.clear();
            adapter.notifyDataSetChanged();

            showDialog();
            controller = new RestApiController(StandAlone.this, StandAlone.this, 11);
            req = new StandaloneReq(this);
            req.setAction(action);
            req.setPagination(String.valueOf(++pageNumber));
            controller.makemebasedRequest(req);
        }
        System.out.println("StandAlone.onResume");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checks again only while false, so after MegoUser.sync() from the post box a valid email
        // unlocks posting. The adapter receives the same flag.
        if(!userApplicable){
            userApplicable=UserDetail.isValidEmail(MegoUserData.getInstance(StandAlone.this).getUserEmailId());
            adapter.setUserApplicable(userApplicable);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }


    ArrayList<PostMetaData> postMetaData;

    @Override
    public void reqForFav(int pos, int isFav) {
        // The code-14 reply matches no branch in onResponseObtained apart from stopping a refresh
        // spinner, so no list state changes here.
        new RestApiController(this,this,14).makemebasedRequest(new MarkFavourite(this,postData.get(pos).getPostID(),"NA",String.valueOf(isFav),parent.getUserid()));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the create-post screen. Its result is put at index 0 of both lists.
        // TotalSize grows by one so the paging check still lines up with the last row index.
        if (requestCode==101){
            if (resultCode==RESULT_OK){
              if (data!=null){
                  if(data.getSerializableExtra("posted")!=null)
                  {DataStandaloneConfig config= (DataStandaloneConfig) data.getSerializableExtra("posted");
                      postData.add(0,config);
                      postMetaData.add(0,config.getPostData());
                      TotalSize++;
                      adapter.setlist(postData,postMetaData);
                      adapter.notifyItemInserted(0);
                      // Every existing row moved down one place, so the whole range is rebound.
                      adapter.notifyItemRangeChanged(0, postData.size());
                      try {
                          recyclerView.smoothScrollToPosition(0);

                      }catch (Exception e){
                          e.printStackTrace();
                      }
                  }

              }

            }
        } else if (requestCode==100){
           // Code 100 returns a list index in "postId" and a new count in "count". A missing index
           // defaults to 0 and so updates the first row.
           if(data!=null){
               int id=data.getIntExtra("postId",0);
               int count=data.getIntExtra("count",0);
               postMetaData.get(id).commentCount=String.valueOf(count);
               adapter.notifyItemChanged(id);

           }
        }
    }

    public void clickOnEDitBox(View view) {

       if (userApplicable){
           if (standaloneConfig != null) {
               Intent intent = new Intent(StandAlone.this, StandAloneCreatePost.class);
               intent.putExtra("profilepicUrl", standaloneConfig.getProfilePic());
               intent.putExtra("name", standaloneConfig.getName());
               startActivityForResult(intent, 101);
           } else {
               Toast.makeText(StandAlone.this, "Please wait...", Toast.LENGTH_SHORT).show();
           }
       }else {
           MegoUser.sync();
       }
    }

    @Override
    public void onResponseObtained(Object response, int requestCode, boolean isValidated) {

        Gson gson = new Gson();
        // Any response, including a delete or favourite reply, ends a pull-to-refresh spinner.
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (requestCode == 11) {
            standaloneConfig = gson.fromJson(response.toString(),StandaloneConfig.class);
            if (action.equalsIgnoreCase("GetStandaloneData")) {
                // "NA" means there is no picture, so a circle bitmap is generated from the name
                // instead.
                if (standaloneConfig.getProfilePic().equals("NA")) {
                    UserDetail.generateCircleBitmap(this,standaloneConfig.name,profilepicStandalone);
                } else Picasso.with(this).load(standaloneConfig.getProfilePic()).into(profilepicStandalone);
            }
            // The list size before appending is where the new rows start. Example: 10 rows loaded
            // and 10 more arriving gives a notify range of 10 to 19.
            int firstNewRow = postData.size();
            for (DataStandaloneConfig post : standaloneConfig.data) {
                postData.add(post);
                postMetaData.add(post.getPostData());
            }
            currentList=standaloneConfig.data.size();
            TotalSize = TotalSize + currentList;
            // Picks the row to scroll to: the first fully visible row, or one past the first
            // partly visible row if none is fully shown. When the result is 0 or 1 the list is at
            // its top, and no scroll happens.
            int position = layoutManager.findFirstCompletelyVisibleItemPosition();
            if (position == -1) {
                position = layoutManager.findFirstVisibleItemPosition()+1;

            }




            adapter.setlist(postData, postMetaData);
            adapter.notifyItemRangeChanged(firstNewRow, currentList);
            stopDialog();
            if (position != 1 && position != 0) {
                try {
                    recyclerView.smoothScrollToPosition(position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Cleared only after the lists and adapter are updated, so a scroll event cannot
            // request the next page against stale counts.
            loading = false;
        } else if (requestCode == 16) {
            // Removes the index saved in delete() from both lists, keeping them aligned.
            TotalSize = TotalSize - 1;
            postData.remove(position);
            postMetaData.remove(position);
            adapter.setlist(postData, postMetaData);
            adapter.notifyItemRemoved(position);
            adapter.notifyItemRangeChanged(position, postData.size());


        }

    }

    @Override
    public void onErrorObtained(String errorMessage, int requestCode) {
        stopDialog();
        // Only a page failure clears loading and undoes the page increment, so the next scroll
        // retries the same page. A failed first page returns pageNumber to 0. Other request codes
        // just show the toast.
        if (requestCode == 11) {
            swipeRefreshLayout.setRefreshing(false);
            loading = false;
            pageNumber--;
        }
        Toast.makeText(StandAlone.this,errorMessage, Toast.LENGTH_LONG).show();
    }

    /**
     * The shimmer placeholder covers fetches from setRequest and the scroll listener. stopDialog
     * hides it again on success or on any error.
     */
    private void showDialog(){
        findViewById(R.id.shimmer_parent).setVisibility(View.VISIBLE);
        shimmer.startShimmerAnimation();

    }
    private void stopDialog(){
        shimmer.stopShimmerAnimation();
        findViewById(R.id.shimmer_parent).setVisibility(View.GONE);
    }
}

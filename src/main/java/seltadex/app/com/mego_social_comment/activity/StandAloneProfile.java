/*
 * Shows one user's profile header and a paged list of that user's posts, with favourite and delete
 * actions. onResume calls setRequest, which clears the two parallel lists and asks for page 1
 * through a RestApiController. Every server reply comes back to onResponseObtained, which branches
 * on the request code: 15 appends a page and 16 removes the row saved in position by delete. The
 * scroll listener asks for the next page when the last row is fully visible, and the loading flag
 * allows only one page request at a time.
 */
package seltadex.app.com.mego_social_comment.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.megoauth.AuthUtility;
import com.syrofen.megoauth.AuthorisedPreference;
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
import seltadex.app.com.mego_social_comment.server.Outgoing.StandaloneProfileReq;
import seltadex.app.com.mego_social_comment.server.RestApiController;
import seltadex.app.com.mego_social_comment.utility.SocialSDK;

/**
 * Listens for the results of its own RestApiController calls and receives the favourite and delete
 * callbacks from StandAloneAdapter.
 */
public class StandAloneProfile extends AppCompatActivity implements Response, ReqFav {

    RecyclerView recyclerView;
    String profileid, profilePicUrl;
    StandaloneProfileReq req;
    RestApiController controller;
    StandaloneConfig standaloneConfig;
    StandAloneAdapter adapter;
    SpotsDialog dialog;
    /**
     * Last page number requested. setRequest sets it to 0 and every request pre-increments it, so
     * the first request sends "1", the next "2", and so on.
     */
    int page;
    /**
     * Number of rows loaded so far. Each page adds its size and each delete takes one off, so
     * TotalSize - 1 is the index of the last row that the scroll listener compares against.
     */
    int TotalSize;
    TextView userName, count;
    ImageView profilepicStandalone;
    /**
     * True while a page request is pending. onResponseObtained clears it once a page is in; until
     * then the scroll listener requests nothing.
     */
    Boolean loading = true;
    /**
     * Row picked in delete, held until the delete reply arrives, when it is removed from both
     * lists.
     */
    int position;

    /**
     * Parallel to dataStandaloneConfigs: index i here holds the post data of entry i there, so
     * every add and every remove changes both lists at the same index.
     */
    ArrayList<PostMetaData> postMetaData = new ArrayList<>();
    ArrayList<DataStandaloneConfig> dataStandaloneConfigs = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.profile_standalone_user);
        SocialSDK socialSDK = new SocialSDK(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(Color.parseColor(new AuthorisedPreference(StandAloneProfile.this).getThemeColor()));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeAsUpIndicator(R.drawable.back);
        actionBar.setTitle("Profile");
        AuthUtility.setThemeColorInStatusBar(this);

        Typeface font = Typeface.createFromAsset(getAssets(), "font/FiraSans-Regular.ttf");
        Typeface font2 = Typeface.createFromAsset(getAssets(), "font/FiraSans-Regular.ttf");
        userName = (TextView) findViewById(R.id.user_name);
        userName.setTypeface(font, Typeface.BOLD);
        count = (TextView) findViewById(R.id.total_count);
        count.setTypeface(font2);
        profilepicStandalone = (ImageView) findViewById(R.id.profile_pic_standalone);
        dialog = new SpotsDialog(StandAloneProfile.this);
        recyclerView = (RecyclerView) findViewById(R.id.post_list);
        // These extras use the same keys that CommentAdapter.openProfile puts in its intent.
        profileid = getIntent().getStringExtra("profileId");
        profilePicUrl = getIntent().getStringExtra("profilepicUrl");
        userName.setText(getIntent().getStringExtra("userName"));
        // "NA" stands for no picture and shows the bundled default image. The profilepicUrl extra
        // must be present, because equals is called on it.
        if(profilePicUrl.equals("NA"))
            profilepicStandalone.setImageResource(R.drawable.social_user);
        else
            Picasso.with(StandAloneProfile.this).load(profilePicUrl).into(profilepicStandalone);
        showDialog();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(StandAloneProfile.this);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new StandAloneAdapter(dataStandaloneConfigs, StandAloneProfile.this, StandAloneProfile.this, postMetaData);
        // With change animations off, rows re-bound by notifyItemRangeChanged update in place and
        // do not crossfade.
        RecyclerView.ItemAnimator animator = recyclerView.getItemAnimator();
        if (animator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) animator).setSupportsChangeAnimations(false);
        }
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int gridLastVisibleItemPosition = linearLayoutManager.findLastCompletelyVisibleItemPosition();
                // Load the next page once the last item is visible and the previous page was full
                if (!loading && (TotalSize - 1) == gridLastVisibleItemPosition) {
                    // A page of exactly 10 rows is taken to mean more may follow. For example,
                    // pages of 10 and then 7 rows give TotalSize 17 and no third request.
                    if (standaloneConfig.data.size() == 10) {
                        loading = true;
                        // Reuses the request and controller built in setRequest and only moves the
                        // page number forward.
                        req.setPagination(String.valueOf(++page));
                        controller.makemebasedRequest(req);
                        showDialog();
                    }
                }
            }
        });

    }

    /**
     * Restarts paging from nothing. Both lists are emptied and the adapter is refreshed before
     * page 1 is requested, so an earlier load is never shown twice. A new controller and request
     * are built here, and the scroll listener reuses them for later pages.
     */
    private void setRequest() {
        page = 0;
        TotalSize = 0;
        dataStandaloneConfigs.clear();
        postMetaData.clear();
        adapter.notifyDataSetChanged();
        showDialog();
        // 15 is the request code that onResponseObtained checks to tell page results apart.
        controller = new RestApiController(StandAloneProfile.this, StandAloneProfile.this, 15);
        req = new StandaloneProfileReq(StandAloneProfile.this, profileid);
        loading = true;
        req.setPagination(String.valueOf(++page));
        controller.makemebasedRequest(req);
        System.out.println("StandAlone.onResume");
    }
    @Override
    protected void onResume() {
        // Every return to the foreground reloads the list from page 1 through setRequest.
        super.onResume();
        setRequest();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Reads standaloneConfig, so at least one page reply must have arrived first. Setting loading
     * stops paging while the create screen is open; setRequest clears it again later.
     */
    public void clickOnEDitBox(View v) {
        Intent intent = new Intent(StandAloneProfile.this, StandAloneCreatePost.class);
        intent.putExtra("profilepicUrl", standaloneConfig.getProfilePic());
        intent.putExtra("name", standaloneConfig.getName());
        loading = true;
        startActivityForResult(intent, 101);
    }

    @Override
    public void reqForFav(int actualPosition, int setValue) {
        SocialSDK socialSDK=new SocialSDK(this);
        // onResponseObtained has no branch for code 14, so a favourite reply changes nothing on
        // this screen.
        new RestApiController(StandAloneProfile.this, StandAloneProfile.this, 14)
                .makemebasedRequest(new MarkFavourite(StandAloneProfile.this, dataStandaloneConfigs.get(actualPosition).getPostID(), "NA", String.valueOf(setValue), socialSDK.getUserid()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only when the create screen finished with RESULT_OK and set posted to true. A
        // cancelled or empty result keeps the current list.
        if (requestCode == 101 && resultCode == RESULT_OK && data != null && data.getBooleanExtra("posted", false)) {
            setRequest();
        }
    }

    @Override
    public void delete(final int position) {
        // Kept in a field because the delete reply arrives later in onResponseObtained, which has
        // no other way to know the row.
        this.position = position;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(StandAloneProfile.this)
                .setMessage("Delete Comment?")
                .setPositiveButton("Delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        RestApiController controller = new RestApiController(StandAloneProfile.this, StandAloneProfile.this, 16);
                        DeletePost deletePost = new DeletePost(StandAloneProfile.this);
                        // Uses the position passed to delete, captured as a final parameter when
                        // the dialog was built.
                        deletePost.setPostID(dataStandaloneConfigs.get(position).PostID);
                        controller.makemebasedRequest(deletePost);
                        dialog.cancel();
                    }
                }).setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });
        alertDialog.show();
    }

    @Override
    public void onResponseObtained(Object response, int requestCode, boolean isSuccessfull) {
        Gson gson = new Gson();
        if (requestCode == 15) {
            standaloneConfig = gson.fromJson(response.toString(), StandaloneConfig.class);
            // The total-count label is filled only from the first page's reply.
            if (page == 1) {
                count.setText("Total Post : " + standaloneConfig.totalcount);
            }
            // Size before the append, used as the start of the range to refresh. For example, 10
            // rows loaded plus a page of 10 refreshes positions 10 to 19.
            int initialSize = dataStandaloneConfigs.size();
            for (DataStandaloneConfig dataStandaloneConfig : standaloneConfig.data) {
                dataStandaloneConfigs.add(dataStandaloneConfig);
                postMetaData.add((dataStandaloneConfig.getPostData()));
            }
            System.out.println("StandAlone.onscroll total=" + TotalSize);
            // Adds this page's size to the running total that the scroll listener compares with
            // the last visible index.
            TotalSize = TotalSize + standaloneConfig.data.size();
            System.out.println("StandAlone.onscroll total=" + TotalSize);
            adapter.setlist(dataStandaloneConfigs, postMetaData);
            adapter.notifyItemRangeChanged(initialSize, standaloneConfig.data.size());
            stopDialog();
            // Cleared only after the rows are added, so a scroll during the append cannot send a
            // second request for the same page.
            loading = false;
        } else if (requestCode == 16) {
            // Keeps TotalSize equal to the list size after one row is dropped.
            TotalSize--;
            dataStandaloneConfigs.remove(position);
            postMetaData.remove(position);
            adapter.setlist(dataStandaloneConfigs, postMetaData);
            adapter.notifyItemRemoved(position);
            // Re-binds every row after the removed one so they pick up their shifted indexes.
            adapter.notifyItemRangeChanged(position, dataStandaloneConfigs.size());
        }
    }

    @Override
    public void onErrorObtained(String errorMsg, int requestCode) {
        // Only hides the spinner. loading stays as it was, so after a failed page request no
        // further page is requested until setRequest runs again.
        stopDialog();
    }

    private void showDialog() {
        // Dismiss before show, so repeated calls leave a single spinner on screen.
        if (dialog != null) {
            dialog.dismiss();
            dialog.show();
        }
    }

    private void stopDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}

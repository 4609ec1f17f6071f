/*
 * Shows the community newsfeed in a RecyclerView fragment. It first fills the list from posts
 * cached in shared data, then replaces or extends it from the server. Every server reply arrives
 * in onServerResponseSuccess, where the request tag ("First", "Header", "Footer" or "Delete")
 * decides how the list changes; each change is pushed to the adapter, written back to the cache
 * and followed by a delayed second notify. Post creation, editing, deletion and comment counts
 * come back through onActivityResult by request code, and postPos carries the chosen row from a
 * 605 result to the later edit or delete reply. The profile SDK object follows the fragment's
 * start, stop and destroy calls.
 */
package com.telvevel.mevo.community;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.activities.MeUserSDKMevo;
import com.syrofen.activities.MegoUserEventLogger;
import com.syrofen.activities.ProfileDetailsResponse;
import com.syrofen.megouser.MegoUserException;
import com.telvevel.mevo.CircleTransform;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.challenges.TwoButtonDialog;
import com.telvevel.mevo.model.CommunityForumEntityNew;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appcustomui.swipelist.SwipyRefreshLayout;
import com.fenririx.appcustomui.swipelist.SwipyRefreshLayoutDirection;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.profileSetup.MevoMegoUserSync;
import com.fenririx.server.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumDetailRecycler extends Fragment implements IResponseUpdater, MeUserSDKMevo.IResponseHandler {
    View view;
    RecyclerView lv_forumList;

    LinearLayout postLayout;
    SwipyRefreshLayout swipeRefreshLayout;
    /**
     * One list is shared by the adapter, the cache and every reply handler. Its size is the paging
     * offset sent on the next bottom refresh.
     */
    ArrayList<CommunityForumEntityNew> forumDetailList;
    public ForumDetailRecyclerAdapter adapter;
    ImageView profiilePic;
    FrameLayout footer_banner;
    ImageLoader loader;
    /**
     * Set in onCreateView, so getInstance returns the most recently created fragment, or null
     * before any view exists and once the fragment is destroyed.
     */
    public static ForumDetailRecycler instance;
    Gson gson;
    AppSharedData sharedData;

    public static synchronized ForumDetailRecycler getInstance() {
        return instance;
    }

    /**
     * Taken in onCreate, which runs before onCreateView calls initView. It is cast to Activity
     * wherever UI-thread work or analytics need one.
     */
    private Context mContext;
    VolleyClient client;
    MeUserSDKMevo meUser;
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.mContext = getActivity();

    }

    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.forum_detail_recycler, container, false);
        instance = this;
        initView();
        return view;
    }

    public void initView() {
        // gson doubles as a run-once flag. Later calls for the same view return without rebuilding
        // views, listeners or requests.
        if (gson != null && lv_forumList == view.findViewById(R.id.lv_forumList)) {
            return;
        }
        gson = new Gson();
        sharedData = new AppSharedData(mContext);
        client = new VolleyClient(getActivity(), this);
        swipeRefreshLayout = (SwipyRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);
        lv_forumList = (RecyclerView) view.findViewById(R.id.lv_forumList);
        postLayout = (LinearLayout) view.findViewById(R.id.new_commentlayout);
        postLayout.setOnClickListener(mClick);
        profiilePic = (ImageView) view.findViewById(R.id.profile_pic);
        footer_banner = (FrameLayout) view.findViewById(R.id.social_footerid);


        lv_forumList.setLayoutManager(new LinearLayoutManager(mContext));

        forumDetailList = new ArrayList<>();


        meUser = MeUserSDKMevo.getInstance(getActivity(), this);
        // The adapter gets this fragment and the RecyclerView. Rows are supplied later through
        // setData, so the adapter must exist before the cached posts are loaded below.
        adapter = new ForumDetailRecyclerAdapter(this, lv_forumList);

        lv_forumList.setAdapter(adapter);
        swipeRefreshLayout.setEnabled(true);


        // Only a path containing "http" is stored as the view tag. Picasso is asked to load the
        // path either way and shows the placeholder until it succeeds.
        String urldisplay = UserDetailEntity.getInstance(mContext)
                .getPic_path();
        if (urldisplay != null && (urldisplay.contains("http"))) {
            profiilePic.setTag(urldisplay);
        }
        Picasso
                .with(mContext)
                .load(urldisplay)
                .placeholder(R.drawable.dummy_icon)
                .into(profiilePic);

        MyLogger.println("Pull refresh loader onupdate");
        // Cached posts are shown at once so the screen is filled while the network fetch runs.
        // Without a network they are all the list shows until the user pulls to refresh.
        if (sharedData.communityPosts() != null) {
            forumDetailList.addAll(sharedData.communityPosts());
            adapter.setData(forumDetailList);
            adapter.notifyDataSetChanged();
            setnotifydatalist();
        }
        if (Utils.isNetworkAvailable(mContext)) {
            JSONObject object = new JSONObject();
            try {
                // The first fetch sends index "0" and lastTime 0. The "First" tag routes the
                // reply to the prepend branch, where it replaces the cached posts.
                object.put("index", "0");
                object.put("lastTime", 0);

            } catch (Exception e) {
            }
            client.makeRequest("https://api.forum-app.example/api/v3.0/getNewsfeed", object.toString(), "First", false, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_FETCHING);
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipyRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(SwipyRefreshLayoutDirection direction) {
                // A top pull sends index -1 and a bottom pull the current list size, both with the
                // last server time. For example, 20 loaded posts send index 20, so the server can
                // continue after them.
                JSONObject object = new JSONObject();
                try {
                    object.put("lastTime", sharedData.getCommunityLastAccessTime());
                    if (direction == SwipyRefreshLayoutDirection.TOP) {
                        object.put("index", -1);
                        makeRequest("https://api.forum-app.example/api/v3.0/getNewsfeed", object.toString(), "Header", false);
                    } else if (direction == SwipyRefreshLayoutDirection.BOTTOM) {
                        object.put("index", forumDetailList.size());
                        makeRequest("https://api.forum-app.example/api/v3.0/getNewsfeed", object.toString(), "Footer", false);
                    }
                } catch (Exception e) {
                }
            }
        });
        // A further notify is posted two seconds later on the UI thread. It is skipped when
        // mContext is null.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }, 2000);
    }

    /**
     * Guests, whose name is "Guest", must first enter a name in the dialog opened with request
     * code 500; that result then opens the post screen. Named users go straight to the post screen
     * under code 200.
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == postLayout.getId()) {

                if (UserDetailEntity.getInstance(getActivity()).getName().equals("Guest")) {
                    Intent intent = new Intent(getActivity(), TwoButtonDialog.class);
                    intent.putExtra("title", "Enter Name");
                    intent.putExtra("message", "Enter Name");
                    intent.putExtra("buttonOne", "Enter Name");
                    intent.putExtra("promptTypes", TwoButtonDialog.promptTypes.EnterName);
                    startActivityForResult(intent, 500);
                } else {
                    AppAnalytics.sendSingleLogEvent((Activity) mContext, "Home", "Community", "Details");
                    TelvevelAnalytics.LogEvent((Activity) mContext, "Dashboard", "Community", "Write a Feed");
                    Intent i = new Intent(mContext, PostForum.class);
                    i.putExtra("from", "both");
                    i.putExtra("from_addpost", "NA");
                    startActivityForResult(i, 200);
                }
            }
        }
    };
    /**
     * Row chosen in the last 605 result, or -1. The Delete reply and the 201 edit result both read
     * it, so it must stay unchanged between the 605 result and those calls.
     */
    int postPos = -1;

    /**
     * Works like a named user's click, but tells PostForum it came from "addpost". The new post
     * returns through request code 200.
     */
    public void openPostForum() {
        AppAnalytics.sendSingleLogEvent((Activity) mContext, "Home", "Community", "Details");
        TelvevelAnalytics.LogEvent((Activity) mContext, "Dashboard", "Community", "Write a Feed");
        Intent i = new Intent(mContext, PostForum.class);
        i.putExtra("from", "both");
        i.putExtra("from_addpost", "addpost");
        startActivityForResult(i, 200);
    }

    /**
     * Unlike the load in initView, this one crops the picture through CircleTransform.
     */
    public void setProfilePic() {
        Picasso
                .with(mContext)
                .load(UserDetailEntity
                        .getInstance(mContext).getPic_path())
                .placeholder(R.drawable.dummy_icon)
                .transform(new CircleTransform())
                .into(profiilePic);
    }

    /**
     * Parses one post from JSON, puts it at the top of the list and writes the list back to the
     * cache. Any exception, such as a parse failure, is printed and leaves the list unchanged,
     * because the insert comes after the parse.
     */
    public void setDatFromRecipe(String data) {
        try {
            CommunityForumEntityNew entity = gson.fromJson(data, CommunityForumEntityNew.class);
            MyLogger.println("Result code for refresh setDatFromRecipe is == " + entity.toString());
            forumDetailList.add(0, entity);
            adapter.setData(forumDetailList);
            adapter.notifyDataSetChanged();
            setnotifydatalist();
            sharedData.setCommunityPosts(forumDetailList);
        } catch (Exception e) {
            System.out.println("Result code for refresh is error == " + e);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Used for pull refreshes. Unlike the first fetch, it uses the CircleWithMesz prompt.
     */
    private void makeRequest(String url, String param,
                             String tag, boolean showLoader) {
        MyLogger.println("Param for community forum = "+url+" params "+param);
        client.makeRequest(url, param, tag, showLoader, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
    }

    @Override
    public void onServerResponseSuccess(String type, String result) throws Exception {
        swipeRefreshLayout.setRefreshing(false);
        MyLogger.println("Response ForumDetail : " + result);

        // A delete is recognised by its tag and by the success text in the body. The row removed
        // is postPos from the earlier 605 result.
        if (type.equalsIgnoreCase("Delete") && result.contains("deleted successfuly")) {
            if (postPos != -1) {
            forumDetailList.remove(postPos);
            }
            adapter.setData(forumDetailList);
            adapter.notifyDataSetChanged();
            setnotifydatalist();
            sharedData.setCommunityPosts(forumDetailList);

        }

        // Every reply, whatever its tag, must be a JSON object with a long "time" and a "data"
        // string holding a JSON array. The time is saved as lastTime for the next pull. If either
        // key is missing, the exception is logged and the list stays as it was after any delete
        // above.
        try {
            Gson gson = new Gson();
            JSONObject object = new JSONObject(result);
            long time=object.getLong("time");
            sharedData.setCommunityLastAccessTime(time);
            String response=object.getString("data");
            JSONArray forumArray = new JSONArray(response);

            if (type.equalsIgnoreCase("Header") || type.equalsIgnoreCase("First")) {
                // The first fetch's reply, or one of 40 or more items, replaces the whole list.
                // Smaller replies are merged at the top.
                if (forumArray.length() >= 40 || type.equalsIgnoreCase("First"))
                    forumDetailList.clear();
                // Entities whose feedId is already in the list are skipped. The rest go in at
                // index i, their position in the reply. For example, if the second of a 3-item
                // reply is already known, the first goes in at 0 and the third at 2, after the
                // list's previous first post.
                for (int i = 0; i < forumArray.length(); i++) {
                   CommunityForumEntityNew entity = gson.fromJson(forumArray.getString(i), CommunityForumEntityNew.class);
                if(!containsFeedId(entity.getFeedId())) {
                    forumDetailList.add(i, entity);
                    sharedData.setCommunityPosts(forumDetailList);
                }
                }
            } else if (type.equalsIgnoreCase("Footer")) {
                // Footer items are appended at the end with no feedId check.
                for (int i = 0; i < forumArray.length(); i++) {
                    CommunityForumEntityNew entity = gson.fromJson(forumArray.getString(i), CommunityForumEntityNew.class);
                    forumDetailList.add(entity);
                    sharedData.setCommunityPosts(forumDetailList);
                }
            }
            // Runs for every tag whose body parsed, including an empty array.
            adapter.setData(forumDetailList);
            adapter.notifyDataSetChanged();
            setnotifydatalist();
            sharedData.setCommunityPosts(forumDetailList);
            MyLogger.println("Error on parsing here===" + forumDetailList.size());
        } catch (Exception e) {
            MyLogger.println("Error on parsing here===" + e.getMessage());
            e.printStackTrace();
        }
    }
    /**
     * Linear scan comparing feedId with ==. It costs O(n) per call, so a header reply of m items
     * costs O(n·m).
     */
    public boolean containsFeedId(long feedId) {
        for (CommunityForumEntityNew entity : forumDetailList) {
            if (entity.getFeedId() == feedId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onServerResponseError(String type, String result) {
        MyLogger.println("Response ForumDetail error : " + result);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        System.out.println("Result code is 1== " + resultCode + "===" + requestCode + "==" + data);

        if (requestCode == 109 && resultCode == Activity.RESULT_OK) {
            int count = data.getIntExtra("count", 0);
            System.out.println("Result code is 3=" + requestCode + "== " + count);
            adapter.commentData(count);
        } else if (requestCode == 111 && resultCode == Activity.RESULT_OK) {
            int count = data.getIntExtra("count", 0);
            System.out.println("Result code is 2=" + requestCode + "== " + count);
            adapter.commentData(count);
        } else if (requestCode == 605) {
            postPos = -1;
            if (data != null)
                postPos = data.getIntExtra("position", -1);
            MyLogger.println("Clicked Position is == " + postPos);
            if (postPos != -1) {
                CommunityForumEntityNew entity = forumDetailList.get(postPos);
                if (resultCode == Activity.RESULT_OK) {
                    MyLogger.println("Community post edit " + postPos);
                    editPost(entity);
                } else if (resultCode == Activity.RESULT_CANCELED) {

                    MyLogger.println("Community post delete " + postPos);
                    ForumDetail.from = "";
                    deletePost(entity.getFeedId());

                }
            }
        } else if (requestCode == 200 && resultCode == Activity.RESULT_OK) {
            String entityStr = data.getStringExtra("Object");
            MyLogger.println("Community post delete " + entityStr);

            CommunityForumEntityNew entity = gson.fromJson(entityStr, CommunityForumEntityNew.class);
            forumDetailList.add(0, entity);
            adapter.setData(forumDetailList);
            adapter.notifyDataSetChanged();
            setnotifydatalist();
            sharedData.setCommunityPosts(forumDetailList);
        } else if (requestCode == 201 && resultCode == Activity.RESULT_OK) {
            String entityStr = data.getStringExtra("Object");
            CommunityForumEntityNew entity = gson.fromJson(entityStr, CommunityForumEntityNew.class);
            forumDetailList.set(postPos, entity);
            adapter.setData(forumDetailList);
            adapter.notifyDataSetChanged();
            setnotifydatalist();

            sharedData.setCommunityPosts(forumDetailList);
        } else if (requestCode == 210 && resultCode == Activity.RESULT_OK) {
            System.out.println("Result code for refresh is == " + resultCode + "===" + requestCode);

            try {
                CommunityForumEntityNew entity = (CommunityForumEntityNew) data.getSerializableExtra("object");
                MyLogger.println("Result code for refresh 1111 is == " + entity.toString());
                adapter.replaceRefreshEntry(entity);
                adapter.updateListItem(entity);
            } catch (Exception e) {
                System.out.println("Result code for refresh is error == " + e);
            }
        } else if (requestCode == 500 && resultCode == Activity.RESULT_OK) {
            meUser.updateProfileDetails(meUser.getUserObject()
                    .setCustom(Utils.makePRofileCustom(UserDetailEntity.getInstance(getActivity())))
                    .setFirstname(data.getStringExtra("name"))
                    .setGender("" + UserDetailEntity.getInstance(getActivity()).getGender()), true);
            AppAnalytics.sendSingleLogEvent((Activity) mContext, "Home", "Community", "Details");
            TelvevelAnalytics.LogEvent((Activity) mContext, "Dashboard", "Community", "Write a Feed");
            Intent i = new Intent(mContext, PostForum.class);
            i.putExtra("from", "both");
            i.putExtra("from_addpost", "NA");
            startActivityForResult(i, 200);
        }
    }


    /**
     * Opens PostForum in edit mode with the post itself. The edited post returns through request
     * code 201.
     */
    private void editPost(CommunityForumEntityNew entity) {

        MegoUserEventLogger.initializeEvent(getActivity(), "Community Write Post");

        Intent i = new Intent(mContext, PostForum.class);
        i.putExtra("from", "EditPost");
        i.putExtra("Object", entity);
        i.putExtra("from_addpost", "NA");

        startActivityForResult(i, 201);
    }

    /**
     * Sends the feed id with type "feed" under the "Delete" tag, with a visible prompt. The row is
     * removed only when the reply reports success.
     */
    private void deletePost(long cpId) {
        JSONObject object = new JSONObject();
        try {
            object.put("id", cpId);
            object.put("type", "feed");
            client.makeRequest("https://api.forum-app.example/api/v3.0/deleteFeeds", object.toString(), "Delete", true, VolleyClient.PromptTypes.CircleWithMesz, getResources().getString(R.string.delete_post));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        meUser.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        meUser.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        meUser.onStop();
    }

    @Override
    public void onResponse(MeUserSDKMevo.MegoUserType megoUserType, MegoUserException e, ProfileDetailsResponse profileDetailsResponse) {
        // Errors from the profile update are shown to the user.
        if (e == null) {
            new MevoMegoUserSync(mContext);
        } else if (mContext != null) {
            ((Activity) mContext).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(mContext, "Could not update profile", Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Repeats the adapter notify one second later on the UI thread. Callers also notify at once,
     * so each change redraws twice. It is skipped when mContext is null.
     */
    private void setnotifydatalist() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mContext != null) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }, 1000);
    }
}

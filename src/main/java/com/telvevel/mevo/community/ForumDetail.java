/*
 * Shows either the posts of one community forum or a user's posts under a profile card, in a paged
 * ListView that fills from server replies. onCreateView calls loadData, which builds the list, its
 * header and its scroll listener in initView and then sends the first request in updateData. The
 * bundle's "from" value picks the endpoint: profile and mystuff use getUserProfile, other values
 * use getForumPost, and GridNotification sends nothing. Replies reach onServerResponseSuccess by
 * tag, and the matching branch changes forumDetailList before passing it to the adapter. Posts are
 * written or edited in PostForum under request code 200, and onActivityResult merges the returned
 * post into the list.
 */
package com.telvevel.mevo.community;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.CircleTransform;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.CommunityForumEntity;
import com.telvevel.mevo.model.CommunityForumEntityNew;
import com.telvevel.mevo.model.CommunityProfileEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.AddRecipe_New;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IResponseUpdater because the VolleyClient is built with this fragment as its
 * callback, so every reply comes back to onServerResponseSuccess or onServerResponseError with the
 * tag passed to makeRequest.
 */
@SuppressLint("ResourceAsColor")
public class ForumDetail extends BaseFragment implements IResponseUpdater {

    /**
     * Static, so all instances share it; onCreateView and onDetach set it to null. When it is not
     * null, its getType replaces the default "User" forum type in profile page requests.
     */
    public static CommunityForumEntity forumDetailEntity;
    CardView profileLayout;
    ImageView ci_community_profileImg;
    public RelativeLayout actionLayout;
    VolleyClient client;
    ListView forumList;
    /**
     * Backing list handed to the adapter through setData; list indices are the positions stored in
     * postPos for editing and deleting, so inserts at index 0 shift every later position by one.
     */
    ArrayList<CommunityForumEntityNew> forumDetailList;
    ForumDetailAdapter forumDetailAdapter;
    TextView name;
    TextView tv_post;
    ImageLoader imgLoader;
    LinearLayout progressLayout;
    LinearLayout tabLayout;
    LayoutInflater inflater;
    /**
     * Read from the bundle key "forumid" in initView and sent as the string forumId in forum post
     * requests.
     */
    long forumid;
    String type;
    LinearLayout new_commentlayout;
    /**
     * Static mode string, cleared to "" and then read from the bundle key "from" in initView;
     * profile, mystuff, story, forum and GridNotification each steer a different branch.
     */
    public static String from = "";
    Animation fadeIn, fadeOut;
    ImageView addComment;
    View v;
    LinearLayout no_commpost_layout;
    /**
     * Both default to "", so outside profile mode they are equal and initView passes status 0 to
     * updateFollowStatus.
     */
    String email = "", followerEmail = "";
    String pageTitle = "Community";
    TextView title;
    String image = "";
    ImageButton add;
    /**
     * Set when a CommunityProfile request is sent and cleared by setProfile or
     * onServerResponseError, so only one profile request is outstanding at a time.
     */
    boolean isLoading = false;
    CommunityProfileEntity profileEntity;
    private Context mContext;
    /**
     * Running post total shown in the header; setProfile resets it when the list is empty and adds
     * each reply's count.
     */
    private int totalposts = 0;

    /**
     * Delegates to the list view and returns false until initView has created it.
     */
    @Override
    public boolean canScrollVertically(int direction) {
        return forumList != null && forumList.canScrollVertically(direction);
    }

    /**
     * The bundle must be stored before loadData runs, because initView reads forumid, type, from
     * and the emails from it. Any exception during setup is only logged and the inflated view is
     * still returned.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.community_forum_detail, container, false);
        Utils.setstatusBarColor(R.color.community_header_status, getActivity());
        forumDetailEntity = null;
        mContext = getActivity();
        sharedData = new AppSharedData(getActivity());
        mCacheSharedData = new CacheSharedData(getActivity());
        bundle = getArguments();
        try {
            loadData();
        } catch (Exception e) {
            MyLogger.println("<<<< reach forum detail start error " + e);
        }
        return v;
    }

    /**
     * Builds an add-comment row. For a recipe forum a click opens AddRecipe_New without waiting
     * for a result. For other forums it opens PostForum under request code 200, so the new post
     * comes back through onActivityResult and is placed at the top of the list.
     */
    public View headerView() {

        View view = getActivity().getLayoutInflater().inflate(R.layout.community_addcomment, forumList, false);
        LinearLayout new_commentlayout = (LinearLayout) view.findViewById(R.id.new_commentlayout);

        // comment on forum
        new_commentlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equalsIgnoreCase("recipe")) {
                    System.out.println("<<<< making new recipe 0110 : " + forumid);
                    Intent i = new Intent(getActivity(), AddRecipe_New.class);
                    i.putExtra("forumId", forumid);
                    startActivity(i);
                } else {
                    MegoUserEventLogger.initializeEvent(getActivity(),
                            "Community Write Post");
                    Intent postForum = new Intent(getActivity(), PostForum.class);
                    if (type.equalsIgnoreCase("story")) {
                        postForum.putExtra("from", "story");
                    } else {
                        postForum.putExtra("from", "both");
                    }
                    postForum.putExtra("forumId", forumid);
                    postForum.putExtra("from_addpost", "NA");
                    postForum.putExtra("type", type);
                    startActivityForResult(postForum, 200);
                }
            }
        });
        return view;
    }

    /**
     * Does the work only while shouldRefreshView is true and then clears it, so repeated calls do
     * nothing until a follow change, a post click or a reload sets the flag again. v must already
     * be inflated.
     */
    public void loadData() {

        MyLogger.println("<<<< searching community 1111 : " + shouldRefreshView);

        if (!shouldRefreshView)
            return;

        initView(v);
        updateData();
        shouldRefreshView = false;

    }

    /**
     * Initialize view and data
     */
    private void initView(View v) {

        String from_addition = "";
        // getArguments may return null; the resulting exception is caught and from_addition stays
        // "".
        try {
            from_addition = getArguments().getString("fromAddition");
        } catch (Exception e) {
            MyLogger.println("Exception from addition  = " + e.getMessage());
        }
        if (from_addition != null && from_addition.equalsIgnoreCase("ProfileActivity")) {

        }

        // The access time is reset here and set to the current time when a ForumDetail or Header
        // reply arrives.
        sharedData.setCommunityLastAccessTime(0);
        add = (ImageButton) v.findViewById(R.id.btnAdd);
        forumid = bundle.getLong("forumid");
        type = bundle.getString("type");
        MyLogger.println("<<<< reached forum detail : " + forumid + " << == >> " + type);
        inflater = getActivity().getLayoutInflater();
        addComment = (ImageView) v.findViewById(R.id.iv_addComment);
        addComment.setOnClickListener(mClick);
        from = "";
        forumDetailList = new ArrayList<CommunityForumEntityNew>();
        client = new VolleyClient(getActivity(), this);
        imgLoader = new ImageLoader(getActivity());
        progressLayout = (LinearLayout) v.findViewById(R.id.pbLayout);
        // Profile and mystuff views hide the add-post button with INVISIBLE, which keeps its space
        // in the layout.
        from = bundle.getString("from");
        if (from.equalsIgnoreCase("profile") || from.equalsIgnoreCase("mystuff"))
            addComment.setVisibility(View.INVISIBLE);
        forumList = (ListView) v.findViewById(R.id.lv_forumList);

        // The header is added as a non-selectable row before setAdapter, which older Android
        // versions require. Because it counts in getCount, the paging code subtracts one to get
        // the number of posts already loaded.
        ViewGroup viewGroup = (ViewGroup) getActivity().getLayoutInflater().inflate(R.layout.community_forum_header, forumList, false);
        forumList.addHeaderView(viewGroup, null, false);
        profileLayout = (CardView) viewGroup.findViewById(R.id.ln_profileDetailLayout);
        ci_community_profileImg = (ImageView) viewGroup.findViewById(R.id.ci_community_profileImg);
        name = (TextView) viewGroup.findViewById(R.id.tv_name);
        tv_post = (TextView) viewGroup.findViewById(R.id.tv_post);
        if (ProfileActivity.name != null)
            name.setText(ProfileActivity.name.getText().toString().trim());

        // The profile card starts hidden; refreshVisibility shows it only for mystuff or profile.
        profileLayout.setVisibility(View.GONE);
        refreshVisibility();

        //-------------- Pagination--------------

        // Sets the listener to detect when the user scrolls all the way
        // to the bottom
        forumList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @SuppressLint("LongLogTag")
            @Override
            public void onScroll(AbsListView lv, int firstVisibleItem, int visibleItemCount, int totaItem) {
                if (loading) {
                    if (totaItem > previousTotal) {
                        loading = false;
                        previousTotal = totaItem;
                        currentPage++;
                    }
                }
                if (!loading
                        && (totaItem - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                    // In profile mode the emails are read again from the bundle each time. The
                    // request is sent only with a network connection, and makeRequest drops it if
                    // another profile request is still pending.
                    if ((from != null && from.equalsIgnoreCase("profile")) || from.equalsIgnoreCase("mystuff")) {

                        String forumType = "User";
                        if (forumDetailEntity != null) {
                            forumType = forumDetailEntity.getType();
                        }
                        email = bundle.getString("email");
                        followerEmail = bundle.getString("FollowerEmail");
                        Log.e("ForumLoader", "LOADING1");
                        if (Utils.isNetworkAvailable(getActivity()))   makeRequest("https://srv.community.example/api/v3.0/getUserProfile", getForumProfile(email, followerEmail,
                                forumList.getCount() - 1, forumType, " from1"), "CommunityProfile4", true);
                    } else {
                        Log.e("ForumLoader", "LOADING2");
                        // Forum pages are requested with no progress prompt, using the same offset
                        // as the profile branch.
                        makeRequest("https://srv.community.example/api/v3.0/getForumPost", getForumDetailParams(UserDetailEntity.getInstance(getActivity()).getEmail(), forumid + "",
                                forumList.getCount() - 1, type), "ForumDetail", false);
                    }

                    loading = true;
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
        });

        //--------------------------------

        no_commpost_layout = (LinearLayout) v.findViewById(R.id.no_commpost_layout);
        String imgPath = UserDetailEntity.getInstance(getActivity()).getPic_path();
        // Profile mode takes the title, avatar URL and both emails from the bundle. Picasso loads
        // the avatar with a placeholder and crops it to a circle, and the URL is also stored as
        // the view's tag.
        if ((from != null && from.equalsIgnoreCase("profile")) || from.equalsIgnoreCase("mystuff")) {
            pageTitle = bundle.getString("title");
            image = bundle.getString("image");
            ci_community_profileImg.setTag(image);
            Picasso.with(getActivity()).load(image).placeholder(R.drawable.dummy_icon).transform(new CircleTransform()).into(ci_community_profileImg);
            profileLayout.setOnClickListener(mClick);
            email = bundle.getString("email");
            followerEmail = bundle.getString("FollowerEmail");
        }
        // The adapter receives the fragment and the list view; the list data reaches it later
        // through setData.
        forumDetailAdapter = new ForumDetailAdapter(this, forumList);
        forumList.setAdapter(forumDetailAdapter);
        initValues();
        add.setOnClickListener(mClick);
        if (email.equalsIgnoreCase(followerEmail)) {
            updateFollowStatus(0);
        }
        // image defaults to "", so the full-screen viewer opens unless the bundle supplied null.
        ci_community_profileImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (image != null) {
                    Intent intent = new Intent(getActivity(), FullImage.class);
                    intent.putExtra("image", image);
                    startActivity(intent);
                    getActivity().overridePendingTransition(R.anim.slide_up_activity, 0);

                }

            }
        });

        if ((from != null && from.equalsIgnoreCase("mystuff")) || (from_addition != null && from_addition.equalsIgnoreCase("ProfileActivity"))) {

        }

    }

    /**
     * Click listener for views
     */
    View.OnClickListener mClick = new View.OnClickListener() {
        @SuppressLint("ResourceAsColor")
        @Override
        public void onClick(View v) {

            if( v.getId() == profileLayout.getId()){
                if (profileEntity == null) {
                    return;
                }
                updateFollowStatus(profileEntity.getFollowerStatus());
                shouldRefreshView = true;} else if( new_commentlayout != null && v.getId() == new_commentlayout.getId()){
                if (type.equalsIgnoreCase("recipe")) {
                    MyLogger.println("<<<< making new recipe 0110 : " + forumid);
                    Intent i = new Intent(getActivity(), AddRecipe_New.class);
                    i.putExtra("forumId", forumid);
                    startActivity(i);
                } else {
                    MegoUserEventLogger.initializeEvent(getActivity(),
                            "Community Write Post");
                    Intent postForum = new Intent(getActivity(), PostForum.class);
                    if (type.equalsIgnoreCase("story")) {
                        postForum.putExtra("from", "story");
                    } else {
                        postForum.putExtra("from", "both");
                    }
                    postForum.putExtra("forumId", forumid);
                    postForum.putExtra("from_addpost", "NA");
                    postForum.putExtra("type", type);
                    startActivityForResult(postForum, 200);

                }
            }else
            if( v.getId() == addComment.getId()){

                onPostClick(PostType.Both);

            }
        }
    };
    /**
     * Public and true at construction, so the first loadData builds the view; several actions set
     * it again to request a rebuild.
     */
    public boolean shouldRefreshView = true;
    CacheSharedData mCacheSharedData;
    /**
     * Paging state for the inline scroll listener: the last item count seen, whether a page is
     * pending, the trigger distance in rows, and the number of pages received.
     */
    private int previousTotal = 0;
    private boolean loading = true;
    private int visibleThreshold = 2;
    private int currentPage = 0;
    AppSharedData sharedData;
    /**
     * Only the first profile reply is cached under followerEmail; later pages and reloads are not
     * written to the cache.
     */
    private Boolean isProfileSaved = false;
    Bundle bundle;

    /**
     * Values other than mystuff, profile and forum leave the card as it is, which after initView
     * means hidden.
     */
    public void refreshVisibility() {
        if (from != null) {
            MyLogger.println("<<<< changing visibility for profile layout : " + from);
            if (from.equalsIgnoreCase("mystuff")) {
                profileLayout.setVisibility(View.VISIBLE);
            } else if (from.equalsIgnoreCase("profile")) {
                profileLayout.setVisibility(View.VISIBLE);
            } else if (from.equalsIgnoreCase("forum")) {
                profileLayout.setVisibility(View.GONE);

            }
        }
    }

    /**
     * The tag is ignored; the list is only redrawn.
     */
    public void refreshActivity(String tag) {
        if (forumList != null)
            forumList.invalidate();
    }

    /**
     * Puts the post at the top of the list. It does nothing before initView has built the list and
     * adapter, or after onDetach has dropped the adapter.
     */
    public void addCommunityPost(CommunityForumEntityNew cfen) {
        if (forumDetailAdapter == null)
            return;

        if (forumDetailList == null)
            return;

        forumDetailList.add(0, cfen);
        forumDetailAdapter.setData(forumDetailList, followerEmail);
    }

    /**
     * Any tag containing "CommunityProfile" passes through the isLoading guard. For example, if a
     * Follow reply asks for "CommunityProfile2" while "CommunityProfile4" is still pending, the
     * second request is dropped. Other tags are always sent. Every request uses the
     * circle-with-message prompt, shown only when showProgress is true.
     */
    private void makeRequest(String url, String params, String tag, boolean showProgress) {

        MyLogger.println("Param for community forum 0000 = " + url + " tag " + tag + " params " + params);

        if (tag.contains("CommunityProfile")) {
            MyLogger.println("Param for community forum 1111 a = " + url + " tag " + tag + " params " + params);
            if (isLoading == false) {
                MyLogger.println("Param for community forum 2222= " + url + " tag " + tag + " params " + params);
                isLoading = true;
                client.makeRequest(url, params, tag, showProgress, VolleyClient.PromptTypes.CircleWithMesz,
                        AppConstants.LABEL_FETCHING);
            }
        } else {
            MyLogger.println("Param for community forum 1111 b= " + url + " tag " + tag + " params " + params);
            client.makeRequest(url, params, tag, showProgress, VolleyClient.PromptTypes.CircleWithMesz,
                    AppConstants.LABEL_FETCHING);
        }
    }

    private void initValues() {
        fadeIn = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_in);
        fadeOut = AnimationUtils.loadAnimation(getActivity(), R.anim.abc_fade_out);

    }

    @Override
    public String getSelfTag() {
        return null;
    }

    @Override
    public CharSequence getTitle(Resources resource) {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        MyLogger.println("onResume Called : ");
    }

    /**
     * Clears the list and asks for the first page (index 0) for the current mode. Offline in
     * profile mode, a cached profile reply for followerEmail is shown instead, if one exists.
     * Story forums force the type "story", and GridNotification sends no request.
     */
    private void updateData() {

        if (!shouldRefreshView)
            return;

        if (forumDetailList != null)
            forumDetailList.clear();


        MyLogger.println("Community request values are == " + from + "===" + type);
        if ((from != null && from.equalsIgnoreCase("profile")) || from.equalsIgnoreCase("mystuff")) {
            refreshVisibility();
            profileLayout.setOnClickListener(mClick);
            String forumType = "User";
            if (forumDetailEntity != null) {
                forumType = forumDetailEntity.getType();
            }
            // The " from3" argument is only written to the log by getForumProfile and is not part
            // of the request body.
            if (Utils.isNetworkAvailable(mContext)) makeRequest("https://srv.community.example/api/v3.0/getUserProfile", getForumProfile(email, followerEmail, 0, forumType, " from3"), "CommunityProfile1", true);
            else {
                if (mCacheSharedData.getProfileDetails(followerEmail)!=null){
                    setProfile(mCacheSharedData.getProfileDetails(followerEmail), followerEmail);
                }
            }
        } else if (from != null && from.equalsIgnoreCase("story")) {

            makeRequest("https://srv.community.example/api/v3.0/getForumPost", getForumDetailParams(UserDetailEntity.getInstance(getActivity()).getEmail(), forumid + "", 0, "story"), "ForumDetail", true);

        } else if (from != null && from.equalsIgnoreCase("GridNotification")) {

        } else {
            makeRequest("https://srv.community.example/api/v3.0/getForumPost", getForumDetailParams(UserDetailEntity.getInstance(getActivity()).getEmail(), forumid + "", 0, type), "ForumDetail", true);
        }

        // Notifying at once makes the cleared list show before the reply arrives.
        forumDetailAdapter.notifyDataSetChanged();
        shouldRefreshView = false;
    }

    @Override
    public void onServerResponseSuccess(String tag, String response) {

        // The progress layout is hidden for every tag, before the reply is dispatched.
        progressLayout.setVisibility(View.GONE);
        refreshVisibility();

        MyLogger.println("Response from server is == " + tag + "====" + response);
        refreshActivity(tag);

        // The reply is a JSON array of posts; each element is parsed by Gson and added to the end
        // of the list. If parsing fails, the entries added before the error stay in the list but
        // setData is not called.
        if (tag.equalsIgnoreCase("ForumDetail")) {

            sharedData.setCommunityLastAccessTime(System.currentTimeMillis());
            Gson gson = null;
            JSONArray jsonArray = null;
            MyLogger.println("Response ForumDetail : " + response);
            try {
                gson = new Gson();
                jsonArray = new JSONArray(response);

                for (int i = 0; i < jsonArray.length(); i++) {
                    String object = jsonArray.getString(i);
                    CommunityForumEntityNew profileEntity = gson.fromJson(object, CommunityForumEntityNew.class);
                    forumDetailList.add(profileEntity);
                }
                forumDetailAdapter.setData(forumDetailList, followerEmail);

            } catch (Exception e) {
                MyLogger.println("Error on parsing here===" + e.getMessage());
                e.printStackTrace();
            }
        }

        else if (tag.contains("CommunityProfile")) {
            if (!isProfileSaved){
                isProfileSaved = true;
                mCacheSharedData.setProfileDetails(followerEmail, response);
            }
            setProfile(response, followerEmail);


        } else if (tag.equalsIgnoreCase("Follow") && response.contains("Followed Successfully")) {
            profileEntity.setFollowerStatus(2);
            updateFollowStatus(2);
            if (forumDetailList != null)
                forumDetailList.clear();

            if (Utils.isNetworkAvailable(mContext)) makeRequest("https://srv.community.example/api/v3.0/getUserProfile", getForumProfile(email, followerEmail, 0, type, " from4"), "CommunityProfile2", false);
            else {
                if (mCacheSharedData.getProfileDetails(followerEmail)!=null){
                    setProfile(mCacheSharedData.getProfileDetails(followerEmail), followerEmail);
                }
            }

            shouldRefreshView = true;
        } else if (tag.equalsIgnoreCase("UnFollow") && response.contains("UnFollowed Successfully")) {
            profileEntity.setFollowerStatus(1);
            updateFollowStatus(1);
            if (forumDetailList != null)
                forumDetailList.clear();
            if (Utils.isNetworkAvailable(mContext)) makeRequest("https://srv.community.example/api/v3.0/getUserProfile", getForumProfile(email, followerEmail, 0, type, " from5"), "CommunityProfile3", false);
            else {
                if (mCacheSharedData.getProfileDetails(followerEmail)!=null){
                    setProfile(mCacheSharedData.getProfileDetails(followerEmail), followerEmail);
                }
            }
            shouldRefreshView = true;
        } else if (tag.equalsIgnoreCase("Delete") && response != null && response.contains("success")) {
            if (postPos != -1) {
                forumDetailList.remove(postPos);
                forumDetailAdapter.setData(forumDetailList, followerEmail);
            }
        } else if (tag.equalsIgnoreCase("Header")) {
            MyLogger.println("Response ForumDetail : " + response);
            sharedData.setCommunityLastAccessTime(System.currentTimeMillis());
            Gson gson = null;
            JSONArray jsonArray = null;
            try {
                gson = new Gson();
                jsonArray = new JSONArray(response);

                if (jsonArray.length() >= 40)
                    forumDetailList.clear();

                for (int i = 0; i < jsonArray.length(); i++) {
                    String object = jsonArray.getString(i);
                    CommunityForumEntityNew profileEntity = gson.fromJson(object, CommunityForumEntityNew.class);
                    forumDetailList.add(i, profileEntity);
                }

                forumDetailAdapter.setData(forumDetailList, followerEmail);

            } catch (Exception e) {
                MyLogger.println("Error on parsing here===" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    /**
     * Parses a profile reply from the server or the cache and adds its posts to the list. The
     * adapter and follow status are updated only when the reply holds at least one post.
     */
    private void setProfile(String response, String followerEmail) {
        isLoading = false;
        Gson gson;
        MyLogger.println("<<<< getforumprofile param Response CommunityProfile : " + response);
        gson = new Gson();
        profileEntity = gson.fromJson(response, CommunityProfileEntity.class);
        // totalPosts counts one page: pages add up, and a reload (the list cleared) starts again.
        if (forumDetailList.isEmpty())
            totalposts = 0;
        // For example, a first page reporting 10 on an empty list shows "Total Post : 10"; the
        // next page reporting 10 shows 20.
        totalposts += profileEntity.getTotalPosts();
        tv_post.setText("Total Post : " + totalposts);

        MyLogger.println("<<<< getforumprofile param details is 0000 : " + profileEntity.toString());
        if (profileEntity.getPosts() != null && profileEntity != null && profileEntity.getPosts().size() > 0) {

            MyLogger.println("<<<< getforumprofile param details is 1111 : " + profileEntity.toString());
            forumDetailList.addAll(profileEntity.getPosts());

            profileEntity.getTotalPosts();
            profileEntity.getTotalFollower();
            profileEntity.getTotalFollowing();

            updateProfileInfo();

            System.out.println("<<<< getforumprofile params final list of posts is : " + forumDetailList.toString());
            forumDetailAdapter.setData(forumDetailList, followerEmail);
            updateFollowStatus(profileEntity.getFollowerStatus());
        }
    }

    private void updateProfileInfo() {
    }

    /**
     * Clearing isLoading lets the next profile request through after a failure.
     */
    @Override
    public void onServerResponseError(String tag, String response) {
        progressLayout.setVisibility(View.GONE);
        isLoading = false;
    }

    /**
     * Request body for a forum page; index is the number of posts already held. If a put fails,
     * the error is logged and "" is returned.
     */
    private String getForumDetailParams(String email, String postId, int index, String forumType) {
        JSONObject jsonObject = new JSONObject();
        String string = "";
        try {
            jsonObject.put("email", email);
            jsonObject.put("forumId", postId);
            jsonObject.put("index", index);
            jsonObject.put("type", forumType);
            string = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Request body for a profile page; caller appears only in the log line and is not sent.
     */
    private String getForumProfile(String userEmail, String profileEmail, int index, String forumType, String caller) {
        JSONObject jsonObject = new JSONObject();
        String string = "";
        System.out.println("<<<< getforumprofile params : " + userEmail + " second : " + profileEmail + " index : " + index + " forumType : " + forumType + " from : " + caller);
        try {
            jsonObject.put("email", userEmail);
            jsonObject.put("profileEmail", profileEmail);
            jsonObject.put("index", index);
            jsonObject.put("type", forumType);
            string = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Request body for a follow change: the acting email, the target email and the status string.
     */
    private String getFollowUnFollowParams(String from, String to, String status) {
        JSONObject jsonObject = new JSONObject();
        String string = "";
        try {
            jsonObject.put("email", from);
            jsonObject.put("followerEmail", to);
            jsonObject.put("status", status);

            string = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return string;
    }

    /**
     * Sets the list height to the total height of all its rows. Each row is measured with an
     * UNSPECIFIED spec built from the list width, and the previous row view is passed back as the
     * convert view. For example, three 100 px rows with 2 px dividers give 300 + 2×2 = 304. The
     * list must already have layout params.
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }

        int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.UNSPECIFIED);
        int totalHeight = 0;
        View view = null;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            view = listAdapter.getView(i, view, listView);
            if (i == 0) {
                view.setLayoutParams(new ViewGroup.LayoutParams(desiredWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += view.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        listView.setLayoutParams(params);
    }

    /**
     * Puts the current user's email in both email and FollowerEmail with from=profile, starts the
     * intent and finishes the host activity.
     */
    private void onProfileClick() {
        Intent ForumDetail = new Intent(getActivity(), ForumDetail.class);
        ForumDetail.putExtra("from", "profile");
        ForumDetail.putExtra("email", UserDetailEntity.getInstance(getActivity()).getEmail());
        ForumDetail.putExtra("FollowerEmail", UserDetailEntity.getInstance(getActivity()).getEmail());
        startActivity(ForumDetail);
        getActivity().finish();
    }

    /**
     * Maps the enum to the lowercase "from" value for PostForum, except that story forums always
     * send "story". Request code 200 routes the result to onActivityResult, and shouldRefreshView
     * is set so that a later loadData rebuilds.
     */
    private void onPostClick(PostType type) {
        String postTypeName = "";
        switch (type) {
            case Camera:
                postTypeName = "camera";
                break;
            case Gallery:
                postTypeName = "gallery";
                break;
            case Story:
                postTypeName = "story";
                break;
            case Both:
                postTypeName = "both";
                break;
            case None:
                postTypeName = "none";
                break;

            default:
                break;
        }
        MegoUserEventLogger.initializeEvent(getActivity(),
                "Community Write Post");
        Intent postForum = new Intent(getActivity(), PostForum.class);
        if ("story".equalsIgnoreCase(this.type)) {
            postForum.putExtra("from", "story");
        } else {
            postForum.putExtra("from", postTypeName);
        }
        postForum.putExtra("forumId", forumid);
        postForum.putExtra("from_addpost", "NA");
        postForum.putExtra("type", this.type);
        startActivityForResult(postForum, 200);
        shouldRefreshView = true;
    }

    enum PostType {
        Camera, Gallery, None, Both, Story
    }

    /**
     * Returns 0 before initView and after onDetach, when no adapter exists.
     */
    public int getCurrentAdaptorSize() {
        if (forumDetailAdapter == null) return 0;
        return forumDetailAdapter.getCount();
    }

    /**
     * Code 200 with RESULT_OK returns a post as JSON in the "forum" extra. It replaces the entry
     * at postPos after an edit, or goes to the top when postPos is -1. Code 20 reloads the
     * profile. Code 605 carries a clicked position: RESULT_OK starts an edit and RESULT_CANCELED a
     * delete. Any exception, such as null data, is swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        try {
            MyLogger.println("forum detail onactivity == " + requestCode + "==" + resultCode);
            if (requestCode == 200 && resultCode == Activity.RESULT_OK) {

                CommunityMainNew.forumDetailEntity = null;


                String string = data.getExtras().getString("forum");

                MyLogger.println("Inside Forum Detail onActivityResult ==== " + postPos + "===" + string + "====" + forumDetailList.size());
                Gson gson = new Gson();
                CommunityForumEntityNew obj = gson.fromJson(string, CommunityForumEntityNew.class);
                if (postPos != -1) {
                    MyLogger.println("Forum detail list size is1 == " + forumDetailList.size());
                    forumDetailList.remove(postPos);
                    MyLogger.println("Forum detail list size is2 == " + forumDetailList.size());
                    forumDetailList.add(postPos, obj);
                    MyLogger.println("Forum detail list size is3 == " + forumDetailList.size());
                } else
                    forumDetailList.add(0, obj);
                forumDetailAdapter.setData(forumDetailList, followerEmail);

            } else if (requestCode == 20 && resultCode == Activity.RESULT_OK) {
                if (forumDetailList != null)
                    forumDetailList.clear();
                if (Utils.isNetworkAvailable(mContext)) makeRequest("https://srv.community.example/api/v3.0/getUserProfile", getForumProfile(email, followerEmail, 0, type, " from2"), "CommunityProfile5", false);
                else {
                    if (mCacheSharedData.getProfileDetails(followerEmail)!=null){
                        setProfile(mCacheSharedData.getProfileDetails(followerEmail), followerEmail);
                    }
                }
                shouldRefreshView = true;


            } else if (requestCode == 605) {
                postPos = data.getIntExtra("position", -1);
                MyLogger.println("Clicked Position is == " + postPos);

                if (postPos == -1)
                    return;

                // A position outside the list throws here, and the outer catch discards the
                // result.
                CommunityForumEntityNew obj = forumDetailList.get(postPos);

                if (resultCode == Activity.RESULT_OK) {
                    MyLogger.println("Community post edit " + postPos);
                    editPost();
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    MyLogger.println("Community post delete " + postPos);
                    from = "";
                    deletePost(postPos);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends the post at postPos to PostForum in EditPost mode under code 200, so the edited post
     * returned replaces the same position.
     */
    private void editPost() {
        MegoUserEventLogger.initializeEvent(getActivity(),
                "Community Write Post");
        Intent postForum = new Intent(getActivity(), PostForum.class);
        postForum.putExtra("from", "EditPost");
        postForum.putExtra("forumId", forumid);
        postForum.putExtra("from_addpost", "NA");
        postForum.putExtra("Object", forumDetailList.get(postPos));

        startActivityForResult(postForum, 200);
    }


    /**
     * Only sends the delete request with the user's email and the post's feed id. The row is
     * removed later, when the "Delete" reply contains "success".
     */
    private void deletePost(int position) {

        JSONObject obj = new JSONObject();
        try {
            // Set Request parameter
            obj.put("email", UserDetailEntity.getInstance(getActivity()).getEmail());
            obj.put("postId", forumDetailList.get(position).getFeedId());

            client.makeRequest("https://srv.community.example/api/v3.0/deleteForumPost",
                    obj.toString(), "Delete", true, VolleyClient.PromptTypes.CircleWithMesz,
                    getResources().getString(R.string.delete_post));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    /**
     * -1 means no post is selected; set from the "position" extra of a 605 result.
     */
    int postPos = -1;

    /**
     * Logs comment totals after a new comment and refreshes the list
     *
     * @param data intent object
     */
    public void updateComments(Intent data) {
        // Entries are only logged; commentTotal falls back to 0 when the extra is absent.
        for (int i = 0; i < forumDetailList.size(); i++) {
            MyLogger.println("<<<< commentTotal : " + forumDetailList.get(i).getFeedId() + " postid " + CommentOnForum.postId + " total comments : " + data.getIntExtra("commentTotal", 0));
        }
        forumDetailAdapter.notifyDataSetChanged();

    }

    /**
     * Cancels the client's requests and clears the static entity. The adapter is dropped, so
     * getCurrentAdaptorSize returns 0 and addCommunityPost does nothing afterwards.
     */
    @Override
    public void onDetach() {
        super.onDetach();

        if (client != null)
            client.cancelRequest();
        forumDetailEntity = null;
        forumDetailAdapter = null;
    }

    /**
     * Standalone paging listener with its own state fields, which hide the fragment's fields of
     * the same names. The default threshold is 5 rows, and the requested offset is totalItemCount
     * + 1. For example, a total of 30, 10 visible rows and the first visible row at 15 give 20 ≤
     * 20, so offset 31 is requested. Offline in profile mode, the cached profile is used instead
     * of a request.
     */
    public class EndlessScrollListener implements AbsListView.OnScrollListener {

        private int visibleThreshold = 5;
        private int currentPage = 0;
        private int previousTotal = 0;
        private boolean loading = true;

        public EndlessScrollListener() {
        }

        public EndlessScrollListener(int visibleThreshold) {
            this.visibleThreshold = visibleThreshold;
        }

        @SuppressLint("LongLogTag")
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            if (loading) {
                if (totalItemCount > previousTotal) {
                    loading = false;
                    previousTotal = totalItemCount;
                    currentPage++;
                }
            }
            if (!loading && (totalItemCount - visibleItemCount) <= (firstVisibleItem + visibleThreshold)) {
                MyLogger.println("1234Load new item required " + totalItemCount);
                progressLayout.setVisibility(View.GONE);
                if ((from != null && from.equalsIgnoreCase("profile")) || from.equalsIgnoreCase("mystuff")) {

                    String forumType = "User";
                    if (forumDetailEntity != null) {
                        forumType = forumDetailEntity.getType();
                    }
                    email = bundle.getString("email");
                    followerEmail = bundle.getString("FollowerEmail");

                    if (Utils.isNetworkAvailable(mContext)) {
                        makeRequest("https://srv.community.example/api/v3.0/getUserProfile", getForumProfile(email, followerEmail, totalItemCount + 1, forumType, " from1"), "CommunityProfile4", true);
                    } else {
                        if (mCacheSharedData.getProfileDetails(followerEmail) != null) {
                            setProfile(mCacheSharedData.getProfileDetails(followerEmail), followerEmail);
                        }
                    }

                } else {
                    makeRequest("https://srv.community.example/api/v3.0/getForumPost", getForumDetailParams(UserDetailEntity.getInstance(getActivity()).getEmail(), forumid + "", totalItemCount + 1, type), "ForumDetail", false);
                }
                loading = true;
            }
        }

        /**
         * Counts how many times the item count has grown since the listener was created.
         */
        public int getCurrentPage() {
            return currentPage;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

    }

    private void updateFollowStatus(int status) {
    }
}

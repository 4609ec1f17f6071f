/*
 * Lists the users who liked one feed post. The post id comes from the intent's "id" extra and goes
 * into a request body along with the type "feed". When the network is up, the request is sent
 * through VolleyClient, and its success callback caches the raw response under the post id before
 * parsing it; offline, the cached response for that id is parsed instead. Parsing refills the
 * entity list and builds a new adapter, which is then set on the ListView. The back icon, the back
 * key and the action bar's back all close the screen with RESULT_OK.
 */
package com.telvevel.mevo.community;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.LikePostEntity;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LikeList extends AppCompatActivity implements ActionBarClicks,
        IResponseUpdater {
    ShadowActionBar actionBar;
    /**
     * Static, so it is shared by all instances; initView sets it and the success callback reads it
     * to key the cache.
     */
    public static long postId;
    ArrayList<LikePostEntity> entity = new ArrayList<LikePostEntity>();
    ListView listView;
    LikeListAdapter adapter;
    ImageView back;
    VolleyClient client;
    TextView name;

    CacheSharedData mCacheSharedData;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.like_list);

        Utils.setstatusBarColor(R.color.dashboard_header_status, this);

        actionBar = new ShadowActionBar(this, this, getResources().getString(
                R.string.likes), false, false, false, false);

        // The cache is created before initView, since initView reads from it when offline.
        mCacheSharedData = new CacheSharedData(this);

        initView();

    }

    /**
     * Only clicks on the back icon are handled; any other view is ignored.
     */
    View.OnClickListener mClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {
            if (arg0.getId() == back.getId()) {
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    private void initView() {

        name = (TextView) findViewById(R.id.tv_name);

        client = new VolleyClient(this, this);

        back = (ImageView) findViewById(R.id.iv_back);

        listView = (ListView) findViewById(R.id.listView);

        // This first adapter wraps the same entity list that initData later clears and refills.
        adapter = new LikeListAdapter(this, entity);

        listView.setAdapter(adapter);

        // With no extras at all this throws a NullPointerException; with extras but no "id",
        // getLong returns 0.
        postId = getIntent().getExtras().getLong("id");

        MyLogger.println("Get post id == " + postId);

        JSONObject js = new JSONObject();

        // Any exception while building the body is swallowed, and the request goes out with
        // whichever fields were set.
        try {
            js.put("id", postId);
            js.put("type", "feed");
        } catch (Exception e) {

        }

        // Online: fetch likes from the server; offline: fall back to the cached response
        if (Utils.isNetworkAvailable(this)) {
            // The request tag "NA" is never checked in onServerResponseSuccess, which handles
            // every success the same way.
            client.makeRequest("https://srv.feedapp.example/api/v3.0/getFeedLikes", js.toString(), "NA", true,
                    VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_FETCHING);
        } else {
            // When nothing is cached for this post, the list stays empty and no message is shown.
            if (mCacheSharedData.getFeedLikes(String.valueOf(postId)) != null) {
                initData(mCacheSharedData.getFeedLikes(String.valueOf(postId)));
                // initData has replaced the adapter field, so the new adapter is attached here.
                listView.setAdapter(adapter);
                if (null != adapter) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

        back.setOnClickListener(mClick);
    }

    @Override
    public void onServerResponseSuccess(String tag, String response) {
        MyLogger.println("Response from server == " + response);

        // The raw response is cached before its content is checked, so a "No data found" reply is
        // cached too.
        mCacheSharedData.setFeedLikes(String.valueOf(postId), response);

        // A plain substring check tells the empty reply apart from a list of likes.
        if (response.contains("No data found")) {
            Utils.showToast(this,getResources().getString(R.string.no_record_toast));
        } else {
            initData(response);
            listView.setAdapter(adapter);
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }

    }

    private void initData(String res) {
        try {
            // The response must be a top-level JSON array; if it is not, the JSONException is
            // logged and the list and adapter are left unchanged.
            JSONArray json = new JSONArray(res);
            Gson gson = new Gson();
            if (null != entity) {
                // Clearing first stops a repeated load from appending duplicate likes; a parse
                // error partway through the loop leaves the list partly filled.
                entity.clear();
            }
            for (int i = 0; i < json.length(); i++) {
                LikePostEntity likeEntity = gson.fromJson(json.getJSONObject(i)
                        .toString(), LikePostEntity.class);
                entity.add(likeEntity);
            }
            // The new adapter wraps the same entity list that was just filled.
            adapter = new LikeListAdapter(this, entity);

        } catch (JSONException e) {
            e.printStackTrace();
            MyLogger.println("Error on parsings json 1234=  " + e.getMessage());
        }
    }

    /**
     * The back key closes the screen with RESULT_OK.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            setResult(RESULT_OK);
            finish();
        }
        // After finish, the key event still goes to the default handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Errors are ignored: no message appears and the list keeps its current rows.
     */
    @Override
    public void onServerResponseError(String tag, String error) {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onBackClick() {
        // The action bar's back does the same as the back icon.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onCrossIconClick() {

    }
}

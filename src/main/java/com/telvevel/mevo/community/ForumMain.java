/*
 * Lists community forums in a ListView whose header row holds the user's picture and an add-forum
 * button. initView sends the forum-list request for the user's email. The reply, tagged
 * "ForumList", replaces allForumList and is handed to the adapter. Tapping a row passes that forum
 * to ForumDetail through its static field before opening the screen.
 */
package com.telvevel.mevo.community;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.CommunityForumEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ForumMain extends Fragment implements IResponseUpdater {
    VolleyClient client;
    LinearLayout addForum;
    ListView forumList;
    ForumMainAdapter forumAdapter;
    ImageLoader imageLoader;

    LayoutInflater inflater;
    /**
     * Replaced by each parsed "ForumList" reply.
     */
    ArrayList<CommunityForumEntity> allForumList = new ArrayList<>();


    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.community_forum, container, false);
        initView(view);
        return view;
    }

    /**
     * The header is inflated without a parent and added before setAdapter. The add button is
     * looked up inside the header, not the fragment view.
     */
    private void initView(View view) {
        client = new VolleyClient(getActivity(), this);
        imageLoader = new ImageLoader(getActivity());
        inflater = getActivity().getLayoutInflater();
        View header = inflater.inflate(R.layout.community_header_add, null);
        client.makeRequest("https://api.forum-app.example/api/v3.0/getAllForum", getForumListParam(UserDetailEntity.getInstance(getActivity()).getEmail()), "ForumList", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_LOADING);
        ImageView profilePic = (ImageView) header.findViewById(R.id.iv_communityProfilePic);
        String path = UserDetailEntity.getInstance(getActivity()).getPic_path();
        // The picture is loaded only for a path that contains "http" and is not "NA"; otherwise
        // the header keeps its layout image.
        if (path != null && !path.equalsIgnoreCase("NA") && path.contains("http")) {
            profilePic.setTag(path);
            imageLoader.DisplayImage(path, getActivity(), profilePic, "Thumb");
        }

        forumList = (ListView) view.findViewById(R.id.lv_forumList);
        forumList.addHeaderView(header);
        forumAdapter = new ForumMainAdapter(getActivity());
        forumList.setAdapter(forumAdapter);
        addForum = (LinearLayout) header.findViewById(R.id.ln_addForumLayout);
        addForum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getActivity(), AddForum.class);
                startActivity(i);
            }
        });

        forumList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
                MyLogger.println("Forum list size is222 == " + allForumList.size() + "===" + pos);

                // position 0 is the header view
                if (pos == 0) {
                    return;
                }
                // Row positions count the header, so a row at pos maps to allForumList[pos - 1].
                // For example, tapping the third visible row (pos 2) opens the forum at index 1.
                ForumDetail.forumDetailEntity = allForumList.get(pos - 1);
                MyLogger.println("Forum Detail Clicked Type = " + ForumDetail.forumDetailEntity.getType() + "===" + ForumDetail.forumDetailEntity.getTitle());
                Intent intent = new Intent(getActivity(), ForumDetail.class);
                intent.putExtra("from", "forum");
                intent.putExtra("title", ForumDetail.forumDetailEntity.getTitle());
                getActivity().startActivity(intent);
            }
        });

    }

    @Override
    public void onServerResponseSuccess(String type, String result) {
        MyLogger.println("Forum Main response=== " + result);
        if (type.equalsIgnoreCase("ForumList")){
            Gson gson = new Gson();

            try {
                JSONArray forumArray = new JSONArray(result);
                allForumList.clear();
                for (int i = 0; i < forumArray.length(); i++) {
                    CommunityForumEntity entity = gson.fromJson(forumArray.getString(i), CommunityForumEntity.class);
                    allForumList.add(entity);
                }
                MyLogger.println("Forum list size is 111 == " + allForumList.size());
                forumAdapter.setData(allForumList);
            } catch (JSONException e) {
                MyLogger.println("Error here at parsing 1234===" + e.getMessage());
                e.printStackTrace();

            }

        }
    }

    @Override
    public void onServerResponseError(String type, String result) {

    }

    /**
     * Wraps the email as a one-key JSON object. It returns an empty string if building the JSON
     * fails.
     */
    private String getForumListParam(String email) {
        String param = "";
        JSONObject object = new JSONObject();
        try {
            object.put("email", email);
            param = object.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }
}

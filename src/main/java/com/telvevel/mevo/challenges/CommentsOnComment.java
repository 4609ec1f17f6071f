/*
 * Loads the replies to one comment and posts a new reply. Both go through VolleyClient requests
 * whose results come back to onServerResponseSuccess, which tells them apart by the tags
 * "CommentsOnComment" and "InsertComment". initView reads commentId and fires the load request at
 * once, and the send icon fires the insert request. A load response is parsed as a JSON array into
 * CommentsEntityNew objects for the list. An insert response containing the success text closes
 * the screen.
 */
package com.telvevel.mevo.challenges;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.CommentsEntityNew;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;

@SuppressLint("ResourceAsColor")
public class CommentsOnComment extends Activity implements IResponseUpdater {
    ListView commentList;
    EditText commentText;
    ImageView send;
    VolleyClient client;
    long commentId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_comment);
        Utils.setstatusBarColor(R.color.challenges_header_status,this);
        initView();
    }
    private void initView() {
        // getExtras() must be non-null, and a missing key gives 0.
        commentId = getIntent().getExtras().getLong("commentId");
        client = new VolleyClient(this, this);
        commentList = (ListView)findViewById(R.id.lv_commentsoncomment);
        commentText = (EditText)findViewById(R.id.et_commentoncomment);
        send = (ImageView)findViewById(R.id.tv_comment_send);
        send.setOnClickListener(mClick);
        // The "CommentsOnComment" tag routes this response to the list-building branch.
        client.makeRequest("https://srv.app.example/api/v3.0/getCommentOnComments", getCommentsOnCommentParam(commentId), "CommentsOnComment", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_LOADING);
    }

    private String getCommentsOnCommentParam(long commentId2) {
        return "";
    }

    View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if(v.getId() == send.getId())
            {
                // Each tap sends a new insert request, tagged so its response reaches the
                // "InsertComment" branch.
                client.makeRequest("https://srv.app.example/api/v3.0/insertCommentOnComments", getInsertCommentParam(commentId), "InsertComment", true, VolleyClient.PromptTypes.CircleWithMesz, AppConstants.LABEL_LOADING);
            }
        }
    };
    private String getInsertCommentParam(long commentId2) {
        return "";
    }
    @Override
    public void onServerResponseSuccess(String camefrom, String responce) {
        MyLogger.println("Comment on comment response == "+responce);
        if(camefrom.equalsIgnoreCase("CommentsOnComment"))
        {
            ArrayList<CommentsEntityNew> data = new ArrayList<CommentsEntityNew>();
            Gson gson = new Gson();

            // A parse failure is swallowed, and entries parsed before it are kept. For example, a
            // response that is not a JSON array yields an empty list, which is still set on the
            // adapter.
            try{
                JSONArray arrayData = new JSONArray(responce);
                for(int i= 0;i < arrayData.length();i++)
                {
                    // getString on an object element returns its JSON text, which Gson then maps
                    // to CommentsEntityNew.
                    data.add(gson.fromJson(arrayData.getString(i), CommentsEntityNew.class));
                }
            }catch (Exception e)
            {

            }
            CommentsOnCommentAdapter adapter = new CommentsOnCommentAdapter(this,data,commentList,"Challenge");
            commentList.setAdapter(adapter);
        }else if(camefrom.equalsIgnoreCase("InsertComment"))
        {
            // Success is detected by substring match, and any other reply leaves the screen open.
            if(responce.contains("Comment posted successfully"))
            {
                finish();
            }
        }
    }
    /**
     * Errors from either request leave the screen unchanged.
     */
    @Override
    public void onServerResponseError(String camefrom, String responce) {

    }


}

/*
 * Wraps the social backend for a host app: initSDK fetches the remote configuration and caches it
 * through ConfigBackUp, after which initSocial opens the StandAlone screen and getposMetaData
 * fetches per-post metadata. Both server calls go through RestApiController with this object as
 * the Response callback. onResponseObtained and onErrorObtained tell the calls apart by api code:
 * 7 for configuration and 8 for post metadata. Results and failures reach the caller through the
 * ParentInterface held in res, so it must be set before a metadata reply arrives. A progress
 * dialog stays up while the configuration request runs and is dismissed when it ends either way.
 */
package seltadex.app.com.mego_social_comment.utility;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserData;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.MegoUserException;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.activity.StandAlone;
import seltadex.app.com.mego_social_comment.datapersistence.ConfigBackUp;
import seltadex.app.com.mego_social_comment.listener.ParentInterface;
import seltadex.app.com.mego_social_comment.listener.Response;
import seltadex.app.com.mego_social_comment.server.Incoming.ConfigData;
import seltadex.app.com.mego_social_comment.server.Incoming.ConfigResponse;
import seltadex.app.com.mego_social_comment.server.Incoming.ExpressionData;
import seltadex.app.com.mego_social_comment.server.Incoming.ExpressionStatus;
import seltadex.app.com.mego_social_comment.server.Incoming.PostMetaData;
import seltadex.app.com.mego_social_comment.server.Incoming.PostmetadataList;
import seltadex.app.com.mego_social_comment.server.Outgoing.GetConfigRequest;
import seltadex.app.com.mego_social_comment.server.Outgoing.PostMetaDataReq;
import seltadex.app.com.mego_social_comment.server.RestApiController;

public class SocialSDK implements Response {
    /**
     * Static, so every instance shares the last id resolved by getUserid.
     */
    static String userid = "";
    /**
     * Stays "NA" until getposMetaData sets it; it also appears in the not-configured failure
     * message.
     */
    String cubeid = "NA";
    public ParentInterface res;
    Context context;
    String action;
    ArrayList<String> postid;

    /**
     * Holds the placeholder list built by toGetPostMetaList. Server results overwrite its entries
     * in place, and it is what res finally receives.
     */
    PostmetadataList postmetadataList = new PostmetadataList();
    static private ConfigData configData;
SpotsDialog dialog;
    public static void setUserid(String userid) {
        SocialSDK.userid = userid;
    }

    public SocialSDK(Context context) {
        this.context = context;
        dialog=new SpotsDialog(context);

    }

    /**
     * Preferences are cleared first, so the version read from AuthorisedPreference has to be
     * written back after the clear or it would be lost.
     */
    public void initSDK() {

        SocialPrefernce pref = SocialPrefernce.getInstance(context);
        AuthorisedPreference save = new AuthorisedPreference(context);
        String version = save.getString("megosocialversionkey");
        pref.clearPreference();
        pref.setString("socialversion", version);

        // Api code 7 marks the config request; onResponseObtained stores the result and sets
        // "Socialkey".
        RestApiController restApiController = new RestApiController(context, this, 7);
        restApiController.makemebasedRequest(new GetConfigRequest(context));
        showDialog();

    }
    /**
     * Dismissing before showing leaves a single visible dialog even if it was already on screen.
     */
    private void showDialog(){
        if(dialog!=null){
            dialog.dismiss();
            dialog.show();
        }
    }
    private void stopDialog(){
        if(dialog!=null){
            dialog.dismiss();
        }
    }

    /**
     * Fails through res when no configuration has been cached yet, so initSDK must have completed
     * first. "StandAlone" launches the activity carrying the stored action. Any other value builds
     * placeholders first and then requests metadata with api code 8.
     */
    private void functionrequested(String action) {
        if (getConfig() == null) {
            res.onFailure("Category  with cubeid = " + cubeid + " is not configured on social");
            return;
        }
        if (action.equals("StandAlone")) {
            Intent intent = new Intent(context, StandAlone.class);
            intent.putExtra("action", this.action);
            context.startActivity(intent);
        } else {
            System.out.println("\"Category  with cubeid = \"+cubeid+\" is not configured on social\"");
            // Must run before the request so that an error reply still has a list to hand back.
            toGetPostMetaList();
            PostMetaDataReq postMetaDataReq = new PostMetaDataReq(context, getUserid(),
                    cubeid, postid);
            RestApiController restApiController = new RestApiController(context, this, 8);
            restApiController.makemebasedRequest(postMetaDataReq);


        }


    }

    /**
     * Stores the cube id in preferences, not in the field. It records "standalone" for null or
     * "NA" and "community_product" otherwise, and it always takes the StandAlone path.
     */
    public void initSocial(String action, ParentInterface parent, String cubeid) {
        this.action = action;
        this.res = parent;
        SocialPrefernce Spref = SocialPrefernce.getInstance(context);
        Spref.setString("cubeid", cubeid);
        if (cubeid == null || cubeid.equalsIgnoreCase("NA")) {

            Spref.setString("social_type", "standalone");
        } else {
            Spref.setString("social_type", "community_product");
        }


        functionrequested("StandAlone");

    }


    /**
     * Reads the stored configuration on every call and also keeps it in the static field; returns
     * null when nothing has been stored.
     */
    public ConfigData getConfig() {
        configData = ConfigBackUp.getConfigBackUpInsatance(context).fetchConfig();
        return configData;

    }


    public void getposMetaData(ArrayList<String> postid, String cubeid, ParentInterface parent) {
        this.res = parent;
        this.postid = postid;
        this.cubeid =cubeid;

        functionrequested("Product");
    }

    /**
     * Each configured expression gets an ExpressionStatus with only its id set. The same status
     * list instance is attached to every post id: two expressions and three posts give three
     * entries sharing one two-item list.
     */
    private void toGetPostMetaList() {
        ArrayList<ExpressionStatus> status = new ArrayList<>();
        ArrayList<PostMetaData> postMetaDatas = new ArrayList<>();
        ConfigData configData = getConfig();
        for (ExpressionData datas : configData.getExpression()) {
            ExpressionStatus statustem = new ExpressionStatus();
            statustem.expressionId = datas.expressionId;
            status.add(statustem);
        }
        for (String postid : postid) {

            PostMetaData data = new PostMetaData();
            data.setPostid(postid);
            data.setExpressionArrayList(status);
            postMetaDatas.add(data);

        }
        postmetadataList.setData(postMetaDatas);


    }

    /**
     * Logged-in users resolve to their email id and others to the anonymous id; a
     * MegoUserException yields an empty id.
     */
    public String getUserid() {

        try {
            if (MegoUser.isLoggedIn(context)) {
                setUserid(MegoUserData.getInstance(context).getUserEmailId());

            } else {
                setUserid(MegoUserData.getInstance(context).getAnonEmailId());
            }


        } catch (MegoUserException e) {
            System.out.println("ConfigActivity.onCreate " + e);
            setUserid("");
        }

        return userid;
    }

    @Override
    public void onResponseObtained(Object data, int apicode, boolean isValidated) {
        // isValidated is not consulted; only the api code selects the branch.
        if (apicode == 7) {
            String config = data.toString();
            Gson gson = new Gson();
            ConfigResponse response = gson.fromJson(config, ConfigResponse.class);
            ConfigBackUp.getConfigBackUpInsatance(context).insertConfig(response);
            SocialPrefernce pref = SocialPrefernce.getInstance(context);
           pref.setString("Socialkey","stored");
            stopDialog();
        } else {
            String post = data.toString();
            Gson gson = new Gson();
            PostmetadataList list = gson.fromJson(post, PostmetadataList.class);
            ArrayList<PostMetaData> server = list.getData();
            ArrayList<PostMetaData> local = postmetadataList.getData();
            // Two-pointer merge: i visits each local entry once, and j advances only on a match,
            // so server entries must follow the relative order of the requested ids. Local [a,b,c]
            // with server [b,c] replaces b and c. With server [c,b], only c is replaced and b
            // keeps its placeholder.
            int i = 0;
            int j = 0;
            while (i < local.size() && j < server.size()) {
                PostMetaData s = server.get(j);
                PostMetaData l = local.get(i);
                if (s.postid.equals(l.postid)) {
                    local.set(i, s);
                    System.out.println("SocialSDK.onResponseObtained  " + j);
                    j++;
                }
                i++;
            }
            postmetadataList.setData(local);
            res.onSucess(postmetadataList);

        }


    }

    @Override
    public void onErrorObtained(String data, int apicode) {
        if (apicode == 7) {
            Toast.makeText(context, data, Toast.LENGTH_SHORT).show();
            stopDialog();
        }
        else
        {
            // A metadata error still reports success, returning the placeholder list built before
            // the request.
            res.onSucess(postmetadataList);
        }

    }
}

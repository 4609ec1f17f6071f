/*
 * Adds optional social strips to a list of blogs. The constructor turns the feature on only when
 * the social SDK class loads, a cube id is given and the supplier has config data; every other
 * method checks that flag. setSocialPostalData requests post metadata for the blogs' ids and
 * appends the results. onCreateView and onBindView then create and fill one strip per row, matched
 * by position.
 */
package com.example.mevoblogs.social;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.fenririx.app.bean.incoming.Blogs;

import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.listener.ParentInterface;
import seltadex.app.com.mego_social_comment.server.Incoming.PostMetaData;
import seltadex.app.com.mego_social_comment.server.Incoming.PostmetadataList;
import seltadex.app.com.mego_social_comment.utility.SocialDataSupplier;
import seltadex.app.com.mego_social_comment.utility.SocialPrefernce;
import seltadex.app.com.mego_social_comment.utility.SocialSDK;

public class SocialStripeBlogs {
    boolean isSocialConfiguredOnCategory;
    SocialSDK socialSDK;
    SocialDataSupplier socialDataSupplier;
    /**
     * Results accumulate across requests: setPostMetaDataList appends and never clears. A row
     * position therefore indexes the combined results of every successful request, in arrival
     * order.
     */
    ArrayList<PostMetaData>postMetaDataList =new ArrayList<>();
    String cubeid ;

    public SocialStripeBlogs(Context context,String cubeid){
        // Probes for the SDK class by name. If the class is absent, the flag stays false and every
        // later method takes its disabled path.
        if(isClassPresent("seltadex.app.com.mego_social_comment.utility.SocialSDK")) {
            if(cubeid!=null){
                // The cube id and the "blog" social type are stored in SocialPrefernce before
                // SocialDataSupplier is constructed.
                SocialPrefernce.getInstance(context).setString("cubeid",cubeid);
                SocialPrefernce.getInstance(context).setString("social_type","blog");
                socialDataSupplier = new SocialDataSupplier(context);
                if(socialDataSupplier.getConfigData()!=null) {
                    socialSDK = new SocialSDK(context);
                    this.cubeid = cubeid;
                    isSocialConfiguredOnCategory = true;
                }




            }
        }
    }
    public void setPostMetaDataList(ArrayList<PostMetaData> postMetaDataList) {
        if (postMetaDataList!=null)
            this.postMetaDataList.addAll(postMetaDataList);
    }

    /**
     * When the feature is off, root is hidden and null is returned, so callers get a Social only
     * while the flag is set.
     */
    public Social onCreateView(LinearLayout root){
        Social social=null;
        if (isSocialConfiguredOnCategory){
            social = new Social();
            social.setSocial(socialDataSupplier,root);
        }else {
            root.setVisibility(View.GONE);
        }
        return social;


    }
    public void onBindView(Social social, int position){
        if (isSocialConfiguredOnCategory && position < postMetaDataList.size()){
            // Rows without a fetched entry at this position are left unbound.
            social.setSocialValue(postMetaDataList.get(position),position);
        }

    }
    /**
     * Within this method the listener is called once on each path: after the results are appended
     * on success, without data on failure, or immediately when the feature is off.
     */
    public void setSocialPostalData(ArrayList<Blogs> blogs, SocialCompleteListiner socialCompleteListiner){
        if (isSocialConfiguredOnCategory) {
            ArrayList<String> blogIds = new ArrayList<>();
            if (blogs != null) {
                for (Blogs b :
                        blogs) {
                    // A null blogs list still sends a request, just with an empty id list.
                    blogIds.add(b.blogId);
                }
            }

            socialSDK.getposMetaData(blogIds, cubeid, new ParentInterface() {
                @Override
                public void onSucess(PostmetadataList postmetadataList) {
                    setPostMetaDataList(postmetadataList.getData());
                    socialCompleteListiner.OnDataFetched();

                }

                @Override
                public void onFailure(String message) {
                    socialCompleteListiner.OnDataFetched();


                }
            });
        }else {
            socialCompleteListiner.OnDataFetched();
        }


    }

    /**
     * Returns true only when Class.forName can load the class. Loading it also runs the class's
     * static initializers.
     */
    public static boolean isClassPresent(String className) {
        try {
            Class cls = Class.forName(className);
            System.out.println("Utility.isClassPresent check class present" + cls.getName());

            return true;
        } catch (ClassNotFoundException ex) {
            return false;
        }
    }

}

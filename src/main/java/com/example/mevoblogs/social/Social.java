/*
 * Thin wrapper around one SocialStripLayout. setSocial creates the strip inside a root layout and
 * setSocialValue fills it, so setSocial must be called first.
 */
package com.example.mevoblogs.social;

import android.widget.LinearLayout;

import seltadex.app.com.mego_social_comment.server.Incoming.PostMetaData;
import seltadex.app.com.mego_social_comment.utility.SocialDataSupplier;
import seltadex.app.com.mego_social_comment.utility.SocialStripLayout;

public class Social {
    SocialStripLayout socialStripLayout;

    public Social() {
    }
    public void setSocial(SocialDataSupplier socialDataSupplier, LinearLayout root){
        socialStripLayout = new SocialStripLayout(socialDataSupplier,root);

    }
    public void setSocialValue(PostMetaData postMetaData,int position){
        socialStripLayout.setViews(postMetaData,position);
    }
}

package com.example.mevoblogs;

import android.content.Context;
import android.content.Intent;

import com.example.mevoblogs.sdk.BlogConfiguration;

import seltadex.app.com.mego_social_comment.utility.SocialSDK;

/**
 * Opens the blog screens for the rest of the app.
 */
public class MevoBlogManager {

    private final Context context;

    public MevoBlogManager(Context context) {
        this.context = context;
    }

    /**
     * Opens the tabbed blog home. The blog colours and the social setup the blog screens show are
     * fetched again on the way.
     */
    public void callMevoBlogs() {
        new BlogConfiguration(context).initMegoblog();
        new SocialSDK(context).initSDK();
        context.startActivity(new Intent(context, BlogMainActivityNew.class));
    }

    /**
     * Opens the blog list of a type ("category", "tag", "profile", "year", "recent" ...) narrowed
     * by the given ids ("NA" where one does not apply), under the given title.
     */
    public void callMevoBlogListActivity(String type, String categoryId, String tag, String profileId, String title) {
        Intent intent = new Intent(context, MevoBlogListActivity.class);
        intent.putExtra("blog_type_key", type);
        intent.putExtra("blog_category_id_key", categoryId);
        intent.putExtra("blog_tag_key", tag);
        intent.putExtra("profile_id_key", profileId);
        intent.putExtra("blog_title_key", title);
        context.startActivity(intent);
    }
}

/*
 * Abstract RecyclerView base that draws a shared social strip for each row from the PostMetaData
 * entry at the same position. The constructor creates one SocialDataSupplier per adapter and seeds
 * userApplicable from it, and setUserApplicable can override that value later. Subclass holders
 * must call setSocialView while being built, because onBindViewHolder uses socialStripLayout for
 * every row. Subclasses that override bind should call super.
 */
package seltadex.app.com.mego_social_comment.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;

import seltadex.app.com.mego_social_comment.server.Incoming.PostMetaData;
import seltadex.app.com.mego_social_comment.utility.SocialDataSupplier;
import seltadex.app.com.mego_social_comment.utility.SocialStripLayout;

public abstract class SocialAdapterAPI<VH extends SocialAdapterAPI.ParentViewHolder> extends RecyclerView.Adapter<VH> {
    public ArrayList<PostMetaData> postMetaData = new ArrayList<>();
    SocialDataSupplier socialDataSupplier;
    boolean userApplicable;

    public SocialAdapterAPI(Context context, ArrayList<PostMetaData> postMetaData) {
        this.postMetaData = postMetaData;
        socialDataSupplier = new SocialDataSupplier(context);
        userApplicable = socialDataSupplier.getUserApplicable();
    }

    public void setUserApplicable(boolean userApplicable) {
        this.userApplicable = userApplicable;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        // The position indexes postMetaData directly, so that list needs an entry for every row
        // the subclass reports.
        holder.socialStripLayout.setViews(postMetaData.get(position), position);

    }

    public class ParentViewHolder extends RecyclerView.ViewHolder {
        SocialStripLayout socialStripLayout;

        public ParentViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Every holder gets its own strip, and all strips share the adapter's single supplier.
         */
        public void setSocialView(LinearLayout social_layout) {
            socialStripLayout = new SocialStripLayout(socialDataSupplier, social_layout);
        }
    }
}

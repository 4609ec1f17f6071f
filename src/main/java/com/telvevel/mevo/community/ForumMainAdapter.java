/*
 * Binds a list of forum entities to list rows, each showing a title, a description, a post count
 * and an icon fetched through ImageLoader. The list starts empty and is swapped by setData, which
 * also asks the list to redraw. getCount reads whichever list is current, and getView fills the
 * row at a position. Inflated rows are reused through a holder kept in each row view's tag.
 */
package com.telvevel.mevo.community;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.CommunityForumEntity;
import com.telvevel.mevo.recipies.ImageLoader;

import java.util.ArrayList;

public class ForumMainAdapter extends BaseAdapter {
    Activity mActivity;
    ArrayList<CommunityForumEntity> forumList;
    LayoutInflater inflater;
    ImageLoader imgLoader;

    public ForumMainAdapter(Activity activty) {
        mActivity = activty;
        inflater = mActivity.getLayoutInflater();
        // Starting with an empty list lets getCount return zero before setData is first called.
        forumList = new ArrayList<CommunityForumEntity>();
        imgLoader = new ImageLoader(activty);
    }

    public void setData(ArrayList<CommunityForumEntity> list) {
        // Only the reference is stored, so later changes the caller makes to this list appear on
        // the next redraw; passing null makes getCount throw a NullPointerException.
        forumList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return forumList.size();
    }

    /**
     * Every position yields null here and zero from getItemId, so callers must read entities from
     * the list they supplied.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ForumViewHolder holder;

        // A null view means there is no recycled row, so one is inflated and its children are
        // looked up once into a holder; otherwise the stored holder is reused.
        if (view == null) {
            view = inflater.inflate(R.layout.community_forum_list_format, parent, false);
            holder = new ForumViewHolder();
            holder.title = (TextView) view.findViewById(R.id.tv_forum_title);
            holder.desc = (TextView) view.findViewById(R.id.tv_forum_desc);
            holder.postNo = (TextView) view.findViewById(R.id.tv_forum_comments_number);
            holder.icon = (ImageView) view.findViewById(R.id.cv_forum_icon);
            holder.mainLayout = (RelativeLayout) view.findViewById(R.id.rl_mainLayout);
            view.setTag(holder);
        } else {
            holder = (ForumViewHolder) view.getTag();
        }

        CommunityForumEntity commForumEntity = forumList.get(position);
        holder.title.setText(commForumEntity.getTitle());
        holder.desc.setText(commForumEntity.getDescription());
        // String concatenation turns the post count into text before it reaches setText.
        holder.postNo.setText(commForumEntity.getPostNumber()+"");
        // The icon's tag is set to the same URL that is then requested, so a recycled icon's tag
        // names the image last asked for.
        holder.icon.setTag(commForumEntity.getImageUrl());
        imgLoader.DisplayImage(commForumEntity.getImageUrl(), mActivity, holder.icon, "THUMB");

        return view;
    }

    /**
     * Caches one row's child views so rebinding a recycled row needs no findViewById calls.
     */
    static class ForumViewHolder {
        TextView title;
        TextView desc;
        TextView postNo;
        ImageView icon;
        RelativeLayout mainLayout;
    }
}

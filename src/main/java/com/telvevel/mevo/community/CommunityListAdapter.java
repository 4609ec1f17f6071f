/*
 * BaseAdapter over a list of CommunityCategory. setData replaces the list and notifies the
 * attached list view. getView recycles rows through a view holder, fills in the text fields and
 * hands the icon URL to ImageLoader with the owning activity.
 */
package com.telvevel.mevo.community;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.recipies.ImageLoader;

import java.util.ArrayList;

/**
 * Adapter for the forum categories of CommunityListActivity: each row shows the forum's title,
 * description and icon.
 */
public class CommunityListAdapter extends BaseAdapter {
    Activity mActivity;
    ArrayList<CommunityListActivity.CommunityCategory> categoryList;
    LayoutInflater inflater;
    ImageLoader imgLoader;

    /**
     * Starts with an empty list, so getCount is 0 until setData is called.
     */
    public CommunityListAdapter(Activity activity) {
        mActivity = activity;
        inflater = mActivity.getLayoutInflater();
        categoryList = new ArrayList<CommunityListActivity.CommunityCategory>();
        imgLoader = new ImageLoader(activity);
    }

    /**
     * The list is stored, not copied, and must not be null because getCount calls size on it;
     * later changes made by the caller need another notifyDataSetChanged to show.
     */
    public void setData(ArrayList<CommunityListActivity.CommunityCategory> list) {
        categoryList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return categoryList.size();
    }

    @Override
    public Object getItem(int position) {
        return categoryList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return categoryList.get(position).forumIds;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        CategoryViewHolder holder;
        // Only a freshly inflated row needs its views looked up and its comment counter hidden; a
        // recycled row keeps both, with the holder in its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.community_forum_list_format, parent, false);
            holder = new CategoryViewHolder();
            holder.title = (TextView) view.findViewById(R.id.tv_forum_title);
            holder.desc = (TextView) view.findViewById(R.id.tv_forum_desc);
            holder.icon = (ImageView) view.findViewById(R.id.cv_forum_icon);
            view.findViewById(R.id.tv_forum_comments_number).setVisibility(View.GONE);
            view.setTag(holder);
        } else {
            holder = (CategoryViewHolder) view.getTag();
        }
        CommunityListActivity.CommunityCategory category = categoryList.get(position);
        holder.title.setText(category.tabtitles);
        holder.desc.setText(category.desc);
        holder.icon.setTag(category.icon);
        imgLoader.DisplayImage(category.icon, mActivity, holder.icon, "THUMB");
        return view;
    }

    /**
     * Cached child views of one row, kept as the row view's tag.
     */
    static class CategoryViewHolder {
        TextView title;
        TextView desc;
        ImageView icon;
    }
}

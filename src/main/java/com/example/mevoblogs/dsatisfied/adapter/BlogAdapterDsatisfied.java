/*
 * Feeds a RecyclerView with blog thumbnails and can show a progress row at the end while more
 * blogs load. The progress row is an empty Blogs appended to the same list, and isShowLoading
 * marks it. For that row getItemViewType returns 1, onCreateViewHolder inflates lazy_progress and
 * onBindViewHolder binds nothing.
 */
package com.example.mevoblogs.dsatisfied.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.mevoblogs.R;
import com.fenririx.app.bean.incoming.Blogs;

import java.util.ArrayList;

public class BlogAdapterDsatisfied extends RecyclerView.Adapter<BlogViewHolderDsatisfied> {
    ArrayList<Blogs> blogses;
    boolean isShowLoading;
    Context context;

    /**
     * The adapter keeps the caller's list by reference, so every add and remove here also changes
     * that list.
     */
    public BlogAdapterDsatisfied(ArrayList<Blogs> blogses, Context context) {
        this.blogses = blogses;
        this.context = context;

    }

    /**
     * The new blogs are appended after the existing items, and the whole added range is notified.
     */
    public void addToList(ArrayList<Blogs> list, String currentPage) {
        // Call removeLoading first; otherwise the new blogs land after the placeholder, and
        // isShowLoading would then mark a real blog as the last row.
        int start = blogses.size();
        blogses.addAll(list);
        notifyItemRangeInserted(start, list.size());
    }

    public void removeLoading() {

        isShowLoading = false;
        // Must follow showLoading, because it drops whatever is last: with 12 blogs plus the
        // placeholder it removes index 12 and notifies position 12.
        blogses.remove(blogses.size() - 1);
        this.notifyItemRemoved(blogses.size());

    }

    public void showLoading() {

        isShowLoading = true;
        // The empty Blogs only holds the progress row's slot and is never bound.
        blogses.add(new Blogs());
        this.notifyItemInserted(blogses.size() - 1);

    }


    @Override
    public BlogViewHolderDsatisfied onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());

        // based on the view type create the viewholder
        if (viewType == 1) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.lazy_progress, parent, false);
            return new BlogViewHolderDsatisfied(itemView);
        }
        View view = layoutInflater.inflate(R.layout.dsatisfied_blog_thumb, parent, false);
        return new BlogViewHolderDsatisfied(view);

    }

    @Override
    public void onBindViewHolder(BlogViewHolderDsatisfied holder, int position) {
        if ((isShowLoading && position == blogses.size() - 1)) {
            //Its last view so no need to bind any data.
        } else {
            holder.bindData(context, blogses.get(position), position);
        }
    }


    @Override
    public int getItemCount() {
        return blogses.size();
    }

    @Override
    public int getItemViewType(int position) {
        return (isShowLoading && position == blogses.size() - 1) ? 1 : 0;
    }
}

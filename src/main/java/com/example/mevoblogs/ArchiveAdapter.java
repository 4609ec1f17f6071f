/*
 * Shows one card per archive year in a RecyclerView, filling each card held by ArchiveViewHolder
 * with that year's blog, view and author counts. Tapping a card opens MevoBlogListActivity
 * filtered to that year. The adapter keeps the caller's list and context, and reads the list on
 * every bind, click and count, so the list must not be null.
 */
package com.example.mevoblogs;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenririx.app.bean.outgoing.ArchiveYearData;

import java.util.ArrayList;

public class ArchiveAdapter  extends RecyclerView.Adapter<ArchiveViewHolder> {

    ArrayList<ArchiveYearData> archiveYearDataArrayList;
    Context context;

   public ArchiveAdapter(Context c, ArrayList<ArchiveYearData> list)
    {
        this.context=c;
        this.archiveYearDataArrayList=list;
    }

    @Override
    public ArchiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
   {
       View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.blog_archive_item, parent, false);
       return new ArchiveViewHolder(itemView);

    }

    @Override
    public void onBindViewHolder(ArchiveViewHolder holder, final int position) {

   holder.blog_count.setText(archiveYearDataArrayList.get(position).TotalBlog);
   holder.views_count.setText(archiveYearDataArrayList.get(position).viewcount);
   holder.yearname.setText(archiveYearDataArrayList.get(position).created_year);
   holder.author_count.setText(archiveYearDataArrayList.get(position).total_author_count);

        holder.mainArchive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, MevoBlogListActivity.class);
                // The list screen gets type "year", with the year as both the category id and the
                // screen title; tag and profile carry "NA".
                intent.putExtra("blog_type_key", "year");
                intent.putExtra("blog_category_id_key", archiveYearDataArrayList.get(position).created_year);
                intent.putExtra("blog_tag_key", "NA");
                intent.putExtra("profile_id_key", "NA");
                intent.putExtra("blog_title_key", archiveYearDataArrayList.get(position).created_year);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return archiveYearDataArrayList.size();
    }

}

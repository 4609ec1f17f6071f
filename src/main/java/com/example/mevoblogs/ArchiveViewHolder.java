/*
 * Caches the views of one archive-year card so ArchiveAdapter can bind the counts and attach the
 * tap handler without repeated lookups.
 */
package com.example.mevoblogs;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class ArchiveViewHolder extends RecyclerView.ViewHolder

{
    CardView mainArchive;
    TextView blog_count,views_count,yearname,author_count;
    public ArchiveViewHolder(View itemView) {
        super(itemView);
        mainArchive = (CardView) itemView.findViewById(R.id.mainArchive);
        blog_count = (TextView) itemView.findViewById(R.id.blog_count);
        views_count = (TextView) itemView.findViewById(R.id.views_count);
        author_count = (TextView) itemView.findViewById(R.id.author_count);
        // The year label is looked up by the id cat_name, not by a year-named id.
        yearname = (TextView) itemView.findViewById(R.id.cat_name);
    }
}

/*
 * Backs the category list of a category tab. Each row shows the title and a formatted blog count
 * from the same index of the titles and totals lists. Tapping a row opens the blog list filtered
 * by the id at that index. The adapter keeps the caller's three lists as given, so they must stay
 * the same length. The row count comes from ids.
 */
package com.example.mevoblogs;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The categories of a category tab with their blog counts; a row opens that category's blogs.
 * The three lists are parallel by index.
 */
public class MevoCategoryAdapter extends RecyclerView.Adapter<MevoCategoryAdapter.CategoryRow> {

    private final Context context;
    private final ArrayList<String> ids;
    private final ArrayList<String> titles;
    private final ArrayList<String> totals;

    public MevoCategoryAdapter(Context context, ArrayList<String> ids, ArrayList<String> titles, ArrayList<String> totals) {
        this.context = context;
        this.ids = ids;
        this.titles = titles;
        this.totals = totals;
    }

    @Override
    public CategoryRow onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CategoryRow(LayoutInflater.from(parent.getContext()).inflate(R.layout.mevo_category_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CategoryRow holder, final int position) {
        holder.title.setText(titles.get(position));
        // The total fills the blog_count format string, so a total of "12" shows as that string
        // with 12 in its place.
        holder.count.setText(context.getString(R.string.blog_count, totals.get(position)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tag and profile get "NA", so only the category id narrows the list. The category
                // title becomes the list screen's title.
                new MevoBlogManager(context).callMevoBlogListActivity("category", ids.get(position), "NA", "NA",
                        titles.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // Titles and totals are read at every index below this count, so each needs at least as
        // many entries as ids.
        return ids.size();
    }

    /**
     * Caches the title and count views of one category row.
     */
    static class CategoryRow extends RecyclerView.ViewHolder {
        TextView title;
        TextView count;

        CategoryRow(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.category_title);
            count = (TextView) itemView.findViewById(R.id.category_count);
        }
    }
}

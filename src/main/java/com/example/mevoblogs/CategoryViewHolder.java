/*
 * Holds the views of one category row: the title, two description texts, the view-more link and
 * the nested RecyclerView that CategoryAdapter fills with the category's blogs.
 */
package com.example.mevoblogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

class CategoryViewHolder extends RecyclerView.ViewHolder {

    TextView category_titel;
    TextView viewmore;
    TextView description;
    TextView subtitel;
    RecyclerView category_blog_list;
    public CategoryViewHolder(View itemView) {
        super(itemView);
        category_titel=(TextView)itemView.findViewById(R.id.title);
        viewmore=(TextView)itemView.findViewById(R.id.viewmore);
        description=(TextView)itemView.findViewById(R.id.description);
        subtitel=(TextView)itemView.findViewById(R.id.subtitle);
        // category_blog_list starts with no layout manager or adapter; CategoryAdapter sets both
        // on each bind.
        category_blog_list=(RecyclerView) itemView.findViewById(R.id.recyclerView);

    }
}

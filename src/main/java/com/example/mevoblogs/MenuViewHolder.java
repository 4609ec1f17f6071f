/*
 * Caches the label view of one drawer menu row, so binding code can set its text without looking
 * the view up each time.
 */
package com.example.mevoblogs;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

/**
 * One row of the blog drawer menu.
 */
public class MenuViewHolder extends RecyclerView.ViewHolder {

    TextView text;

    public MenuViewHolder(View itemView) {
        super(itemView);
        text = (TextView) itemView.findViewById(R.id.menu_text);
    }
}

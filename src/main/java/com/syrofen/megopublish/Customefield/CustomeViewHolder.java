/*
 * Looks up the row's views once, when the holder is made, so an adapter can bind each variant
 * without searching the layout again; mainview is the whole row.
 */
package com.syrofen.megopublish.Customefield;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.syrofen.megopublish.R;

/**
 * One variant row: its radio button, name and price.
 */
public class CustomeViewHolder extends RecyclerView.ViewHolder {

    public View mainview;
    public RadioButton radioButton;
    public TextView customname;
    public TextView price;

    public CustomeViewHolder(View itemView) {
        super(itemView);
        mainview = itemView;
        radioButton = itemView.findViewById(R.id.radio_button);
        customname = itemView.findViewById(R.id.custom_name);
        price = itemView.findViewById(R.id.custom_price);
    }
}

/*
 * Lists product variants as radio rows showing title and discounted price, and reports the chosen
 * variant's cube id and discounted price to the RecItemClick callback. The selected row is tracked
 * by a single position, clickcount, shared by all bound rows, and binding checks only the row
 * whose position matches it. On the first binding, the first bound variant flagged default becomes
 * selected and is reported without a tap. After that, tapping a row moves the selection, refreshes
 * the list and reports the new choice.
 */
package com.syrofen.megopublish.Customefield;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrofen.megopublish.R;
import com.syrofen.megopublish.util.Utility;
import com.syrofen.theme.bean.VariantDetials;

import java.util.ArrayList;

public class CustomeFieldAdapter extends RecyclerView.Adapter<CustomeViewHolder> {
    ArrayList<VariantDetials> variantDetialsArrayList;
    Context context;
    RecItemClick customeClick;
    /**
     * Position of the selected row; -1 means nothing is selected, so no radio button is checked
     * until a default variant binds or a row is tapped.
     */
    int clickcount = -1;
    /**
     * Stays true until a default variant is bound or a row is tapped, so the default is picked and
     * reported at most once even when rows rebind while scrolling.
     */
    boolean isfirsttime = false;
    String curencysymbol = "";

    public CustomeFieldAdapter(ArrayList<VariantDetials> variantDetialsArrayList, Context context, String curencysymbol, RecItemClick customeClick) {
        this.variantDetialsArrayList = variantDetialsArrayList;
        this.context = context;
        this.customeClick = customeClick;
        isfirsttime = true;
        this.curencysymbol = curencysymbol;
    }

    @Override
    public CustomeViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_fields_item, parent, false);
        return new CustomeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CustomeViewHolder holder, final int position) {
        VariantDetials variantDetials = variantDetialsArrayList.get(position);
        holder.customname.setText(variantDetials.title);
        holder.price.setText(Utility.getPricewithSymbol(curencysymbol, variantDetials.discounted_price));
        // on the first bind, preselect the default variant
        if (isfirsttime) {
            if (variantDetials.is_default.equalsIgnoreCase("1")) {
                clickcount = position;
                setClickable(variantDetials.cube_id, variantDetials.discounted_price);
                isfirsttime = false;
            }
        }

        if (clickcount == position) {
            holder.radioButton.setChecked(true);
        } else {
            holder.radioButton.setChecked(false);
        }
        // A fresh flag for each binding, captured by the listener below; a later rebind of this
        // holder replaces both the flag and the listener.
        final Boolean[] isSelected = {false};

        holder.mainview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!isSelected[0]) {

                    // Rebinds every row, so once the list redraws only the row whose position
                    // equals the clickcount set below shows as checked.
                    notifyDataSetChanged();
                    isSelected[0] = true;
                    clickcount = position;
                    isfirsttime = false;
                    setClickable(variantDetials.cube_id, variantDetials.discounted_price);

                } else {
                    holder.radioButton.setChecked(false);
                    isSelected[0] = false;
                }

            }
        });


    }

    @Override
    public int getItemCount() {
        return variantDetialsArrayList.size();
    }

    private void setClickable(String cubeId, String discountedPrice) {
        customeClick.recitemcli(cubeId, discountedPrice);
    }
}

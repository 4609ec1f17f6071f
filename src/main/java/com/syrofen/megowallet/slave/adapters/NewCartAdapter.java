/*
 * Shows NewCartSummary's cart lines with NewCartSummaryAdapter's row layout, holder and filling
 * code, and sends each + or − tap straight to that screen's addtoCart_cartDetails as a change of
 * one unit (TRUE adds, FALSE takes away).
 */
package com.syrofen.megowallet.slave.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.NewCartSummary;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;

import java.util.List;

/**
 * The lines of the store cart summary (NewCartSummary): name, line price and quantity, with + and −.
 */
public class NewCartAdapter extends RecyclerView.Adapter<NewCartSummaryAdapter.CartViewHolder> {

    private final NewCartSummary activity;
    private final List<CartItem> items;

    /**
     * The list is kept as passed; each bind and count reads it directly.
     */
    public NewCartAdapter(NewCartSummary activity, List<CartItem> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public NewCartSummaryAdapter.CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NewCartSummaryAdapter.CartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_summary_row, parent, false));
    }

    @Override
    public void onBindViewHolder(NewCartSummaryAdapter.CartViewHolder holder, int position) {
        final CartItem item = items.get(position);
        NewCartSummaryAdapter.bindLine(activity, holder, item);
        // Listeners are set on every bind because a recycled holder would otherwise keep the item
        // of the row it showed before.
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.addtoCart_cartDetails(item, MegoCartCallback.TBoolean.TRUE, 1);
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.addtoCart_cartDetails(item, MegoCartCallback.TBoolean.FALSE, 1);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}

/*
 * Shows the orders handed in through updateList and turns taps into calls on the OrderSummary
 * screen. A row opens the order's detail with its payment mode, Cancel asks to cancel by
 * transaction id, and the phone button dials the store. The adapter copies entries into its own
 * list, so the caller's list can change afterwards without changing the rows until the next
 * updateList.
 */
package com.syrofen.megowallet.slave.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.OrderSummary;
import com.syrofen.megowallet.slave.rest.incoming.OrderSummaryData;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's orders: id, date, amount and status. A row opens the order; Cancel (while the order
 * can still be cancelled) and the phone (when the store has one) act on it.
 */
public class OrderSummaryAdapter extends RecyclerView.Adapter<OrderSummaryAdapter.OrderViewHolder> {

    private final OrderSummary activity;
    private final List<OrderSummaryData> orders = new ArrayList<>();

    public OrderSummaryAdapter(OrderSummary activity) {
        this.activity = activity;
    }

    /**
     * Replaces the whole list and redraws every row; an empty list clears the screen, and a null
     * one throws at addAll.
     */
    public void updateList(List<OrderSummaryData> list) {
        orders.clear();
        orders.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public OrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new OrderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_summary_row, parent, false));
    }

    @Override
    public void onBindViewHolder(OrderViewHolder holder, int position) {
        final OrderSummaryData order = orders.get(position);
        holder.orderId.setText("#" + order.orderId);
        holder.date.setText(order.order_date);
        // The amount gets two decimals in English digits whatever the device locale: 12.5 with
        // symbol "$" shows "$ 12.50", and with no symbol just "12.50".
        holder.amount.setText((MeCartUtill.isNotNull(order.currency_symbol) ? order.currency_symbol + " " : "")
                + String.format(java.util.Locale.ENGLISH, "%.2f", order.amount));
        holder.status.setText(order.status);
        // Visibility and listeners are set on every bind, since a recycled row still carries the
        // previous order's state.
        holder.cancel.setVisibility(order.is_cancellable ? View.VISIBLE : View.GONE);
        holder.cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onClickCancelOrder(order.transactionid);
            }
        });
        // The call listener is set even when the button is hidden; it can only be tapped when
        // store_phone passes MeCartUtill.isNotNull.
        holder.call.setVisibility(MeCartUtill.isNotNull(order.store_phone) ? View.VISIBLE : View.GONE);
        holder.call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.makeCall(order.store_phone);
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.goToOdrerDetail(order, order.payment_mode);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    static class OrderViewHolder extends RecyclerView.ViewHolder {
        final TextView orderId, date, amount, status, cancel;
        final View call;

        OrderViewHolder(View itemView) {
            super(itemView);
            orderId = itemView.findViewById(R.id.order_id);
            date = itemView.findViewById(R.id.order_date);
            amount = itemView.findViewById(R.id.order_amount);
            status = itemView.findViewById(R.id.order_status);
            cancel = itemView.findViewById(R.id.order_cancel);
            call = itemView.findViewById(R.id.order_call);
        }
    }
}

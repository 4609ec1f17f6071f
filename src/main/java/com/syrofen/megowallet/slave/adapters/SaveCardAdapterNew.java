/*
 * Lists the saved cards from setList and tracks at most one picked card by its index in checked,
 * where -1 means none. Picking a card tells PaymentOptionNew to clear its wallet gateways and
 * Stripe option. The screen reads the pick through getCheckSaved and clears it with uncheckSaved.
 * Removal is handed to the screen along with the card.
 */
package com.syrofen.megowallet.slave.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.PaymentOptionNew;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's saved cards, one of which can be picked to pay with (which clears the other ways of
 * paying) or removed.
 */
public class SaveCardAdapterNew extends RecyclerView.Adapter<SaveCardAdapterNew.CardViewHolder> {

    private final PaymentOptionNew activity;
    private final List<SavedCardData> cards = new ArrayList<>();
    private int checked = -1;

    public SaveCardAdapterNew(PaymentOptionNew activity) {
        this.activity = activity;
    }

    public void setList(List<SavedCardData> list) {
        cards.clear();
        cards.addAll(list);
        // The old index could point at a different card in the new list, so the pick is dropped.
        checked = -1;
        notifyDataSetChanged();
    }

    /** The picked card, or null. */
    public SavedCardData getCheckSaved() {
        // The range check turns both -1 and an index past a shorter list into null.
        return checked >= 0 && checked < cards.size() ? cards.get(checked) : null;
    }

    public void uncheckSaved() {
        if (checked != -1) {
            checked = -1;
            notifyDataSetChanged();
        }
    }

    @Override
    public CardViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CardViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.saved_card_row, parent, false));
    }

    @Override
    public void onBindViewHolder(final CardViewHolder holder, int position) {
        final SavedCardData card = cards.get(position);
        // Only the last four digits follow a fixed mask, with the brand in front when known; last4
        // "1234" with no brand shows "XXXX-XXXX-XXXX-1234".
        holder.number.setText((card.brand == null ? "" : card.brand + " ") + "XXXX-XXXX-XXXX-" + card.last4);
        holder.type.setText(card.cart_type);
        // Clearing the change listener first keeps setChecked on a recycled row from firing one.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setChecked(position == checked);
        holder.check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current position is used rather than the bound one, so the index stays right
                // after rows move. Tapping the picked card sets checked to -1, and tapping another
                // moves the pick: checked 2 and a tap on row 0 gives 0.
                int index = holder.getAdapterPosition();
                checked = checked == index ? -1 : index;
                if (checked != -1) {
                    activity.uncheckWalletGateways();
                    activity.unCheckStripeOption();
                }
                // Rebinding every row unchecks the box that was picked before.
                notifyDataSetChanged();
            }
        });
        holder.remove.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.removeSavedCard(card);
            }
        });
    }

    @Override
    public int getItemCount() {
        return cards.size();
    }

    static class CardViewHolder extends RecyclerView.ViewHolder {
        final CheckBox check;
        final TextView number, type;
        final View remove;

        CardViewHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.saved_card_check);
            number = itemView.findViewById(R.id.saved_card_number);
            type = itemView.findViewById(R.id.saved_card_type);
            remove = itemView.findViewById(R.id.saved_card_remove);
        }
    }
}

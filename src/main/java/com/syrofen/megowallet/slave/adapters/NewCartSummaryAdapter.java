/*
 * Fills cart rows for the summary screens and routes + and − taps back to the screen that hosts
 * the adapter. bindLine is shared with NewCartAdapter, so both adapters show a line the same way.
 * A line shows the name with its custom text, the price times quantity formatted by
 * MeCartUtill.setValue with the CartPrefrence instance, the quantity, and an image when the
 * controller has a URL for the item's cube id. The hosting Context decides through change where a
 * quantity change goes.
 */
package com.syrofen.megowallet.slave.adapters;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.activity.MenuAppCartSummary;
import com.syrofen.megowallet.slave.activity.NewCartSummaryNewCoupon;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;
import com.syrofen.megowallet.slave.utillity.imageloader.CartImageLoader;

import java.util.List;

/**
 * The cart summary's lines: name, line price and quantity, with + and − that change the quantity
 * by one through the summary screen.
 */
public class NewCartSummaryAdapter extends RecyclerView.Adapter<NewCartSummaryAdapter.CartViewHolder> {

    private final Context context;
    private final List<CartItem> items;

    public NewCartSummaryAdapter(Context context, List<CartItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public CartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CartViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_summary_row, parent, false));
    }

    @Override
    public void onBindViewHolder(CartViewHolder holder, int position) {
        final CartItem item = items.get(position);
        bindLine(context, holder, item);
        holder.plus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(item, MegoCartCallback.TBoolean.TRUE);
            }
        });
        holder.minus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                change(item, MegoCartCallback.TBoolean.FALSE);
            }
        });
    }

    private void change(CartItem item, MegoCartCallback.TBoolean add) {
        // Only NewCartSummaryNewCoupon and MenuAppCartSummary receive the change, each as a step
        // of one; under any other Context the tap does nothing.
        if (context instanceof NewCartSummaryNewCoupon) {
            ((NewCartSummaryNewCoupon) context).addtoCart_cartDetails(item, add, 1);
        } else if (context instanceof MenuAppCartSummary) {
            ((MenuAppCartSummary) context).addtoCart_cartDetails(item, add, 1);
        }
    }

    /** Fills a cart line: the line price is the quantity times the unit price. */
    static void bindLine(Context context, CartViewHolder holder, CartItem item) {
        CartPrefrence prefrence = CartPrefrence.getInstance(context);
        // Custom text is appended only when present and different from the name ignoring case:
        // "Tea" with "Large" shows "Tea (Large)", while "Tea" with "tea" shows just "Tea".
        holder.name.setText(MeCartUtill.isNotNull(item.custom) && !item.custom.equalsIgnoreCase(item.itemName)
                ? item.itemName + " (" + item.custom + ")" : item.itemName);
        float unit = item.price;
        // A null indivdual_price throws NullPointerException and non-numeric text throws
        // NumberFormatException; both are RuntimeExceptions, so unit keeps item.price.
        try {
            unit = Float.parseFloat(item.indivdual_price);
        } catch (RuntimeException e) {
            // no unit price kept: the stored price stands
        }
        // For example, indivdual_price "2.5" and quantity 3 give 7.5 before formatting; with no
        // parsable unit price, item.price is multiplied by the quantity the same way.
        holder.price.setText(MeCartUtill.setValue(prefrence, String.valueOf(unit * item.quantity)));
        holder.quantity.setText(String.valueOf(item.quantity));
        String url = MegoCartController.getInstance(context).getItemUrl(item.cube_id);
        // With no URL the image view is left as it is.
        if (MeCartUtill.isNotNull(url)) {
            CartImageLoader.loadImage(url, holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Holds the row's views, looked up once per inflated row; it is package-visible so
     * NewCartAdapter can create and bind it too.
     */
    static class CartViewHolder extends RecyclerView.ViewHolder {
        final TextView name, price, quantity;
        final View plus, minus;
        final ImageView image;

        CartViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.cart_item_name);
            price = itemView.findViewById(R.id.cart_item_price);
            quantity = itemView.findViewById(R.id.cart_item_quantity);
            plus = itemView.findViewById(R.id.cart_item_plus);
            minus = itemView.findViewById(R.id.cart_item_minus);
            image = itemView.findViewById(R.id.cart_item_image);
        }
    }
}

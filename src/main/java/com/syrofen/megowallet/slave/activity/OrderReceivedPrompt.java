/*
 * A dialog that back and outside touches can't dismiss; onCreate sets its text from the type,
 * order id and route given to the constructor. Type "2" shows the kitchen message with a tick and
 * hides the progress bar. Any other type shows "placing order" with the spinner and a subtitle
 * built from what is known.
 */
package com.syrofen.megowallet.slave.activity;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.syrofen.megowallet.R;

import java.util.ArrayList;

/**
 * The order prompt: type "1" while an order is being placed (with the order id and the route from
 * the store to the buyer when known), type "2" once a table order has reached the kitchen.
 */
public class OrderReceivedPrompt extends Dialog {

    private final String type;
    private final String orderId;
    private final ArrayList<LatLng> route;

    public OrderReceivedPrompt(Activity activity, String type, String orderId, ArrayList<LatLng> route) {
        super(activity);
        this.type = type;
        this.orderId = orderId;
        this.route = route;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.order_receiveprompt_cart);
        setCancelable(false);
        TextView title = findViewById(R.id.title);
        TextView subtitle = findViewById(R.id.subtitle);
        ImageView icon = findViewById(R.id.image_icon);
        ProgressBar progressBar = findViewById(R.id.progressBar);
        // Only the exact string "2" picks the kitchen message; null, "1" or any other value takes
        // the placing branch.
        if ("2".equals(type)) {
            title.setText(R.string.order_sent_kitchen);
            subtitle.setText(R.string.order_sent_kitchen_detail);
            icon.setImageResource(R.drawable.solid_tick);
            progressBar.setVisibility(View.GONE);
        } else {
            title.setText(R.string.placing_order);
            StringBuilder detail = new StringBuilder();
            // An empty id, or "NA" in any case, is left out of the subtitle.
            if (orderId != null && !orderId.isEmpty() && !orderId.equalsIgnoreCase("NA")) {
                detail.append("#").append(orderId);
            }
            // The route line appears only when exactly two points are given, read as start then
            // end. For example, (12.97161, 77.59463) and (12.93520, 77.62450) print as "12.9716,
            // 77.5946 → 12.9352, 77.6245". The newline goes in only when an id came first.
            if (route != null && route.size() == 2) {
                detail.append(detail.length() > 0 ? "\n" : "").append(String.format(java.util.Locale.ENGLISH,
                        "%.4f, %.4f → %.4f, %.4f", route.get(0).latitude, route.get(0).longitude, route.get(1).latitude, route.get(1).longitude));
            }
            subtitle.setText(detail.toString());
            icon.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
        }
    }
}

/*
 * Shows the tracking screen for the order whose id the cart preference holds as final.
 * callPurchaseHistory packs the route points into one flat double array extra, and onCreate
 * unpacks up to two of them as labelled "from" and "to" coordinate lines. onCreate then starts an
 * order-summary request whose reply arrives in onResponseObtained or onErrorObtained. Those
 * callbacks look up the same stored order id in the returned list and show that order's status, or
 * a no-order text.
 */
package com.app.deleveryman;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.rest.incoming.OrderSummaryData;
import com.syrofen.megowallet.slave.rest.incoming.OrderSummaryResponse;
import com.syrofen.megowallet.slave.rest.outgoing.OrderSummaryRequest;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Tracks the latest order: where it goes from (the store) and to (the buyer), and the status the
 * server reports for it.
 */
public class PurchaseHistoryActivity extends AppCompatActivity implements Response {

    private TextView status;

    /** Opens the tracking screen with the route points (store first, then the buyer; 0 to 2 of them). */
    public static void callPurchaseHistory(Context context, ArrayList<LatLng> points, String title) {
        Intent intent = new Intent(context, PurchaseHistoryActivity.class);
        // Points are flattened into latitude and longitude pairs, so two points give the
        // four-element array [lat0, lng0, lat1, lng1].
        double[] route = new double[points.size() * 2];
        for (int i = 0; i < points.size(); i++) {
            route[2 * i] = points.get(i).latitude;
            route[2 * i + 1] = points.get(i).longitude;
        }
        intent.putExtra("route", route);
        intent.putExtra("title", title);
        // Starting an activity from a context that is not an activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_history);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        }
        double[] route = getIntent().getDoubleArrayExtra("route");
        StringBuilder text = new StringBuilder();
        String[] names = {getString(R.string.track_from), getString(R.string.track_to)};
        // The loop steps two doubles at a time. i + 1 < length skips a trailing odd value, and i /
        // 2 < names.length stops after two points, so a third point is never shown. A four-element
        // route gives i = 0 ("from") and i = 2 ("to"). A missing extra leaves the text empty.
        for (int i = 0; route != null && i + 1 < route.length && i / 2 < names.length; i += 2) {
            // Locale.ENGLISH keeps the decimal separator a dot whatever the device locale. Five
            // decimals of a degree is about a metre.
            text.append(names[i / 2]).append(String.format(Locale.ENGLISH, " %.5f, %.5f\n", route[i], route[i + 1]));
        }
        ((TextView) findViewById(R.id.track_route)).setText(text.toString().trim());
        ((TextView) findViewById(R.id.track_order_id)).setText("#" + CartPrefrence.getInstance(this).getFinalOrderId());
        // Kept in a field because the request callbacks set it later.
        status = findViewById(R.id.track_status);
        new RestApiController(this, this, 4).orderSummary(new OrderSummaryRequest(this), getString(R.string.updating_details));
    }

    @Override
    public void onResponseObtained(Object response, int requestType, boolean isSuccess) {
        // The reply is parsed from its string form with Gson.
        OrderSummaryResponse orders = new Gson().fromJson(response.toString(), OrderSummaryResponse.class);
        String orderId = CartPrefrence.getInstance(this).getFinalOrderId();
        if (orders != null && orders.ordersummary != null) {
            for (OrderSummaryData order : orders.ordersummary) {
                // Calling equals on the stored id means a row whose id is null simply does not
                // match. The first matching row sets the status and ends the search.
                if (orderId.equals(order.orderId)) {
                    status.setText(order.status);
                    return;
                }
            }
        }
        // Reached when the reply has no summary list or no row matches the stored order id.
        status.setText(R.string.no_order);
    }

    @Override
    public void onErrorObtained(String error, int requestType) {
        // A failed request shows the same text as an order that is not found.
        status.setText(R.string.no_order);
    }
}

/*
 * Shows the user's past orders in a list and lets them open an order, call a number or cancel an
 * order. onCreate picks the action bar title and background colours from the stored theme id,
 * attaches the adapter to the RecyclerView and starts the fetch. Results return through the
 * Response callbacks, told apart by request code: 4 for the order fetch and 18 for a cancel. A
 * successful cancel triggers a new fetch, so the list reloads. makeCall and
 * onRequestPermissionsResult share the contact_var field so a call can resume after the permission
 * dialog.
 */
package com.syrofen.megowallet.slave.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.BaseActivity;
import com.syrofen.megowallet.slave.adapters.OrderSummaryAdapter;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.dialog.CartDialog;
import com.syrofen.megowallet.slave.rest.incoming.CancelOrderResponse;
import com.syrofen.megowallet.slave.rest.incoming.OrderSummaryData;
import com.syrofen.megowallet.slave.rest.incoming.OrderSummaryResponse;
import com.syrofen.megowallet.slave.rest.outgoing.CancelOrderRequest;
import com.syrofen.megowallet.slave.rest.outgoing.OrderSummaryRequest;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

/**
 * RestApiController is built with this activity as its Response, so both the order fetch and the
 * cancel call report back into onResponseObtained or onErrorObtained.
 */
public class OrderSummary extends BaseActivity implements Response {
    private RecyclerView bookings_list;
    private OrderSummaryAdapter mAdapter;
    private CartPrefrence cartPrefrence;
    /**
     * Keeps the number from the most recent makeCall so the call can be placed again once the
     * CALL_PHONE permission result arrives.
     */
    private String contact_var;
    private View rl_order_container;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cartPrefrence = CartPrefrence.getInstance(this);
        // Any theme id not matched below, including 7, gets the same "Purchase History" title;
        // several ids share a title but differ in casing or in which action bar helper is used.
        if (cartPrefrence.getThemeId() == 8) {
            MeCartUtill.setActionBar(this, "Order Summary");
        } else if (cartPrefrence.getThemeId() == 5) {
            MeCartUtill.setActionBar(this, "ORDER SUMMARY");
        } else if (cartPrefrence.getThemeId() == 10) {
            MeCartUtill.setActionBar(this, "ORDER SUMMARY");
        } else if (cartPrefrence.getThemeId() == 6) {
            MeCartUtill.setActionBar(this, "Order Summary");
        } else if (cartPrefrence.getThemeId() == 4) {
            MeCartUtill.setActionBar(this, "ORDER SUMMARY");
        } else if (cartPrefrence.getThemeId() == 9) {
            MeCartUtill.setCustomActionBar(this, "ORDER SUMMARY", cartPrefrence);
        } else if (cartPrefrence.getThemeId() == 1) {
            MeCartUtill.setCustomActionBarHouzz(this, "Order Summary", cartPrefrence);
        } else if(cartPrefrence.getThemeId() == 15){
            MeCartUtill.setActionBar(this, "My Orders");
        }else if(cartPrefrence.getThemeId() == 13){
            MeCartUtill.setActionBar(this, "MY ORDERS");
        }
        else if(cartPrefrence.getThemeId() == 7){
            MeCartUtill.setActionBar(this, "Purchase History");
        }
        else{
            MeCartUtill.setActionBar(this, "Purchase History");
        }
        setContentView(R.layout.mybookings);
        rl_order_container = findViewById(R.id.rl_order_container);
        mAdapter = new OrderSummaryAdapter(this);
        bookings_list = (RecyclerView) findViewById(R.id.bookings_list);
        // Theme 8 whitens both the container and the list, and theme 13 colours only the
        // container, so the list keeps its layout background. Every other theme paints both the
        // same grey.
        if(cartPrefrence.getThemeId() == 8) {
            rl_order_container.setBackgroundColor(Color.WHITE);
            bookings_list.setBackgroundColor(Color.WHITE);
        }
        else if(cartPrefrence.getThemeId() == 13){
            rl_order_container.setBackgroundColor(Color.parseColor("#27282C"));
        }
        else {
            rl_order_container.setBackgroundColor(Color.parseColor("#DBDBDB"));
            bookings_list.setBackgroundColor(Color.parseColor("#DBDBDB"));
        }
        bookings_list.setHasFixedSize(true);
        bookings_list.setItemAnimator(new DefaultItemAnimator());
        bookings_list.setLayoutManager(new LinearLayoutManager(this));
        bookings_list.setAdapter(mAdapter);
        // Runs after the adapter is attached, so a fast response can populate the list at once.
        orderSummary(this);

        final TextView redirectText = (TextView) findViewById(R.id.redirect_home);
        // Darkens the text on press, restores it on release and then closes the screen. Returning
        // true consumes every touch event, so release is the only way this view acts.
        redirectText.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event!=null && event.getAction() == MotionEvent.ACTION_DOWN){
                    redirectText.setTextColor(Color.parseColor("#131B4A"));
                }
                if(event!=null && event.getAction() == MotionEvent.ACTION_UP) {
                    redirectText.setTextColor(Color.parseColor("#3447B1"));
                    finish();
                }
                return true;
            }
        });
    }

    /**
     * When offline only a toast is shown and no request is made, so the empty-state view stays
     * hidden. Request code 4 routes the reply to the fetch branch of the callbacks.
     */
    private void orderSummary(Context context) {
        if (MeCartUtill.isOnline(this)) {
            OrderSummaryRequest summaryRequest = new OrderSummaryRequest(context);
            RestApiController restApiController = new RestApiController(context, this, 4);
            restApiController.orderSummary(summaryRequest, getResources().getString(R.string.updating_details));
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResponseObtained(Object result, int reqCode, boolean status) {

        if (reqCode == 4) {
            // The raw result is turned into a string and parsed with Gson. A missing ordersummary
            // field leaves the list null, which is handled below.
            OrderSummaryResponse response = new Gson().fromJson(result.toString(), OrderSummaryResponse.class);
            // An empty list clears the adapter and reveals an empty-state view. A null list leaves
            // the adapter untouched and also reveals the empty-state view.
            if (response.ordersummary != null && response.ordersummary.size() > 0) {
                mAdapter.updateList(response.ordersummary);
            } else {
                if (response.ordersummary != null) {
                    mAdapter.updateList(response.ordersummary);
                }
                // A case-insensitive match on the stored app detail selects a separate empty-state
                // view; every other app uses no_order.
                if(cartPrefrence.getAppDetail().equalsIgnoreCase("Mevofit")){
                    View view = findViewById(R.id.mevofit_no_order);
                    view.setVisibility(View.VISIBLE);
                }
                else {
                    // Theme 13 gives the container a dark background in onCreate, so the
                    // empty-state text is switched to the white colour resource to stay readable.
                    if(cartPrefrence.getThemeId() == 13){
                        TextView no_order = (TextView) findViewById(R.id.no_order);
                        no_order.setVisibility(View.VISIBLE);
                        no_order.setTextColor(getResources().getColor(R.color.cart_white));
                    }
                    else {
                        View view = findViewById(R.id.no_order);
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }
        } else if (reqCode == 18) {
            CancelOrderResponse response = new Gson().fromJson(result.toString(), CancelOrderResponse.class);
            if (response.status) {
                orderSummary(this);
            }
        }
    }

    @Override
    public void onErrorObtained(String msg, int reqCode) {
        // A failed fetch shows the same empty-state view as an empty order list, chosen by the
        // same app-detail and theme checks.
        if (reqCode == 4) {
            if(cartPrefrence.getAppDetail().equalsIgnoreCase("Mevofit")){
                View view = findViewById(R.id.mevofit_no_order);
                view.setVisibility(View.VISIBLE);
            }
            else {
                if(cartPrefrence.getThemeId() == 13){
                    TextView no_order = (TextView) findViewById(R.id.no_order);
                    no_order.setVisibility(View.VISIBLE);
                    no_order.setTextColor(getResources().getColor(R.color.cart_white));
                }
                else {
                    View view = findViewById(R.id.no_order);
                    view.setVisibility(View.VISIBLE);
                }
            }
        } else if (reqCode == 18) {
            Toast.makeText(this, getResources().getString(R.string.cancel_order_failed), Toast.LENGTH_SHORT).show();
        }
    }

    @Override

    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the home button closes the screen, but true is returned for every item, so no other
        // menu handling runs.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return true;
    }

    /**
     * The order object goes in as the "data" extra and the payment mode as "mode". Unlike the
     * other offline paths, the offline toast here uses fixed text instead of a string resource.
     */
    public void goToOdrerDetail(OrderSummaryData data, String paymentmode) {
        if (MeCartUtill.isOnline(this)) {
            Intent intent = new Intent(this, OrderDetail.class);
            intent.putExtra("data", data);
            intent.putExtra("mode",paymentmode);
            startActivity(intent);
        } else {
            Toast.makeText(this, "There is no internet connection", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Numbers that fail isNotNull are ignored. Without CALL_PHONE permission no call is placed
     * here; the request uses code 1, and the call happens later from onRequestPermissionsResult.
     */
    public void makeCall(String contact_no) {
        if (MeCartUtill.isNotNull(contact_no)) {
            contact_var = contact_no;
            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contact_no));
            int permissionCheck = ActivityCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE);
            if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 1);
            } else {
                startActivity(intent);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Code 1 matches the request made in makeCall. On a grant, makeCall runs again with the
        // stored number, now passes the permission check and starts the call.
        if (requestCode == 1) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                makeCall(contact_var);
            }
        }
    }

    /**
     * The cancel request is sent only after the user confirms in the dialog, and choosing cancel
     * does nothing. The reply arrives under code 18, which either reloads the list or shows a
     * failure toast.
     */
    public void onClickCancelOrder(final String transactionid) {
        if (MeCartUtill.isOnline(this)) {
            new CartDialog(this, R.style.CartDialogTheme, getResources().getString(R.string.are_you_sure_cancel_order), "", new CartDialog.CustomDialogListener() {
                @Override
                public void onClickOk(String arg0) {
                    CancelOrderRequest request = new CancelOrderRequest(OrderSummary.this);
                    request.transactionid = transactionid;
                    RestApiController restApiController = new RestApiController(OrderSummary.this, OrderSummary.this, 18);
                    restApiController.getCancelOrderRequest(request);
                }

                @Override
                public void onClickCancel() {

                }
            }, CartDialog.DIALOG_CART).show();
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

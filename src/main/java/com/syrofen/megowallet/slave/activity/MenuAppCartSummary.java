/*
 * Shows the cart for a table order, keeps it in sync with the server, fetches taxes and sends the
 * order to the kitchen. onCreate sets up preferences and views, then loadData asks ServiceHandler
 * to sync the cart with the server. Whether that sync succeeds or fails, loadAddress reloads the
 * list from MegoCartController and requests taxes. The taxation reply (request id 6) arrives in
 * onResponseObtained, and updateTaxes then refreshes the screen. Quantity changes go through
 * addtoCart_cartDetails and rerun the same chain. Placing an order goes through showPrompt and
 * then sendOrder, which posts a payment request under id 45.
 */
package com.syrofen.megowallet.slave.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.megoeventbuilder.bean.Products;
import com.syrofen.megowallet.ErrorHandlerEvent;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.ServiceHandler;
import com.syrofen.megowallet.slave.BaseActivity;
import com.syrofen.megowallet.slave.adapters.NewCartSummaryAdapter;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.cart_database.CartDBNew;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.rest.incoming.FinalPaymentResponse;
import com.syrofen.megowallet.slave.rest.incoming.TaxationResponse;
import com.syrofen.megowallet.slave.rest.incoming.TaxeNew;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentRequest;
import com.syrofen.megowallet.slave.rest.outgoing.TaxRequestBean;
import com.syrofen.megowallet.slave.rest.outgoing.TaxationRequest;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;
import com.syrofen.merchandising.utility.MePreference;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Response so the taxation call can report back to this activity; the order submission
 * uses its own anonymous Response instead.
 */
public class MenuAppCartSummary extends BaseActivity implements Response {


    MegoCartController controller;
    TextView snackbar;
    TextView  tv_totalAmount;
    MePreference mePreference;
    /**
     * Built in initVariables from the stored decimal precision and used only when formatting the
     * total amount.
     */
    private NumberFormat decimalFormat;
    /**
     * Holds at most one tracked progress dialog, because startDialog always stops the current one
     * before creating the next.
     */
    private MecartSpotsDialog spotsDialog;
    /**
     * Item mode type, read once in initVariables; updateCartSummaryAdapter uses it to query the
     * controller for items and total.
     */
    private String mMode = "";
    private CartPrefrence meCartPrefrence;
    /**
     * Total for the current mode, taken from the controller and saved as the event amount in
     * updateTaxes.
     */
    private double totalPrice;
    Dialog dialog;
    TextView tableNo;
    Button backBtn;
    RecyclerView recyclerView;
    LinearLayout linearParent;
    CardView empty_card_view;
    NewCartSummaryAdapter adapter;
    TaxationResponse taxationResponse;
    TaxationRequest taxationRequest;
    /**
     * Set by addtoCart_cartDetails and reset in either sync callback, so each quantity change logs
     * its success or error event once.
     */
    Boolean updateItemBoolean = false;
    /**
     * Stays null until updateCartSummaryAdapter runs; getTaxationDetails and updateTaxes both
     * branch on it being null or empty.
     */
    private List<CartItem> cartItemsList;
    private List<TaxeNew> taxesList = new ArrayList<>();
    private Double totalestimate = 0.00d;

    /**
     * Replaced with the controller's coupon product list each time prepareCoupounList runs.
     */
    private List<Products> productList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_app_cart);
        MeCartUtill.setActionBar(this, "CART");
        // Preferences and the controller must exist before ClickOnViews and loadData read them,
        // and the views must exist before ClickOnViews sets them up.
        initVariables();
        initViews();
        ClickOnViews();
        loadData(MegoCartCallback.ADDRESS_STATUS.FROM_ON_CREATE);
        System.out.println("NewCartSummaryNewCoupon.onCreate check value >>>>>>>>>>>> onCreate");
    }

    @Override
    public void finish() {
        super.finish();
        System.out.println("NewCartSummaryNewCoupon.onCreate check value >>>>>>>>>>>> finish");
    }

    /**
     * Needs both initViews and initVariables to have run; Color.parseColor throws
     * IllegalArgumentException if the stored theme color is not a valid color string.
     */
    private void ClickOnViews() {
        tableNo.setText("Table Name : " + meCartPrefrence.getTableName());
        snackbar.setBackgroundColor(Color.parseColor(meCartPrefrence.getThemeColor()));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void initViews() {
        snackbar = (TextView) findViewById(R.id.bottomLayout_summary);
        tableNo = (TextView) findViewById(R.id.table_no);
        empty_card_view = (CardView) findViewById(R.id.empty_card_view);
        backBtn = (Button) findViewById(R.id.btn_back);
        linearParent = (LinearLayout) findViewById(R.id.linear_parent);
        tv_totalAmount = (TextView) findViewById(R.id.totalAmount);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
    }

    private void initVariables() {

        meCartPrefrence = CartPrefrence.getInstance(getApplication());
        controller = MegoCartController.getInstance(getApplication());
        mePreference=MePreference.getInstance(getApplication());
        decimalFormat = MeCartUtill.initDecimalFormate(decimalFormat, meCartPrefrence.getDecimalPrecision());
        mMode = meCartPrefrence.getItemModeType();
        // The gateway type is reset to "counter_pay" every time this screen is created.
        meCartPrefrence.setGateWayType("counter_pay");
    }

    /**
     * Shows a progress dialog, then syncs the cart for the stored mode with the server; status
     * tells ServiceHandler whether this is the first load or a quantity update.
     */
    private void loadData(MegoCartCallback.ADDRESS_STATUS status) {
        startDialog(getResources().getString(R.string.please_wait), "1");
        // Starts as an empty list, so a null mode type falls through to the empty-cart branch.
        List<CartItem> cartItemList = new ArrayList<>();
        if (MeCartUtill.isNotNull(meCartPrefrence.getItemModeType())) {
            cartItemList = controller.getWholeCartItemsMode(meCartPrefrence.getItemModeType());

            System.out.println("CartSummary.loadData " + cartItemList);

        }

        // A null result from the controller also takes the empty branch, which tells the server
        // the cart is empty.
        if (cartItemList != null && !cartItemList.isEmpty() && cartItemList.size() > 0) {
            ServiceHandler serviceHandler = new ServiceHandler(MenuAppCartSummary.this, controller);
            serviceHandler.updateCartFromCartSummaryModeDouble(new MegoCartCallback.StatusListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onSucess(double totalFromServer) {
                    // Reset before logging so the event is reported only for the change that set
                    // the flag.
                    if (updateItemBoolean) {
                        updateItemBoolean = false;
                        ErrorHandlerEvent.setEventStatus(MenuAppCartSummary.this, "Remove/Add Product Cart", "success", "success on onclick of plus/minus btn to update item " + " exit", "");
                        System.out.println(">>dmd success on onclick of plus/minus btn to update item "+ " exit");
                    }
                    loadAddress();
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onFailure(String errorMsg) {
                    System.out.println("<< out msg=" + errorMsg);
                    if (updateItemBoolean) {
                        updateItemBoolean = false;
                        ErrorHandlerEvent.setEventStatus(MenuAppCartSummary.this, "Remove/Add Product Cart", "error", "error on onclick of plus/minus btn to update item " + " exit", "");
                        System.out.println(">>dmd error on onclick of plus/minus btn to update item "+ " exit");
                    }

                    // A failed sync still continues, so the screen shows the local cart rather
                    // than staying on the progress dialog.
                    loadAddress();
                }
            }, status);
        } else {
            ServiceHandler serviceHandler = new ServiceHandler(MenuAppCartSummary.this, controller);
            serviceHandler.updateserverEmptyList();
            loadAddress();
        }
    }

    /**
     * Replaces the progress dialog with one tagged "7" and then refreshes the list.
     * updateCartSummaryAdapter must run before getTaxationDetails, because the tax request is
     * built from the cartItemsList it fills.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void loadAddress() {
        startDialog(getResources().getString(R.string.please_wait), "7");
        updateCartSummaryAdapter();
        getTaxationDetails(this);
    }


    /**
     * Skips the dialog while the activity is finishing or, on API 17+, already destroyed, so no
     * dialog is attached to a dead window; value is only logged.
     */
    private void startDialog(String title, String value) {
        System.out.println("NewCartSummary.startDialog " + value);
        if (isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && isDestroyed()) {
            return;
        }
        stopDialog();
        spotsDialog = MecartSpotsDialog.startProgressDialog(MenuAppCartSummary.this, title);
    }

    /**
     * Any exception thrown while dismissing or cancelling is ignored, so callers can invoke this
     * at any time, even with no dialog.
     */
    @SuppressLint("WrongConstant")
    public void stopDialog() {
        try {
            if (spotsDialog != null) {
                spotsDialog .dismiss();
                spotsDialog.cancel();
            }
        } catch (Exception e) {

        }

    }




    /**
     * A non-empty cart sends one TaxRequestBean per line, holding the cube id and the quantity as
     * a string, with state and country set to "NA". An empty cart clears the taxes and refreshes
     * the screen at once, with no network call.
     */
    private void getTaxationDetails(Context context) {

        taxationRequest = new TaxationRequest(context);

        if (cartItemsList != null && !cartItemsList.isEmpty()) {
            taxationRequest.stateName = "NA";
            taxationRequest.countryName = "NA";

            // request id 6 identifies the taxation call in onResponseObtained
            RestApiController requestApi = new RestApiController(context, this, 6);

            for (int i = 0; i < cartItemsList.size(); i++) {
                taxationRequest.products.add(new TaxRequestBean(cartItemsList.get(i).cube_id, Integer.toString(cartItemsList.get(i).quantity), "", ""));
            }
            requestApi.getTaxation(taxationRequest);
        } else {

            if (taxesList != null && !taxesList.isEmpty()) {
                taxesList.clear();
            }
            updateTaxes();
        }
    }


    /**
     * Public and taking a View, which matches the signature the layout's android:onClick attribute
     * needs; it only opens the confirmation dialog.
     */
    public void onClickPlaceOrder(View v) {


        showPrompt();
    }


    /**
     * Closes the progress dialog, then either shows the empty-cart card or builds the payment
     * description. Each line adds "P<n>_<name>_Qty_<qty>_Amount_<price>_", and lines after the
     * first start with an extra underscore. For example, "Veg Burger" ×2 priced 50 and "Tea" ×1
     * priced 10 give "P1_Veg_Burger_Qty_2_Amount_50__P2_Tea_Qty_1_Amount_10_".
     */
    private void updateTaxes() {
        stopDialog();
        String payuNqc = "";
        String p = "P1_";
        String a = "";
        String q;

        if (cartItemsList == null || cartItemsList.isEmpty()) {
            snackbar.setVisibility(View.GONE);
            linearParent.setVisibility(View.GONE);
            empty_card_view.setVisibility(View.VISIBLE);

        } else {
            linearParent.setVisibility(View.VISIBLE);
            updateSnackBar();
            int j = 1;
            for (CartItem cartItem : cartItemsList) {
                String itemName = cartItem.itemName;
                // A custom label that differs from the item name, ignoring case, is prefixed as
                // "custom_name". Spaces in both parts then become underscores.
                if (MeCartUtill.isNotNull(cartItem.custom) && !cartItem.custom.equalsIgnoreCase(cartItem.itemName)) {
                    itemName = cartItem.custom + "_" + itemName;
                }
                a = "_Amount_" + cartItem.price + "_";
                String temp_Str = p + itemName.replace(" ", "_");
                q = "_Qty_" + cartItem.quantity;
                payuNqc = payuNqc + temp_Str + q + a;
                j++;
                // j is incremented first, so the second item gets the prefix "_P2_".
                p = "_P" + j + "_";
            }
            meCartPrefrence.setPayuNQC(payuNqc);
            // The total saved here is the one read in updateCartSummaryAdapter, not the taxed
            // amount.
            meCartPrefrence.setEventAmount(totalPrice);

        }
        System.out.println("<<lm dialog stop 2 updateTaxes");
    }

    /**
     * Dismisses any earlier prompt so repeated taps do not stack dialogs. The cast at the
     * background requires the Yes button's background to be a GradientDrawable, which is then
     * tinted with the theme color.
     */
    private void showPrompt() {
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }
        dialog = new Dialog(MenuAppCartSummary.this, com.syrofen.megowallet.R.style.MaterialDialogSheet);
        dialog.setContentView(R.layout.dialog_refresh_cart);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setTitle(" ");
        dialog.show();
        LinearLayout cancleBtn1 = (LinearLayout) dialog.findViewById(R.id.layout_cancle);
        TextView cancleBtn = (TextView) dialog.findViewById(R.id.cancleBtn);
        TextView openRestaurantBtn = (TextView) dialog.findViewById(R.id.openRestaurantBtn);
        TextView titleOpenNCloserestunt = (TextView) dialog.findViewById(R.id.titleOpenNCloserestunt);
        TextView subtitleOpenNCloserestunt = (TextView) dialog.findViewById(R.id.subtitleOpenNCloserestunt);
        GradientDrawable drawable = (GradientDrawable) openRestaurantBtn.getBackground();
        drawable.setColor(Color.parseColor(meCartPrefrence.getThemeColor()));
        titleOpenNCloserestunt.setText("Confirmation");
        subtitleOpenNCloserestunt.setText("Are you sure to send this order to\nkitchen?");
        cancleBtn.setText("No");
        openRestaurantBtn.setText("Yes");

        openRestaurantBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The progress dialog shown here is stopped only on the failure paths of
                // sendOrder.
                startDialog(getResources().getString(R.string.please_wait), "");
                sendOrder();
                dialog.dismiss();
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        cancleBtn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Builds the payment request through MeCartUtill.saveOrder and tags it with the table's order
     * id. "NA" marks a new order (is_order_continue false), and any other id continues that
     * existing order; the request goes out under id 45.
     */
    private void sendOrder() {
        PaymentRequest paymentRequest = MeCartUtill.saveOrder(MenuAppCartSummary.this, null, meCartPrefrence);
        paymentRequest.order_unique_id = meCartPrefrence.getTableUniqueId();
        if (meCartPrefrence.getTableUniqueId().equalsIgnoreCase("NA"))
            paymentRequest.is_order_continue = false;
        else
            paymentRequest.is_order_continue = true;

        final OrderReceivedPrompt prompt = new OrderReceivedPrompt(MenuAppCartSummary.this, "2", "", null);
        RestApiController requestApi = new RestApiController(MenuAppCartSummary.this, new Response() {
            @Override
            public void onResponseObtained(Object response, int RequestId, boolean isSuccess) {
                // The response is parsed with Gson from its toString form; a false status shows a
                // toast and keeps the cart intact.
                FinalPaymentResponse payU_response=new Gson().fromJson(response.toString(),FinalPaymentResponse.class);
                if (!payU_response.status) {
                    stopDialog();
                    Toast.makeText(getApplication(), "Order could not be sent, please try again", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Stores the server's order id, so the next order for this table is sent as a
                // continuation.
                meCartPrefrence.setTableUniqueId(payU_response.order_unique_id);
                // Both local cart tables are cleared only after the server accepts the order.
                controller.clearTable("sentOrder");
                controller.clearIconTable();
                prompt.show();
                // The confirmation prompt stays up for 2500 ms, then the local broadcast with
                // action finish_cart_activities is sent.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        prompt.dismiss();
                        Intent intent=new Intent();
                        intent.setAction("finish_cart_activities");
                        LocalBroadcastManager.getInstance(MenuAppCartSummary.this).sendBroadcast(intent);
                        isPaymentSuccess11=true;
                    }
                },2500);

            }

            @Override
            public void onErrorObtained(String Message, int RequestId) {
                stopDialog();
                Toast.makeText(getApplication(), "Order could not be sent, please try again", Toast.LENGTH_SHORT).show();
            }

        }, 45, true);
        requestApi.updatePayment(paymentRequest);
    }


    /**
     * Clears the previous list before replacing it with the controller's items for mMode, and
     * builds a new adapter on every call. When the cart is empty the views are left alone here,
     * and updateTaxes shows the empty card instead.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void updateCartSummaryAdapter() {
        if (cartItemsList != null && !cartItemsList.isEmpty())
            cartItemsList.clear();
        cartItemsList = controller.getWholeCartItemsMode(mMode);
        totalPrice = controller.getTotalPriceMode(mMode);

        if (cartItemsList != null && !cartItemsList.isEmpty()) {
            empty_card_view.setVisibility(View.GONE);
            adapter = new NewCartSummaryAdapter(MenuAppCartSummary.this, cartItemsList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            updateSnackBar();

            prepareCoupounList();

        }

    }

    /**
     * Only the home button returns the ifRefreshed flag and finishes; true is returned for every
     * item, so all menu selections count as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();
            intent.putExtra("ifRefreshed", meCartPrefrence.getRefreshStatus());
            setResult(RESULT_OK, intent);
            finish();
        }
        return true;
    }

    /**
     * Sets the result with the refresh flag before the base back handling runs. If a booking item
     * cube id is stored, that row is deleted from the cart database and the id is reset to "NA". A
     * finish is also posted after 4000 ms.
     */
    @Override
    public void onBackPressed() {
        System.out.println("<<activity call onBackPressed method");
        Intent intent = new Intent();
        intent.putExtra("ifRefreshed", meCartPrefrence.getRefreshStatus());
        setResult(RESULT_OK, intent);

        System.out.println("value of delete item from cartsummary id value=" + meCartPrefrence.getItemCubeId());
        if (MeCartUtill.isNotNull(meCartPrefrence.getItemCubeId())) {
            CartDBNew db = new CartDBNew(MenuAppCartSummary.this);
            int value = db.deleteCartItemForBooking(meCartPrefrence.getItemCubeId());
            System.out.println("value of delete item from cartsummary id=" + value);
            meCartPrefrence.setItemCubeId("NA");
            System.out.println("value of delete item from cartsummary getItemCubeIdStatus=" + meCartPrefrence.getItemCubeIdStatus());
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                System.out.println("<<lm activity finish");
            }
        }, 4000);
        super.onBackPressed();
    }

    /**
     * Drops the old coupon product list and takes the controller's current one.
     */
    private void prepareCoupounList() {
        System.out.println("zomato cart summary total prepare ");
        if (productList != null && !productList.isEmpty())
            productList.clear();
        productList = controller.getProductListCoupoun();
    }

    /**
     * Returns quietly if the total view is missing; otherwise formats result with the stored
     * currency settings and decimal format.
     */
    private void updateTotalAmount(String result) {

        if (tv_totalAmount == null) {
            System.out.println("zomato cart summary total amount null ");
            return;
        }

        tv_totalAmount.setText(MeCartUtill.setValue(meCartPrefrence, decimalFormat, result + ""));

    }

    /**
     * Public entry point for a quantity change. quantityLeft -1 means no stock limit. For example,
     * quantity 3 plus 2 against quantityLeft 4 gives 5 > 4, so a toast appears and nothing is
     * saved. Subtracting clamps at zero: 1 minus 2 becomes 0. A saved change is written with
     * updateRow and the cart is resynced.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void addtoCart_cartDetails(CartItem cartItem, MegoCartCallback.TBoolean add, int quantity) {

        // Marks the cart as refreshed, so back navigation reports ifRefreshed to the caller.
        meCartPrefrence.setRefreshStatus("addtoCart_cartDetails", true);
        updateItemBoolean = true;


        if (add == MegoCartCallback.TBoolean.TRUE) {
            System.out.println("<<11 1");
            if (cartItem.quantityLeft != -1 && cartItem.quantity + quantity > cartItem.quantityLeft) {
                System.out.println("<<11 2");
                if (cartItem.quantityLeft > 1)
                    Toast.makeText(getApplication(), "We are sorry but only " + "\"" + cartItem.quantityLeft + "\"" + " units of this item are available", Toast.LENGTH_SHORT).show();
                else
                    Toast.makeText(getApplication(), "We are sorry but only " + "\"" + cartItem.quantityLeft + "\"" + " unit of this item is available", Toast.LENGTH_SHORT).show();
                return;
            }

            cartItem.quantity += quantity;

        } else {

            if (cartItem.quantity - quantity <= 0)
                cartItem.quantity = 0;
            else
                cartItem.quantity = cartItem.quantity - quantity;
        }
        controller.updateRow(cartItem);
        loadData(MegoCartCallback.ADDRESS_STATUS.FROM_UPDATE_CART);
    }

    /**
     * Uses the stored PayU total when totalestimate is positive, and otherwise the controller's
     * cart total. It stores "currency_value" (for example "USD_120.0") and then updates the total
     * view.
     */
    private void updateSnackBar() {
        String bottomValue;
        if (totalestimate > 0)
            bottomValue = meCartPrefrence.getTotalPayU();
        else
            bottomValue = String.valueOf(MegoCartController.getInstance(MenuAppCartSummary.this).getTotalPriceCart());

        meCartPrefrence.setAmoutnWithCurrency(meCartPrefrence.getCurrencyType() + "_" + bottomValue);
        updateTotalAmount(bottomValue);
    }

    /**
     * Only request id 6 is handled. A reply with a true status stores the transaction id and the
     * new tax list, while a failed status keeps the previous taxes. updateTaxes runs in both
     * cases, which also closes the progress dialog.
     */
    @Override
    public void onResponseObtained(Object response, int RequestId, boolean isSuccess) {
        if (RequestId == 6) {
            taxationResponse = new Gson().fromJson(response.toString(), TaxationResponse.class);
            System.out.println("CartSummary.onResponseObtained respo " + response.toString());
            if (taxationResponse != null && taxationResponse.status) {
                System.out.println("CartSummary.onResponseObtained 1111 " + taxationResponse.taxes);
                meCartPrefrence.setPaUTransID(taxationResponse.transactionId, "Taxation Response Cart Summary");
                taxesList = taxationResponse.taxes;
            }
            updateTaxes();
        }
    }

    /**
     * An error on any request id clears the taxes and still refreshes the screen, so the progress
     * dialog does not stay up after a timeout.
     */
    @Override
    public void onErrorObtained(String responce, int RequestId) {
        System.out.println("<<lm volley req time out after 15 sec in onerror of REST_TAXATION cart" + responce);
        if (taxesList != null && !taxesList.isEmpty()) {
            taxesList.clear();
        }

        updateTaxes();
    }


}

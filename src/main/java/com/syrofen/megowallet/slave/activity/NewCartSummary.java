/*
 * Shows the shopping cart before checkout: the items for the current mode or a single booking
 * item, pickup or delivery mode, the delivery address, coupon and credit redemption, and
 * server-computed taxes and charges, then hands off to payment. Control runs from onCreate through
 * initialize, which fetches the seller (or refreshes the booking item) and then calls loadData;
 * that syncs the cart with the server before loadAddress rebuilds the list and fetchAdderssDetail
 * picks the address. From there the flow either requests taxation directly or first removes
 * discounts, and both routes end in getTaxationDetails. Its response (request code 6) reaches
 * onResponseObtained, which calls updateTaxes to render totals, check item availability and, when
 * a coupon is pending, apply it. Fields such as cartItemsList, taxesList, taxationResponse,
 * promoCode, coinInPrice, totalestimate and spotsDialog carry state between these asynchronous
 * steps, so each step reads values that the earlier step left behind.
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
import android.preference.PreferenceManager;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserDBase;
import com.syrofen.beans.ProfileCustomField;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoevent.ICoupenApply;
import com.syrofen.megoeventbuilder.bean.DiscountedProducts;
import com.syrofen.megoeventbuilder.bean.Products;
import com.syrofen.megoeventssdkhandler.ActionPerformer;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.sdkinterfaces.IUserDetail;
import com.syrofen.megouser.sdkinterfaces.UserDetails;
import com.syrofen.megowallet.ErrorHandlerEvent;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.ServiceHandler;
import com.syrofen.megowallet.slave.BaseActivity;
import com.syrofen.megowallet.slave.activity.cartaddress.AddLocation;
import com.syrofen.megowallet.slave.activity.cartaddress.Address;
import com.syrofen.megowallet.slave.activity.cartaddress.AddressDetailNewUpdate;
import com.syrofen.megowallet.slave.adapters.NewCartAdapter;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.cart_database.AddOnProducts;
import com.syrofen.megowallet.slave.cart_database.CartDBNew;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.rest.incoming.DeliveryResponse;
import com.syrofen.megowallet.slave.rest.incoming.GetStoreSellerResponse;
import com.syrofen.megowallet.slave.rest.incoming.ProductAvailabilty;
import com.syrofen.megowallet.slave.rest.incoming.TaxationResponse;
import com.syrofen.megowallet.slave.rest.incoming.TaxeNew;
import com.syrofen.megowallet.slave.rest.outgoing.DeliveryStatus;
import com.syrofen.megowallet.slave.rest.outgoing.GetStoreSeller;
import com.syrofen.megowallet.slave.rest.outgoing.RemoveCoupon;
import com.syrofen.megowallet.slave.rest.outgoing.TaxRequestBean;
import com.syrofen.megowallet.slave.rest.outgoing.TaxationRequest;
import com.syrofen.megowallet.slave.utillity.CartAnalytics;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;
import com.syrofen.merchandising.callback.IConvertCoinsIn;
import com.syrofen.merchandising.coinsetting.CoinConversionManager;
import com.syrofen.merchandising.utility.MePreference;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Serves as its own Response for the taxation request (request code 6) and as the IConvertCoinsIn
 * listener that receives coin-to-price conversion results in convertResult.
 */
public class NewCartSummary extends BaseActivity implements Response,IConvertCoinsIn {

    /**
     * Set false when updateTaxes renders a non-empty cart and true when it shows the empty view;
     * onBackPressed returns it to the caller as the "CartEmpty" extra.
     */
    boolean cartempty;
    RecyclerView recyclerView;
    NewCartAdapter adapter;
    MegoCartController controller;
    private NumberFormat decimalFormat;
    protected TextView sName, sPhoneNumber, sAddress;
    Button backBtn;
    /**
     * Public alias of cartItemsList, assigned the same list object in updateCartSummaryAdapter, so
     * clearing one clears the other.
     */
    public List<CartItem> cartItemsList4Booking;
    /**
     * Starts from the "bookingCartItems" intent extra (null when absent); the booking refresh in
     * initialize replaces it with the server's item on success and sets it to null on failure.
     */
    private CartItem bookingCartItems;
    private CartPrefrence meCartPrefrence;
    /**
     * Items currently rendered; rebuilt by updateCartSummaryAdapter and read by the tax request
     * builder, the place-order empty check and the NQC string built in updateTaxes.
     */
    private List<CartItem> cartItemsList;
    /**
     * Becomes true only when the address screen (request 164) returns RESULT_OK, and false again
     * when no saved address fields remain; in delivery mode it decides between opening the address
     * screen and checking deliverability.
     */
    private boolean isAddressSelected;
    private View rl_address;
    TextView bottoomItem;
    TextView bottomItemValue;

    RelativeLayout snackbar;
    RelativeLayout deliveryAddressLayout;
    TextView locationText;
    TextView taxLinear;
    TextView addCookinginstruction;

    TextView redirectHome;


    ImageView CouponImg2;
    ImageView locationIcon;
    TextView couponText;
    TextView tv_totalAmount;

    TextView cookingInstructions;
    TextView restaurantAddress;
    /**
     * Sent with the coupon validation call in promoTask; set true after a successful coin
     * conversion and false whenever credits are removed.
     */
    private boolean isRedeemed = false;
    LinearLayout linearCooking;
    LinearLayout marketSeller;


    TextView apply_credit;
    View ll_delivery_address;
    TextView changeMode;
    TextView availableCredits;
    LinearLayout linearParent;
    RelativeLayout restaurantClose;
    View pickUpMode, deliveryMode;
    ImageView CouponImg1;
    /**
     * Local cart total from the controller (or the booking item's price); used as the fallback
     * estimate when taxation fails, as the event amount, and truncated to int for coupon
     * validation.
     */
    private double totalPrice;
    /**
     * Previous order count from the taxation response plus one, or 0 when the response has none;
     * passed to coupon validation.
     */
    int order_count;
    /**
     * Packaging and delivery charges parsed from the latest successful taxation response; they
     * keep their old values when a later request fails.
     */
    double packagingCharges;
    double deliveryCost;
    /**
     * Makes the coupon success toast show once; a coupon failure resets it so the next success
     * toasts again.
     */
    boolean couponsuccessNotified = false;
    /**
     * Coupon code being worked with; it comes from the coupon-code preference on start and resume,
     * or from the coupon screen result, and is set to "NA" after an explicit removal.
     */
    private String promoCode = null;
    /**
     * Coins the user asked to redeem, read from et_credit_coins by getRedeemCoin and reset to 0
     * whenever credits are removed.
     */
    private int redeemCoin = 0;
    EditText et_credit_coins;
    LinearLayout linearTax;
    TextView taxes;
    private String mMode = "";


    TextView confirmAddress;
    TextView scheduleDelivery;
    TextView deliveryCharges;
    /**
     * Total estimate from the last taxation response (or the local total on failure);
     * updateSnackBar subtracts coinInPrice from it to get the payable amount.
     */
    private Double totalestimate = 0.0;
    TaxationRequest taxationRequest;
    TaxationResponse taxationResponse;
    TextView itemTotalCost;
    TextView pckgngCharges;
    TextView offerDiscount;
    /**
     * True means a coupon is pending: updateTaxes and onResume then trigger onClickApplyPromo.
     * onClickApplyPromo sets it false so one apply attempt is made per pending state.
     */
    boolean isCouponNotApplied = true;
    /**
     * Marks that the last loadData came from a quantity change, so its sync callback logs the
     * plus/minus event and then clears the flag.
     */
    Boolean updateItemBoolean = false;
    protected View apply_promo;
    private List<TaxeNew> taxesList = new ArrayList<>();
    /**
     * Toggles the coupon row between opening the coupon screen (false) and removing the applied
     * coupon (true).
     */
    boolean isRemoveClicked = false;
    /**
     * Payable amount checked against redeemed coin value in placeOrder; updateTaxes sets it to the
     * full estimate and convertResult briefly lowers it by the coin price.
     */
    double totalEstimateForvalidation = 0;
    /**
     * Cube ids of unavailable or out-of-window items found by the last updateTaxes pass;
     * refreshItems deletes them from the cart.
     */
    ArrayList<String> discardItems;
    /**
     * Phone number from the user profile, filled in asynchronously; updateAddress copies it onto
     * the address, so it is "" there if the profile has not answered yet.
     */
    String phoneNo = "";
    /**
     * False when the last availability check found items that cannot be ordered; onClickPlaceOrder
     * then shows the discard prompt instead of ordering.
     */
    boolean placed = true;
    /**
     * Set from the payment screen result; when true, updateTaxes discards unavailable items
     * straight away instead of prompting, then resets it.
     */
    boolean refreshCart = false;
    MePreference mePreference;
    private ActionPerformer actionPerformer;
    private CoinConversionManager coinConversionManager;
    /**
     * Per-product discounts returned by coupon validation; fed into each tax request line, and
     * cleared whenever a coupon is removed.
     */
    private List<DiscountedProducts> discountedProductses;
    /**
     * Minimum payable percentage taken from the coin manager before each payable-amount check and
     * shown in the rejection toast.
     */
    private int percentValueUse = 0;

    /**
     * Comma-joined address line built by updateAddress and handed to the controller as the default
     * address in updateTaxes.
     */
    String sendingAdd;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_cart_summary);
        MeCartUtill.setActionBar(NewCartSummary.this, "CART");
        // The order matters: preferences and the controller must exist before ClickOnViews themes
        // and wires the views found by initViews, and initialize starts the network chain last,
        // once every view it updates is bound.
        initVariables();
        initViews();
        ClickOnViews();
        setModeView();
        initialize();
        System.out.println("NewCartSummary.onCreate check value >>>>>>>>>>>> onCreate");
    }

    /**
     * Asks before switching from pickup to delivery; "Yes" writes false to both the default shared
     * preference "pickupmode" and the cart preference, then reruns setModeView and initialize so
     * totals are recomputed for delivery.
     */
    private void showPromptForChangeMode() {
        final Dialog dialog = new Dialog(this, R.style.MaterialDialogSheet);
        dialog.setContentView(R.layout.dialog_refresh_cart);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setTitle(" ");
        dialog.show();
        LinearLayout layoutCancle = (LinearLayout) dialog.findViewById(R.id.layout_cancle);
        TextView CANCEL_BTN = (TextView) dialog.findViewById(R.id.cancleBtn);
        TextView OPEN_RESTAURANT_BTN = (TextView) dialog.findViewById(R.id.openRestaurantBtn);
        TextView title = (TextView) dialog.findViewById(R.id.titleOpenNCloserestunt);
        TextView subtitle = (TextView) dialog.findViewById(R.id.subtitleOpenNCloserestunt);
        // The cast requires the dialog button's background to be a GradientDrawable shape, and
        // Color.parseColor throws IllegalArgumentException if the stored theme color cannot be
        // parsed.
        GradientDrawable drawable = (GradientDrawable) OPEN_RESTAURANT_BTN.getBackground();
        drawable.setColor(Color.parseColor(meCartPrefrence.getThemeColor()));

        title.setText("Confirmation");
        subtitle.setText(" Are you sure, you want to change\ntype from Pickup to Delivery?");
        CANCEL_BTN.setText("No");
        OPEN_RESTAURANT_BTN.setText("Yes");
        OPEN_RESTAURANT_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

               PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("pickupmode",false).commit();
               meCartPrefrence.setPickUpMode(false);
                // initialize restarts the whole load, so the delivery address and delivery charges
                // are fetched again rather than patched onto the pickup totals.
                setModeView();
                initialize();
                dialog.dismiss();
            }
        });
        CANCEL_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layoutCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Shows the pickup or delivery block from the cart preference; in pickup mode, when the app
     * detail is "MasterApp", the change-mode link is hidden so pickup cannot be switched there.
     */
    private void setModeView(){
        if (meCartPrefrence.isPickUpMode()) {
            pickUpMode.setVisibility(View.VISIBLE);
            deliveryMode.setVisibility(View.GONE);
            if(meCartPrefrence.getAppDetail().equalsIgnoreCase("MasterApp"))
                changeMode.setVisibility(View.GONE);
        }
        else
        {
            pickUpMode.setVisibility(View.GONE);
            deliveryMode.setVisibility(View.VISIBLE);

        }

    }

    @Override
    public void finish() {
        super.finish();
        System.out.println("NewCartSummary.onCreate check value >>>>>>>>>>>> finish");
    }

    /**
     * Applies the theme color to labels and buttons and wires the click handlers; the coupon text
     * and the coupon icon share one toggle that opens the coupon screen or removes the applied
     * coupon.
     */
    private void ClickOnViews() {

        restaurantAddress.setText(meCartPrefrence.getRestaurantAdd());
        addCookinginstruction.setTextColor(Color.parseColor(meCartPrefrence.getThemeColor()));
        locationText.setTextColor(Color.parseColor(meCartPrefrence.getThemeColor()));
        companyName.setTextColor(Color.parseColor(meCartPrefrence.getThemeColor()));
        locationIcon.setBackgroundColor(Color.parseColor(meCartPrefrence.getThemeColor()));
        snackbar.setBackgroundColor(Color.parseColor(meCartPrefrence.getThemeColor()));
        redirectHome.setBackgroundColor(Color.parseColor(meCartPrefrence.getThemeColor()));
        // Setting a listener makes the closed-store overlay clickable, so taps on it are consumed
        // instead of reaching views beneath it.
        restaurantClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                }
        });
        confirmAddress.setBackground(MeCartUtill.initThemeDrawable(this,meCartPrefrence.getThemeColor(),getResources().getDimension(R.dimen.size_20)));
        scheduleDelivery.setBackground(MeCartUtill.initThemeDrawable(this,meCartPrefrence.getThemeColor(),getResources().getDimension(R.dimen.size_20)));
        confirmAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 164 is handled in onActivityResult, which reloads the default
                // address and drops discounts.
                startActivityForResult(new Intent(NewCartSummary.this, AddressDetailNewUpdate.class), 164);
            }
        });
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        apply_credit.setBackground(MeCartUtill.initThemeDrawable(NewCartSummary.this, meCartPrefrence.getThemeColor(), getResources().getDimension(R.dimen.size_6)));
        // The credit line appears only when the stored coin total passes MeCartUtill.isNotNull;
        // the markup below colors the number with the theme color through Html.fromHtml.
        if (MeCartUtill.isNotNull(mePreference.getTotalCoins())) {
            String creditText = "<font color=#757374>Available </font> <font style=bold color=" + meCartPrefrence.getThemeColor() + " >" + mePreference.getTotalCoins() + "</font><font color=#757374> Credit</font> ";
            availableCredits.setText(Html.fromHtml(creditText));
        }

        couponText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Before a coupon is applied this opens the coupon screen; once promoSucess sets
                // isRemoveClicked, the same tap clears the flag and removes the coupon through the
                // TRUE branch of removeDiscount.
                if (!isRemoveClicked) {
                    startCoupon();
                } else {
                    isRemoveClicked = !isRemoveClicked;
                    removeDiscount(MegoCartCallback.TBoolean.TRUE);

                }

            }


        });


        CouponImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!isRemoveClicked) {
                    startCoupon();
                } else {
                    isRemoveClicked = !isRemoveClicked;
                    removeDiscount(MegoCartCallback.TBoolean.TRUE);

                }


            }


        });

        redirectHome.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        changeMode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPromptForChangeMode();
            }
        });
        addCookinginstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addCookingInstPrompt();
            }
        });
        // Tapping the shown instruction deletes it: the row hides, the add link returns and the
        // preference is reset to "NA".
        cookingInstructions.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linearCooking.setVisibility(View.GONE);
                addCookinginstruction.setVisibility(View.VISIBLE);
                meCartPrefrence.setCookingInstruction("NA");
            }
        });


    }

    /**
     * Collects a cooking instruction in a dialog; the save button is grey while the text is empty
     * and turns to the theme color once there is text, and saving stores the text in the cart
     * preference and shows it in place of the add link.
     */
    private void addCookingInstPrompt() {

        final Dialog dialog = new Dialog(this, R.style.MaterialDialogSheet);
        dialog.setContentView(R.layout.dialog_cooking_instruction);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setTitle(" ");
        dialog.show();
        LinearLayout layoutCancle = (LinearLayout) dialog.findViewById(R.id.layout_cancle);
        TextView CANCEL_BTN = (TextView) dialog.findViewById(R.id.cancleBtn);
        final TextView OPEN_RESTAURANT_BTN = (TextView) dialog.findViewById(R.id.openRestaurantBtn);

        OPEN_RESTAURANT_BTN.setBackground(MeCartUtill.initThemeDrawable(this,"#cecacb",getResources().getDimension(R.dimen.size_8)));
        final EditText instructions = (EditText) dialog.findViewById(R.id.instructions);
        instructions.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty-text check: ignoring case changes nothing when comparing with "".
                if(charSequence.toString().equalsIgnoreCase(""))
                    OPEN_RESTAURANT_BTN.setBackground(MeCartUtill.initThemeDrawable(NewCartSummary.this,"#cecacb",getResources().getDimension(R.dimen.size_8)));
                else
                    OPEN_RESTAURANT_BTN.setBackground(MeCartUtill.initThemeDrawable(NewCartSummary.this,meCartPrefrence.getThemeColor(),getResources().getDimension(R.dimen.size_8)));

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        OPEN_RESTAURANT_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The preference value is what later steps read; the views are only swapped to
                // show it.
                meCartPrefrence.setCookingInstruction(instructions.getText().toString());
                addCookinginstruction.setVisibility(View.GONE);
                linearCooking.setVisibility(View.VISIBLE);
                cookingInstructions.setText(instructions.getText().toString());

                dialog.dismiss();

            }
        });
        CANCEL_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layoutCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Binds every view field from the layout, including empty_card_view and companyName, which are
     * declared near the end of the class.
     */
    private void initViews() {
        confirmAddress=(TextView)findViewById(R.id.confirmAddress);
        scheduleDelivery=(TextView)findViewById(R.id.schedule);
        locationText = (TextView) findViewById(R.id.location_text);
        addCookinginstruction = (TextView) findViewById(R.id.add_cooking_instruction);
        ll_delivery_address = findViewById(R.id.ll_delivery_address);
        availableCredits = (TextView) findViewById(R.id.btn_available_credits);
        cookingInstructions = (TextView) findViewById(R.id.cooking_instruction);
        et_credit_coins = (EditText) findViewById(R.id.et_credit_coins);
        rl_address = findViewById(R.id.rl_address);
        apply_credit = (TextView) findViewById(R.id.apply_credit);
        snackbar = (RelativeLayout) findViewById(R.id.bottomLayout_summary);
        restaurantClose = (RelativeLayout) findViewById(R.id.resturantclose);
        deliveryAddressLayout = (RelativeLayout) findViewById(R.id.delivery_address_layout);
        redirectHome = (TextView)findViewById(R.id.redirect_home);
        restaurantAddress = (TextView) findViewById(R.id.restaurant_address);
        itemTotalCost = (TextView) findViewById(R.id.totalPrice);
        offerDiscount = (TextView) findViewById(R.id.discount);
        pckgngCharges = (TextView) findViewById(R.id.pckgngPrice);
        taxes = (TextView) findViewById(R.id.tax);
        deliveryCharges = (TextView) findViewById(R.id.deliveryPrice);
        empty_card_view = (CardView) findViewById(R.id.empty_card_view);
        CouponImg1 = (ImageView)findViewById(R.id.coupon_img1);
        locationIcon = (ImageView) findViewById(R.id.location_icon);




        CouponImg2 = (ImageView)findViewById(R.id.coupon_img2);
        couponText = (TextView)findViewById(R.id.coupon_text);
        sName = (TextView) findViewById(R.id.name);
        sPhoneNumber = (TextView) findViewById(R.id.phone);
        sAddress = (TextView) findViewById(R.id.address);
        bottomItemValue = (TextView) findViewById(R.id.txt_cart_value);
        bottoomItem = (TextView) findViewById(R.id.txt_cart_item);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        backBtn = (Button) findViewById(R.id.btn_back);
        linearParent = (LinearLayout) findViewById(R.id.linear_parent);
        taxLinear = (TextView)findViewById(R.id.tax_linear);
        tv_totalAmount = (TextView)findViewById(R.id.totalAmount);
        linearCooking = (LinearLayout)findViewById(R.id.cooking_ll);
        linearTax = (LinearLayout) findViewById(R.id.linear_tax);
        deliveryMode=findViewById(R.id.delivery_mode);
        pickUpMode=findViewById(R.id.pickup_mode);
        changeMode=(TextView)findViewById(R.id.changemode);
        companyName=(TextView)findViewById(R.id.company_name);
        marketSeller=(LinearLayout)findViewById(R.id.market_seller);
    }

    /**
     * Gets the shared preference and controller singletons from the application context, sets up
     * number formatting from the stored precision, and starts two asynchronous lookups (coin total
     * and user phone) whose results arrive later through callbacks.
     */
    private void initVariables() {

        meCartPrefrence = CartPrefrence.getInstance(getApplication());
        controller = MegoCartController.getInstance(getApplication());
        mePreference = MePreference.getInstance(getApplication());
        actionPerformer = new ActionPerformer();
        decimalFormat = MeCartUtill.initDecimalFormate(decimalFormat, meCartPrefrence.getDecimalPrecision());
        // mMode is read once here, so updateCartSummaryAdapter keeps using this mode even if the
        // preference changes while the screen is open.
        mMode = meCartPrefrence.getItemModeType();


        bookingCartItems = (CartItem) getIntent().getSerializableExtra("bookingCartItems");

        coinConversionManager = new CoinConversionManager(this);
        // The activity is passed as the IConvertCoinsIn listener, so conversion results come back
        // through convertResult.
        coinConversionManager.getCoinsTotal(this);

        // Seeding promoCode from the coupon-code preference lets a coupon chosen before opening
        // the cart be applied once taxes load.
        promoCode = meCartPrefrence.getCouponCode();

        MegoUser.getInstance(this).getUserDetails(new IUserDetail() {
            @Override
            public void onDone(UserDetails userDetails) {
                System.out.println("VerifyNumberActivity.onDone phone number>>> "+userDetails);
                try {

                    // The try catches the NullPointerException thrown when userDetails is null and
                    // only logs it; the null check below then leaves phoneNo unchanged.
                    System.out.println("VerifyNumberActivity.onDone phone number "+userDetails.getPhoneNo());
                } catch (Exception e) {
                    System.out.println("VerifyNumberActivity.onDone exception "+e);
                }
                if (userDetails != null) {

                    phoneNo = userDetails.getPhoneNo();
                }
            }
        });
    }

    /**
     * Redeems the requested coins unless that same amount is already stored as redeemed. With a
     * coupon present, ActionPerformer.getCoinStatus must allow coins alongside it; without one,
     * the request must not exceed the stored coin total. Example: stored total "50" and redeemCoin
     * 60 give the not-enough-coins toast. Accepted requests go to the coin manager, and the result
     * arrives in convertResult.
     */
    private void redeem() {
        if (MeCartUtill.isNotNull(meCartPrefrence.getRedeemCoin()) && redeemCoin == Integer.parseInt(meCartPrefrence.getRedeemCoin())) {

            Toast.makeText(this, getResources().getQuantityString(R.plurals.already_redeem, redeemCoin), Toast.LENGTH_SHORT).show();

        } else {
            if (redeemCoin > 0) {
                   if (MeCartUtill.isNotNull(promoCode) && promoCode.length() > 0) {

                    // The progress dialog wraps only the synchronous getCoinStatus check and is
                    // stopped in both branches.
                    startDialog(this.getResources().getString(R.string.wallet_updating_details), "5");
                    System.out.println("<<dialog redeem");
                    if (actionPerformer.getCoinStatus(this, promoCode)) {
                        coinConversionManager.setCoinsConvertIntoPrice(redeemCoin, NewCartSummary.this);
                      stopDialog();

                    } else {
                        Toast.makeText(this, getResources().getString(R.string.cant_apply_both), Toast.LENGTH_SHORT).show();
                        ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.APPLY_REDEEM_COIN, ErrorHandlerEvent.ERROR, "error on coin redeem", "");
                        System.out.println(">>dmd  error on coin redeem ");
                      stopDialog();
                    }
                } else {
                    // When the stored total fails MeCartUtill.textStatus, present_credits stays 0,
                    // so any positive request is refused.
                    int present_credits = 0;
                    if (MeCartUtill.textStatus(mePreference.getTotalCoins())) {
                        present_credits = Integer.parseInt(mePreference.getTotalCoins());
                    }
                    if (redeemCoin > present_credits) {
                        Toast.makeText(this, getResources().getString(R.string.not_enough_coins), Toast.LENGTH_SHORT).show();
                    } else {
                        coinConversionManager.setCoinsConvertIntoPrice(redeemCoin, NewCartSummary.this);
                    }
                }
            }
        }


    }
    /**
     * The button label picks the action: while it reads the cart_apply string this validates and
     * redeems; after a successful redemption convertResult relabels it "Remove", and a tap then
     * strips the credits through removeDiscount(FALSE).
     */
    public void onClickApplyCredit(View view) {
        if (apply_credit.getText().toString().equalsIgnoreCase(getResources().getString(R.string.cart_apply))) {

            ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.APPLY_REDEEM_COIN);
            System.out.println(">>dmd  success onclick of Apply Redeem Coin btn enter");
            if (!MeCartUtill.isOnline(this)) {
                Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.APPLY_REDEEM_COIN, ErrorHandlerEvent.ERROR, "error onclick of Apply Redeem Coin btn enter");
                System.out.println(">>dmd  error onclick of Apply Redeem Coin btn enter");
                return;
            }
            // In delivery mode an address must be loaded first, because taxes and charges depend
            // on it.
            if (!meCartPrefrence.isPickUpMode() && deliveryAddress == null) {
                Toast.makeText(this, getResources().getString(R.string.enter_addres_before_applying_rewards), Toast.LENGTH_SHORT).show();
                return;
            }
            // promoCode is refreshed from the promo-code preference, which holds the coupon that
            // was actually applied, so redeem checks coins against that coupon.
            promoCode = meCartPrefrence.getPromoCode();
            redeemCoin = getRedeemCoin();
            if (redeemCoin <= 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_coin), Toast.LENGTH_SHORT).show();
                return;
            }
            redeem();
        } else {
            removeDiscount(MegoCartCallback.TBoolean.FALSE);
        }

    }

    /**
     * Example: "12" gives 12, while "" or "1.5" give 0, and any value of 0 or below is refused by
     * onClickApplyCredit.
     */
    public int getRedeemCoin() {
        int redeemCoin = 0;
        // Text that is not a whole number within int range counts as 0.
        if (MeCartUtill.textStatus(et_credit_coins.getText())) {
            try {
                redeemCoin = Integer.parseInt(et_credit_coins.getText().toString());
            } catch (NumberFormatException e) {
                redeemCoin = 0;
            }
        }
        return redeemCoin;
    }



    /**
     * Starts the first load behind a progress dialog. Booking carts refresh their single item on
     * the server after a one-second delay and go straight to loadAddress, skipping loadData. Other
     * carts request the store seller: for "MasterApp", until the "addsellerId" flag is set,
     * loadData waits for that response or error; otherwise loadData runs at once.
     */
    private void initialize() {

        // This dialog stays up until a later stopDialog, such as the one in updateTaxes once the
        // totals are drawn.
        startDialog(getResources().getString(R.string.please_wait), "0");
        if (MeCartUtill.isNotNull(meCartPrefrence.getItemType()) && meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")) {

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    ServiceHandler handler = new ServiceHandler(NewCartSummary.this, controller);
                    handler.updateBookingCartRequestNew(new MegoCartCallback.StatusListenerBooking() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onSucess(double value, CartItem bookingCartItems) {
                            System.out.println("CartSummary.onSucess booking " + bookingCartItems);
                            // Success and failure both continue to loadAddress; on failure
                            // bookingCartItems becomes null, so updateCartSummaryAdapter finds no
                            // item and the cart shows as empty.
                            NewCartSummary.this.bookingCartItems = bookingCartItems;
                            loadAddress(MegoCartCallback.ADDRESS_STATUS.FROM_ON_CREATE);
                        }

                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onFailure(String msg) {
                            System.out.println("CartSummary.onFailure booking " + msg);
                            NewCartSummary.this.bookingCartItems = null;
                            loadAddress(MegoCartCallback.ADDRESS_STATUS.FROM_ON_CREATE);

                        }
                    }, NewCartSummary.this.bookingCartItems);
                }
            }, 1000);

        }
        else{
            final AuthorisedPreference authentication = new AuthorisedPreference(this);
            RestApiController restApiController = new RestApiController(this, new Response() {
                @Override
                public void onResponseObtained(Object resp, int reqCode, boolean onCache) {
                    stopDialog();
                    if (resp != null) {
                        // The seller's email goes to the cart preference and its user uuid is
                        // stored under "sellerID"; the company name is shown only for
                        // "market_app", and other apps hide the seller row.
                        GetStoreSellerResponse storeSellerResponse = new Gson().fromJson(resp.toString(), GetStoreSellerResponse.class);
                        if (storeSellerResponse != null){
                            meCartPrefrence.setSellerEmail(storeSellerResponse.email_id);
                            authentication.setString("sellerID",storeSellerResponse.user_uuid);
                            if(meCartPrefrence.getAppDetail().equalsIgnoreCase("market_app"))
                                companyName.setText(storeSellerResponse.company_name);
                            else
                                marketSeller.setVisibility(View.GONE);

                            // The flag is set before loadData, so later responses or launches take
                            // the immediate loadData path in the else branch below instead of
                            // waiting again.
                            if(!authentication.getBoolean("addsellerId") && meCartPrefrence.getAppDetail().equalsIgnoreCase("MasterApp"))
                            {
                                authentication.setBoolean("addsellerId",true);
                                loadData(MegoCartCallback.ADDRESS_STATUS.FROM_ON_CREATE);
                            }
                        }
                    }
                }
                @Override
                public void onErrorObtained(String error, int reqCode) {
                   stopDialog();
                    // On error loadData still runs so the cart can load, but the flag stays unset,
                    // so the next launch waits for the seller once more.
                    if(!authentication.getBoolean("addsellerId") && meCartPrefrence.getAppDetail().equalsIgnoreCase("MasterApp"))
                        loadData(MegoCartCallback.ADDRESS_STATUS.FROM_ON_CREATE);
                }
            },5);

            GetStoreSeller getStoreSeller = new GetStoreSeller(this);
            restApiController.getSellerId(getStoreSeller);

            // Only in the waiting case is a second dialog shown (replacing the first), because
            // loadData is then started later from the callbacks above.
            if(!authentication.getBoolean("addsellerId") && meCartPrefrence.getAppDetail().equalsIgnoreCase("MasterApp"))
                startDialog("Please Wait", "getseller");
            else
                loadData(MegoCartCallback.ADDRESS_STATUS.FROM_ON_CREATE);

        }
    }

    /**
     * Syncs the current mode's cart with the server and then continues to loadAddress with the
     * same status, whether the sync succeeds or fails. An empty or unreadable mode list goes down
     * the empty path, which tells the server the cart is empty. FROM_ON_CREATE skips the dialog
     * because initialize already shows one.
     */
    private void loadData(final MegoCartCallback.ADDRESS_STATUS address_status) {
        if(address_status!= MegoCartCallback.ADDRESS_STATUS.FROM_ON_CREATE) {
            startDialog(this.getResources().getString(R.string.please_wait), "1");
            System.out.println("<<dialog loadData");
        }
        List<CartItem> productList = new ArrayList<>();
        // When the mode type fails MeCartUtill.isNotNull, productList stays empty and the cart is
        // handled as empty.
        if (MeCartUtill.isNotNull(meCartPrefrence.getItemModeType())) {
            productList = controller.getWholeCartItemsMode(meCartPrefrence.getItemModeType());
            System.out.println("CartSummary.loadData " + productList);
        }
        if (productList != null && productList.size() > 0) {
            ServiceHandler serviceHandler = new ServiceHandler(this, controller);
            serviceHandler.updateCartFromCartSummaryModeDouble(new MegoCartCallback.StatusListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onSucess(double value) {
                    if (updateItemBoolean) {
                        updateItemBoolean = false;
                        ErrorHandlerEvent.setEventStatus(NewCartSummary.this, "Remove/Add Product Cart", "success", "success on onclick of plus/minus btn to update item  exit", "");
                        System.out.println(">>dmd success on onclick of plus/minus btn to update item  exit");
                    }
                    loadAddress(address_status);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onFailure(String msg) {
                    System.out.println("<< out msg=" + msg);
                    if (updateItemBoolean) {
                        updateItemBoolean = false;
                        ErrorHandlerEvent.setEventStatus(NewCartSummary.this, "Remove/Add Product Cart", "error", "error on onclick of plus/minus btn to update item  exit", "");
                        System.out.println(">>dmd error on onclick of plus/minus btn to update item  exit");
                    }
                    loadAddress(address_status);
                }
            }, address_status);

        } else {
            ServiceHandler serviceHandler = new ServiceHandler(NewCartSummary.this, controller);
            serviceHandler.updateserverEmptyList();
            loadAddress(address_status);
        }

    }

    /**
     * Picks the next step from the status. FROM_ON_CREATE loads the default address, shows it and
     * requests taxes with the current discounts. FROM_UPDATE_CART keeps the address and drops
     * discounts. FROM_ACTIVITY_RESULT reloads and shows the address, then drops discounts. Any
     * other status does nothing. Dropping discounts with TRALSE ends in a new tax request.
     */
    private void fetchAdderssDetail(MegoCartCallback.ADDRESS_STATUS address_status) {
        if (address_status == MegoCartCallback.ADDRESS_STATUS.FROM_ON_CREATE || address_status == MegoCartCallback.ADDRESS_STATUS.FROM_ACTIVITY_RESULT) {
            deliveryAddress = Address.getDefaultAddress(NewCartSummary.this);
        }
        if (address_status == MegoCartCallback.ADDRESS_STATUS.FROM_ON_CREATE) {


            System.out.println("value of deliveryAddress inside else of fetchAddress deratail");


            updateAddress(deliveryAddress);
            getTaxationDetails(this, discountedProductses);

        } else if (address_status == MegoCartCallback.ADDRESS_STATUS.FROM_UPDATE_CART) {
            // TRALSE keeps promoCode while resetting the promo-code preference to "NA", so after
            // taxes return, updateTaxes sees a pending coupon that promo no longer treats as
            // already used, and applies it again to the changed cart.
            removeDiscount(MegoCartCallback.TBoolean.TRALSE);

        } else if (address_status == MegoCartCallback.ADDRESS_STATUS.FROM_ACTIVITY_RESULT) {
            updateAddress(deliveryAddress);
            removeDiscount(MegoCartCallback.TBoolean.TRALSE);
        }
    }

    /**
     * Handles three removal modes. TRUE removes the coupon on the server and then clears every
     * stored coupon value. FALSE strips redeemed credits locally and re-renders without a server
     * call. TRALSE strips credits and, when promoCode is set, also removes the coupon on the
     * server. The coupon paths and the TRALSE path without a coupon all end in getTaxationDetails.
     */
    public void removeDiscount(MegoCartCallback.TBoolean value) {
        // A dialog that is already showing is kept, so one spinner covers the whole chain from the
        // caller to updateTaxes.
        if (spotsDialog == null || !spotsDialog.isShowing()) {

        startDialog(this.getResources().getString(R.string.please_wait), "7");
        System.out.println("<<dialog removeDiscount");
        }


        if (value == MegoCartCallback.TBoolean.TRUE) {

            if (discountedProductses != null && !discountedProductses.isEmpty()) {
                // Clearing the shared list empties the same object that getTaxationDetails later
                // passes to fillTaxRequest, so the next request carries no per-product discounts.
                discountedProductses.clear();
            }

            RestApiController restApiController = new RestApiController(NewCartSummary.this, new Response() {
                @Override
                public void onResponseObtained(Object resp, int reqCode, boolean onCache) {

                    // State is cleared only after the server confirms; on error the coupon stays
                    // applied and the spinner stops with a toast.
                    CartAnalytics.initCouponRemoved(promoCode);
                    promoCode = "NA";
                    meCartPrefrence.setPromoCode("NA");

                    meCartPrefrence.setCouponCode("NA");
                    meCartPrefrence.setEventId("NA");
                    toggleViews(true);
                    getTaxationDetails(NewCartSummary.this, discountedProductses);

                }

                @Override
                public void onErrorObtained(String error, int reqCode) {
                    stopDialog();
                    Toast.makeText(NewCartSummary.this, "Coupon is not removed", Toast.LENGTH_LONG).show();

                }
            }, 1);
            RemoveCoupon removeCoupon = new RemoveCoupon(this);
            restApiController.RemoveCoupon(removeCoupon);
        } else if (value == MegoCartCallback.TBoolean.FALSE) {
            redeemCoin = 0;
            coinInPrice = 0;
            meCartPrefrence.setRedeemCoin("NA");
            isRedeemed = false;
            if (taxesList != null && !taxesList.isEmpty()) {
                // The backward scan removes only the last entry titled "Rewards Discount" and
                // stops; for example [GST, Rewards Discount] becomes [GST].
                for (int val = taxesList.size() - 1; val >= 0; val--) {
                    if (taxesList.get(val).taxtittle.equalsIgnoreCase("Rewards Discount")) {
                        taxesList.remove(val);
                        break;
                    }
                }
            }

            apply_credit.setText(getResources().getString(R.string.cart_apply));
            et_credit_coins.setText("");
            et_credit_coins.setHint("Enter your Credit");
            // Re-renders with the stored estimate and delivery cost; coinInPrice is now 0, so the
            // offer discount no longer includes credits.
            updateTaxes(taxesList, totalestimate, deliveryCost);
        }else {
            if (discountedProductses != null && !discountedProductses.isEmpty()) {
                discountedProductses.clear();
            }
            if (MeCartUtill.isNotNull(promoCode)) {
                // Marking the coupon as pending makes updateTaxes reapply promoCode after the
                // fresh taxes arrive.
                isCouponNotApplied = true;
                RestApiController restApiController = new RestApiController(NewCartSummary.this, new Response() {
                    @Override
                    public void onResponseObtained(Object resp, int reqCode, boolean onCache) {

                        CartAnalytics.initCouponRemoved(promoCode);
                        redeemCoin = 0;
                        coinInPrice = 0;
                        meCartPrefrence.setRedeemCoin("NA");
                        // Only the preference is reset here; promoCode keeps the code, which is
                        // what lets promo reapply it.
                        meCartPrefrence.setPromoCode("NA");
                        isRedeemed = false;
                        if (taxesList != null && !taxesList.isEmpty()) {
                            for (int val = taxesList.size() - 1; val >= 0; val--) {
                                if (taxesList.get(val).taxtittle.equalsIgnoreCase("Rewards Discount")) {
                                    taxesList.remove(val);

                                    break;
                                }
                            }
                        }
                        apply_credit.setText(getResources().getString(R.string.cart_apply));
                        et_credit_coins.setText("");
                        et_credit_coins.setHint("Enter your Credit");
                        toggleViews(true);
                        getTaxationDetails(NewCartSummary.this, discountedProductses);

                    }

                    @Override
                    public void onErrorObtained(String error, int reqCode) {
                        stopDialog();
                        Toast.makeText(NewCartSummary.this, "Coupon is not removed", Toast.LENGTH_LONG).show();

                    }
                }, 1);
                RemoveCoupon removeCoupon = new RemoveCoupon(this);
                restApiController.RemoveCoupon(removeCoupon);
            } else {
                redeemCoin = 0;
                coinInPrice = 0;
                meCartPrefrence.setRedeemCoin("NA");
                meCartPrefrence.setPromoCode("NA");
                isRedeemed = false;
                if (taxesList != null && !taxesList.isEmpty()) {
                    for (int val = taxesList.size() - 1; val >= 0; val--) {
                        if (taxesList.get(val).taxtittle.equalsIgnoreCase("Rewards Discount")) {
                            taxesList.remove(val);
                            break;
                        }
                    }
                }

                apply_credit.setText(getResources().getString(R.string.cart_apply));
                et_credit_coins.setText("");
                et_credit_coins.setHint("Enter your Credit");
                // With no coupon there is nothing to remove on the server, so taxes are recomputed
                // at once.
                getTaxationDetails(this, discountedProductses);
            }
        }

    }


    /**
     * false shows the applied state ("1 Offer Applied" with a cancel icon); true restores the
     * "Apply Coupon" label and percentage icon and hides the cancel icon.
     */
    public void toggleViews(boolean isEnable) {
        if (!isEnable) {
            couponText.setText("1 Offer Applied");
            CouponImg2.setVisibility(View.VISIBLE);
            CouponImg2.setImageResource(R.drawable.cancel);
            CouponImg1.setImageResource(R.drawable.address_selection);

        }
        else {

            couponText.setText("Apply Coupon");
            CouponImg2.setVisibility(View.GONE);
            CouponImg1.setImageResource(R.drawable.percentage);

        }



    }




    /**
     * The list is rebuilt first because fetchAdderssDetail leads to getTaxationDetails, which
     * reads cartItemsList.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void loadAddress(MegoCartCallback.ADDRESS_STATUS address_status) {
        System.out.println("<<address fetch 3  loadAddress");
        updateCartSummaryAdapter();

        fetchAdderssDetail(address_status);
    }



    /**
     * Opens the address screen with "Redirect" and the current address's cube id when one exists;
     * the result returns as request 164. The dialog is shown and stopped around the launch only.
     */
    public void onClickDeliveryAddress(View view) {
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.ADDRESS_PAGE);
        System.out.println(">>dmd success onclick of delivery address btn enter");
        if (MeCartUtill.isOnline(this)) {
            startDialog("Please wait", "2");
            Intent intent = new Intent(this, AddressDetailNewUpdate.class);
            intent.putExtra("Redirect", true);
            if (deliveryAddress != null) {
                intent.putExtra("DEF_CUBE_ID", deliveryAddress.cube_id);
            }
            startActivityForResult(intent, 164);
            stopDialog();
        }
        else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.ADDRESS_PAGE, ErrorHandlerEvent.ERROR, "error onclick of delivery addressF btn enter", "");
            System.out.println(">>dmd error onclick of delivery addressF btn enter");
        }
    }

    /**
     * Shows the progress dialog unless the activity is finishing or, on API 17 and above,
     * destroyed. Any earlier dialog is dismissed first so spotsDialog refers to only one. The id
     * is only logged.
     */
    private void startDialog(String message, String id) {
        System.out.println("NewCartSummary.startDialog " + id);
        if (isFinishing()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
            return;
        }
        stopDialog();

        spotsDialog = MecartSpotsDialog.startProgressDialog(this, message);
    }


    /**
     * Dismisses and cancels the current dialog and ignores any exception; spotsDialog keeps its
     * reference, so later calls dismiss the same dialog again.
     */
    @SuppressLint("WrongConstant")
    public void stopDialog() {

        try {
            if (spotsDialog != null) {
                spotsDialog.dismiss();
                spotsDialog.cancel();
            }
        } catch (Exception exp) {
        }
    }

    /**
     * Renders the delivery block. Booking carts always hide it. Otherwise it builds the shown text
     * and the comma-joined sendingAdd from the address. Example: fields House "12", Street "Main
     * St", Pin Code "560001" with city "Pune", state "MH", country "India" give "12 Main St
     * Pune,MH India,560001" plus the phone, and a sendingAdd of "12, Main St, Pune, MH, India,
     * 560001". Name, email and phone are also saved to preferences.
     */
    public void updateAddress(Address address) {
        System.out.println("value of deliveryAddress inside else of fetchAddress deratail in update"+address);
        if (MeCartUtill.isNotNull(meCartPrefrence.getItemType()) && meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")) {
            System.out.println("getItemType in update method="+meCartPrefrence.getItemType());
            address=null;


        }
        if (address != null) {
            deliveryAddressLayout.setVisibility(View.VISIBLE);
            // The phone from the user profile replaces the address's number; it is "" if the
            // profile callback has not run yet.
            address.number = phoneNo;
            System.out.println("<<activity call fetch value of in update if address ="+address);
            if (address != null) {
                // startCoupon requires is_def on the delivery address before the coupon screen
                // opens.
                address.is_def = true;
            }
            if (ll_delivery_address != null)
                ll_delivery_address.setVisibility(View.VISIBLE);

            String nameEmailAddress = "";

            if (address != null) {

                String addressText = "";
                String postalCode = "";
                sendingAdd="";
                if (address.custom_fields != null) {

                    for (ProfileCustomField field : address.custom_fields) {

                        if (field.name.equalsIgnoreCase("Mobile Number"))
                            continue;
                        // Only fields accepted by Address.isValid contribute; latitude and
                        // longitude go onto deliveryAddress for the deliverability check, and
                        // every postal-code field is joined into one string.
                        if (Address.isValid(field.value)) {
                            if (field.name.equalsIgnoreCase("latitude")) {
                                // This writes to the deliveryAddress field rather than the
                                // parameter; the callers shown here pass deliveryAddress itself,
                                // so both are the same object.
                                deliveryAddress.latitude = field.value;
                            } else if (field.name.equalsIgnoreCase("longitude")) {
                                deliveryAddress.longitude = field.value;
                            } else if (field.name.equalsIgnoreCase("Pin Code") || field.name.equalsIgnoreCase("zip/postal code")) {
                                postalCode += field.value;
                            } else {
                                 sendingAdd+=field.value+", ";
                                addressText += (field.value + " ");
                            }

                        }

                    }
                }
                if (MeCartUtill.isNotNull(address.city)) {
                    addressText += (address.city + ",");
                    sendingAdd+=address.city+", ";
                }
                if (MeCartUtill.isNotNull(address.state)) {
                    addressText += (address.state + " ");
                    sendingAdd+=address.state+", ";
                }
                if (MeCartUtill.isNotNull(address.country)) {
                    addressText += (address.country);
                    sendingAdd+=address.country+", ";
                }
                if (MeCartUtill.isNotNull(postalCode)) {
                    address.postal = postalCode;
                    addressText += ("," + postalCode + " ");
                    sendingAdd += postalCode;
                }
                if (MeCartUtill.isNotNull(address.number)) {
                    addressText += (address.number);
                    // Each step prefixes the earlier part, so phone, email and name end up as
                    // "UserName_<name>_UserEmail_<email>_Phone_<number>".
                    nameEmailAddress = "Phone_" + address.number;
                    meCartPrefrence.setPayuPhone(address.number);


                }

                if (MeCartUtill.isNotNull(address.email)) {

                    meCartPrefrence.setEmail(address.email);
                    nameEmailAddress = "UserEmail_" + address.email + "_" + nameEmailAddress;
                }

                sAddress.setText(addressText);
                sAddress.setVisibility(View.VISIBLE);
                rl_address.setVisibility(View.VISIBLE);
                System.out.println("<<activity call fetch value of address loc1+loc2 in if="+sAddress.getText().toString());

            } else {
                sAddress.setText("");
                rl_address.setVisibility(View.GONE);
                sAddress.setVisibility(View.GONE);
            }
            if (address != null && MeCartUtill.isNotNull(address.user_name)) {
                String name = address.user_name + " " + address.lastname;

                // The name and the label row below are filled in but left GONE.
                sName.setVisibility(View.GONE);
                sName.setText(name);
                nameEmailAddress = "UserName_" + name + "_" + nameEmailAddress;
            } else {
                sName.setText("");
                sName.setVisibility(View.GONE);

            }

            // Any label other than home or office, in any case, is shown as "Others" with its own
            // icon.
            if (MeCartUtill.isNotNull(address.label)) {
              sPhoneNumber.setVisibility(View.GONE);
                if (address.label.equalsIgnoreCase("home")) {
                    sPhoneNumber.setText("Home");
                    sPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cart_home_add),null,null,null);
                } else if (address.label.equalsIgnoreCase("office")) {
                    sPhoneNumber.setText("Office");
                    sPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cart_office_add),null,null,null);
                } else {
                    sPhoneNumber.setText("Others");
                    sPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cart_other_add),null,null,null);
                }
            } else {
                sPhoneNumber.setVisibility(View.GONE);
            }


            meCartPrefrence.setNameEmailPhone(nameEmailAddress);

        } else if(MeCartUtill.isNotNull(meCartPrefrence.getItemType()) && meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")){

            deliveryAddressLayout.setVisibility(View.GONE);

            System.out.println("cart1 inside update else");
        }
        else {

            deliveryAddressLayout.setVisibility(View.GONE);

            System.out.println("<<activity call fetch value of Address obj value in else=");
            if (ll_delivery_address != null) {
                ll_delivery_address.setVisibility(View.GONE);
                sName.setText("");
                sName.setVisibility(View.GONE);
                sPhoneNumber.setText("");
                sPhoneNumber.setVisibility(View.GONE);
                sAddress.setText("");
                rl_address.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Builds a taxation request with one line per cart item and its add-ons. State and country
     * come from the delivery address in delivery mode, and are "NA" for pickup or when no address
     * is set. The response returns to this activity's onResponseObtained as request 6. An empty
     * cart skips the server and calls updateTaxes with zero totals, which shows the empty view.
     */
    private void getTaxationDetails(Context context, List<DiscountedProducts> discountedProductses) {
        System.out.println("CartSummary.getTaxationDetails discountedProductses " + discountedProductses+"<<taxeslist- "+taxesList);

        taxationRequest = new TaxationRequest(context);

        if (cartItemsList != null && !cartItemsList.isEmpty()) {
            if (deliveryAddress != null && !meCartPrefrence.isPickUpMode()) {
                taxationRequest.stateName = deliveryAddress.state;
                taxationRequest.countryName = deliveryAddress.country;

            } else {
                taxationRequest.stateName = "NA";
                taxationRequest.countryName = "NA";
            }
            // The activity itself is the Response, and 6 is the code onResponseObtained checks.
            RestApiController restApiController = new RestApiController(context, this, 6);

            for (int i = 0; i < cartItemsList.size(); i++) {
                fillTaxRequest(discountedProductses, i);
            }

            restApiController.getTaxation(taxationRequest);
        } else {
            if (taxesList != null && !taxesList.isEmpty()) {
                taxesList.clear();
            }
            updateTaxes(taxesList, 0, 0);
        }
    }

    /**
     * Adds the line for item i with the first discount whose cube id matches case-insensitively,
     * or empty discount fields if none matches, then adds a line for each of its add-ons.
     */
    private void fillTaxRequest(List<DiscountedProducts> discountedProductses, int i) {
        DiscountedProducts discountedProducts = null;
        if (discountedProductses != null && !discountedProductses.isEmpty()) {
            for (int index = 0; index < discountedProductses.size(); index++) {
                if (discountedProductses.get(index).cubeid.equalsIgnoreCase(cartItemsList.get(i).cube_id)) {
                    discountedProducts = discountedProductses.get(index);
                    break;
                }
            }
        }
        if (discountedProducts != null) {
            taxationRequest.products.add(new TaxRequestBean(cartItemsList.get(i).cube_id, Integer.toString(cartItemsList.get(i).quantity), discountedProducts.discount, discountedProducts.discounttype));
        } else {
            taxationRequest.products.add(new TaxRequestBean(cartItemsList.get(i).cube_id, Integer.toString(cartItemsList.get(i).quantity), "", ""));
        }

        if (cartItemsList.get(i).addon_products != null) {
            for (AddOnProducts addon : cartItemsList.get(i).addon_products) {
                fillTaxRequest(discountedProductses, addon, i);
            }
        }
    }

    /**
     * Same discount lookup as for items; add-ons without a cube id are left out of the request.
     */
    private void fillTaxRequest(List<DiscountedProducts> discountedProductses, AddOnProducts addOnProducts, int parentIndex) {
        if (addOnProducts.cubeId != null) {

            DiscountedProducts discountedProducts = null;
            if (discountedProductses != null && !discountedProductses.isEmpty()) {
                for (int index = 0; index < discountedProductses.size(); index++) {
                    if (discountedProductses.get(index).cubeid.equalsIgnoreCase(addOnProducts.cubeId)) {
                        discountedProducts = discountedProductses.get(index);
                        break;
                    }
                }
            }

            // add-on quantity is the parent quantity plus any quantity already requested for the same add-on
            int mainquantity = cartItemsList.get(parentIndex).quantity;
            // The last bean already in the request with this add-on's cube id holds the running
            // total, and its quantity is added.
            // Example: parent quantity 2 and an earlier entry for the same add-on with quantity 3
            // give 5 here.
            int requestedQuantity = 0;
            for (TaxRequestBean taxRequestBean : taxationRequest.products) {
                if (taxRequestBean.cubeid.equalsIgnoreCase(addOnProducts.cubeId)) {
                    requestedQuantity = Integer.parseInt(taxRequestBean.quantity);
                }
            }
            mainquantity += requestedQuantity;

            if (discountedProducts != null) {
                taxationRequest.products.add(new TaxRequestBean(addOnProducts.cubeId, Integer.toString(mainquantity), discountedProducts.discount, discountedProducts.discounttype));
            } else {
                taxationRequest.products.add(new TaxRequestBean(addOnProducts.cubeId, Integer.toString(mainquantity), "", ""));
            }
        }
    }

    /**
     * If the last tax pass found items that cannot be ordered, the discard prompt is shown
     * instead. Otherwise an online connection and a non-empty cart are required before placeOrder
     * runs. The task status set at the start is cleared only on the offline path.
     */
    public void onClickPlaceOrder(View view) throws Exception {
        meCartPrefrence.setTaskPerformStatus("placeOrderBtnClick");
        System.out.println(">>dmd success onclick of place order btn Payment Page enter");
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.PAYMENT_PAGE);
        if (!placed) {
            showPrompt();
        } else {

            if (MeCartUtill.isOnline(getApplication())) {

                if (cartItemsList == null || cartItemsList.isEmpty()) {
                    Toast.makeText(getApplication(), getResources().getString(R.string.no_item_in_cart), Toast.LENGTH_SHORT).show();
                    return;
                }
                placeOrder();
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
                System.out.println(">>dmd error onclick of place order btn enter");
                ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.PAYMENT_PAGE, ErrorHandlerEvent.ERROR, "error onclick of place order Payment Page btn enter");
                meCartPrefrence.setTaskPerformStatus("");
            }

        }

    }


    /**
     * Opens the credit history screen by class name inside this app's package; startActivity
     * throws ActivityNotFoundException if the app does not declare that activity.
     */
    public void onClickRewardsHistory(View view) {
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.CREDIT_HISTORY);
        System.out.println(">>dmd success onclick Credit History btn event enter");
        if (MeCartUtill.isOnline(this)) {

            Intent intent = new Intent();
            String className = "com.fenririx.earnredeem.DashBoardEarnRedeemHistory";
            intent.setClassName(getApplicationContext().getPackageName(), className);
            startActivity(intent);
            meCartPrefrence.setRewardBtnClick("rewardBtnClick");
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.CREDIT_HISTORY, ErrorHandlerEvent.ERROR, "error onclick Credit History btn event enter");
            System.out.println(">>dmd error onclick Credit History btn event enter");
            meCartPrefrence.setRewardBtnClick("");
        }

    }


    /**
     * When a redeem value is stored (not "NA", "" or " "), the coin price from the last conversion
     * must not exceed totalEstimateForvalidation. Example: coins worth 120 against a payable 100
     * give the toast. Booking carts then go to payment directly, and other carts go through the
     * pickup or delivery checks.
     */
    private void placeOrder() {
        if (MeCartUtill.isNotNull(meCartPrefrence.getItemType()) && meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")) {
            if (!meCartPrefrence.getRedeemCoin().equalsIgnoreCase("NA") && !meCartPrefrence.getRedeemCoin().equalsIgnoreCase("") && !meCartPrefrence.getRedeemCoin().equalsIgnoreCase(" ")) {
                if ((float) redeemCoinByInapp > totalEstimateForvalidation) {
                    Toast.makeText(this, "Apply coins can't be greater than pay amount", Toast.LENGTH_LONG).show();
                } else launchPaymentOptionForBooking();
            } else launchPaymentOptionForBooking();
        } else {
            if (!meCartPrefrence.getRedeemCoin().equalsIgnoreCase("NA") && !meCartPrefrence.getRedeemCoin().equalsIgnoreCase("") && !meCartPrefrence.getRedeemCoin().equalsIgnoreCase(" ")) {
                if ((float) redeemCoinByInapp > totalEstimateForvalidation) {
                    Toast.makeText(this, "Apply coin can't be greater than pay amount", Toast.LENGTH_LONG).show();
                } else proceeddToPaymentOption();
            } else proceeddToPaymentOption();

        }


    }

    /**
     * Pickup skips address checks. In delivery mode without a confirmed address, the address list
     * opens if a default address exists, and AddLocation opens otherwise; both return as request
     * 164. With an address, deliverability is checked on the server first.
     */
    private void proceeddToPaymentOption() {
        if (meCartPrefrence.isPickUpMode())
            proceedToPayment();
        else {
            if (!isAddressSelected) {
                if (MeCartUtill.isDefaultAddressExist(this)) {
                    startActivityForResult(new Intent(this, AddressDetailNewUpdate.class), 164);
                } else {
                    startActivityForResult(new Intent(this, AddLocation.class), 164);
                }

            } else {
                launchPaymentOption();
            }
        }
    }


    /**
     * Booking carts need no address; they only pass the payable-percentage check in
     * MeCartUtill.chekPayableAmountStatus before PaymentOptionNew opens with request 165.
     */
    private void launchPaymentOptionForBooking() {

        if (coinConversionManager != null)
            percentValueUse = coinConversionManager.getPercentageDiscount();
        System.out.println("CartSummary.convertResult discount value =" + percentValueUse);
        if (MeCartUtill.chekPayableAmountStatus(totalestimate, totalEstimateForvalidation, percentValueUse)) {
            Intent intent = new Intent(NewCartSummary.this, PaymentOptionNew.class);
            intent.putExtra("from_cart_summary", true);
            startActivityForResult(intent, 165);
        } else {
            Toast.makeText(this, "Payable Amount should be " + percentValueUse + "% to the real amount of item after applying discount", Toast.LENGTH_LONG).show();

        }

    }

    /**
     * Asks the server (request 40) whether the store delivers to the address's city, state,
     * country and coordinates. Only a parsed response with status true continues to payment; a
     * null, unparseable or negative response shows the no-delivery dialog, and a request error
     * shows a toast.
     */
    private void launchPaymentOption() {


        RestApiController restApiController = new RestApiController(this, new Response() {
            @Override

            public void onResponseObtained(Object resp, int reqCode,
                                           boolean onCache) {
                if (resp != null) {
                    DeliveryResponse deliveryResponse = null;
                    try {
                        deliveryResponse = new Gson().fromJson(resp.toString(), DeliveryResponse.class);
                    } catch (Exception exp) {
                        exp.printStackTrace();
                    }
                    if (deliveryResponse != null && deliveryResponse.status) {
                        proceedToPayment();
                    } else if (deliveryResponse != null && MeCartUtill.isNotNull(deliveryResponse.msg)) {
                        showNoDeliveryLocationPrompt();
                    } else {
                        showNoDeliveryLocationPrompt();
                    }

                } else {
                    showNoDeliveryLocationPrompt();
                }

            }

            @Override
            public void onErrorObtained(String msg, int reqCode) {
                Toast.makeText(NewCartSummary.this, "sorry ! we can't deliver here", Toast.LENGTH_SHORT).show();

            }
        }, 40);
        DeliveryStatus deliveryStatus = new DeliveryStatus(this);

        deliveryStatus.storeId = meCartPrefrence.getStoreId();
        if (deliveryAddress != null) {
            deliveryStatus.city = deliveryAddress.city;
            deliveryStatus.state = deliveryAddress.state;
            deliveryStatus.country = deliveryAddress.country;
            deliveryStatus.latitude = deliveryAddress.latitude;
            deliveryStatus.longitude = deliveryAddress.longitude;
        }
        restApiController.getDeliveryStatus(deliveryStatus);


    }

    /**
     * The current store becomes the delivery store, then three checks run in order: payable
     * percentage, a store id that passes isNotNull, and the minimum order. A minimum of 0 means no
     * minimum; otherwise the totalPayU stored by updateSnackBar must reach it. Example: minimum
     * 200 and total "150" show the snackbar instead of opening payment.
     */
    private void proceedToPayment() {
        meCartPrefrence.setDeliveryStoreId(meCartPrefrence.getStoreId());
        System.out.println("CartSummary.launchPaymentOption store id=" + meCartPrefrence.getDeliveryStoreId());
        if (coinConversionManager != null)
            percentValueUse = coinConversionManager.getPercentageDiscount();
        if (MeCartUtill.chekPayableAmountStatus(totalestimate, totalEstimateForvalidation, percentValueUse)) {
            if (MeCartUtill.isNotNull(meCartPrefrence.getDeliveryStoreId())) {
                if (meCartPrefrence.getMinimumAmount().floatValue() == 0.0F || !(Float.parseFloat(meCartPrefrence.getTotalPayU()) < meCartPrefrence.getMinimumAmount())) {
                    Intent intent = new Intent(NewCartSummary.this, PaymentOptionNew.class);
                    intent.putExtra("from_cart_summary", true);
                    startActivityForResult(intent, 165);
                } else {
                    Snackbar.make(taxes, "In order to place your order successfully, the cart value should be at least " + MeCartUtill.setValue(meCartPrefrence, decimalFormat, "" + meCartPrefrence.getMinimumAmount()), Snackbar.LENGTH_SHORT)
                            .setAction("Action", null).show();
                }
            } else {
                System.out.println("<<get store id=" + meCartPrefrence.getDeliveryStoreId());
                Toast.makeText(this, getResources().getString(R.string.no_delivery), Toast.LENGTH_SHORT).show();
            }
        } else {

            Toast.makeText(this, "Payable Amount should be " + percentValueUse + "% to the real amount of item after applying discount", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Any earlier dialog is dismissed first so only one is open; back cancels it, but touches
     * outside do not.
     */
    private void showNoDeliveryLocationPrompt() {
        if (mBottomSheetDialog != null) {

            mBottomSheetDialog.dismiss();
            mBottomSheetDialog.cancel();
        }
        mBottomSheetDialog = new Dialog(this, R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(R.layout.no_delivery_store);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
        TextView title = (TextView) mBottomSheetDialog.findViewById(R.id.title);
        Button buttonOK = (Button) mBottomSheetDialog.findViewById(R.id.btntwo);
        GradientDrawable drawable = (GradientDrawable) buttonOK.getBackground();
        drawable.setColor(Color.parseColor(meCartPrefrence.getThemeColor()));

        title.setTextColor(Color.parseColor(meCartPrefrence.getThemeColor()));
        buttonOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.show();


    }


    /**
     * Renders all charges for a non-empty cart, checks item availability, and then either prompts
     * to discard, discards automatically, or applies a pending coupon. It also stores the default
     * address, payment strings and event amount. Example: deal discount 20, no coupon and coins
     * worth 30 show "- 50" as the offer discount. An empty cart shows the empty view instead. The
     * loading dialog is stopped on both paths.
     */
    private void updateTaxes(List<TaxeNew> taxeslist, final double totalestimates, double totalDeliveryCharges) {
        if (cartItemsList != null && !cartItemsList.isEmpty()) {
            restaurantClose.setVisibility(View.GONE);
            placed = true;
            // totalestimate must be set before updateSnackBar reads it further down.
            totalestimate = totalestimates;

            double taxesTotlValue = 0;
            double totalCoupnDiscount = 0;
            double offerDis = 0;
            if (taxationResponse != null && MeCartUtill.isNotNull(taxationResponse.totalCouponDiscount)) {
                totalCoupnDiscount = Double.parseDouble(taxationResponse.totalCouponDiscount);
            } if (MeCartUtill.isNotNull(promoCode)) {
                // This analytics event is logged on every render while promoCode passes isNotNull,
                // not only when the coupon is first applied.
                CartAnalytics.initCouponApplied(promoCode, "", Double.toString(totalCoupnDiscount));
            }

            if (taxationResponse != null && taxationResponse.totalTaxApplied != 0) {
                taxesTotlValue = taxationResponse.totalTaxApplied;

            }
            if (taxationResponse != null && taxationResponse.totalDealDiscountPrice != 0) {
                offerDis = taxationResponse.totalDealDiscountPrice;
            }

            // a coupon discount takes precedence over redeemed coins
            if (totalCoupnDiscount > 0) {
                offerDis = offerDis + totalCoupnDiscount;
            } else {
                offerDis = offerDis + coinInPrice;
            }
            offerDiscount.setText("- " + MeCartUtill.setValue(meCartPrefrence, decimalFormat, "" + offerDis));
            pckgngCharges.setText(MeCartUtill.setValue(meCartPrefrence, decimalFormat, "" + packagingCharges));
            deliveryCharges.setText(MeCartUtill.setValue(meCartPrefrence, decimalFormat, "" + totalDeliveryCharges));

            taxLinear.setCompoundDrawablesWithIntrinsicBounds(null,null,null,null);
            if (taxesTotlValue == 0) {

                linearTax.setVisibility(View.GONE);
            } else {
                linearTax.setVisibility(View.VISIBLE);
                taxes.setText(MeCartUtill.setValue(meCartPrefrence, decimalFormat, "" + taxesTotlValue));
            }
            if(taxationResponse!=null) {
                // The item total shows the server's price before discounts when a response exists,
                // and the controller's local total otherwise.
                String totalPrice = MeCartUtill.setValue(meCartPrefrence, decimalFormat, "" + taxationResponse.totalPriceWithoutDiscount);
                itemTotalCost.setText(totalPrice);
            }
            else  itemTotalCost.setText(MeCartUtill.setValue(meCartPrefrence, decimalFormat, "" + MegoCartController.getInstance(this).getTotalPrice()));
            // This resets the validation total to the full estimate, replacing the value
            // convertResult had lowered by the coin price.
            totalEstimateForvalidation = totalestimates;

            // A closed store shows the overlay and skips the availability scan, so placed stays
            // true and discardItems keeps its previous contents.
            if (taxationResponse != null && taxationResponse.store_status.equalsIgnoreCase("close")) {
                restaurantClose.setVisibility(View.VISIBLE);
            } else {
                if (taxationResponse != null) {
                    ArrayList<ProductAvailabilty> productAvailabilties =
                            taxationResponse.productAvailability;
                    // A fresh list per pass means only the items found in this response get
                    // discarded.
                    discardItems = new ArrayList<>();
                    for (ProductAvailabilty pAvailabilty : productAvailabilties) {
                        if (pAvailabilty.is_available.equalsIgnoreCase("false")) {
                            placed = false;
                            discardItems.add(pAvailabilty.cubeId);
                            continue;
                        }
                        // items with a serving window are discarded when the user's time falls outside it
                        if (MeCartUtill.isNotNull(pAvailabilty.start_time) &&
                                MeCartUtill.isNotNull(pAvailabilty.end_time)) {
                            // The date is the part of user_time before its first space; the window
                            // covers that day from start_time:00 to end_time:59. Example: a window
                            // of 09:00 to 21:00 with user time "<day> 21:15:00" puts the item
                            // after "<day> 21:00:59", so it is discarded.
                            String date1 = taxationResponse.user_time.substring
                                    (0, taxationResponse.user_time.indexOf(" ")) + " ";
                            SimpleDateFormat sdf =
                                    new SimpleDateFormat("yyyy-MM-dd HH:mm:ss",
                                            Locale.ENGLISH);
                            Date notificationTime = null, startTime = null, endTime =
                                    null;
                            try {
                                notificationTime =
                                        sdf.parse(taxationResponse.user_time);
                                startTime =
                                        sdf.parse(date1 + pAvailabilty.start_time + ":00");
                                endTime =
                                        sdf.parse(date1 + pAvailabilty.end_time + ":59");
                                System.out.println("Date in current :: " +
                                        notificationTime);
                                // If parsing fails, the stack trace is printed and the item is
                                // kept.
                                if (notificationTime.before(startTime) ||
                                        notificationTime.after(endTime)) {
                                    discardItems.add(pAvailabilty.cubeId);
                                    placed = false;
                                    // The scan goes on past an item outside its window, so
                                    // items after it are checked on this pass too.
                                    continue;
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }


            }
            if (!placed) {
                // refreshCart comes from the payment screen result; when it is set, the discard
                // happens without asking and is done only once.
                if (refreshCart) {
                    refreshItems();
                    refreshCart = false;
                } else {
                    showPrompt();
                }

            } else {
                // The coupon is applied only when every item can be ordered; onClickApplyPromo
                // clears isCouponNotApplied, so the next render does not apply it again.
                if (MeCartUtill.isNotNull(promoCode) && isCouponNotApplied) {
                    startDialog(this.getResources().getString(R.string.wallet_updating_details), "4");
                    onClickApplyPromo();
                }
            }
            if (deliveryAddress != null) {
                // Passes the joined sendingAdd from updateAddress along with the address's contact
                // and location parts; pickup and booking carts, which have no address, use the
                // controller's test address instead.
                controller.setDefaultAddress(sendingAdd,deliveryAddress.number,deliveryAddress.user_name, deliveryAddress.postal,deliveryAddress.city,deliveryAddress.state,deliveryAddress.postal,sendingAdd,deliveryAddress.city,deliveryAddress.state,deliveryAddress.country);
            } else {
                controller.setTestAddress();

            }

            linearParent.setVisibility(View.VISIBLE);
            snackbar.setVisibility(View.VISIBLE);
            stopDialog();
            updateSnackBar();
            String productNqc = "";
            int id = 1;
            String itemID = "P1_";


            // Builds the order summary string: for items "Veg Roll" with quantity 2 and "Tea" with
            // custom "Large" and quantity 1, it gives
            // "P1_Veg_Roll_Qty_2_Amount_<price>__P2_Large_Tea_Qty_1_Amount_<price>_". Spaces
            // become underscores, and the custom text is added only when it differs from the name.
            for (CartItem item : cartItemsList) {


                String productString = item.itemName;
                if (MeCartUtill.isNotNull(item.custom) && !item.custom.equalsIgnoreCase(item.itemName)) {
                    productString = item.custom + "_" + productString;
                }
                String price = "_Amount_" + item.price + "_";
                String itemInfo = itemID + productString.replace(" ", "_");
                String itemQty = "_Qty_" + item.quantity;

                productNqc += itemInfo + itemQty + price;
                itemID = "_P" + (++id) + "_";
            }

            meCartPrefrence.setPayuNQC(productNqc);
            // The event amount is the local cart total, not the server estimate.
            meCartPrefrence.setEventAmount(totalPrice);
            cartempty = false;

        } else {

            snackbar.setVisibility(View.GONE);
            linearParent.setVisibility(View.GONE);
            empty_card_view.setVisibility(View.VISIBLE);
            cartempty = true;
            stopDialog();
        }
        System.out.println("<<lm dialog stop 2 updateTaxes");
    }


    /**
     * Offers to drop the items that cannot be ordered; the dialog field is reused, so any earlier
     * prompt is closed first. "Yes" starts a spinner and calls refreshItems.
     */
    private void showPrompt() {

        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }
        dialog = new Dialog(this, R.style.MaterialDialogSheet);
        dialog.setContentView(R.layout.dialog_refresh_cart);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setTitle(" ");
        dialog.show();
        LinearLayout layoutCancle = (LinearLayout) dialog.findViewById(R.id.layout_cancle);
        TextView CANCEL_BTN = (TextView) dialog.findViewById(R.id.cancleBtn);
        TextView OPEN_RESTAURANT_BTN = (TextView) dialog.findViewById(R.id.openRestaurantBtn);

        ((GradientDrawable) OPEN_RESTAURANT_BTN.getBackground()).setColor(Color.parseColor(meCartPrefrence.getThemeColor()));

        OPEN_RESTAURANT_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                startDialog(getResources().getString(R.string.please_wait), "discard");
                refreshItems();
                dialog.dismiss();
            }
        });
        CANCEL_BTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        layoutCancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Deletes each discarded item from the local cart, then reloads with FROM_UPDATE_CART, which
     * syncs the server, drops and reapplies the coupon and recomputes taxes.
     */
    private void refreshItems() {
        if (discardItems != null) {
            for (String cubeId : discardItems) {
                controller.deleteUnavailableItem(cubeId);
            }
        }
        loadData(MegoCartCallback.ADDRESS_STATUS.FROM_UPDATE_CART);
    }

    /**
     * Clearing isCouponNotApplied first stops updateTaxes from starting another apply while this
     * one runs; offline, the spinner is stopped and the coupon task status is cleared.
     */
    public void onClickApplyPromo() {
        isCouponNotApplied = false;
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.APPLY_PROMO_CODE);
        System.out.println(">>dmd success onclick of Apply Promo  Code btn enter=" + deliveryAddress);
        if (MeCartUtill.isOnline(this)) {
            promo();

        } else {
            stopDialog();
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.APPLY_PROMO_CODE, ErrorHandlerEvent.ERROR, "error onclick of Apply Promo  Code btn enter");
            System.out.println(">>dmd error onclick of Apply Promo  Code btn enter");
            meCartPrefrence.setTaskPerCouponStatus("");
        }
    }

    /**
     * Guards before validation: the coupon product list from prepareCoupounList must not be empty,
     * promoCode must pass isNotNull, and the code must differ from the already-applied promo-code
     * preference.
     */
    private void promo() {


        stopDialog();
        if (productList == null || productList.isEmpty()) {
            return;
        }
        if (!MeCartUtill.isNotNull(promoCode)) {
            Toast.makeText(this, getResources().getString(R.string.enter_coupon), Toast.LENGTH_SHORT).show();
            return;
        }
        if (promoCode.equalsIgnoreCase(meCartPrefrence.getPromoCode())) {
            Toast.makeText(this, getResources().getString(R.string.coupon_already_used), Toast.LENGTH_SHORT).show();
            return;
        }
        System.out.println("<<dialog promo");
        promoTask(false);

    }

    /**
     * Validates the coupon with the order count, redeemed flag, total truncated to int (149.99 is
     * sent as "149") and coupon products; the cast requires productList to be an ArrayList at run
     * time. The only call shown passes skip as false.
     */
    private void promoTask(final boolean skip) {
        startDialog(this.getResources().getString(R.string.wallet_updating_details), "4");
        actionPerformer.getStatus(this, promoCode, order_count, isRedeemed, new ICoupenApply() {
            @Override
            public void onSuccess(ArrayList<DiscountedProducts> discountedProductses) {
                stopDialog();
                promoSucess(discountedProductses, skip);
                ErrorHandlerEvent.startEventInitializer(NewCartSummary.this, ErrorHandlerEvent.APPLY_PROMO_CODE, ErrorHandlerEvent.SUCCESS);
                System.out.println(">>dmd success onclick of Apply Promo  Code");
            }

            @Override
            public void onFailure(String message) {
                stopDialog();
                CartAnalytics.initCouponDenied(promoCode, "", message);
                ErrorHandlerEvent.setEventStatus(NewCartSummary.this, ErrorHandlerEvent.APPLY_PROMO_CODE, ErrorHandlerEvent.ERROR, "error onclick of Apply Promo  Code", "");
                System.out.println(">>dmd error onclick of Apply Promo  Code");
                System.out.println("coupon applay in error------=" + message + "--");
                couponsuccessNotified = false;
                Toast.makeText(NewCartSummary.this, "" + message, Toast.LENGTH_SHORT).show();

            }
        }, String.valueOf((int) totalPrice), (ArrayList<Products>) productList);
    }

    /**
     * Records the discounts and the applied code. Taxes are re-requested only when discounts came
     * back, so an empty list leaves totals unchanged while the coupon row still switches to the
     * applied state.
     */
    private void promoSucess(List<DiscountedProducts> discountedProductses, boolean skip) {
        this.discountedProductses = discountedProductses;
        if (MeCartUtill.isNotNull(promoCode)) {
            meCartPrefrence.setPromoCode(promoCode);
        }

        if (discountedProductses != null && !discountedProductses.isEmpty()) {
            getTaxationDetails(NewCartSummary.this, discountedProductses);
        }

        if (!skip) {
            stopDialog();
            // After this, the next tap on the coupon text or icon removes the coupon instead of
            // opening the coupon screen.
            isRemoveClicked = true;
            if (!couponsuccessNotified) {
                couponsuccessNotified = true;
                Toast.makeText(this, "" + getResources().getString(R.string.coupon_sucess), Toast.LENGTH_SHORT).show();
            }
            toggleViews(false);

        }

    }


    /**
     * Default address loaded by fetchAdderssDetail; null means none is saved, which blocks credits
     * and coupons in delivery mode and sends "NA" location to taxation.
     */
    private Address deliveryAddress;
    Dialog dialog;
    private MecartSpotsDialog spotsDialog;
    Dialog mBottomSheetDialog;
    CardView empty_card_view;

    /**
     * Rebuilds the item list and adapter. Non-booking carts read items and total for mMode from
     * the controller; booking carts show only bookingCartItems. Clearing first also empties
     * cartItemsList4Booking and the old adapter's data, and if no new items are read the list
     * stays empty. A non-empty list also refreshes the bottom bar and the coupon product list.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void updateCartSummaryAdapter() {
        if (cartItemsList != null && !cartItemsList.isEmpty()) {
            cartItemsList.clear();
        }
        System.out.println("CartSummary.updateCartSummaryAdapter==" + mMode);
        if (!meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")) {
            System.out.println("CartSummary.updateCartSummaryAdapter if booking");
            if (MeCartUtill.isNotNull(mMode)) {
                cartItemsList = controller.getWholeCartItemsMode(mMode);
            }

            if (MeCartUtill.isNotNull(mMode)) {
                totalPrice = controller.getTotalPriceMode(mMode);
            }
        } else {
            System.out.println("CartSummary.updateCartSummaryAdapter else booking");
            List<CartItem> cartItem = new ArrayList<CartItem>();
            if (bookingCartItems != null) {
                cartItem.add(bookingCartItems);
                cartItemsList = cartItem;
                totalPrice = bookingCartItems.price;
            }
        }

        if (cartItemsList != null && !cartItemsList.isEmpty()) {
             empty_card_view.setVisibility(View.GONE);
            cartItemsList4Booking = cartItemsList;

            adapter = new NewCartAdapter(this,cartItemsList);
            recyclerView.setLayoutManager(new LinearLayoutManager(
                    this));
            recyclerView.setAdapter(adapter);
            updateSnackBar();
            prepareCoupounList();
        }
    }


    /**
     * Coupon-eligible products from the controller, sent with coupon validation; promo refuses to
     * run while it is empty.
     */
    private List<Products> productList = new ArrayList<>();


    /**
     * The home button returns the refresh status with RESULT_OK; every menu item is reported as
     * handled.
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
     * Returns the refresh status and empty flag, deletes any booking item stored under the item
     * cube id (then resets it to "NA"), and pushes "BOOKING_ITEMS" carts (not "BOOKING_ITEMS_NEW")
     * to the server. super.onBackPressed finishes the activity right away; the delayed finish is
     * scheduled on top of that.
     */
    @Override
    public void onBackPressed() {
        System.out.println("<<activity call onBackPressed method");
        Intent intent = new Intent();
        intent.putExtra("ifRefreshed", meCartPrefrence.getRefreshStatus());
        intent.putExtra("CartEmpty", cartempty);
        setResult(RESULT_OK, intent);
        System.out.println("value of delete item from cartsummary id value="+meCartPrefrence.getItemCubeId());
        if (MeCartUtill.isNotNull(meCartPrefrence.getItemCubeId())) {
            CartDBNew cartDB = new CartDBNew(this);
            int value = cartDB.deleteCartItemForBooking(meCartPrefrence.getItemCubeId());
            System.out.println("value of delete item from cartsummary id="+value);
            meCartPrefrence.setItemCubeId("NA");
            System.out.println("value of delete item from cartsummary getItemCubeIdStatus="+meCartPrefrence.getItemCubeIdStatus());
        }
        if (MeCartUtill.isNotNull(meCartPrefrence.getItemType()) && meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS")) {
            meCartPrefrence.setItemCubeIdStatus(true);
            ServiceHandler serviceHandler = new ServiceHandler(NewCartSummary.this, controller);
            serviceHandler.updateCartForBookingOpenCart(cartItemsList);
            System.out.println("<<lm value update 4 booking succsessfully ");
        }
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {

            @Override
            public void run() {

                finish();
                System.out.println("<<lm activity finish");
            }

        }, 4000);


        super.onBackPressed();


    }

    /**
     * Handles three request codes: 163 brings a coupon code to apply, 165 is the payment screen
     * reporting whether the cart needs a refresh, and 164 is the address screen, after which the
     * address and discounts are reloaded.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("<<value of apply coupon11 new=" + data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 163) {
            System.out.println("<<value of apply coupon11=" + data);
            if (resultCode == RESULT_OK) {
                System.out.println("<<value of apply coupon22=" + data);
                if (data != null) {
                    System.out.println("<<value of apply coupon= " + data.getExtras());
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        for (String key : bundle.keySet()) {
                            Object value = bundle.get(key);
                            System.out.println("CartSummary.onActivityResult " + key + " " + value.toString() + " " + value
                                    .getClass().getName());
                        }
                    }
                    System.out.println("<<value of apply coupon= " + data.getExtras()
                            .getString("couponcode"));

                    String couponCode = data.getStringExtra("couponcode");
                    System.out.println("<<value of apply coupon=" + couponCode);
                    // The returned code replaces promoCode and goes through the normal apply path,
                    // including the already-used check in promo.
                    promoCode = couponCode;
                    CartAnalytics.initCouponEntered(couponCode);
                    startDialog(this.getResources().getString(R.string.wallet_updating_details), "4");
                    onClickApplyPromo();

                }
            }
        }
        if (requestCode == 165) {
            if (resultCode == RESULT_OK) {
                if (data != null) {
                    // With refreshCart set, the recomputed taxes make updateTaxes discard
                    // unavailable items without asking.
                    refreshCart = data.getBooleanExtra("refreshCart", false);
                    if (refreshCart) {
                        getTaxationDetails(NewCartSummary.this, discountedProductses);
                    }
                }
            }
        } else if (requestCode == 164) {
            System.out.println("<<cddarshna value in onActivityResult ADDRESS_REQ_CODE");
            // The reload runs whatever the result code, so cancelling the address screen still
            // reloads the default address and drops discounts.
            fetchAdderssDetail(MegoCartCallback.ADDRESS_STATUS.FROM_ACTIVITY_RESULT);
            if (resultCode == RESULT_OK) {
                isAddressSelected = true;
                confirmAddress.setText("Change");
            }
            // If no saved address fields remain, the address counts as not selected even after
            // RESULT_OK.
            int addcount=getNoOfAdd();
            if(addcount<1){
                isAddressSelected=false;
            }

        }
    }

    /**
     * Counts stored profile custom fields whose value is not empty by Address.isEmpty; for example
     * three fields with one empty give 2.
     */
    private int getNoOfAdd() {
        MegoUserDBase megoUserDBase = new MegoUserDBase(NewCartSummary.this);
        ArrayList<ProfileCustomField> arrayList = megoUserDBase.fetchProfileCustomFields();
        int nofadd=0;
        for(int i=0;i<arrayList.size();i++){
            if(!Address.isEmpty(arrayList.get(i).value)){
                nofadd=nofadd+1;
            }
        }
        return nofadd;
    }


    /**
     * Coupons are allowed in pickup mode, or in delivery mode once a default address is loaded
     * (updateAddress sets is_def).
     */
    public void startCoupon() {
        if (meCartPrefrence.isPickUpMode() || (deliveryAddress != null && deliveryAddress.is_def)) {
            invokesBaseClass();
        } else
            Toast.makeText(this, getResources().getString(R.string.enter_addres_before_applying_coupon), Toast.LENGTH_SHORT).show();
    }


    /**
     * Opens the coupon screen by class name in this app's package with "from" set to "Address",
     * and marks the coupon as pending again.
     */
    public void invokesBaseClass() {
        isCouponNotApplied = true;
        Intent intent = new Intent();
        intent.putExtra("from", "Address");
        String className = "com.syrofen.megopublish.view.AppCouponActitivty";
        intent.setClassName(getApplicationContext().getPackageName(), className);
        startActivityForResult(intent, 10);
    }

    /**
     * Replaces the coupon product list with the controller's current list; clearing first empties
     * the old list object.
     */
    private void prepareCoupounList() {
        System.out.println("zomato cart summary total prepare ");
        if (productList != null && !productList.isEmpty()) {
            productList.clear();
        }

        productList = controller.getProductListCoupoun();
    }

    /**
     * Skips quietly when the layout has no total-amount view.
     */
    private void updateTotalAmount(String totalPrice) {
        if (tv_totalAmount == null) {
            System.out.println("zomato cart summary total amount null ");
            return;
        }

        tv_totalAmount.setText(MeCartUtill.setValue(meCartPrefrence, decimalFormat, "" + totalPrice));
    }

    /**
     * Changes one item's quantity. TRALSE sets it to quantity, TRUE adds quantity, and any other
     * value subtracts it with a floor of 0. Stock is enforced unless quantityLeft is -1. Example:
     * quantity 3, quantityLeft 4 and TRUE with 2 gives 5 > 4, so a toast shows and nothing is
     * saved. Accepted changes are saved and the cart reloads with FROM_UPDATE_CART.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void addtoCart_cartDetails(CartItem cart, MegoCartCallback.TBoolean item_added, int quantity)
    {

        // The refresh status and updateItemBoolean are set before the stock checks, so a refused
        // change still marks the cart as refreshed.
        meCartPrefrence.setRefreshStatus("addtoCart_cartDetails", true);
        updateItemBoolean = true;
        if (item_added == MegoCartCallback.TBoolean.TRALSE) {
            if (cart.quantityLeft != -1 && quantity > cart.quantityLeft) {
                if (cart.quantityLeft > 1) {
                    Toast.makeText(getApplication(), "We are sorry but only \"" + cart.quantityLeft + "\" units of this item are available", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplication(), "We are sorry but only \"" + cart.quantityLeft + "\" unit of this item is available", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            cart.quantity = quantity;
        } else if (item_added == MegoCartCallback.TBoolean.TRUE) {
            System.out.println("<<11 1");

            if (cart.quantityLeft != -1 && (cart.quantity + quantity) > cart.quantityLeft) {
                System.out.println("<<11 2");
                if (cart.quantityLeft > 1) {
                    Toast.makeText(getApplication(), "We are sorry but only \"" + cart.quantityLeft + "\" units of this item are available", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(getApplication(), "We are sorry but only \"" + cart.quantityLeft + "\" unit of this item is available", Toast.LENGTH_SHORT).show();
                }
                return;
            }
            cart.quantity = cart.quantity + quantity;
        } else {

            if (cart.quantity - quantity <= 0) {
                cart.quantity = 0;
            } else {
                cart.quantity = cart.quantity - quantity;
            }
        }

        controller.updateRow(cart);
        loadData(MegoCartCallback.ADDRESS_STATUS.FROM_UPDATE_CART);
    }

    /**
     * Computes the payable amount as totalestimate minus coinInPrice and stores it formatted; if
     * coins cover everything, it stores 0 and keeps the surplus coin value. Example: estimate 80
     * and coins worth 100 store "0" and remaining "20". The bar then shows the item count (1 for
     * bookings) and the payable amount, or the controller's cart total while no estimate exists
     * yet.
     */
    private void updateSnackBar() {

        if (meCartPrefrence != null) {
            if (totalestimate - coinInPrice > 0) {
                meCartPrefrence.setTotalPayU(String.valueOf(decimalFormat.format(totalestimate - coinInPrice)));
                meCartPrefrence.setRemainingCoinCoinPricePayU(String.valueOf("0"));
            } else {
                meCartPrefrence.setTotalPayU(String.valueOf(decimalFormat.format(0L)));
                meCartPrefrence.setRemainingCoinCoinPricePayU(String.valueOf(decimalFormat.format(coinInPrice - totalestimate)));
            }
        }

        int size = 1;
        if (!meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")) {
            size = MegoCartController.getInstance(this).getTotalCartItem();
        }

        String price;
        if (totalestimate > 0) {
            price = meCartPrefrence.getTotalPayU();
        } else {
            price = String.valueOf(MegoCartController.getInstance(this).getTotalPriceCart());
        }
        bottoomItem.setText(String.valueOf(size) + " item in cart ");
        bottomItemValue.setText(MeCartUtill.setValue(meCartPrefrence, decimalFormat, "" + price));
        meCartPrefrence.setAmoutnWithCurrency(meCartPrefrence.getCurrencyType() + "_" + price);
        updateTotalAmount(price);

    }


    /**
     * Only request 6 (taxation) is handled. A response with status true updates charges,
     * transaction id, tax list and order count (for example "4" becomes 5) and renders the server
     * totals. Otherwise the previous taxes and the local total are rendered, and the parsed
     * response stays in taxationResponse for updateTaxes to read.
     */
    @Override
    public void onResponseObtained(Object object, int requestCode, boolean onCache) {


        if (requestCode == 6) {

            taxationResponse = new Gson().fromJson(object.toString(), TaxationResponse.class);
            System.out.println("CartSummary.onResponseObtained respo " + object.toString());
            if (taxationResponse != null && taxationResponse.status) {
                System.out.println("CartSummary.onResponseObtained 1111 " + taxationResponse.taxes);


                // Double.parseDouble throws on a null or non-numeric charge string, which would
                // stop this render.
                packagingCharges = Double.parseDouble(taxationResponse.totalPackingCharge);
                deliveryCost = Double.parseDouble(taxationResponse.totalDeliveryCharge);
                meCartPrefrence.setPaUTransID(taxationResponse.transactionId, "Taxation Response Cart Summary");
                taxesList = taxationResponse.taxes;
                if (MeCartUtill.isNotNull(taxationResponse.previous_order_count))
                    order_count = Integer.parseInt(taxationResponse.previous_order_count) + 1;
                else order_count = 0;
                updateTaxes(taxationResponse.taxes, taxationResponse.totalestimates, deliveryCost);
            } else {
                System.out.println("CartSummary.onResponseObtained 2222 ");
                updateTaxes(taxesList, totalPrice, deliveryCost);
            }
        }


    }

    /**
     * On failure the tax list is emptied and the local total is shown with zero delivery;
     * taxationResponse still holds the last parsed response, so updateTaxes keeps using its
     * discount and availability fields.
     */
    @Override
    public void onErrorObtained(String msg, int requestCode) {

        System.out.println("<<lm volley req time out after 15 sec in onerror of REST_TAXATION cart" + msg);
        if (taxesList != null && !taxesList.isEmpty()) {
            taxesList.clear();
        }
        updateTaxes(taxesList, totalPrice, 0);

    }


    /**
     * Currency value of the redeemed coins; updateSnackBar subtracts it from the payable amount,
     * and updateTaxes adds it to the offer discount when no coupon discount exists.
     */
    private int coinInPrice;
    /**
     * Price value from the last conversion, whether it succeeded or not; placeOrder compares it
     * with the payable amount.
     */
    private int redeemCoinByInapp = 0;

    TextView companyName;

    @Override
    public void convertResult(int code, int status) {

    }

    /**
     * Result 0 means not enough coins, 3 and 4 mean no rewards for the item, and 1 means success;
     * other codes do nothing. On success with a positive price, the payable-percentage rule must
     * hold before the button becomes "Remove" and totals re-render. A zero price shows the
     * minimum-coins toast instead.
     */
    @Override
    public void convertResult(int coinsInPrice, int result, int minimumCoins) {

        this.redeemCoinByInapp = coinsInPrice;
        System.out.println("CartSummary.convertResult price receive=" + redeemCoinByInapp);


        if (result == 0) {

            Toast.makeText(this, getResources().getString(R.string.not_enough_coins), Toast.LENGTH_SHORT).show();
            ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.APPLY_REDEEM_COIN, ErrorHandlerEvent.ERROR, "error coin not redeem 0 exit");
            System.out.println(">>dmd error coin not redeem 0 exit");
        } else if (result == 4) {
            Toast.makeText(this, getResources().getString(R.string.no_rewrds_for_this_item), Toast.LENGTH_SHORT).show();
            ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.APPLY_REDEEM_COIN, ErrorHandlerEvent.ERROR, "error coin not redeem 4 exit", "");
            System.out.println(">>dmd error coin not redeem 4 exit");
        } else if (result == 3) {
            Toast.makeText(this, getResources().getString(R.string.no_rewrds_for_this_item), Toast.LENGTH_SHORT).show();
            ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.APPLY_REDEEM_COIN, ErrorHandlerEvent.ERROR, "error coin not redeem 3 exit", "");
            System.out.println(">>dmd error coin not redeem 3 exit");
        } else if (result == 1) {

            coinInPrice = coinsInPrice;
            isRedeemed = true;
            meCartPrefrence.setRedeemCoin(String.valueOf(redeemCoin));
            if (coinInPrice > 0) {
                // Example: an estimate of 100 and coins worth 30 give 70 to check against the
                // percentage rule; the toast then shows 30. Coins worth 150 would show 100, since
                // the estimate caps what is deducted.
                totalEstimateForvalidation = totalestimate - coinInPrice;
                System.out.println("CartSummary.convertResult coin=" + totalEstimateForvalidation);
                percentValueUse = coinConversionManager.getPercentageDiscount();
                System.out.println("CartSummary.convertResult discount value =" + percentValueUse);
                if (!MeCartUtill.chekPayableAmountStatus(totalestimate, totalEstimateForvalidation, percentValueUse)) {
                    Toast.makeText(this, "Payable Amount should be " + percentValueUse + "% to the real amount of item after applying discount", Toast.LENGTH_LONG).show();
                } else {
                    apply_credit.setText("Remove");
                    if (coinsInPrice <= totalestimate) {
                        Toast.makeText(NewCartSummary.this, String.format(Locale.getDefault(), getResources().getQuantityString(R.plurals.redeem_coin_cart, redeemCoin), String.valueOf(redeemCoin), meCartPrefrence.getCurrencySymbol()+" "+coinsInPrice), Toast.LENGTH_SHORT).show();

                        ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.APPLY_REDEEM_COIN, ErrorHandlerEvent.SUCCESS, "coin redeem successfully1 on exit", "");
                        System.out.println(">>dmd coin redeem successfully1 exit");
                    } else {
                        Toast.makeText(NewCartSummary.this, String.format(Locale.getDefault(), getResources().getQuantityString(R.plurals.redeem_coin_cart, redeemCoin), String.valueOf(redeemCoin), meCartPrefrence.getCurrencySymbol()+" "+totalestimate), Toast.LENGTH_SHORT).show();
                        ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.APPLY_REDEEM_COIN, ErrorHandlerEvent.SUCCESS, "coin redeem successfully1 exit", "");
                        System.out.println(">>dmd coin redeem successfully11 exit");
                    }
                    updateTaxes(taxesList, totalestimate, deliveryCost);
                }
            } else {
                Toast.makeText(this, String.format(Locale.getDefault(), getResources().getQuantityString(R.plurals.minimum_coin_to_redeem, 1), minimumCoins, MeCartUtill.setValue(meCartPrefrence, "1")), Toast.LENGTH_SHORT).show();
            }


        }

    }

    /**
     * Resets the coupon code and event id, clears the promo-code preference, and asks the server
     * to remove the coupon; the callbacks log the removal or toast the failure.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (meCartPrefrence != null) {
            meCartPrefrence.setCouponCode("NA");
            meCartPrefrence.setEventId("NA");

        }
        RestApiController restApiController = new RestApiController(NewCartSummary.this, new Response() {
            @Override
            public void onResponseObtained(Object resp, int reqCode, boolean onCache) {
                CartAnalytics.initCouponRemoved(promoCode);
            }

            @Override
            public void onErrorObtained(String error, int reqCode) {
                Toast.makeText(NewCartSummary.this, "Coupon is not removed", Toast.LENGTH_LONG).show();

            }
        }, 1);
        RemoveCoupon removeCoupon = new RemoveCoupon(this);
        // The promo code is cleared once the removal request holds it, so the same coupon can be
        // picked again in the next summary.
        if (meCartPrefrence != null) {
            meCartPrefrence.setPromoCode("NA");
        }
        restApiController.RemoveCoupon(removeCoupon);


    }

    /**
     * Reloads the coupon code each time the screen returns to the foreground; a pending code that
     * passes isNotNull triggers a full reload, which ends in updateTaxes applying it. onResume
     * also follows onCreate on first start, so with a stored coupon both initialize and this
     * reload run.
     */
    @Override
    protected void onResume() {
        super.onResume();
        promoCode = meCartPrefrence.getCouponCode();
        if (isCouponNotApplied && MeCartUtill.isNotNull(promoCode))
            loadData(MegoCartCallback.ADDRESS_STATUS.FROM_ON_CREATE);
    }



}

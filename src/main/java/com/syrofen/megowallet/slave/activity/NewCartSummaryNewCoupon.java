/*
 * Drives the cart summary screen: the item list, the delivery or pickup address, coupon and credit
 * controls, the price breakdown and the hand-off to payment. initialize syncs the cart with the
 * server, then loadAddress rebuilds the list and fetchAdderssDetail either requests taxation or
 * first strips discounts. The taxation reply reaches onResponseObtained, which feeds updateTaxes
 * to redraw totals, check availability and auto-apply a pending coupon or credits. Coupons pass
 * through ActionPerformer and come back as discounted products for a fresh taxation request;
 * credits pass through CoinConversionManager into convertResult. Fields such as promoCode,
 * coinInPrice, taxesList, placed and isCouponNotApplied are shared by these callbacks and partly
 * mirrored in CartPrefrence.
 */
package com.syrofen.megowallet.slave.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.text.Html;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.syrofen.megowallet.slave.adapters.NewCartSummaryAdapter;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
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
import com.syrofen.megowallet.slave.utillity.MegoCartCallback.ADDRESS_STATUS;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback.StatusListener;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback.StatusListenerBooking;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback.TBoolean;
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

import static com.syrofen.megowallet.slave.utillity.MegoCartCallback.ADDRESS_STATUS.FROM_ACTIVITY_RESULT;
import static com.syrofen.megowallet.slave.utillity.MegoCartCallback.ADDRESS_STATUS.FROM_ON_CREATE;
import static com.syrofen.megowallet.slave.utillity.MegoCartCallback.ADDRESS_STATUS.FROM_UPDATE_CART;

/**
 * The activity is its own Response only for the taxation request; the seller, coupon removal and
 * delivery status requests each get their own anonymous listener, so onResponseObtained here
 * handles just REQUEST_TAXATION. As IConvertCoinsIn it receives the wallet total and the
 * coin-to-price conversion.
 */
public class NewCartSummaryNewCoupon extends BaseActivity implements Response, IConvertCoinsIn {
    /**
     * Request code checked in onActivityResult; a result with this code carries the chosen coupon
     * under the "couponcode" extra.
     */
    private static final int APPCOUPON_REQ_CODE = 163;
    private static final int ADDRESS_REQ_CODE = 164;
    private static final int REQUEST_PAYMENT_OPTION = 165;
    /**
     * Request types passed to RestApiController; each listener also gets the type back, but only
     * onResponseObtained below compares it.
     */
    private static final int REQUEST_REMOVE_COUPON = 1;
    private static final int REQUEST_GET_STORE_SELLER = 5;
    private static final int REQUEST_TAXATION = 6;
    private static final int REQUEST_DELIVERY_STATUS = 40;

    /**
     * Recreated on every updateCartSummaryAdapter call, bound to the current cartItemsList.
     */
    NewCartSummaryAdapter adapter;
    RecyclerView recyclerView;
    MegoCartController controller;
    TextView bottoomItem, bottomItemValue, couponText, redirectHome, restaurantAddress, confirmAddress;
    ImageView CouponImg1, CouponImg2;
    private NumberFormat decimalFormat;
    private CartPrefrence meCartPrefrence;
    private List<DiscountedProducts> discountedProductses;
    Dialog mBottomSheetDialog;
    private ActionPerformer actionPerformer;
    /**
     * Set true once credits convert with status 1 and reset when credits are removed; passed to
     * the coupon check in promoTask.
     */
    private boolean isRedeemed = false;
    private List<CartItem> cartItemsList;
    /**
     * Refreshed from coinConversionManager.getPercentageDiscount before each payable-amount check
     * and shown in the rejection toast.
     */
    private int percentValueUse = 0;
    /**
     * Read once in initVariables; selects which cart rows and total updateCartSummaryAdapter
     * loads.
     */
    private String mMode = "";
    Dialog dialog;
    Button backBtn;
    private double totalPrice;
    /**
     * Set by addtoCart_cartDetails so the next loadData callback logs the quantity change outcome,
     * after which it is reset to false.
     */
    Boolean updateItemBoolean = false;
    RelativeLayout snackbar;
    LinearLayout linearParent;
    TextView offerDiscount, itemTotalCost, deliveryCharges, taxes, pckgngCharges, taxLinear;
    TextView apply_credit;
    protected View apply_promo;
    protected TextView sName, sPhoneNumber, sAddress;
    LinearLayout linearTax;
    /**
     * Cube ids of items the last taxation reply marked unavailable or out of hours; refreshItems
     * deletes these rows from the cart.
     */
    ArrayList<String> discardItems;
    /**
     * Replaced by the server list on each successful taxation reply; removing credits drops its
     * "Rewards Discount" entry locally.
     */
    private List<TaxeNew> taxesList = new ArrayList<>();
    TextView tv_totalAmount;
    CardView empty_card_view;
    RelativeLayout restaurantClose;
    /**
     * The last estimate handed to updateTaxes; the base from which coinInPrice is subtracted in
     * updateSnackBar.
     */
    private Double totalestimate = 0.0d;
    TextView availableCredits;
    EditText et_credit_coins;

    /**
     * The coupon in play; set from the coupon code preference, from a coupon result, or to "NA"
     * after an explicit removal.
     */
    private String promoCode = null;
    /**
     * Number of coins the user asked to redeem, typed into et_credit_coins or filled in by the
     * autocredit path.
     */
    private int redeemCoin = 0;
    private List<Products> productList = new ArrayList<Products>();
    TaxationResponse taxationResponse;
    /**
     * Price value of the coins as returned by convertResult; placeOrder compares it with
     * totalEstimateForvalidation.
     */
    private int redeemCoinByInapp = 0;
    TaxationRequest taxationRequest;
    /**
     * Becomes true only on an OK result from the address screen and false again when getNoOfAdd
     * finds no filled profile field; gates the delivery check in proceeddToPaymentOption.
     */
    private boolean isAddressSelected;
    /**
     * Price value of redeemed coins; subtracted from totalestimate for the pay amount and shown as
     * discount when there is no coupon discount.
     */
    private int coinInPrice;
    MePreference mePreference;
    double deliveryCost, packagingCharges;
    /**
     * Previous order count from the taxation reply plus one, or 0 when the reply has none; passed
     * to the coupon check.
     */
    int order_count;
    /**
     * True while a coupon still has to be sent for checking; updateTaxes and onResume use it to
     * apply promoCode automatically, and onClickApplyPromo clears it.
     */
    boolean isCouponNotApplied = true;
    /**
     * When true the coupon row acts as a remove button instead of opening the coupon picker; set
     * by promoSucess.
     */
    boolean isRemoveClicked = false;
    private MecartSpotsDialog spotsDialog;
    String phoneNo = "";
    /**
     * False when the last taxation reply found an unavailable or out-of-hours item;
     * onClickPlaceOrder then shows the discard prompt instead of ordering.
     */
    boolean placed = true;
    /**
     * Taken from the payment screen result; when set, the next blocked updateTaxes deletes
     * discarded items without asking and then clears it.
     */
    boolean refreshCart = false;
    /**
     * Keeps the coupon success toast to once per successful application; a failed application
     * resets it.
     */
    boolean couponsuccessNotified = false;
    /**
     * Makes the autocredit path in updateTaxes run at most once per activity instance.
     */
    boolean autoCreditApplied = false;
    /**
     * Amount left to pay used by placeOrder and the percentage check; convertResult lowers it by
     * the coin price and updateTaxes resets it to the full estimate.
     */
    double totalEstimateForvalidation = 0;
    private View rl_address;
    View ll_delivery_address;
    TextView changeMode;
    View deliveryMode, pickUpMode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_cart_coupon_summary);
        MeCartUtill.setActionBar(this, "CART");
        // Runs first because ClickOnViews and setModeView read meCartPrefrence and mePreference,
        // and initViews must run before both because they dereference the view fields without null
        // checks.
        initVariables();
        initViews();
        ClickOnViews();
        setModeView();
        // Started last, since its callbacks redraw views that must already be bound.
        initialize();
        System.out.println("NewCartSummaryNewCoupon.onCreate check value >>>>>>>>>>>> onCreate");

    }

    /**
     * Asks to leave pickup mode. Yes writes pickup as false to both the default shared preferences
     * and CartPrefrence, swaps the visible mode block and calls initialize again, so totals are
     * requested anew with the delivery address state and country instead of "NA".
     */
    private void showPromptForChangeMode() {
        final Dialog dialog = new Dialog(this, R.style.MaterialDialogSheet);
        dialog.setContentView(R.layout.dialog_refresh_cart);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setTitle(" ");
        dialog.show();
        LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.layout_cancle);
        TextView cancle = (TextView) dialog.findViewById(R.id.cancleBtn);
        TextView openRestaurantBtn = (TextView) dialog.findViewById(R.id.openRestaurantBtn);
        TextView title_open_close_res = (TextView) dialog.findViewById(R.id.titleOpenNCloserestunt);
        TextView subTitle_open_close_res = (TextView) dialog.findViewById(R.id.subtitleOpenNCloserestunt);
        // The button background in dialog_refresh_cart must be a shape drawable, or this cast
        // throws ClassCastException.
        GradientDrawable bgShape = (GradientDrawable) openRestaurantBtn.getBackground();
        // Color.parseColor throws IllegalArgumentException unless the stored theme color is a
        // valid color string such as "#RRGGBB".
        bgShape.setColor(Color.parseColor(meCartPrefrence.getThemeColor()));
        title_open_close_res.setText("Confirmation");
        subTitle_open_close_res.setText(" Are you sure, you want to change\ntype from Pickup to Delivery?");
        cancle.setText("No");
        openRestaurantBtn.setText("Yes");
        openRestaurantBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("pickupmode", false).commit();
                meCartPrefrence.setPickUpMode(false);
                setModeView();
                initialize();
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        cancel.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });
    }

    /**
     * Exactly one of the two mode blocks is visible, chosen from the pickup flag in CartPrefrence.
     */
    private void setModeView() {
        if (meCartPrefrence.isPickUpMode()) {
            pickUpMode.setVisibility(View.VISIBLE);
            deliveryMode.setVisibility(View.GONE);
        } else {
            pickUpMode.setVisibility(View.GONE);
            deliveryMode.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void finish() {
        super.finish();
        System.out.println("NewCartSummaryNewCoupon.onCreate check value >>>>>>>>>>>> finish");

    }

    private void ClickOnViews() {
        restaurantAddress.setText(meCartPrefrence.getRestaurantAdd());

        // Theme color must parse as a color string; the same value tints the bottom bar, the home
        // button and several dialogs below.
        snackbar.setBackgroundColor(Color.parseColor(meCartPrefrence.getThemeColor()));
        redirectHome.setBackgroundColor(Color.parseColor(meCartPrefrence.getThemeColor()));



        // The empty listener makes the closed overlay clickable, so taps on it are consumed and do
        // not reach the summary views beneath it.
        restaurantClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        confirmAddress.setBackground(MeCartUtill.initThemeDrawable(this,meCartPrefrence.getThemeColor(),getResources().getDimension(R.dimen.size_6)));
        // Opens the address list; the result returns through ADDRESS_REQ_CODE, where the address
        // is reloaded and discounts are stripped.
        confirmAddress.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent address = new Intent(NewCartSummaryNewCoupon.this, AddressDetailNewUpdate.class);
                startActivityForResult(address, ADDRESS_REQ_CODE);
            }
        });


        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        apply_credit.setBackground(MeCartUtill.initThemeDrawable(this,meCartPrefrence.getThemeColor(),getResources().getDimension(R.dimen.size_6)));
        // The credit balance line is built as HTML so the amount alone takes the theme color; it
        // is left untouched when the wallet total is null.
        if (MeCartUtill.isNotNull(mePreference.getTotalCoins())) {
            String creditText = "<font color=#757374>Available </font> <font style=bold color=" + meCartPrefrence.getThemeColor() + " >" + mePreference.getTotalCoins() + "</font><font color=#757374> Credit</font> ";
            availableCredits.setText(Html.fromHtml(creditText));
        }

        couponText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text and the image behave the same. While no coupon is applied, a click
                // opens the picker. After promoSucess sets the flag, a click removes the coupon
                // on the server and flips the flag back.
                if (!isRemoveClicked) {
                    startCoupon();
                } else {
                    isRemoveClicked ^= true;
                    removeDiscount(TBoolean.TRUE);
                }
            }
        });
        CouponImg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isRemoveClicked) {
                    startCoupon();
                } else {
                    isRemoveClicked ^= true;
                    removeDiscount(TBoolean.TRUE);
                }
            }
        });

        redirectHome.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only offers a switch from pickup to delivery, through the confirmation dialog.
        changeMode.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                showPromptForChangeMode();
            }
        });

    }

    /**
     * Binds views only; every id must exist in activity_new_cart_coupon_summary or the later
     * setters fail with a NullPointerException.
     */
    private void initViews() {

        confirmAddress = (TextView) findViewById(R.id.confirmAddress);
        ll_delivery_address = findViewById(R.id.ll_delivery_address);
        availableCredits = (TextView) findViewById(R.id.btn_available_credits);

        et_credit_coins = (EditText) findViewById(R.id.et_credit_coins);
        rl_address = findViewById(R.id.rl_address);
        apply_credit = (TextView) findViewById(R.id.apply_credit);
        snackbar = (RelativeLayout) findViewById(R.id.bottomLayout_summary);
        restaurantClose = (RelativeLayout) findViewById(R.id.resturantclose);
        redirectHome = (TextView) findViewById(R.id.redirect_home);
        restaurantAddress = (TextView) findViewById(R.id.restaurant_address);
        itemTotalCost = (TextView) findViewById(R.id.totalPrice);
        offerDiscount = (TextView) findViewById(R.id.discount);
        pckgngCharges = (TextView) findViewById(R.id.pckgngPrice);
        taxes = (TextView) findViewById(R.id.tax);
        deliveryCharges = (TextView) findViewById(R.id.deliveryPrice);
        empty_card_view = (CardView) findViewById(R.id.empty_card_view);
        CouponImg1 = (ImageView) findViewById(R.id.coupon_img1);
        CouponImg2 = (ImageView) findViewById(R.id.coupon_img2);
        couponText = (TextView) findViewById(R.id.coupon_text);
        sName = (TextView) findViewById(R.id.name);
        sPhoneNumber = (TextView) findViewById(R.id.phone);
        sAddress = (TextView) findViewById(R.id.address);
        bottomItemValue = (TextView) findViewById(R.id.txt_cart_value);
        bottoomItem = (TextView) findViewById(R.id.txt_cart_item);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        backBtn = (Button) findViewById(R.id.btn_back);
        linearParent = (LinearLayout) findViewById(R.id.linear_parent);
        taxLinear = (TextView) findViewById(R.id.tax_linear);
        tv_totalAmount = (TextView) findViewById(R.id.totalAmount);
        linearTax = (LinearLayout) findViewById(R.id.linear_tax);
        deliveryMode = findViewById(R.id.delivery_mode);
        pickUpMode = findViewById(R.id.pickup_mode);
        changeMode = (TextView) findViewById(R.id.changemode);
    }

    /**
     * Gets the shared preference and controller singletons, builds the number format from the
     * configured decimal precision and starts two asynchronous lookups whose results arrive later.
     */
    private void initVariables() {
        meCartPrefrence = CartPrefrence.getInstance(getApplication());
        controller = MegoCartController.getInstance(getApplication());
        mePreference = MePreference.getInstance(getApplication());
        actionPerformer = new ActionPerformer();
        decimalFormat = MeCartUtill.initDecimalFormate(decimalFormat, meCartPrefrence.getDecimalPrecision());
        mMode = meCartPrefrence.getItemModeType();

        // Null unless the launcher passed a booking item; the booking branch of initialize
        // replaces it with the server result.
        bookingCartItems = (CartItem) getIntent().getSerializableExtra("bookingCartItems");
        coinConversionManager = new CoinConversionManager(this);
        // Asks for the wallet coin total with this activity as the IConvertCoinsIn listener.
        coinConversionManager.getCoinsTotal(NewCartSummaryNewCoupon.this);
        promoCode = meCartPrefrence.getCouponCode();
        // User details arrive asynchronously; until onDone runs, phoneNo stays "" and
        // updateAddress copies that empty string into the address.
        MegoUser.getInstance(this)
                .getUserDetails(new IUserDetail() {
                    @Override
                    public void onDone(UserDetails userDetails) {
                        System.out.println("VerifyNumberActivity.onDone phone number>>> " + userDetails);

                        // The try only guards the debug print, which throws when userDetails is
                        // null; the null check below decides whether phoneNo is set.
                        try {
                            System.out.println("VerifyNumberActivity.onDone phone number " + userDetails.getPhoneNo());

                        } catch (Exception e) {
                            System.out.println("VerifyNumberActivity.onDone exception " + e);
                        }
                        if (userDetails != null) {
                            phoneNo = userDetails.getPhoneNo();
                        }
                    }
                });

    }

    /**
     * Validates a coin redemption and starts the conversion; the outcome arrives later in
     * convertResult, which updates coinInPrice and redraws totals.
     */
    private void redeem() {
        // Redeeming the same amount that is already stored is rejected with a toast instead of
        // converting again.
        if (MeCartUtill.isNotNull(meCartPrefrence.getRedeemCoin()) && redeemCoin == Integer.parseInt(meCartPrefrence.getRedeemCoin())) {
            Toast.makeText(this, getResources().getQuantityString(R.plurals.already_redeem, redeemCoin), Toast.LENGTH_SHORT).show();

        } else {
            if (redeemCoin > 0) {
                // With a coupon in play, actionPerformer.getCoinStatus decides whether coins may
                // be combined with that coupon; if not, a toast is shown and the event is logged
                // as an error.
                if (MeCartUtill.isNotNull(promoCode) && promoCode.length() > 0) {
                    startDialog(getResources().getString(R.string.wallet_updating_details), "5");
                    System.out.println("<<dialog redeem");
                    boolean isCoupopnApplyCoin = actionPerformer.getCoinStatus(this, promoCode);
                    if (isCoupopnApplyCoin) {
                        coinConversionManager.setCoinsConvertIntoPrice(redeemCoin, this);
                        stopDialog();
                    } else {
                        Toast.makeText(this, getResources().getString(R.string.cant_apply_both), Toast.LENGTH_SHORT).show();
                        ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.APPLY_REDEEM_COIN, ErrorHandlerEvent.ERROR, "error on coin redeem", "");
                        System.out.println(">>dmd  error on coin redeem ");
                        stopDialog();
                    }
                } else {
                    // Without a coupon, the request is checked against the wallet total, which
                    // counts as 0 when the text is empty; for example 80 coins requested against a
                    // total of 50 gives the not enough coins toast.
                    int totalCoins = MeCartUtill.textStatus(mePreference.getTotalCoins()) ? Integer.parseInt(mePreference.getTotalCoins()) : 0;
                    if (redeemCoin > totalCoins) {
                        Toast.makeText(this, getResources().getString(R.string.not_enough_coins), Toast.LENGTH_SHORT).show();

                    } else {
                        coinConversionManager.setCoinsConvertIntoPrice(redeemCoin, this);
                    }
                }
            }
        }
    }

    /**
     * The button label doubles as state: while it reads the apply text the tap redeems, and after
     * convertResult sets it to "Remove" the tap clears credits through
     * removeDiscount(TBoolean.FALSE).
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
            // In delivery mode credits need a loaded address first; pickup mode skips this check.
            if (!meCartPrefrence.isPickUpMode() && deliveryAddress == null) {
                Toast.makeText(this, getResources().getString(R.string.enter_addres_before_applying_rewards), Toast.LENGTH_SHORT).show();
                return;
            }
            // Reads the coupon already stored as applied, so the coin check in redeem compares
            // against that coupon rather than one still pending.
            promoCode = meCartPrefrence.getPromoCode();
            redeemCoin = getRedeemCoin();
            if (redeemCoin <= 0) {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_coin), Toast.LENGTH_SHORT).show();
                return;
            }
            redeem();
        } else
            removeDiscount(TBoolean.FALSE);
    }

    /**
     * An empty field returns 0, and so does text that is not a whole number within int range.
     */
    public int getRedeemCoin() {
        if (MeCartUtill.textStatus(et_credit_coins.getText())) {
            try {
                return Integer.parseInt(et_credit_coins.getText().toString());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        return 0;
    }

    /**
     * Fetches the store seller, shows a spinner and then loads the cart, either as a single
     * booking item after a one-second delay or as ordinary cart rows through loadData.
     */
    private void initialize() {
        final AuthorisedPreference authorisedPreference = new AuthorisedPreference(this);
        RestApiController apiController = new RestApiController(this, new Response() {
            @Override
            public void onResponseObtained(Object response, int requestType, boolean success) {
                // This reply stops whatever spinner is showing, which can be the one started below
                // for the cart load.
                stopDialog();
                if (response != null) {
                    GetStoreSellerResponse getStoreSellerResponse = new Gson().fromJson(response.toString(), GetStoreSellerResponse.class);
                    if (getStoreSellerResponse != null) {
                        meCartPrefrence.setSellerEmail(getStoreSellerResponse.email_id);
                        authorisedPreference.setString("sellerID", getStoreSellerResponse.user_uuid);
                        // The addsellerId flag is set once and only when the app detail is
                        // "MasterApp"; the seller id itself is rewritten on every reply.
                        if (!authorisedPreference.getBoolean("addsellerId")) {
                            if (meCartPrefrence.getAppDetail().equalsIgnoreCase("MasterApp")) {
                                authorisedPreference.setBoolean("addsellerId", true);
                            }

                        }
                    }

                }
            }

            @Override
            public void onErrorObtained(String error, int requestType) {

            }
        }, REQUEST_GET_STORE_SELLER);

        apiController.getSellerId(new GetStoreSeller(this));
        startDialog(getResources().getString(R.string.please_wait), "0");
        // Booking carts are refreshed on the server with the item from the intent; success keeps
        // the returned item and failure sets it to null so the list comes out empty, and both
        // continue to loadAddress with FROM_ON_CREATE.
        if (MeCartUtill.isNotNull(meCartPrefrence.getItemType()) && meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")) {
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ServiceHandler serviceHandler = new ServiceHandler(NewCartSummaryNewCoupon.this, controller);
                    serviceHandler.updateBookingCartRequestNew(new StatusListenerBooking() {
                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onSucess(double price, CartItem cartItems) {
                            System.out.println("CartSummary.onSucess booking " + cartItems);
                            bookingCartItems = cartItems;
                            loadAddress(FROM_ON_CREATE);
                        }

                        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onFailure(String error) {
                            System.out.println("CartSummary.onFailure booking " + error);

                            bookingCartItems = null;
                            loadAddress(FROM_ON_CREATE);
                        }


                    }, bookingCartItems);
                }
            }, 1000);


        } else {
            loadData(FROM_ON_CREATE);
        }


    }

    /**
     * Syncs the local cart for the current mode with the server and then continues to loadAddress
     * with the same status, whether the sync succeeds or fails.
     */
    private void loadData(final ADDRESS_STATUS address_status) {
        // On creation initialize has already shown a spinner, so a second one is started only for
        // later reloads.
        if (address_status != FROM_ON_CREATE) {
            startDialog(getResources().getString(R.string.please_wait), "1");
            System.out.println("<<dialog loadData");
        }
        List<CartItem> listld = new ArrayList<>();
        if (MeCartUtill.isNotNull(meCartPrefrence.getItemModeType())) {
            listld = controller.getWholeCartItemsMode(meCartPrefrence.getItemModeType());
            System.out.println("CartSummary.loadData " + listld);
        }
        // With no rows, the server is told the cart is empty and the screen still goes through
        // loadAddress, where updateTaxes draws the empty state.
        if (listld != null && listld.size() > 0) {
            ServiceHandler serviceHandler = new ServiceHandler(this, controller);
            serviceHandler.updateCartFromCartSummaryModeDouble(new StatusListener() {
                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onSucess(double price) {
                    if (updateItemBoolean) {
                        updateItemBoolean = false;
                        ErrorHandlerEvent.setEventStatus(NewCartSummaryNewCoupon.this, "Remove/Add Product Cart", "success", "success on onclick of plus/minus btn to update item  exit", "");
                        System.out.println(">>dmd success on onclick of plus/minus btn to update item  exit");

                    }
                    loadAddress(address_status);
                }

                @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
                @Override
                public void onFailure(String error) {
                    System.out.println("<< out msg=" + error);
                    if (updateItemBoolean) {
                        updateItemBoolean = false;
                        ErrorHandlerEvent.setEventStatus(NewCartSummaryNewCoupon.this, "Remove/Add Product Cart", "error", "error on onclick of plus/minus btn to update item  exit", "");
                        System.out.println(">>dmd error on onclick of plus/minus btn to update item  exit");

                    }

                    loadAddress(address_status);
                }
            }, address_status);
        } else {
            ServiceHandler serviceHandler = new ServiceHandler(this, controller);
            serviceHandler.updateserverEmptyList();
            loadAddress(address_status);

        }
    }

    /**
     * Decides what follows a cart load. FROM_ON_CREATE reloads the default address, shows it and
     * asks for taxation with the current discounted products. FROM_UPDATE_CART strips coupon and
     * credits, which then asks for taxation. FROM_ACTIVITY_RESULT reloads and shows the address,
     * then strips discounts the same way. So any cart or address change drops applied coupons and
     * credits before totals are recalculated.
     */
    private void fetchAdderssDetail(ADDRESS_STATUS addressStatus) {
        if (addressStatus == FROM_ON_CREATE || addressStatus == FROM_ACTIVITY_RESULT) {
            deliveryAddress = Address.getDefaultAddress(this);
        }
        if (addressStatus == FROM_ON_CREATE) {
            System.out.println("value of deliveryAddress inside else of fetchAddress deratail");
            updateAddress(deliveryAddress);
            getTaxationDetails(this, discountedProductses);
        } else if (addressStatus == FROM_UPDATE_CART) {
            removeDiscount(TBoolean.TRALSE);
        } else if (addressStatus == FROM_ACTIVITY_RESULT) {
            updateAddress(deliveryAddress);
            removeDiscount(TBoolean.TRALSE);
        }


    }

    /**
     * TBoolean.TRUE removes the coupon on the server and keeps credits. TBoolean.FALSE removes
     * only credits, locally, and redraws from cached totals. TBoolean.TRALSE removes both, calling
     * the server only when promoCode is non-null. TRUE and TRALSE end in a fresh taxation request;
     * FALSE ends in updateTaxes.
     */
    public void removeDiscount(final TBoolean updateAddressCart) {
        // A spinner already on screen is kept rather than replaced.
        if (spotsDialog == null || !spotsDialog.isShowing()) {
            startDialog(getResources().getString(R.string.please_wait), "7");
            System.out.println("<<dialog removeDiscount");
        }
        if (updateAddressCart == TBoolean.TRUE) {
            if (discountedProductses != null && !discountedProductses.isEmpty()) {
                discountedProductses.clear();
            }

            // On success the coupon, promo code and event id preferences all become "NA" and
            // promoCode too, so updateTaxes has no pending coupon to reapply afterwards; on error
            // only the spinner stops and a toast is shown.
            RestApiController apiController = new RestApiController(this, new Response() {
                @Override
                public void onResponseObtained(Object response, int requestType, boolean success) {
                    CartAnalytics.initCouponRemoved(promoCode);
                    promoCode = "NA";
                    meCartPrefrence.setPromoCode("NA");
                    meCartPrefrence.setCouponCode("NA");
                    meCartPrefrence.setEventId("NA");
                    toggleViews(true);
                    getTaxationDetails(NewCartSummaryNewCoupon.this, discountedProductses);
                }

                @Override
                public void onErrorObtained(String error, int requestType) {
                    stopDialog();
                    Toast.makeText(NewCartSummaryNewCoupon.this, "Coupon is not removed", Toast.LENGTH_LONG).show();
                }
            }, REQUEST_REMOVE_COUPON);

            apiController.RemoveCoupon(new RemoveCoupon(this));
        } else if (updateAddressCart == TBoolean.FALSE) {
            // No server call: coin values and the stored redeem amount are reset, the credit field
            // is made editable again and the button goes back to the apply label.
            redeemCoin = 0;

            coinInPrice = 0;
            meCartPrefrence.setRedeemCoin("NA");
            isRedeemed = false;
            if (taxesList != null && !taxesList.isEmpty()) {
                // Scans from the end and stops at the first match, so only the last "Rewards
                // Discount" entry goes; for example [GST, Rewards Discount] becomes [GST].
                for (int i = taxesList.size() - 1; i >= 0; i--) {
                    if (taxesList.get(i).taxtittle.equalsIgnoreCase("Rewards Discount")) {
                        taxesList.remove(i);
                        break;
                    }
                }
            }
            et_credit_coins.setFocusable(true);
            et_credit_coins.setFocusableInTouchMode(true);
            apply_credit.setText(getResources().getString(R.string.cart_apply));
            et_credit_coins.setText("");
            et_credit_coins.setHint("Enter your Credit");
            // Redraws with the cached estimate and delivery cost; with coinInPrice now 0 the pay
            // amount goes back to the full estimate.
            updateTaxes(taxesList, totalestimate, deliveryCost);
        } else {
            if (discountedProductses != null && !discountedProductses.isEmpty()) {
                discountedProductses.clear();
            }
            if (MeCartUtill.isNotNull(promoCode)) {
                // promoCode itself is kept here and only the stored promo code becomes "NA", so
                // the updateTaxes run after the new taxation reply sees a pending coupon and
                // applies the same code again to the changed cart.
                isCouponNotApplied = true;
                RestApiController apiController = new RestApiController(this, new Response() {
                    @Override
                    public void onResponseObtained(Object response, int requestType, boolean success) {
                        CartAnalytics.initCouponRemoved(promoCode);
                        redeemCoin = 0;

                        coinInPrice = 0;
                        meCartPrefrence.setRedeemCoin("NA");
                        meCartPrefrence.setPromoCode("NA");
                        isRedeemed = false;
                        if (taxesList != null && !taxesList.isEmpty()) {
                            for (int i = taxesList.size() - 1; i >= 0; i--) {
                                if (taxesList.get(i).taxtittle.equalsIgnoreCase("Rewards Discount")) {
                                    taxesList.remove(i);
                                    break;
                                }
                            }
                        }
                        et_credit_coins.setFocusableInTouchMode(true);
                        et_credit_coins.setFocusable(true);
                        apply_credit.setText(getResources().getString(R.string.cart_apply));
                        et_credit_coins.setText("");
                        et_credit_coins.setHint("Enter your Credit");
                        toggleViews(true);
                        getTaxationDetails(NewCartSummaryNewCoupon.this, discountedProductses);
                    }

                    @Override
                    public void onErrorObtained(String error, int requestType) {
                        stopDialog();
                        Toast.makeText(NewCartSummaryNewCoupon.this, "Coupon is not removed", Toast.LENGTH_LONG).show();
                    }
                }, REQUEST_REMOVE_COUPON);

                apiController.RemoveCoupon(new RemoveCoupon(this));
            } else {
                redeemCoin = 0;

                coinInPrice = 0;
                meCartPrefrence.setRedeemCoin("NA");
                meCartPrefrence.setPromoCode("NA");
                isRedeemed = false;
                if (taxesList != null && !taxesList.isEmpty()) {
                    for (int i = taxesList.size() - 1; i >= 0; i--) {
                        if (taxesList.get(i).taxtittle.equalsIgnoreCase("Rewards Discount")) {
                            taxesList.remove(i);
                            break;
                        }
                    }
                }
                et_credit_coins.setFocusableInTouchMode(true);
                et_credit_coins.setFocusable(true);
                apply_credit.setText(getResources().getString(R.string.cart_apply));
                et_credit_coins.setText("");
                et_credit_coins.setHint("Enter your Credit");
                getTaxationDetails(NewCartSummaryNewCoupon.this, discountedProductses);
            }

        }
    }

    /**
     * false shows the applied state with the cancel icon; true restores the "Apply Coupon" text
     * and icons.
     */
    public void toggleViews(boolean status) {
        if (!status) {
            couponText.setText("1 Offer Applied");

            CouponImg2.setImageResource(R.drawable.cancel);
            CouponImg1.setImageResource(R.drawable.address_selection);

        } else {
            couponText.setText("Apply Coupon");

            CouponImg2.setImageResource(R.drawable.redrct);
            CouponImg1.setImageResource(R.drawable.percentage);

        }

    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    private void loadAddress(ADDRESS_STATUS addressStatus) {
        System.out.println("<<address fetch 3  loadAddress");
        updateCartSummaryAdapter();
        fetchAdderssDetail(addressStatus);
    }

    /**
     * Opens the address list with the current address id under "DEF_CUBE_ID"; the spinner is
     * started and stopped right around the launch. The result comes back through ADDRESS_REQ_CODE.
     */
    public void onClickDeliveryAddress(View view) {
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.ADDRESS_PAGE);
        System.out.println(">>dmd success onclick of delivery address btn enter");
        if (MeCartUtill.isOnline(this)) {
            startDialog("Please wait", "2");
            Intent address = new Intent(this, AddressDetailNewUpdate.class);
            address.putExtra("Redirect", true);
            if (deliveryAddress != null) {
                address.putExtra("DEF_CUBE_ID", deliveryAddress.cube_id);
            }
            startActivityForResult(address, ADDRESS_REQ_CODE);
            stopDialog();

        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.ADDRESS_PAGE, ErrorHandlerEvent.ERROR, "error onclick of delivery addressF btn enter", "");
            System.out.println(">>dmd error onclick of delivery addressF btn enter");
        }

    }

    /**
     * Showing a dialog on a finishing or destroyed activity fails, so those cases return early;
     * isDestroyed needs API 17, hence the version check. The second argument only tags the debug
     * print.
     */
    private void startDialog(String msg, String dialog) {
        System.out.println("NewCartSummary.startDialog " + dialog);
        if (isFinishing()) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (isDestroyed()) return;
        }
        // Any earlier spinner is dismissed first, so the field refers to the only one on screen.
        stopDialog();
        spotsDialog = MecartSpotsDialog.startProgressDialog(this, msg);
    }

    /**
     * Dismiss errors, such as a window already gone, are swallowed; the field keeps pointing at
     * the dismissed dialog, which is why removeDiscount also checks isShowing.
     */
    @SuppressLint("WrongConstant")
    public void stopDialog() {
        try {
            if (spotsDialog != null) {
                spotsDialog.dismiss();
                spotsDialog.cancel();
            }

        } catch (Exception e) {

        }

    }

    /**
     * Fills the address card and derives three strings: a multi-line display text, sendingAdd as a
     * single comma-separated line for the controller, and a tagged name, email and phone string
     * stored in CartPrefrence. Booking carts hide the card instead.
     */
    public void updateAddress(Address address) {
        System.out.println("value of deliveryAddress inside else of fetchAddress deratail in update" + address);
        if (MeCartUtill.isNotNull(meCartPrefrence.getItemType()) && meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")) {
            System.out.println("getItemType in update method=" + meCartPrefrence.getItemType());

            // Booking carts never show a delivery address; forcing null sends them to the branch
            // that hides card1.
            address = null;
        }

        if (address != null) {
            // The phone from the user profile overrides the one stored with the address.
            address.number = phoneNo;
            System.out.println("<<activity call fetch value of in update if address =" + address);

            if (address != null) {
                address.is_def = true;
            }
            if (ll_delivery_address != null) {
                ll_delivery_address.setVisibility(View.VISIBLE);
            }

            String fullName = "";
            String strFullName = "";

            if (address != null) {
                String strPostalCode = "", fullCustomType = "";
                sendingAdd = "";
                if (address.custom_fields != null) {
                    for (ProfileCustomField pcf : address.custom_fields) {
                        // Mobile Number fields and invalid values are skipped. Latitude and
                        // longitude go onto deliveryAddress, pin codes are concatenated, and every
                        // other value is appended to both strings. For example House "12 A",
                        // Street "Main Rd", city Pune, state MH, country India and pin 411001 give
                        // the display "12 A\nMain Rd\nPune,MH\nIndia,411001\n" followed by the
                        // phone, and sendingAdd "12 A, Main Rd, Pune, MH, India, 411001".
                        if (!pcf.name.equalsIgnoreCase("Mobile Number") && Address.isValid(pcf.value)) {
                            if (pcf.name.equalsIgnoreCase("latitude")) {
                                deliveryAddress.latitude = pcf.value;
                            } else if (pcf.name.equalsIgnoreCase("longitude")) {
                                deliveryAddress.longitude = pcf.value;
                            } else if (pcf.name.equalsIgnoreCase("Pin Code") || pcf.name.equalsIgnoreCase("zip/postal code")) {
                                strPostalCode = strPostalCode + pcf.value;
                            } else {
                                sendingAdd = sendingAdd + pcf.value + ", ";
                                fullCustomType = fullCustomType + pcf.value + "\n";
                            }

                        }
                    }
                }


                if (MeCartUtill.isNotNull(address.city)) {
                    fullCustomType = fullCustomType + address.city + ",";
                    sendingAdd = sendingAdd + address.city + ", ";
                }

                if (MeCartUtill.isNotNull(address.state)) {
                    fullCustomType = fullCustomType + address.state + "\n";
                    sendingAdd = sendingAdd + address.state + ", ";
                }
                if (MeCartUtill.isNotNull(address.country)) {
                    fullCustomType = fullCustomType + address.country;
                    sendingAdd = sendingAdd + address.country + ", ";
                }
                if (MeCartUtill.isNotNull(strPostalCode)) {
                    // The concatenated pin code is written back to the address, so
                    // launchPaymentOption and the controller get it from address.postal.
                    address.postal = strPostalCode;
                    fullCustomType = fullCustomType + "," + strPostalCode + "\n";
                    sendingAdd = sendingAdd + strPostalCode;
                }
                if (MeCartUtill.isNotNull(address.number)) {
                    fullCustomType = fullCustomType + address.number;
                    // The tagged string is built back to front: phone N gives "Phone_N", email E
                    // then gives "UserEmail_E_Phone_N", and a name F L below gives "UserName_F
                    // L_UserEmail_E_Phone_N".
                    fullName = "Phone_" + address.number;
                    meCartPrefrence.setPayuPhone(address.number);
                }
                if (MeCartUtill.isNotNull(address.email)) {
                    meCartPrefrence.setEmail(address.email);
                    fullName = "UserEmail_" + address.email + "_" + fullName;
                }
                sAddress.setText(fullCustomType);
                sAddress.setVisibility(View.VISIBLE);
                rl_address.setVisibility(View.VISIBLE);
                System.out.println("<<activity call fetch value of address loc1+loc2 in if=" + sAddress.getText().toString());
            } else {

                sAddress.setText("");
                rl_address.setVisibility(View.GONE);
                sAddress.setVisibility(View.GONE);

            }
            // display the first name in the billing name section
            if (address != null && MeCartUtill.isNotNull(address.user_name)) {

                strFullName = address.user_name + " " + address.lastname;

                sName.setVisibility(View.VISIBLE);
                sName.setText(strFullName);
                fullName = "UserName_" + strFullName + "_" + fullName;
            } else {
                sName.setText("");
                sName.setVisibility(View.GONE);
            }

            // display the address label
            if (MeCartUtill.isNotNull(address.label)) {

                sPhoneNumber.setVisibility(View.VISIBLE);
                if (address.label.equalsIgnoreCase("home")) {
                    sPhoneNumber.setText("Home");
                    sPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cart_home_add), null, null, null);
                } else if (address.label.equalsIgnoreCase("office")) {
                    sPhoneNumber.setText("Office");
                    sPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cart_office_add), null, null, null);
                } else {
                    sPhoneNumber.setText("Others");
                    sPhoneNumber.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.cart_other_add), null, null, null);
                }
            } else {
                sPhoneNumber.setVisibility(View.GONE);
            }
            meCartPrefrence.setNameEmailPhone(fullName);

        } else if (MeCartUtill.isNotNull(meCartPrefrence.getItemType()) && meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")) {
            findViewById(R.id.card1).setVisibility(View.GONE);
            System.out.println("cart1 inside update else");

        } else {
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
     * Builds one TaxRequestBean per cart item in cart order and sends the request with this
     * activity as the listener, so the reply lands in onResponseObtained or onErrorObtained.
     */
    private void getTaxationDetails(Context context, List<DiscountedProducts> discountedProductses) {
        System.out.println("CartSummary.getTaxationDetails discountedProductses " + discountedProductses+"<<taxeslist- "+taxesList);
        taxationRequest = new TaxationRequest(context);
        int length = 0;

        // An empty cart sends no request; updateTaxes with zero totals draws the empty state and
        // stops the spinner.
        if (cartItemsList == null || cartItemsList.isEmpty()) {
            if (taxesList != null && !taxesList.isEmpty()) {
                taxesList.clear();
            }
            updateTaxes(taxesList, 0.0, 0.0);
            return;
        }
        // State and country are sent only for delivery with a loaded address; pickup or no address
        // sends "NA" for both.
        if (deliveryAddress != null && !meCartPrefrence.isPickUpMode()) {
            taxationRequest.stateName = deliveryAddress.state;
            taxationRequest.countryName = deliveryAddress.country;
        } else {
            taxationRequest.stateName = "NA";
            taxationRequest.countryName = "NA";
        }

        RestApiController apiController = new RestApiController(context, this, REQUEST_TAXATION);
        length = cartItemsList.size();
        DiscountedProducts temporaryproductsDeals = null;
        // Each item takes the first discounted product whose cube id matches case-insensitively;
        // the holder is reset after each item so a match never carries over to the next item.
        for (int index = 0; index < length; index++) {
            if (discountedProductses != null && !discountedProductses.isEmpty()) {
                for (int temporaryIndex = 0; temporaryIndex < discountedProductses.size(); temporaryIndex++) {
                    if (discountedProductses.get(temporaryIndex).cubeid.equalsIgnoreCase(cartItemsList.get(index).cube_id)) {
                        temporaryproductsDeals = discountedProductses.get(temporaryIndex);
                        break;
                    }
                }
            }
            fillTaxRequest(temporaryproductsDeals, index);
            temporaryproductsDeals = null;


        }
        apiController.getTaxation(taxationRequest);
    }


    /**
     * The index parameter picks the cart item; items without a deal send empty discount and
     * discount type strings, and quantity is sent as text.
     */
    private void fillTaxRequest(DiscountedProducts temporaryproductsDeals, int size) {

        if (temporaryproductsDeals != null) {
            taxationRequest.products.add(new TaxRequestBean(cartItemsList.get(size).cube_id,
                    Integer.toString(cartItemsList.get(size).quantity), temporaryproductsDeals.discount,
                    temporaryproductsDeals.discounttype));
        } else {
            taxationRequest.products.add(new TaxRequestBean(cartItemsList.get(size).cube_id,
                    Integer.toString(cartItemsList.get(size).quantity), "", ""));
        }
    }

    /**
     * Checks run in this order: unavailable items first, then connectivity, then an empty cart,
     * and only then placeOrder.
     */
    public void onClickPlaceOrder(View view) throws Exception {
        meCartPrefrence.setTaskPerformStatus("placeOrderBtnClick");
        System.out.println(">>dmd success onclick of place order btn Payment Page enter");
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.PAYMENT_PAGE);

        // The last taxation reply found unavailable or out-of-hours items, so the discard prompt
        // is shown instead of ordering.
        if (!placed) {
            showPrompt();
            return;
        }
        if (!MeCartUtill.isOnline(getApplication())) {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            System.out.println(">>dmd error onclick of place order btn enter");
            ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.PAYMENT_PAGE, ErrorHandlerEvent.ERROR, "error onclick of place order Payment Page btn enter");
            meCartPrefrence.setTaskPerformStatus("");
            return;
        }
        if (cartItemsList == null || cartItemsList.isEmpty()) {
            Toast.makeText(getApplication(), getResources().getString(R.string.no_item_in_cart), Toast.LENGTH_SHORT).show();
            return;
        }
        placeOrder();

    }

    /**
     * Opens a history screen by class name inside this app's package and records the click in
     * CartPrefrence; offline, the record is cleared instead.
     */
    public void onClickRewardsHistory(View view) {
        ErrorHandlerEvent.startEventInitializer(this, ErrorHandlerEvent.CREDIT_HISTORY);
        System.out.println(">>dmd success onclick Credit History btn event enter");
        if (MeCartUtill.isOnline(this)) {
            Intent rewardHistory = new Intent();
            if (meCartPrefrence.getAppDetail().equalsIgnoreCase("Mevofit")) {
                rewardHistory.setClassName(getApplicationContext().getPackageName(), "com.fenririx.earnredeem.DashBoardEarnRedeemHistory");
            } else {
                rewardHistory.setClassName(getApplicationContext().getPackageName(), "com.fenririx.earnredeem.DashBoardEarnRedeemHistory");
            }
            startActivity(rewardHistory);
            meCartPrefrence.setRewardBtnClick("rewardBtnClick");
        } else {
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
            ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.CREDIT_HISTORY, ErrorHandlerEvent.ERROR, "error onclick Credit History btn event enter");
            System.out.println(">>dmd error onclick Credit History btn event enter");
            meCartPrefrence.setRewardBtnClick("");
        }


    }

    /**
     * A stored redeem coin of "NA", "" or " " means no credits and skips the check. Otherwise the
     * coin price may not exceed the amount left to pay; for example with 120 left and a coin price
     * of 150 a toast blocks the order. Booking carts go straight to the payment check, other carts
     * first through address and delivery checks.
     */
    private void placeOrder() {
        //validation for coin

        if (MeCartUtill.isNotNull(meCartPrefrence.getItemType()) && meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")) {
            if (meCartPrefrence.getRedeemCoin().equalsIgnoreCase("NA") || meCartPrefrence.getRedeemCoin().equalsIgnoreCase("") || meCartPrefrence.getRedeemCoin().equalsIgnoreCase(" ")) {
                launchPaymentOptionForBooking();
            } else {
                if ((float) redeemCoinByInapp > totalEstimateForvalidation) {
                    Toast.makeText(NewCartSummaryNewCoupon.this, "Apply coins can't be greater than pay amount", Toast.LENGTH_LONG).show();

                } else {
                    launchPaymentOptionForBooking();
                }

            }
        } else {
            if (meCartPrefrence.getRedeemCoin().equalsIgnoreCase("NA") || meCartPrefrence.getRedeemCoin().equalsIgnoreCase("") || meCartPrefrence.getRedeemCoin().equalsIgnoreCase(" ")) {
                proceeddToPaymentOption();
            } else {
                if ((float) redeemCoinByInapp <= totalEstimateForvalidation) {
                    proceeddToPaymentOption();
                } else {
                    Toast.makeText(NewCartSummaryNewCoupon.this, "Apply coin can't be greater than pay amount", Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    /**
     * Pickup skips address and delivery checks. Without a confirmed address the user is sent to
     * the address list when a default exists, otherwise to add a location; the result only records
     * the address, so the order needs another tap on place order.
     */
    private void proceeddToPaymentOption() {
        if (meCartPrefrence.isPickUpMode()) {
            proceedToPayment();
            return;
        }
        if (!isAddressSelected) {
            if (MeCartUtill.isDefaultAddressExist(NewCartSummaryNewCoupon.this)) {
                startActivityForResult(new Intent(NewCartSummaryNewCoupon.this, AddressDetailNewUpdate.class), ADDRESS_REQ_CODE);
            } else {
                startActivityForResult(new Intent(NewCartSummaryNewCoupon.this, AddLocation.class), ADDRESS_REQ_CODE);
            }
        } else {
            launchPaymentOption();
        }
    }

    /**
     * Booking orders skip the delivery area and minimum amount checks and only need the
     * payable-amount check against the configured percentage before the payment screen opens.
     */
    private void launchPaymentOptionForBooking() {

        if (coinConversionManager != null) {
            percentValueUse = coinConversionManager.getPercentageDiscount();
        }
        System.out.println("CartSummary.convertResult discount value =" + percentValueUse);
        // MeCartUtill.chekPayableAmountStatus compares the full estimate with the amount left
        // after coins, using percentValueUse; a false result blocks payment with a toast.
        boolean checkPayCondition = MeCartUtill.chekPayableAmountStatus(totalestimate, totalEstimateForvalidation, percentValueUse);
        if (!checkPayCondition) {

            Toast.makeText(this, "Payable Amount should be " + percentValueUse + "% to the real amount of item after applying discount", Toast.LENGTH_LONG).show();

        } else {
            Intent i = new Intent(NewCartSummaryNewCoupon.this, PaymentOptionNew.class);
            i.putExtra("from_cart_summary", true);
            startActivityForResult(i, REQUEST_PAYMENT_OPTION);
        }
    }

    /**
     * Asks the server whether the store delivers to the loaded address; only a parsed reply with
     * status true continues to proceedToPayment, every other reply shows the no-delivery dialog,
     * and a request error shows only a toast.
     */
    private void launchPaymentOption() {
        RestApiController apiController = new RestApiController(this, new Response() {
            @Override
            public void onResponseObtained(Object response, int requestType, boolean success) {
                if (response != null) {
                    DeliveryResponse deliveryResponse = null;
                    try {
                        deliveryResponse = new Gson().fromJson(response.toString(), DeliveryResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (deliveryResponse != null && deliveryResponse.status) {
                            proceedToPayment();
                        } else
                        {
                            if (deliveryResponse != null && MeCartUtill.isNotNull(deliveryResponse.msg)) {
                                showNoDeliveryLocationPrompt();
                            } else {
                                showNoDeliveryLocationPrompt();
                            }
                        }
                    }

                } else {
                    showNoDeliveryLocationPrompt();

                }
            }

            @Override
            public void onErrorObtained(String error, int requestType) {
                Toast.makeText(NewCartSummaryNewCoupon.this, "sorry ! we can't deliver here", Toast.LENGTH_SHORT).show();
            }
        }, REQUEST_DELIVERY_STATUS);

        DeliveryStatus deliveryStatus = new DeliveryStatus(this);
        deliveryStatus.storeId = meCartPrefrence.getStoreId();
        // Without a loaded address only the store id is sent.
        if (deliveryAddress != null) {
            deliveryStatus.city = deliveryAddress.city;
            deliveryStatus.state = deliveryAddress.state;
            deliveryStatus.country = deliveryAddress.country;
            deliveryStatus.latitude = deliveryAddress.latitude;
            deliveryStatus.longitude = deliveryAddress.longitude;
        }
        apiController.getDeliveryStatus(deliveryStatus);
    }

    /**
     * Copies the store id into the delivery store id, then runs three gates in order: the
     * payable-amount percentage, a non-null delivery store id, and the minimum cart value. Passing
     * all of them opens the payment screen.
     */
    private void proceedToPayment() {
        meCartPrefrence.setDeliveryStoreId(meCartPrefrence.getStoreId());
        System.out.println("CartSummary.launchPaymentOption store id=" + meCartPrefrence.getDeliveryStoreId());
        if (coinConversionManager != null) {
            percentValueUse = coinConversionManager.getPercentageDiscount();
        }

        boolean checkPayCondition = MeCartUtill.chekPayableAmountStatus(totalestimate, totalEstimateForvalidation, percentValueUse);
        if (checkPayCondition) {
            if (!MeCartUtill.isNotNull(meCartPrefrence.getDeliveryStoreId())) {
                System.out.println("<<get store id=" + meCartPrefrence.getDeliveryStoreId());
                Toast.makeText(this, getResources().getString(R.string.no_delivery), Toast.LENGTH_SHORT).show();
                return;
            }

            // A minimum of 0 turns the check off. The pay amount is the string updateSnackBar
            // stored; for example a minimum of 200 with 150 to pay shows the snackbar and stops.
            if (meCartPrefrence.getMinimumAmount() != 0 && Float.parseFloat(meCartPrefrence.getTotalPayU()) < meCartPrefrence.getMinimumAmount()) {
                Snackbar.make(taxes, "In order to place your order successfully, the cart value should be at least " + MeCartUtill.setValue(meCartPrefrence, decimalFormat, "" + meCartPrefrence.getMinimumAmount()), Snackbar.LENGTH_SHORT)
                        .setAction("Action", null).show();
                return;
            }
            Intent i = new Intent(NewCartSummaryNewCoupon.this, PaymentOptionNew.class);
            i.putExtra("from_cart_summary", true);
            startActivityForResult(i, REQUEST_PAYMENT_OPTION);

        } else {
            Toast.makeText(this, "Payable Amount should be " + percentValueUse + "% to the real amount of item after applying discount", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Any earlier instance is dismissed first so only one is open; back can close it, a touch
     * outside cannot.
     */
    private void showNoDeliveryLocationPrompt() {
        if (mBottomSheetDialog != null) {
            mBottomSheetDialog.dismiss();
            mBottomSheetDialog.cancel();
        }
        mBottomSheetDialog = new Dialog(this,R.style.MaterialDialogSheet);
        mBottomSheetDialog.setContentView(R.layout.no_delivery_store);
        mBottomSheetDialog.setCancelable(true);
        mBottomSheetDialog.setCanceledOnTouchOutside(false);
        mBottomSheetDialog.getWindow().setGravity(Gravity.CENTER);
        TextView txt_title = (TextView) mBottomSheetDialog.findViewById(R.id.title);
        Button btn_two = (Button) mBottomSheetDialog.findViewById(R.id.btntwo);
        GradientDrawable bgShape = (GradientDrawable) btn_two.getBackground();
        bgShape.setColor(Color.parseColor(meCartPrefrence.getThemeColor()));
        txt_title.setTextColor(Color.parseColor(meCartPrefrence.getThemeColor()));
        btn_two.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mBottomSheetDialog.dismiss();
            }
        });
        mBottomSheetDialog.show();

    }

    /**
     * Redraws the price breakdown from the given estimate and the cached taxation reply, re-checks
     * item availability and store hours, and then acts: it prompts or silently discards
     * unavailable items, or auto-applies a pending coupon. It also passes the address to the
     * controller, updates the pay amount, stores a product summary and runs the autocredit path
     * once.
     */
    private void updateTaxes(List<TaxeNew> taxes2, double totalEstimate, double deliveryPrice) {
        // An empty cart hides the summary and the bottom bar, shows the empty card and stops the
        // spinner; nothing else runs.
        if (cartItemsList == null || cartItemsList.isEmpty()) {

            snackbar.setVisibility(View.GONE);
            linearParent.setVisibility(View.GONE);
            empty_card_view.setVisibility(View.VISIBLE);
            stopDialog();
            System.out.println("<<lm dialog stop 2 updateTaxes");
            return;
        }
        restaurantClose.setVisibility(View.GONE);
        // Reset on every redraw; the availability loop below sets it false again if needed.
        placed = true;

        totalestimate = totalEstimate;
        double discount =0;
        if(taxationResponse != null && MeCartUtill.isNotNull(taxationResponse.totalCouponDiscount)){
            discount=Double.parseDouble(taxationResponse.totalCouponDiscount);
        }
        // Coupon applied analytics are sent on every redraw while promoCode is non-null, with the
        // current coupon discount.
        if(MeCartUtill.isNotNull(promoCode)){
            CartAnalytics.initCouponApplied(promoCode, "",Double.toString(discount));
        }

        double taxesToalal = (taxationResponse != null && taxationResponse.totalTaxApplied != 0.0d) ? taxationResponse.totalTaxApplied : 0.0d;
        double totalDiscountPrice = (taxationResponse != null && taxationResponse.totalDealDiscountPrice != 0.0d) ? taxationResponse.totalDealDiscountPrice : 0.0d;
        // Coupon discount and coin price are not added together: with deal 20, coupon 30 and coins
        // 10 the row shows 50, and with no coupon discount it shows 20 plus 10, which is 30.
        if(discount>0){
            totalDiscountPrice += discount;

        }else{
            totalDiscountPrice += coinInPrice;

        }
        offerDiscount.setText("- " + MeCartUtill.setValue(meCartPrefrence, decimalFormat, "" + totalDiscountPrice));
        pckgngCharges.setText(MeCartUtill.setValue(meCartPrefrence, decimalFormat, packagingCharges + ""));
        deliveryCharges.setText(MeCartUtill.setValue(meCartPrefrence, decimalFormat, deliveryPrice + ""));
        taxLinear.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // The tax row is hidden when the reply has no tax or there is no reply yet.
        if (taxesToalal == 0.0d) {

            linearTax.setVisibility(View.GONE);

        } else {
            linearTax.setVisibility(View.VISIBLE);
            taxes.setText(MeCartUtill.setValue(meCartPrefrence, decimalFormat, "" + taxesToalal));
        }
        // Without a reply the item total falls back to the local cart price from the controller.
        if (taxationResponse != null) {
            itemTotalCost.setText(MeCartUtill.setValue(meCartPrefrence, decimalFormat, "" + taxationResponse.totalPriceWithoutDiscount));
        } else {
            itemTotalCost.setText(MeCartUtill.setValue(meCartPrefrence, decimalFormat, "" + MegoCartController.getInstance(this).getTotalPrice()));
        }

        // Each redraw sets the amount left to pay to the full estimate; coins are taken off it
        // only in convertResult.
        totalEstimateForvalidation = totalEstimate;

        // A closed store shows the closed overlay and skips the availability checks, so placed
        // stays true.
        if (taxationResponse != null && taxationResponse.store_status.equalsIgnoreCase("close")) {
            restaurantClose.setVisibility(View.VISIBLE);

        } else if (taxationResponse != null) {
            ArrayList<ProductAvailabilty> productAvailabilities = taxationResponse.productAvailability;
            discardItems = new ArrayList<>();
            // Items marked "false" are discarded. Others with both start and end times are checked
            // against user_time on the same day, from start plus ":00" to end plus ":59"; for
            // example with start "10:00" and end "22:30" a user time of 22:31:10 falls after
            // 22:30:59 and the item is discarded. A parse failure is printed and keeps the item.
            for (ProductAvailabilty productAvailabilty : productAvailabilities) {
                if (productAvailabilty.is_available.equalsIgnoreCase("false")) {
                    placed = false;
                    discardItems.add(productAvailabilty.cubeId);
                } else {
                    if (MeCartUtill.isNotNull(productAvailabilty.start_time) && MeCartUtill.isNotNull(productAvailabilty.end_time)) {
                        String startDate = taxationResponse.user_time.substring(0, taxationResponse.user_time.indexOf(" ")) + " ";
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                        try {
                            Date date1 = df.parse(taxationResponse.user_time);
                            Date date2 = df.parse(startDate + productAvailabilty.start_time + ":00");
                            Date date3 = df.parse(startDate + productAvailabilty.end_time + ":59");
                            System.out.println("Date in current :: " + date1);
                            if (date1.before(date2) || date1.after(date3)) {
                                discardItems.add(productAvailabilty.cubeId);
                                placed = false;
                                // The first out-of-hours item ends the loop, so later items are
                                // not checked in this run.
                                break;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        // After a return from payment with refreshCart set, discarded items are deleted without
        // asking; otherwise the user is prompted. When all items are available, a coupon still
        // waiting in promoCode is applied.
        if (!placed) {
            if (refreshCart) {
                refreshItems();
                refreshCart = false;
            } else
                showPrompt();
        } else {
            if (MeCartUtill.isNotNull(promoCode)) {
                if (isCouponNotApplied) {
                    startDialog(getResources().getString(R.string.wallet_updating_details), "4");
                    onClickApplyPromo();
                }

            }
        }
        // The controller gets the one-line sendingAdd with the address parts, or a test address
        // when none is loaded.
        if (deliveryAddress != null)
            controller.setDefaultAddress(sendingAdd, deliveryAddress.number, deliveryAddress.user_name,
                    deliveryAddress.postal, deliveryAddress.city, deliveryAddress.state, deliveryAddress.postal,
                    sendingAdd, deliveryAddress.city, deliveryAddress.state, deliveryAddress.country);
        else
            controller.setTestAddress();

        linearParent.setVisibility(View.VISIBLE);

        snackbar.setVisibility(View.VISIBLE);
        // Stopped before updateSnackBar so the spinner closes even if the pay amount update
        // throws.
        stopDialog();
        updateSnackBar();

        String text = "";
        String text2 = "P1_";
        int index = 1;

        // Builds one string for the payment side: "P1_" then the name with spaces as underscores,
        // "_Qty_" and the quantity, then "_Amount_", the price and "_"; later items start with
        // "_P2_", "_P3_" and so on. For example two items give
        // "P1_Veg_Roll_Qty_2_Amount_<price>__P2_Tea_Qty_1_Amount_<price>_".
        for (CartItem cartItem : cartItemsList) {
            String str = cartItem.itemName;
            if (MeCartUtill.isNotNull(cartItem.custom) && !cartItem.custom.equalsIgnoreCase(cartItem.itemName))
                str = cartItem.custom + "_" + str;
            str = "_" + "Amount" + "_" + cartItem.price + "_";

            text = text + text2 + cartItem.itemName.replace(" ", "_") + "_" + "Qty" + "_" + cartItem.quantity + str;
            index++;
            text2 = "_P" + index + "_";
        }
        meCartPrefrence.setPayuNQC(text);
        meCartPrefrence.setEventAmount(totalPrice);

        // When launched with the autocredit extra, the whole wallet total is put in the credit
        // field and redeemed, only once per activity.
        if (getIntent().getBooleanExtra("autocredit", false) && !autoCreditApplied) {
            autoCreditApplied = true;
            if (MeCartUtill.textStatus(mePreference.getTotalCoins())) {
                redeemCoin = Integer.parseInt(mePreference.getTotalCoins());
                if (redeemCoin > 0) {
                    et_credit_coins.setText("" + redeemCoin);
                    redeem();

                }
            }

        }
        System.out.println("<<lm dialog stop 2 updateTaxes");

    }

    /**
     * Offers to drop the items in discardItems; any earlier copy of the dialog is dismissed first
     * so only one is open.
     */
    private void showPrompt() {
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }
        dialog = new Dialog(this,R.style.MaterialDialogSheet);
        dialog.setContentView(R.layout.dialog_refresh_cart);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setTitle(" ");
        dialog.show();
        LinearLayout cancel = (LinearLayout) dialog.findViewById(R.id.layout_cancle);
        TextView cancle = (TextView) dialog.findViewById(R.id.cancleBtn);
        TextView openRestaurantBtn = (TextView) dialog.findViewById(R.id.openRestaurantBtn);
        GradientDrawable bgShape = (GradientDrawable) openRestaurantBtn.getBackground();
        bgShape.setColor(Color.parseColor(meCartPrefrence.getThemeColor()));

        openRestaurantBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Yes shows a spinner and calls refreshItems, whose reload with FROM_UPDATE_CART
                // also strips coupon and credits before new totals arrive.
                startDialog(getResources().getString(R.string.please_wait), "discard");
                refreshItems();
                dialog.dismiss();

            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        cancle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
    }

    /**
     * Deletes each discarded cube id from the local cart and reloads with FROM_UPDATE_CART, which
     * syncs the server, strips discounts and requests taxation again.
     */
    private void refreshItems() {
        if (discardItems != null) {
            for (String cubeId : discardItems) {
                controller.deleteUnavailableItem(cubeId);

            }
        }
        loadData(ADDRESS_STATUS.FROM_UPDATE_CART);
    }

    /**
     * Clears the pending flag first, so the redraws that follow do not start the same application
     * again; the flag stays cleared even when the device is offline.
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
     * Returns without a message while the coupon product list is empty, since prepareCoupounList
     * has not filled it yet. A code equal to the stored applied code, such as "SAVE10" against
     * "SAVE10", gets the already used toast instead of a new check.
     */
    private void promo() {
        stopDialog();
        if (productList == null || productList.isEmpty()) return;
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
     * Sends the coupon with order count, redeem state, the product list and the total price cut to
     * a whole number, so 249.99 goes as "249". The only call in this class passes false, so
     * promoSucess always switches the coupon row to its applied state.
     */
    private void promoTask(final boolean couponCartSummary) {
        startDialog(getResources().getString(R.string.wallet_updating_details), "4");
        actionPerformer.getStatus(this,
                promoCode, order_count, isRedeemed,
                new ICoupenApply() {

                    @Override
                    public void onSuccess(ArrayList<DiscountedProducts> discountedProd) {
                        stopDialog();
                        promoSucess(discountedProd, couponCartSummary);
                        ErrorHandlerEvent.startEventInitializer(NewCartSummaryNewCoupon.this, ErrorHandlerEvent.APPLY_PROMO_CODE, ErrorHandlerEvent.SUCCESS);
                        System.out.println(">>dmd success onclick of Apply Promo  Code");

                    }

                    @Override
                    public void onFailure(String error) {
                        stopDialog();
                        // A failure logs the denial, re-enables the success toast for the next
                        // attempt and shows the server message.
                        CartAnalytics.initCouponDenied(promoCode, "",error);
                        ErrorHandlerEvent.setEventStatus(NewCartSummaryNewCoupon.this, ErrorHandlerEvent.APPLY_PROMO_CODE, ErrorHandlerEvent.ERROR, "error onclick of Apply Promo  Code", "");
                        System.out.println(">>dmd error onclick of Apply Promo  Code");
                        System.out.println("coupon applay in error------=" + error + "--");
                        couponsuccessNotified = false;
                        Toast.makeText(NewCartSummaryNewCoupon.this, "" + error, Toast.LENGTH_SHORT).show();

                    }
                }, String.valueOf((int) totalPrice),
                (ArrayList<Products>) productList);
    }

    /**
     * Stores the discounted products and the applied code; storing the code is what makes promo
     * reject the same code later. A new taxation request is sent only when the list has entries.
     */
    private void promoSucess(List<DiscountedProducts> discountedProdu, boolean couponCartSummary) {
        discountedProductses = discountedProdu;
        if (MeCartUtill.isNotNull(promoCode)) {
            meCartPrefrence.setPromoCode(promoCode);
        }
        if (discountedProductses != null && !discountedProductses.isEmpty()) {
            getTaxationDetails(NewCartSummaryNewCoupon.this, discountedProdu);
        }
        if (!couponCartSummary) {
            stopDialog();
            isRemoveClicked = true;
            if (!couponsuccessNotified) {
                couponsuccessNotified = true;
                Toast.makeText(NewCartSummaryNewCoupon.this, getResources().getString(R.string.coupon_sucess), Toast.LENGTH_SHORT).show();
            }

            toggleViews(false);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void updateCartSummaryAdapter() {
        if (cartItemsList != null && !cartItemsList.isEmpty()) {
            cartItemsList.clear();
        }

        System.out.println("CartSummary.updateCartSummaryAdapter==" + mMode);
        // getItemType is compared without a null check here, so the item type must already be
        // stored.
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
            List<CartItem> list = new ArrayList<>();
            // Without a booking item, cartItemsList stays the cleared list, and updateTaxes later
            // shows the empty state.
            if (bookingCartItems != null) {
                list.add(bookingCartItems);
                cartItemsList = list;
                totalPrice = bookingCartItems.price;
            }
        }


        if (cartItemsList != null && !cartItemsList.isEmpty()) {
            empty_card_view.setVisibility(View.GONE);
            cartItemsList4Booking = cartItemsList;
            adapter = new NewCartSummaryAdapter(this, cartItemsList);
            recyclerView.setLayoutManager(new LinearLayoutManager(this));
            recyclerView.setAdapter(adapter);
            updateSnackBar();
            prepareCoupounList();
        }

    }

    /**
     * The home button returns the refresh status under "ifRefreshed" with RESULT_OK; every item is
     * reported as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent retData = new Intent();
            retData.putExtra("ifRefreshed", meCartPrefrence.getRefreshStatus());
            setResult(Activity.RESULT_OK, retData);
            finish();
        }
        return true;
    }


    /**
     * Sets the same result as the home button, deletes a booking row whose cube id is stored and
     * resets that id to "NA", and for "BOOKING_ITEMS" carts sends the list to the server. A finish
     * is posted for four seconds later before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        System.out.println("<<activity call onBackPressed method");
        Intent retData = new Intent();
        retData.putExtra("ifRefreshed", meCartPrefrence.getRefreshStatus());
        setResult(Activity.RESULT_OK, retData);
        System.out.println("value of delete item from cartsummary id value=" + meCartPrefrence.getItemCubeId());
        if (MeCartUtill.isNotNull(meCartPrefrence.getItemCubeId())) {
            int bookingItemDeleteCount = new CartDBNew(this).deleteCartItemForBooking(meCartPrefrence.getItemCubeId());
            System.out.println("value of delete item from cartsummary id=" + bookingItemDeleteCount);
            meCartPrefrence.setItemCubeId("NA");
            System.out.println("value of delete item from cartsummary getItemCubeIdStatus=" + meCartPrefrence.getItemCubeIdStatus());
        }
        if (MeCartUtill.isNotNull(meCartPrefrence.getItemType()) && meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS")) {
            meCartPrefrence.setItemCubeIdStatus(true);
            ServiceHandler serviceHandler = new ServiceHandler(this, controller);
            serviceHandler.updateCartForBookingOpenCart(cartItemsList);
            System.out.println("<<lm value update 4 booking succsessfully ");

        }


        final Handler handler = new Handler();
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
     * Three results are handled: a coupon code to apply, a payment return that may refresh the
     * cart, and an address change.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("<<value of apply coupon11 new="+data);
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == APPCOUPON_REQ_CODE) {
            System.out.println("<<value of apply coupon11="+data);
            if (resultCode == Activity.RESULT_OK) {
                System.out.println("<<value of apply coupon22="+data);
                if (data != null) {
                    System.out.println("<<value of apply coupon= "+data.getExtras());

                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        for (String key: extras.keySet())
                        {
                            Object object = extras.get(key);
                            System.out.println("CartSummary.onActivityResult "+key + " " + object.toString()+" "+object.getClass().getName());
                        }
                    }
                    // The chosen code replaces promoCode and is applied at once through
                    // onClickApplyPromo, with a spinner that promo stops.
                    System.out.println("<<value of apply coupon= "+data.getExtras().getString("couponcode"));
                    String stringExtra = data.getStringExtra("couponcode");
                    System.out.println("<<value of apply coupon="+stringExtra);
                    promoCode = stringExtra;
                    CartAnalytics.initCouponEntered(stringExtra);
                    startDialog(getResources().getString(R.string.wallet_updating_details), "4");
                    onClickApplyPromo();
                }
            }
        }
        // With refreshCart set, a new taxation request is sent; the updateTaxes it triggers
        // deletes discarded items without a prompt. This branch returns early, so no other branch
        // runs for this code.
        if (requestCode == REQUEST_PAYMENT_OPTION) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                refreshCart = data.getBooleanExtra("refreshCart", false);

                if (refreshCart)
                    getTaxationDetails(this, discountedProductses);
            }
            return;
        }
        // The address is reloaded and discounts are stripped whatever the result code; only
        // RESULT_OK marks the address as selected, and having no filled profile field clears that
        // mark again.
        if (requestCode == ADDRESS_REQ_CODE) {
            System.out.println("<<cddarshna value in onActivityResult ADDRESS_REQ_CODE");
            fetchAdderssDetail(ADDRESS_STATUS.FROM_ACTIVITY_RESULT);
            if (resultCode == Activity.RESULT_OK) {
                isAddressSelected = true;
                confirmAddress.setText("Deliver to this Address");
            }
            if (getNoOfAdd() < 1) {
                isAddressSelected = false;
            }
        }
    }


    /**
     * Counts stored profile custom fields whose value Address.isEmpty does not treat as empty; 0
     * when there are none.
     */
    private int getNoOfAdd() {
        MegoUserDBase megoUserDBase = new MegoUserDBase(this);
        ArrayList<ProfileCustomField> profileCustomFieldArrayList = megoUserDBase.fetchProfileCustomFields();
        int n = 0;
        for (int i = 0; i < profileCustomFieldArrayList.size(); i++) {
            if (!Address.isEmpty(profileCustomFieldArrayList.get(i).value))
                n++;
        }
        return n;
    }

    /**
     * In delivery mode a coupon needs a loaded address marked default, which updateAddress sets;
     * pickup mode opens the coupon screen directly.
     */
    public void startCoupon() {
        if (!meCartPrefrence.isPickUpMode() && (deliveryAddress == null || !deliveryAddress.is_def)) {
            Toast.makeText(this, getResources().getString(R.string.enter_addres_before_applying_coupon), Toast.LENGTH_SHORT).show();
            return;
        }
        invokesBaseClass();

    }

    /**
     * Marks a coupon as pending so the code that comes back is applied, then opens the coupon
     * screen by class name with "Address" under "from".
     */
    public void invokesBaseClass() {
        isCouponNotApplied = true;
        Intent i = new Intent();
        i.putExtra("from", "Address");
        i.setClassName(getApplicationContext().getPackageName(), "com.syrofen.megopublish.view.AppCouponActitivty");
        startActivityForResult(i, 10);
    }

    /**
     * Clearing touches only the old list object, since the field is then replaced by the
     * controller's list.
     */
    private void prepareCoupounList() {
        System.out.println("zomato cart summary total prepare ");
        if (productList != null && !productList.isEmpty()) {
            productList.clear();
        }
        productList = controller.getProductListCoupoun();


    }

    /**
     * Tolerates a layout without the total amount view by returning early.
     */
    private void updateTotalAmount(String sum) {
        if (tv_totalAmount == null) {
            System.out.println("zomato cart summary total amount null ");
            return;
        }
        tv_totalAmount.setText(MeCartUtill.setValue(meCartPrefrence, decimalFormat, "" + sum));
    }


    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    public void addtoCart_cartDetails(CartItem items,
                                      TBoolean add, int quantity) {
        // Marks the cart as changed in CartPrefrence; the back handler returns that status under
        // "ifRefreshed".
        meCartPrefrence.setRefreshStatus("addtoCart_cartDetails", true);

        updateItemBoolean = true;
        if (add == TBoolean.TRALSE) {
            if (items.quantityLeft != -1 && quantity > items.quantityLeft) {
                if (items.quantityLeft > 1) {
                    Toast.makeText(
                            getApplication(),
                            "We are sorry but only "
                                    + "\""
                                    + items.quantityLeft
                                    + "\""
                                    + " units"
                                    + " of this item are available",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(
                            getApplication(),
                            "We are sorry but only "
                                    + "\""
                                    + items.quantityLeft
                                    + "\""
                                    + " unit"
                                    + " of this item is available",
                            Toast.LENGTH_SHORT).show();

                }
                return;
            } else
                items.quantity = quantity;
        } else if (add == TBoolean.TRUE) {
            System.out.println("<<11 1");
            if (items.quantityLeft != -1
                    && items.quantity + quantity > items.quantityLeft) {
                System.out.println("<<11 2");

                if (items.quantityLeft > 1) {
                    Toast.makeText(
                            getApplication(),
                            "We are sorry but only "
                                    + "\""
                                    + items.quantityLeft
                                    + "\""
                                    + " units"
                                    + " of this item are available",
                            Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(
                            getApplication(),
                            "We are sorry but only "
                                    + "\""
                                    + items.quantityLeft
                                    + "\""
                                    + " unit"
                                    + " of this item is available",
                            Toast.LENGTH_SHORT).show();

                }
                return;
            } else
                items.quantity += quantity;
        } else if (items.quantity - quantity <= 0) {
            items.quantity = 0;
        } else {
            items.quantity = items.quantity - quantity;
        }

        controller.updateRow(items);
        loadData(FROM_UPDATE_CART);
    }

    /**
     * The single item of a booking cart, from the intent or the server refresh; null means no
     * booking item.
     */
    private CartItem bookingCartItems;
    /**
     * Points at the same list as cartItemsList after each adapter update.
     */
    public List<CartItem> cartItemsList4Booking;
    /**
     * One-line address built in updateAddress and passed to the controller in updateTaxes.
     */
    String sendingAdd;
    private CoinConversionManager coinConversionManager;
    /**
     * Default delivery address, reloaded in fetchAdderssDetail; null when none exists, which
     * several checks treat as no address.
     */
    private Address deliveryAddress;

    /**
     * Stores the amount to pay as estimate minus coin price, never below 0, along with what the
     * coins leave over: estimate 100 with coins 30 stores 70 and "0", estimate 100 with coins 120
     * stores 0 and 20. It then shows item count and amount in the bottom bar.
     */
    private void updateSnackBar() {

        if (meCartPrefrence != null) {
            if (totalestimate - coinInPrice > 0) {
                meCartPrefrence.setTotalPayU(String.valueOf(decimalFormat.format(totalestimate - coinInPrice)));
                meCartPrefrence.setRemainingCoinCoinPricePayU(String.valueOf("0"));
            } else {
                meCartPrefrence.setTotalPayU(String.valueOf(decimalFormat.format(0)));
                meCartPrefrence.setRemainingCoinCoinPricePayU(String.valueOf(decimalFormat.format(coinInPrice - totalestimate)));
            }
        }
        // Booking carts always count one item; other carts take the controller count.
        int cart_items = (meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")) ? 1 : MegoCartController.getInstance(this).getTotalCartItem();
        // With no estimate yet, the controller cart price is shown instead of the stored pay
        // amount.
        String sum = (totalestimate > 0) ? meCartPrefrence.getTotalPayU() : String.valueOf(MegoCartController.getInstance(this).getTotalPriceCart());
        bottoomItem.setText(String.valueOf(cart_items) + " item in cart ");
        bottomItemValue.setText(MeCartUtill.setValue(meCartPrefrence, decimalFormat, "" + sum));
        meCartPrefrence.setAmoutnWithCurrency(meCartPrefrence.getCurrencyType() + "_" + sum);
        updateTotalAmount(sum);
    }


    /**
     * Only the taxation reply is handled. A reply with status true updates packing and delivery
     * charges, transaction id, taxes and order count, then redraws from its estimate; any other
     * reply redraws with the previous taxes and the local total price.
     */
    @Override
    public void onResponseObtained(Object response, int requestType, boolean success) {
        if (requestType == REQUEST_TAXATION) {
            taxationResponse = new Gson().fromJson(response.toString(), TaxationResponse.class);
            System.out.println("CartSummary.onResponseObtained respo " + response.toString());
            if (taxationResponse != null && taxationResponse.status) {
                System.out.println("CartSummary.onResponseObtained 1111 " + taxationResponse.taxes);
                // The charge fields must be numeric strings, since Double.parseDouble throws on
                // anything else.
                packagingCharges = Double.parseDouble(taxationResponse.totalPackingCharge);
                deliveryCost = Double.parseDouble(taxationResponse.totalDeliveryCharge);
                meCartPrefrence.setPaUTransID(taxationResponse.transactionId,"Taxation Response Cart Summary");
                taxesList = taxationResponse.taxes;
                if(MeCartUtill.isNotNull(taxationResponse.previous_order_count)){
                    order_count=Integer.parseInt(taxationResponse.previous_order_count) + 1;
                }else{
                    order_count = 0;
                }
                updateTaxes(taxationResponse.taxes, taxationResponse.totalestimates, deliveryCost);
            } else {
                System.out.println("CartSummary.onResponseObtained 2222 ");
                updateTaxes(taxesList, totalPrice, deliveryCost);
            }

        }


    }

    /**
     * The tax list is cleared. The screen is redrawn with the local price and zero delivery only
     * when an earlier taxation response exists. On the first failure the spinner is stopped and a
     * toast is shown.
     */
    @Override
    public void onErrorObtained(String error, int requestType) {
        System.out.println("<<lm volley req time out after 15 sec in onerror of REST_TAXATION cart" + error);

        if (taxesList != null && !taxesList.isEmpty()) {
            taxesList.clear();

        }
        if (taxationResponse != null)
            updateTaxes(taxesList, totalPrice, 0.0);
        else {
            stopDialog();
            Toast.makeText(this, "Sorry,somthing went wrong\nPlease try again", Toast.LENGTH_LONG).show();

        }


    }

    /**
     * Status 0 means not enough coins, 3 and 4 mean no rewards for these items, and 1 means the
     * coins converted; other values do nothing. On status 1 the coin price, redeem flag and stored
     * redeem amount are set before any check. A coin price of 0 shows the minimum coin toast;
     * otherwise the payable-amount check decides between a rejection toast and applying the
     * credits.
     */
    @Override
    public void convertResult(int coinAmount, final int status, int minimumCoin) {
        redeemCoinByInapp = coinAmount;


        System.out.println("CartSummary.convertResult price receive=" + redeemCoinByInapp);
        if (status == 0) {
            Toast.makeText(this, getResources().getString(R.string.not_enough_coins), Toast.LENGTH_SHORT).show();
            ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.APPLY_REDEEM_COIN, ErrorHandlerEvent.ERROR, "error coin not redeem 0 exit");
            System.out.println(">>dmd error coin not redeem 0 exit");
        } else if (status == 4) {
            Toast.makeText(this, getResources().getString(R.string.no_rewrds_for_this_item), Toast.LENGTH_SHORT).show();
            ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.APPLY_REDEEM_COIN, ErrorHandlerEvent.ERROR, "error coin not redeem 4 exit", "");
            System.out.println(">>dmd error coin not redeem 4 exit");
        } else if (status == 3) {
            Toast.makeText(this, getResources().getString(R.string.no_rewrds_for_this_item), Toast.LENGTH_SHORT).show();
            ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.APPLY_REDEEM_COIN, ErrorHandlerEvent.ERROR, "error coin not redeem 3 exit", "");
            System.out.println(">>dmd error coin not redeem 3 exit");
        } else if (status == 1) {
            coinInPrice = redeemCoinByInapp;
            isRedeemed = true;
            meCartPrefrence.setRedeemCoin(String.valueOf(redeemCoin));
            if (coinInPrice > 0) {

                totalEstimateForvalidation = totalestimate - coinInPrice;
                System.out.println("CartSummary.convertResult coin=" + totalEstimateForvalidation);

                percentValueUse = coinConversionManager.getPercentageDiscount();
                System.out.println("CartSummary.convertResult discount value =" + percentValueUse);
                boolean checkPayCondition = MeCartUtill.chekPayableAmountStatus(totalestimate, totalEstimateForvalidation, percentValueUse);

                if (!checkPayCondition) {

                    Toast.makeText(this, "Payable Amount should be " + percentValueUse + "% to the real amount of item after applying discount", Toast.LENGTH_LONG).show();

                } else {
                    // The label now reads "Remove", so the next tap on the button clears credits
                    // through onClickApplyCredit.
                    apply_credit.setText("Remove");
                    et_credit_coins.setFocusable(false);

                    // The success toast names the coin price, or the estimate when the coins are
                    // worth more than the whole order.
                    if (redeemCoinByInapp <= totalestimate) {
                        Toast.makeText(this, String.format(Locale.getDefault(), getResources().getQuantityString(R.plurals.redeem_coin_cart, redeemCoin), String.valueOf(redeemCoin), meCartPrefrence.getCurrencySymbol() + " " + redeemCoinByInapp), Toast.LENGTH_SHORT).show();
                        ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.APPLY_REDEEM_COIN, ErrorHandlerEvent.SUCCESS, "coin redeem successfully1 on exit", "");
                        System.out.println(">>dmd coin redeem successfully1 exit");
                    } else {
                        Toast.makeText(this, String.format(Locale.getDefault(), getResources().getQuantityString(R.plurals.redeem_coin_cart, redeemCoin), String.valueOf(redeemCoin), meCartPrefrence.getCurrencySymbol() + " " + totalestimate), Toast.LENGTH_SHORT).show();
                        ErrorHandlerEvent.setEventStatus(this, ErrorHandlerEvent.APPLY_REDEEM_COIN, ErrorHandlerEvent.SUCCESS, "coin redeem successfully1 exit", "");
                        System.out.println(">>dmd coin redeem successfully11 exit");
                    }
                    // Redraws with the cached estimate; updateSnackBar then takes the coin price
                    // off the pay amount.
                    updateTaxes(taxesList, totalestimate, deliveryCost);
                }

            } else {
                Toast.makeText(this, String.format(Locale.getDefault(), getResources().getQuantityString(R.plurals.minimum_coin_to_redeem, 1), minimumCoin, MeCartUtill.setValue(meCartPrefrence, "1")), Toast.LENGTH_SHORT).show();
            }
        }


    }

    @Override
    public void convertResult(int code, int status) {

    }

    /**
     * Resets the coupon code and event id preferences and sends a coupon removal to the server on
     * every destroy, whether or not a coupon was applied. Activities launched with autocredit also
     * clear the "home_publish" table.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(meCartPrefrence!=null){
            meCartPrefrence.setCouponCode("NA");
            meCartPrefrence.setEventId("NA");
        }
        RestApiController apiController = new RestApiController(this, new Response() {
            @Override
            public void onResponseObtained(Object response, int requestType, boolean success) {
                CartAnalytics.initCouponRemoved(promoCode);
            }

            @Override
            public void onErrorObtained(String error, int requestType) {
                Toast.makeText(NewCartSummaryNewCoupon.this, "Coupon is not removed", Toast.LENGTH_LONG).show();
            }
        }, REQUEST_REMOVE_COUPON);

        RemoveCoupon removeCoupon = new RemoveCoupon(this);
        // The promo code is cleared once the removal request holds it, so the same coupon can be
        // picked again in the next summary.
        if (meCartPrefrence != null) {
            meCartPrefrence.setPromoCode("NA");
        }
        apiController.RemoveCoupon(removeCoupon);

        if (getIntent().getBooleanExtra("autocredit", false)) {
            controller.clearTable("home_publish");
        }
    }

    /**
     * Reads the coupon code preference again and, while that coupon is pending, reloads the cart
     * so the taxation reply leads updateTaxes to apply it. onResume also runs right after
     * onCreate, so with a stored code the cart is loaded here as well as in initialize.
     */
    @Override
    protected void onResume() {
        super.onResume();
        promoCode = meCartPrefrence.getCouponCode();
        if (isCouponNotApplied && MeCartUtill.isNotNull(promoCode)) {
            loadData(FROM_ON_CREATE);
        }
    }
}

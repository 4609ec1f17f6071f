/*
 * Runs the checkout payment screen. It fetches the merchant's gateway list from the server, then
 * builds a saved-card list, a new-card form and a wallet list from it. When Continue is pressed it
 * checks product availability and starts the chosen gateway. Server replies return through
 * onResponseObtained and onErrorObtained, keyed by the integer request code given to each
 * RestApiController. Gateway SDK results return through the listener callbacks and
 * onActivityResult. These paths share gatewayResponse, finalPaymentResponse, the save-from flags
 * and the fallback queues from makeQueue, which restartInCaseOfFailure uses to offer another
 * gateway after a failure.
 */
package com.syrofen.megowallet.slave.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.braintreepayments.api.exceptions.BraintreeError;
import com.braintreepayments.api.exceptions.ErrorWithResponse;
import com.braintreepayments.api.interfaces.BraintreeCancelListener;
import com.braintreepayments.api.interfaces.BraintreeErrorListener;
import com.braintreepayments.api.interfaces.ConfigurationListener;
import com.braintreepayments.api.interfaces.PaymentMethodNonceCreatedListener;
import com.braintreepayments.api.models.Configuration;
import com.braintreepayments.api.models.PayPalAccountNonce;
import com.braintreepayments.api.models.PaymentMethodNonce;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;
import com.syrofen.megoauth.AuthLogger;
import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoeventbuilder.bean.Events;
import com.syrofen.megoeventpersistence.MewardDbHandler;
import com.syrofen.megoeventssdkhandler.ActionPerformer;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.sdkinterfaces.IUserDetail;
import com.syrofen.megouser.sdkinterfaces.UserDetails;
import com.syrofen.megowallet.ErrorHandlerEvent;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.BaseActivity;
import com.syrofen.megowallet.slave.adapters.PaymentOptionPaypalAdapter;
import com.syrofen.megowallet.slave.adapters.SaveCardAdapterNew;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.cart_database.CartDBNew;
import com.syrofen.megowallet.slave.cart_database.CartItem;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.edittext.CreditCardEditText;
import com.syrofen.megowallet.slave.edittext.CreditCardTextWatcher;
import com.syrofen.megowallet.slave.paypal.MegoPaypalCallback;
import com.syrofen.megowallet.slave.paytm.IpaytmNotifier;
import com.syrofen.megowallet.slave.paytm.PaytmController;
import com.syrofen.megowallet.slave.razorpay.RazorpayActivity;
import com.syrofen.megowallet.slave.rest.incoming.DeleteCardResponse;
import com.syrofen.megowallet.slave.rest.incoming.FinalPaymentResponse;
import com.syrofen.megowallet.slave.rest.incoming.GatewayError;
import com.syrofen.megowallet.slave.rest.incoming.GatewayProcessor;
import com.syrofen.megowallet.slave.rest.incoming.NounceResponse;
import com.syrofen.megowallet.slave.rest.incoming.PaymentGatewayResponse;
import com.syrofen.megowallet.slave.rest.incoming.ProductAvailabilty;
import com.syrofen.megowallet.slave.rest.incoming.ProductAvailabiltyResponse;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardData;
import com.syrofen.megowallet.slave.rest.incoming.SavedCardResponse;
import com.syrofen.megowallet.slave.rest.outgoing.DeleteCardRequest;
import com.syrofen.megowallet.slave.rest.outgoing.GatewayErrorResponse;
import com.syrofen.megowallet.slave.rest.outgoing.GatewayFailureRequest;
import com.syrofen.megowallet.slave.rest.outgoing.GatewaySuccessReq;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentGatewayRequest;
import com.syrofen.megowallet.slave.rest.outgoing.PaymentRequest;
import com.syrofen.megowallet.slave.rest.outgoing.ProductAvailabilityReq;
import com.syrofen.megowallet.slave.rest.outgoing.PurchaseProductRequest;
import com.syrofen.megowallet.slave.rest.outgoing.SavedCardRequest;
import com.syrofen.megowallet.slave.rest.outgoing.SendPaymentMailReq;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;
import com.syrofen.merchandising.callback.IConvertCoinsIn;
import com.syrofen.merchandising.coinsetting.CoinConversionManager;
import com.syrofen.merchandising.coinsetting.IUpdatePurchaseSuccess;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Queue;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements each callback interface so that one instance can be the listener for the REST
 * controller, the PayPal and Paytm helpers, the Braintree nonce, configuration, cancel and error
 * events, and the coin-purchase manager. All results therefore meet in this class's shared fields.
 */
public class PaymentOptionNew extends BaseActivity
        implements Response, View.OnClickListener, MegoPaypalCallback, IpaytmNotifier, PaymentMethodNonceCreatedListener,
        ConfigurationListener, BraintreeCancelListener, BraintreeErrorListener, IUpdatePurchaseSuccess, IConvertCoinsIn {

    private RecyclerView recentlyUsedRecyclerView, walletRecyclerView;
    private RelativeLayout cardRootLayout;
    TextView redirectHome;
    /**
     * Starts as a fixed default. setPaymentGatewayVariables replaces it only when the gateway
     * response has a paytm block whose merchantId is not null or empty.
     */
    private String merchantId ="YOUR_PAYTM_MERCHANT_ID";
    /**
     * Request code for RazorpayActivity. onActivityResult pairs it with RESULT_OK or
     * RESULT_CANCELED to continue or to fall back.
     */
    public static final int RAZORPAYREQUESTCODE = 50;

    /**
     * The three save-from flags record which gateway asked for the save-order call with code 45.
     * The code-45 branch of onResponseObtained reads them to decide what to launch. startPayU
     * clears all three, so PayU is the branch taken when none is set.
     */
    boolean saveFromrazorpay;

    boolean saveFrompaytm = false;
    boolean saveFromPaypal = false;
    private NumberFormat decimalFormat;
    private MegoCartController cartController;


    /**
     * Gateway names as spelled by the server, filled by setPaymentGatewayVariables. A name stays
     * null until its gateway appears in a response, and equalsIgnoreCase(null) returns false, so
     * an unset gateway never matches a stored gateway type. Because the fields are static, values
     * from an earlier response stay in place if a later response leaves that gateway out.
     */
    public static String STRIPE;
    public static String PAYTM;
    public static String PAY_U;
    public static String COD;
    public static String PAYPAL;
    public static String RAZORPAY;

    private TextView buttonContinue;

    private SaveCardAdapterNew saveCardAdapterNew;
    private PaymentOptionPaypalAdapter walletAdapter;

    private CheckBox creditCardRadio;
    private CheckBox debitCardRadio;

    private CreditCardEditText cardNumber;
    private EditText mm;
    private EditText yy;
    private EditText cvv;

    private LinearLayout recentlyUsedLl, walletLl;
    private LinearLayout addCardsLl;
    private TextView appSdkHeading;
    private CheckBox cardSaveCheckBox;
    private ImageView card_type;
    RelativeLayout restaurantClose;
    /**
     * Fallback orders built by makeQueue. restartInCaseOfFailure polls one entry per failure from
     * whichever queue isCurrentFromWebSdk selects.
     */
    private Queue<String> webSdkQueue;
    private Queue<String> appSdkQueue;


    /**
     * isCurrentFromWebSdk is true when the payment goes through the card path (the "Credit Card"
     * row, a saved card or the new-card form), and it chooses the queue used after a failure.
     * isCurrentStripeSaved lets Retry replay a saved-card payment with the stored CVV instead of
     * reading the form again.
     */
    private boolean isCurrentFromWebSdk, isCurrentStripeSaved;

    /**
     * cubes is filled by getPurchaseItem and passed into every request builder and coin purchase
     * in this class.
     */
    private ArrayList<String> webSdk, appSdk, cubes;

    private GatewayProcessor gatewayProcessor;

    private GatewaySuccessReq gatewaySuccessReq;

    private PaymentGatewayResponse gatewayResponse;

    private FinalPaymentResponse finalPaymentResponse;

    /**
     * cvvString keeps the CVV typed for a saved card so that Retry can resend it. razorpaykey is
     * copied from the response's razorPay.website field and passed to RazorpayActivity as "key".
     */
    private String cvvString, currentGatewayExecuting, razorpaykey;

    /**
     * Records whether the wallet list was built with the extra "Credit Card" row;
     * setWalletRecyclerView writes it.
     */
    private boolean shouldIncludeCreditCard;
    private boolean isFetching;

    /**
     * Latest saved-card reply; setWebSdkViewAfterFetchingSaved and setRecentlyUsedRecyclerView
     * decide visibility from its data list.
     */
    private SavedCardResponse cardResponse;
    private AuthorisedPreference authorisedPreference;

    /**
     * Refresh-cart prompt shown when an item is unavailable; showPrompt dismisses any earlier one
     * before building a new one.
     */
    Dialog dialog;
    private OrderReceivedPrompt orderReceivedPrompt;
    /**
     * Set when exactly one recognised gateway is listed, and handed to the wallet adapter with
     * each new list.
     */
    boolean autoredirect = false;
    /**
     * Progress dialog used for every stage except 10; startDialog replaces it and stopDialog
     * dismisses it.
     */
    private MecartSpotsDialog spotsDialog;

    /**
     * Order matters here: the layout must be set before initViews looks up views, and the gateway
     * fetch runs last because the payment options are built only when the code-27 reply arrives.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MeCartUtill.setActionBar(this, "Payment");
        cartController = MegoCartController.getInstance(PaymentOptionNew.this);
        setContentView(R.layout.payment_option_new);
        setDetails();

        // Clears the stored gateway response to "NA" before the fetch, so a value saved on an
        // earlier visit is not taken as current; the code-27 branch stores the new raw reply.
        meCartPrefrence.setNewGatewayResponse("NA");
        authorisedPreference = new AuthorisedPreference(this);
        initViews();
        decimalFormat = new DecimalFormat("0.00");
        // Replaces the plain "0.00" formatter with one set up for the configured decimal
        // precision.
        decimalFormat = MeCartUtill.initDecimalFormate(decimalFormat, meCartPrefrence.getDecimalPrecision());

        fetchPaymentGateways();
    }
    /**
     * Runs only when the stored phone number or email is null or empty. It asks the user SDK for
     * details asynchronously and fills the customer name, phone, email and a combined
     * name-email-phone string in the cart preferences. The screen does not wait for it.
     */
    private void setDetails()
    {
        if(!MeCartUtill.isNotNull(meCartPrefrence.getSCustPhNo())||!MeCartUtill.isNotNull(meCartPrefrence.getEmail()))
        {
            MegoUser.getInstance(this).getUserDetails(new IUserDetail() {
                @Override
                public void onDone(UserDetails userDetails) {

                    // If userDetails is null, the getPhoneNo call below throws and the catch
                    // absorbs it, so the null case only changes what is logged; the null check
                    // further down then skips the updates.
                    System.out.println("VerifyNumberActivity.onDone phone number>>> "+userDetails);
                    try
                    {
                        System.out.println("VerifyNumberActivity.onDone phone number "+userDetails.getPhoneNo());
                    }
                    catch (Exception ex)
                    {
                        System.out.println("VerifyNumberActivity.onDone exception "+ex);
                    }

                    if (userDetails != null) {

                        if (MeCartUtill.isNotNull(userDetails.getPhoneNo())) {
                            meCartPrefrence.setSCustPhNo(userDetails.getPhoneNo());
                        } else {
                            // When the profile has no phone, a fixed ten-digit value is stored so
                            // that later requests still find a non-empty number.
                            meCartPrefrence.setSCustPhNo("9999999999");
                        }



                        // Anonymous users get the anonymous email from the profile; others get
                        // their account email.
                        if(MegoUser.isAnonymous()){

                            meCartPrefrence.setEmail(userDetails.getAnnoymousEmail());

                        }else {

                            meCartPrefrence.setEmail(userDetails.getEmail());

                        }


                        // Name joining: first "First" and last "Last" give "First_Last"; a missing
                        // first name gives "_Last"; a missing last name gives just "First"; both
                        // missing leave it empty.
                        String name="";

                        if(MeCartUtill.isNotNull(userDetails.getFirstName())){

                            name=userDetails.getFirstName();

                        }
                        if (MeCartUtill.isNotNull(userDetails.getLastName())){

                            name=name+"_"+userDetails.getLastName();

                        }


                        meCartPrefrence.setSCustName(name);



                        // Example result: "UserName_First_Last_UserEmail_+<email>_Phone_<phone>".
                        // The email part, including its literal "+", is added only when an email
                        // is stored.
                        String nameEmailPhone="UserName_"+name;
                        if(MeCartUtill.isNotNull(meCartPrefrence.getEmail())){
                            nameEmailPhone=nameEmailPhone+"_UserEmail_+"+meCartPrefrence.getEmail();


                        }
                        nameEmailPhone=nameEmailPhone+"_Phone_"+meCartPrefrence.getSCustPhNo();


                        meCartPrefrence.setNameEmailPhone(nameEmailPhone);

                    }


                }


            });

        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Binds the form and list views and wires the listeners. The two card-type checkboxes behave
     * like a radio pair, and picking either clears any wallet selection, so only one payment
     * method stays selected at a time.
     */
    private void initViews() {
        restaurantClose = (RelativeLayout)findViewById(R.id.resturantclose);
        redirectHome= (TextView) findViewById(R.id.redirect_home);
        cardNumber = findViewById(R.id.cardNumber);
        mm = findViewById(R.id.mm);
        yy = findViewById(R.id.yy);
        cvv = findViewById(R.id.cvv);
        cardSaveCheckBox = findViewById(R.id.saveCheckBox);
        debitCardRadio = findViewById(R.id.debitCardRadio);
        creditCardRadio = findViewById(R.id.creditCardRadio);
        card_type = findViewById(R.id.card_type);
        // The closed overlay starts hidden; the availability reply (code 37) shows it when the
        // store status is not "open".
        restaurantClose.setVisibility(View.GONE);

        creditCardRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                System.out.println("PaymentOptionNew.onCheckedChanged "+b);
                // Only a check unchecks the other box; unchecking leaves both clear. The wallet
                // selection is cleared in both cases.
                if (b) {
                    debitCardRadio.setChecked(false);
                }

                uncheckWalletGateways();
            }
        });
        debitCardRadio.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    creditCardRadio.setChecked(false);
                }

                uncheckWalletGateways();
            }
        });


        // Swallows clicks so the "closed" overlay blocks the views beneath it.
        restaurantClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


        appSdkHeading = findViewById(R.id.appSdkHeading);
        cardRootLayout = findViewById(R.id.cardRootLayout);
        recentlyUsedRecyclerView = findViewById(R.id.recentlyUsedRecyclerView);
        walletRecyclerView = findViewById(R.id.walletRecyclerView);

        buttonContinue = findViewById(R.id.b_continue);
        buttonContinue.setOnClickListener(this);


        recentlyUsedLl = findViewById(R.id.recentlyUsedLl);
        addCardsLl = findViewById(R.id.addCardsLl);
        walletLl = findViewById(R.id.walletLl);

        addCardsLl.setOnClickListener(this);
        // Parses the stored theme colour and enables Continue. Color.parseColor throws
        // IllegalArgumentException for an unparseable value.
        setContinueBackGroundColor(CartPrefrence.getInstance(this).getThemeColor(), true);
        // Label is "Pay " followed by the stored PayU total, formatted by MeCartUtill.setValue.
        buttonContinue.setText("Pay " + MeCartUtill.setValue(meCartPrefrence, meCartPrefrence.getTotalPayU()));
        redirectHome.setBackgroundColor(Color.parseColor(meCartPrefrence.getThemeColor()));

    }

    /**
     * Public so that other views can tint or disable Continue; both the colour and the enabled
     * state are set together.
     */
    public void setContinueBackGroundColor(String color, boolean isEnabled) {
        buttonContinue.setBackgroundColor(Color.parseColor(color));
        buttonContinue.setEnabled(isEnabled);
    }

    /**
     * Chooses the first view from the parsed gateway list: web gateways take priority; if there
     * are none, app gateways are shown with their heading; if neither list has entries, no payment
     * option is shown.
     */
    private void setViewAfterFetchingPaymentGateways() {

        System.out.println("PaymentOptionNew.setViewAfterFetchingPaymentGateways 22222 ");
        gatewayProcessor = gatewayResponse.gatewayProcessor;
        if (gatewayProcessor != null && ((gatewayProcessor.webSdk != null && !gatewayProcessor.webSdk.isEmpty()) || (gatewayProcessor.appSdk != null && !gatewayProcessor.appSdk.isEmpty()))) {
            System.out.println("PaymentOptionNew.setViewAfterFetchingPaymentGateways 33333");
            webSdk = gatewayProcessor.webSdk;
            if (webSdk != null && !webSdk.isEmpty()) {

                setWebSdkView();

            } else if (gatewayProcessor.appSdk != null && !gatewayProcessor.appSdk.isEmpty()) {


                setAppSdkView(false, true);


            }

        } else {

            System.out.println("PaymentOptionNew.setViewAfterFetchingPaymentGateways else 11111");
        }


    }

    public PaymentGatewayResponse getPaymentGatewayResponse() {
        return gatewayResponse;
    }

    /**
     * When the first web gateway is Stripe and stripeData names card types, saved cards are
     * fetched (code 8) and the card area is decided on that reply. Otherwise the web gateway is
     * offered only as a "Credit Card" row at the top of the wallet list.
     */
    private void setWebSdkView() {
        System.out.println("PaymentOptionNew.setWebSdkView 1111 ");
        if (webSdk.get(0).equalsIgnoreCase("Stripe") && gatewayResponse.stripeData != null && gatewayResponse.stripeData.card_name != null && !gatewayResponse.stripeData.card_name.isEmpty()) {


            getSavedCard();
        } else {
            setAppSdkView(true, false);
        }
    }


    /**
     * Clears both card-type boxes. The null checks let it run before initViews has bound them.
     */
    public void unCheckStripeOption() {
        if (debitCardRadio != null) {
            debitCardRadio.setChecked(false);
        }
        if (creditCardRadio != null) {
            creditCardRadio.setChecked(false);
        }
    }

    /**
     * Called on the saved-card reply or its failure. With at least one saved card it shows the
     * saved list and hides the new-card form. Otherwise it shows the form, reveals a checkbox for
     * each card type named in stripeData and preselects the default type. In every case it then
     * builds the wallet list without a heading.
     */
    private void setWebSdkViewAfterFetchingSaved(boolean isSuccess) {
        stopDialog(1);
        System.out.println("PaymentOptionNew.setWebSdkViewAfterFetchingSaved 11111 ");
        if (isSuccess && cardResponse != null && cardResponse.data != null && !cardResponse.data.isEmpty()) {
            cardRootLayout.setVisibility(View.GONE);
            recentlyUsedLl.setVisibility(View.VISIBLE);
            setRecentlyUsedRecyclerView();
        } else {
            cardRootLayout.setVisibility(View.VISIBLE);
            recentlyUsedLl.setVisibility(View.GONE);
            // stripeData is non-null here because setWebSdkView fetched saved cards only after
            // checking it.
            if (gatewayResponse.stripeData.card_name != null && !gatewayResponse.stripeData.card_name.isEmpty()) {
                for (String card_type : gatewayResponse.stripeData.card_name) {
                    if (card_type.equalsIgnoreCase("Credit Card")) {
                        creditCardRadio.setVisibility(View.VISIBLE);
                    } else if (card_type.equalsIgnoreCase("Debit Card")) {
                        debitCardRadio.setVisibility(View.VISIBLE);
                    }
                }
                if (MeCartUtill.isNotNull(gatewayResponse.stripeData.default_card)) {
                    // A default other than "Credit Card" (case ignored) preselects debit; checking
                    // a box fires its listener, which clears the other box and the wallet
                    // selection.
                    if (gatewayResponse.stripeData.default_card.equalsIgnoreCase("Credit Card")) {
                        creditCardRadio.setChecked(true);
                    } else {
                        debitCardRadio.setChecked(true);
                    }
                }
                // Strips the dashes the card field inserts before matching card-number patterns.
                // card_type inside this listener is the ImageView field, not the loop's string, so
                // the matched brand updates that icon.
                cardNumber.getEditTextListener(new CreditCardTextWatcher.TextWatcherListener() {
                    @Override
                    public void onTextChanged(EditText editText, String s) {
                        cardNumber.matchRegexPatternsWithText2(meCartPrefrence, s.replace("-", ""), card_type);
                    }
                });


            }
        }
        setAppSdkView(false, false);

    }

    /**
     * Scans the wallet data for a Stripe entry (case ignored) and fetches saved cards once,
     * breaking at the first match.
     */
    private void setRecentlyUsed() {

        for (String web_type : gatewayResponse.wallet_data) {
            if (web_type.equalsIgnoreCase("Stripe")) {
                getSavedCard();
                break;
            }
        }

    }

    /**
     * The adapter is created and attached once; later replies only swap its data. This is how
     * deleting a card (code 10, then a new code-8 fetch) refreshes the same list.
     */
    private void setRecentlyUsedRecyclerView() {
        System.out.println("PaymentOptionNew.setRecentlyUsedRecyclerView 11111");
        if (cardResponse != null && cardResponse.data != null && !cardResponse.data.isEmpty()) {
            recentlyUsedLl.setVisibility(View.VISIBLE);
            System.out.println("PaymentOptionNew.setRecentlyUsedRecyclerView 22222");
            if (saveCardAdapterNew == null) {
                saveCardAdapterNew = new SaveCardAdapterNew(this);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                recentlyUsedRecyclerView.setLayoutManager(mLayoutManager);
                recentlyUsedRecyclerView.setAdapter(saveCardAdapterNew);
            }
            saveCardAdapterNew.setList(cardResponse.data);
        }

    }


    /**
     * isFromWebSdk adds a "Credit Card" row that stands for the first web gateway; isFromWebSdk or
     * isFromWebSdkNotFound shows the heading. appSdk is the same list object held by
     * gatewayProcessor, so the row inserted here also appears in the response's list that
     * makeQueue later reads.
     */
    private void setAppSdkView(boolean isFromWebSdk, boolean isFromWebSdkNotFound) {
        System.out.println("PaymentOptionNew.setAppSdkView 1111");
        if (isFromWebSdk || isFromWebSdkNotFound) {
            appSdkHeading.setVisibility(View.VISIBLE);
        }
        ArrayList<String> list = new ArrayList<>();
        appSdk = gatewayProcessor.appSdk;
        if (appSdk != null && !appSdk.isEmpty()) {

            System.out.println("PaymentOptionNew.setAppSdkView 2222");
            walletLl.setVisibility(View.VISIBLE);
            if (isFromWebSdk) {
                System.out.println("PaymentOptionNew.setAppSdkView 3333");
                // Example: app gateways [Paytm, PayPal] become [Credit Card, Paytm, PayPal], so
                // the card option is listed first.
                appSdk.add(0, "Credit Card");
                setWalletRecyclerView(appSdk, true);
            } else {
                System.out.println("PaymentOptionNew.setAppSdkView 4444");
                setWalletRecyclerView(appSdk, false);
            }


        } else {
            System.out.println("PaymentOptionNew.setAppSdkView 5555");
            if (isFromWebSdk) {
                // With no app gateways, the wallet list holds only the "Credit Card" row.
                if (appSdk == null) {
                    appSdk = new ArrayList<>();
                }
                appSdk.add("Credit Card");
                walletLl.setVisibility(View.VISIBLE);
                setWalletRecyclerView(appSdk, true);
            } else {
                // No app gateways and no card row: the heading and wallet list are hidden and only
                // the card area above remains.
                appSdkHeading.setVisibility(View.GONE);
                walletRecyclerView.setVisibility(View.GONE);
            }

        }
    }

    /**
     * Public so that the wallet adapter can clear the saved-card selection; together with
     * uncheckWalletGateways this keeps a single method chosen across both lists.
     */
    public void uncheckSavedCards() {
        if (saveCardAdapterNew != null) {
            saveCardAdapterNew.uncheckSaved();
        }
    }

    public void uncheckWalletGateways() {
        System.out.println("PaymentOptionNew.uncheckWalletGateways");
        if (walletAdapter != null) {
            walletAdapter.uncheckGateways();
        }
    }

    /**
     * Builds a new adapter on each call and records whether the card row was included. The adapter
     * also receives the COD flag from the response and the autoredirect flag set for a single
     * gateway.
     */
    private void setWalletRecyclerView(ArrayList<String> list, boolean includeCard) {
        System.out.println("PaymentOptionNew.setWalletRecyclerView 11111");
        shouldIncludeCreditCard = includeCard;
        walletAdapter = new PaymentOptionPaypalAdapter(this, list, includeCard,gatewayResponse.isCodAvailable,autoredirect);

        walletRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        walletRecyclerView.setAdapter(walletAdapter);
    }

    /**
     * Starts the screen's first server call, with its reply routed to code 27. When offline it
     * only shows a toast: no dialog is started, and the payment options stay empty.
     */
    private void fetchPaymentGateways() {
        isFetching = true;
        if (MeCartUtill.isOnline(this)) {
            startDialog("Please wait", 1);
            PaymentGatewayRequest request = new PaymentGatewayRequest(this);

            // In the marketplace app setup, with a stored seller ID, the request asks for that
            // seller's gateways rather than the default ones.
            if(meCartPrefrence.getAppDetail().equalsIgnoreCase("market_app")&& MeCartUtill.isNotNull(authorisedPreference.getString("sellerID"))){

                request.user_type="seller";
                request.seller_uid=authorisedPreference.getString("sellerID");

            }


            RestApiController controller = new RestApiController(this, this, 27);
            controller.getPaymentGatewayRequest(request);
        } else {
            Toast.makeText(this, "There is no internet connection", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Requests the user's saved cards, with the reply routed to code 8. When offline it dismisses
     * the dialog started by the gateway fetch itself, because no reply will arrive to do it.
     */
    private void getSavedCard() {
        if (MeCartUtill.isOnline(this)) {
            SavedCardRequest request = new SavedCardRequest(this);
            RestApiController controller = new RestApiController(this, this, 8);
            controller.getCardDetails(request);
        } else {
            stopDialog(1);
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles a failed payment. It marks the rating status false, takes the next gateway from the
     * active fallback queue and offers Proceed with it, Cancel, or Retry with the stored gateway
     * type; it then sends the failure push. Each call consumes one entry. Example: web gateways
     * [Stripe, PayU, Paytm] with PayU failing give the queue [Paytm, Stripe]; the first failure
     * offers Paytm, the second Stripe, and the third only shows the failure toast.
     */
    private void restartInCaseOfFailure(String msg) {
        MeCartUtill.saveStatusForRating(this, "false");
        Queue<String> queue ;
        if (isCurrentFromWebSdk) {
            queue = webSdkQueue;
        } else {
            queue = appSdkQueue;
        }
        if (!queue.isEmpty()) {
            String type = queue.poll();
            // A polled "cod" entry, or a null or empty one, is consumed without showing any
            // dialog.
            if (MeCartUtill.isNotNull(type) && !type.equalsIgnoreCase("cod")) {
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setTitle("Payment Failed due to technical issues");
                builder.setMessage("Do you want to retry or pay using other way?");
                builder.setPositiveButton("Proceed", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        if (MeCartUtill.isNotNull(type) && !type.equalsIgnoreCase("cod")) {
                            System.out.println("PaymentOptionNew.onClick type -- " + type);
                            if (type.equalsIgnoreCase(PAYPAL)) {
                                startPaypal();
                            } else if (type.equalsIgnoreCase(PAYTM)) {
                                startPaytm();
                            } else if (type.equalsIgnoreCase(PAY_U)) {
                                startPayU();
                            } else if (type.equalsIgnoreCase(RAZORPAY)) {
                                startRazorpay();
                            } else if (type.equalsIgnoreCase(STRIPE)) {
                                // Stripe as the fallback reopens card entry marked as coming from
                                // a failure; its result returns on request 180.
                                Intent intent = new Intent(PaymentOptionNew.this, AddCardActivity.class);
                                intent.putExtra("from_cart_summary", true);
                                intent.putExtra("stripe", gatewayResponse.stripeData);
                                intent.putExtra("isFromFailure", true);
                                startActivityForResult(intent, 180);
                            }
                        } else {
                            Toast.makeText(PaymentOptionNew.this, "payment can't be executed at this moment!Please try again after sometime", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                });
                builder.setNeutralButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();

                        // Retry reads the stored gateway type. startPaypal, startPaytm, startPayU
                        // and startRazorpay each overwrite it, so after a Proceed to one of them,
                        // Retry repeats that newer gateway.
                        String gatewayType = meCartPrefrence.getGateWayType();
                        if (gatewayType.equalsIgnoreCase(PAYPAL)) {
                            startPaypal();
                        } else if (gatewayType.equalsIgnoreCase(PAY_U)) {
                            startPayU();
                        } else if (gatewayType.equalsIgnoreCase(PAYTM)) {
                            startPaytm();
                        } else if (gatewayType.equalsIgnoreCase(STRIPE)) {
                            // A Stripe retry replays the saved-card payment with the stored CVV,
                            // or resubmits the new-card form.
                            if (isCurrentStripeSaved) {
                                startPaymentFromSavedCard(cvvString);
                            } else {
                                startPaymentFromCard();
                            }
                        }else if(gatewayType.equalsIgnoreCase(RAZORPAY)){
                            startRazorpay();
                        }
                    }
                });
                AlertDialog dialog = builder.create();
                dialog.show();
            }

        } else {
            Toast.makeText(this, "payment failed - " + msg, Toast.LENGTH_SHORT).show();
        }

        // Sent after every failure, whether or not a dialog or toast was shown above.
        sendPushForTransationFailed("B89VKLFRB");

    }

    /**
     * Looks up stored events of this type with status "Complete" and, if there are any, pushes
     * using the first event's rule id and the current final order id as the only parameter. Any
     * exception from the push is logged and otherwise ignored.
     */
    private void sendPushForTransationFailed(final String type) {
        final ArrayList<Events> event = new MewardDbHandler(this).getEvent(type, "Complete");
        if (event != null && !event.isEmpty()) {
            try {

                ActionPerformer actionPerformer = new ActionPerformer();
                ArrayList<String> parameters = new ArrayList<String>();
                parameters.add(meCartPrefrence.getFinalOrderId());
                actionPerformer.sendPush(PaymentOptionNew.this, type, event.get(0).ruleId, parameters);

            } catch (Exception e) {
                System.out.println("CallSummary.updateCallStatus " + e);

            }
        }

    }


    /**
     * Copies each recognised gateway name into its static field, keeping the server's spelling,
     * and counts the recognised entries across both lists. The web list does not recognise "cod",
     * so it does not count there. Example: app [Paytm, Foo] with an empty web list gives a count
     * of 1, which sets autoredirect; app [Paytm, cod] gives 2. It also picks up the Paytm merchant
     * id, the Razorpay key and the PayU environment.
     */
    private void setPaymentGatewayVariables() {

        // Number of recognised gateways; exactly one means the list redirects automatically.
        int count = 0;


        if (gatewayResponse != null && gatewayResponse.gatewayProcessor != null && gatewayResponse.gatewayProcessor.appSdk != null
                && !gatewayResponse.gatewayProcessor.appSdk.isEmpty()) {



            for (String demo : gatewayResponse.gatewayProcessor.appSdk) {
                count++;
                if (demo.equalsIgnoreCase("stripe")) {
                    STRIPE = demo;
                } else if (demo.equalsIgnoreCase("paytm")) {
                    PAYTM = demo;
                } else if (demo.equalsIgnoreCase("payu")) {
                    PAY_U = demo;
                } else if (demo.equalsIgnoreCase("paypal")) {
                    PAYPAL = demo;
                } else if (demo.equalsIgnoreCase("cod")) {
                    COD = demo;
                } else if(demo.equalsIgnoreCase("razorpay")){
                    RAZORPAY=demo;

                }
                else {
                    count--;
                }

            }
        }

        if (gatewayResponse.gatewayProcessor != null && gatewayResponse.gatewayProcessor.webSdk != null && !gatewayResponse.gatewayProcessor.webSdk.isEmpty()) {
            for (String demo : gatewayResponse.gatewayProcessor.webSdk) {
                count++;
                if (demo.equalsIgnoreCase("stripe")) {
                    STRIPE = demo;
                } else if (demo.equalsIgnoreCase("paytm")) {
                    PAYTM = demo;
                } else if (demo.equalsIgnoreCase("payu")) {
                    PAY_U = demo;
                } else if (demo.equalsIgnoreCase("paypal")) {
                    PAYPAL = demo;
                } else if(demo.equalsIgnoreCase("razorpay")){
                    RAZORPAY=demo;

                }
                else {
                    count--;
                }

            }
        }

        if(count==1){
            autoredirect =true;
        }

        if (gatewayResponse.paytm!=null&&MeCartUtill.isNotNull(gatewayResponse.paytm.merchantId)){

            merchantId=gatewayResponse.paytm.merchantId;

        }

        if (gatewayResponse.razorPay!=null&&MeCartUtill.isNotNull(gatewayResponse.razorPay.website)){

            razorpaykey=gatewayResponse.razorPay.website;

        }


        if(gatewayResponse.payU!=null){
            // A PayU environment of "sandbox" (case ignored) selects staging; any other value,
            // including null, selects production. The environment is left unchanged when the payU
            // block is absent.
            if(gatewayResponse.payU.environment!=null&&gatewayResponse.payU.environment.equalsIgnoreCase("sandbox")){

                MegoCartController.getInstance(PaymentOptionNew.this).setEnvironment("staging");
            }
            else {
                MegoCartController.getInstance(PaymentOptionNew.this).setEnvironment("production");
            }
        }


    }


    /**
     * Routes every server reply by the request code given to its RestApiController. Many branches
     * chain onward: for example, code 21 starts a coin purchase, whose success sends a mail
     * request (22); that leads to the purchase call (31), and 31 finishes through
     * MeCartUtill.paymentResponse.
     */
    @Override
    public void onResponseObtained(Object response, int requestType, boolean status){

        System.out.println("PaymentOptionNewOne.onResponseObtained 111111 >>> " + requestType);
        System.out.println("PaymentOptionNewOne.onResponseObtained 222222 >>> " + response);
        Gson gson = new Gson();
        // Availability reply from Continue. The store must report "open" and every item must have
        // is_available other than "false" before payment starts. One unavailable item shows the
        // refresh-cart prompt instead, and a store that is not open shows the click-blocking
        // overlay.
        if (requestType == 37) {


            ProductAvailabiltyResponse values = gson.fromJson(response.toString(), ProductAvailabiltyResponse.class);

            if(values.store_status.equalsIgnoreCase("open")) {
                boolean success=true;
                for (ProductAvailabilty values1: values.data) {
                    if(values1.is_available.equalsIgnoreCase("false")){

                        success=false;
                        break;
                    }

                    if(MeCartUtill.isNotNull(values1.start_time)&&MeCartUtill.isNotNull(values1.end_time)){

                    }
                }

                if (success) {
                    setOnButtonContinue();
                }
                else {
                    showPrompt();
                }
            }
            else{
                    restaurantClose.setVisibility(View.VISIBLE);

                }
            }

           else if (requestType == 27) {
                try {
                    stopDialog(1);
                    gatewayResponse = gson.fromJson(response.toString(), PaymentGatewayResponse.class);
                    meCartPrefrence.setNewGatewayResponse(response.toString());
                    setPaymentGatewayVariables();
                } catch (Exception e) {
                    e.printStackTrace();
                    gatewayResponse = null;
                }
                if (gatewayResponse != null && !gatewayResponse.status) {
                    Toast.makeText(getApplicationContext(), gatewayResponse.msgs, Toast.LENGTH_SHORT).show();
                    finish();
                } else if (gatewayResponse != null) {
                    setViewAfterFetchingPaymentGateways();

                }
            } else if (requestType == 2) {
                FinalPaymentResponse fResponse = gson.fromJson(response.toString(), FinalPaymentResponse.class);

                meCartPrefrence.setFinalOrderId(fResponse.orderId);
                System.out.println("stop dialog");


                System.out.println("PaymentOptionNew.onResponseObtained RestApiController.REST_PAYMENT 1111");
                if (meCartPrefrence.getGateWayType().equalsIgnoreCase(STRIPE) || meCartPrefrence.getGateWayType().equalsIgnoreCase(PAYPAL)) {
                    stopDialog(10);
                    System.out.println("PaymentOptionNew.onResponseObtained RestApiController.REST_PAYMENT 2222");
                    if (!fResponse.status) {
                        System.out.println("PaymentOptionNew.onResponseObtained RestApiController.REST_PAYMENT 3333");
                        if (fResponse.gatewayError != null && fResponse.gatewayError.isRedirect) {

                            restartInCaseOfFailure(fResponse.gatewayError.message);
                        }

                        else {

                            System.out.println("PaymentOptionNew.onResponseObtained RestApiController.REST_PAYMENT 4444");
                            if (meCartPrefrence.getGateWayType().equalsIgnoreCase(STRIPE) && fResponse.gatewayError != null && MeCartUtill.isNotNull(fResponse.gatewayError.message)) {

                                paymentFailedToast(fResponse.gatewayError.message);

                            } else {
                                paymentFailedToast("");

                            }


                        }
                    } else {
                        System.out.println("PaymentOptionNew.onResponseObtained RestApiController.REST_PAYMENT 5555");
                        MeCartUtill.paymentResponse(this, fResponse, meCartPrefrence);
                    }

                } else {
                    System.out.println("PaymentOptionNew.onResponseObtained RestApiController.REST_PAYMENT 6666");
                    MeCartUtill.paymentResponse(this, fResponse, meCartPrefrence);
                }
            } else if (requestType == 29) {

                finalPaymentResponse = gson.fromJson(response.toString(), FinalPaymentResponse.class);

                if (finalPaymentResponse.status) {
                    gatewaySuccessPayment(gatewaySuccessReq);
                } else {
                    gatewayFailureRequest(new GatewayFailureRequest(this), finalPaymentResponse.gatewayError);
                }
            } else if (requestType == 24) {


                MeCartUtill.paymentResponse(this, finalPaymentResponse, meCartPrefrence);
            } else if (requestType == 30) {
                try {
                    finalPaymentResponse = gson.fromJson(response.toString(), FinalPaymentResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    finalPaymentResponse = null;
                }
                if (finalPaymentResponse != null) {
                    if (finalPaymentResponse.status) {
                        GatewaySuccessReq gatewaySuccessReq = new GatewaySuccessReq(this);
                        gatewaySuccessReq.transactionid = finalPaymentResponse.transactionid;
                        gatewaySuccessReq.gatewayTransactionId = meCartPrefrence.getGatewayTransID();
                        gatewaySuccessPayment(gatewaySuccessReq);
                    } else {
                        if (finalPaymentResponse.gatewayError != null)
                            paymentFailedToast(finalPaymentResponse.gatewayError.message);
                        else
                            paymentFailedToast("");
                        gatewayFailureRequest(new GatewayFailureRequest(this), finalPaymentResponse.gatewayError);
                    }
                } else {
                    paymentFailedToast("");
                }
            } else if (requestType == 8) {
                try {
                    cardResponse = gson.fromJson(response.toString(), SavedCardResponse.class);
                    setWebSdkViewAfterFetchingSaved(true);
                } catch (Exception e) {
                    System.out.println("PaymentOptionNew.onResponseObtained REST_GET_SAVED_CARD " + e);
                    setWebSdkViewAfterFetchingSaved(false);
                    e.printStackTrace();
                }
            } else if (requestType == 21) {

                try {
                    finalPaymentResponse = gson.fromJson(response.toString(), FinalPaymentResponse.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    finalPaymentResponse = null;
                }
                System.out.println("PaymentOption.onResponseObtained here value");
                if (finalPaymentResponse != null) {
                    if (finalPaymentResponse.status) {
                        System.out.println("PaymentOption.onResponseObtained==" + getPurchaseItem());

                        meCartPrefrence.setFinalOrderId(finalPaymentResponse.orderId);

                        callShop(getPurchaseItem());
                    } else {
                        stopDialog(1);

                                if (meCartPrefrence.getGateWayType().equalsIgnoreCase(STRIPE) || meCartPrefrence.getGateWayType().equalsIgnoreCase(PAYPAL)) {
                                    if (finalPaymentResponse.gatewayError != null) {
                                    if (finalPaymentResponse.gatewayError.isRedirect) {

                                        restartInCaseOfFailure(finalPaymentResponse.gatewayError.message);
                                    }

                                else {

                                    paymentFailedToast(finalPaymentResponse.gatewayError.message);

                                }
                                } else {
                                    paymentFailedToast("");

                                }
                                }

                    }
                }

            } else if (requestType == 22) {
                System.out.println(">>dmd11 PaymentOption.onResponseObtained for payU" + response.toString());

                System.out.println("stop dialog");
                purchaseProducts();
            } else if (requestType == 31) {
                stopDialog(1);

                MeCartUtill.paymentResponse(this, finalPaymentResponse, meCartPrefrence);

            } else if (requestType == 32) {
                stopDialog(1);
                finalPaymentResponse = gson.fromJson(response.toString(), FinalPaymentResponse.class);

                startPaytmTrans();
            } else if (requestType == 33) {
                callShop(getPurchaseItem());
            } else if (requestType == 34) {

                startPayUTrans();
            } else if (requestType == 35) {
                callShop(getPurchaseItem());
            } else if (requestType == 10) {

                DeleteCardResponse deleteCardResponse = gson.fromJson(response.toString(), DeleteCardResponse.class);
                if (deleteCardResponse != null) {
                    Toast.makeText(PaymentOptionNew.this, "" + deleteCardResponse.msg, Toast.LENGTH_SHORT).show();
                }
                getSavedCard();

            } else if (requestType == 45) {
                stopDialog(12);




                finalPaymentResponse = gson.fromJson(response.toString(), FinalPaymentResponse.class);

                finalPaymentResponse.orderId = finalPaymentResponse.order_unique_id;

                meCartPrefrence.setFinalOrderId(finalPaymentResponse.orderId);

                if (saveFromPaypal) {

                    // The URL is the gateway response's domain_name plus the fixed path and the
                    // new order id, passed through ServerHost.url.
                    Intent i = new Intent(Intent.ACTION_VIEW,
                            Uri.parse(com.fenririx.appservercall.ServerHost.url(gatewayResponse.domain_name
                                      + "/mego-shop/Carts/paypalButton/" + finalPaymentResponse.orderId)));
                    startActivity(i);
                } else if (saveFrompaytm) {

                    if(finalPaymentResponse.status) {

                        startPaytmTrans();

                    }

                }
                else if (saveFromrazorpay){

                    if(finalPaymentResponse.status) {

                        startRazorpayTrans();

                    }




                } else {


                    if (finalPaymentResponse.status){
                        startPayUTrans();
                    }

                }
            }


        }

    /**
     * Passes the Razorpay key to RazorpayActivity; its result returns under RAZORPAYREQUESTCODE,
     * and success completes with the order saved by the code-45 reply.
     */
    private void startRazorpayTrans() {
        Intent intent = new Intent(this,RazorpayActivity.class);
        intent.putExtra("key",razorpaykey);
        startActivityForResult(intent,RAZORPAYREQUESTCODE);
    }

    private void purchaseProducts() {
        RestApiController controller = new RestApiController(this, PaymentOptionNew.this, 31);
        controller.purchaseProducts(new PurchaseProductRequest(this));
    }

    /**
     * Sends the payment mail for the stored transaction id; the reply (22) leads to the purchase
     * call (31).
     */
    private void sendPaymentMailReqModeDigital() {
        ErrorHandlerEvent.startEventInitializer(PaymentOptionNew.this, ErrorHandlerEvent.PAYMENT_STATUS);
        System.out.println(">>dmd success send payment req on server exit hjhjk ");
        SendPaymentMailReq request = new SendPaymentMailReq(this);
        request.transactionid = meCartPrefrence.getPaUTransID();
        RestApiController controller = new RestApiController(this, PaymentOptionNew.this, 22);
        controller.sendPaymentMailReq(request);
    }

    /**
     * Starts the coin purchase for the given cubes with this activity as listener, so the outcome
     * arrives in onPurchaseSuccess or onPurchaseFailure.
     */
    private void callShop(ArrayList<String> cube) {
        CoinConversionManager coinConversionManager = new CoinConversionManager(this);
        coinConversionManager.initiateMultiplePurchaseRequestMeShop(cube, "", this);

    }

    /**
     * Rebuilds the list of cube ids to pay for. It reuses the field's list when one exists, but
     * the two database branches replace it with a new list. The result feeds callShop here; the
     * start methods pass the cubes field itself to their request builders.
     */
    private ArrayList<String> getPurchaseItem() {
        if (cubes == null) {
            cubes = new ArrayList<String>();
        } else if (cubes.size() > 0) {
            cubes.clear();
        }
        // As Java groups this condition, the booking branch runs when the item type is non-null
        // and equals BOOKING_ITEMS_NEW, or when it equals BOOKING_ITEMS; it adds the one cube id
        // of the cart item stored under the item cube id.
        if (MeCartUtill.isNotNull(meCartPrefrence.getItemType()) && meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW") || meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS")) {
            System.out.println("454545 value is here executing if ");
            System.out.println("getItemType in update method=" + meCartPrefrence.getItemType());
            CartItem item = new CartDBNew(this).fetchItem(meCartPrefrence.getItemCubeId());
            cubes.add(item.cube_id);
        } else if (MeCartUtill.isNotNull(meCartPrefrence.getItemModeType())) {
            cubes = new CartDBNew(this).fetchPaymentCubesMode("Digital");
        } else {
            cubes = new CartDBNew(this).fetchPaymentCubes();
        }

        String purchaseItemCube = "";
        if (cubes != null && cubes.size() > 0) {
            // The first cube id is only used for the log line below.
            purchaseItemCube = cubes.get(0);
        }
        System.out.println("PaymentOption.getPurchaseItem==" + purchaseItemCube);

        return cubes;
    }

    /**
     * When a booking-done listener is registered, the failure and its message go to that listener
     * and no toast is shown. Otherwise an empty message gives the generic technical-issue text
     * with the refund note.
     */
    private void paymentFailedToast(String message) {
        {

            if (cartController.getBookingDoneInstance() != null) {
                cartController.getBookingDoneInstance().onDone(false, message);
            } else {
                if (MeCartUtill.isNotNull(message)) {
                    Toast.makeText(getApplicationContext(), "payment failed due to - " + message, Toast.LENGTH_LONG).show();

                } else {
                    Toast.makeText(getApplicationContext(), "payment failed due to technical issue.In case payment is deducted ,your refund will be initiated soon", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Always dismisses the dialog first. Payment calls 2 and 21 show a failure only for Stripe and
     * log an error event. The listed follow-up calls show the generic failure, and a failed
     * saved-card fetch shows the new-card form. Other codes, such as the gateway list,
     * availability, save-order and deletion calls, are only dismissed.
     */
    @Override
    public void onErrorObtained(String msg, int requestCode){

        stopDialog(1);
        switch (requestCode) {
            case 2:
            case 21:
                if (meCartPrefrence.getGateWayType().equalsIgnoreCase(STRIPE)) {
                    paymentFailedToast("");
                }
                System.out.println("stop dialog 1");
                ErrorHandlerEvent.setEventStatus(PaymentOptionNew.this, ErrorHandlerEvent.PAYMENT_STATUS, ErrorHandlerEvent.ERROR, "error while payment req hit on server end ");
                System.out.println(">>dmd error while payment req hit on server end ");


                break;
            case 22:
            case 31:
            case 30:
            case 24:
            case 32:
            case 33:
                paymentFailedToast("");


                break;

            case 8:


                setWebSdkViewAfterFetchingSaved(false);
                break;

        }

    }


    /**
     * Digital items send PayU's digital request straight away with "NA" as the bank reference
     * (34); its reply launches PayU. Other items clear all save-from flags, so that the save-order
     * reply (45) takes its PayU branch.
     */
    private void startPayU() {
        meCartPrefrence.setGateWayType(PAY_U);
        if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")) {
            paymentRequestModeDigitalPayU(MeCartUtill.makeFinalRequest_PAYU(this, meCartPrefrence.getPaUTransID(), meCartPrefrence, cubes, "NA"));
        }

        else {
            saveFromrazorpay =false;
            saveFromPaypal =false;
            saveFrompaytm =false;

            PaymentRequest request = MeCartUtill.saveOrder(this,cubes,meCartPrefrence);
            startDialog("Your request is being processed", 12);
            System.out.println(">>dmd success send payment req on server exit ");
            RestApiController controller3 = new RestApiController(this, this, 45);
            controller3.updatePayment(request);
        }
    }


    /**
     * Launches PayU only when the response carries both a pkey and a pvalue; otherwise nothing
     * happens. The last argument is true when the current gateway came from the app list.
     */
    private void startPayUTrans() {
        if(gatewayResponse!=null&&gatewayResponse.payU!=null&&MeCartUtill.isNotNull(gatewayResponse.payU.pkey)&&MeCartUtill.isNotNull(gatewayResponse.payU.pvalue)) {

            System.out.println("PaymentOptionNew.startPayUTrans");
            MeCartUtill.startPayU(this, CartPrefrence.getInstance(getApplication()), gatewayResponse.payU.pvalue, gatewayResponse.payU.pkey, !isCurrentFromWebSdk);
        }
    }

    /**
     * Saves the order first (45); that reply opens the PayPal page, because only saveFromPaypal is
     * set.
     */
    private void startPaypal() {
        meCartPrefrence.setGateWayType(PAYPAL);
        saveFromrazorpay =false;
        saveFromPaypal =true;
        saveFrompaytm =false;
        PaymentRequest request = MeCartUtill.saveOrder(this,cubes,meCartPrefrence);
        startDialog("Your request is being processed", 12);
        System.out.println(">>dmd success send payment req on server exit ");
        RestApiController controller = new RestApiController(PaymentOptionNew.this, PaymentOptionNew.this, 45);
        controller.updatePayment(request);
    }

    /**
     * Digital items, except for one excluded app-detail value, go straight to the digital Paytm
     * request (32) marked "ShopOrder". The rest save the order first (45), and that reply starts
     * the transaction when its status is true.
     */
    private void startPaytm() {
        meCartPrefrence.setGateWayType(PAYTM);

        System.out.println("PaymentOptionNewOne.startPaytm meCartPrefrence.getTotalPayU().replace(\",\", \"\") "+meCartPrefrence.getTotalPayU().replace(",", ""));
        System.out.println("PaymentOptionNewOne.startPaytm  String.valueOf(MeCartUtill.generateID() "+String.valueOf(MeCartUtill.generateID()));



        if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")&&!meCartPrefrence.getAppDetail().equalsIgnoreCase("Kochar")) {
            PaymentRequest paymentRequest = MeCartUtill.makeFinalRequest_PAYTMDigital(this, "NA", meCartPrefrence, cubes, "NA");
            if (paymentRequest != null) {
                paymentRequest.action = "ShopOrder";
                paymentRequestModeDigitalPaytm(paymentRequest);
            }
        } else {
            saveFromrazorpay = false;

            saveFrompaytm = true;
            saveFromPaypal = false;
            PaymentRequest request = MeCartUtill.saveOrder(this,cubes,meCartPrefrence);
            startDialog("Your request is being processed", 12);
            System.out.println(">>dmd success send payment req on server exit ");
            RestApiController controller3 = new RestApiController(this, this, 45);
            controller3.updatePayment(request);
        }

    }

    /**
     * Saves the order first (45); that reply opens RazorpayActivity when its status is true.
     */
    private void startRazorpay(){
        meCartPrefrence.setGateWayType(RAZORPAY);
        saveFromrazorpay = true;
        saveFrompaytm =false;
        saveFromPaypal =false;

        PaymentRequest request = MeCartUtill.saveOrder(this,cubes,meCartPrefrence);
        startDialog("Your request is being processed", 12);
        System.out.println(">>dmd success send payment req on server exit ");
        RestApiController controller3 = new RestApiController(this, this, 45);
        controller3.updatePayment(request);
    }

    /**
     * Digital Paytm request; it shows stage 10, the order-received prompt, and its reply (32)
     * starts the Paytm transaction.
     */
    public void paymentRequestModeDigitalPaytm(PaymentRequest request) {
        startDialog("Loading", 10);
        ErrorHandlerEvent.startEventInitializer(PaymentOptionNew.this, ErrorHandlerEvent.PAYMENT_STATUS);
        RestApiController controller = new RestApiController(this, PaymentOptionNew.this, 32);
        controller.updatePaymentDigital(request);
    }

    /**
     * Digital PayU request (34); its reply launches PayU.
     */
    public void paymentRequestModeDigitalPayU(PaymentRequest request) {
        ErrorHandlerEvent.startEventInitializer(PaymentOptionNew.this, ErrorHandlerEvent.PAYMENT_STATUS);
        RestApiController controller = new RestApiController(this, PaymentOptionNew.this, 34);
        controller.updatePaymentDigital(request);
    }

    /**
     * Uses the part of the stored token key before the first underscore, the stored transaction id
     * and the total with its commas removed (for example "1,250.00" becomes "1250.00"). The order
     * id comes from finalPaymentResponse, so this must run after a code-32 or code-45 reply has
     * set it. Results return to onPaytmSuccess or onPaytmFailure.
     */
    private void startPaytmTrans() {
        PaytmController paytmController = new PaytmController(this);
        paytmController.initiatePaytmTransaction(authorisedPreference.getTokenKey().split("_")[0], meCartPrefrence.getPaUTransID(), meCartPrefrence.getTotalPayU().replace(",", ""), gatewayResponse.paytm, this,finalPaymentResponse.orderId);
    }

    // Builds the fallback order: gateways after the current one, then those before it.
    private void makeQueue() {
        // Both queues are recreated on every call, so only the side in use is filled and the other
        // is left empty.
        webSdkQueue = new LinkedList<>();
        appSdkQueue = new LinkedList<>();
        System.out.println("PaymentOptionNew.makeQueue websdklist sca" + webSdk);
        System.out.println("PaymentOptionNew.makeQueue appsdklist sca " + appSdk);
        System.out.println("PaymentOptionNew.makeQueue gateway type " + meCartPrefrence.getGateWayType());
        if (isCurrentFromWebSdk) {
            int index = -1;
            // The current gateway is found by case-insensitive match with the stored gateway type.
            // If it is not found, or it is the only entry, the queue stays empty and a failure
            // only shows a toast.
            for (int i = 0; i < webSdk.size(); i++) {
                if (webSdk.get(i).equalsIgnoreCase(meCartPrefrence.getGateWayType())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                int size = webSdk.size();
                if (size == 1) {
                    webSdkQueue.clear();
                } else {

                    // Example: [Credit Card, Paytm, PayPal, PayU] with PayPal current (index 2)
                    // gives [PayU, Credit Card, Paytm]; after the removal below the queue is
                    // [PayU, Paytm]. The current gateway itself is never queued.
                    for (int i = index + 1; i < size; i++) {
                        webSdkQueue.add(webSdk.get(i));
                    }
                    for (int i = 0; i != index; i++) {
                        webSdkQueue.add(webSdk.get(i));
                    }


                }

            }
        } else {

            int index = -1;
            for (int i = 0; i < appSdk.size(); i++) {
                if (appSdk.get(i).equalsIgnoreCase(meCartPrefrence.getGateWayType())) {
                    index = i;
                    break;
                }
            }
            if (index != -1) {
                int size = appSdk.size();
                if (size == 1) {
                    appSdkQueue.clear();
                } else {

                    for (int i = index + 1; i < size; i++) {
                        appSdkQueue.add(appSdk.get(i));
                    }
                    for (int i = 0; i != index; i++) {
                        appSdkQueue.add(appSdk.get(i));
                    }


                }

            }

            // The "Credit Card" row stands for the web gateway, which restartInCaseOfFailure
            // cannot start from the app queue, so it is dropped; remove takes out its first
            // occurrence.
            if (appSdkQueue.contains("Credit Card")) {
                appSdkQueue.remove("Credit Card");
            }
        }

        System.out.println("PaymentOptionNew.makeQueue websdk " + webSdkQueue);
        System.out.println("PaymentOptionNew.makeQueue appSdk " + appSdkQueue);
    }

    /**
     * Runs after the availability check passes. Priority is a checked wallet row, then a checked
     * saved card, then the new-card form with a card type chosen; with none of these it asks the
     * user to pick a method. Each path sets isCurrentFromWebSdk and the gateway type before
     * makeQueue, because makeQueue reads both to find the current position.
     */
    private void setOnButtonContinue() {
        if (walletAdapter != null && walletAdapter.getCheckBoxWalletClicked() != null) {
            // The tag on the checked wallet checkbox names the gateway and is compared, ignoring
            // case, with fixed names.
            String tag = (String) walletAdapter.getCheckBoxWalletClicked().getTag();
            if (tag != null) {
                if (tag.equalsIgnoreCase("Paypal")) {
                    isCurrentFromWebSdk = false;
                    meCartPrefrence.setGateWayType(PAYPAL);
                    makeQueue();
                    startPaypal();
                }else if (tag.equalsIgnoreCase("Paytm")) {
                    isCurrentFromWebSdk = false;
                    meCartPrefrence.setGateWayType(PAYTM);
                    makeQueue();
                    startPaytm();
                }else if (tag.equalsIgnoreCase("Razorpay")) {
                    isCurrentFromWebSdk = false;
                    meCartPrefrence.setGateWayType(RAZORPAY);
                    makeQueue();
                    startRazorpay();
                } else if (tag.equalsIgnoreCase("Credit Card")) {
                    // The "Credit Card" row means the first web gateway, so the stored type and
                    // the dispatch below both use webSdk's first entry.
                    isCurrentFromWebSdk = true;
                    meCartPrefrence.setGateWayType(webSdk.get(0));
                    makeQueue();
                    if (webSdk.get(0).equalsIgnoreCase(PAYPAL)) {
                        startPaypal();
                    } else if (webSdk.get(0).equalsIgnoreCase(PAYTM)) {
                        startPaytm();
                    } else if (webSdk.get(0).equalsIgnoreCase(PAY_U)) {
                        startPayU();
                    } else if (webSdk.get(0).equalsIgnoreCase(RAZORPAY)) {
                        startRazorpay();
                    } else if (webSdk.get(0).equalsIgnoreCase(STRIPE)) {
                        // Stripe card entry runs in AddCardActivity; its outcome returns on
                        // request 180 in onActivityResult.
                        Intent intent = new Intent(this, AddCardActivity.class);
                        intent.putExtra("from_cart_summary", true);
                        intent.putExtra("stripe", gatewayResponse.stripeData);
                        startActivityForResult(intent, 180);
                    }
                } else if (tag.equalsIgnoreCase("PayU")) {
                    isCurrentFromWebSdk = false;
                    meCartPrefrence.setGateWayType(PAY_U);
                    makeQueue();
                    startPayU();
                } else if (tag.equalsIgnoreCase("cod")) {
                    isCurrentFromWebSdk = false;
                    meCartPrefrence.setGateWayType(COD);
                    makeQueue();
                    startCOD();
                }

            }
        } else if (saveCardAdapterNew != null && saveCardAdapterNew.getCheckSaved() != null) {
            // A saved card always goes through Stripe. The CVV dialog gathers the code first; if
            // it is dismissed without confirming, nothing is sent.
            isCurrentFromWebSdk = true;
            meCartPrefrence.setGateWayType(STRIPE);
            makeQueue();

            CvvActivity cvvActivity = new CvvActivity(PaymentOptionNew.this, new CvvActivity.OnDilaogClick() {

                @Override
                public void onDone(boolean isTrue, String cvv) {
                    if (isTrue) {
                        System.out.println("PaymentOptionNew.onPaypalDone setOnButtonContinue 1111111");
                        startPaymentFromSavedCard(cvv);
                    }
                }
            });
            cvvActivity.show();

        } else if (cardRootLayout.getVisibility() == View.VISIBLE && (creditCardRadio.isChecked() || debitCardRadio.isChecked())) {
            isCurrentFromWebSdk = true;
            meCartPrefrence.setGateWayType(STRIPE);
            makeQueue();
            startPaymentFromCard();
        } else {
            Toast.makeText(this, "Please select a payment method", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Builds the cash-on-delivery request, shows the order-received prompt (stage 10) and sends it
     * as a payment request (2).
     */
    private void startCOD() {
        PaymentRequest request = MeCartUtill.CashOnDelivery(this, cubes, meCartPrefrence);
        startDialog("Your request is being processed", 10);
        paymentRequest(request);
    }

    /**
     * Pays with the form's raw field values. Credit is chosen only when its box is checked;
     * anything else counts as debit. Digital items are sent as a digital request (21), marked
     * "ShopOrder" unless the app-detail value is the excluded one; physical items go as a payment
     * request (2). If the builder reports failure, only the dialog is dismissed.
     */
    private void startPaymentFromCard() {
        isCurrentStripeSaved = false;
        if (creditCardRadio.isChecked()) {
            meCartPrefrence.setPaymentType("credit_card");
        } else {
            meCartPrefrence.setPaymentType("debit_card");
        }

        if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")) {
            startDialog("Processing Payment", 3);
            MeCartUtill.paymentOptionProceedDigitalNew(this, meCartPrefrence, cubes, "digital", cardNumber.getText().toString(), mm.getText().toString(), yy.getText().toString(), cvv.getText().toString(), cardSaveCheckBox.isChecked(), new MegoCartCallback.PaymentOptionListener() {
                @Override
                public void onClickProceed(PaymentRequest paymentRequest, boolean success) {
                    if (success) {
                        if (paymentRequest != null) {
                            if(!meCartPrefrence.getAppDetail().equalsIgnoreCase("Kochar")) {

                                paymentRequest.action = "ShopOrder";
                            }
                            paymentRequestModeDigital(paymentRequest);

                        }
                    } else {
                        stopDialog(3);
                    }
                }
            });
        } else {
            startDialog("Processing Payment", 3);
            MeCartUtill.paymentOptionProceedNew(this, meCartPrefrence, cubes, "Physical", cardNumber.getText().toString(), mm.getText().toString(), yy.getText().toString(), cvv.getText().toString(), cardSaveCheckBox.isChecked(), new MegoCartCallback.PaymentOptionListener() {
                @Override
                public void onClickProceed(PaymentRequest paymentRequest, boolean success) {
                    if (success) {
                        paymentRequest(paymentRequest);
                    } else {
                        stopDialog(3);
                    }
                }
            });
        }
    }

    /**
     * Deletes a saved card identified by its last four digits and customer id; the reply (10)
     * shows a message and reloads the list. When offline it dismisses any dialog and shows a
     * toast.
     */
    public void removeSavedCard(SavedCardData data) {
        if (MeCartUtill.isOnline(this)) {
            startDialog(getResources().getString(R.string.updating_payment_option), 2);
            RestApiController controller = new RestApiController(this, this, 10);
            DeleteCardRequest request = new DeleteCardRequest((this));
            request.last4 = data.last4;
            request.customerid = data.custmer_id;
            controller.getDeleteSavedCardStatus(request);
        } else {
            stopDialog(2);
            Toast.makeText(this, getResources().getString(R.string.no_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Stores the CVV for a later Retry and takes the payment type from the checked card's
     * cart_type. A null request from the builder just dismisses the dialog. Digital and physical
     * items go to code 21 and code 2 respectively, as in startPaymentFromCard.
     */
    private void startPaymentFromSavedCard(String cavv) {
        cvvString = cavv;
        System.out.println("PaymentOptionNew.startPaymentFromSavedCard "+meCartPrefrence.getItemModeType());
        isCurrentStripeSaved = true;
        SavedCardData card = saveCardAdapterNew.getCheckSaved();
        meCartPrefrence.setPaymentType(card.cart_type);
        meCartPrefrence.setGateWayType(STRIPE);

        if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")) {
            startDialog("Processing Payment", 3);
            PaymentRequest request = MeCartUtill.makePaymentFromSaveCardNew(this, cubes, cavv, card, meCartPrefrence);
            if (request != null) {

                if(!meCartPrefrence.getAppDetail().equalsIgnoreCase("Kochar")) {

                    request.action = "ShopOrder";
                }
                paymentRequestModeDigital(request);
            } else {
                stopDialog(3);
            }
        } else {
            startDialog("Processing Payment", 3);
            PaymentRequest request = MeCartUtill.makePaymentFromSaveCardNew(this, cubes, cavv, card, meCartPrefrence);
            if (request != null) {
                paymentRequest(request);
            } else {
                stopDialog(3);
            }
        }

    }

    /**
     * Continue checks product availability first (37), and payment starts only from that reply.
     * The add-card row opens card entry with the Stripe data, and its result returns on request
     * 180.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.b_continue) {

            checkProductAvailbility();


        } else if (view.getId() == R.id.addCardsLl) {
            Intent intent = new Intent(this, AddCardActivity.class);
            intent.putExtra("from_cart_summary", true);
            intent.putExtra("stripe", gatewayResponse.stripeData);
            startActivityForResult(intent, 180);
        }
    }

    /**
     * Public so that it can be called outside the Continue click; the reply is handled under code
     * 37.
     */
    public void checkProductAvailbility(){

        RestApiController restApiController = new RestApiController(this, PaymentOptionNew.this, 37);
        ProductAvailabilityReq productAvailabilityreq= new ProductAvailabilityReq(this);
        restApiController.CheckAvailability(productAvailabilityreq);
    }

    /**
     * Request 180 (card entry): RESULT_OK passes the result to the caller and closes the screen.
     * Code 111 with a failed response either starts the fallback, when the error allows a
     * redirect, or shows the error and stays open; 111 without usable data shows a failure and
     * closes. Razorpay and PayU results are handled below.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 180) {

            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);


                finish();

            } else if (resultCode == 111) {

                if (data.getSerializableExtra("finalPaymentResponse") != null) {
                    FinalPaymentResponse finalPaymentResponse = (FinalPaymentResponse) data.getSerializableExtra("finalPaymentResponse");
                    if (finalPaymentResponse != null && !finalPaymentResponse.status && finalPaymentResponse.gatewayError != null) {

                        if (finalPaymentResponse.gatewayError.isRedirect) {

                            restartInCaseOfFailure(finalPaymentResponse.gatewayError.message);
                        }

                        else {

                            paymentFailedToast(finalPaymentResponse.gatewayError.message);

                        }

                    } else {
                        paymentFailedToast("");
                        finish();
                    }

                } else {
                    paymentFailedToast("");
                    finish();
                }
            }

        }
        else if (requestCode==RAZORPAYREQUESTCODE&&resultCode==RESULT_OK){

            System.out.println("PaymentOptionNewOne.onRazorpayFailure");
            // Razorpay success completes with the order saved by the code-45 reply.
            MeCartUtill.paymentResponse(this, finalPaymentResponse, meCartPrefrence);


        }
        else if (requestCode==RAZORPAYREQUESTCODE&&resultCode==RESULT_CANCELED){

            System.out.println("PaymentOptionNewOne.onRazorpayFailure");
            stopDialog(1);
            // Gives the next attempt a new transaction id: a 6-character prefix plus the current
            // millisecond time, cut to 19 characters. With a 13-digit time value the id is exactly
            // 19 characters and nothing is cut; a 14-digit value would lose its last digit.
            String transactionid = "choco_" + System.currentTimeMillis();
            if (transactionid.length() > 19) {
                transactionid = transactionid.substring(0, 19);
            }
            meCartPrefrence.setPaUTransID(transactionid, "generated");
            if(data!=null) {
                restartInCaseOfFailure(data.getStringExtra("error"));
            }

            else {
                restartInCaseOfFailure("User Cancelled");

            }

        }

        else if (requestCode == 100 && resultCode == RESULT_OK) {

            // Request 100 success: reads the bank reference, the name on card and the payment
            // source from the payu_response JSON. A missing key throws JSONException, which is
            // logged, and nothing is sent. Digital items report success through code 35, which
            // leads to the coin purchase; others report through code 24.
            try {

                ErrorHandlerEvent.setEventStatus(PaymentOptionNew.this, ErrorHandlerEvent.PAYMENT_STATUS, ErrorHandlerEvent.SUCCESS, "success from payU side exit");
                System.out.println(">>dmd success from payU side exit");
                System.out.println(">>dmd11 PaymentOption.onActivityResult onActivity result payment try");

                String bankRefNo = new JSONObject(data.getStringExtra("payu_response")).getString("bank_ref_no");
                String nameOnCard = new JSONObject(data.getStringExtra("payu_response")).getString("name_on_card");
                String getGateWayTytpe = new JSONObject(data.getStringExtra("payu_response")).getString("payment_source");
                System.out.println(">>dmd11 PaymentOption.onActivityResult onActivity bank ref no" + bankRefNo + "=name on card=" + nameOnCard + "=gate way type=" + getGateWayTytpe);
                meCartPrefrence.setPayUCardHolderName(nameOnCard);
                // stripeData's gateway value is stored as the PayU gateway type only when
                // stripeData is present.
                if (gatewayResponse.stripeData != null) {
                    meCartPrefrence.setGatWayTypePayU(gatewayResponse.stripeData.gateway);
                }
                meCartPrefrence.setGateWayType(PAY_U);

                System.out.println(">>dmd11 PaymentOption.onActivityResult onActivity bank ref no 11" + bankRefNo + "=name on card=" + meCartPrefrence.getPayUCardHolderName() + "=gate way type=" + meCartPrefrence.getGatWayTypePayU());

                PaymentRequest payUObject = MeCartUtill.makeFinalRequest_PAYU(this, meCartPrefrence.getPaUTransID(), meCartPrefrence, cubes, bankRefNo);

                System.out.println(">>dmd11 PaymentOption.onActivityResult onActivity result payment try payment object" + payUObject);

                System.out.println("PaymentOptionNew.onActivityResult");
                String getResponse = "";
                // If Base64 encoding throws, payuresponse is sent as an empty string.
                // Base64.DEFAULT encoding adds line breaks.
                try {
                    getResponse = Base64.encodeToString(data.getStringExtra("payu_response").getBytes("UTF-8"), Base64.DEFAULT);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                System.out.println("here is payu onactivity Data  " + data.getStringExtra("payu_response")+" Merchant data "+data.getStringExtra("result") + "===" + meCartPrefrence.getPaUTransID());

                // Kept in the field so that the code-29 branch can send the same report later.
                gatewaySuccessReq = new GatewaySuccessReq(this);
                gatewaySuccessReq.bank_ref_num = bankRefNo;
                gatewaySuccessReq.transactionid = meCartPrefrence.getPaUTransID();
				gatewaySuccessReq.payuresponse = getResponse;
                if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")) {

                    payuSuccessPaymentDig(gatewaySuccessReq);

                } else {
                    gatewaySuccessPayment(gatewaySuccessReq);
                }


            } catch (JSONException e) {
                System.out.println(">>dmd11 PaymentOption.onActivityResult onActivity result payment catch 1");
                AuthLogger.logException(new Exception("on payment Succes Json onActivityResult in payment option " + e.getMessage()));
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println(">>dmd11 PaymentOption.onActivityResult onActivity result payment catch 2 " + e);
                AuthLogger.logException(new Exception("on payment Succes exception onActivityResult in payment option " + e.getMessage()));
            }

        } else if (requestCode == 100 && resultCode == RESULT_CANCELED) {


            // A cancelled request 100 gets a new transaction id; digital items also report a
            // failure with no error details, and then the fallback dialog is offered.
            ErrorHandlerEvent.setEventStatus(PaymentOptionNew.this, ErrorHandlerEvent.PAYMENT_STATUS, ErrorHandlerEvent.ERROR, "cancel payment on back press");
            System.out.println(">>dmd11 dmd error payu payment cancel exit");
            String transactionid = "choco_" + System.currentTimeMillis();
            if (transactionid.length() > 19) {
                transactionid = transactionid.substring(0, 19);
            }
            meCartPrefrence.setPaUTransID(transactionid, "generated");
            if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")) {


                gatewayFailureRequest(new GatewayFailureRequest(this), null);

            }

            restartInCaseOfFailure("user cancelled");

        } else if (requestCode == 100) {

            // Any other result code for request 100 is handled like a cancel, but passes an empty
            // message to the fallback.
            String transactionid = "choco_" + System.currentTimeMillis();
            if (transactionid.length() > 19) {
                transactionid = transactionid.substring(0, 19);
            }
            meCartPrefrence.setPaUTransID(transactionid, "generated");
            if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")) {

                gatewayFailureRequest(new GatewayFailureRequest(this), null);

            }

            restartInCaseOfFailure("");

        }
    }




    /**
     * Sends digital payments with code 21; its reply starts the coin purchase on success.
     */
    public void paymentRequestModeDigital(PaymentRequest request) {
        ErrorHandlerEvent.startEventInitializer(PaymentOptionNew.this, ErrorHandlerEvent.PAYMENT_STATUS);
        RestApiController controller = new RestApiController(this, PaymentOptionNew.this, 21);
        controller.updatePaymentDigital(request);
    }

    /**
     * Sends a payment request under code 29 with the order-received prompt; that reply sends a
     * success or failure report.
     */
    private void paymentRequestPayu(PaymentRequest request) {
        startDialog("Loading", 10);
        ErrorHandlerEvent.startEventInitializer(PaymentOptionNew.this, ErrorHandlerEvent.PAYMENT_STATUS);
        System.out.println(">>dmd success send payment req on server exit ");
        RestApiController controller = new RestApiController(this, PaymentOptionNew.this, 29);
        controller.updatePayment(request);

    }

    /**
     * Sends a payment request under code 30 with the order-received prompt; that reply builds and
     * sends the success report itself.
     */
    private void paymentRequestPaytm(PaymentRequest request) {
        startDialog("Loading", 10);
        ErrorHandlerEvent.startEventInitializer(PaymentOptionNew.this, ErrorHandlerEvent.PAYMENT_STATUS);
        System.out.println(">>dmd success send payment req on server exit ");
        RestApiController controller = new RestApiController(this, PaymentOptionNew.this, 30);
        controller.updatePayment(request);

    }


    /**
     * Paytm digital success report (33); its reply starts the coin purchase.
     */
    public void payuSuccessPaymentPaytmDig(GatewaySuccessReq request) {
        startDialog("Processing Payment", 1);
        ErrorHandlerEvent.startEventInitializer(PaymentOptionNew.this, ErrorHandlerEvent.PAYMENT_STATUS);
        System.out.println(">>dmd success send payment req on server exit jhh");
        RestApiController controller = new RestApiController(this, PaymentOptionNew.this, 33);
        controller.payuSuccessPaymentDigital(request);
    }

    public void payuSuccessPaymentDig(GatewaySuccessReq request) {
        ErrorHandlerEvent.startEventInitializer(PaymentOptionNew.this, ErrorHandlerEvent.PAYMENT_STATUS);
        System.out.println(">>dmd success send payment req on server exit jhh");
        RestApiController controller = new RestApiController(this, PaymentOptionNew.this, 35);
        controller.payuSuccessPaymentDigital(request);
    }

    /**
     * Success report under code 24; its reply completes with the stored finalPaymentResponse.
     */
    public void gatewaySuccessPayment(GatewaySuccessReq request) {
        ErrorHandlerEvent.startEventInitializer(PaymentOptionNew.this, ErrorHandlerEvent.PAYMENT_STATUS);
        System.out.println(">>dmd success send payment req on server exit jhh");
        RestApiController controller = new RestApiController(this, PaymentOptionNew.this, 24);
        controller.payuSuccessPaymentDigital(request);
    }


    /**
     * Copies the gateway error's status code, type and message into the failure request; with a
     * null error the request goes without that block. Its code, 36, has no branch in
     * onResponseObtained, and onErrorObtained only dismisses the dialog for it.
     */
    public void gatewayFailureRequest(GatewayFailureRequest request, GatewayError eroor) {
        stopDialog(1);
        if (eroor != null) {
            request.gatewayErrorResponse = new GatewayErrorResponse();
            request.gatewayErrorResponse.status = eroor.status_code;
            request.gatewayErrorResponse.type = eroor.type;
            request.gatewayErrorResponse.RESPMSG = eroor.message;
        }

        ErrorHandlerEvent.startEventInitializer(PaymentOptionNew.this, ErrorHandlerEvent.PAYMENT_STATUS);
        System.out.println(">>dmd success send payment req on server exit jhh");
        RestApiController controller = new RestApiController(this, PaymentOptionNew.this, 36);
        controller.gatewayFailure(request);
    }

    /**
     * Physical and COD payments use code 2, whose reply is handled by gateway type in
     * onResponseObtained.
     */
    private void paymentRequest(PaymentRequest request) {
        ErrorHandlerEvent.startEventInitializer(PaymentOptionNew.this, ErrorHandlerEvent.PAYMENT_STATUS);
        System.out.println(">>dmd success send payment req on server exit ");
        RestApiController controller3 = new RestApiController(this, this, 2);
        controller3.updatePayment(request);
    }

    /**
     * Wraps a Braintree nonce and device data in a PayPal payment request. Digital items use code
     * 21, marked "ShopOrder" unless the app-detail value is the excluded one; others use code 2.
     */
    public void sendNounceToServer(String nounce, String deviceData) {

        startDialog("Processing Payment", 1);

        if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")) {


            PaymentRequest paymentObject = MeCartUtill.makeFinalRequest_PAYPAL(this, "NA", meCartPrefrence, cubes, "NA", nounce, deviceData);

            if(!meCartPrefrence.getAppDetail().equalsIgnoreCase("Kochar")) {

                paymentObject.action = "ShopOrder";
            }

            paymentRequestModeDigital(paymentObject);
        } else {
            PaymentRequest paymentObject = MeCartUtill.makeFinalRequest_PAYPAL(this, "NA", meCartPrefrence, cubes, "NA", nounce, deviceData);
            paymentRequest(paymentObject);
        }
    }

    /**
     * Only a failure is acted on here, by starting the fallback; success continues through the
     * nonce callback.
     */
    @Override
    public void onPaypalDone(boolean isSuccess, NounceResponse nonce) {


        System.out.println("PaymentOptionNewOne.onPaytmSuccess");
        if (!isSuccess) {
            restartInCaseOfFailure("");
        }

    }



    /**
     * Stores Paytm's TXNID. Digital items report success under code 33 with the stored transaction
     * id. Other items complete with the finalPaymentResponse saved by the code-45 reply.
     */
    @Override
    public void onPaytmSuccess(Bundle response) {
        System.out.println("PaymentOptionNewOne.onPaytmSuccess "+response.toString()+"<<<"+response.getString("TXNID"));
        meCartPrefrence.setGatewayTransID(response.getString("TXNID"));
        if (meCartPrefrence.getItemModeType().equalsIgnoreCase("Digital")) {




            GatewaySuccessReq gatewaySuccessReq = new GatewaySuccessReq(this);
            gatewaySuccessReq.transactionid = meCartPrefrence.getPaUTransID();
            payuSuccessPaymentPaytmDig(gatewaySuccessReq);
        } else {
            MeCartUtill.paymentResponse(this, finalPaymentResponse, meCartPrefrence);
        }




    }

    /**
     * Gives the next attempt a new transaction id the same way as the cancel paths, then offers
     * the fallback with Paytm's message.
     */
    @Override
    public void onPaytmFailure(String msg) {
        System.out.println("PaymentOptionNewOne.onPaytmFailure");
        stopDialog(1);
        String transactionid = "choco_" + System.currentTimeMillis();
        if (transactionid.length() > 19) {
            transactionid = transactionid.substring(0, 19);
        }
        meCartPrefrence.setPaUTransID(transactionid, "generated");
        restartInCaseOfFailure(msg);
    }

    /**
     * A Braintree cancel only dismisses the dialog; no fallback is offered.
     */
    @Override
    public void onCancel(int i) {
        stopDialog(1);
        System.out.println("PaymentOptionNew.onCancel 11111 ");



    }

    /**
     * Checks whether the error carries a creditCard field error, then offers the fallback with the
     * exception's text as the message.
     */
    @Override
    public void onError(Exception error) {
        stopDialog(1);
        System.out.println("MainActivity.onError "+error);
        System.out.println("MainActivity.onError getMessage "+error.getMessage());
        if (error instanceof ErrorWithResponse) {
            ErrorWithResponse errorWithResponse = (ErrorWithResponse) error;
            BraintreeError cardErrors = errorWithResponse.errorFor("creditCard");
            if (cardErrors != null) {
                // There is an issue with the credit card.
                cardErrors.errorFor("expirationMonth");
            }
        }
        restartInCaseOfFailure("payment fail "+error);

    }


    @Override
    public void onConfigurationFetched(Configuration configuration) {
        System.out.println("PaymentOptionNewOne.onConfigurationFetched");
    }

    /**
     * Only a PayPal account nonce whose value is not null or empty is sent to the server; any
     * other nonce type, or an empty nonce, starts the fallback.
     */
    @Override
    public void onPaymentMethodNonceCreated(PaymentMethodNonce paymentMethodNonce) {

        stopDialog(1);
        System.out.println("MegoPaypalManager.onPaymentMethodNonceCreated 111111 ");
        String nounce = paymentMethodNonce.getNonce();
        System.out.println("MegoPaypalManager.onPaymentMethodNonceCreated 22222 nounce "+nounce);
        if (paymentMethodNonce instanceof PayPalAccountNonce) {

            PayPalAccountNonce paypalAccountNonce = (PayPalAccountNonce) paymentMethodNonce;
            paypalAccountNonce.getEmail();
            paypalAccountNonce.getFirstName();
            paypalAccountNonce.getLastName();
            paypalAccountNonce.getPhone();

            paypalAccountNonce.getBillingAddress();
            paypalAccountNonce.getShippingAddress();

            if (MeCartUtill.isNotNull(nounce)) {
                sendNounceToServer(nounce,"NA");
            } else {

                restartInCaseOfFailure("");
            }


        } else {
            restartInCaseOfFailure("");

        }

    }



    /**
     * Stage 10 shows the order-received prompt with up to two map points, store and shipping. A
     * coordinate that fails to parse is skipped, so the list can hold zero, one or two points.
     * Every other stage replaces the progress dialog, and is skipped once the activity is
     * finishing or destroyed; isDestroyed exists only from API 17.
     */
    public void startDialog(String msg, int view)

    {

        if (view == 10) {
            CartPrefrence prefrence=new CartPrefrence(this);
            ArrayList<LatLng> latLngs=new ArrayList<>();

            try{
                latLngs.add(new LatLng(Double.parseDouble(prefrence.getStoreLat()),Double.parseDouble(prefrence.getStoreLng())));

            }
            catch (Exception e){
                e.printStackTrace();
            }
            try{
                latLngs.add(new LatLng(Double.parseDouble(prefrence.getShippingLat()),Double.parseDouble(prefrence.getShippingLng())));

            }
            catch (Exception e){
                e.printStackTrace();
            }
            orderReceivedPrompt=new OrderReceivedPrompt(this,"1",prefrence.getClientOrderId(),latLngs);
            orderReceivedPrompt.show();
        } else {
            if (isFinishing()) return;
            if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) return;
            System.out.println("PaymentOptionNew.startDialog 1111 ");
            if (spotsDialog != null) {
                spotsDialog.dismiss();
                spotsDialog.cancel();
                spotsDialog = null;
            }
            spotsDialog = MecartSpotsDialog.startProgressDialog(this, msg);


        }
    }

    /**
     * Dismisses both the progress dialog and the order prompt if present, whatever stage is
     * passed. The prompt reference is cleared, but the progress dialog reference is kept, and
     * startDialog dismisses it again before it is replaced.
     */
    public void stopDialog(int stage) {
        try {
            if (spotsDialog != null) {
                spotsDialog.dismiss();
                spotsDialog.cancel();


            }
        } catch (Exception e) {
            // The dialog may already be detached from the window.
        }
        if (orderReceivedPrompt != null) {
            orderReceivedPrompt.dismiss();
            orderReceivedPrompt.cancel();
            orderReceivedPrompt = null;
        }
    }


    /**
     * The home arrow closes the screen; every item reports as handled.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                break;
        }
        return true;
    }
    /**
     * A successful coin purchase goes on to the payment mail request (22), then the purchase call
     * (31), which completes the payment.
     */
    @Override
    public void onPurchaseSuccess(String transId) {
        sendPaymentMailReqModeDigital();
    }

    /**
     * A failed coin purchase dismisses the dialog and shows the generic failure, or hands it to
     * the booking-done listener.
     */
    @Override
    public void onPurchaseFailure(String msg) {
        stopDialog(1);

        paymentFailedToast("");
    }

    /**
     * Offers a cart refresh when an item is unavailable. OK returns refreshCart=true to the caller
     * and closes the screen; cancel and the outer area only close the dialog. The OK button's
     * background must be a GradientDrawable for the tint cast to work.
     */
    private void showPrompt() {
        if (dialog != null) {
            dialog.dismiss();
            dialog.cancel();
        }


        dialog = new Dialog(PaymentOptionNew.this, R.style.MaterialDialogSheet);
        dialog.setContentView(R.layout.dialog_refresh_cart);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setTitle(" ");
        dialog.show();
        final LinearLayout layout_cancle = (LinearLayout) dialog.findViewById(R.id.layout_cancle);
        final TextView cancleBtn = (TextView) dialog.findViewById(R.id.cancleBtn);
        final TextView ok = (TextView) dialog.findViewById(R.id.openRestaurantBtn);


        GradientDrawable d=  ( GradientDrawable)ok.getBackground();
        d.setColor(Color.parseColor(meCartPrefrence.getThemeColor()));


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent returnIntent = new Intent();
                returnIntent.putExtra("refreshCart", true);
                setResult(RESULT_OK,returnIntent);
                finish();



            }
        });

        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });
        layout_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });



    }

    /**
     * Both convertResult overloads have empty bodies; conversion results are not used by this
     * screen.
     */
    @Override
    public void convertResult(int code, int status) {

    }

    @Override
    public void convertResult(int coinsInPrice, int status, int coinsPerUnit) {

    }
}

/*
 * Final screen after a payment: it shows a confirmation, reports the purchase to the event and
 * reward modules, clears the cart and then hands control to the next screen. In pickup mode it
 * shows the order id and address with a track-order button. Otherwise it shows an "order received"
 * view. After a redeem-coin update and a cart clear, the stored item type and app detail choose
 * the next step: booking callbacks after a delay, an immediate order summary, or order tracking
 * after a delay. Those exits broadcast "finish_cart_activities" locally and set
 * BaseActivity.isPaymentSuccess11 before finishing. Back is blocked, and onStop resets the stored
 * promo code and redeem coin to "NA".
 */
package com.syrofen.megowallet.slave.activity;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.design.widget.Snackbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.syrofen.megoauth.AuthorisedPreference;
import com.syrofen.megoeventbuilder.bean.Events;
import com.syrofen.megoeventpersistence.MewardDbHandler;
import com.syrofen.megoeventsdkintializer.RewardGenerator;
import com.syrofen.megoeventssdkhandler.ActionPerformer;
import com.syrofen.megoeventssdkhandler.MegoRewardHandler;
import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.BaseActivity;
import com.syrofen.megowallet.slave.appicontroller.Response;
import com.syrofen.megowallet.slave.appicontroller.RestApiController;
import com.syrofen.megowallet.slave.rest.outgoing.ProcessEvent;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;
import com.syrofen.megowallet.slave.utillity.MegoCartCallback;
import com.syrofen.merchandising.callback.IConvertCoinsIn;
import com.syrofen.merchandising.coinsetting.CoinConversionManager;
import com.syrofen.reffrel.UpdateReffrelStatus;

import java.util.ArrayList;

public class PaymentSuccessful extends Activity implements IConvertCoinsIn,Response {
    TextView title;
    /**
     * Read once from preferences in onCreate. It is used by the gift check in onCreate and as the
     * event id of every purchase hit in sendSucess.
     */
    String eventId;
    TextView subtitle;
    private CoinConversionManager coinConversionManager;
    private CartPrefrence meCartPrefrence;
    private MegoCartController controller;
    private View ll_sucess_icon;

    @Nullable
    @Override
    public ActionBar getActionBar() {
        return super.getActionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        meCartPrefrence = CartPrefrence.getInstance(this);
        eventId = meCartPrefrence.getEventId();

        // Pickup mode takes the layout, texts and completion event code. The branches further down
        // still override the title and subtitle for booking items and for the matched app detail.
        if(meCartPrefrence.isPickUpMode()){
            setContentView(R.layout.pickup_payment_success);

            View thanks = findViewById(R.id.thanks);
            thanks.setBackgroundColor(Color.parseColor(meCartPrefrence.getThemeColor()));

            title = (TextView) findViewById(R.id.orderpickup);
            subtitle = (TextView) findViewById(R.id.addresspickup);
            title.setText("Your OrderId is: #" + meCartPrefrence.getFinalOrderId());
            subtitle.setText(meCartPrefrence.getRestaurantAdd());

            TextView trackOrder = (TextView) findViewById(R.id.track_order);
            trackOrder.setTextColor(Color.parseColor(meCartPrefrence.getThemeColor()));
            // The cast relies on the button background in the layout being a shape drawable; its
            // 2-pixel stroke takes the theme colour.
            GradientDrawable drawable = (GradientDrawable) trackOrder.getBackground();
            drawable.setStroke(2, Color.parseColor(meCartPrefrence.getThemeColor()));
            trackOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent broadCastActivity = new Intent();
                    broadCastActivity.setAction("finish_cart_activities");
                    LocalBroadcastManager.getInstance(PaymentSuccessful.this).sendBroadcast(broadCastActivity);
                    BaseActivity.isPaymentSuccess11=true;
                    setIsPurchasedFirstTime();
                    // controller is assigned further down in onCreate; this listener only runs on
                    // a click, after onCreate has returned, so it is set by then.
                    controller.startOrderTracking(PaymentSuccessful.this);
                    finish();
                }
            });
            sendSucess("UAJ2POZ0Q");

        } else {
            setContentView(R.layout.order_receiveprompt_cart);

            AuthorisedPreference authorisedPreference=new AuthorisedPreference(this);
            title = (TextView) findViewById(R.id.title);
            subtitle = (TextView) findViewById(R.id.subtitle);
            ImageView image_icon = (ImageView) findViewById(R.id.image_icon);
            ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);

            FrameLayout frameLayout = (FrameLayout) findViewById(R.id.main_view);
            title.setText("Yay! Order received");
            subtitle.setText("Your order will be Delivered shortly");
            image_icon.setImageResource(R.drawable.solid_tick);
            progressBar.setVisibility(View.GONE);
            GradientDrawable drawable = (GradientDrawable) frameLayout.getBackground();
            drawable.setColor(Color.parseColor(authorisedPreference.getThemeColor()));
            sendSucess("85QYTYIKA");
        }

        String uniquId = getIntent().getStringExtra("transID");

        coinConversionManager = new CoinConversionManager(this);
        try {
            System.out.println(">>dm value of redeem coin="+meCartPrefrence.getRedeemCoin());
            // The stored redeem value must parse as an integer. Any exception, for example from a
            // value left as "NA" by onStop, is swallowed so the screen still proceeds.
            if(MeCartUtill.isNotNull(meCartPrefrence.getRedeemCoin()))
                coinConversionManager.setUpdateCoins(Integer.valueOf(meCartPrefrence.getRedeemCoin()), uniquId, "2", "");
        } catch (Exception e) {
        }
        controller = MegoCartController.getInstance(this);
        // The cart tables are cleared before choosing the exit path, so every branch below starts
        // with an empty cart.
        controller.clearTable("PaymentSuccessful");
        controller.clearIconTable();
        // Booking items close the screen 2500 ms later, after notifying whichever booking
        // callbacks are registered on the controller. A null callback is skipped.
        if(MeCartUtill.isNotNull(meCartPrefrence.getItemType()) && (meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS") || meCartPrefrence.getItemType().equalsIgnoreCase("BOOKING_ITEMS_NEW")) )
        {
            title.setText("Payment Successful");
            subtitle.setText("");
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MegoCartCallback.OnBookingCallBack callBackInstance = controller.getCallBackInstance();
                    System.out.println("PaymentSuccessful.run 0="+callBackInstance);
                    setIsPurchasedFirstTime();
                    Intent broadCastActivity = new Intent();
                    broadCastActivity.setAction("finish_cart_activities");
                    LocalBroadcastManager.getInstance(PaymentSuccessful.this).sendBroadcast(broadCastActivity);
                    BaseActivity.isPaymentSuccess11=true;
                    if(callBackInstance!=null) {
                        System.out.println("PaymentSuccessful.run 10="+callBackInstance);
                        callBackInstance.onDone(true,"Success");
                    }
                    if(null!=MegoCartController.getInstance(PaymentSuccessful.this).getBookingDoneInstance())
                    {
                        MegoCartController.getInstance(PaymentSuccessful.this).getBookingDoneInstance().onDone(true, "");
                    }
                    finish();
                }
            }, 2500);
        }
        else if(meCartPrefrence.getAppDetail().equalsIgnoreCase("Mevofit")) {
            title.setText("Payment Successful");
            subtitle.setText("");
            if(eventId.equalsIgnoreCase("UVIQX77TZ")) {
                SharedPreferences meCartSharedPreferences = getSharedPreferences("app_perference", MODE_MULTI_PROCESS);
                meCartSharedPreferences.edit().putBoolean("mevofit_gift_applied", true).commit();
            }
            Intent broadCastActivity = new Intent();
            broadCastActivity.setAction("finish_cart_activities");
            LocalBroadcastManager.getInstance(PaymentSuccessful.this).sendBroadcast(broadCastActivity);
            BaseActivity.isPaymentSuccess11=true;
            setIsPurchasedFirstTime();
            controller.startOrderSummary();
            finish();
        }
        else {
            // Sends a push for the order id using the first matching event's rule id; failures are
            // only logged.
            ArrayList<Events> events = getEvents("85QYTYIKA");
            if (events != null && !events.isEmpty()) {
                try {
                    ActionPerformer actionPerformer = new ActionPerformer();
                    ArrayList<String> list = new ArrayList<>();
                    list.add(meCartPrefrence.getFinalOrderId());
                    actionPerformer.sendPush(this, "85QYTYIKA", events.get(0).ruleId, list);
                } catch (Exception e) {
                    System.out.println("CallSummary.updateCallStatus " + e);
                }
            }
            System.out.println("PaymentSuccessful.run 11");
            // In pickup mode nothing here closes the screen, and back is blocked, so the
            // track-order button is the exit.
            if(!meCartPrefrence.isPickUpMode()) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent broadCastActivity = new Intent();
                        broadCastActivity.setAction("finish_cart_activities");
                        LocalBroadcastManager.getInstance(PaymentSuccessful.this).sendBroadcast(broadCastActivity);
                        BaseActivity.isPaymentSuccess11 = true;
                        setIsPurchasedFirstTime();
                        // Tracking is skipped only when the app detail is "market_app" and the
                        // controller has a store id. Before tracking starts, a "market_app"
                        // publish type rewrites the app detail to "MasterApp".
                        if (!meCartPrefrence.getAppDetail().equalsIgnoreCase("market_app") || controller.getStoreId().isEmpty()) {
                            String app_type = getSharedPreferences("appprefrence", MODE_PRIVATE).getString("publishtype", "");
                            if (app_type.equalsIgnoreCase("market_app")) {
                                meCartPrefrence.setAppDetail("MasterApp");
                            }
                            controller.startOrderTracking(PaymentSuccessful.this);
                        }
                        System.out.println("PaymentSuccessful.run 12");
                        finish();
                    }
                }, 2500);
            }
        }
    }

    @Override
    public void convertResult(int code, int status) {
        System.out.println("Sam paid status " + status);
    }

    @Override
    public void convertResult(int coinsInPrice, int status, int coinsPerUnit) {
    }


    @Override
    protected void onStop() {
        super.onStop();
        // Resets both values to "NA" once this screen stops, so a later checkout does not see this
        // order's promo code or redeemed coins.
        if(meCartPrefrence!=null) {
            meCartPrefrence.setPromoCode("NA");
            meCartPrefrence.setRedeemCoin("NA");
        }
    }

    /**
     * The code-45 event request sent by sendSucess lands here, and its result is ignored, as are
     * any errors.
     */
    @Override
    public void onResponseObtained(Object result, int reqCode, boolean status) {

    }

    @Override
    public void onErrorObtained(String msg, int reqCode) {

    }

    @Override
    public void onBackPressed() {
        // Back never leaves this screen; it only shows a Snackbar anchored to the subtitle view.
        Snackbar.make(subtitle,"Please Wait for your current order'status first",Snackbar.LENGTH_SHORT).show();
    }

    /**
     * The stored flag lets the referral update with "purchase" go out only once; later calls from
     * other exit paths skip it.
     */
    public void setIsPurchasedFirstTime(){
        if(!meCartPrefrence.getIsPurchasedFirstTime()){
            meCartPrefrence.setIsPurchasedFirstTime(true);
            UpdateReffrelStatus updateReffrelStatus = new UpdateReffrelStatus();
            updateReffrelStatus.updateReffrelStatus(this,"purchase");
        }
    }

    /**
     * The completion event is posted under request code 45 only when the local store holds a
     * matching "Complete" event, using the first one's rule id. The purchase hit is always sent.
     * Its amount is the stored event amount parsed as a float and truncated, so "149.99" is sent
     * as 149; a non-numeric amount makes parseFloat throw.
     */
    public  void sendSucess(String eventCode){
        ArrayList<Events> events = getEvents(eventCode);
        ArrayList<String>ruleList = new ArrayList<>();
        if(events != null && !events.isEmpty()){
            ruleList.add(events.get(0).ruleId);
            System.out.println("OrderSummary.onClick rull id "+ ruleList.get(0));
            ProcessEvent processEvent = new ProcessEvent(this,eventCode,"Complete","Order Received",ruleList,meCartPrefrence.getFinalOrderId());
            new RestApiController(this, this, 45).makemebasedRequest(processEvent);
        }
        RewardGenerator rewardGenerator = new RewardGenerator(this);
        int amount=(int)Float.parseFloat(meCartPrefrence.getEventAmount());
        // the purchase hit is reported under the stored event id, not the passed event code
        rewardGenerator.sendPurchaseHit(new MegoRewardHandler.MewardBuilders().setEventID(eventId).setEventStatus("Complete").build(), meCartPrefrence.getFinalOrderId(),amount, meCartPrefrence.getPreviousOrder());
    }


    /**
     * Reads events with the given id and a "Complete" status from the local event database;
     * callers use only the first entry's rule id.
     */
    private ArrayList<Events> getEvents(String eventId) {
        MewardDbHandler handler = new MewardDbHandler(this);
        return handler.getEvent(eventId, "Complete");

    }
}

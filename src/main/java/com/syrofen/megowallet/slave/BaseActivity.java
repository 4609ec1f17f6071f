package com.syrofen.megowallet.slave;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewTreeObserver;

import com.syrofen.megowallet.slave.razorpay.RazorpayController;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

/**
 * A base activity for cart screens that closes itself when a local "finish_cart_activities"
 * broadcast arrives. It returns RESULT_OK with refresh and payment extras. onCreate registers the
 * receiver and loads the shared CartPrefrence, and onDestroy unregisters it. The static payment
 * flag is shared by all instances and is reset each time one is created.
 */
public class BaseActivity extends AppCompatActivity implements ViewTreeObserver.OnGlobalLayoutListener {
    public static boolean isPaymentSuccess11;
    protected CartPrefrence meCartPrefrence;
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent intent1 = new Intent();
            intent1.putExtra("ifRefreshed", true);
            // The static flag is read when the broadcast arrives, so it holds whatever was last
            // set before then.
            intent1.putExtra("isPaymentSuccess", isPaymentSuccess11);
            intent1.putExtra("PaymentSuccess", true);
            BaseActivity.this.setResult(RESULT_OK, intent1);
            System.out.println("ItemDetailActivity");
            finish();
        }

    };

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MeCartUtill.setStatusBarColor(this);
        IntentFilter intentFilter = new IntentFilter();
        // Creating any subclass clears a success value left by an earlier screen.
        isPaymentSuccess11 = false;
        intentFilter.addAction("finish_cart_activities");
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
        meCartPrefrence = CartPrefrence.getInstance(this.getApplication());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (broadcastReceiver != null) {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
        }
        // The class is checked by name so this step is skipped when the Razorpay library is
        // absent.
        if (MeCartUtill.isClassPresent("com.razorpay.Razorpay"))
            RazorpayController.onDestroy();
    }

    @Override
    public void onGlobalLayout() {

    }
}

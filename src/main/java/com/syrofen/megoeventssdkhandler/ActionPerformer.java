package com.syrofen.megoeventssdkhandler;

import android.content.Context;
import android.util.Log;

import com.syrofen.megoauth.MegoAuthorizer;
import com.syrofen.megoevent.ICoupenApply;
import com.syrofen.megoeventbuilder.bean.DiscountedProducts;
import com.syrofen.megoeventbuilder.bean.Products;
import com.syrofen.megoeventpersistence.MewardDbHandler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/** The rewards SDK's actions for the cart: coupon checks, and the push a reward rule sends (order received ...). */
public class ActionPerformer {

    private static final String TAG = "ActionPerformer";
    private static final String COUPON = "me_events/MeEvents/coupon";
    private static final String PUSH = "me_events/MeEvents/sendpush";

    /**
     * Checks a coupon against the cart (order count, credits redeemed, total, products); the callback hears once,
     * with the discount on each product or why the coupon doesn't apply.
     */
    public void getStatus(final Context context, final String promoCode, int orderCount, boolean isRedeemed,
                          final ICoupenApply callback, String totalPrice, ArrayList<Products> products) {
        JSONObject body = new JSONObject();
        try {
            body.put("code", promoCode);
            body.put("ordercount", orderCount);
            body.put("isredeemed", isRedeemed);
            body.put("total", totalPrice);
            JSONArray list = new JSONArray();
            for (Products product : products == null ? new ArrayList<Products>() : products) {
                list.put(new JSONObject().put("cubeid", product.cubeid).put("price", product.price));
            }
            body.put("products", list);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        MegoAuthorizer.post(context, COUPON, body, new MegoAuthorizer.IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                if (reply == null) {
                    callback.onFailure(error);
                    return;
                }
                new MewardDbHandler(context).saveCoupon(promoCode, reply.optBoolean("allowcoins"));
                ArrayList<DiscountedProducts> discounts = new ArrayList<>();
                JSONArray rows = reply.optJSONArray("products");
                for (int i = 0; rows != null && i < rows.length(); i++) {
                    JSONObject row = rows.optJSONObject(i);
                    DiscountedProducts discount = new DiscountedProducts();
                    discount.cubeid = row.optString("cubeid");
                    discount.discount = row.optString("discount");
                    discount.discounttype = row.optString("discounttype");
                    discounts.add(discount);
                }
                callback.onSuccess(discounts);
            }
        });
    }

    /** Whether credits may be redeemed together with this (already checked) coupon. */
    public boolean getCoinStatus(Context context, String promoCode) {
        return new MewardDbHandler(context).isCoinAllowed(promoCode);
    }

    /** Asks the server to send the user the push of this event's rule, filled with the parameters (order id ...). */
    public void sendPush(Context context, String eventId, String ruleId, ArrayList<String> parameters) {
        JSONObject body = new JSONObject();
        try {
            body.put("eventid", eventId);
            body.put("ruleid", ruleId);
            body.put("params", new JSONArray(parameters));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        MegoAuthorizer.post(context, PUSH, body, new MegoAuthorizer.IServerReply() {
            @Override
            public void onReply(JSONObject reply, String error) {
                if (reply == null) {
                    Log.w(TAG, "push not sent: " + error);
                }
            }
        });
    }
}

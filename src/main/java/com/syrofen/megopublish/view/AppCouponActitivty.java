/*
 * Lists the store's coupons and returns the one the user taps. On creation it binds an adapter to
 * the coupons list and asks RestApiController for the coupon list. The answer arrives in
 * onResponseObtained, which refills the list from the reply's "data" array and shows the empty
 * text when nothing came. A tap writes the code to CartPrefrence, sets it as the result and closes
 * the screen.
 */
package com.syrofen.megopublish.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.syrofen.megopublish.R;
import com.syrofen.megopublish.socket.Response;
import com.syrofen.megopublish.socket.RestApiController;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;
import com.syrofen.rest.incoming.GetCouponList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The coupons of the store, as the coupon server lists them. Picking one leaves its code in the
 * cart's preferences (the cart applies it when it comes back) and returns it as "couponcode".
 */
public class AppCouponActitivty extends AppCompatActivity implements Response {

    /**
     * This is the adapter's own backing list, so changes here show only after
     * notifyDataSetChanged.
     */
    private final ArrayList<JSONObject> coupons = new ArrayList<>();
    private ArrayAdapter<JSONObject> adapter;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_coupon);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(R.string.megopublish_apply_coupon);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        empty = findViewById(R.id.coupon_empty);
        ListView list = findViewById(R.id.coupon_list);
        adapter = new ArrayAdapter<JSONObject>(this, R.layout.coupon_row, R.id.coupon_code, coupons) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // The superclass first fills coupon_code with the JSONObject's toString, and the
                // next lines overwrite it. optString gives "" for a missing key, so a coupon
                // without a title shows a blank line.
                View row = super.getView(position, convertView, parent);
                JSONObject coupon = getItem(position);
                ((TextView) row.findViewById(R.id.coupon_code)).setText(coupon.optString("code"));
                ((TextView) row.findViewById(R.id.coupon_title)).setText(coupon.optString("title"));
                ((TextView) row.findViewById(R.id.coupon_description)).setText(coupon.optString("description"));
                return row;
            }
        };
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes coupons directly, since this list has no header rows.
                String code = coupons.get(position).optString("code");
                CartPrefrence.getInstance(AppCouponActitivty.this).setCouponCode(code);
                Intent result = new Intent();
                result.putExtra("couponcode", code);
                setResult(RESULT_OK, result);
                finish();
            }
        });
        new RestApiController(this, this, RestApiController.NEXTPAGECOUPON, false).getNextLevelDetail(new GetCouponList(this));
    }

    @Override
    public void onResponseObtained(Object result, int type, boolean isCache) {
        // Cleared first, so each answer replaces the previous list instead of adding to it. If
        // parsing fails partway through, the coupons read before the error stay.
        coupons.clear();
        try {
            // A reply without a "data" array leaves the list empty, which the last line of this
            // method turns into the empty text.
            JSONArray data = new JSONObject(result.toString()).optJSONArray("data");
            for (int i = 0; data != null && i < data.length(); i++) {
                coupons.add(data.getJSONObject(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        adapter.notifyDataSetChanged();
        empty.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onErrorObtained(String error, int type) {
        // The list stays as it was; only the empty text is shown.
        empty.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

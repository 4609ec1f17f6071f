/*
 * Reads the OrderSummaryData passed as "data" and the payment text "mode", fills the header views,
 * and inflates one order_detail_line row per product into detail_lines. Reorder serialises the
 * same order to JSON and opens ReOrderActivity with it under "orderdetail".
 */
package com.syrofen.megowallet.slave.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.BaseActivity;
import com.syrofen.megowallet.slave.reorder.Products;
import com.syrofen.megowallet.slave.reorder.ReOrderActivity;
import com.syrofen.megowallet.slave.rest.incoming.OrderSummaryData;
import com.syrofen.megowallet.slave.utillity.MeCartUtill;

import java.util.Locale;

/**
 * One past order ("data"): its id, date, status, how it was paid ("mode"), its lines and amount.
 * Reorder puts its lines back into the cart.
 */
public class OrderDetail extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MeCartUtill.setActionBar(this, getString(R.string.order_detail));
        setContentView(R.layout.activity_order_detail);
        // The "data" extra is required, because its fields are read below with no null check.
        final OrderSummaryData order = (OrderSummaryData) getIntent().getSerializableExtra("data");
        String mode = getIntent().getStringExtra("mode");
        // With the symbol "$" and amount 1234.5, the amount shows as "$ 1234.50"; when isNotNull
        // rejects the symbol, only "1234.50" is shown. Locale.ENGLISH keeps the decimal separator
        // a dot.
        String symbol = MeCartUtill.isNotNull(order.currency_symbol) ? order.currency_symbol + " " : "";
        ((TextView) findViewById(R.id.detail_order_id)).setText("#" + order.orderId);
        ((TextView) findViewById(R.id.detail_date)).setText(order.order_date);
        ((TextView) findViewById(R.id.detail_status)).setText(order.status);
        ((TextView) findViewById(R.id.detail_payment)).setText(MeCartUtill.isNotNull(mode) ? mode : "");
        ((TextView) findViewById(R.id.detail_amount)).setText(symbol + String.format(Locale.ENGLISH, "%.2f", order.amount));
        LinearLayout lines = findViewById(R.id.detail_lines);
        // A null product list leaves the lines area empty. Each row is inflated against the parent
        // without being attached, then added, so it gets the parent's layout params.
        if (order.products != null) {
            for (Products product : order.products) {
                View line = LayoutInflater.from(this).inflate(R.layout.order_detail_line, lines, false);
                ((TextView) line.findViewById(R.id.line_title)).setText(product.title);
                ((TextView) line.findViewById(R.id.line_quantity)).setText("x " + product.qunatity);
                lines.addView(line);
            }
        }
        findViewById(R.id.detail_reorder).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrderDetail.this, ReOrderActivity.class);
                // The order travels as a JSON string, not as the Serializable, so ReOrderActivity
                // has to parse it into a matching shape.
                intent.putExtra("orderdetail", new Gson().toJson(order));
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}

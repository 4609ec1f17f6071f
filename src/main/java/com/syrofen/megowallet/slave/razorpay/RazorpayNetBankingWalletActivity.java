/*
 * Lists either net-banking banks or wallets, filled from the lists the shared RazorpayController
 * has already loaded, and starts a payment for the one the user picks. The "method" extra chooses
 * the mode: "netbanking" selects banks and shows a search box, and any other value selects wallets
 * with the search box hidden. Picking an item arrives through onClick, which builds the contact,
 * email and method payload and passes it to the controller's sendRequest with this screen's web
 * view. Activity results are forwarded to the controller so Razorpay can finish its own flows.
 */
package com.syrofen.megowallet.slave.razorpay;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import java.util.ArrayList;

import org.json.JSONObject;

public class RazorpayNetBankingWalletActivity extends AppCompatActivity implements OnBankWalletVPASelected {
    /**
     * Rows currently shown; the adapter is built on this list and search refills it.
     */
    ArrayList<BankWalletData> bankwalletlist = new ArrayList<>();
    /**
     * Every row loaded for the chosen mode; search filters from here so cleared text brings all
     * rows back.
     */
    ArrayList<BankWalletData> originallist = new ArrayList<>();
    RazorpayBankWalletListAdapter adapter;
    RecyclerView bankRecycler;
    EditText searchtext;
    LinearLayout llsearch;
    /**
     * method is sent as the payment method; key is the payload field that carries the choice,
     * "bank" or "wallet".
     */
    String method, key;
    WebView webView;
    MegoCartController cartController;
    CartPrefrence prefrence;
    MecartSpotsDialog spotsDialog;
    String headertext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView must come first because initialise hides the search bar; initialise must come
        // before setHeader, which shows headertext, and before init, which attaches the adapter.
        setContentView(R.layout.activity_razorpay_netbanking_wallet);
        initView();
        initialise();
        setHeader();
        init();

    }

    /**
     * Replaces the action bar with a custom view that shows the mode title and a back control,
     * coloured with the stored theme colour.
     */
    private void setHeader() {

        ActionBar actionbar = getSupportActionBar();
        actionbar.setDisplayShowHomeEnabled(false);
        actionbar.setDisplayShowTitleEnabled(false);
        LayoutInflater inflater = LayoutInflater.from(this);
        View customView = inflater.inflate(R.layout.cart_custom_action_bar, null);

        TextView title = (TextView) customView.findViewById(R.id.cart_page_title);
        title.setText(headertext);

        actionbar.setCustomView(customView);
        actionbar.setDisplayShowCustomEnabled(true);

        View view = customView.findViewById(R.id.iv_circle);
        view.setVisibility(View.GONE);

        View backbutton = customView.findViewById(R.id.ll_back);
        backbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        actionbar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefrence.getThemeColor())));

    }

    private void init() {
        llsearch.setBackgroundColor(Color.parseColor(prefrence.getThemeColor()));
        searchtext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Case-insensitive substring match on the display name; empty text matches every
                // row.
                bankwalletlist.clear();
                String search = s.toString();
                for (BankWalletData data : originallist) {
                    if (data.bankname.toLowerCase().contains(search.toLowerCase()))
                        bankwalletlist.add(data);
                }
                adapter.setDataList(bankwalletlist);
            }
        });

        bankRecycler.setLayoutManager(new LinearLayoutManager(this));
        bankRecycler.setAdapter(adapter);

    }

    private void initialise() {
        cartController = MegoCartController.getInstance(this);
        adapter = new RazorpayBankWalletListAdapter(this, bankwalletlist, this);
        prefrence = CartPrefrence.getInstance(this);
        method = getIntent().getStringExtra("method");
        // Called with this activity as context, so the controller's later results are delivered
        // here.
        if (method.equalsIgnoreCase("netbanking")) {
            key = "bank";
            headertext = "Net Banking";
            for (BankWalletData data : RazorpayController.getRazorpayController(this).bankDataArrayList) {
                bankwalletlist.add(data);
                originallist.add(data);
            }
        } else {
            key = "wallet";
            headertext = "Wallet";
            llsearch.setVisibility(View.GONE);
            for (BankWalletData data : RazorpayController.getRazorpayController(this).walletName) {
                bankwalletlist.add(data);
                originallist.add(data);
            }


        }
    }

    private void initView() {
        bankRecycler = (RecyclerView) findViewById(R.id.bank_recycler);
        searchtext = (EditText) findViewById(R.id.search_banks);
        llsearch = (LinearLayout) findViewById(R.id.linear_searchbanks);
        webView = (WebView) findViewById(R.id.razorpayweb);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        RazorpayController.getRazorpayController(this).onActivityResult(requestCode, resultCode, data);
    }

    private void startDialog(final String title, final String message) {
        System.out.println("NewCartSummary.startDialog " + message);
        if (isFinishing())
            return;

        if (Build.VERSION.SDK_INT >= 17) {
            if (isDestroyed()) {
                return;
            }
        }

        stopDialog();
        spotsDialog = MecartSpotsDialog.startProgressDialog(this, title);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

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
     * The parameter carries the selected item's value, which is stored as the payment mode, e.g.
     * "Wallet - <value>", and placed in the payload under the field chosen by key.
     */
    @Override
    public void onClick(String vpa) {
        prefrence.setPaymentMode(headertext + " - " + vpa);
        JSONObject payload = new JSONObject();
        try {
            payload.put("contact", prefrence.getSCustPhNo());
            payload.put("email", prefrence.getEmail());
            payload.put("method", method);
            payload.put(key, vpa);
            RazorpayController.getRazorpayController(this).sendRequest(webView, payload);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Lists the stores that have items in the cart and opens the cart of whichever store the user
 * picks. onCreate runs initView, initialise, setHeader and init in that order, because setHeader
 * needs prefrence and init needs the adapter. The list either holds the single store passed as the
 * "storedata" extra, the reorder flow, or is rebuilt per store id from the cart controller. On a
 * result with request code 188, a paid or emptied cart drops that store's row and anything else
 * rebuilds the list; removing the last row leaves the screen.
 */
package com.syrofen.megowallet.slave.marketplace;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syrofen.megowallet.MegoCartController;
import com.syrofen.megowallet.R;
import com.syrofen.megowallet.slave.dialog.MecartSpotsDialog;
import com.syrofen.megowallet.slave.utillity.CartPrefrence;

import java.util.ArrayList;
import java.util.Currency;
import java.util.Set;

public class CartStoreDataActivity extends AppCompatActivity implements StoreSelectedCallBack
{
    CardView emptyCard;
    RecyclerView storeRecycler;
    /**
     * Backing list shared with the adapter; every change to it must be followed by
     * notifyDataSetChanged.
     */
    ArrayList<CartStoreData> cartStoreDataArrayList = new ArrayList<>();
    CartStoreAdapter adapter;
    MecartSpotsDialog spotsDialog;
    Set<Currency> currencies;
    CartPrefrence prefrence;
    LinearLayout llmain;
    MegoCartController cartController;
    /**
     * True when opened with one store for a reorder. Results then never refetch, and backing out
     * with rows left calls clearTable with "reorder_cancel".
     */
    boolean fromReorder;
    /**
     * Index of the row last tapped; refreshStoreList removes this row after a successful payment
     * or an emptied cart.
     */
    int selectedposition;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart_store_data);
        initView();
        initialise();
        setHeader();
        init();
    }

    private void setHeader()
    {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        actionBar.setDisplayShowTitleEnabled(false);
        View mCustomView = View.inflate(this,R.layout.cart_custom_action_bar,null);
        ((TextView) mCustomView.findViewById(R.id.cart_page_title)).setText("CART");
        actionBar.setCustomView(mCustomView);
        actionBar.setDisplayShowCustomEnabled(true);
        mCustomView.findViewById(R.id.iv_circle).setVisibility(View.GONE);
        mCustomView.findViewById(R.id.ll_back).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v) {
                CartStoreDataActivity.this.onBackPressed();
            }
        });



        // The theme colour string goes through Color.parseColor, which throws on a value it cannot
        // parse.
        actionBar.setBackgroundDrawable(new ColorDrawable(Color.parseColor(prefrence.getThemeColor())));
    }

    private void init() {
        storeRecycler.setLayoutManager(new LinearLayoutManager(this));
        storeRecycler.setAdapter(adapter);
        // A CartStoreData extra means a single-store reorder, so only that row is shown; without
        // it every store in the cart is loaded.
        CartStoreData data =(CartStoreData)getIntent().getSerializableExtra("storedata");
        if(data!=null)
        {
            fromReorder=true;
            cartStoreDataArrayList.add(data);
        }
        else
        fetchItems();
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets the store id preference before the controller calls for each store, so each summary is
     * read with its own store selected. Afterwards the preference is left holding the last store
     * id in the list.
     */
    private void fetchItems()
    {
        ArrayList<String> list=cartController.getStoreId();
        cartStoreDataArrayList.clear();
        startDialog("Please wait...", "");
        for(String storeId:list)
        {
            prefrence.setStoreId(storeId);
            // cur[0] is kept as the currency type and cur[1] is the input CartStoreData turns into
            // a symbol.
            String[] cur=cartController.getCurrencyNSymbol();
            cartStoreDataArrayList.add(new CartStoreData(storeId,cartController.getTotalCartItem(),cartController.getTotalPrice(),cur[1],cur[0]));
        }
        stopDialog();
    }

    private void initialise()
    {
        cartController = MegoCartController.getInstance(this);
        adapter = new CartStoreAdapter(cartStoreDataArrayList,this,this);
        prefrence = CartPrefrence.getInstance(this);
        // getAvailableCurrencies exists only from API 19, so on older devices currencies stays
        // null.
        if (Build.VERSION.SDK_INT >= 19)
        {
            currencies = Currency.getAvailableCurrencies();
        }
    }

    private void initView() {
        emptyCard = (CardView) findViewById(R.id.empty_card_view);
        storeRecycler = (RecyclerView) findViewById(R.id.store_recycler);
        llmain = (LinearLayout) findViewById(R.id.ll_main);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results with any other request code are ignored here.
        if(requestCode == 188)
        {
            if(resultCode == RESULT_OK) {
                if(data != null) {
                    // Both extras default to false, so a missing intent or extra falls through to
                    // a full refetch unless fromReorder is set.
                    if(data.getBooleanExtra("PaymentSuccess",false) || data.getBooleanExtra("CartEmpty",false))
                    {
                        refreshStoreList();
                        return;
                    }
                }
            }
            // In the reorder flow the one passed-in row is kept, since fetchItems would replace it
            // with every store in the cart.
            if(!fromReorder) {
                fetchItems();
                adapter.notifyDataSetChanged();
            }
        }
    }

    private void refreshStoreList() {
        // Removes by index, so selectedposition must still point at the store that was opened from
        // this list.
        cartStoreDataArrayList.remove(selectedposition);
        if(cartStoreDataArrayList.isEmpty())
        {
            onBackPressed();
        }else
        {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void selectedstore(int position)
    {
        // Copies the chosen row's currency type, symbol and store id into preferences before
        // opening that store's cart.
        selectedposition=position;
        prefrence.setCurrencyType(cartStoreDataArrayList.get(position).currency_type);
        prefrence.setCurrencySymbol(cartStoreDataArrayList.get(position).currency_symbol);

        prefrence.setStoreId(cartStoreDataArrayList.get(position).storeId);
        cartController.openCartExceptMarket(this, false);
    }
    private void startDialog(String message, String detail) {
        System.out.println("NewCartSummary.startDialog " + detail);
        // No dialog is shown once the activity is finishing or, from API 17 where isDestroyed
        // exists, already destroyed; any earlier dialog is dismissed first.
        if (isFinishing())
            return;

            if (android.os.Build.VERSION.SDK_INT >= 17) {
                if (isDestroyed())
                    return;

            }

        stopDialog();
        spotsDialog = MecartSpotsDialog.startProgressDialog(this, message);
    }

    /**
     * The lines after super.onBackPressed still run: a reorder with rows left clears the reorder
     * table, and the app detail preference is set to "MasterApp".
     */
    public void onBackPressed() {
        super.onBackPressed();
        if(fromReorder&&!cartStoreDataArrayList.isEmpty())
             cartController.clearTable("reorder_cancel");
        prefrence.setAppDetail("MasterApp");
        finish();
    }

    @SuppressLint("WrongConstant")
    public void stopDialog() {
        // Any exception from dismissing or cancelling is caught and dropped, so closing a dialog
        // never throws out of this method.
        try {
            if (spotsDialog != null) {
                spotsDialog.dismiss();
                spotsDialog.cancel();
            }
        } catch (Exception e) {

        }
    }
}

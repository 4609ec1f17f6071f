/*
 * This activity shows one merchandise item and a row of related products, fetching all of its data
 * as a chain of REST calls. initView starts the category request (code 4). Its handler chooses an
 * item, shows the item's title and prices, and only then requests that item's media (code 4545)
 * and the latest products (code 123), and starts the coin calculation. onResponseObtained tells
 * the replies apart by responseCode. It fills the image pager with its dot indicators, the
 * horizontal product list and the price labels. The buy button reads the "is_verified" preference,
 * which onResume refreshes from the user details each time the screen returns to the front.
 */
package com.syrofen.megopublish.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.mevoblogs.ItemDetails_ViewPagerAdapter;
import com.google.gson.Gson;
import com.syrofen.mecomapp.MainApplication;
import com.syrofen.megopublish.R;
import com.syrofen.megopublish.adaptor.MerchandiseAdapter;
import com.syrofen.megopublish.dependency.MegoPublishCart;
import com.syrofen.megopublish.otp.VerifyNumberActivity;
import com.syrofen.megopublish.prefrences.AppPreference;
import com.syrofen.megopublish.socket.Response;
import com.syrofen.megopublish.socket.RestApiController;
import com.syrofen.megopublish.util.Utility;
import com.syrofen.megopublish.view.Details.BasicItem_VPager_Mevo;
import com.syrofen.megouser.MegoUser;
import com.syrofen.megouser.sdkinterfaces.IUserDetail;
import com.syrofen.megouser.sdkinterfaces.UserDetails;
import com.syrofen.merchandising.callback.IConvertCoinsIn;
import com.syrofen.merchandising.coinsetting.CoinConversionManager;
import com.syrofen.merchandising.utility.MePreference;
import com.syrofen.rest.incoming.GetNextPageDetail;
import com.syrofen.rest.incoming.ProductsLatest;
import com.syrofen.rest.outgoing.LprProductResponse;
import com.syrofen.rest.outgoing.RootDetail;
import com.syrofen.theme.bean.MecomMainView;
import com.syrofen.theme.bean.MegoBaseItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Acts as the Response for all three REST requests it starts and as an IConvertCoinsIn, although
 * its own convertResult methods only log.
 */
public class Merchandise extends AppCompatActivity implements Response, IConvertCoinsIn {
    RecyclerView recyclerView;
    ShimmerLayoutPublish shimmerview;
    RelativeLayout shimmer;
    View placeholderimage;
    LinearLayout nointernet;
    TextView titel, whatisthis, pre_price, discount_price, coinvalue, buynowprice;
    Button buynow;
    MerchandiseAdapter merchandiseAdapter;
    ImageView back;
    ViewPager content_viewpager;
    String catagoryid;
    LinearLayout radio_ll;
    /**
     * Holds one indicator dot per media page, in page order; the list is filled only when there
     * are two or more pages, and setViewPagerStatus indexes it by page position.
     */
    private ArrayList<ImageView> pager_status = new ArrayList<ImageView>();
    private int current_content = 0;
    /**
     * Holds the page that was current when a scroll began settling; setViewPagerStatus compares
     * against it to decide which neighbouring dot to clear.
     */
    private int prevPagerStatus = 0;
    private boolean isSwipe = true;
    /**
     * This weak reference, not the activity itself, is handed to the REST controllers, the dialog,
     * the cart and the adapter; onDestroy clears it.
     */
    WeakReference<Context> weakContextForDialouge;
    /**
     * coins and value come from intent extras. currency_symbol stays null until the category
     * response sets it, and that happens only if the chosen item has a valid currency code or
     * symbol.
     */
    String coins, value, currency_symbol;
    LinearLayout discountedpricemain;
    /**
     * Computed once in initView and applied to the pager, the placeholder and every pager
     * fragment, so all of them share the same height.
     */
    int height;
    /**
     * Entries matching this id, ignoring case, are excluded: by product_cubeid in the category
     * list and by catId in the latest-products list.
     */
    String userBoxid;
    /**
     * Stores the "is_verified" flag written in onResume and read by the buy button, and supplies
     * "currency_type" for choosing the currency field.
     */
    AppPreference appPreference;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchandise);
        weakContextForDialouge = new WeakReference<Context>(this);
        coins = getIntent().getStringExtra("coins");
        value = getIntent().getStringExtra("coinsvalue");
        catagoryid = getIntent().getStringExtra("catagoryid");
        userBoxid = getIntent().getStringExtra("userboxid");
        appPreference = new AppPreference(this);
        initView();
    }


    /**
     * Tints the background while the button is pressed and removes the tint on release. Returning
     * false lets the ordinary click listener still receive the touch.
     */
    public void buttonEffect(View button) {
        button.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.getBackground().setColorFilter(0xe0f47521, PorterDuff.Mode.SRC_ATOP);
                        v.invalidate();
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.getBackground().clearColorFilter();
                        v.invalidate();
                        break;
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        MegoUser.getInstance(this).getUserDetailsNew(new IUserDetail() {
            @Override
            public void onDone(UserDetails userDetail) {
                // The logging has its own try because userDetail may be null here and would throw
                // when dereferenced; the real null check comes after.
                try {
                    System.out.println("AppMainActitivty.onDone check value >>>>>>>>>UserDetails >>" + userDetail);
                    System.out.println("AppMainActitivty.onDone Check Value >>>>>>>>>" + Utility.isValid(userDetail.getPhoneNo()));
                    System.out.println("AppMainActitivty.onDone Check Value >>>>>>>>>" + userDetail.getPhoneNo());
                } catch (Exception e) {
                    System.out.println("AppMainActitivty.onDone Check Value Exception >>>>> " + e);
                }
                if (userDetail != null) {
                    if (userDetail.getPhoneNo() != null && Utility.isValid(userDetail.getPhoneNo())) {
                        try {
                            appPreference.setBoolean("is_verified", true);
                            System.out.println("AppMainActitivty.onDone check value >>>>>>>>>UserDetails " + userDetail.getPhoneNo());
                        } catch (Exception e) {
                            // If the write throws, a new AppPreference is built on this activity
                            // and true is stored through it.
                            System.out.println("Merchandise.onDone apppreferense context is null in merchandisee");
                            appPreference = new AppPreference(Merchandise.this);
                            appPreference.setBoolean("is_verified", true);
                        }

                    } else {
                        try {
                            appPreference.setBoolean("is_verified", false);
                        } catch (Exception e) {
                            System.out.println("Merchandise.onDone apppreferense context is null in merchandisee");
                            appPreference = new AppPreference(Merchandise.this);
                            appPreference.setBoolean("is_verified", false);
                        }

                    }
                } else {
                    try {
                        appPreference.setBoolean("is_verified", false);
                    } catch (Exception e) {
                        System.out.println("Merchandise.onDone apppreferense context is null in merchandisee");
                        appPreference = new AppPreference(Merchandise.this);
                        appPreference.setBoolean("is_verified", false);
                    }

                }
            }
        });
    }

    private void initView() {

        titel = findViewById(R.id.titel);
        shimmer = findViewById(R.id.shimmer);
        nointernet = findViewById(R.id.nointernet);
        placeholderimage = findViewById(R.id.placeholderimage);
        shimmerview = findViewById(R.id.shimmerview);
        pre_price = findViewById(R.id.txt_buy);
        coinvalue = findViewById(R.id.credit);
        buynowprice = findViewById(R.id.buyprice);
        discount_price = findViewById(R.id.discount_price);
        discountedpricemain = findViewById(R.id.discountedpricemain);
        whatisthis = findViewById(R.id.whatisthis);
        buynow = findViewById(R.id.button_buynow);
        recyclerView = findViewById(R.id.recycler);
        content_viewpager = findViewById(R.id.content_viewpager);
        back = findViewById(R.id.back);
        radio_ll = findViewById(R.id.radio_ll);
        // The pager and placeholder take half the detail height plus 150 pixels; for example, a
        // detail height of 1200 gives 750.
        height = (Utility.getDetailHeight() / 2) + 150;
        content_viewpager.getLayoutParams().height = height;
        placeholderimage.getLayoutParams().height = height;

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        buttonEffect(buynow);
        shimmer.setVisibility(View.VISIBLE);
        fetchNextlenel(catagoryid);
        shimmerview.startShimmerAnimation();
        whatisthis.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                open_dialouge(coins, value, weakContextForDialouge);
            }
        });
    }

    /**
     * Requests the chosen item's details under code 4545. That code reaches the final else of
     * onResponseObtained, which reads the item's media list and availability.
     */
    private void fetchDetailsDetails(String boxid) {
        RestApiController restApiController = new RestApiController(weakContextForDialouge.get(), Merchandise.this, 4545, false);
        GetNextPageDetail getNextPageDetail = new GetNextPageDetail(null, "item", boxid, null);
        restApiController.getNextLevelDetail(getNextPageDetail, false, 0);

    }

    /**
     * Requests the latest products with ProductsLatest(3) under code 123. The matching branch
     * filters them and fills the recycler.
     */
    private void fetchLpr() {
        ProductsLatest productsLatest = new ProductsLatest(3);
        new RestApiController(weakContextForDialouge.get(), this, 123).makemebasedRequest(productsLatest, 123);
    }

    /**
     * Requests the category id taken from the intent, under code 4. The code 4 branch then drives
     * every later request, so a failure here stops the whole chain.
     */
    private void fetchNextlenel(String boxid) {
        RestApiController restApiController = new RestApiController(weakContextForDialouge.get(), Merchandise.this, 4, false);
        GetNextPageDetail getNextPageDetail = new GetNextPageDetail(null, "category", boxid, "1");
        restApiController.getNextLevelDetail(getNextPageDetail, false, 0);

    }

    @Override
    public void onResponseObtained(Object response, int responseCode, boolean status) {
        try {

            Gson gson = new Gson();
            String jsonresponse = response.toString();
            // Newlines are stripped only for the log line; Gson parses the unchanged
            // response.toString().
            jsonresponse = jsonresponse.replaceAll("\n", "");
            System.out.println("got response is here with value " + responseCode + " " + jsonresponse);
            if (responseCode == 4) {
                RootDetail rootDetail = gson.fromJson(response.toString(), RootDetail.class);
                ArrayList<MecomMainView> country_data = rootDetail.mecomItems;
                ArrayList<MecomMainView> mComments = new ArrayList<>();
                // Drops every entry whose product_cubeid equals userBoxid, ignoring case; a null
                // product_cubeid would throw here.
                for (int i = 0; i < country_data.size(); i++) {
                    if (!country_data.get(i).product_cubeid.equalsIgnoreCase(userBoxid)) {
                        mComments.add(country_data.get(i));
                    }

                }
                MecomMainView data = null;
                // Picks the first remaining entry whose stock_quantity is above zero or exactly
                // -1; for example, stocks 0, -1, 5 select the second entry. A stock that is not
                // numeric throws NumberFormatException and ends the branch.
                for (int i = 0; i < mComments.size(); i++) {
                    if (Integer.parseInt(mComments.get(i).stock_quantity) > 0 || Integer.parseInt(mComments.get(i).stock_quantity) == -1) {
                        data = mComments.get(i);
                        break;
                    }

                }
                try {
                    mComments.remove(0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // If no entry qualifies, the screen closes before any view is filled.
                if (data == null) {
                    System.out.println("Merchandise.onResponseObtained data null for this ");
                    finish();
                    return;
                }

                final MecomMainView MecomMainView = data;
                // A currency_type of "1" selects the item's symbol field and any other value
                // selects its code. Either result then passes through Utility.getCurrencySymbol.
                if (Utility.isValid(MecomMainView.currencyCode) || Utility.isValid(MecomMainView.currencysymbol)) {
                    String app_currency_type = appPreference.getString("currency_type");
                    if (app_currency_type.equalsIgnoreCase("1")) {
                        currency_symbol = MecomMainView.currencysymbol;
                    } else {
                        currency_symbol = MecomMainView.currencyCode;
                    }
                    currency_symbol = Utility.getCurrencySymbol(currency_symbol);
                }
                titel.setText(MecomMainView.tittle);
                System.out.println("  data mrp " + MecomMainView.prevprice + " discountedprice " + MecomMainView.currentinappprice);
                // Both prices are truncated to int only for this comparison. For example, 499.5
                // and 499.9 both become 499, so the item counts as undiscounted and only the
                // in-app price is shown.
                int prevprice = (int) (Double.parseDouble(MecomMainView.prevprice));
                int discountedprice = (int) (Double.parseDouble(MecomMainView.currentinappprice));
                System.out.println("Merchandise.onResponseObtained previousprive " + prevprice + " discountedprice " + discountedprice);
                if (prevprice == discountedprice) {
                    discountedpricemain.setVisibility(View.GONE);
                    pre_price.setText(Utility.getPricewithSymbol(currency_symbol, MecomMainView.currentinappprice));
                    System.out.println("Merchandise.onResponseObtained no discount");
                } else {
                    discountedpricemain.setVisibility(View.VISIBLE);
                    pre_price.setText(Utility.getPricewithSymbol(currency_symbol, MecomMainView.prevprice));
                    discount_price.setText(Utility.getPricewithSymbol(currency_symbol, MecomMainView.currentinappprice));
                    System.out.println("Merchandise.onResponseObtained have discount");
                }

                // The untruncated in-app price, not the int version, feeds the coin calculation
                // that sets the credit and buy-price labels.
                Float discountedprice1 = (float) Double.parseDouble(MecomMainView.currentinappprice);
                getDiscountedPrice(discountedprice1);
                // These requests go out only after an item has been chosen and currency_symbol
                // handled, so the adapter built in setRecycler receives whatever symbol this
                // branch set.
                fetchDetailsDetails(MecomMainView.product_cubeid);
                fetchLpr();
                // The flag is read at click time, not when the listener is attached. Unverified
                // users are sent to VerifyNumberActivity with request code 55. For verified users,
                // the cart opens only when Utility.isClassPresent reports the wallet controller
                // class; otherwise the click does nothing.
                buynow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!appPreference.getBoolean("is_verified")) {
                            Intent intent = new Intent(Merchandise.this, VerifyNumberActivity.class);
                            startActivityForResult(intent, 55);
                        } else {
                            try {
                                if (Utility.isClassPresent("com.syrofen.megowallet.MegoCartController")) {
                                    new MegoPublishCart(weakContextForDialouge.get()).opencardForcoinAutoApply(MecomMainView, currency_symbol, weakContextForDialouge.get());
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
            } else if (responseCode == 123) {
                try {
                    LprProductResponse lprProductResponse = gson.fromJson(response.toString(), LprProductResponse.class);
                    // Keeps the latest products whose catId differs from userBoxid and whose stock
                    // is above zero or -1, then hands them to setRecycler. A null list skips the
                    // recycler entirely.
                    if (lprProductResponse.latestproduct.mecomItems != null) {
                        ArrayList<MecomMainView> country_data_lpr = new ArrayList<>();
                        ArrayList<MecomMainView> mecomItems = lprProductResponse.latestproduct.mecomItems;
                        for (int i = 0; i < mecomItems.size(); i++) {
                            if (!mecomItems.get(i).catId.equalsIgnoreCase(userBoxid)) {
                                if (Integer.parseInt(mecomItems.get(i).stock_quantity) > 0 || Integer.parseInt(mecomItems.get(i).stock_quantity) == -1) {
                                    country_data_lpr.add(mecomItems.get(i));
                                }

                            }


                        }

                        setRecycler(country_data_lpr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // Any other code, which here means the 4545 detail request, is read as a single
                // item whose media strings and availability build the pager.
                MegoBaseItem baseItem = gson.fromJson(response.toString(), MegoBaseItem.class);
                System.out.println("Merchandise.onResponseObtained response " + response.toString());
                ArrayList<String> arrayList = baseItem.media;
                String is_available = baseItem.is_available;
                initPaging(arrayList, is_available);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onErrorObtained(String errorMsgFromServer, int responseCode) {
        if (responseCode == 4) {
            Toast.makeText(this, "Something went wrong!", Toast.LENGTH_LONG).show();
        }
        nointernet.setVisibility(View.VISIBLE);
        shimmerview.setVisibility(View.GONE);
        shimmer.setVisibility(View.GONE);
    }

    /**
     * Both activity-level callbacks only log; the price labels are set by the anonymous callback
     * created in getDiscountedPrice.
     */
    @Override
    public void convertResult(int code, int status) {
        System.out.println("Merchandise.convertResult asfs " + code + " sdfs " + status);

    }

    @Override
    public void convertResult(int coinsInPrice, int status, int coinsPerUnit) {
        System.out.println("Merchandise.convertResult asfs bottom " + coinsInPrice + " sdfs " + status + " sdfdf " + coinsPerUnit);
    }

    /**
     * Converts the user's coin balance into a price reduction. The percentage setting becomes a
     * fraction of the price, that amount is turned into a coin limit, and the balance is capped at
     * that limit. For example, with price 500 and a 20 percent setting the limit is the coin
     * equivalent of 100; if that is 1000 coins, a balance of 400 applies 400 and a balance of 1500
     * applies 1000.
     */
    public void getDiscountedPrice(final Float price) {
        final CoinConversionManager coinConversionManager = new CoinConversionManager(this);
        coinConversionManager.getCoinsTotal(this);
        System.out.println("Merchandise.getDiscountedPrice 1 price ");
        // The stored total must parse as an int. Otherwise NumberFormatException escapes to the
        // catch in onResponseObtained, and the detail and latest-product requests are never sent.
        int totalcoin = Integer.parseInt(MePreference.getInstance(this).getTotalCoins());
        float burnpeoples = coinConversionManager.getPercentageDiscount() / 100.0F;
        int coinsofdiscoutedprice = coinConversionManager.getCoinsByPriceValue(price * burnpeoples);
        System.out.println("Merchandise.getDiscountedPrice totalcoins " + totalcoin + " maxcoinsbeapplied " + coinsofdiscoutedprice);
        // never apply more coins than the allowed share of the price
        totalcoin = totalcoin >= coinsofdiscoutedprice ? coinsofdiscoutedprice : totalcoin;
        System.out.println("Merchandise.getDiscountedPrice totalcoin " + totalcoin);
        coinConversionManager.setCoinsConvertIntoPrice(totalcoin, new IConvertCoinsIn() {

            @Override
            public void convertResult(int code, int status) {
                System.out.println("Merchandise.convertResult int i " + code + " and " + status);
            }

            @Override
            public void convertResult(int coinsInPrice, int status, int coinsPerUnit) {

                System.out.println("Merchandise.convertResult main price " + String.valueOf(price) + " var one " + coinsInPrice + " var two " + status + " var three " + coinsPerUnit);
                // The shown coin value is coinsPerUnit times coinsInPrice. The buy price is the float
                // price minus coinsInPrice, concatenated as text, so 500.0 minus 100 shows as the
                // symbol followed by 400.0.
                coinvalue.setText(String.valueOf(coinsPerUnit * coinsInPrice));
                buynowprice.setText(currency_symbol + (price - coinsInPrice));
            }

        });
    }

    /**
     * Rebuilds the pager and the dots from scratch on every call. It removes the old dot views and
     * clears the list, then creates one BasicItem_VPager_Mevo per media entry; each fragment gets
     * its index, the full list, the availability string and the height from initView.
     */
    private void initPaging(ArrayList<String> arrayList, String isAvaialable) {
        radio_ll.removeAllViews();
        pager_status.clear();
        List<Fragment> fragments = new Vector();
        for (int i = 0; i < arrayList.size(); i++) {
            BasicItem_VPager_Mevo basicItem_vPager_mevo = new BasicItem_VPager_Mevo(Utility.getDimen(this, R.dimen.detail_backdrop_height, true), MainApplication.width, i, arrayList, isAvaialable);
            basicItem_vPager_mevo.setMerchandise(height);
            fragments.add(i, basicItem_vPager_mevo);
            // Dots are added only for two or more pages, so a single image shows no indicator; the
            // first dot starts selected.
            if (arrayList.size() > 1) {
                ImageView status = new ImageView(this);
                status.setBackgroundResource(R.drawable.megopublish_themecontent_pagerstatus);
                status.setClickable(false);
                LinearLayout.LayoutParams statusparms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                statusparms.setMargins(2, 0, 2, 0);
                status.setLayoutParams(statusparms);
                pager_status.add(status);
                if (i == 0)
                    status.setSelected(true);
                radio_ll.addView(status);
            }
        }

        ItemDetails_ViewPagerAdapter adapter = new ItemDetails_ViewPagerAdapter(getSupportFragmentManager(), fragments, null);
        content_viewpager.setAdapter(adapter);

        // onPageSelected records the new page and updates the dots. When settling begins while
        // isSwipe is true, onPageScrollStateChanged saves the current page as prevPagerStatus; any
        // other state sets isSwipe back to true.
        content_viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                current_content = position;
                setViewPagerStatus(current_content);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_SETTLING && isSwipe) {
                    prevPagerStatus = current_content;
                } else {
                    isSwipe = true;
                }
            }
        });
    }

    /**
     * Selects the dot for the new page and deselects its neighbour on the side it came from.
     * Moving from page 1 to page 2 clears dot 1, and moving from page 2 to page 1 clears dot 2.
     * Only the adjacent dot is cleared.
     */
    private void setViewPagerStatus(int position) {

        pager_status.get(position).setSelected(true);
        if (position > prevPagerStatus) {

            pager_status.get(position - 1).setSelected(false);
        } else {
            pager_status.get(position + 1).setSelected(false);

        }
    }


    /**
     * Called only from the latest-products branch, it hides the shimmer and shows the filtered
     * items in a one-row horizontal grid. The adapter also receives currency_symbol and the coins
     * and value extras.
     */
    private void setRecycler(final ArrayList<MecomMainView> merchandiseItems) {
        shimmer.setVisibility(View.GONE);

        GridLayoutManager layoutManager = new GridLayoutManager(weakContextForDialouge.get(), 1, GridLayoutManager.HORIZONTAL, false);
        merchandiseAdapter = new MerchandiseAdapter(merchandiseItems, weakContextForDialouge.get(), currency_symbol, value, coins);
        recyclerView.setAdapter(merchandiseAdapter);
        recyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Shows a bottom sheet with the coins extra and, twice, the value extra formatted with
     * currency_symbol as it stands when tapped. The back key can dismiss it, but a touch outside
     * cannot.
     */
    private void open_dialouge(String coins, String value, WeakReference<Context> weakReference) {
        final Dialog dialog = new Dialog(weakReference.get(), R.style.MaterialDialogSheet);
        dialog.setContentView(R.layout.merchandise_info);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        ImageView imageView = dialog.findViewById(R.id.back);
        TextView credit = dialog.findViewById(R.id.creditone);
        TextView price = dialog.findViewById(R.id.price);
        TextView valuecalc = dialog.findViewById(R.id.valuecalc);
        TextView pricetwo = dialog.findViewById(R.id.pricetwo);
        credit.setText(coins);
        price.setText(Utility.getPricewithSymbol(currency_symbol, value));
        pricetwo.setText(Utility.getPricewithSymbol(currency_symbol, value));
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            appPreference.clearContext();
            weakContextForDialouge.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isInternetAvailable() {
        try {

            Process ipProcess = Runtime.getRuntime().exec("ping -c 1 google.com");


            int exitValue = ipProcess.waitFor();
            if (exitValue == 0) {

                return true;
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


}

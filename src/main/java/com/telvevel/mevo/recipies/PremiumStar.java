/*
 * Premium purchase screen for a single in-app product. On creation it starts the billing manager,
 * asks it for the premium feature items and fills the buy button text from that product's price
 * and currency. Tapping the bottom bar starts the purchase in shop mode, and the billing manager
 * reports back through purchaseResult. On success the screen requests purchase status, stores it
 * in shared data and posts the box id to the server. Activity results are forwarded to the billing
 * manager so it can complete flows it launched.
 */
package com.telvevel.mevo.recipies;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.merchandising.transaction.IPurchase;
import com.syrofen.merchandising.transaction.IPurchaseInfo;
import com.syrofen.merchandising.transaction.IRecepies;
import com.syrofen.merchandising.transaction.MevoException;
import com.syrofen.merchandising.transaction.MevoItem;
import com.syrofen.merchandising.transaction.Mode;
import com.syrofen.merchandising.transaction.PurchaseItem;
import com.syrofen.merchandising.utility.IABManager;
import com.telvevel.mevo.LoginNew.ProfileInfo;
import com.telvevel.mevo.R;
import com.telvevel.mevo.mego.meward.PremiumFeatures;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdashboard.DashBoardDemo;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

public class PremiumStar extends AppCompatActivity  implements ActionBarClicks, IPurchaseInfo,IPurchase, IResponseUpdater {
    AppSharedData sharedData;
    VolleyClient client;
    /**
     * Compared against "NA" in purchaseResult and sent to the server on success; it starts as "".
     */
    String boxID = "";
    TextView btn_premium12;
    DecimalFormat precision;
    /**
     * The yearly price in whole units, parsed from the product price, and a second parse of the
     * same price.
     */
    int calculatevalue, foodamounttyear, foodamountthree;
    LinearLayout bottomLayout12;
    String currencytype;


    /**
     * Static flag set true after a successful purchase; this class never clears it.
     */
    public static boolean isAnyItemPurchased;
    /**
     * Matches a local part of 1 to 256 allowed characters, then "@", then a domain label and one
     * or more dot-separated labels, each label starting with a letter or digit.
     */
    public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern.compile(
            "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
                    "\\@" +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
                    "(" +
                    "\\." +
                    "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
                    ")+"
    );


    IABManager iabManager;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.premium_tips_new);
            sharedData = new AppSharedData(getApplicationContext());
        bottomLayout12 = (LinearLayout) findViewById(R.id.bottomLayout12);
        Utils.setstatusBarColor(R.color.mealplan_header_status, this);
        btn_premium12 = (TextView) findViewById(R.id.btn_premium12);
        ImageView cross = (ImageView) findViewById(R.id.btn_cross);
            client = new VolleyClient(this,this);


        iabManager = new IABManager(this);
        iabManager.initializeIAB();
        iabManager.getRecepiesList(PremiumFeatures.getFeatureList(), new IRecepies() {
            @Override
            public void recepies(List<MevoItem> list) {
                // Runs when the item list arrives; the formatter gives two decimals for the
                // per-month figure.
                PremiumStar.this.precision = new DecimalFormat("0.00");
                for(MevoItem productToBuy : list){
                    MyLogger.println("<<<< PremiumStar : "+new Gson().toJson(productToBuy));
                    if(productToBuy.getId().equalsIgnoreCase("S2VSJAXIK")){
                        System.out.println("Values here is ==food12= "+productToBuy.getPrice());
                        String foodamount = productToBuy.getPrice();
                        // Only a ".00" ending is removed before parseInt, so "120.00" becomes 120,
                        // while "99.50" keeps its decimals and parseInt throws
                        // NumberFormatException.
                        if (foodamount != null && foodamount.endsWith(".00")) {
                            foodamount = foodamount.replace(".00","");
                        }
                        foodamounttyear = Integer.parseInt(foodamount);

                        double calvalue = foodamounttyear;
                        double foodvalue = 12;
                        // Yearly price spread over twelve months, e.g. 120 / 12 = 10.0, which is
                        // shown as "10.00".
                        double mainvalue = calvalue/foodvalue;

                        btn_premium12.setText(getResources().getString(R.string.premium_3_text,productToBuy.getCurrencyType(), "" + precision.format(mainvalue)));
                        // For USD and INR the per-month text is replaced by the currency symbol
                        // string plus the raw price; other currencies keep the monthly figure.
                        if(productToBuy.getCurrencyType().equalsIgnoreCase("USD")){
                            btn_premium12.setText(getResources().getString(R.string.premium_dollar)+" "+productToBuy.getPrice());
                        } else if(productToBuy.getCurrencyType().equalsIgnoreCase("INR")){
                            btn_premium12.setText(getResources().getString(R.string.premium_Rs)+" "+productToBuy.getPrice());
                        }
                    }
                    if(productToBuy.getId().equalsIgnoreCase("S2VSJAXIK")){
                        System.out.println("Values here is ==food3= "+productToBuy.getPrice());
                        String foodamount = productToBuy.getPrice();
                        if (foodamount != null && foodamount.endsWith(".00")) {
                            foodamount = foodamount.replace(".00","");
                        }
                        foodamountthree = Integer.parseInt(foodamount);

                        if(productToBuy.getCurrencyType().equalsIgnoreCase("USD")){
                        } else if(productToBuy.getCurrencyType().equalsIgnoreCase("INR")){
                        }
                    }
                    // Set for every item, so it ends up holding the currency of the last item in
                    // the list.
                    PremiumStar.this.currencytype = productToBuy.getCurrencyType();
                }

            }

            @Override
            public void noItems(String noList) {

            }
        });

        bottomLayout12.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    String recepiesID = "S2VSJAXIK";
                    // The purchase outcome comes back asynchronously through purchaseResult; a
                    // MevoException from starting the purchase is only printed.
                    iabManager.startPurchase(recepiesID, Mode.SHOP, PremiumStar.this);
                } catch (MevoException e) {
                    e.printStackTrace();
                }
            }
        });

        cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onSearchClick() {

    }

    @Override
    public void onFilterClick() {

    }

    @Override
    public void onBackHeadClick() {

    }

    @Override
    public void onCrossIconClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    /**
     * Result 1 counts as success unless boxID is "NA". Success sets the static purchase flag,
     * marks the dashboard for refresh and runs onPurchaseSuccess; any other result shows the
     * insufficient-coin toast.
     */
    @Override
    public void purchaseResult(int result) {
        MyLogger.println("on purchase result == "+result);
        if (result == 1 && !boxID.equalsIgnoreCase("NA")) {
            isAnyItemPurchased = true;
            MyLogger.println("<<<< inspection setting shouldrefresh true : 10");
            DashBoardDemo.shouldRefreshMainScreen = true;
            onPurchaseSuccess(boxID);
        } else {
            Utils.showToast(PremiumStar.this, "Unable to purchase, Insufficient Coin");
        }
    }

    private void askForBinding() {
        // allow user to enter email if not set
        Matcher matcher = EMAIL_ADDRESS_PATTERN.matcher(UserDetailEntity.getInstance(PremiumStar.this).getEmail());
        if (!matcher.matches()) {
            Intent intent = new Intent(PremiumStar.this, ProfileInfo.class);
            startActivity(intent);
        }
    }
    /**
     * Runs two independent steps. The status query answers through purchaseStatus, and the server
     * request is tagged "InsertPurchase", so its reply reaches onServerResponseSuccess or
     * onServerResponseError, both of which are empty here.
     */
    private void onPurchaseSuccess(String boxID) {
        List<String> productIds = new ArrayList<String>();
        productIds.add("S2VSJAXIK");
        iabManager.getPurchaseStatus(productIds, this);
        client.makeRequest("http://srv.recipeapp.example/api/v3.0/addUserPurchaseBox", Utils.getSingleKeyJson("boxid", boxID), "InsertPurchase", false, VolleyClient.PromptTypes.None,"");
    }

    /**
     * Each purchase item is serialised with Gson and reparsed into a JSONObject, so all items can
     * be stored together as one JSON array string. Any exception, including one from a null list,
     * is logged and leaves the stored status unchanged.
     */
    @Override
    public void purchaseStatus(List<PurchaseItem> list) {
        try {
            JSONArray jsonArray = new JSONArray();
            for(PurchaseItem purchaseItem : list){
                String json = new Gson().toJson(purchaseItem);
                JSONObject jobj = new JSONObject(json);
                jsonArray.put(jobj);
                MyLogger.println("purchaseStatus Item Received: == "+json);
            }
            sharedData.setBoxIDStatus(jsonArray.toString());
        }catch (Exception e){
            MyLogger.println("Inside exception "+e);
        }
    }

    @Override
    public void errorInfo(String error) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The null check guards against a result arriving when no manager has been created.
        if (iabManager != null)
            iabManager.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onServerResponseSuccess(String volleyReference, String jsonResponse) throws Exception {
    }

    @Override
    public void onServerResponseError(String volleyReference, String errorMessage) {

    }


}

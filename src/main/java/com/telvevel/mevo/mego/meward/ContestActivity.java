/*
 * Screen for the user's own referral code and for redeeming coupon codes. onCreate shows the code
 * saved in AppSharedData, or requests it from the server under the tag GetMyCode when it is
 * missing or NA. The redeem button posts the entered code under the tag ReedemCode. Both replies
 * come back through onServerResponseSuccess, which tells them apart by those tag strings, so a tag
 * changed on one side must change on the other. onResume hides the footer banner once the Recipe
 * premium feature is unlocked.
 */
package com.telvevel.mevo.mego.meward;

import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.misc.ShadowActionBar;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.ShareHandler;
import com.fenririx.server.utils.Utils;

import org.json.JSONObject;

public class ContestActivity extends  AppCompatActivity implements IResponseUpdater, ActionBarClicks {


    ShadowActionBar actionBar;
    AppSharedData sharedData;
    TextView mycode,redeem;
    VolleyClient client;
    EditText cuponCode;
    FrameLayout footer_banner;
    /**
     * Holds the last code submitted for redeeming; a successful RedeemChallenge reply saves
     * whatever this holds when the reply arrives.
     */
    String cuponValue="NA";
    ShareHandler shareHandler;


    View.OnClickListener mClick=new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            int _id=view.getId();

            if(_id==redeem.getId()) {
                TelvevelAnalytics.LogEvent(ContestActivity.this,"Refer & Earn","Redeem Code","Click");
                AppAnalytics.sendSingleLogEvent(ContestActivity.this,"More","Promotion","Redeem");
                cuponValue=cuponCode.getText().toString();


                // Codes shorter than four characters after trimming, such as " ab ", are rejected
                // without a request; longer ones are sent untrimmed, as typed.
                if(cuponValue.trim().length()<4){
                    Utils.showToast(ContestActivity.this, ContestActivity.this.getResources().getString(R.string.valid_cupon));
                    return;
                }

                String cupon = "https://srv.apphost.example/api/v3.0/redeemCoupon";
                String json = Utils.getSingleKeyJson("code", cuponValue);
                // Requests with a circle prompt labelled Validating..., and the reply is routed by
                // the ReedemCode tag.
                client.makeRequest(cupon, json, "ReedemCode", true, VolleyClient.PromptTypes.CircleWithBackground, "Validating...");
            }else if(_id==mycode.getId()){
               TelvevelAnalytics.LogEvent(ContestActivity.this,"Refer & Earn","Referral Code","Share");
               ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
               clipboard.setText(mycode.getText());
                Toast.makeText(ContestActivity.this, ContestActivity.this.getResources().getString(R.string.code_copied), Toast.LENGTH_SHORT).show();
            }
        }
    };








    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contest_activity);

        MegoUserEventLogger.terminateEvent(this, true,"Promotions");
        Utils.setstatusBarColor(R.color.challenges_header_status,this);
        actionBar = new ShadowActionBar(ContestActivity.this, this, this.getResources().getString(R.string.menu_referearn), false,false, false,false);

        sharedData = new AppSharedData(getApplicationContext());
        client = new VolleyClient(this, this);

        mycode=(TextView)findViewById(R.id.tv_mypromocode);
        redeem=(TextView)findViewById(R.id.txtDone);
        cuponCode=(EditText)findViewById(R.id.et_cuponcode);
        footer_banner=(FrameLayout)findViewById(R.id.refer_footerid);
        redeem.setOnClickListener(mClick);

        shareHandler  =new ShareHandler(ContestActivity.this,"25");


        // A tap on the right-hand drawable shares the app link, a tap elsewhere copies the code
        mycode.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(event.getAction() == MotionEvent.ACTION_UP) {
                    // The strip from the inner right padding edge to the view's right edge, which
                    // holds the drawable, triggers sharing. With width 300 and total right padding
                    // 48, touches at x 252 or more share and the rest copy.
                    if(event.getX() >= (mycode.getWidth() - mycode.getTotalPaddingRight())) {

                        shareHandler.share1("http://www.fitsite.example/androidapp");

                    }else{

                        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        clipboard.setText(mycode.getText());
                        Toast.makeText(ContestActivity.this, ContestActivity.this.getResources().getString(R.string.code_copied), Toast.LENGTH_SHORT).show();

                    }
                    return true;
                }
                // Every touch event is consumed, so only this listener reacts to taps on the code.
                return true;



            }
        });


        // NA and a blank string both count as having no code and trigger the server request; once
        // GetMyCode succeeds, the stored code skips the request on later launches.
        if(!sharedData.getMyCode().equalsIgnoreCase("NA") && sharedData.getMyCode().trim().length()!=0){

            mycode.setText(sharedData.getMyCode());
        }else{
            MyLogger.println("Dashboard getMyCode hit 3333 : " + sharedData.getMyCode());

            String cupon = "https://srv.apphost.example/api/v3.0/getMyCode";
            String json = Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(this).getEmail());
            client.makeRequest(cupon, json, "GetMyCode", false, VolleyClient.PromptTypes.None, "");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on each resume rather than once, so a purchase made on another screen hides the
        // banner on return.
        PurchaseHandler handler=new PurchaseHandler(this, PurchaseHandler.PremiumFeature.Recipe);
        if(handler.isFeatureUnlocked()){

            footer_banner.setVisibility(View.GONE);
        }else{
            footer_banner.setVisibility(View.VISIBLE);

        }
    }

    @Override
    public void onServerResponseSuccess(String tag, String response) throws Exception {

        // A missing moduleName throws, while a missing status reads as false; the server message
        // is shown for every module, known or not.
        if (tag.equalsIgnoreCase("ReedemCode")) {

            JSONObject obj = new JSONObject(response);
            String moduleName = obj.getString("moduleName");
            boolean flag = obj.optBoolean("status");
            Utils.showToast(ContestActivity.this, obj.optString("msg"));
            // Each of the four known modules closes the screen only on success; RedeemPremium also
            // sets the coupon flag to 1, and RedeemChallenge stores the redeemed code. Any other
            // module, or a false status, leaves the screen open for another try.
            if (moduleName.equalsIgnoreCase("RedeemPremium")) {
                if (flag) {
                    new AppSharedData(ContestActivity.this).setCuponEnabled(1);
                    ContestActivity.this.finish();
                }
            }else if (moduleName.equalsIgnoreCase("RedeemChallenge")) {
                if (flag) {
                    new AppSharedData(ContestActivity.this).setChallengeCuponRedeemed(cuponValue);
                    ContestActivity.this.finish();
                }

            }else if (moduleName.equalsIgnoreCase("RedeemContest")) {
                if (flag) {
                    ContestActivity.this.finish();
                }

            }else if (moduleName.equalsIgnoreCase("RedeemReferral")) {
                if (flag) {
                    ContestActivity.this.finish();
                }

            }

        }

        // Caching the code here lets onCreate skip this request next time.
        if(tag.equalsIgnoreCase("GetMyCode")) {


            JSONObject obj = new JSONObject(response);
            String code=obj.getString("myCode");
            mycode.setText(code);
            sharedData.setMyCode(code);


        }

    }

    /**
     * Errors for either tag are ignored, so no message is shown.
     */
    @Override
    public void onServerResponseError(String tag, String response) {

    }



    /**
     * Returns true without adding items, so the options menu stays empty.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        return super.onOptionsItemSelected(item);
    }

    /**
     * Back in the ShadowActionBar closes the screen; the other bar callbacks do nothing.
     */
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
    public void onCrossIconClick() {

    }

    @Override
    public void onPremiumClick() {

    }

    @Override
    public void onBackHeadClick() {

    }
}

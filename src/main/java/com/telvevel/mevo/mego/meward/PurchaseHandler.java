/*
 * Decides whether a premium feature is unlocked from purchase data cached in AppSharedData. The
 * constructor creates the shared-data accessor, then initArray parses the stored purchase JSON
 * into purchaseItemList. isFeatureUnlocked maps the feature to a box ID, and isBoxIdPurchased
 * scans the list for a matching purchased entry. Lookups reload the list whenever it is empty.
 * Failures are logged and reported as false. Trial helpers read day counts from the first list
 * item and keep one-time prompt flags in shared data.
 */
package com.telvevel.mevo.mego.meward;

import android.content.Context;

import com.google.gson.Gson;
import com.syrofen.merchandising.transaction.PurchaseItem;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PurchaseHandler {

    public enum PremiumFeature{
        Recipe
    }


    Context mContext;
    PremiumFeature feature;
    PurchaseItem trialPurchaseItem;

    /**
     * Each element is one PurchaseItem from the stored JSON array, in array order.
     */
    ArrayList<PurchaseItem> purchaseItemList;
    PurchaseItem purchaseStatus;
    AppSharedData sharedData;

    public PurchaseHandler(Context context, PremiumFeature feature) {
        this.feature = feature;
        mContext = context;
        purchaseItemList = new ArrayList<>();
        // sharedData must exist before initArray runs, because initArray reads the purchase detail
        // from it.
        sharedData = new AppSharedData(mContext);
        purchaseStatus = sharedData.getBoxIDStatus();
        initArray();
    }

    /**
     * Recipe is the only feature and maps to FOOD_FEATURE_ALLAPP_12; any exception is logged and
     * the method returns false.
     */
    public boolean isFeatureUnlocked(){
        try{

            MyLogger.println("isFeatureUnlocked 123456789 : " + feature);

            boolean status = false;
            switch (feature){

                case Recipe:
                    status = isBoxIdPurchased(PremiumFeatures.FOOD_FEATURE_ALLAPP_12);
                    break;
            }
            return status;
        }catch (Exception e){
            MyLogger.println("Error on purchase handler = " + e.getMessage());
        }
        return false;
    }

    /**
     * Trial status comes only from the stored coupon flag, which must equal exactly 1; the
     * default-email account and any exception both give false.
     */
    public boolean isOnTrialPeriod(){
        try{
            if (UserDetailEntity.getInstance(mContext).getEmail().equalsIgnoreCase("default@default.com")){
                return false;
            }

            return sharedData.getCuponEnabled()==1;
        }catch (Exception e){
            return  false;
        }
    }

    /**
     * Only the first list item is examined, for example remainingDays "5" returns true and "0"
     * returns false. Storing it in trialPurchaseItem is what showTrialPrompt later reads, so this
     * must run first. Non-numeric day strings throw to the caller.
     */
    private boolean isTrialPeriodOn()throws Exception{
        if (purchaseItemList == null || purchaseItemList.size() == 0){
            initArray();
        }
        if (purchaseItemList != null && purchaseItemList.size() > 0) {

            if (purchaseItemList.size() > 0) {
                trialPurchaseItem = purchaseItemList.get(0);
                int totalDays = Integer.parseInt(trialPurchaseItem.totalDays);
                int remainingDays = Integer.parseInt(trialPurchaseItem.remainingDays);
                if (remainingDays > 0) {
                    return true;
                }

            }
        }
        return false;
    }

    private void showTrialPrompt()throws Exception {
        boolean haveToShowDialog = false;
        String title = "";
        String message = "";
        int totalDays = Integer.parseInt(trialPurchaseItem.totalDays);
        int remainingDays = Integer.parseInt(trialPurchaseItem.remainingDays);
        // Integer division, so totalDays 7 gives halfDays 3. Remaining 5 takes the first-half
        // branch, while remaining 3 or fewer takes the second-half branch.
        int halfDays = totalDays/2;

        // Each prompt (first half / second half of the trial) is marked as shown only once
        if(remainingDays > halfDays && !sharedData.isTrialAll()) {
            title = mContext.getResources().getString(R.string.trial_all_title);
            message = mContext.getResources().getString(R.string.trial_all_mesz,trialPurchaseItem.remainingDays);
            haveToShowDialog = true;
            sharedData.setTrialAll(true);
        }else if(remainingDays <= halfDays && !sharedData.isTrialHalf()){
            title = mContext.getResources().getString(R.string.trial_half_title);
            message = mContext.getResources().getString(R.string.trial_half_mesz,trialPurchaseItem.remainingDays);
            haveToShowDialog = true;
            sharedData.setTrialHalf(true);
        }

        if(!haveToShowDialog)
            return;
    }

    /**
     * Box IDs match case-insensitively, and the first matching entry with purchaseStatus true
     * wins. A matching but unpurchased entry does not stop the scan, so a later duplicate can
     * still unlock. An exception, such as a null boxID, is logged and gives false.
     */
    private boolean isBoxIdPurchased(String boxID){
        try {
            if (purchaseItemList == null || purchaseItemList.size() == 0){
                initArray();
            }
            if (purchaseItemList != null && purchaseItemList.size() > 0) {
                PurchaseItem purchaseItem;

                for (int i = 0; i < purchaseItemList.size(); i++) {
                    purchaseItem = purchaseItemList.get(i);
                    if (purchaseItem.boxID.equalsIgnoreCase(boxID)){
                        if (purchaseItem.purchaseStatus) {
                            MyLogger.println("<<<<< premium 0000 : " + purchaseItem.boxID);
                            return true;
                        }
                    }
                }
            }
        }catch (Exception e){
            MyLogger.println("<<<<< premium exception : " + e);
        }
        return false;
    }

    private void initArray(){
        try{
            String res = sharedData.getPurchaseDetail();
            MyLogger.println("<<<< response set box id In Purchase Handler: " + res);
            // If the stored string is not a JSON array the exception comes before clear, so the
            // list keeps its previous contents. A failure on a later element leaves it partly
            // refilled.
            JSONArray array = new JSONArray(res);

            if (purchaseItemList != null) {
                purchaseItemList.clear();
            }

            String str;
            JSONObject object;

            Gson gson = new Gson();

            for (int i =0; i < array.length(); i++){
                object = array.getJSONObject(i);
                str = object.toString();
                // Each element is re-serialized to text so Gson can map its fields onto
                // PurchaseItem.
                PurchaseItem item = gson.fromJson(str, PurchaseItem.class);
                purchaseItemList.add(item);
            }
            MyLogger.println("<<<< response set box id In Purchase purchaseItemList: " + purchaseItemList.size());
        }catch (Exception e){
            MyLogger.println("<<<<< premium exception : " + e);
        }
    }
}

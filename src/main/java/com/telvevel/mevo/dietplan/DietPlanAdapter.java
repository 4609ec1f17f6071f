/*
 * Binds a list of DietPlanModel rows to cards in a RecyclerView and handles two actions per card.
 * Tapping the card opens a week, day or days screen chosen by plan type, but only if the plan is
 * marked purchased or the PurchaseHandler reports the feature unlocked; otherwise the premium
 * screen opens. Tapping the follow label sends a follow or unfollow request through VolleyClient.
 * The clicked position is held in followPos until onServerResponseSuccess replaces that row with
 * the server's model, rebinds the list and asks the diet plan fragment and the favourites screen
 * to refresh.
 */
package com.telvevel.mevo.dietplan;

import com.fenririx.appservercall.ServerHost;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.telvevel.mevo.TelvevelAnalytics;
import com.telvevel.mevo.R;
import com.telvevel.mevo.favourites.FavouritesActvityNew;
import com.telvevel.mevo.mego.meward.PurchaseHandler;
import com.telvevel.mevo.recipies.PremiumStar;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class DietPlanAdapter extends RecyclerView.Adapter<DietPlanAdapter.MyViewHolder> implements IResponseUpdater{

    /**
     * Row data. The adapter holds the caller's list and writes into it on follow responses, so the
     * caller sees those replacements too.
     */
    ArrayList<DietPlanModel> dummyDirtPlanModelArrayList;
    Context mContext;
    VolleyClient client;
    /**
     * Set on each follow click and read when the response arrives. A second click before the first
     * response moves it, so the response lands on the last clicked position.
     */
    int followPos;
    DietPlanModel followModel;
    Gson gson;
    /**
     * A type of "all" picks the "All" analytics label, any other value picks "Own". The from field
     * decides whether the follow label is shown, and binding can rewrite it.
     */
    String type,from;
    PurchaseHandler purchaseHandler;
    DietPlanFragment dietPlanFragment;


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPlanName;
        public TextView tvHeading;
        public TextView tvDietExplanation;
        public TextView tvDietFollow;
        public LinearLayout cvDiet;

        public CardView cvDiet_id;

        public ImageView ivPlan;
        public TextView tvFree;
        public TextView tvNew;
        public ImageView lock1;

        public MyViewHolder(View view) {

            super(view);
            tvPlanName = (TextView) view.findViewById(R.id.tvPlanName);
            tvHeading = (TextView) view.findViewById(R.id.tvHeading);
            tvDietExplanation = (TextView) view.findViewById(R.id.tvDietExplanation);
            tvDietFollow = (TextView) view.findViewById(R.id.tvDietFollow);
            cvDiet = (LinearLayout) view.findViewById(R.id.cvDiet);

            cvDiet_id = (CardView) view.findViewById(R.id.cvDiet_id);

            ivPlan = (ImageView) view.findViewById(R.id.ivPlan);
            lock1 = (ImageView) view.findViewById(R.id.iv_recipe_lock1);
            tvFree = (TextView) view.findViewById(R.id.tvFree);
            tvNew = (TextView) view.findViewById(R.id.tvNew);
        }
    }

    /**
     * The VolleyClient and PurchaseHandler are made once here from mContext. mContext is later
     * cast to Activity for analytics and the premium screen, so it must be an Activity.
     */
    public DietPlanAdapter(Context mContext, ArrayList<DietPlanModel> _dummyDirtPlanModelArrayList,String type,String from, DietPlanFragment dietPlanFragment) {
        this.dummyDirtPlanModelArrayList = _dummyDirtPlanModelArrayList;
        this.mContext = mContext;
        client = new VolleyClient(mContext, this);
        gson = new Gson();
        this.type=type;
        this.from=from;
        purchaseHandler = new PurchaseHandler(mContext, PurchaseHandler.PremiumFeature.Recipe);
        this.dietPlanFragment = dietPlanFragment;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_dietplan, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final DietPlanModel dietPlanModel = dummyDirtPlanModelArrayList.get(position);

        if (dietPlanModel != null) {
            holder.tvPlanName.setText(dietPlanModel.getPlanName());
            holder.tvHeading.setText(dietPlanModel.getHeading());
            // Builds the explanation from notes, then tips, each with a coloured prefix. For
            // example, notes "Drink water" and tips "Walk daily" give "Note: Drink water", a blank
            // line, then "TIP: Walk daily"; when both are empty the text is empty.
            SpannableStringBuilder spannableStringBuilder =new SpannableStringBuilder();
            if (!dietPlanModel.getNotes().equals("")) {
                SpannableString spannableString = new SpannableString("Note: ");
                spannableString.setSpan(new ForegroundColorSpan(Color.BLACK), 0, "Note: ".length(), 0);
                spannableStringBuilder.append(spannableString);
                spannableStringBuilder.append(dietPlanModel.getNotes());
                spannableStringBuilder.append("\n");
                spannableStringBuilder.append("\n");
            }

            if (!dietPlanModel.getTips().equals("")) {
                SpannableString spannableString = new SpannableString("TIP: ");
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mContext, R.color.followmealplan)), 0, "TIP: ".length(), 0);
                spannableStringBuilder.append(spannableString);
                spannableStringBuilder.append(dietPlanModel.getTips());
            }
            holder.tvDietExplanation.setText(spannableStringBuilder);

                // The label text flips between UNFOLLOW and FOLLOW; both branches set the same
                // colour.
                if (dietPlanModel.getFollowStatus()) {
                    holder.tvDietFollow.setTextColor(ContextCompat.getColor(mContext, R.color.deep_white));
                    holder.tvDietFollow.setText("UNFOLLOW");
                } else {
                    holder.tvDietFollow.setText("FOLLOW");
                    holder.tvDietFollow.setTextColor(ContextCompat.getColor(mContext, R.color.deep_white));
                }


            // Any exception from these checks is swallowed, leaving the lock at whatever
            // visibility the recycled holder last had.
            try {
                MyLogger.println("check>>>mydoet1>>"+from+">>>>>>"+dietPlanModel.getPurchaseStatus()+"====="+purchaseHandler.isFeatureUnlocked());
                if (dietPlanModel.getPurchaseStatus() || purchaseHandler.isFeatureUnlocked()) {
                    holder.lock1.setVisibility(View.GONE);

                } else {

                    holder.lock1.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {

            }

            if(dietPlanModel.getPurchaseStatus()){
                holder.tvFree.setVisibility(View.VISIBLE);
            }else {
                holder.tvFree.setVisibility(View.GONE);
            }

            // isNew is compared as the string "true", so only that exact lowercase text shows the
            // badge.
            if (dietPlanModel.getIsNew().equals("true")) {
                holder.tvNew.setVisibility(View.VISIBLE);
            } else {
                holder.tvNew.setVisibility(View.GONE);
            }

            MyLogger.println("check>>>mydoet>>>"+from);
            // Rewrites the field itself: once any bound row sees "favourite", every later bind
            // treats the adapter as "dietplans" and keeps the follow label visible.
            if(from.equalsIgnoreCase("favourite")){
                from="dietplans";
            }
            // INVISIBLE rather than GONE, so the hidden label still takes its space in the layout.
            if(!from.equals("dietplans")){
                holder.tvDietFollow.setVisibility(View.INVISIBLE);
            }
            // Records the row before the request so onServerResponseSuccess knows which list slot
            // to replace. Status "U" unfollows a followed plan and "F" follows one.
            holder.tvDietFollow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    followModel = dietPlanModel;
                    followPos=position;
                    if(dietPlanModel.getFollowStatus()){
                        AppAnalytics.sendSingleLogEvent((Activity) mContext, "Plus Icon", "Diet Plans", "UnFollow Meal");

                        fetchData(Integer.valueOf(dietPlanModel.getId()),"U");
                    }else{
                        AppAnalytics.sendSingleLogEvent((Activity) mContext, "Plus Icon", "Diet Plans", "Follow Meal");
                        fetchData(Integer.valueOf(dietPlanModel.getId()),"F");
                    }

                }
            });

            holder.cvDiet.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    AppAnalytics.sendSingleLogEvent((Activity) mContext, "Plus Icon", "Diet Plans", dietPlanModel.getPlanName());
                    Intent intent = null;
                    MyLogger.println("check>>dietplan>>>>>" + dietPlanModel.getPlanType());

                    // The two card click handlers run the same steps on cvDiet and cvDiet_id, so a
                    // change to one must be made to both.
                    if (type.equals("all")) {
                        TelvevelAnalytics.LogEvent((Activity) mContext, "Diet Plan", "All", dietPlanModel.getPlanName());

                    } else {
                        TelvevelAnalytics.LogEvent((Activity) mContext, "Diet Plan", "Own", dietPlanModel.getPlanName());

                    }
                    // Plan type picks the screen. "week" and any unmatched type pass the whole
                    // model as "Diet", while "day" passes the id as "WeekId", type "day" and the
                    // plan name.
                    if (dietPlanModel.getPlanType().equals("week")) {
                         intent = new Intent(mContext, WeekActivity.class);
                        intent.putExtra("Diet", dietPlanModel);
                    } else if (dietPlanModel.getPlanType().equals("day")) {
                         intent = new Intent();
                        intent.setClass(mContext, DietPlanDetailActivity.class);
                        intent.putExtra("WeekId", String.valueOf(dietPlanModel.getId()));
                        intent.putExtra("type", "day");
                        intent.putExtra("dietname", dietPlanModel.getPlanName());
                    } else {
                         intent = new Intent(mContext, DietPlanDaysActivity.class);
                        intent.putExtra("Diet", dietPlanModel);
                    }

                    // Starting through the fragment with request code 500 sends the result to the
                    // fragment's onActivityResult rather than the activity's.
                    if (dietPlanModel.getPurchaseStatus() || purchaseHandler.isFeatureUnlocked()) {
                        MyLogger.println("<<<<< premium 2222 : ");
                        dietPlanFragment.startActivityForResult(intent,500);
                    } else {
                        showPurchasePage();
                    }

                }
            });

            holder.cvDiet_id.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    AppAnalytics.sendSingleLogEvent((Activity) mContext, "Plus Icon", "Diet Plans", dietPlanModel.getPlanName());
                    Intent intent = null;
                    MyLogger.println("check>>dietplan>>>>>" + dietPlanModel.getPlanType());

                    if (type.equals("all")) {
                        TelvevelAnalytics.LogEvent((Activity) mContext, "Diet Plan", "All", dietPlanModel.getPlanName());

                    } else {
                        TelvevelAnalytics.LogEvent((Activity) mContext, "Diet Plan", "Own", dietPlanModel.getPlanName());

                    }
                    if (dietPlanModel.getPlanType().equals("week")) {
                        intent = new Intent(mContext, WeekActivity.class);
                        intent.putExtra("Diet", dietPlanModel);
                    } else if (dietPlanModel.getPlanType().equals("day")) {
                        intent = new Intent();
                        intent.setClass(mContext, DietPlanDetailActivity.class);
                        intent.putExtra("WeekId", String.valueOf(dietPlanModel.getId()));
                        intent.putExtra("type", "day");
                        intent.putExtra("dietname", dietPlanModel.getPlanName());
                    } else {
                        intent = new Intent(mContext, DietPlanDaysActivity.class);
                        intent.putExtra("Diet", dietPlanModel);
                    }

                    if (dietPlanModel.getPurchaseStatus() || purchaseHandler.isFeatureUnlocked()) {
                        MyLogger.println("<<<<< premium 2222 : ");

                        dietPlanFragment.startActivityForResult(intent,500);
                    } else {
                        showPurchasePage();
                    }

                }
            });


            // ServerHost builds the image URL from the model's image path; default_food shows
            // until Picasso has loaded the image.
            Picasso.with(mContext).load(ServerHost.url(dietPlanModel.getImage())).placeholder(R.drawable.default_food).into(holder.ivPlan);

        }
    }

    /**
     * onServerResponseSuccess matches on the request tag "Follow". The call does nothing if client
     * is null, and it shows a waiting prompt with the loading label while it runs.
     */
    protected void fetchData(int i, String status) {
        if (client != null) {
            client.makeRequest("http://api.dietapp.example/api/v3.0/updateDietFollowStatus", getRequestParam(i,status), "Follow", true, VolleyClient.PromptTypes.CircleWithWait, AppConstants.LABEL_LOADING);
        }
    }

    /**
     * Started from the host activity with request code 100, so the result goes to the activity,
     * unlike plan screens, whose results go to the fragment.
     */
    public void showPurchasePage() {
        int requestCode = 100;
        Intent intent = new Intent(mContext, PremiumStar.class)
                .putExtra("receipePurchase_module", "17");
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    @Override
    public int getItemCount() {
        return dummyDirtPlanModelArrayList.size();
    }

    @Override
    public void onServerResponseSuccess(String requestCode, String jsonResult) throws Exception {
        MyLogger.println("check<<<All<Adapter<<<"+requestCode +"======"+jsonResult);

        // Only "Follow" responses are handled, matched without regard to case; a null body is
        // ignored.
        if(requestCode.equalsIgnoreCase("Follow")){
            if(jsonResult!=null){
                Type responseType = new TypeToken<FollowResponse>() {}.getType();
                FollowResponse followResponse = gson.fromJson(jsonResult, responseType);
                // The server's model replaces the row at followPos and carries the new follow
                // status that the next bind shows.
                dummyDirtPlanModelArrayList.set(followPos, followResponse.getData());
                notifyDataSetChanged();
                // Both refreshes go through static instances, so the diet plan fragment and the
                // favourites screen must already exist when a follow response arrives.
                DietPlanActivity.getInstance().refreshDietPlans();
                MyLogger.println("favourite>>>>>>>>"+from+"===="+type);
                FavouritesActvityNew.getInstance().refreshfavouritePlans();
            }
        }
    }

    @Override
    public void onServerResponseError(String requestCode, String errorMessage) {
        MyLogger.println("check<<<All<Adapter<<onServerResponseError<"+requestCode +"======"+errorMessage);
    }

    /**
     * Builds the request body; for example, id 42 with "F" gives {"dietId":42,"status":"F"}.
     */
    private String getRequestParam(int id, String followstatus){

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("dietId", id);
            jsonObject.put("status", followstatus);
        } catch (JSONException jsonexception) {
            jsonexception.printStackTrace();
        }
        return  jsonObject.toString();
    }

    /**
     * Replaces the purchase handler and rebinds every row, so the lock icons and click checks
     * query the new handler after a purchase.
     */
    public void refreshOnPurchase() {
        purchaseHandler = new PurchaseHandler(mContext, PurchaseHandler.PremiumFeature.Recipe);
        notifyDataSetChanged();
    }
}

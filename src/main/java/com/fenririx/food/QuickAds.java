/*
 * Shows server-supplied food suggestions as a four-column grid and logs a tapped suggestion as an
 * eaten food. Creating the view posts the user's email to the suggestions endpoint. The success
 * callback parses the returned JSON array into suggestedFoodList, and only then attaches the
 * layout manager, spacing and adapter. A tap calls saveFood with the cell's position, which may
 * first open a message prompt or a meal-type picker; onActivityResult re-enters saveFood with the
 * stored clickedPosition once those return OK. Saving reads the static FoodSearchNew.MEAL_TYPE,
 * builds a FoodAddedEntity with nutrition and inserts it into the local database.
 */
package com.fenririx.food;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telvevel.mevo.EqualSpacingItemDecoration;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.FoodSuggestionEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.recipies.AddRecipePrompt;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appdb.SettingSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.server.utils.Utils;
import com.fenririx.water.WaterCheatingPrompt;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuickAds extends Fragment implements IResponseUpdater {

    /**
     * Set once the suggestion prompt has been launched, so each fragment instance shows that
     * prompt at most once; nothing resets it, so later taps go straight to the meal-type check.
     */
    boolean isMesagePromptShown = false;
    /**
     * Request codes for startActivityForResult; onActivityResult uses them to tell a meal-type
     * picker result (111) from a suggestion-prompt result (112).
     */
    private final int LogPromptFlag = 111, PromptMessageCode = 112;
    /**
     * Set in onAttach only when the context is an Activity; the VolleyClient, grid layout manager,
     * adapter and delayed finish all use it.
     */
    private Context mContext;
    RecyclerView rvGridItem;
    private QuickAdsAdapter quickAdsAdapter;
    VolleyClient client;
    /**
     * Filled by the success callback in server order; adapter positions index it directly, so
     * saveFood reads the same entry that was tapped.
     */
    ArrayList<FoodSuggestionEntity> suggestedFoodList;
    /**
     * Position of the last tapped suggestion, kept so onActivityResult can resume saveFood after a
     * prompt activity returns; -1 until the first tap.
     */
    int clickedPosition = -1;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof Activity) {
            mContext = (Activity) context;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here because onAttach has already set mContext; the fragment itself receives the
        // callbacks through IResponseUpdater.
        client = new VolleyClient(mContext, this);
        suggestedFoodList = new ArrayList<>();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_quickads, container, false);
        rvGridItem = (RecyclerView) view.findViewById(R.id.rvGridItem);

        // Each view creation sends the request under the method name "FoodSuggestion", which the
        // success callback matches on; results are appended to the list created in onCreate.
        client.makeRequest("https://srv.foodapp.example/api/v3.0/getFoodSuggestions", Utils.getSingleKeyJson("email", UserDetailEntity.getInstance(getActivity()).getEmail()), "FoodSuggestion", true, VolleyClient.PromptTypes.CircleWithWait, "Loading...");
        return view;
    }

    @Override
    public void onServerResponseSuccess(String methodName, String result) throws Exception {
        // Other method names and a null body are ignored. A malformed array, or an entry missing
        // any key read below, makes org.json throw out of this method, leaving the entries parsed
        // before it in the list.
        if (methodName.equalsIgnoreCase("FoodSuggestion") && result != null) {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                FoodSuggestionEntity foodSuggestionEntity = new FoodSuggestionEntity();
                foodSuggestionEntity.setId(jsonObject.getLong("id"));
                foodSuggestionEntity.setPrompt(jsonObject.getString("prompt"));
                foodSuggestionEntity.setCalories(jsonObject.getString("calories"));
                foodSuggestionEntity.setFood(jsonObject.getString("food"));
                foodSuggestionEntity.setImage(jsonObject.getString("image"));
                foodSuggestionEntity.setHealthy(jsonObject.getBoolean("isHealthy"));
                foodSuggestionEntity.setServing(jsonObject.getString("serving"));
                // The nested foodDetail object is kept as JSON text; saveFood later hands that
                // text to FoodProcessor for serving and nutrient values.
                foodSuggestionEntity.setFoodDetail(jsonObject.getJSONObject("foodDetail").toString());
                suggestedFoodList.add(foodSuggestionEntity);
                System.out.println("Suggested Food == "+foodSuggestionEntity);
            }
            System.out.println("Option array size == "+suggestedFoodList.size());
            // Grid setup happens per successful response, not in onCreateView, so the RecyclerView
            // has no adapter until data arrives. The four columns match the modulo-4 divider rule
            // in onBindViewHolder.
            rvGridItem.setLayoutManager(new GridLayoutManager(mContext, 4, GridLayoutManager.VERTICAL, false));
            int spacingInPixels = 8;
            rvGridItem.addItemDecoration(new EqualSpacingItemDecoration(spacingInPixels, 0));

            quickAdsAdapter = new QuickAdsAdapter(mContext, suggestedFoodList);
            rvGridItem.setAdapter(quickAdsAdapter);
        }
    }

    /**
     * Errors are ignored, so the grid stays empty and no message is shown.
     */
    @Override
    public void onServerResponseError(String methodName, String result) {

    }

    /**
     * Binds each suggestion to a cell showing its image and food name, and routes taps to the
     * outer fragment's saveFood. It holds the same list instance passed in, so it reads
     * suggestedFoodList itself.
     */
    class QuickAdsAdapter extends RecyclerView.Adapter<QuickAdsAdapter.ViewHolder> {

        ArrayList<FoodSuggestionEntity> foodList;
        Context mContext;
        ImageLoader loader;

        public class ViewHolder extends RecyclerView.ViewHolder {


            ImageView iv_food_image1, viewLine;
            TextView tv_food_name1;
            RelativeLayout topLayout;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_food_image1 = (ImageView) itemView.findViewById(R.id.iv_food_image1);
                viewLine = (ImageView) itemView.findViewById(R.id.viewLine);
                tv_food_name1 = (TextView) itemView.findViewById(R.id.tv_food_name1);
                topLayout = (RelativeLayout) itemView.findViewById(R.id.topLayout);
            }

        }

        public QuickAdsAdapter(Context mContext, ArrayList<FoodSuggestionEntity> layoutNamesList) {
            this.foodList = layoutNamesList;
            this.mContext = mContext;
            loader = new ImageLoader(mContext);
        }

        @Override
        public QuickAdsAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            LayoutInflater inflater = LayoutInflater.from(parent.getContext());

            View view = inflater.inflate(R.layout.item_quickads, parent, false);

            return new QuickAdsAdapter.ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final QuickAdsAdapter.ViewHolder holder, final int position) {
            FoodSuggestionEntity foodSuggestionEntity = foodList.get(position);

            // The image URL is set as the view's tag before DisplayImage is called with that same
            // view.
            holder.iv_food_image1.setTag(foodSuggestionEntity.getImage());
            loader.DisplayImage(foodSuggestionEntity.getImage(), getActivity(), holder.iv_food_image1, "MEDIUM", R.drawable.white_deep);
            holder.tv_food_name1.setText(foodList.get(position).getFood());

            // Both the divider rule and the click listener read the position from this tag; e.g.
            // position 7 gives 7 % 4 = 3, the fourth column, so its line is hidden.
            holder.topLayout.setTag(position);

            // the last item of each row of four has no divider line
            if ((int) holder.topLayout.getTag() % 4 == 3) {

                holder.viewLine.setVisibility(View.GONE);
            } else {
                holder.viewLine.setVisibility(View.VISIBLE);
            }

            holder.topLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the tag set at bind time, so a recycled cell reports the position it
                    // was last bound to.
                    saveFood((int)holder.topLayout.getTag());
                }
            });
        }

        @Override
        public int getItemCount() {
            return foodList.size();
        }


    }

    /**
     * Logs the suggestion at clickedPosOption, or detours through a prompt activity first. The
     * branches are exclusive: show the suggestion's message prompt, ask for a meal type when
     * FoodSearchNew.MEAL_TYPE is zero or less, or parse the food detail and insert it. A null
     * foodDetail with a set meal type does nothing.
     */
    private void saveFood(int clickedPosOption) {
        if (suggestedFoodList == null) {
            return;
        }
        System.out.println("Meal Type value is === " + FoodSearchNew.MEAL_TYPE);
        SettingSharedData setting = new SettingSharedData(getActivity());
        // Stored before any prompt starts, because onActivityResult calls saveFood again with this
        // value.
        clickedPosition = clickedPosOption;
        FoodSuggestionEntity clickedQuickFoodEntity = suggestedFoodList.get(clickedPosOption);

        System.out.println("<<<< 0000 clicked food :  "+clickedQuickFoodEntity.toString());

        // Sent on every call, including re-entries from onActivityResult, so one tap that passes
        // through prompts logs more than one event.
        AppAnalytics.sendSingleLogEvent(getActivity(), "Food Tracker", "Quick Add", clickedQuickFoodEntity.getFood());

        // The prompt shows only if this fragment has not shown one yet, the prompt text is longer
        // than five characters and the suggestion prompt setting is on; e.g. a five-character
        // prompt is skipped.
        if (!isMesagePromptShown && clickedQuickFoodEntity.getPrompt() != null && clickedQuickFoodEntity.getPrompt().length() > 5
                && setting.isSuggestionPromptEnabled()) {
            isMesagePromptShown = true;
            Intent in = new Intent(getActivity(), WaterCheatingPrompt.class);
            in.putExtra("message", clickedQuickFoodEntity.getPrompt());
            startActivityForResult(in, PromptMessageCode);
        } else if (FoodSearchNew.MEAL_TYPE <= 0) {
            Intent customIntent = new Intent(getActivity(), AddRecipePrompt.class);
            customIntent.putExtra("from", "dashboardQuick");
            startActivityForResult(customIntent, LogPromptFlag);
        }
        else if (clickedQuickFoodEntity.getFoodDetail() != null) {
            System.out.println("aaaa ===bbb=== " + clickedQuickFoodEntity.getFoodDetail());

            // FoodProcessor parses the stored foodDetail JSON; the first quantity entry supplies
            // the serving size and unit below.
            FoodProcessor foodProcessor = new FoodProcessor(clickedQuickFoodEntity.getFoodDetail().toString()).parse();
            // The timestamp is in whole seconds since the epoch, and the meal type is stored as
            // its decimal text, e.g. 2 becomes "2".
            FoodAddedEntity foodAdded = new FoodAddedEntity(clickedQuickFoodEntity.getFood(),
                    clickedQuickFoodEntity.getCalories(),
                    FoodSearchNew.MEAL_TYPE + "",
                    System.currentTimeMillis() / 1000);


            FoodAddedEntity.FoodNutrition foodNutrition = foodAdded.new FoodNutrition();

            foodAdded.setServing_size(""+foodProcessor.getQuantitylist().get(0).getQuantity());
            foodAdded.setServing_size_unit(""+foodProcessor.getQuantitylist().get(0).getQuantityUnit());

            Utils.formatString(foodProcessor.getCalorie().getCalorie());

            // A null result from getValue becomes the text "null" through String.valueOf, which
            // shouldSetValue then filters out.
            String totalFat = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.TotalFat).getValue());
            String protein = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.Protein).getValue());
            String totalCarbo = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.TotalCarbohydrates).getValue());
            String sodium = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.Sodium).getValue());
            String dietaryFiber = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.DietaryFiber).getValue());
            String sugar = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.Sugars).getValue());
            String cholestrol = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.Cholesterol).getValue());

            String vitaminA = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.VitaminA).getValue());
            String vitaminC = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.VitaminC).getValue());
            String calcium = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.Calcium).getValue());


            String saturatedFat = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.SaturatedFat).getValue());
            String polyunsaturatedFat = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.PolyunsaturatedFat).getValue());
            String monounsaturatedFat = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.MonounsaturatedFat).getValue());
            String transFat = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.TransFat).getValue());
            String iron = String.valueOf(foodProcessor.getNutrient(FoodProcessor.NutrientOptions.Iron).getValue());


            // Only nutrients with real text are copied; the others keep whatever a new
            // FoodNutrition holds.
            if (shouldSetValue(totalCarbo)) {
                foodNutrition.setCarbohydrate(totalCarbo);
            }
            if (shouldSetValue(protein)) {
                foodNutrition.setProtein(protein);
            }
            if (shouldSetValue(totalFat)) {
                foodNutrition.setFat(totalFat);
            }

            if (shouldSetValue(dietaryFiber)) {
                foodNutrition.setFiber(dietaryFiber);
            }
            if (shouldSetValue(sodium)) {
                foodNutrition.setSodium(sodium);
            }
            if (shouldSetValue(sugar)) {
                foodNutrition.setSugar(sugar);
            }

            if (shouldSetValue(cholestrol)) {
                foodNutrition.setCholestrol(cholestrol);
            }

            if (shouldSetValue(saturatedFat)) {
                foodNutrition.setSaturatedfat(saturatedFat);
            }
            if (shouldSetValue(polyunsaturatedFat)) {
                foodNutrition.setPolyUnsaturatedFat(polyunsaturatedFat);
            }
            if (shouldSetValue(monounsaturatedFat)) {
                foodNutrition.setMonoSaturatedFat(monounsaturatedFat);
            }
            if (shouldSetValue(transFat)) {
                foodNutrition.setTransFat(transFat);
            }
            if (shouldSetValue(iron)) {
                foodNutrition.setIron(iron);
            }
            if (shouldSetValue(vitaminA)) {
                foodNutrition.setVitamineA(vitaminA);
            }
            if (shouldSetValue(vitaminC)) {
                foodNutrition.setVitamineC(vitaminC);
            }
            if (shouldSetValue(calcium)) {
                foodNutrition.setCalcium(calcium);
            }
            
            foodAdded.setNutrition(foodNutrition);
            // The suggestion's server id, as text, becomes the food's unique id.
            foodAdded.setFooduniqueId(""+ clickedQuickFoodEntity.getId());
            FatToFitDB db = new FatToFitDB(getActivity());
            // Only a positive return counts as success; otherwise nothing further happens and the
            // user stays on this screen.
            if (db.inserFoodAdded(foodAdded, true, false,"foodOption") > 0) {
                Intent intent = new Intent(getActivity(), CaloriesTrackerMain.class);
                // CLEAR_TOP reuses a CaloriesTrackerMain already in the task, closing the
                // activities above it.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                // The host activity is finished a second later through a Handler on the main
                // thread; the cast relies on mContext being the Activity set in onAttach.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((Activity) mContext).finish();
                    }
                }, 1000);
            }

        }

    }
    /**
     * True only for non-null, non-empty text that is not "null" in any letter case; e.g. "12.5"
     * passes, while "NULL" and "" do not. Whitespace-only text passes.
     */
    private boolean shouldSetValue(String value) {
        return value != null && !value.equalsIgnoreCase("null") && value.length() > 0;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Meal-type picker result: on OK the chosen meal type goes into the shared static and
        // saving resumes. Without a mealtype extra it becomes -1, so saveFood takes the prompt or
        // picker branch again.
        if (requestCode == LogPromptFlag) {
            if (resultCode == Activity.RESULT_OK) {
                FoodSearchNew.MEAL_TYPE = data.getIntExtra("mealtype", -1);
                saveFood(clickedPosition);
            }
        } else if (requestCode == PromptMessageCode && resultCode == Activity.RESULT_OK) {
            if (FoodSearchNew.MEAL_TYPE <= 0) {
                Intent customIntent = new Intent(getActivity(), AddRecipePrompt.class);
                customIntent.putExtra("from", "dashboardQuick");
                startActivityForResult(customIntent, LogPromptFlag);
            } else {
                saveFood(clickedPosition);
            }
        }
    }
}

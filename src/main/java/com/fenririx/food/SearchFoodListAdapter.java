/*
 * Shows food search results as list rows, each with name, brand, serving, calories and a
 * thumbnail. The search text is bolded in the name, and healthy items are coloured green. Tapping
 * a row's tick toggles that item in a selection set and reports the change to a registered
 * listener. Two lists are kept: mainList holds the full result set and food holds the rows shown,
 * and the filter rebuilds food from mainList. On a server success reply, clickedItemEntity turns
 * the reply into a FoodAddedEntity for the most recently tapped item and saves it to the local
 * database.
 */
package com.fenririx.food;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.FoodDetail;
import com.telvevel.mevo.recipies.ImageLoader;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchFoodListAdapter extends BaseAdapter implements IResponseUpdater, Filterable {

    private Context context;
    private LayoutInflater mInflater;
    /**
     * Rows currently displayed; getCount, getItem and getView read it, while setData and the
     * filter replace its contents in place rather than swapping the list object.
     */
    private ArrayList<FoodDetail> food;
    private static int TYPE_ITEM = 1;
    private static int TYPE_HEADER;
    HeaderViewHolder headerViewHolder;

    // FoodAdded Helper
    Activity activity = null;
    ViewHolder holder = null;
    ImageLoader loader;
    /**
     * Items whose tick is on; contains and remove rely on FoodDetail's equals, and the set is not
     * touched by filtering, so ticks stay on for items that reappear after a query changes.
     */
    ArrayList<FoodDetail> selectedItem;
    VolleyClient client;
    TextView txt_serving, txt_calories;
    /**
     * Set false on each tick tap and true on a server success; the rotation listener cancels its
     * animation on the next repeat once this is true.
     */
    boolean loadingCompleted = true;
    FoodDetail foodDetail = null;
    /**
     * Taken from the tapped tick's tag, so clickedItemEntity names the saved entity after the item
     * tapped last.
     */
    FoodDetail clickedFoodDetail = null;
    onFoodSelectChange foodSelectChange;
    /**
     * Holds the last published filter result; for an empty query it is mainList itself.
     */
    private ArrayList<FoodDetail> filteredModelItemsArray;

    /**
     * Full result set that filtering searches; only the constructors and setData change it, so
     * clearing the query restores every row.
     */
    private ArrayList<FoodDetail> mainList;
    private FoodItemFragment foodItemFragment;

    public SearchFoodListAdapter(Activity contex,
                                 ArrayList<FoodDetail> foodSearchResult) {
        // addAll copies the entries into two new lists, so filtering never changes the caller's
        // list; the same setup is repeated in the second constructor.
        this.context = contex;
        this.activity = contex;
        this.mInflater = LayoutInflater.from(context);
        food = new ArrayList<FoodDetail>();
        food.addAll(foodSearchResult);

        loader = new ImageLoader(context);
        selectedItem = new ArrayList<FoodDetail>();
        client = new VolleyClient(context, this);

        filteredModelItemsArray = new ArrayList<FoodDetail>();
        mainList = new ArrayList<FoodDetail>();
        mainList.addAll(foodSearchResult);
    }

    public SearchFoodListAdapter(Activity contex,
                                 ArrayList<FoodDetail> foodSearchResult, FoodItemFragment foodItemFragment1) {
        this.context = contex;
        this.activity = contex;
        this.mInflater = LayoutInflater.from(context);
        food = new ArrayList<FoodDetail>();
        food.addAll(foodSearchResult);

        loader = new ImageLoader(context);
        selectedItem = new ArrayList<FoodDetail>();
        client = new VolleyClient(context, this);

        filteredModelItemsArray = new ArrayList<FoodDetail>();
        mainList = new ArrayList<FoodDetail>();
        mainList.addAll(foodSearchResult);
        // Only this constructor keeps a fragment reference; with the first one it stays null.
        this.foodItemFragment = foodItemFragment1;

    }


    /**
     * Null input leaves the current rows untouched; otherwise both lists are replaced, which drops
     * any active filter until it runs again.
     */
    public void setData(ArrayList<FoodDetail> foodSearchResult) {
        if (food != null && foodSearchResult != null) {
            food.clear();
            food.addAll(foodSearchResult);

            mainList.clear();
            mainList.addAll(foodSearchResult);
            notifyDataSetChanged();
        }

    }


    @Override
    public int getCount() {
        return food.size();
    }

    @Override
    public Object getItem(int pos) {
        return food.get(pos);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift when filtering changes the rows.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        return getItemView(position, convertView, parent);
    }

    private View getItemView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // View lookups happen only on inflation; recycled rows reuse the holder stored in the
            // view's tag.
            convertView = mInflater.inflate(R.layout.food_search_listview_child, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.txt_foodName);
            holder.txt_brand = (TextView) convertView.findViewById(R.id.txt_brand);
            holder.txt_brand_dot = (TextView) convertView.findViewById(R.id.txt_brand_dot);
            holder.serving = (TextView) convertView.findViewById(R.id.txt_serving);
            holder.calorie = (TextView) convertView.findViewById(R.id.txt_calories);
            holder.item_icon = (ImageView) convertView.findViewById(R.id.searched_item_icon);
            holder.tick = (ImageView) convertView.findViewById(R.id.tick);
            LinearLayout ln_searchDetailLayout = (LinearLayout) convertView.findViewById(R.id.ln_searchDetailLayout);
            ln_searchDetailLayout.setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        foodDetail = food.get(position);
        // The tick carries its own row's item so the click listener reads the item shown at tap
        // time; the foodDetail field is overwritten on every bind and holds whichever row was
        // bound last.
        holder.tick.setTag(foodDetail);

        String name = foodDetail.getFoodName();
        String serving = foodDetail.getServing();
        String calories = foodDetail.getCalories();


        // Every field is set on each bind because a recycled row still shows the previous item's
        // values.
        holder.serving.setText(serving + ",");
        holder.calorie.setText(calories + " calories");

        if (foodDetail.getBrand() != null && !foodDetail.getBrand().equalsIgnoreCase("")) {
            holder.txt_brand.setText(foodDetail.getBrand());
            holder.txt_brand_dot.setVisibility(View.VISIBLE);
        } else {
            // Cleared explicitly so a recycled row does not keep a previous item's brand.
            holder.txt_brand.setText("");
            holder.txt_brand_dot.setVisibility(View.GONE);
        }

        holder.item_icon.setTag(foodDetail.getImage());
        MyLogger.println("<<<< food image url is : " + foodDetail.getImage());
        loader.DisplayImage(foodDetail.getImage(), activity, holder.item_icon, "THUMB", R.drawable.transp);

        MyLogger.println("check<restourant>>>>" + foodDetail.isHealthy() + "=======" + foodDetail.getFoodName());

        // healthy items are shown in green
        if (foodDetail.isHealthy()) {
            holder.name.setTextColor(activity.getResources().getColor(R.color.green_round_color));
        } else {
            holder.name.setTextColor(activity.getResources().getColor(R.color.setting_subheading));
        }
        // Runs after the base colour is set: with no match the plain name keeps that colour, with
        // a match the bolded part gets its own colour span.
        highlightSearchedText(FoodSearchNew.currentText, name, holder.name, foodDetail.isHealthy());


        // Both branches set the image because the row may be recycled from an item with the other
        // state.
        if (selectedItem.contains(foodDetail)) {
            holder.tick.setImageResource(R.drawable.new_plus_list_s);

        } else {
            holder.tick.setImageResource(R.drawable.new_plus_list);
        }

        holder.tick.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FoodDetail foodDetail = (FoodDetail) v.getTag();
                clickedFoodDetail = foodDetail;

                // Toggles membership and tells the listener; setfoodSelectionListner must have
                // been called before the first tap.
                if (selectedItem.contains(foodDetail)) {
                    selectedItem.remove(foodDetail);
                    foodSelectChange.updateFoodList(foodDetail, false, "SearchFood");

                } else {
                    selectedItem.add(foodDetail);
                    foodSelectChange.updateFoodList(foodDetail, true, "SearchFood");
                }

                // Redraws every row so each tick image matches selectedItem.
                notifyDataSetChanged();
                Utils.hideKeyboard(activity);

                // Marks work as pending; onServerResponseSuccess sets it back to true.
                loadingCompleted = false;
                final Animation rotation = AnimationUtils.loadAnimation(context, R.anim.rotate);
                rotation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        if (loadingCompleted) {
                            animation.cancel();
                        }

                    }

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }
                });
            }
        });
        return convertView;
    }

    //header view

    private View getHeaderView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.header_popular, null);
            headerViewHolder = new HeaderViewHolder();
            headerViewHolder.fragmentContainer = (FrameLayout) convertView.findViewById(R.id.fragmentContainer);
            headerViewHolder.tv_hideSuggestion = (TextView) convertView.findViewById(R.id.tv_hideSuggestion);
        } else {

            headerViewHolder = (HeaderViewHolder) convertView.getTag();

        }
        	/* ==== adding populate food search fragment on top ===*/
        FoodOptionSubFragmentPapular initialOptionTab = new FoodOptionSubFragmentPapular();
        ((AppCompatActivity) context).getSupportFragmentManager().beginTransaction().add(R.id.fragmentContainer, initialOptionTab).addToBackStack(null).commitAllowingStateLoss();

        return convertView;
    }

    static class ViewHolder {
        TextView name;
        TextView txt_brand;
        TextView txt_brand_dot;
        TextView serving;
        TextView calorie;
        ImageView item_icon;
        ImageView tick;
    }

    static class HeaderViewHolder {
        FrameLayout fragmentContainer;
        TextView tv_hideSuggestion;
    }

    /**
     * Wraps the name under the key id, e.g. "oats" gives {"id":"oats"}.
     */
    private String getParamFoodSearch(String foodname) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", foodname);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    /**
     * Matches case-insensitively using Locale.US and highlights only the first occurrence. For
     * example, search "app" in "Green Apple" gives matchStart 6 and matchEnd 9, so "App" is
     * bolded. matchEnd is only used when a match exists.
     */
    private void highlightSearchedText(String currentText, String fullText,
                                       TextView holder, boolean healthy) {
        int matchStart = fullText.toLowerCase(Locale.US).indexOf(
                currentText.toLowerCase(Locale.US));
        // With an empty query indexOf returns 0, so matchStart and matchEnd are both 0 and the
        // span is zero-length, leaving nothing bolded.
        int matchEnd = matchStart + currentText.length();
        if (matchStart != -1) {
            Spannable WordtoSpan = new SpannableString(fullText);
            ColorStateList csl;
            if (!healthy) {
                // A ColorStateList with one empty state set applies its single colour in every
                // state; healthy items use the darker green rather than the row's base green.
                csl = new ColorStateList(new int[][]{new int[]{}}, new int[]{
                        context.getResources().getColor(R.color.setting_subheading)});
            } else {

                csl = new ColorStateList(new int[][]{new int[]{}}, new int[]{
                        context.getResources().getColor(R.color.green_round_color_dark)});
            }
            WordtoSpan.setSpan(new TextAppearanceSpan(null, Typeface.BOLD, 0, csl, null),
                    matchStart, matchEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            holder.setText(WordtoSpan);

        } else {
            holder.setText(fullText);
        }
    }

    @Override
    public void onServerResponseSuccess(String txnId, String serverResult)
            throws Exception {
        // The println argument calls clickedItemEntity, which parses the reply and saves the item,
        // so dropping this log line would also drop the save.
        System.out.println("<<<< == >>>> " + clickedItemEntity(serverResult));
        loadingCompleted = true;
        // Clears the animation on the holder field, which refers to the holder of the row bound
        // most recently.
        holder.tick.clearAnimation();
        Animation animation = holder.tick.getAnimation();
        if (animation != null) {
            animation.cancel();
        }
        holder.tick.setAnimation(null);

    }

    @Override
    public void onServerResponseError(String message, String tTag) {

    }

    private class ModelFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            // Lowercases with the default locale, while highlightSearchedText uses Locale.US.
            constraint = constraint.toString().toLowerCase();
            MyLogger.println("Search for the food group == " + constraint);
            FilterResults result = new FilterResults();
            // Example: query "egg" over "Egg Salad" and "Bagel" keeps only "Egg Salad", because
            // "bagel" does not contain "egg"; count is 1.
            if (constraint != null && constraint.toString().length() > 0) {
                ArrayList<FoodDetail> filteredModelItems = new ArrayList<FoodDetail>();
                FoodDetail filterableModelItem ;
                for (int i = 0, l = mainList.size(); i < l; i++) {
                    filterableModelItem = mainList.get(i);
                    if (filterableModelItem.getFoodName().toLowerCase().contains(constraint)) {
                        filteredModelItems.add(filterableModelItem);
                    }
                }
                result.count = filteredModelItems.size();
                result.values = filteredModelItems;
            } else {
                synchronized (this) {
                    // An empty query returns mainList itself rather than a copy.
                    result.values = mainList;
                    result.count = mainList.size();
                }
            }
            return result;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            filteredModelItemsArray = (ArrayList<FoodDetail>) results.values;
            MyLogger.println("Search for the food group ==results= " + String.valueOf(filteredModelItemsArray));
            notifyDataSetChanged();
            // food is refilled entry by entry, so it stays a separate list from mainList even when
            // the result is mainList.
            if (food != null) {
                food.clear();
                for (int i = 0, l = filteredModelItemsArray.size(); i < l; i++) {
                    food.add(filteredModelItemsArray.get(i));
                }
                notifyDataSetInvalidated();
            }

        }
    }

    @Override
    public Filter getFilter() {
        // Created once on first request and reused afterwards.
        if (filter == null) {
            filter = new ModelFilter();
        }
        return filter;
    }

    private ModelFilter filter;

    public FoodAddedEntity clickedItemEntity(String item) {
        System.out.println("<<<< food adding process success 0000 : " + item);
        FoodAddedEntity addedFood = null;
        try {
            // Building the JSONObject throws on a malformed reply, so the catch is reached before
            // any parsing; the brand value is not kept.
            new JSONObject(item).optString("brand");
            // The name comes from the item whose tick was clicked most recently.
            String name = clickedFoodDetail.getFoodName();
            FoodProcessor parser = new FoodProcessor(item).parse();
            String calories = Utils.formatString(parser.getCalorie().getCalorie());
            long mselectedDate = CaloriesTrackerMain.dateValue / 1000;

            addedFood = new FoodAddedEntity(name, calories, FoodSearchNew.MEAL_TYPE + "", mselectedDate);
            FoodAddedEntity.FoodNutrition foodNu = addedFood.new FoodNutrition();
            // Only the first quantity entry is used; an empty list throws, and the method returns
            // null with nothing saved.
            String serving = String.valueOf(parser.getQuantitylist().get(0).getQuantity());
            String serving_u = parser.getQuantitylist().get(0).getQuantityUnit();
            addedFood.setServing_size(serving);
            addedFood.setServing_size_unit(serving_u);
            addedFood.setNutrition(foodNu);
            addFood(addedFood);
            System.out.println("<<<< food adding process success : " + addedFood.toString());

        } catch (Exception e) {
            System.out.println("<<<< food adding process failed : " + e);
        }
        return addedFood;
    }

    private void addFood(FoodAddedEntity addedFood) {
        try {
            long id = 0;
            System.out.println("<<<< step 0000 : ");
            if (addedFood != null) {
                System.out.println("<<<< step 1111 : " + addedFood.toString());
                addedFood.setServerId(0);
                id = new FatToFitDB(context).inserFoodAdded(addedFood,
                        true, false, "searchFoodList");
                if (id > 0) {
                    System.out.println("<<<< step 3333 : " + id + " addedfood : " + addedFood);
                }
            }
            // The returned id is written back whatever its value; the id > 0 test only guards the
            // log line.
            addedFood.setId(id);
        } catch (Exception e) {
            System.out.println("<<<< step exception : " + e);
        }
    }

    /**
     * isAdd is true when the item was ticked on; this adapter always passes "SearchFood" as the
     * last argument.
     */
    public static interface onFoodSelectChange {
        public void updateFoodList(Object food, boolean isAdd, String SearchFood);
    }

    /**
     * Must be called before the first tick tap, because the click handler calls the listener
     * without a null check.
     */
    public void setfoodSelectionListner(onFoodSelectChange foodSelectChange) {
        this.foodSelectChange = foodSelectChange;
    }

}

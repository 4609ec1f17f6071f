/*
 * Shows a list of JuicerEntity meal entries as list rows, turning each one into a FoodAddedEntity
 * to get its name, serving, calorie text and colour, and keeps track of which entries the user has
 * ticked. setData refills the backing list, and getView reuses rows through ViewHolder. getView
 * also stores each row's entry in the tags of its tick and layout views, so the click handlers act
 * on the right entry. clickedItemEntity turns a nutrition response into a FoodAddedEntity named
 * after the most recently ticked entry and inserts it into the local database.
 */
package com.fenririx.food;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telvevel.mevo.R;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.JuicerEntity;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMealAdapter extends BaseAdapter implements Filterable {

    /**
     * The hosting fragment supplies the context and resources, and receives the delete screen's
     * result through startActivityForResult.
     */
    private Fragment activity;
    /**
     * Cleared and refilled by setData but never reassigned, so it is never null.
     */
    private ArrayList<JuicerEntity> food;
    private LayoutInflater mInflater;
    /**
     * Overwritten on every getView call, so it holds the last row bound.
     */
    JuicerEntity mixture;
    FoodSuggestionConveter foodConverter;
    /**
     * Ticked entries in the order they were ticked; contains and remove use JuicerEntity equality,
     * and clickedItemEntity reads the last element.
     */
    ArrayList<JuicerEntity> selectedItem;
    /**
     * Stays null until setfoodSelectionListner is called, yet every tick click calls it.
     */
    onFoodSelectChange foodSelectChange;
    /**
     * Each tick click sets this to false; the rotate animation's listener cancels the animation on
     * a repeat only while it is true.
     */
    boolean loadingCompleted=true;

    public MyMealAdapter(Fragment activity) {
        this.activity = activity;
        mInflater = LayoutInflater.from(activity.getActivity());
        food=new ArrayList<>();
        foodConverter=new FoodSuggestionConveter();
        selectedItem=new ArrayList<>();
    }

    /**
     * Copies the contents instead of keeping the caller's list, so later changes to that list do
     * not reach the adapter; a null list leaves the data unchanged.
     */
    public void setData(ArrayList<JuicerEntity> list) {
        if(food!=null&&list!=null) {
            food.clear();
            food.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return food.size();
    }

    @Override
    public Object getItem(int position) {
        return food.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is used as the id, so ids change whenever setData reorders the list.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates and looks up views only for a new row; the detail layout is made visible once
        // here because recycled rows keep that visibility.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.food_search_listview_child, null);
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.txt_foodName);
            holder.serving = (TextView) convertView.findViewById(R.id.txt_serving);
            holder.calorie = (TextView) convertView.findViewById(R.id.txt_calories);
            holder.item_icon = (ImageView) convertView.findViewById(R.id.searched_item_icon);
            holder.tick=(ImageView)convertView.findViewById(R.id.tick);
            holder.mainLayout=(LinearLayout)convertView.findViewById(R.id.mainLayout);
            (convertView.findViewById(R.id.ln_searchDetailLayout)).setVisibility(View.VISIBLE);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The tags are reset on every bind because a recycled row may have shown another entry.
        mixture=food.get(position);
        FoodAddedEntity entity=foodConverter.getFoodFromMixture(mixture);
        System.out.println("Mixture value is = "+mixture);
        holder.tick.setTag(mixture);
        String foodName=entity.getName();
        // For example, size "1" and unit "cup" give "1 cup".
        String serving=entity.getServing_size()+" "+entity.getServing_size_unit();
        String calories=entity.getCalories();
        holder.serving.setText(serving);
        holder.calorie.setText(calories + " calories");
        holder.name.setText(foodName);
        // Both branches set a colour so that a recycled row never keeps the previous entry's
        // colour.
        if(entity.isHealthy()){
            holder.name.setTextColor(activity.getResources().getColor(R.color.green_round_color));
        }else {
            holder.name.setTextColor(activity.getResources().getColor(R.color.setting_subheading));
        }
        if(selectedItem.contains(mixture)){
            holder.tick.setImageResource(R.drawable.new_plus_list_s);
        }else{
            holder.tick.setImageResource(R.drawable.new_plus_list);
        }
        holder.mainLayout.setTag(mixture);
        // A long press opens DeleteMove with module 11 and this row's entry, using request code
        // 117, so the result returns to the fragment; returning false reports the press as not
        // consumed.
        holder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent deleteMeal=new Intent(activity.getActivity(),DeleteMove.class);
                deleteMeal.putExtra("module",11);
                deleteMeal.putExtra("meal",(JuicerEntity)v.getTag());
                activity.startActivityForResult(deleteMeal,117);
                return false;
            }
        });
        // Reads the entry from the tag, not from mixture, which holds the last bound row. An
        // unticked entry is added and reported with true and "MyMeal", and a ticked one is removed
        // and reported with false; notifyDataSetChanged then redraws the icons.
        holder.tick.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JuicerEntity entity=(JuicerEntity)v.getTag();
                if(selectedItem.contains(entity)){
                    selectedItem.remove(entity);
                    foodSelectChange.updateFoodList(entity,false,"MyMeal");
                }else{
                    selectedItem.add(entity);
                    foodSelectChange.updateFoodList(entity,true,"MyMeal");
                }
                notifyDataSetChanged();
                Utils.hideKeyboard(activity.getActivity());
                loadingCompleted=false;
                Animation anim = AnimationUtils.loadAnimation(activity.getActivity(), R.anim.rotate);
                anim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {}

                    @Override
                    public void onAnimationEnd(Animation animation) {}

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        if (loadingCompleted)
                            animation.cancel();
                    }
                });
            }
        });
        return convertView;
    }

    /**
     * For example, "123" gives {"id":"123"}; if put fails, the error is printed and the JSON built
     * so far is returned.
     */
    private String getParamFoodSearch(String barcode) {
        JSONObject param = new JSONObject();
        try {
            param.put("id", barcode);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return param.toString();
    }

    /**
     * Needs at least one ticked entry, because it takes the name from the last one. The serving
     * comes from the first quantity parsed. Any exception is printed: before construction null is
     * returned, after it the partly built entity.
     */
    public FoodAddedEntity clickedItemEntity(String response) {



        System.out.println("<<<< food adding process success 0000 : "+response);

        FoodAddedEntity addedFood = null;
        try {
            JSONObject jsnObj = new JSONObject(response);
            String brand = jsnObj.optString("brand");

            String sugg_name=selectedItem.get(selectedItem.size()-1).getJuiceName();
            // convert response to foodnutrition object
            FoodProcessor foodproc = new FoodProcessor(response).parse();

            // Divides dateValue by 1000, so 5000 becomes 5.
            long dateId = CaloriesTrackerMain.dateValue / 1000;
            addedFood = new FoodAddedEntity(sugg_name, Utils.formatString(foodproc.getCalorie().getCalorie()), FoodSearchNew.MEAL_TYPE + "", dateId);

            // An empty nutrition object made through the inner class is attached to the entity.
            FoodAddedEntity.FoodNutrition nutrition = addedFood.new FoodNutrition();
            String quantity = foodproc.getQuantitylist().get(0).getQuantity()+"";
            String quantityUnit = foodproc.getQuantitylist().get(0).getQuantityUnit();

            addedFood.setServing_size(quantity);
            addedFood.setServing_size_unit(quantityUnit);
            addedFood.setNutrition(nutrition);
            addFood(addedFood);

            System.out.println("<<<< food adding process success : "+addedFood.toString());

        } catch (Exception e) {
            System.out.println("<<<< food adding process failed : "+e);
        }
        return addedFood;
    }

    /**
     * Sets the server id to 0 and then inserts the entity; the returned row id is stored on the
     * entity even when it is not positive, and exceptions are only printed.
     */
    private void addFood(FoodAddedEntity addedFood) {
        try
        {
            System.out.println("<<<< step 0000 : ");
            long DbId = 0;
            if (addedFood != null)
            {
                System.out.println("<<<< step 1111 : "+addedFood.toString());
                addedFood.setServerId(0L);
                DbId = new FatToFitDB(activity.getActivity()).inserFoodAdded(addedFood, true, false, "mymealadapter");
            }
            if (DbId > 0) {
                System.out.println("<<<< step 3333 : "+DbId+ " addedfood : "+addedFood);
            }
            addedFood.setId(DbId);
        } catch (Exception e) {
            System.out.println("<<<< step exception : "+e);
        }

    }

    @Override
    public Filter getFilter() {
        return null;
    }

    public void setfoodSelectionListner(onFoodSelectChange foodSelectChange){
        this.foodSelectChange=foodSelectChange;
    }

    static class ViewHolder {
        TextView name;
        TextView serving;
        TextView calorie;
        ImageView item_icon;
        ImageView tick;
        LinearLayout mainLayout;
    }

    /**
     * object is the JuicerEntity that was toggled, status is true when it was ticked, and this
     * adapter sends type "MyMeal".
     */
    public interface onFoodSelectChange{
        public void updateFoodList(Object object,boolean status, String type);
    }
}

/*
 * Shows a list of saved juice entries and lets the user tick rows in and out of a selection. Each
 * row is converted to a food entry that supplies its name, serving, calories and healthy colour.
 * Each tick toggle updates selectedItem, reports the entity to the registered onFoodSelectChange
 * listener with the label "MyJuice", and redraws the list. A long press opens DeleteMove for that
 * row's entity with request code 117. clickedItemEntity later parses a response string into a
 * FoodAddedEntity named after the last tapped row and stores it in the local database through
 * addFood.
 */
package com.fenririx.food;

import android.app.Activity;
import android.content.Intent;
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

public class JuiceHistoryAdapter extends BaseAdapter implements Filterable {
	private LayoutInflater mInflater;
	private Activity activity;
	private ArrayList<JuicerEntity> food;
	/**
	 * Must be set through setfoodSelectionListner before any tick is tapped, because the click
	 * handler calls it without a null check.
	 */
	onFoodSelectChange foodSelectChange;
	FoodSuggestionConveter foodConverter;
	JuicerEntity mixture;
	/**
	 * The last entity whose tick was tapped; clickedItemEntity prefers it over mixture when naming
	 * the new entry.
	 */
	JuicerEntity tappedMixture;
	/**
	 * The entities currently ticked. Membership is tested with contains, so it follows
	 * JuicerEntity's equals, and it outlives setData because nothing here clears it.
	 */
	ArrayList<JuicerEntity> selectedItem;
	boolean loadingCompleted = true;
	
	public JuiceHistoryAdapter(Activity activity) {
		this.activity = activity;
		mInflater = LayoutInflater.from(activity);
		food = new ArrayList<JuicerEntity>();
		foodConverter = new FoodSuggestionConveter();
		selectedItem =  new ArrayList<JuicerEntity>();
	}
	
	/**
	 * Copies the given entries into the adapter's own list, so later changes to the caller's list
	 * are not shown. A null argument is ignored and the previous rows stay.
	 */
	public void setData(ArrayList<JuicerEntity> food){
		if(this.food!=null && food != null){
			this.food.clear();
			this.food.addAll(food);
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
		// The row position doubles as its id, so ids shift whenever setData replaces the list.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.food_search_listview_child, null);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.txt_foodName);
			holder.serving = (TextView) convertView.findViewById(R.id.txt_serving);
			holder.calorie = (TextView) convertView.findViewById(R.id.txt_calories);
			holder.item_icon = (ImageView) convertView.findViewById(R.id.searched_item_icon);
			holder.tick = (ImageView) convertView.findViewById(R.id.tick);
			holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.mainLayout);
			LinearLayout subLayout = (LinearLayout) convertView.findViewById(R.id.ln_searchDetailLayout);
			// Set only when a row is first inflated; recycled rows stay visible because nothing
			// here hides this layout.
			subLayout.setVisibility(View.VISIBLE);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		// mixture is overwritten on every bind, so it holds the last row bound rather than the
		// tapped one. clickedItemEntity reads its name from the last tapped row instead.
		mixture = food.get(position);
		FoodAddedEntity entity = foodConverter.getFoodFromMixture(mixture);
		System.out.println("Mixture value is = "+ mixture);
		// The row's entity travels on the tick view's tag, so the click handler acts on this row
		// even though the mixture field has moved on by the time of the tap.
		holder.tick.setTag(mixture);
		String name = entity.getName();
		String serving  = entity.getServing_size()+" "+entity.getServing_size_unit();
		String calorie =entity.getCalories();
		holder.serving.setText(serving);
		holder.calorie.setText(calorie+" calories");
		holder.name.setText(name);
		
		if(entity.isHealthy()){
			holder.name.setTextColor(activity.getResources().getColor(R.color.green_round_color));
		}else{
			holder.name.setTextColor(activity.getResources().getColor(R.color.setting_subheading));
		}
		
		// Both branches set the icon because a recycled row may still show the previous row's
		// tick.
		if(selectedItem.contains(mixture)){
			holder.tick.setImageResource(R.drawable.new_plus_list_s);
		}else{
			holder.tick.setImageResource(R.drawable.new_plus_list);
		}
		
		
		
		holder.mainLayout.setTag(mixture);
		holder.mainLayout.setOnLongClickListener(new View.OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				Intent deleteMeal= new Intent(activity, DeleteMove.class);
				deleteMeal.putExtra("module", 11);
				deleteMeal.putExtra("meal", (JuicerEntity)v.getTag());
				// The result comes back with request code 117 through the activity's
				// onActivityResult.
				activity.startActivityForResult(deleteMeal, 117);
				// Returning false leaves the long press unconsumed.
				return false;
			}
		});
		holder.tick.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final JuicerEntity mix = (JuicerEntity)(v.getTag());
				tappedMixture = mix;
				// Tapping a ticked row removes it and reports false; tapping an unticked row adds
				// it and reports true.
				if(selectedItem.contains(mix)){
					selectedItem.remove(mix);
					foodSelectChange.updateFoodList(mix, false, "MyJuice");
				}else{
					
					selectedItem.add(mix);
					foodSelectChange.updateFoodList(mix, true,  "MyJuice");
				
				}
				// Redraws every row so the tick icons match the updated selectedItem.
				notifyDataSetChanged();
				Utils.hideKeyboard(activity);
				loadingCompleted = false;
				final  Animation rotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.rotate);
				
				
				rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
	                @Override
	                public void onAnimationEnd(Animation animation) {

	                }

	                @Override
	                public void onAnimationRepeat(Animation animation) {
	                    // Cancel the animation once loading has completed.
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
	
	/**
	 * Builds a one-field JSON body; for example, id "42" gives {"id":"42"}. A JSONException is
	 * only printed.
	 */
	private String getParamFoodSearch(String  id) {
		JSONObject jsonObj = new JSONObject();
		try {
			jsonObj.put("id", id);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return jsonObj.toString();
	}
	
	/**
	 * Returns null when data is not a JSON object, because the constructor on the next line throws
	 * and the catch leaves result unset. If parsing succeeds but the quantity list is empty,
	 * get(0) throws after result was built, so a partial entry without serving fields is returned
	 * and addFood is skipped.
	 */
	public FoodAddedEntity clickedItemEntity(String data) {
		System.out.println("<<<< food adding process success 0000 : "+data);
		FoodAddedEntity result =null;
		try {
			new JSONObject(data).optString("brand");
			// Falls back to the last bound row only when no tick has been tapped yet.
			String name = (tappedMixture != null ? tappedMixture : mixture).getJuiceName();
			FoodProcessor foodProcessor = new FoodProcessor(data).parse();
			result = new FoodAddedEntity(name, Utils.formatString(foodProcessor.getCalorie().getCalorie()),
					FoodSearchNew.MEAL_TYPE + "", CaloriesTrackerMain.dateValue / 1000);
			FoodAddedEntity.FoodNutrition foodNutrition = result.new FoodNutrition();
			// Only the first quantity entry supplies the serving size and unit.
			String serving_size = String.valueOf(foodProcessor.getQuantitylist().get(0).getQuantity());
			String unit = foodProcessor.getQuantitylist().get(0).getQuantityUnit();
			result.setServing_size(serving_size);
			result.setServing_size_unit(unit);
			result.setNutrition(foodNutrition);
			addFood(result);
			System.out.println("<<<< food adding process success : "+result.toString());
		} catch (Exception e) {
			System.out.println("<<<< food adding process failed : "+e);
		}
		return result;
	}
	
	/**
	 * Inserts the entry as a non-custom food with server id 0, then copies the returned row id
	 * onto it. Failures are only logged, so the caller cannot tell whether the insert worked.
	 */
	private void addFood(final FoodAddedEntity addedfood) {

		try {
			System.out.println("<<<< step 0000 : " );
			long foodId = 0;
			if (addedfood != null) {
				System.out.println("<<<< step 1111 : "+addedfood.toString() );
				addedfood.setServerId(0);
				FatToFitDB db = new FatToFitDB(activity);
				boolean isCustom = false;
				foodId = db.inserFoodAdded(addedfood, true, isCustom, "juiceHistoryadapter");
				
			}

			if (foodId > 0) {

				System.out.println("<<<< step 3333 : "+foodId+" addedfood : "+addedfood);

			}
			// The id is set even when the insert returned zero or less, so the entry then carries
			// that value.
			addedfood.setId(foodId);

		} catch (Exception e) {
					System.out.println("<<<< step exception : "+e);
		}
	}
	
	static class ViewHolder{
		ImageView item_icon, tick;
		TextView name, calorie, serving;
		LinearLayout mainLayout;
	}
	
	public void setfoodSelectionListner(onFoodSelectChange changeListner){
		this.foodSelectChange = changeListner;
	}
	
	 /**
	  * Receives each selection change: the entity, whether it is now selected, and a label naming
	  * the source.
	  */
	 public interface onFoodSelectChange{
	    	public void updateFoodList(Object data, boolean isSelected, String from);
	    }
	
	@Override
	public Filter getFilter() {
		return null;
	}

}

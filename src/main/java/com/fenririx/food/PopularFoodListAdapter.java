/*
 * Backs a list of food items, each row showing name, brand, serving, calories, a thumbnail and a
 * tick button, and narrows that list by a typed search through its Filter. Two lists are kept:
 * food is what the rows show, and mainList is the full set that filtering reads from; setData
 * refreshes both. Tapping a row's tick toggles the item in selectedItem and reports the change to
 * the registered onFoodSelectChange listener, so setfoodSelectionListner must be called before any
 * tick is tapped. When a server response arrives through the VolleyClient callback,
 * clickedItemEntity parses it into a FoodAddedEntity for the last clicked food, and addFood stores
 * it in the local database.
 */
package com.fenririx.food;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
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

public class PopularFoodListAdapter extends BaseAdapter implements IResponseUpdater, Filterable{

	private Context context;
	private LayoutInflater mInflater;

	private ArrayList<FoodDetail> food;
	TextView txt_serving, txt_calories;
	onFoodSelectChange foodSelectChange;
	/**
	 * Shared across calls: getView overwrites it with each row it binds, so
	 * onServerResponseSuccess acts on whichever row was bound last.
	 */
	SearchFoodListAdapter.ViewHolder holder = null;
	ImageLoader loader;
	Activity activity;
	ArrayList<FoodDetail> selectedItem;
	VolleyClient client ;
	boolean loadingCompleted = true; // stops the rotate animation once the response has arrived

	private ModelFilter filter;
	/**
	 * Full unfiltered list, locked on its own monitor in setData and performFiltering because the
	 * Filter runs performFiltering on a worker thread.
	 */
	private ArrayList<FoodDetail> mainList;
	/**
	 * Receives the Filter's result list in publishResults before its entries are copied into food.
	 */
	private ArrayList<FoodDetail> filteredModelItemsArray;

	public PopularFoodListAdapter(Activity context, ArrayList<FoodDetail> food) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		activity = context;

		// Copies the caller's list, so clearing food during filtering or setData leaves the
		// caller's list intact.
		this.food = new ArrayList<FoodDetail>();
		this.food.addAll(food);
		loader = new ImageLoader(context);
		selectedItem = new ArrayList<FoodDetail>();
		client = new VolleyClient(context, this); // volley interface callback pass through this.

		filteredModelItemsArray = new ArrayList<FoodDetail>();
		mainList = new ArrayList<FoodDetail>();
		mainList.addAll(food);

	}

	public void setData(ArrayList<FoodDetail> food) {

		// A null argument leaves the current rows unchanged.
		if( this.food!=null && food!=null ){
			this.food.clear() ;
			this.food.addAll(food);

			synchronized (mainList) {
				this.mainList.clear();
				this.mainList.addAll(food);
			}

			this.notifyDataSetChanged();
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
		// The row position doubles as the id, so ids change whenever filtering reorders or removes
		// rows.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		holder = null;
		// A freshly inflated row builds a ViewHolder and stores it as the view's tag, while a
		// recycled row just reads it back.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.food_search_listview_child, null);

			holder = new SearchFoodListAdapter.ViewHolder();

			holder.name = (TextView) convertView.findViewById(R.id.txt_foodName);
			holder.txt_brand = (TextView) convertView.findViewById(R.id.txt_brand);
			holder.txt_brand_dot = (TextView) convertView.findViewById(R.id.txt_brand_dot);
			holder.serving = (TextView) convertView.findViewById(R.id.txt_serving);
			holder.calorie = (TextView) convertView.findViewById(R.id.txt_calories);
			holder.item_icon = (ImageView)convertView.findViewById(R.id.searched_item_icon);
			holder.tick = (ImageView) convertView.findViewById(R.id.tick);
			LinearLayout ln_searchDetailLayout = (LinearLayout)convertView.findViewById(R.id.ln_searchDetailLayout);
			// The detail line holding brand, serving and calories is made visible on every newly
			// inflated row.
			ln_searchDetailLayout.setVisibility(View.VISIBLE);

			
			convertView.setTag(holder);

		}
		else {
			holder = (SearchFoodListAdapter.ViewHolder) convertView.getTag();
		}

		// "foodDetail" is also a field holding the last bound item.
		foodDetail = food.get(position);
		// The tick carries its own item as a tag, so its click handler reads the right food even
		// after the shared foodDetail field has moved on to another row.
		holder.tick.setTag(foodDetail);

		final String foodName = foodDetail.getFoodName();
		String servings = foodDetail.getServing();
		final String calorie = foodDetail.getCalories();

		// Example: serving "1 cup" and calories "120" render as "1 cup," and "120 calories".
		holder.serving.setText(servings+",");
		holder.calorie.setText(calorie+" calories");

		// A null or empty brand hides the separator dot. Both branches set the text, so a recycled
		// row never keeps a stale brand.
		if (foodDetail.getBrand()!=null && !foodDetail.getBrand().equalsIgnoreCase("")){
			holder.txt_brand.setText(foodDetail.getBrand());
			holder.txt_brand_dot.setVisibility(View.VISIBLE);
		}else{
			holder.txt_brand.setText("");
			holder.txt_brand_dot.setVisibility(View.GONE);
		}

		holder.item_icon.setTag(foodDetail.getImage());
		MyLogger.println("<<<< food image url is : "+foodDetail.getImage());
		loader.DisplayImage(foodDetail.getImage(), activity, holder.item_icon, "THUMB",R.drawable.transp);

		MyLogger.println("check<restourant>>>>"+foodDetail.isHealthy()+"======="+foodDetail.getFoodName());
		// Healthy items get green names and others the subheading colour; highlightSearchedText
		// then bolds the matched part in a matching shade.
		if (foodDetail.isHealthy()){
			holder.name.setTextColor(activity.getResources().getColor(R.color.green_round_color));
		}else{
			holder.name.setTextColor(activity.getResources().getColor(R.color.setting_subheading));
		}


		highlightSearchedText(FoodSearchNew.currentText,foodName, holder.name,foodDetail.isHealthy());

		// The icon reflects membership in selectedItem, which contains checks with
		// FoodDetail.equals.
		if (selectedItem.contains(foodDetail)){
			holder.tick.setImageResource(R.drawable.new_plus_list_s);
		}else{
			holder.tick.setImageResource(R.drawable.new_plus_list);
		}


		holder.tick.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				FoodDetail food = (FoodDetail)v.getTag();
				clickedFood = food;
				// Toggles membership and tells the listener to add (true) or remove (false), with
				// "SearchFood" as the page tag.
				if(selectedItem.contains(food)){
					selectedItem.remove(food);
					foodSelectChange.updateFoodList(food, false,"SearchFood");
				}else{
					selectedItem.add(food);
					foodSelectChange.updateFoodList(food, true,"SearchFood");
				}

				// Redraws the rows so every tick icon shows the new selection state.
				notifyDataSetChanged();
				Utils.hideKeyboard(activity); // hide keyboard
				// Marks a load in progress. The rotate animation's repeat callback cancels the
				// spin once onServerResponseSuccess sets this back to true.
				loadingCompleted = false;

				Animation animationRotateCenter = AnimationUtils.loadAnimation(context, R.anim.rotate);
				animationRotateCenter.setAnimationListener(new Animation.AnimationListener() {


					@Override
					public void onAnimationStart(Animation animation) {

					}

					@Override
					public void onAnimationRepeat(Animation animation) {

						// Checked at each repeat, so the spin stops at the first cycle boundary
						// after the response arrives.
						if(loadingCompleted){

							animation.cancel();
						}

					}

					@Override
					public void onAnimationEnd(Animation animation) {
					}
				});


			}
		});

		return convertView;
	}
	FoodDetail foodDetail = null ;
	/**
	 * Food whose tick was tapped last. clickedItemEntity takes its name for the stored entity, so
	 * it must be set before a response is parsed.
	 */
	FoodDetail clickedFood = null ;

	/**
	 * Builds a body such as {"id":"42"}. A JSONException is only printed, and the body is returned
	 * as built so far.
	 */
	private String getParamFoodSearch(String FoodId) {

		JSONObject requestBody = new JSONObject();
		try {
			requestBody.put("id", FoodId);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return requestBody.toString();
	}

	private void highlightSearchedText(String searchString, String content,TextView txt_foodName, boolean check) {
		// Matching is case-insensitive under the US locale, and only the first occurrence is
		// bolded. Example: searching "app" in "Green Apple" gives sStart 6 and sEnd 9, which bolds
		// "App".
		String searchStringLowerCase = searchString.toLowerCase(java.util.Locale.US);
		int sStart = content.toLowerCase(java.util.Locale.US).indexOf(searchStringLowerCase);
		int sEnd = sStart + searchString.length();

		// With no match (-1) the plain text is set instead, which also drops any span left on a
		// recycled row.
		if (sStart != -1) {
			Spannable spanRange = new SpannableString(content);
			ColorStateList highlightColor = null;

			if(!check){
				highlightColor =  new ColorStateList(new int[][] { new int[0] },
						new int[] { context.getResources().getColor(R.color.setting_subheading) });
			}else{
				highlightColor =  new ColorStateList(new int[][] { new int[0] },
						new int[] { context.getResources().getColor(R.color.green_round_color_dark) });
			}
			// Bold style with the colour chosen above; the font family and the link colour are
			// left null.
			TextAppearanceSpan highlightSpan = new TextAppearanceSpan(null,Typeface.BOLD, 0, highlightColor, null);
			spanRange.setSpan(highlightSpan, sStart, sEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			txt_foodName.setText(spanRange);
		}else{
			txt_foodName.setText(content);
		}
	}

	@Override
	public void onServerResponseSuccess(String requestId, String responseMessage) throws Exception {
		// Parsing and storing the entity both happen inside clickedItemEntity; its result is only
		// printed here.
		System.out.println("<<<< == >>>> " + clickedItemEntity(responseMessage));
		loadingCompleted = true;// call for end animation for button
		
		// holder refers to the row that getView bound most recently.
		if (holder.tick.getAnimation() != null) {
			holder.tick.getAnimation().cancel();
		}
		holder.tick.clearAnimation();
		holder.tick.setAnimation(null);

	}

	@Override
	public void onServerResponseError(String requestId, String errorMessage) {

	}

	/*Filterable methods*/

	@Override
	public Filter getFilter() {
		// Created on first use and reused, so successive searches share one ModelFilter.
		if(filter == null) {
			filter = new ModelFilter();
		}
		return filter;
	}

	private class ModelFilter extends Filter {

		@Override
		protected FilterResults performFiltering(CharSequence constraint) {

			//constraint = food name text which we want to search
			String filterString = constraint == null ? "" : constraint.toString().toLowerCase();

			MyLogger.println("Search for the food group == " + filterString);
			FilterResults results = new FilterResults();

			// A non-empty constraint keeps the items whose lowercased name contains it, so "rice"
			// matches "Fried Rice" and "Rice Cake". An empty or null constraint returns the full
			// list.
			if(filterString.length()>0){

				ArrayList<FoodDetail> filterList = new ArrayList<FoodDetail>();

				ArrayList<FoodDetail> source;
				synchronized (mainList) {
					// Copies mainList under its lock so that setData on the UI thread cannot
					// change it during the scan.
					source = new ArrayList<FoodDetail>(mainList);
				}
				for (int i = 0; i < source.size(); i++)
				{					
					FoodDetail items =  source.get(i);

					//items.getFoodName = food name... compare  
					if (items.getFoodName().toLowerCase().contains(filterString))
					{	
						filterList.add(items);
					}
				}
				results.count = filterList.size();
				results.values = filterList;

			}else{
				//constraint is empty reset filter view 
				synchronized (this) {
					// An empty search returns mainList itself rather than a copy; publishResults
					// then copies its entries back into food.
					results.values = mainList;
					results.count = mainList.size();
				}
			}
			return results;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {

			filteredModelItemsArray = (ArrayList<FoodDetail>) results.values;
			MyLogger.println("Search for the food group ==results= "+String.valueOf(filteredModelItemsArray));

			PopularFoodListAdapter.this.notifyDataSetChanged();

			if(food!=null){

				// food is cleared and refilled rather than replaced, so the adapter keeps the same
				// list object that getCount and getView read.
				food.clear();
				for (int i = 0, l = filteredModelItemsArray.size(); i < l; i++)
				{
					food.add(filteredModelItemsArray.get(i));
				}

				PopularFoodListAdapter.this.notifyDataSetInvalidated();
			}
		}
	}

	/**
	 * Takes the calorie value from FoodProcessor and the serving size and unit from the first
	 * quantity entry. It builds an entity stamped with CaloriesTrackerMain.dateValue divided by
	 * 1000 and saves it through addFood. Any exception is caught and printed, and the method
	 * returns null only if the failure comes before the entity is constructed.
	 */
	public FoodAddedEntity clickedItemEntity(String responseString){
		System.out.println("<<<< food adding process success 0000 : "+responseString);
		FoodAddedEntity entity = null;

		try{
			JSONObject o = new JSONObject(responseString);
			String brand = o.optString("brand");

			String foodName = clickedFood.getFoodName();
			FoodProcessor p = new FoodProcessor(responseString);
			p = p.parse();

			entity = new FoodAddedEntity(foodName, Utils.formatString(p.getCalorie().getCalorie()), FoodSearchNew.MEAL_TYPE+"", CaloriesTrackerMain.dateValue/1000);

			FoodAddedEntity.FoodNutrition nts = entity.new FoodNutrition();
			String serving_size = p.getQuantitylist().get(0).getQuantity()+"";
			String serving_unit = p.getQuantitylist().get(0).getQuantityUnit();

			entity.setServing_size(serving_size);
			entity.setServing_size_unit(serving_unit);
			entity.setNutrition(nts);
			addFood(entity);

		} catch(Exception e){
			System.out.println("<<<< food adding process failed : "+e);
			
		}
		return entity;
	}
	
	/**
	 * Inserts the entity with server id 0 and writes the returned row id back onto it. A null
	 * entity skips the insert, and the exception from setId is caught and printed.
	 */
	private void addFood(FoodAddedEntity entity){

		long id = 0;
		try{
			System.out.println("<<<< step 0000 : ");
			if (entity != null) {
				System.out.println("<<<< step 1111 : "+entity.toString());
				entity.setServerId(0);
				id = new FatToFitDB(context).inserFoodAdded(entity, true, false, "searchFoodList");
			}
			if (id > 0) {
				System.out.println("<<<< step 3333 : "+id+" addedfood : "+entity);
				
			}
			entity.setId(id);

		}catch(Exception e){

			System.out.println("<<<< step exception : "+e);
		}
	}

	static class ViewHolder {
		TextView name,serving,calorie,txt_brand,txt_brand_dot;
		ImageView tick,item_icon;
	}

	public void setfoodSelectionListner(onFoodSelectChange foodSelectChange) {
		this.foodSelectChange = foodSelectChange;
	}

	/**
	 * Receives each tick toggle: the tapped food, true to add or false to remove, and a page tag.
	 */
	public interface onFoodSelectChange{
		public void updateFoodList(Object foodPortionInfo,boolean isNeedToAdd,String pageFrom);
	}

}

/*
 * Backs a recipe grid. setListItem supplies RecipieEntity rows, getView inflates or reuses a cell,
 * and setView fills it with the name, serving size, calories, type, cuisine, thumbnail and the
 * lock, free and new badges. A tap on the thumbnail (onTouchListener, on ACTION_UP) or on the cell
 * layout (mClick) finds the recipe from the view id set in setView and stores it in recipieObj,
 * clickedPosition and currentIntent. The tap then opens RecipieDetailNew, opens the purchase page
 * or shows a no-internet toast. Server replies come through IResponseUpdater: "Remaining" sets
 * REMAINING_COUNT and may prompt the host screen, and "UpdateCounter" marks the stored row
 * purchased and starts currentIntent.
 */
package com.telvevel.mevo.recipies;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.dao.RecipeDaoImpl;
import com.telvevel.mevo.mego.meward.PurchaseHandler;
import com.telvevel.mevo.model.RecipieEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.app.analytics.AppAnalytics;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import org.json.JSONObject;

public class AdsAdopter extends BaseAdapter implements IResponseUpdater{	
	private LayoutInflater mInflater;
	ViewHolder viewHolder;
	private Activity context;	
	AppSharedData sharedData;
	VolleyClient client;
	Intent currentIntent;
	private ImageLoader thumbNailLoder;
	/**
	 * Backing rows, null until setListItem runs, in which case getCount reports 0; a
	 * mystuffprofile tap replaces it with every recipe in the local DB.
	 */
	public ArrayList<RecipieEntity> list;
	RecipiesVeg_Non.RecipeDataLoaded dataCallback;
	private  ImageSelection imageSelection;
	/**
	 * Screen tag compared case-insensitively with "recipeMain", "mystuffprofile" and "myfavorate";
	 * it must not be null because every check calls equalsIgnoreCase on it.
	 */
	String from = "";
	RecipeDaoImpl recipeDB;

	/**
	 * Index of the last tapped row, set by both tap handlers and read by the UpdateCounter
	 * response to mark that row purchased; -1 means nothing has been tapped yet.
	 */
	public int clickedPosition = -1;
	private AppSharedData mSharedData;
	public boolean isScrolling;
	PurchaseHandler purchaseHandler;
	/**
	 * Divisor for tileindex in setView: with 5, positions 4 to 8 give 1 and position 9 gives
	 * (9+1)/5 = 2.
	 */
	public static int ITEM_COUNT = 5;
	public static final int TITLE_ID = 100;
	int tileindex=0;
	private boolean fetchedTileAds;
	/**
	 * Unlocks left for the recipe feature; it starts at 2 and is replaced by total minus unlocked
	 * from the Remaining response.
	 */
	int REMAINING_COUNT=2;
	/**
	 * Only "recipe" in any case lets the Remaining response show the calorie prompt.
	 */
	public String pagetype="NA";
	/**
	 * <p>This interface used to trigger callback on item selection</p>
	 *
	 */
	public interface ImageSelection
	{
		/**
		 * position is the row index and value is the recipe image URL read from the tapped view's
		 * tag.
		 */
		void onImageClick(int position,String value);
	}
	/**
	 * Keeps a cell's child views in the cell's tag so a recycled cell skips findViewById.
	 */
	public static class ViewHolder {
		TextView textView1;
		TextView serving_size,calories,type,cuisine;
		TextView tvFree,tvNew;
		ImageView imageView1;
		LinearLayout clickLayout1;
		ImageView lock1,iv_save;
	}	
	/**
	 * Builds the helpers and resets the tap state without contacting the server, so with this form
	 * REMAINING_COUNT keeps its default of 2.
	 */
	public AdsAdopter(Activity context,String from) {
		this.context=context;
		this.from=from;		
		mInflater = LayoutInflater.from(context);
		thumbNailLoder =new ImageLoader(context);		
		this.recipeDB=new RecipeDaoImpl(context);
		this.sharedData=new AppSharedData(context);
		client=new VolleyClient(context, this);
		this.mSharedData = new AppSharedData(context);
		currentIntent = null;
		recipieObj = null;
		clickedPosition = -1;
		purchaseHandler=new PurchaseHandler(context, PurchaseHandler.PremiumFeature.Recipe);
		JSONObject jsonReq;
		try {
			jsonReq = new JSONObject();	
			jsonReq.put("type", "recipe");
			jsonReq.put("boxid", "NA");
		} catch (Exception e) {
		}

		tileindex=0;
		MyLogger.println("1989 Tile Ads Enable = "+RecipieDetail.isTileAds);
		MyLogger.println("check>>>>>>>AdsAdapter=== "+from);
		boolean isTileAds = RecipieDetail.isTileAds;
	}
	/**
	 * Same setup as the two-argument form, plus a Remaining request whose reply arrives in
	 * onServerResponseSuccess; an exception while building the JSON skips the request without
	 * notice.
	 */
	public AdsAdopter(Activity context,String from,String pagetype) {
		this.context=context;
		this.from=from;
		this.pagetype=pagetype;
		mInflater = LayoutInflater.from(context);
		thumbNailLoder =new ImageLoader(context);		
		this.recipeDB=new RecipeDaoImpl(context);
		this.sharedData=new AppSharedData(context);
		client=new VolleyClient(context, this);
		this.mSharedData = new AppSharedData(context);
		currentIntent = null;
		recipieObj = null;
		clickedPosition = -1;
		purchaseHandler=new PurchaseHandler(context, PurchaseHandler.PremiumFeature.Recipe);
		JSONObject jsonReq;
		try {
			jsonReq = new JSONObject();	
			jsonReq.put("type", "recipe");
			jsonReq.put("boxid", "NA");
			client.makeRequest("https://api.recipes.example/api/v3.0/getPremiumDetail", jsonReq.toString(), "Remaining",false, VolleyClient.PromptTypes.None,"");
		} catch (Exception e) {
		}

		tileindex=0;
		MyLogger.println("1989 Tile Ads Enable = "+RecipieDetail.isTileAds);
		boolean isTileAds = RecipieDetail.isTileAds;
	}

	@Override
	public int getCount() {
		return list!=null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}	
	/**
	 * Inflates gallery_newdbview only when no recycled view is passed in and stores the holder in
	 * its tag, then always rebinds through setView so a reused cell shows the current row.
	 */
	@Override
	public View getView(int position, View view, ViewGroup parent) {	

		if (view == null) {
			viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.gallery_newdbview, null);			
			viewHolder.imageView1 = (ImageView) view.findViewById(R.id.img1);
			viewHolder.lock1 =  (ImageView) view.findViewById(R.id.iv_recipe_lock1);
			viewHolder.textView1 = (TextView) view.findViewById(R.id.textview1);	
			viewHolder.serving_size = (TextView) view.findViewById(R.id.serving_size);
			viewHolder.calories = (TextView) view.findViewById(R.id.calories);
			viewHolder.type = (TextView) view.findViewById(R.id.type);
			viewHolder.cuisine = (TextView) view.findViewById(R.id.cuisine);
			viewHolder.clickLayout1 = (LinearLayout)view.findViewById(R.id.rl_category1);
			viewHolder.iv_save = (ImageView)view.findViewById(R.id.iv_save);
			viewHolder.tvFree = (TextView)view.findViewById(R.id.tvFree);
			viewHolder.tvNew = (TextView)view.findViewById(R.id.tvNew);

			if(from.equalsIgnoreCase("mystuffprofile"))
			{
				viewHolder.iv_save.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.iv_save.setVisibility(View.GONE);
			}	
			
			view.setTag(viewHolder);
		} else {
			// The viewHolder field is overwritten on every call, so it refers only to the cell
			// bound most recently.
			viewHolder = (ViewHolder) view.getTag();
		}
			setView(viewHolder, position);
		return view;
	}

	private void setView(ViewHolder viewHolder,final int position) { 
		tileindex=(position+1)/ITEM_COUNT;
		MyLogger.println("1989<<<<"+" setting grid adapter 1111 position : "+list.get(position).toString());

		if (getCount()>position) {
			final RecipieEntity obj = list.get(position);	

			viewHolder.textView1.setVisibility(View.VISIBLE);
			viewHolder.textView1.setText(obj.getRecipesName());
			viewHolder.serving_size.setText(obj.getServingSize());
			// Calories of "na" in any case show "-"; any other value gets " kcal" appended, so
			// "250" shows as "250 kcal".
			viewHolder.calories.setText(!obj.getCalories().equalsIgnoreCase("na") ? obj.getCalories()+" kcal" : "-");
			viewHolder.type.setText(obj.getType());
			viewHolder.cuisine.setText(obj.getCuisine());

			viewHolder.imageView1.setVisibility(View.VISIBLE);		
			// The view id carries the row index and the tag carries the image URL; both tap
			// handlers read these back to find the row.
			viewHolder.imageView1.setId(position);
			viewHolder.imageView1.setOnTouchListener(onTouchListener);
			viewHolder.imageView1.setTag(obj.getRecipesUrl());

			MyLogger.println("Recipe purchase status 1111 == " + obj.isPurchaseStatus()+"==="+RecipeMainFinal.istrue + " ==== " + obj);
			// The lock icon is hidden on the favourites screen; elsewhere it shows only when the
			// recipe is not marked purchased and the premium feature is still locked.
			if(from.equalsIgnoreCase("myfavorate"))
				viewHolder.lock1.setVisibility(View.GONE);
			else
				viewHolder.lock1.setVisibility((!obj.isPurchaseStatus() && !purchaseHandler.isFeatureUnlocked()) ? View.VISIBLE : View.GONE);

			// tvFree follows the purchase flag alone, whatever the feature unlock state.
			if(obj.isPurchaseStatus()){
				viewHolder.tvFree.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tvFree.setVisibility(View.GONE);
			}

			// Only the exact lowercase string "true" shows the New badge.
			if(obj.getNew().equals("true")){
				viewHolder.tvNew.setVisibility(View.VISIBLE);
			}else{
				viewHolder.tvNew.setVisibility(View.GONE);
			}
			
			// Loads the thumbnail into imageView1 at "LARGE" size, with transp shown as the
			// placeholder.
			thumbNailLoder.DisplayImage(obj.getRecipesUrl(),context,viewHolder.imageView1,"LARGE",R.drawable.transp);			
			viewHolder.imageView1.setScaleType(ImageView.ScaleType.CENTER_CROP);



			if(!obj.getRecipesUrl().equalsIgnoreCase("NA") && obj.getRecipesUrl().length()>=1)
			{								
				obj.getRecipesUrl();
			}

			// The whole cell layout is clickable too and uses the same id and tag scheme as the
			// image.
			viewHolder.clickLayout1.setId(position);
			viewHolder.clickLayout1.setTag(obj.getRecipesUrl());
			viewHolder.clickLayout1.setOnClickListener(mClick);	

			// Outside mystuffprofile, a recipe already saved in the local DB keeps the save icon
			// hidden; checkDetailExistance reads the whole DB for each bound row.
			if(!from.equalsIgnoreCase("mystuffprofile"))
			{
				if(checkDetailExistance(obj.getId()))
				{
					viewHolder.iv_save.setVisibility(View.GONE);
				}
			}		
		
		}
		else
			viewHolder.textView1.setVisibility(View.GONE);	
	}


	public void onDestroy()
	{
		try
		{
			if(viewHolder!=null)
			{
			}
		}
		catch(Exception e)
		{

		}

	}
	

	/**
	 * Handles a tap on the cell. It finds the row from the view id, notifies imageSelection,
	 * copies the row as JSON into RecipiesVeg_Non.responsemain, then shows the offline toast,
	 * opens the detail screen or opens the purchase page. Any exception, such as an id outside the
	 * list, is logged and the tap is dropped.
	 */
	View.OnClickListener mClick = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			MyLogger.println("Position of gallery is == here");
			final int id;
			try {
				Utils.hideKeyboard(context);
				id=view.getId();
				recipieObj = list.get(id);

				AppAnalytics.sendSingleLogEvent(context, "Plus Icon", "Healthy Recipes", recipieObj.getRecipesName());
				MyLogger.println("Recipe obj id is == "+recipieObj.getId()+"==="+id);
				clickedPosition = id;
				if (imageSelection != null) {
					int pos=view.getId();
					String urlname=(String)view.getTag();
					imageSelection.onImageClick(pos,urlname);				
				}			
				// Restores full opacity after onTouchListener dimmed the view on ACTION_DOWN.
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					view.setAlpha(1.0f);
				}
				RecipiesVeg_Non.responsemain = new Gson().toJson(list.get(id));


				// Being offline blocks the tap only when no cached detail exists for the recipe id
				// and the screen is not mystuffprofile.
				if(!isOnline() && mSharedData.getRecipeDetail(String.valueOf(list.get(id).getId()))==null && !from.equalsIgnoreCase("mystuffprofile")) {
					Utils.showToast(context, context.getResources().getString(R.string.no_internet));
				}
				else {
					if(dataCallback!=null)
						dataCallback.itemClickled();
					Intent intent=new Intent(context, RecipieDetailNew.class);
					intent.putExtra("recipeImage", recipieObj.getRecipesUrl());
					intent.putExtra("recipeName", recipieObj.getRecipesName());
					// The mode extra follows the host pager page: page 0 gives "mevo" and page 1
					// gives "user"; with no pager or any other page, no mode is set.
					if(RecipeMainFinal.pager!=null && RecipeMainFinal.pager.getCurrentItem()==0){
						intent.putExtra("mode", "mevo");
					}else if(RecipeMainFinal.pager!=null && RecipeMainFinal.pager.getCurrentItem()==1){
						intent.putExtra("mode", "user");
					}

					if(from.equalsIgnoreCase("recipeMain"))
					{					
						intent.putExtra("receipe_id", (long)list.get(id).getId());
						intent.putExtra("from", "Mevo");
						intent.putExtra("thumbImage",list.get(id).getRecipesUrl());					
					}
					else if(from.equalsIgnoreCase("mystuffprofile"))
					{
						// Reloads the rows from the local DB before reading index id, so the id is
						// looked up in that list and not in the list bound by setView.
						list=recipeDB.getAllRecipes();					
						intent.putExtra("receipe_id",(long)list.get(id).getId());					
						intent.putExtra("from", "myStuff");
						intent.putExtra("mode", "user");
					}
					else if(from.equalsIgnoreCase("myfavorate"))
					{					
						intent.putExtra("receipe_id", (long)list.get(id).getId());
						intent.putExtra("from", "Mevo");
						intent.putExtra("thumbImage",list.get(id).getRecipesUrl());
					}						
					// Kept so that the UpdateCounter response can open the same detail screen
					// later.
					currentIntent = intent;

					// Opens the detail when the row is purchased or the feature is unlocked; the
					// favourites screen opens it in either case, and every other screen goes to
					// the purchase page.
					if(recipieObj.isPurchaseStatus() || purchaseHandler.isFeatureUnlocked()){
						MyLogger.println("<<<<< premium 2222 : ");
						context.startActivity(intent);
					}else{
						if(from.equalsIgnoreCase("myfavorate")){
							context.startActivity(intent);
						}
						else{
							showPurchasePage();
						}
					}
				}

			} catch (Exception e) {
				MyLogger.println("Exception here at adsadopter == "+e.getMessage());
			}
		}
	};
	RecipieEntity recipieObj = null;
	/**
	 * Handles touches on the thumbnail: it dims on press, restores on cancel, and on release runs
	 * the same selection flow as mClick. Returning true for every event consumes the whole
	 * gesture, so this path handles thumbnail taps in place of a click listener.
	 */
	@SuppressLint("NewApi")
	View.OnTouchListener onTouchListener = new View.OnTouchListener() 
	{

		@Override
		public boolean onTouch(View view, MotionEvent event) {		


			switch (event.getAction()){
			case MotionEvent.ACTION_DOWN:
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					view.setAlpha(0.5f);
				}
				break;	
			case MotionEvent.ACTION_CANCEL:
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					view.setAlpha(1.0f);
				}
				break;

			case MotionEvent.ACTION_UP:			

				final int id;
				try {

					Utils.hideKeyboard(context);
					id=view.getId();
					recipieObj = list.get(id);
					MyLogger.println("Recipe obj id is == "+recipieObj.getId()+"==="+id);
					clickedPosition = id;
					if (imageSelection != null) {
						int pos=view.getId();
						String urlname=(String)view.getTag();
						imageSelection.onImageClick(pos,urlname);				
					}			
					if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
						view.setAlpha(1.0f);
					}
					RecipiesVeg_Non.responsemain = new Gson().toJson(list.get(id));
					// Same offline rule as in mClick.
					if(!isOnline() && mSharedData.getRecipeDetail(String.valueOf(list.get(id).getId()))==null && !from.equalsIgnoreCase("mystuffprofile")) {
						Utils.showToast(context, context.getResources().getString(R.string.no_internet));
					}
					else {
						if(dataCallback!=null)
							dataCallback.itemClickled();

						Intent intent=new Intent(context, RecipieDetailNew.class);
						intent.putExtra("recipeImage", recipieObj.getRecipesUrl());
						intent.putExtra("recipeName", recipieObj.getRecipesName());
						if(RecipeMainFinal.pager!=null && RecipeMainFinal.pager.getCurrentItem()==0){
							intent.putExtra("mode", "mevo");
						}else if(RecipeMainFinal.pager!=null && RecipeMainFinal.pager.getCurrentItem()==1){
							intent.putExtra("mode", "user");
						}
						if(from.equalsIgnoreCase("recipeMain"))
						{					
							intent.putExtra("receipe_id", (long)list.get(id).getId());
							intent.putExtra("from", "Mevo");
							intent.putExtra("thumbImage",list.get(id).getRecipesUrl());					
						}
						else if(from.equalsIgnoreCase("mystuffprofile"))
						{
							// Same DB reload as in mClick: index id is read from the freshly
							// loaded list.
							list=recipeDB.getAllRecipes();					
							intent.putExtra("receipe_id",(long)list.get(id).getId());					
							intent.putExtra("from", "myStuff");
							intent.putExtra("mode", "user");
						}
						else if(from.equalsIgnoreCase("myfavorate"))
						{					
							intent.putExtra("receipe_id", (long)list.get(id).getId());
							intent.putExtra("from", "Mevo");
							intent.putExtra("thumbImage",list.get(id).getRecipesUrl());
						}						
						currentIntent = intent;						


						if(recipieObj.isPurchaseStatus() || purchaseHandler.isFeatureUnlocked()){
							MyLogger.println("<<<<< premium 2222 : ");
							context.startActivity(intent);
						}else{
							if(from.equalsIgnoreCase("myfavorate")){
								context.startActivity(intent);
							}
							else{
								showPurchasePage();
							}
						}
					}

				} catch (Exception e) {
					MyLogger.println("Exception here at adsadopter == "+e.getMessage());
				}


				break;
			}


			return true;
		}
	};
	/**
	 * Starts PremiumStar for a result with request code 100 and module "17"; the result goes to
	 * the host activity, not to this adapter.
	 */
	public void showPurchasePage() {
		Intent intent=new Intent(context, PremiumStar.class);
		intent.putExtra("receipePurchase_module", "17");		
		context.startActivityForResult(intent, 100); 
	}

	/**
	 * Sends an UpdateCounter request for recipieObj with the user's email, so a tap must have set
	 * recipieObj first; the reply is handled in onServerResponseSuccess.
	 */
	private void unlockRecipe(){
		MyLogger.println("Recipe purchase ==r");
		JSONObject jsonReq = null;
		try {
			jsonReq = new JSONObject();	        	
			jsonReq.put("email", UserDetailEntity.getInstance(context).getEmail());
			jsonReq.put("boxid", "NA");
			jsonReq.put("productid", recipieObj.getId());
			jsonReq.put("type", "recipe");
		} catch (Exception e) {
			MyLogger.println("Event Excepton == "+e.getMessage());
		}

		client.makeRequest("https://api.recipes.example/api/v3.0/updateFeaturePurchaseCount", jsonReq.toString(), "UpdateCounter",true, VolleyClient.PromptTypes.None,"");
	}
	
	/**
	 * Replaces the backing list by reference and redraws; passing null makes getCount return 0.
	 */
	public void setListItem(ArrayList<RecipieEntity> list) {		

		this.list=list;		
		notifyDataSetChanged();
	}

	public void setImageSelection(ImageSelection is) {
		this.imageSelection = is;
	}

	/**
	 * True when the active network is connected or connecting; having no active network counts as
	 * offline.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	/**
	 * Tags are matched case-insensitively; any tag other than UpdateCounter or Remaining is
	 * ignored.
	 */
	@Override
	public void onServerResponseSuccess(String reqTag, String response) {
		MyLogger.println("Recipe purchase ==reqTag="+reqTag+"==="+response);

		if(reqTag.equalsIgnoreCase("UpdateCounter"))
		{
			// Recipe details will open after unlocking the receipe

			JSONObject jsonReq;
			try {
				jsonReq = new JSONObject(response);
				// A reply without a boolean status throws here and the exception is swallowed, so
				// the row is not marked and no screen opens.
				jsonReq.getBoolean("status");
				// currentIntent is non-null only after a tap reached the open-or-purchase step,
				// and clickedPosition then points at that row.
				if (currentIntent!=null) {
					list.get(clickedPosition).setPurchaseStatus(true);
					notifyDataSetChanged();
					context.startActivity(currentIntent);		
				}
			} catch (Exception e) {
			}
		}

		else if(reqTag.equalsIgnoreCase("Remaining")) {
			
			
			try {
				JSONObject object=new JSONObject(response);
				object=object.getJSONObject("recipe");
				int total_count=object.getInt("total");
				int current_count=object.getInt("unlocked");
				// For example, total 5 and unlocked 3 leave 2; if parsing fails, the earlier count
				// stays.
				REMAINING_COUNT=total_count-current_count;
					
			} catch (Exception e) {
				MyLogger.println("Exception at recipe = "+e.getMessage());
			}
		
			// The redraw and the prompt run even after a parse failure, using the last known
			// count.
			notifyDataSetChanged();
			// The prompt appears only on the recipe page, when hosted in RecipeMainFinal, and
			// outside the trial period.
			if(pagetype.equalsIgnoreCase("recipe") && context instanceof RecipeMainFinal) {
				if(!purchaseHandler.isOnTrialPeriod()) {
				((RecipeMainFinal)context).showCaloriePrompt(REMAINING_COUNT);
				}
			}

		}
	

	}

	/**
	 * Errors are ignored, so a failed Remaining request leaves REMAINING_COUNT unchanged and no
	 * prompt appears.
	 */
	@Override
	public void onServerResponseError(String reqTag, String err) {	
	}

	/**
	 * Builds a fresh PurchaseHandler so that isFeatureUnlocked is asked again, then redraws so the
	 * lock icons follow it.
	 */
	public void refreshOnPurchase() {
		purchaseHandler=new PurchaseHandler(context, PurchaseHandler.PremiumFeature.Recipe);
		notifyDataSetChanged();
	}
	public void setListener(RecipiesVeg_Non.RecipeDataLoaded listner) {
		this.dataCallback=listner;
	}
	/**
	 * Scans every locally saved recipe for a matching id and returns false when the DB is empty.
	 */
	protected boolean checkDetailExistance(long recipeID) {
		ArrayList<RecipieEntity> list=recipeDB.getAllRecipes();
		for(int i=0;i<list.size();i++)
		{
			if(recipeID==list.get(i).getId())
			{
				return true;
			}
		}
		return false;
	}
}

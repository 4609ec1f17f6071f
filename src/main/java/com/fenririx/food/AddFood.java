/*
 * Shows one food's nutrition panel, lets the user change the serving amount and unit, and saves
 * the food as a diary entry. onCreate binds the views, then reads the "from" extra to pick a data
 * source: a serialized FoodAddedEntity, a server request whose reply reaches
 * onServerResponseSuccess and setDataForMigitalFood, a background fetch in
 * FoodDetailFetcherNutritionX, or YesterdayFragment's list. Each source that fills the panel does
 * so through setAllValues and initNewValue, which keep the values as text in fields and write them
 * to the views. Serving and unit edits go through updateValues, which rescales the values held in
 * the static addedFood. Logging goes through logFood or onPremiumClick into addFood, which inserts
 * addedFood with FatToFitDB; foodDetail, addedFood, clickedOption, FoodSearchNew.MEAL_TYPE and
 * CaloriesTrackerMain.dateValue are statics shared with other screens.
 */
package com.fenririx.food;

import com.fenririx.appservercall.ServerHost;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.gson.Gson;
import com.syrofen.activities.MegoUserEventLogger;
import com.telvevel.mevo.LoginAuthenticator;
import com.telvevel.mevo.R;
import com.telvevel.mevo.challenges.TwoButtonDialog;
import com.telvevel.mevo.dao.CaloriesTrackerImpl;
import com.telvevel.mevo.dao.FoodLocalDBImpl;
import com.telvevel.mevo.misc.ActionBarClicks;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.FoodDetail;
import com.telvevel.mevo.model.FoodSuggestionEntity;
import com.telvevel.mevo.model.RecipieEntity;
import com.telvevel.mevo.recipies.AddRecipePrompt;
import com.telvevel.mevo.recipies.ImageLoader;
import com.telvevel.mevo.recipies.RecipeMainFinal;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;
import com.fenririx.appcustomui.ProgressWheel;
import com.fenririx.server.utils.Utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Shows the nutrition details of a food item and lets the user log it.
 */
@SuppressLint("ResourceAsColor")
@TargetApi(12)
public class AddFood extends Activity implements IResponseUpdater, ActionBarClicks {

	/**
	 * Request code for the AddRecipePrompt screen opened in the FoodSearchNewTracker branch of
	 * onCreate; onActivityResult takes a meal type from its OK result and closes this screen when
	 * it is cancelled.
	 */
	private static final int LogPromptFlag = 102;

	/**
	 * Parsed form of the last detail response, built in setDataForMigitalFood; while it is null,
	 * initNewValue uses fixed unit suffixes and getScaleFactor has no quantity weights to read.
	 */
	FoodProcessor processor;
	AppSharedData appSharedData;
	TextView carbsPercent, proteinPercent, fatPercent,
			foodCalories, foodName;
	ImageView foodImage;
	// implementing back and done button on the top.
	ImageView back, done;
	ImageView cross;
	private final float STANDARD_VALUE_FAT = 65;
	private final float STANDARD_VALUE_SATURATEDFAT = 20;
	private final float STANDARD_VALUE_CHOLESTEROL = 300;
	private final float STANDARD_VALUE_CARBS = 300;
	private final float STANDARD_VALUE_FIBER = 25;
	private final float STANDARD_VALUE_SODIUM = 2400;
	ImageLoader imageLoader;
	ImageView foodIcon;
	/**
	 * Items for the servingSize spinner bound in initView; setDataForMigitalFood selects position
	 * 2, which is "litre".
	 */
	String[] servSize = { "Slice", "kg", "litre", "Slice" };
	/**
	 * Food picked on a search screen, read in onCreate when no foodID extra is given: its id picks
	 * the fetch route and its name replaces the "food" field of the response. onDestroy sets it
	 * back to null so a later launch does not reuse it.
	 */
	public static FoodDetail foodDetail;
	TextView allDetail;
	LinearLayout foodItemScroll;
	EditText servingNumber;
	Spinner servingSize;
	/**
	 * Entry being shown and edited. It is filled from intent extras, from YesterdayFragment's list
	 * or from a parsed response, rescaled in place by updateValues and written to the database by
	 * addFood; being static, it outlives this activity instance.
	 */
	static FoodAddedEntity addedFood;
	ProgressBar carbsValue, proteinValue, fatValue;
	/**
	 * Cleared in onCreate and onResume and set to true by addFood once the insert returns a
	 * positive row id.
	 */
	static boolean isFoodAddedSuccess = true;
	boolean isClosing = false;
	private String[] NUTRIENT_KEY = { "Name", "Quantity", "Calories", "Fat", "Protein", "Carbs", "Sodium", "Fiber",
			"Sugar", "Cholestrol", "VitamineA", "VitamineC", "Calcium", "Saturated Fat" };

	/**
	 * Treats a value as present when it is non-null, non-empty and not the text "null" in any
	 * case; "12.5" passes while "", "NULL" and null do not, so those nutrients keep the defaults
	 * of a new FoodNutrition.
	 */
	private boolean shouldSetValue(String value){
		return   value != null && !value.equalsIgnoreCase("null") && value.length() > 0;
	}

	/**
	 * Resets the shared selection state: foodDetail goes back to null and
	 * YesterdayFragment.Added_Food_Clicked to -1, which keeps the YesterdayFragment branch of
	 * onCreate from firing on the next launch unless a new index is set.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		foodDetail = null;
		YesterdayFragment.Added_Food_Clicked = -1;
	}

	/**
	 * View binding comes first because the data branches below write into views and start the
	 * slideUP animation that initView loads; activity is assigned before initView because initView
	 * looks views up through it. The "from" extra then picks where the food comes from.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.add_food);
		isFoodAddedSuccess = false;
		Utils.setstatusBarColor(R.color.calories_header_status, AddFood.this);
		authenticator = new LoginAuthenticator(AddFood.this);
		activity = this;
		calorieDB = new CaloriesTrackerImpl(AddFood.this);
		foodApiDB = new FoodLocalDBImpl(this);
		imageLoader = new ImageLoader(this);
		appSharedData=new AppSharedData(AddFood.this);
		initNewLayout();
		initView();
		initNewLayout();
		// Reset on each launch; setDataForMigitalFood replaces it with the response's "tag" field.
		Food_Tag_Name = "NA";
		show = AnimationUtils.loadAnimation(AddFood.this, R.anim.grow_from_top);
		hide = AnimationUtils.loadAnimation(AddFood.this,
				R.anim.shrink_from_bottom);
		MyLogger.println("<<<checking"+YesterdayFragment.Added_Food_Clicked+":"+YesterdayFragment.addedFood);


		// "-1" means no fetch by id; the FoodSearchNew and FoodSearchNewTracker branches replace
		// it from the "foodID" extra, which also defaults to "-1".
		String foodID = "-1";
		// An exception in the branch selection, including the one raised when the "from" extra is
		// absent and navigatedFrom is null, is logged here and the method goes on with foodID as
		// it stood at that point.
		try{
			Intent in=getIntent();


			navigatedFrom=in.getStringExtra("from");
			MyLogger.println("navigatedFrom = "+navigatedFrom);
			// Entries coming back from the diary or the recent list arrive under the "objString"
			// extra and are shown unchanged, keeping their stored meal type, date and server id.
			if(navigatedFrom.equalsIgnoreCase("DailyFragment")||navigatedFrom.equalsIgnoreCase("FoodSearchNewRecent")){
				addedFood = (FoodAddedEntity) in.getSerializableExtra("objString");
				MyLogger.println("<<<checking addedFood =111= "+addedFood);
				updateValue(addedFood);
				topLayout.startAnimation(slideUP);
				topLayout.setVisibility(View.VISIBLE);

			}else if(navigatedFrom.equalsIgnoreCase("UPC")){

				// The UPC code from the "UPCID" extra is fetched in the background; because
				// navigatedFrom is "UPC", getFoodUrlNutritionx sends it as the upc parameter
				// instead of id.
				Bundle b = getIntent().getExtras();
				String foodId = b.getString("UPCID");
				new FoodDetailFetcherNutritionX().execute(foodId);

			}else if(navigatedFrom.equalsIgnoreCase("FoodSearchNew")){
				// A search result arrives under "object" and is restamped: meal type from
				// FoodSearchNew.MEAL_TYPE, date as CaloriesTrackerMain.dateValue in seconds
				// (90,000 ms becomes 90) and server id 0, so it is handled as a new entry.
				addedFood = (FoodAddedEntity) in.getSerializableExtra("object");
				if(addedFood!=null){

					addedFood.setType(""+FoodSearchNew.MEAL_TYPE);
					addedFood.setDate(CaloriesTrackerMain.dateValue/1000);
					addedFood.setServerId(0);
					updateValue(addedFood);
					topLayout.startAnimation(slideUP);
					topLayout.setVisibility(View.VISIBLE);
				}



				// When a "foodID" extra is also present, the detail is fetched from the server
				// below and the reply builds a new addedFood, replacing the entity set just above.
				Bundle b = getIntent().getExtras();
				foodID = b.getString("foodID", "-1");
			}else if(navigatedFrom.equalsIgnoreCase("GroupData")){
				topLayout.startAnimation(slideUP);
				topLayout.setVisibility(View.VISIBLE);
			}

			else if(navigatedFrom.equalsIgnoreCase("FoodSearchNewTracker")){

				// Same restamping as the FoodSearchNew branch, after which the meal-type prompt
				// opens at once; its answer is handled under LogPromptFlag in onActivityResult.
				addedFood = (FoodAddedEntity) in.getSerializableExtra("object");
				if(addedFood!=null){
					addedFood.setType(""+FoodSearchNew.MEAL_TYPE);
					addedFood.setDate(CaloriesTrackerMain.dateValue/1000);
					addedFood.setServerId(0);
					updateValue(addedFood);
					topLayout.startAnimation(slideUP);
					topLayout.setVisibility(View.VISIBLE);
				}

				Bundle b = getIntent().getExtras();
				foodID = b.getString("foodID", "-1");
				Intent intent = new Intent(this, AddRecipePrompt.class);
				intent.putExtra("from", "dashboardQuick");
				startActivityForResult(intent, LogPromptFlag);

			}

		}catch (Exception e){
			MyLogger.println("<<<checking exception : "+e);
		}

		MyLogger.println("Food added foodid is ==" + foodID + "===" + foodDetail);

		// Detail by id is requested with the "MigitalFoodDetail" tag; the reply comes back through
		// onServerResponseSuccess, which parses it and reveals the panel.
		if (!foodID.equalsIgnoreCase("-1")) {

			client.makeRequest("http://srv.foodlog.example/api/v3.0/getFoodDetails", Utils.getSingleKeyJson("foodId", foodID), "MigitalFoodDetail",
					true, VolleyClient.PromptTypes.CircleWithMesz,
					AppConstants.LABEL_FETCHING);

		} else {

			if (foodDetail != null) {
				foodItem = foodDetail.getFoodId();
				MyLogger.println("Food clicked id is ==" + foodItem+" == "+clickedOption);
				// The API and LocalPersited options go through the background fetcher, which reads
				// the local store first for LocalPersited; any other option asks the server with a
				// body of the form {"id": foodItem}, and the type passed along is not added to
				// that body.
				if (clickedOption == FoodSearchNew.SecondaryOption.API
						|| clickedOption == FoodSearchNew.SecondaryOption.LocalPersited) {
					new FoodDetailFetcherNutritionX().execute(foodItem);
				} else {

					client.makeRequest("http://srv.foodlog.example/api/v3.0/getFoodApiDetails",
							getParamFoodSearchNew(foodItem, ""+foodDetail.getType()),
							"MigitalFoodDetail", true,
							VolleyClient.PromptTypes.CircleWithMesz,
							AppConstants.LABEL_FETCHING);
				}
			} else if(	YesterdayFragment.Added_Food_Clicked>=0&&YesterdayFragment.addedFood!=null&&YesterdayFragment.addedFood.size()>0){
				// Last fallback: the entry at index Added_Food_Clicked of YesterdayFragment's
				// list, taken when that index is zero or more and the list is non-empty; its unit
				// is also shown in serveringUnit.
				addedFood = YesterdayFragment.addedFood.get(YesterdayFragment.Added_Food_Clicked);
				MyLogger.println("Added food from yesterday fragment=="+addedFood);

				serveringUnit.setText(addedFood.getServing_size_unit());
				serveringUnit.setVisibility(View.VISIBLE);

				updateValue(addedFood);
			}
		}

		// "from" is read again in its own try, so a missing extra only skips this check; in
		// QuickSearch mode the done button is hidden.
		try {
			String from = getIntent().getExtras().get("from")
					.toString();
			if (from.equals("QuickSearch")) {
				disableViewForQuick();
			}
		} catch (Exception e){
			MyLogger.println("Exception here at add food ="+e.getMessage());

		}

		// The done button is also hidden when FoodSearchNew's quick-calories flag is set, whatever
		// the "from" extra says.
		if(FoodSearchNew.isFromQuickCalories)
			done.setVisibility(View.GONE);

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reset so that a success flag left from an earlier insert does not count for this visit.
		isFoodAddedSuccess  =false;
	}

	private void disableViewForQuick() {
		done.setVisibility(View.GONE);
	}

	/**
	 * Copies an existing entry into the panel. An entry without nutrition gets a fresh
	 * FoodNutrition only for reading, so the getters below return defaults; the entry itself is
	 * left without one. The entry's own serving size is passed, so the serving fields are filled
	 * unless that size is "update" or "Unit".
	 */
	private void updateValue(FoodAddedEntity addedFood){
		FoodAddedEntity.FoodNutrition nutrition = addedFood.getNutrition();
		if(nutrition==null)	{
			nutrition = addedFood.new FoodNutrition();
		}
		setAllValues(addedFood.getName(), addedFood.getCalories(), addedFood.getServing_size_unit(),
				addedFood.getServing_size(), nutrition.getProtein(),
				nutrition.getFat(), nutrition.getCarbohydrate(),
				nutrition.getFiber(), nutrition.getSodium(), nutrition
						.getSugar(), nutrition.getCholestrol(), nutrition
						.getVitamineA(), nutrition.getVitamineC(), nutrition
						.getCalcium() ,nutrition.getSaturatedfat(),
				nutrition.getPolyUnsaturatedFat(), nutrition.getMonoSaturatedFat(),
				nutrition.getTransFat(), nutrition.getIron(),
				nutrition.getPotassium());
	}
	private void setAllValues(String foodName, String foodCalorie,
							  final String servingUnitFinal, String servingSizeFinal,
							  String foodProtein, String foodFat, String foodCarbs, String foodFiber,
							  String foodSodium, String foodSugar, String foodCholesterol,
							  String foodVitamineA, String foodVitamineC, String foodCalcium, String foodSaturatedFat,
							  String polyUnsaturatedFat, String monoSaturatedFat, String transFat, String iron,
							  String potassium) {

		// These fields hold the values last displayed, as text; updateValues writes them itself
		// before calling back here, so both paths leave them matching the screen.
		this.calories = foodCalorie;
		this.protein = foodProtein;
		this.fat = foodFat;
		this.carbohydrates = foodCarbs;
		this.fiber = foodFiber;
		this.sodium = foodSodium;
		this.sugar = foodSugar;
		this.cholestrol = foodCholesterol;
		this.vitamineA = foodVitamineA;
		this.vitamineC = foodVitamineC;
		this.calcium = foodCalcium;
		this.saturatedFat = foodSaturatedFat;
		this.polySaturated= polyUnsaturatedFat;
		this.monsaturated= monoSaturatedFat;
		this.transfat= transFat;
		this.iron= iron;
		this.potassium= potassium;
		MyLogger.println("Serving Unit is ====222==" + protein+"=="+servingSizeFinal+" == "+carbohydrates);


		// The name and calorie views here and servingNumber belong to the layout bound in
		// initView; initNewValue fills the panel bound in initNewLayout.
		this.foodName.setText(foodName);
		foodCalories.setText(foodCalorie);
		// "update" and "Unit" are markers, not sizes: updateValues passes "update" after a rescale
		// so the amount the user is typing is left alone.
		if (!servingSizeFinal.equalsIgnoreCase("update")&&!servingSizeFinal.equalsIgnoreCase("Unit")) {
			servingNumber.setText(servingSizeFinal);
		}

		initNewValue(foodName, foodCalorie, servingUnitFinal, servingSizeFinal,
				foodProtein, foodFat, foodCarbs, foodFiber, foodSodium,
				foodSugar, foodCholesterol, foodVitamineA, foodVitamineC,
				foodCalcium, foodSaturatedFat,
				polyUnsaturatedFat, monoSaturatedFat,
				transFat, iron, potassium);

	}

	String foodID;
	/**
	 * Builds the request body for a detail lookup and records the id in foodID; for foodid "42"
	 * the result is {"id":"42"}. The type argument does not go into the body.
	 */
	private String getParamFoodSearchNew(final String foodid, final String type) {
		JSONObject params = new JSONObject();
		try {
			foodID = foodid;
			params.put("id", foodid);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params.toString();
	}

	FatToFitDB db;
	VolleyClient client;
	/**
	 * navigatedFrom holds the "from" extra and decides the onCreate branch as well as later
	 * choices in addFood, initNewValue and getFoodUrlNutritionx.
	 */
	String foodItem = "", navigatedFrom = "";
	public static String Food_Tag_Name = "NA";

	/**
	 * Binds the first layout's views and creates the database helper and the network client. The
	 * client gets this activity as its listener, so replies land in onServerResponseSuccess.
	 * slideUP is loaded here, and every branch in onCreate that reveals topLayout depends on it.
	 */
	private void initView() {
		db = new FatToFitDB(this);
		client = new VolleyClient(this, this);
		// The keyboard starts hidden even though the screen holds editable serving fields.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		back = (ImageView) findViewById(R.id.iv_cancel);
		done = (ImageView) findViewById(R.id.iv_done);
		foodItemScroll = (LinearLayout) findViewById(R.id.rl_containerLayout);
		foodImage = (ImageView) findViewById(R.id.iv_foodImage);
		carbsValue = (ProgressBar) findViewById(R.id.pb_carbs);
		proteinValue = (ProgressBar) findViewById(R.id.pb_protein);
		fatValue = (ProgressBar) findViewById(R.id.pb_fat);
		foodIcon = (ImageView) findViewById(R.id.iv_food_icon);

		// Code for size and no. of serving of food Item

		servingNumber = (EditText) findViewById(R.id.et_serving);
		// A serving count of 1 is shown until a food's own serving size replaces it.
		servingNumber.setText("1");
		servingSize = (Spinner) findViewById(R.id.spn_servingSize);

		ArrayAdapter<String> adapterCust = new ArrayAdapter<String>(
				AddFood.this, R.layout.calorie_serving_size, servSize);
		servingSize.setAdapter(adapterCust);
		foodName = (TextView) findViewById(R.id.tv_foodName);
		foodCalories = (TextView) findViewById(R.id.tv_foodCalories);
		carbsPercent = (TextView) findViewById(R.id.tv_carbsPercent);
		proteinPercent = (TextView) findViewById(R.id.tv_proteinPercent);
		fatPercent = (TextView) findViewById(R.id.tv_fatPercent);
		allDetail = (TextView) activity.findViewById(R.id.tv_food_item_all);
		carbsFinal = (TextView) activity.findViewById(R.id.carbsValue);
		proteinFinal = (TextView) activity.findViewById(R.id.proteinValue);
		slideUP = AnimationUtils.loadAnimation(AddFood.this,
				R.anim.slide_up_calories);

	}

	/**
	 * Missing values, null or the text "null", are shown as "0" so the row still appears; the row
	 * itself comes from getLinearLayout.
	 */
	private void addView(String key, String value) {

		if (value == null || value.equalsIgnoreCase("null"))
			value = "0";
		foodItemScroll.addView(getLinearLayout(key, value));
	}

	/**
	 * Inflates one key/value row. Empty and "0" values are drawn in the unselected text colour,
	 * with an empty value shown as " - "; any other value is drawn in black. So "0" stays "0" in
	 * grey and "3.2" appears in black.
	 */
	private LinearLayout getLinearLayout(String key, String value) {

		LayoutInflater li = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with no parent, so the layout attributes on the row's root are not applied
		// until the row is added to a container.
		View v = li.inflate(R.layout.food_item_detail_list, null);
		TextView keyTV = (TextView) v.findViewById(R.id.tv_food_item_key);
		TextView valueTV = (TextView) v.findViewById(R.id.tv_food_item_value);

		keyTV.setPadding(5, 0, 0, 0);
		valueTV.setGravity(Gravity.RIGHT);
		valueTV.setPadding(0, 0, 5, 0);
		keyTV.setText(key);
		valueTV.setText(value);
		if (value == null || value.equalsIgnoreCase("") || value.equalsIgnoreCase("0")) {
			if (value.equalsIgnoreCase("")) {
				valueTV.setText(" - ");
			}

			valueTV.setTextColor(getResources().getColor(R.color.text_unselect_color));
			keyTV.setTextColor(getResources().getColor(R.color.text_unselect_color));
		} else {

			valueTV.setTextColor(getResources().getColor(com.payu.payuui.R.color.black));
			keyTV.setTextColor(getResources().getColor(com.payu.payuui.R.color.black));
		}

		return (LinearLayout) v;

	}

	/**
	 * Set to this in onCreate before initView, which looks views up through it.
	 */
	Activity activity;
    Button logfood;
    ScrollView mainScroller;
	/**
	 * Raised whenever addFood runs, before the insert is tried.
	 */
	public static boolean from  = false;

	/**
	 * Saves addedFood through db.inserFoodAdded. shouldCheck starts true when foodDetail or
	 * addedFood is null and is forced false for entries from the search screens or the diary,
	 * which also get server id 0 and the current time in seconds as their date. A positive row id
	 * is copied onto the entity, RESULT_OK is set and the screen finishes; a zero id, a null
	 * entity or an exception leaves the screen open.
	 */
	private void addFood() {
		try {
			from = true;
			long id = 0;

			boolean shouldCheck = foodDetail ==null || addedFood==null;
			if (addedFood != null ) {

				MyLogger.println("<<<< step 1111 : " + addedFood.toString());


				if(navigatedFrom.equalsIgnoreCase("FoodSearchNew") || navigatedFrom.equalsIgnoreCase("FoodSearchNewTracker")
						||	navigatedFrom.equalsIgnoreCase("DailyFragment")){
					MyLogger.println("<<<< step 2222 : " + navigatedFrom);
					addedFood.setServerId(0);
					addedFood.setDate(System.currentTimeMillis()/1000);
					shouldCheck = false;
				}

				id = db.inserFoodAdded(addedFood,true,shouldCheck,"addFood");

			}
			if (id > 0) {
				isFoodAddedSuccess = true;
				addedFood.setId(id);
				setResult(RESULT_OK);
				finish();

			}
		}
		catch (Exception e){
			MyLogger.println("<<<< step exception : " + e);
		}

	}
	String foodResponse;
	/**
	 * Nutrient values as text, written by setDataForMigitalFood, updateValues and setAllValues;
	 * after updateValues they are float text such as "450.0".
	 */
	String calories, carbohydrates, fat, fiber,
			cholestrol, monsaturated, transfat, saturatedFat, polySaturated,
			vitamineA, calcium, vitamineC, protein,
			sodium, sugar, iron, potassium;
	/**
	 * show and hide are loaded in onCreate; slideUP, loaded in initView, reveals topLayout and
	 * moreinfolayout.
	 */
	Animation show, hide, slideUP;
	/**
	 * Parses a detail response into the panel and a new addedFood. initUnits runs right after
	 * parsing so UNIT_GROUP1 holds the response's units before setAllValues builds the unit
	 * spinner. Serving size and unit come from the first quantity entry, so a response with no
	 * quantities throws and the caller's catch keeps the panel hidden.
	 */
	private void setDataForMigitalFood(String response) throws Exception {

		MyLogger.println("<<<checking setdatamigital : "+response);
		foodResponse = response;
		processor = new FoodProcessor(response).parse();
		initUnits();
		JSONObject jsonObject = new JSONObject(response);
		//  We can get the different value from here according to our
		// requirement
		jsonObject.optString("brand");
		// When a food was handed in through foodDetail, its name wins over the response's "food"
		// field.
		String foodName = jsonObject.optString("food");
		if(foodDetail!=null)
			foodName = foodDetail.getFoodName();
		jsonObject.optString("quantity");
		jsonObject.optString("qtyUnity");
		Food_Tag_Name = jsonObject.optString("tag");
		// "NA" marks a food without an image; otherwise the loader fills foodIcon with a thumbnail
		// and the image address is kept as the view's tag.
		String foodImage = processor.getImage();
		String servingSize = String.valueOf(processor.getQuantitylist().get(0)
				.getQuantity());
		String quantityUnit = processor.getQuantitylist().get(0)
				.getQuantityUnit();
		calories =  Utils.formatString(processor
				.getCalorie().getCalorie());
		fat = String.valueOf(processor
				.getNutrient(FoodProcessor.NutrientOptions.TotalFat)
				.getValue());
		protein = String.valueOf(processor
				.getNutrient(FoodProcessor.NutrientOptions.Protein)
				.getValue());
		carbohydrates = String.valueOf(processor
				.getNutrient(FoodProcessor.NutrientOptions.TotalCarbohydrates)
				.getValue());
		sodium = String.valueOf(processor
				.getNutrient(FoodProcessor.NutrientOptions.Sodium).getValue());
		fiber = String.valueOf(processor
				.getNutrient(FoodProcessor.NutrientOptions.DietaryFiber)
				.getValue());
		sugar = String.valueOf(processor
				.getNutrient(FoodProcessor.NutrientOptions.Sugars).getValue());
		cholestrol = String.valueOf(processor
				.getNutrient(FoodProcessor.NutrientOptions.Cholesterol)
				.getValue());
		vitamineA = String.valueOf(processor
				.getNutrient(FoodProcessor.NutrientOptions.VitaminA)
				.getValue());
		vitamineC = String.valueOf(processor
				.getNutrient(FoodProcessor.NutrientOptions.VitaminC)
				.getValue());
		calcium = String.valueOf(processor
				.getNutrient(FoodProcessor.NutrientOptions.Calcium).getValue());
		saturatedFat = String.valueOf(processor
				.getNutrient(FoodProcessor.NutrientOptions.SaturatedFat).getValue());
		polySaturated = String.valueOf(processor
				.getNutrient(FoodProcessor.NutrientOptions.PolyunsaturatedFat).getValue());
		monsaturated = String.valueOf(processor
				.getNutrient(FoodProcessor.NutrientOptions.MonounsaturatedFat).getValue());
		transfat = String.valueOf(processor
				.getNutrient(FoodProcessor.NutrientOptions.TransFat).getValue());
		iron = String.valueOf(processor
				.getNutrient(FoodProcessor.NutrientOptions.Iron).getValue());
		potassium = String.valueOf(processor
				.getNutrient(FoodProcessor.NutrientOptions.Potassium).getValue());

		if (!foodImage.equalsIgnoreCase("NA")) {

			foodIcon.setVisibility(View.VISIBLE);
			foodIcon.setTag(foodImage);
			imageLoader.DisplayImage(foodImage, AddFood.this,
					this.foodIcon,"THUMB",R.drawable.transp);

		} else {
			foodIcon.setVisibility(View.GONE);
		}
		// Sets the baseline unit against which the unit spinner's later choices are compared and
		// scaled.
		initailUnit = quantityUnit;

		this.foodName.setText(foodName);
		foodCalories.setText(calories + "kcal");
		this.servingNumber.setText(servingSize);
		this.servingSize.setSelection(2);

		carbsValue.setProgress(71);
		carbsPercent.setText("71%");
		proteinValue.setProgress(35);
		proteinPercent.setText("35%");
		fatValue.setProgress(20);
		fatPercent.setText("20%");

		//  create add food object to add in db.
		if (CaloriesTrackerMain.dateValue == 0)
			CaloriesTrackerMain.dateValue = System.currentTimeMillis();

		// Keeps the day from dateValue and copies the current hour, minute and second onto it.
		// The result is written back to the shared dateValue.
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(CaloriesTrackerMain.dateValue);
		Calendar cNew = Calendar.getInstance();
		c.set(Calendar.HOUR_OF_DAY, cNew.get(Calendar.HOUR_OF_DAY));
		c.set(Calendar.MINUTE, cNew.get(Calendar.MINUTE));
		c.set(Calendar.SECOND, cNew.get(Calendar.SECOND));
		// A dateValue of 0 was replaced with the current time just above. Otherwise the day is
		// kept and the clock moves to now while milliseconds stay untouched: a dateValue of
		// 00:00:00.250 on some day with the clock at 14:05:30 gives 14:05:30.250 on that day.
		CaloriesTrackerMain.dateValue = c.getTimeInMillis();

		// The new entry takes the current FoodSearchNew.MEAL_TYPE and dateValue divided by 1000,
		// so its date is in seconds.
		addedFood = new FoodAddedEntity(foodName, calories,
				""+FoodSearchNew.MEAL_TYPE,(CaloriesTrackerMain.dateValue/1000));
		MyLogger.println("Added Food date is = "+addedFood.getDate()+"==="+quantityUnit);
		FoodAddedEntity.FoodNutrition foodNutrition = addedFood.new FoodNutrition();
		addedFood.setServing_size(servingSize);
		addedFood.setServing_size_unit(quantityUnit);

		// Each nutrient is copied only when shouldSetValue accepts it; the others keep the
		// defaults of the new FoodNutrition.
		if (shouldSetValue(carbohydrates))
			foodNutrition.setCarbohydrate(carbohydrates);
		if (shouldSetValue(protein))
			foodNutrition.setProtein(protein);
		if (shouldSetValue(fat))
			foodNutrition.setFat(fat);
		if (shouldSetValue(fiber))
			foodNutrition.setFiber(fiber);
		if (shouldSetValue(sodium))
			foodNutrition.setSodium(sodium);
		if (shouldSetValue(sugar))
			foodNutrition.setSugar(sugar);
		if (shouldSetValue(cholestrol))
			foodNutrition.setCholestrol(cholestrol);
		if (shouldSetValue(vitamineA))
			foodNutrition.setVitamineA(vitamineA);
		if (shouldSetValue(vitamineC))
			foodNutrition.setVitamineC(vitamineC);
		if (shouldSetValue(calcium))
			foodNutrition.setCalcium(calcium);
		if (shouldSetValue(saturatedFat))
			foodNutrition.setSaturatedfat(saturatedFat);
		if (shouldSetValue(polySaturated))
			foodNutrition.setPolyUnsaturatedFat(polySaturated);
		if (shouldSetValue(monsaturated))
			foodNutrition.setMonoSaturatedFat(monsaturated);
		if (shouldSetValue(transfat))
			foodNutrition.setTransFat(transfat);
		if (shouldSetValue(iron))
			foodNutrition.setIron(iron);
		if (shouldSetValue(potassium))
			foodNutrition.setPotassium(potassium);
		addedFood.setNutrition(foodNutrition);
		addedFood.setFooduniqueId(""+addedFood.getId());
		// The raw response text is shown in allDetail and kept in foodResponse, which the
		// add-to-meal button later rescales.
		allDetail.setText(foodResponse);
		MyLogger.println("<<<<<  value foodname = "
						+ jsonObject.optString("food_name"));

		// By this point addedFood is fully built, so a failure while filling the views is printed
		// and the entry can still be logged.
		try {
			setAllValues(foodName, calories, quantityUnit, servingSize,
					protein, fat, carbohydrates, fiber, sodium, sugar,
					cholestrol, vitamineA, vitamineC, calcium,saturatedFat,
					polySaturated,monsaturated,transfat,iron,potassium);
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	/**
	 * Items of the unit spinner. When built from UNIT_GROUP1 they follow the order of the
	 * processor's quantity list.
	 */
	String[] unitAray = null;
	/**
	 * Ratio that updateValues multiplies every stored value by; set from the new and old serving
	 * size, or by getScaleFactor from two quantity weights.
	 */
	float scaleFactor = 1.0f;
	/**
	 * Unit the values in addedFood are currently expressed in; onItemSelected compares each choice
	 * with it and moves it forward after rescaling.
	 */
	private String initailUnit = "";
	private String currentUnit = "";

	/**
	 * Rescales addedFood in place. For a number, the factor is the new serving over the stored
	 * serving, and the new serving is stored; for "Unit", the factor already set by getScaleFactor
	 * is used and the serving size stays. Scaled values replace the stored ones, so each call
	 * starts from the last result: serving "2" with 300 kcal, typed "3", gives factor 1.5 and
	 * "450.0"; typing "1" next gives factor 1/3 and "150.0".
	 */
	private void updateValues(String quantity) {
		try {

			FoodAddedEntity.FoodNutrition nutritionValue = addedFood.getNutrition();

			MyLogger.println("Food quantity : "+quantity);
			if (!quantity.equalsIgnoreCase("Unit")) {
				String quantityV = quantity;
				float newVal = Float.parseFloat(quantityV);
				// Zero or negative amounts are ignored, leaving values and serving size as they
				// were; text that is not a number throws and ends in the catch below.
				if (newVal <= 0)
					return;
				float oldVal = getParseValue(addedFood.getServing_size());
				scaleFactor = newVal / oldVal;
				addedFood.setServing_size(quantity);
			}
			MyLogger.println("Inside update detail=="
					+ scaleFactor + "==="+nutritionValue+"=="+addedFood.getCalories());

			// Non-numeric stored values such as "NA" parse as 0 and stay 0 after scaling.
			float cal = (getParseValue(addedFood.getCalories()) * scaleFactor);
			calories = "" + cal;
			float fatFinal = (getParseValue(nutritionValue.getFat()) * scaleFactor);
			fat = "" + fatFinal;
			float proteinFinal = (getParseValue(nutritionValue.getProtein()) * scaleFactor);
			protein = "" + proteinFinal;
			float carbFinal = (getParseValue(nutritionValue.getCarbohydrate()) * scaleFactor);
			carbohydrates = "" + carbFinal;
			float sodiumFinal = (getParseValue(nutritionValue.getSodium()) * scaleFactor);
			sodium = "" + sodiumFinal;
			float fiberFinal = (getParseValue(nutritionValue.getFiber()) * scaleFactor);
			fiber = "" + fiberFinal;
			float sugarFinal = (getParseValue(nutritionValue.getSugar()) * scaleFactor);
			sugar = "" + sugarFinal;
			float choleFinal = (getParseValue(nutritionValue.getCholestrol()) * scaleFactor);
			cholestrol = "" + choleFinal;
			float vItaA = (getParseValue(nutritionValue.getVitamineA()) * scaleFactor);
			vitamineA = "" + vItaA;
			float vitaFinalC = (getParseValue(nutritionValue.getVitamineC()) * scaleFactor);
			vitamineC = "" + vitaFinalC;
			float calcuFinal = (getParseValue(nutritionValue.getCalcium()) * scaleFactor);
			calcium = "" + calcuFinal;
			float saturatedFatFinal = (getParseValue(nutritionValue.getSaturatedfat()) * scaleFactor);
			saturatedFat = "" + saturatedFatFinal;
			float polyUnsaturatedFatFinal = (getParseValue(nutritionValue.getPolyUnsaturatedFat()) * scaleFactor);
			polySaturated = "" + polyUnsaturatedFatFinal;
			float  monoUnsaturatedFat= (getParseValue(nutritionValue.getMonoSaturatedFat()) * scaleFactor);
			monsaturated = "" + monoUnsaturatedFat;
			MyLogger.println("<<<< fats are here : "+saturatedFat +" poly "+polySaturated + " mono "+monsaturated);
			float transFat = (getParseValue(nutritionValue.getTransFat()) * scaleFactor);
			transfat = "" + transFat;
			float iron1 = (getParseValue(nutritionValue.getIron()) * scaleFactor);
			iron = "" + iron1;
			float potassium1 = (getParseValue(nutritionValue.getPotassium()) * scaleFactor);
			potassium = "" + potassium1;


			addedFood.setCalories(calories);
			addedFood.getNutrition().setFat(fat);
			addedFood.getNutrition().setProtein(protein);
			addedFood.getNutrition().setCarbohydrate(carbohydrates);
			addedFood.getNutrition().setSodium(sodium);
			addedFood.getNutrition().setFiber(fiber);
			addedFood.getNutrition().setSugar(sugar);
			addedFood.getNutrition().setCholestrol(cholestrol);
			addedFood.getNutrition().setVitamineA(vitamineA);
			addedFood.getNutrition().setVitamineC(vitamineC);
			addedFood.getNutrition().setCalcium(calcium);
			addedFood.getNutrition().setSaturatedfat(saturatedFat);
			addedFood.getNutrition().setPolyUnsaturatedFat(polySaturated);
			addedFood.getNutrition().setMonoSaturatedFat(monsaturated);
			addedFood.getNutrition().setTransFat(transfat);
			addedFood.getNutrition().setIron(iron);
			addedFood.getNutrition().setPotassium(potassium);


			// "update" tells setAllValues and initNewValue not to rewrite servingSizeVal, which
			// would fire its TextWatcher and call this method again, and not to rebuild the unit
			// spinner.
			setAllValues(addedFood.getName(),calories,addedFood.getServing_size_unit(),"update",protein,
					fat,carbohydrates,fiber,sodium,sugar,cholestrol,vitamineA,vitamineC,calcium,
					saturatedFat,polySaturated,monsaturated,transfat,iron,potassium);
		}catch (Exception e){
			MyLogger.println("Exception here at updateValues == error "+e.getMessage());
		}
	}

	/**
	 * Text that Float.parseFloat rejects, such as "" or "NA", yields 0 instead of an exception.
	 */
	private float getParseValue(String value){
		float rValue = 0;
		try{
			rValue = Float.parseFloat(value);
		}catch (NumberFormatException e) {
		}

		return  rValue;
	}

	ProgressDialog pd;

	/**
	 * Replies are told apart by tag. "CheckoutRecipe" returns a JSON array of recipes, each
	 * decoded with Gson; if any were found, a two-button dialog opens with request code 200. Every
	 * other tag is treated as a food detail: it is parsed, and the panel is revealed only when
	 * parsing succeeds. A null response is ignored.
	 */
	@Override
	public void onServerResponseSuccess(String requestTag, String response) {

		// Any progress dialog still on screen is dismissed before the reply is handled.
		if (pd != null && pd.isShowing())
			pd.dismiss();

		if (response != null) {
			try {
				if(requestTag.equalsIgnoreCase("CheckoutRecipe")) {
					JSONArray jsonArray = new JSONArray(response);
					checkoutList = new ArrayList<RecipieEntity>();
					Gson gson = new Gson();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						String recipeString = jsonObject.toString();
						RecipieEntity recs = gson.fromJson(recipeString, RecipieEntity.class);
						checkoutList.add(recs);
					}

					if (checkoutList.size() > 0) {
						Intent intent = new Intent(AddFood.this, TwoButtonDialog.class);
						intent.putExtra("title", getResources().getString(R.string.recipe_checkout_title));
						intent.putExtra("message", getResources().getString(R.string.recipe_checkout_message));
						startActivityForResult(intent, 200);
					}
				}else {
					MyLogger.println("Food Api Response = " + response);
					setDataForMigitalFood(response);
					searchForRecipe();
					topLayout.startAnimation(slideUP);
					topLayout.setVisibility(View.VISIBLE);
				}
			} catch (Exception e) {
				MyLogger.println("<<<<<<< Exception = "+e);
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		MyLogger.println("Food Item Detail === " + requestCode+"=="+resultCode);

		// 121 and 203 log the food, 200 opens the recipe checkout, and LogPromptFlag sets the meal
		// type.
		if(requestCode == 121){
			if(resultCode == RESULT_OK){
				addFood();
			}
		}else if(requestCode == 200){
			// On confirm, the recipes decoded in onServerResponseSuccess are handed to
			// RecipeMainFinal as a parcelable list.
			if(resultCode == RESULT_OK){
				Intent intent = new Intent(AddFood.this, RecipeMainFinal.class);
				intent.putExtra("from" , "CheckOut");
				intent.putParcelableArrayListExtra("recipeList" , checkoutList);
				startActivity(intent);
			}
		}else if(requestCode == LogPromptFlag){
			// A missing "mealtype" extra gives -1, and the log button then asks for a meal type
			// again because it needs a value above 0.
			if(resultCode == RESULT_OK){
				FoodSearchNew.MEAL_TYPE = data.getIntExtra("mealtype", -1);
				MyLogger.println("<<<< step 0000 : "+FoodSearchNew.MEAL_TYPE);
				// Before the detail arrives there is no food yet; it takes MEAL_TYPE when built.
				if (addedFood != null)
					addedFood.setType(""+ FoodSearchNew.MEAL_TYPE);
			}else if(resultCode == RESULT_CANCELED){

				finish();

			}
		}else if(requestCode == 203){
			// The chosen meal type comes from the result extras and goes straight into logFood,
			// which saves and leaves.
			if(resultCode == RESULT_OK){
				int mealType = data.getExtras().getInt("mealtype");

				logFood(mealType);
			}
		}
	}

	/**
	 * Views of the nutrition panel, bound in initNewLayout and filled by initNewValue.
	 */
	TextView nameVal, calciumVal, vitamineAVal, vitamineCVal, proteinFinal,
			potassiumVal, ironVal, transFatVal, monSaturatedVal,
			polySaturatedFatVal, saturatedFatVal, protienVal,
			sodiumVal, sugarVal, carbsVal, chelostrolVal, fiberVal,
			totalFatVal, totalCalVal, carbsFinal, serveringUnit, quanityUnit;

	/**
	 * Serving amount the user edits; its TextWatcher drives updateValues.
	 */
	EditText servingSizeVal;

	LinearLayout topLayout,moreinfolayout;
	TextView showmore,pageItem;
	/**
	 * Binds the panel, hides topLayout until a data source reveals it, and attaches the listeners
	 * for close, log, unit, serving amount and show-more. The boolean "isMealType" extra turns the
	 * log button into one that returns the food to the caller instead of saving it.
	 */
	private void initNewLayout() {
		nameVal = (TextView) findViewById(R.id.tv_food_name);
		servingSizeVal = (EditText) findViewById(R.id.et_serving_new);
		serveringUnit = (TextView) findViewById(R.id.tv_food_unit);
		totalCalVal = (TextView) findViewById(R.id.tv_food_calories);
		totalFatVal = (TextView) findViewById(R.id.tv_food_totalfat);
		chelostrolVal = (TextView) findViewById(R.id.tv_food_cholestrol);

		carbsVal = (TextView) findViewById(R.id.tv_food_carbs_tot);
		fiberVal = (TextView) findViewById(R.id.tv_food_fiber);
		sugarVal = (TextView) findViewById(R.id.tv_food_sugar);
		protienVal = (TextView) findViewById(R.id.tv_food_protein);
		sodiumVal = (TextView) findViewById(R.id.tv_food_sodium);

		vitamineAVal = (TextView) findViewById(R.id.tv_food_vitaminea);
		vitamineCVal = (TextView) findViewById(R.id.tv_food_vitaminec);
		calciumVal = (TextView) findViewById(R.id.tv_food_calciuma);
		saturatedFatVal = (TextView) findViewById(R.id.tv_food_satfood);
		polySaturatedFatVal = (TextView) findViewById(R.id.tv_food_polyunsat);
		monSaturatedVal = (TextView) findViewById(R.id.tv_food_monounsat);
		transFatVal = (TextView) findViewById(R.id.tv_food_transfat);
		ironVal = (TextView) findViewById(R.id.tv_food_iron);

		potassiumVal = (TextView) findViewById(R.id.tv_food_potassium);

		showmore = (TextView)findViewById(R.id.showmore);
		pageItem = (TextView)findViewById(R.id.pageItem);
		moreinfolayout=(LinearLayout)findViewById(R.id.moreinfolayout);
		topLayout = (LinearLayout) findViewById(R.id.topLayout);
		topLayout.setVisibility(View.GONE);
		logfood = (Button)findViewById(R.id.logfood);
		cross=(ImageView)findViewById(R.id.cross);


		unitSpinner = (Spinner) findViewById(R.id.spn_servingSizeUnit);
		mainScroller = (ScrollView) findViewById(R.id.sv_mainScroller_food);
		quanityUnit= (TextView) findViewById(R.id.tv_servingUnit);

		quanityUnit.setVisibility(View.GONE);
		carbsValPB = (ProgressWheel) findViewById(R.id.carbsWheel);
		proteinValPB = (ProgressWheel) findViewById(R.id.proteinWheel);
		nutrientLayout = (RelativeLayout) findViewById(R.id.rl_nutrientLayout);
		nutrientLayout.setVisibility(View.VISIBLE);
		final boolean isFromMyMeal = getIntent().getBooleanExtra("isMealType" , false);

		if(isFromMyMeal){
			logfood.setText(getResources().getString(R.string.add_to_meal));
		}

		cross.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		logfood.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// In meal mode a FoodSuggestionEntity is built from addedFood and returned under
				// "meal"; when a serving amount is typed, the stored response text is rescaled to
				// it with ScaledFoodResponse and attached as the detail.
				if(isFromMyMeal){
					Intent i = new Intent();
					FoodSuggestionEntity entity = new FoodSuggestionEntity();
					entity.setId(Long.parseLong(String.valueOf(addedFood.getId())));
					entity.setFood(addedFood.getName());
					entity.setCalories(addedFood.getCalories());
					entity.setPrompt("NA");
					entity.setHealthy(addedFood.isHealthy());
					entity.setServing(addedFood.getServing_size());
					System.out.println("Scale fActor == "+scaleFactor);
					String selectdValue = servingSizeVal.getText().toString().trim();
					if(selectdValue.length()>0) {
						float value = Float.parseFloat(selectdValue);
						String foodDetail = new ScaledFoodResponse().getScaledResponse(foodResponse, value);
						entity.setFoodDetail(foodDetail);
					}

					i.putExtra("meal", entity);

					setResult(RESULT_OK, i);
					finish();
				}else {
					// Outside meal mode a positive FoodSearchNew.MEAL_TYPE logs at once; otherwise
					// the meal type is asked for first and the answer returns as request 203.
					if (FoodSearchNew.MEAL_TYPE > 0) {
						logFood(FoodSearchNew.MEAL_TYPE);
					} else {
						Intent intent = new Intent(AddFood.this, AddRecipePrompt.class);
						intent.putExtra("from", "caloriesearch");
						startActivityForResult(intent, 203);
					}
				}
			}
		});

		unitSpinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
											   View view, int position, long id) {
						// Positions match unitAray, which initNewValue built for this spinner.
						currentUnit = unitAray[position];

						// Picking the unit already in use, as happens when the spinner's selection
						// is first set, changes nothing.
						if (currentUnit.equalsIgnoreCase(initailUnit)) {
							return;
						} else {
							if(addedFood!=null)
								addedFood.setServing_size_unit(currentUnit);
						}
						// getScaleFactor sets scaleFactor from the two units' weights and
						// rescales; the chosen unit then becomes the baseline for the next choice.
						getScaleFactor(initailUnit, currentUnit);

						initailUnit = currentUnit;

					}


					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		servingSizeVal.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				// An empty field is ignored, so clearing it to type a new amount keeps the last
				// values instead of scaling them.
				String quantity = s.toString();
				if (quantity == null || quantity.length() <= 0)
					return;
				updateValues(quantity);
			}
		});

		showmore.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// The extra nutrients slide in and the link hides itself, so it can be used once
				// per screen.
				moreinfolayout.startAnimation(slideUP);
				moreinfolayout.setVisibility(View.VISIBLE);
				showmore.setVisibility(View.GONE);
			}
		});

	}

	/**
	 * The meal type is set even when the user is not registered. In that case nothing is saved and
	 * the screen stays open, as it does while no food is loaded.
	 */
	private void logFood(int mealType) {
		if (addedFood == null)
			return;
		addedFood.setType(""+mealType);
		if(!authenticator.isUserRegisterd()){
			return;
		}
		else {
			// After addFood returns, any open GroupData screen is closed, a LogDiary event is
			// recorded and the tracker opens with FLAG_ACTIVITY_CLEAR_TOP and an "added" extra;
			// this does not depend on the insert's result.
			addFood();
			if (GroupData.instance != null)
				GroupData.instance.finish();
			Intent intent = new Intent(AddFood.this, CaloriesTrackerMain.class);
			MegoUserEventLogger.initializeEvent(this ,"LogDiary");
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("added", "newFoodAdded");
			startActivity(intent);
			finish();
		}
	}

	@Override
	public void onServerResponseError(String requestTag, String errorMessage) {

	}

	@Override
	public void onBackClick() {

		// The exit transition is set before finish is called.
		overridePendingTransition(R.anim.popup_show, R.anim.fade_out);
		AddFood.this.finish();
	}

	@Override
	public void onBackHeadClick() {

	}

	@Override
	public void onFilterClick() {

	}

	@Override
	public void onSearchClick() {

	}

	@Override
	public void onBackPressed() {

		overridePendingTransition(R.anim.popup_show, R.anim.fade_out);
		finish();
	}

	@Override
	public void onCrossIconClick() {
	}

	/**
	 * Same save-and-leave flow as logFood, but keeps whatever meal type addedFood already holds;
	 * unregistered users stay on the screen.
	 */
	@Override
	public void onPremiumClick() {

		if (!authenticator.isUserRegisterd()) {
			return;
		}else{

		addFood();
		if (GroupData.instance != null)
			GroupData.instance.finish();
		Intent intent = new Intent(AddFood.this, CaloriesTrackerMain.class);
		MegoUserEventLogger.initializeEvent(this ,"LogDiary");
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("added", "newFoodAdded");
		startActivity(intent);
		finish();}
	}

	/**
	 * Rebuilds UNIT_GROUP1 from the processor's quantity list in order, so index i names the unit
	 * of getQuantitylist().get(i); getScaleFactor depends on this match. With duplicate unit
	 * names, indexOf finds the first.
	 */
	private void initUnits(){


		if(UNIT_GROUP1!=null)UNIT_GROUP1.clear();
		else UNIT_GROUP1 = new ArrayList<String>();

		if(processor!=null) {
			for (FoodProcessor.Quantity quantity : processor.getQuantitylist()) {
				UNIT_GROUP1.add(quantity.getQuantityUnit());
			}
		}
	}

	Spinner unitSpinner;
	RelativeLayout nutrientLayout;
	ProgressWheel carbsValPB,proteinValPB,fatValPB;
	/**
	 * Fills the panel. The unit list is the response's units when servingUnit is among them, with
	 * that unit selected; otherwise it is the single unit, or "NA" for null or empty. For
	 * UNIT_GROUP1 ["cup","g"] and unit "g" the spinner shows both at index 1; for "slice" it gets
	 * ["slice"] at index 0.
	 */
	private  void initNewValue(String foodName, String foodCalorie,
							   final String servingUnit, String servingSizeFinal,
							   String foodProtein, String foodFat, String foodCarbs, String foodFiber,
							   String foodSodium, String foodSugar, String foodCholesterol,
							   String foodVitamineA, String foodVitamineC, String foodCalcium, String foodSaturatedFat,
							   String polyUnsaturatedFat, String monoSaturatedFat, String transFat, String iron,
							   String potassium)
	{

		String actualUnit = servingUnit;
		MyLogger.println("<<<< fats are here 0000 :"+polyUnsaturatedFat +" mono "+monoSaturatedFat +" satFat "+foodSaturatedFat +" == "+navigatedFrom);
		int servingSizeIndex;
		if(servingUnit!=null&&UNIT_GROUP1!=null&&UNIT_GROUP1.contains(servingUnit)){
			servingSizeIndex = UNIT_GROUP1.indexOf(servingUnit);
			unitAray = new String[UNIT_GROUP1.size()];
			unitAray = UNIT_GROUP1.toArray(unitAray);

		}else {
			unitAray = new String[1];
			if(servingUnit==null||servingUnit.equalsIgnoreCase(""))
				actualUnit = "NA";
			unitAray[0] = actualUnit;
			servingSizeIndex = 0;
		}


		MyLogger.println("Serving Unit is initNewValue ==" + actualUnit);
		// Spinner and serving field are rebuilt only for a fresh food, not after a rescale
		// ("update") or for the "Unit" marker, so a rescale does not reset the user's selection.
		if (!actualUnit.equalsIgnoreCase("Unit")&&!servingSizeFinal.equalsIgnoreCase("update")) {
			MyLogger.println("Spinner array is = "+unitAray);
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(
					this, R.layout.spinner_mydietcalc,
					unitAray);
			adapter.setDropDownViewResource(R.layout.spinner_mydietcalc);
			unitSpinner.setAdapter(adapter);
			unitSpinner.setSelection(servingSizeIndex, true);

			System.out.println("unitSpinner Serving unitSpinnerUnit is initNewValue above unitaray ==" + actualUnit+"=="+unitAray.length);
			// With one unit there is nothing to choose, so a plain label replaces the spinner.
			if(unitAray!=null&&unitAray.length>=1){
				if(unitAray.length==1) {
					unitSpinner.setVisibility(View.GONE);
					quanityUnit.setVisibility(View.VISIBLE);
					quanityUnit.setText(unitAray[0]);
				}else {
					quanityUnit.setVisibility(View.GONE);
					unitSpinner.setVisibility(View.VISIBLE);
				}
			}

		}

		setViewText(nameVal, foodName);
		getParseValue(foodCalorie);

		// The unit label shows actualUnit, so "NA" appears when no unit was given.
		setViewText(serveringUnit, actualUnit);
		if (!actualUnit.equalsIgnoreCase("Unit")&&!servingSizeFinal.equalsIgnoreCase("update"))
			servingSizeVal.setText(""+servingSizeFinal);
		setViewText(pageItem,foodName);
		if((navigatedFrom!=null)&&navigatedFrom.equalsIgnoreCase("DailyFragment")){
			MyLogger.println("<<<checking processor navigatedFrom : "+navigatedFrom);
			totalCalVal.requestFocus();
			setViewText(totalCalVal, getFormatedValue(foodCalorie," kcal"));
			setViewText(protienVal, Utils.formatStringMeal(filterValue(foodProtein)) + " g");
			setViewText(totalFatVal, Utils.formatStringMeal(filterValue(foodFat)) + (foodFat.equalsIgnoreCase("-")?"":" g"));
			setViewText(carbsVal, Utils.formatStringMeal(filterValue(foodCarbs)) + " g");
			setViewText(fiberVal, Utils.formatStringMeal(filterValue(foodFiber)) + " g");
			setViewText(sodiumVal, Utils.formatStringMeal(filterValue(foodSodium)) + " mg");
			setViewText(sugarVal, Utils.formatStringMeal(filterValue(foodSugar)) + " g");
			setViewText(chelostrolVal, Utils.formatStringMeal(filterValue(foodCholesterol)) + " mg");
			setViewText(vitamineAVal, Utils.formatStringMeal(filterValue(foodVitamineA)) + (foodVitamineA.equalsIgnoreCase("-")?"":" mg"));
			setViewText(vitamineCVal, Utils.formatStringMeal(filterValue(foodVitamineC)) + (foodVitamineC.equalsIgnoreCase("-")?"":" mg"));
			setViewText(calciumVal, Utils.formatStringMeal(filterValue(foodCalcium)) + (foodCalcium.equalsIgnoreCase("-")?"":" mg"));
			saturatedFatVal.setText(Utils.formatStringMeal(filterValue(foodSaturatedFat)) + (foodSaturatedFat.equalsIgnoreCase("-")?"":" mg"));
			polySaturatedFatVal.setText(Utils.formatStringMeal(filterValue(polyUnsaturatedFat)) + (polyUnsaturatedFat.equalsIgnoreCase("-")?"":" mg"));
			monSaturatedVal.setText(Utils.formatStringMeal(filterValue(monoSaturatedFat)) + (monoSaturatedFat.equalsIgnoreCase("-")?"":" mg"));
			setViewText(transFatVal, Utils.formatStringMeal(filterValue(transFat)) + (transFat.equalsIgnoreCase("-")?"":" mg"));
			setViewText(ironVal, Utils.formatStringMeal(filterValue(iron)) + (iron.equalsIgnoreCase("-")?"":" mg"));
			setViewText(potassiumVal, Utils.formatStringMeal(filterValue(potassium)) + (potassium!=null&&!potassium.equalsIgnoreCase("-")?" g":""));

		}

		String proteinUnit;
		String fatUnit;
		String saturatedFatUnit;
		String polyUnit;
		String monoUnit;
		String transFatUnit;
		String cholesterolUnit;
		String carbsUnit;
		String fiberUnit;
		String sugarUnit;
		String sodiumUnit;
		String vitaminAUnit;
		String vitaminCUnit;
		String calciumUnit;
		String ironUnit;
		String potassiumUnit;

		// Units come from the parsed response when there is one; entries passed in without a
		// response use fixed suffixes.
		if(processor!=null) {
			MyLogger.println("<<<checking processor null : ");
			processor.getCalorie().getCalorieUnit();
			fatUnit = processor.getNutrient(FoodProcessor.NutrientOptions.TotalFat).getUnit();
			saturatedFatUnit = processor.getNutrient(FoodProcessor.NutrientOptions.SaturatedFat).getUnit();
			polyUnit = processor.getNutrient(FoodProcessor.NutrientOptions.PolyunsaturatedFat).getUnit();
			monoUnit = processor.getNutrient(FoodProcessor.NutrientOptions.MonounsaturatedFat).getUnit();
			transFatUnit = processor.getNutrient(FoodProcessor.NutrientOptions.TransFat).getUnit();
			cholesterolUnit = processor.getNutrient(FoodProcessor.NutrientOptions.Cholesterol).getUnit();
			carbsUnit = processor.getNutrient(FoodProcessor.NutrientOptions.TotalCarbohydrates).getUnit();
			fiberUnit = processor.getNutrient(FoodProcessor.NutrientOptions.TotalCarbohydrates).getUnit();
			sugarUnit = processor.getNutrient(FoodProcessor.NutrientOptions.Sugars).getUnit();
			sodiumUnit = processor.getNutrient(FoodProcessor.NutrientOptions.Sodium).getUnit();
			vitaminAUnit = processor.getNutrient(FoodProcessor.NutrientOptions.VitaminA).getUnit();
			vitaminCUnit = processor.getNutrient(FoodProcessor.NutrientOptions.VitaminC).getUnit();
			calciumUnit = processor.getNutrient(FoodProcessor.NutrientOptions.Calcium).getUnit();
			ironUnit = processor.getNutrient(FoodProcessor.NutrientOptions.Iron).getUnit();
			proteinUnit = processor.getNutrient(FoodProcessor.NutrientOptions.Protein).getUnit();
			potassiumUnit = processor.getNutrient(FoodProcessor.NutrientOptions.Potassium).getUnit();
			MyLogger.println("<<<<checking protein final : " + protienVal.getText().toString() + " == " +
					Utils.formatString2Digit(filterValue(foodProtein) + " == " + filterValue(proteinUnit)));
		}else {

			fatUnit = " g";
			transFatUnit = " g";
			cholesterolUnit = " mg";
			carbsUnit = " g";
			fiberUnit = " g";
			sugarUnit = " g";
			sodiumUnit = " mg";
			vitaminAUnit = " g";
			vitaminCUnit = " g";
			calciumUnit = " g";
			ironUnit = " g";
			proteinUnit = " g";
			potassiumUnit = "g";
			saturatedFatUnit = " g";
			polyUnit = " g";
			monoUnit = " g";
		}

		// These writes run for every source and set the final text of each nutrient view.
		setViewText(totalCalVal, getFormatedValue(foodCalorie," kcal"));
		setViewText(protienVal, getFormatedValue(foodProtein,proteinUnit));
		setViewText(totalFatVal, getFormatedValue(foodFat,fatUnit));
		setViewText(carbsVal, getFormatedValue(foodCarbs,carbsUnit));
		setViewText(fiberVal, getFormatedValue(foodFiber,fiberUnit));
		setViewText(sodiumVal, getFormatedValue(foodSodium,sodiumUnit));
		setViewText(sugarVal, getFormatedValue(foodSugar,sugarUnit));
		setViewText(chelostrolVal, getFormatedValue(foodCholesterol,cholesterolUnit));
		setViewText(vitamineAVal, getFormatedValue(foodVitamineA,vitaminAUnit));
		setViewText(vitamineCVal, getFormatedValue(foodVitamineC,vitaminCUnit));
		setViewText(calciumVal, getFormatedValue(foodCalcium,calciumUnit));
		setViewText(saturatedFatVal, getFormatedValue(foodSaturatedFat,saturatedFatUnit));
		setViewText(polySaturatedFatVal, getFormatedValue(polyUnsaturatedFat,polyUnit));
		setViewText(monSaturatedVal, getFormatedValue(monoSaturatedFat,monoUnit));
		setViewText(transFatVal, getFormatedValue(transFat,transFatUnit));
		setViewText(ironVal, getFormatedValue(iron,ironUnit));
		setViewText(potassiumVal, getFormatedValue(potassium,potassiumUnit));

		initPercentage();

	}

	/**
	 * Returns "-" for null, "NA" or "-1.0"; otherwise the value through Utils.formatStringMeal
	 * followed by a space and the suffix, with "NA" blanked by filterValue. For example ("NA", "
	 * g") gives "-".
	 */
	private String getFormatedValue(String currentValue,String suffix){
		System.out.println("Formated nutrient value is = "+ currentValue+" "+suffix);
		return (currentValue!=null&&!currentValue.equalsIgnoreCase("NA")&&
				!currentValue.equalsIgnoreCase("-1.0"))?Utils.formatStringMeal(filterValue(currentValue)) + " "+filterValue(suffix):"-";
	}

	/**
	 * Maps "NA" in any case to an empty string and passes everything else, null included, through
	 * unchanged.
	 */
	private  String filterValue(String value){
		return value!=null&&value.equalsIgnoreCase("NA")?"":value;
	}

	private void initPercentage() {
	}

	private ArrayList<String> UNIT_GROUP1;

	/**
	 * Clears the view's background to the transparent drawable before setting the text.
	 */
	private void setViewText(TextView view,String text){
		MyLogger.println("<<<checking text view : "+view.getText().toString()+" == "+text);
		if(view!=null) {
			view.setBackgroundResource(R.drawable.transp);
			view.setText(text);
		}
	}

	private void showProIcon(TextView view){

		if(view!=null){
			view.setBackgroundResource(R.drawable.transp);
		}
	}

	/**
	 * True when the view's id is one of the six core panel views: calories, total fat, carbs,
	 * protein, name or serving unit.
	 */
	private boolean isDefaultNutrient(TextView view2) {
		return view2.getId() == totalCalVal.getId()
				|| view2.getId() == totalFatVal.getId()
				|| view2.getId() == carbsVal.getId()
				|| view2.getId() == protienVal.getId()
				|| view2.getId() == nameVal.getId()
				|| view2.getId() == serveringUnit.getId();

	}

	/**
	 * Sets scaleFactor to the current unit's weight divided by the previous unit's weight, both
	 * read from the processor's quantity list at the units' UNIT_GROUP1 indexes, then rescales
	 * through updateValues("Unit"). An empty previous unit is treated as the current one, and two
	 * units at the same index give a factor of 1 with no rescale.
	 */
	private void getScaleFactor(String priviousUnit,String currentUnit){

		if(UNIT_GROUP1==null)return;
		String fromUnit = priviousUnit;
		if(initailUnit==null||priviousUnit.length()<1)fromUnit = currentUnit;
		int priviousUnitIndex = UNIT_GROUP1.indexOf(fromUnit);
		int currentUnitIndex  = UNIT_GROUP1.indexOf(currentUnit);
		if(priviousUnitIndex==currentUnitIndex) {
			scaleFactor = 1;
			return;
		}
		FoodProcessor.Quantity priviousVal = processor.getQuantitylist().get(priviousUnitIndex);
		FoodProcessor.Quantity currentVal = processor.getQuantitylist().get(currentUnitIndex);
		scaleFactor = currentVal.getQuantityWeight()/priviousVal.getQuantityWeight();

		updateValues("Unit");
	}

	/**
	 * Builds the item lookup address: the id goes in a upc parameter when navigatedFrom is "UPC"
	 * and in an id parameter otherwise, followed by the app id and key read from string resources.
	 */
	private String getFoodUrlNutritionx(String foodId) {
		String urlApi = "https://api.nutritionix.com/v1_1/item?";
		if(navigatedFrom!=null&&navigatedFrom.equalsIgnoreCase("UPC"))
			urlApi = urlApi+"upc="+foodId;
		else
			urlApi = urlApi+"id="+foodId;
		urlApi = urlApi+"&appId="+getResources().getString(R.string.Nutritionix_AppId)+"&appKey="+
				getResources().getString(R.string.Nutritionix_APIKey);
		MyLogger.println("getFoodUrlNutritionx getFoodUrlNutritionx="+urlApi);
		URL url = null;
		try {
			url = new URL(urlApi);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		return url.toString();
	}
	/**
	 * Runs on the background thread of FoodDetailFetcherNutritionX; the argument is a food id or
	 * UPC code, not an address. The built address passes through ServerHost.url, the body is read
	 * line by line and joined without separators, and an IOException yields null.
	 */
	public String getFoodDetailFromNutritionx(String url){
		BufferedReader in = null;
		String data = "";
		try {

			HttpGet request = new HttpGet(ServerHost.url(getFoodUrlNutritionx(url)));
			BasicHttpParams httpParameters = new BasicHttpParams();
			// Connection and read timeouts are both 15,000 ms, so a stalled request gives up after
			// 15 seconds at either stage.
			int timeoutConnection = 15000;
			HttpConnectionParams.setConnectionTimeout(httpParameters,
					timeoutConnection);
			// Set the default socket timeout (SO_TIMEOUT)
			// in milliseconds which is the timeout for waiting for data.
			int timeoutSocket = 15000;
			HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);

			HttpClient client = new DefaultHttpClient();
			request.setParams(httpParameters);
			HttpResponse response = client.execute(request);
			HttpEntity entity = response.getEntity();
			if (entity != null) {
				Log.i("read","nube");

				in = new BufferedReader(new InputStreamReader(entity
						.getContent()));
			}
			else {
				Log.i("read","local");

				MyLogger.println("Unable to read:...");

			}
			String line = "";
			while ((line = in.readLine()) != null) {
				data += line;
			}
			MyLogger.println("Food Item Detail is =  " + data);
			return data;
		}catch (IOException e) {
			MyLogger.println("new data error: " + e.getMessage());
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * calorieDB is created in onCreate; foodApiDB holds API food details and is read first for the
	 * LocalPersited option.
	 */
	CaloriesTrackerImpl calorieDB;
	private FoodLocalDBImpl foodApiDB;

	/**
	 * Search option that chose this food; onCreate uses it to pick the fetch route, and the
	 * background task to decide whether to read the local store first.
	 */
	public static FoodSearchNew.SecondaryOption clickedOption;


	/**
	 * Fetches the detail text off the main thread, where Android does not allow network access;
	 * used by the UPC path and by the API and LocalPersited search options.
	 */
	class FoodDetailFetcherNutritionX extends AsyncTask<String, Void, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			String foodDetail = "";
			String foodIdOrUpcId = params[0];
			// Locally persisted foods are read from the local DB before falling back to the API.
			if (clickedOption == FoodSearchNew.SecondaryOption.LocalPersited) {
				foodDetail = foodApiDB.getAPIFoodDetail(foodIdOrUpcId);
			}
			// An empty or null local result falls back to the network lookup.
			if(foodDetail==null||foodDetail.length()<1)foodDetail = getFoodDetailFromNutritionx(foodIdOrUpcId);
			return foodDetail;
		}

		@Override
		protected void onPostExecute(String foodDetail) {
			super.onPostExecute(foodDetail);
			if (foodDetail != null) {
				foodDetail.length();
			}
		}
	}

	private void searchForRecipe(){
		try {
			getIntent().getStringExtra("searchtext");
		}catch (Exception e){

		}
	}

	/**
	 * Recipes from the "CheckoutRecipe" reply, passed to RecipeMainFinal when the dialog opened
	 * with request 200 is confirmed.
	 */
	ArrayList<RecipieEntity> checkoutList;
	/**
	 * Created in onCreate; isUserRegisterd decides whether logFood and onPremiumClick save
	 * anything.
	 */
	LoginAuthenticator authenticator;
}

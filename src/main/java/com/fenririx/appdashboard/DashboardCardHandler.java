/*
 * Chooses which dashboard card to show for the current time of day from a slot and module
 * configuration that Gson parses from the cached configuration or, when the cache holds "NA", from
 * a bundled raw JSON resource. getCurrentModule clears the day's record of shown cards when the
 * day changes, finds the slot whose window contains the current time, then picks that slot's first
 * module not yet recorded. goForNextModule records the module last returned under its slot before
 * choosing again, so repeated calls step through a slot's modules. Quiz modules hand out one
 * question per call from a JSON array held in the module's extra field.
 */
package com.fenririx.appdashboard;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.telvevel.mevo.R;
import com.telvevel.mevo.model.DashboardCardEntity;
import com.telvevel.mevo.model.DashboardCardModuleEntity;
import com.telvevel.mevo.model.DashboardCardSlotEntity;
import com.telvevel.mevo.recipies.RecipieDetailNew;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appdb.FatToFitDB;
import com.fenririx.server.utils.Utils;

import java.io.InputStream;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardCardHandler {


	/**
	 * Parsed configuration; if Gson is given a null string (getDefaultConfig failed) this stays
	 * null and getCurrentModule returns null.
	 */
	DashboardCardEntity cardObject;
	/**
	 * Set by getCurrentModule and read by getQuizData, isMealSkipped, openRecipe and
	 * openChallenge, so getCurrentModule must run before any of them.
	 */
	private DashboardCardModuleEntity currentModule;
	private DashboardCardSlotEntity currentSlot;
	private String currentModuleName;
	Context mContext;
	public static final String MODULE_NODATA="nodata";
	Gson gson;
	AppSharedData sharedData;
	FatToFitDB foodDB;
	CacheSharedData cacheData;
	public DashboardCardHandler(Context mContext) {
		this.mContext=mContext;
		gson=new Gson();
		sharedData=new AppSharedData(mContext);
		foodDB=new FatToFitDB(mContext);
		cacheData=new CacheSharedData(mContext);
		String str=cacheData.getCardConfiguration();

		if (!str.equalsIgnoreCase("NA")) {
			cardObject=gson.fromJson(cacheData.getCardConfiguration(), DashboardCardEntity.class);

		}else {
			cardObject=gson.fromJson(getDefaultConfig(), DashboardCardEntity.class);
		}
		System.out.println("<<<< inspecting dash ques card 0000 :  "+getDefaultConfig());
	}


	/**
	 * Reads the whole raw resource into one string in the platform default charset, sizing the
	 * buffer from available() and filling it with one read; returns null if anything throws.
	 */
	private String getDefaultConfig() {
		String json = null;
		InputStream is = null;

		try {
			is = mContext.getResources().openRawResource(R.raw.dashboardconfig);
			int size = is.available();
			byte[] buffer = new byte[size];
			is.read(buffer);
			json = new String(buffer);
		} catch (Exception e) {
			// Ignore
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					// Ignore
				}
			}
		}
		return  json;
	}
	/**
	 * Outputs of isMealSkipped, reset at the start of each call.
	 */
	boolean isSkipped=true;
	boolean isCurrent=false;

	/**
	 * The type argument is only printed; exceptions raised while updating the stored record are
	 * caught and turned into a null result.
	 */
	public DashboardCardModuleEntity  goForNextModule(int type  ) {
		try {
			System.out.println("Next module called === "+ type +"=="+currentSlot);
			if (currentSlot!=null && currentModuleName!=null) {
				setAsShown(""+currentSlot.getStartTime(),currentModuleName);
			}
			return getCurrentModule();
		} catch (Exception e) {
			System.out.println("<<<< inspecting dash ques card geformodule exception :  " + e.getMessage());
			e.printStackTrace();
			return null;
		}

	}
	/**
	 * The stored value is a JSON object keyed by slot start time, each key holding the module
	 * names shown today, e.g. {"1000":["quiz"]}; an empty stored string starts a new object, and a
	 * repeated name is appended again.
	 */
	private void setAsShown(String key,String value) throws Exception{

		JSONObject object=null;
		JSONArray array=null;
		if ( !sharedData.getDashboardShownCard().equalsIgnoreCase("")) {
			object=new JSONObject(sharedData.getDashboardShownCard());
			array=object.optJSONArray(key);
			if (array!=null) {
				array.put(value);
			}
			else {
				array=new JSONArray();
				array.put(value);
				object.put(key, array);
			}
		}else{
			object=new JSONObject();
			array=new JSONArray();
			array.put(value);
			object.put(key, array);
		}
		sharedData.setDashboardShownCard(object.toString());

	}

	public DashboardCardModuleEntity getCurrentModule(){

		// reset for new day
		long todaydate=Utils.getTodayInitialDate(System.currentTimeMillis());
		// When the stored day stamp differs from today's, the stamp is replaced and the shown
		// record cleared, so every slot starts again from its first module.
		if (todaydate!= sharedData.getDashboardConfigTime()) {
			sharedData.setDashboardConfigTime(todaydate);
			sharedData.setDashboardShownCard("");
		}

		if (cardObject == null) {
			return null;
		}
		// check current slot
		currentSlot=getCurrentSlot();
		System.out.println("Current Slot is == "+currentSlot);
		//check modules for current slot
		currentModuleName=getCurrentModuleName(currentSlot);

		//if Quiz add multiple check
		if (currentModuleName.equalsIgnoreCase("quiz")){
			currentModule=getModuleEntity(currentModuleName);
			DashboardCardModuleEntity newM=getQuizData();
			if (newM!=null) {
				return newM;
			}
		}

		System.out.println("<<<< inspecting dash ques card getCurrentModule 0000 :  "+currentModuleName);
		currentModule=getModuleEntity(currentModuleName);
		System.out.println("<<<< inspecting dash ques card getCurrentModule 1111 :  "+currentModule);
		return currentModule;
	}


	/**
	 * Picks the first module of the slot whose name is not a substring of that slot's shown array
	 * as JSON text, so a name contained in a longer shown name also counts as shown.
	 */
	private String getCurrentModuleName(DashboardCardSlotEntity slotObjet){
		String moduleName="";
		if (slotObjet==null) {
			return moduleName;
		}
		try {
			System.out.println("<<<< inspecting dash ques card getCurrentModuleName "+sharedData.getDashboardShownCard());
			// An empty record makes this constructor throw; the exception is caught and moduleName
			// stays "", which leads to the first module below.
			JSONObject object=new JSONObject(sharedData.getDashboardShownCard());
			String str=object.optString(""+slotObjet.getStartTime());
			for (String name : slotObjet.getModules()) {
				if (!str.contains(name)) {
					moduleName=name;
					break;
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A non-empty record in which every module of this slot appears yields the placeholder
		// no-data card.
		if (sharedData.getDashboardShownCard().length()>1 && moduleName.equalsIgnoreCase("")) {
			moduleName=MODULE_NODATA;
		}
		else
		if (moduleName.equalsIgnoreCase("")&&slotObjet!=null) {
			// Requires the slot to list at least one module; get(0) throws on an empty list.
			moduleName=slotObjet.getModules().get(0);
		}


		return moduleName;
	}
	/**
	 * Returns the configuration's own instance, so changes made to it (such as getQuizData
	 * rewriting extra) persist in cardObject for later calls.
	 */
	private DashboardCardModuleEntity getModuleEntity(String name){
		DashboardCardModuleEntity cardModule=null;
		if (name.equalsIgnoreCase(MODULE_NODATA)) {
			cardModule=new DashboardCardModuleEntity();
			cardModule.setModuleName(MODULE_NODATA);
			cardModule.setClassName(MODULE_NODATA);
			cardModule.setTitle(mContext.getResources().getString(R.string.card_nodata_title));
			cardModule.setMesz(mContext.getResources().getString(R.string.card_nodata_mesz));

		}else{
			for (DashboardCardModuleEntity object : cardObject.getModuleDetail()) {
				if (name.equalsIgnoreCase(object.getModuleName())){
					cardModule=object;
					break;
				}
			}
		}

		return cardModule;

	}

	/**
	 * Returns the first slot with start < now < end, both bounds excluded, with now taken in
	 * seconds from Utils.getCurrentTimeMiliGMT; null if no slot matches.
	 */
	private DashboardCardSlotEntity getCurrentSlot(){
		DashboardCardSlotEntity matchedEntity=null;
		DashboardCardEntity entity=cardObject;

		long currentTimeStamp=Utils.getCurrentTimeMiliGMT(System.currentTimeMillis())/1000;
		System.out.println("Current time is slot = "+currentTimeStamp);
		if (entity!=null) {
			if (entity.getSlot()!=null ) {
				for (DashboardCardSlotEntity object : entity.getSlot()) {
					long start=object.getStartTime();
					long end=object.getEndTime();
					System.out.println("Timing ares == "+currentTimeStamp+"==="+start+"=="+end);
					if (currentTimeStamp>start && currentTimeStamp<end ) {
						matchedEntity=object;
						System.out.println("Match Slot is == "+matchedEntity);
						break;
					}
				}
			}
		}
		return matchedEntity;
	}

	/**
	 * Keeps the time of day of a seconds timestamp in the default time zone but moves it to
	 * today's date; e.g. 08:30 on any past day becomes 08:30 today, returned in seconds.
	 */
	private long getCurrentDateTime(long timestamp){
		Calendar currentCalender=Calendar.getInstance();
		Calendar specificCalender=Calendar.getInstance();
		specificCalender.setTimeInMillis(timestamp*1000);
		specificCalender.set(Calendar.YEAR, currentCalender.get(Calendar.YEAR));
		specificCalender. set(Calendar.MONTH, currentCalender.get(Calendar.MONTH));
		specificCalender. set(Calendar.DAY_OF_MONTH, currentCalender.get(Calendar.DAY_OF_MONTH));
		return specificCalender.getTimeInMillis()/1000;
	}


	/**
	 * Meal codes 1, 3, 5 and 7 match breakfast, lunch, snacks and dinner as in getMealName; a meal
	 * counts as skipped when an earlier meal has no entry (lunch needs breakfast, dinner needs all
	 * three), breakfast never is, and quiz or unknown names return true.
	 */
	private boolean isMealSkipped(){
		isSkipped=true;
		isCurrent=false;
		System.out.println("Meal Skipped == "+currentModule.getModuleName());
		switch (currentModule.getModuleName()) {
			case  "calorieBreakfast":
				// check breakfast entry availability
				isCurrent=foodDB.isMealTypeExist(1);
				isSkipped=false;
				break;

			case  "calorieLunch":
				boolean isBreakfast = foodDB.isMealTypeExist(1);
				isSkipped=!isBreakfast;
				isCurrent=foodDB.isMealTypeExist(3);

				System.out.println("Meal Skipped == 124= "+isSkipped+"=="+isBreakfast+"=="+isCurrent);break;

			case  "calorieSnacks":
				isBreakfast = foodDB.isMealTypeExist(1);
				boolean isLaunch = foodDB.isMealTypeExist(3);
				boolean isSnack = foodDB.isMealTypeExist(5);
				if (isBreakfast&&isLaunch) {
					isSkipped=false;
				}

				isCurrent=isSnack;
				System.out.println("Meal Skipped == 125= "+isSkipped+"=="+isBreakfast+"=="+isLaunch+"==="+isSnack);break;
			case  "calorieDinner":
				// check dinner entry availability
				isBreakfast = foodDB.isMealTypeExist(1);
				isLaunch = foodDB.isMealTypeExist(3);
				isSnack = foodDB.isMealTypeExist(5);
				boolean isDinner= foodDB.isMealTypeExist(7);
				if (isBreakfast&&isLaunch&&isSnack) {
					isSkipped=false;
				}
				isCurrent=isDinner;

				System.out.println("Meal Skipped == 126= "+isSkipped+"=="+isBreakfast+"=="+isLaunch+"==="+isSnack+"=="+isDinner);break;
			case  "quiz":break;
		}
		System.out.println("Meal Skipped == 123= "+isSkipped);
		return isSkipped;
	}

	private String getMealName(int type){
		String name="NA";
		switch (type) {
			case 1:
				name =mContext.getResources().getString(R.string.breakfast_key);break;
			case 3:
				name =mContext.getResources().getString(R.string.lunch_key);break;
			case 5:
				name =mContext.getResources().getString(R.string.snack_key);break;
			case 7:
				name =mContext.getResources().getString(R.string.dinner_key);break;
		}
		return name;
	}
	/**
	 * Windows are tested in order with exclusive bounds; e.g. 12:30 gives 3, and any time outside
	 * 07:00 to 21:00 gives -1.
	 */
	private int getCurrentMealType(){
		if (isMealType("7:00","10:00")) {return 1;}
		else if (isMealType("10:00","13:00")) {return 3;}
		else if (isMealType("13:00","17:00")) {return 5;}
		else if (isMealType("17:00","21:00")) {return 7;}
		return -1;
	}

	/**
	 * Only hour and minute are set, so each Calendar keeps today's date and the seconds and
	 * milliseconds of the moment it was created; strings must look like "H:mm" or parseInt throws.
	 */
	private boolean isMealType(String starttime,String endtime){

		Calendar start=Calendar.getInstance();
		Calendar endtym=Calendar.getInstance();
		String[] startParts=starttime.split(":");
		String[] endParts=endtime.split(":");
		start.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startParts[0]));
		start.set(Calendar.MINUTE,Integer.parseInt(startParts[1]));

		endtym.set(Calendar.HOUR_OF_DAY, Integer.parseInt(endParts[0]));
		endtym.set(Calendar.MINUTE,Integer.parseInt(endParts[1]));

		long start1=start.getTimeInMillis();
		long end1=endtym.getTimeInMillis();
		long currentmili=System.currentTimeMillis();

		if (currentmili>start1 && currentmili<end1){
			return true;
		}
		return false;
	}


	/**
	 * Expects extra to be a JSON object with a numeric "id"; a JSON error is only printed and no
	 * screen opens.
	 */
	public void openRecipe(){
		if (currentModule.getExtra()!=null) {
			try {
				JSONObject object=new JSONObject(currentModule.getExtra());
				long recipe_id=object.getLong("id");

				Intent browse = new Intent(mContext, RecipieDetailNew.class);
				String recipeImage="";
				String recipeName="";
				browse.putExtra("recipeImage", recipeImage);
				browse.putExtra("recipeName", recipeName);
				browse.putExtra("mode", "mevo");
				browse.putExtra("receipe_id", recipe_id);
				browse.putExtra("from", "Dashboard");
				browse.putExtra("thumbImage","");

				mContext. startActivity(browse);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}
	public void openChallenge(){
		if (currentModule.getExtra()!=null) {
			try {
				JSONObject object=new JSONObject(currentModule.getExtra());
				object.getLong("id");

			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

	}

	public DashboardCardModuleEntity getQuizData(){
		DashboardCardModuleEntity module=null;
		if (currentModule==null) {
			return null;
		}

		// Extra holds a JSON array of objects with "question", "option1", "option2" and optional
		// "answer"; the length test rejects "[]", so with two questions the calls return Q1, then
		// Q2, then null.
		if (currentModule.getModuleName().equalsIgnoreCase("quiz")&& currentModule.getExtra()!=null && currentModule.getExtra().length()>5 ) {
			module=new DashboardCardModuleEntity();
			JSONArray array=null;
			try {
				array=new JSONArray(currentModule.getExtra());
				if (array.length()>0) {
					module.setTitle(array.getJSONObject(0).getString("question"));
					module.setMesz("");
					module.setYes(array.getJSONObject(0).getString("option1"));
					module.setNo(array.getJSONObject(0).getString("option2"));
					module.setClassName(array.getJSONObject(0).optString("answer"));
					module.setModuleName((currentModule.getModuleName()));

				}
				// Dropping the served question advances the quiz; the shortened array is kept only
				// in the in-memory configuration and is not written to the cache here.
				array.remove(0);

			} catch (JSONException e) {
				e.printStackTrace();
			}
			currentModule.setExtra(array.toString());

		}
		return module;
	}

}

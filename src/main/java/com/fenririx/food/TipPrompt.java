/*
 * Picks a nutrition tip for an added food by matching tip names against the food's name, using tip
 * data cached in shared storage. gettipsMessage re-parses that cached JSON on every call, so a
 * refresh stored by onServerResponseSuccess applies to the next lookup.
 */
package com.fenririx.food;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.telvevel.mevo.mego.meward.food.FoodEventEntity;
import com.telvevel.mevo.mego.meward.food.FoodEventParser;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.fenririx.appdb.CacheSharedData;
import com.fenririx.appservercall.IResponseUpdater;
import com.fenririx.appservercall.VolleyClient;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

public class TipPrompt  implements IResponseUpdater{

	View view = null;
	LayoutInflater inflater;
	Activity mActivity;
	CacheSharedData cacheSharedData;

	VolleyClient client;
	FoodEventParser foodParser;
	FoodEventEntity foodEventEntity;

	public TipPrompt(Activity activity) {
		this.mActivity = activity;
		inflater = mActivity.getLayoutInflater();
		client = new VolleyClient(mActivity, this);
		cacheSharedData = new CacheSharedData(mActivity);
		// The cached list is read here, but the result is discarded.
		cacheSharedData.getTipsFoodList();
	}

	 
	public FoodEventEntity.NutrientProperty gettipsMessage(FoodAddedEntity item) {
		try {
			// Any exception, such as a missing cache or a category without items, ends in the
			// catch and a null result.
			foodParser = new FoodEventParser(cacheSharedData.getTipsFoodList());
			foodEventEntity = foodParser.parse();
			String foodName = item.getName();

			MyLogger.println("Inside get tips message =="+foodEventEntity );
			
			// first tip whose name occurs in the food name wins
			for (String keyword : foodEventEntity.getCategoryList()) {
				
				ArrayList<FoodEventEntity.NutrientProperty> categoryItems = (ArrayList<FoodEventEntity.NutrientProperty>) (ArrayList) foodEventEntity
						.getCategoryItemList().get(keyword);
				
				for (FoodEventEntity.NutrientProperty foodObj : categoryItems) {
					// contains is case-sensitive: a tip named "Egg" matches "Egg Salad" but not
					// "egg salad". Categories are checked in getCategoryList order, and the first
					// hit is returned.
					if( foodName.contains(foodObj.getName())){
						return foodObj;
						
					}
				}
			}
		} catch (Exception e) {
			MyLogger.println("error on tips mesage = "+e.getMessage());
		}
		
		// Null means no tip name matched or parsing failed.
		return null;
	}
	 

	@Override
	public void onServerResponseSuccess(String txnId, String serverResult){
		MyLogger.println("Server rEsponse tips is =="+ serverResult);
		// Replies of 10 characters or fewer are ignored, so the existing cached list is kept.
		if(serverResult!= null && serverResult.length() > 10){
			cacheSharedData.setTipsFoodList(serverResult);
		}
		
	}

	@Override
	public void onServerResponseError(String message, String tTag) {
		
	}

}

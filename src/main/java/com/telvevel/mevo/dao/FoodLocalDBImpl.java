/*
 * Caches food lookup results locally in two tables keyed by a text food id: one maps ids to names
 * for searching, the other maps ids to a stored detail JSON string. Both inserts use
 * CONFLICT_REPLACE on that text primary key, so writing an id again overwrites the earlier row
 * instead of adding one. Searches match names with LIKE, and detail reads return the JSON, or null
 * when the id was never cached.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvevel.mevo.model.FoodDetail;
import com.telvevel.mevo.model.FoodLocalDBDetailEntity;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

@SuppressWarnings("rawtypes")
public class FoodLocalDBImpl implements IFoodLocalDB {


	Context mContext;
	DaoHandler daoHandler;

	public FoodLocalDBImpl(Context context)
	{
		mContext=context;
		daoHandler = DaoHandler.getInstance(mContext);
		db=daoHandler.getDB();

	}

	private SQLiteDatabase db = null;
	
	protected static final String FoodAPI_ID_KEY = "_id";
	protected static final String FoodAPI__NAME = "name";
	protected static final String FoodAPI_TABLE_SEARCH = "APIFoodTableSearch";
	
	protected static final String FoodAPI__DETAIL = "foodDetail";
	protected static final String FoodAPI_TABLE_DETAIL = "APIFoodTableDetail";


	protected static final String CREATE_TABLE_API_FOOD_DETAIL = "create table IF NOT EXISTS "+ FoodAPI_TABLE_DETAIL + "(" + FoodAPI_ID_KEY
			+ " text primary key  , "
			+ FoodAPI__DETAIL  +"  text  null)";
	protected static final String CREATE_TABLE_API_FOOD_SEARCH = "create table IF NOT EXISTS "+ FoodAPI_TABLE_SEARCH + "(" + FoodAPI_ID_KEY
			+ " text primary key  , "
			+ FoodAPI__NAME  +"  text  null)";
	
	/**
	 * Returns the SQLite row id of the inserted or replaced row, or -1 if the insert fails.
	 */
	@Override
	public long insertAPIFoodSearch(FoodDetail foodDetail) {
		long trackId=0;
		ContentValues values = new ContentValues();
		values.put(FoodAPI_ID_KEY, foodDetail.getFoodId());
		values.put(FoodAPI__NAME, foodDetail.getFoodName());
		trackId = db.insertWithOnConflict(FoodAPI_TABLE_SEARCH, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		MyLogger.println("FoodAPI_TABLE Tracker Record ==="+trackId);
		return trackId;
	}

	/**
	 * Same replace-by-id rule as the search table, so a newer JSON for the same id overwrites the
	 * cached one. Returns the row id, or -1 on failure.
	 */
	@Override
	public long insertAPIFoodDetail(FoodLocalDBDetailEntity entity) {
		long trackId=0;
		ContentValues values = new ContentValues();
		values.put(FoodAPI_ID_KEY, entity.getFoodAPIID());
		values.put(FoodAPI__DETAIL, entity.getFoodDetailJson());
		trackId = db.insertWithOnConflict(FoodAPI_TABLE_DETAIL, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		MyLogger.println("FoodAPI_TABLE Tracker Record ==="+trackId);
		return trackId;
	}

	/**
	 * Matches names that start with or contain starWith. Any name that starts with it also
	 * contains it, so the OR returns each row once and the second pattern alone decides. For
	 * starWith "app" the patterns are "app%" and "%app%". SQLite LIKE ignores ASCII case, and a %
	 * or _ inside starWith acts as a wildcard. Returns an empty list, never null, when nothing
	 * matches.
	 */
	@Override
	public ArrayList<FoodDetail> getAPIFoodSearch(String starWith) {
		ArrayList<FoodDetail> foodDetails = null;
		Cursor cursor = null;
		String str = "SELECT * from " + FoodAPI_TABLE_SEARCH + " WHERE "
				+ FoodAPI__NAME +" like ?"
				+ " OR " + FoodAPI__NAME +" like ?";
		MyLogger.println("get wt added111 = " + str);
		cursor = db.rawQuery(str, new String[] { starWith + "%", "%" + starWith + "%" });
		foodDetails = new ArrayList<FoodDetail>();
		if(cursor!=null){
		cursor.moveToFirst();
		MyLogger.println("get wt added222 = " + str);
		if(cursor.getCount() >0){
			MyLogger.println("get wt added33333 ");
			for(int i =0;i< cursor.getCount();i++){
				cursor.moveToPosition(i);
				FoodDetail fooddetail = new FoodDetail();
				fooddetail.setFoodId(cursor.getString(0));
				fooddetail.setFoodName(cursor.getString(1));
				foodDetails.add(fooddetail);
			}
		}
		cursor.close();
		}
		return foodDetails;
	}

	/**
	 * Returns the detail JSON from column 1, or null when the id is not cached. String.valueOf
	 * turns a null id into the text "null", which is then looked up.
	 */
	@Override
	public String getAPIFoodDetail(String foodId) {
		String foodDtailJson=null;
		Cursor cursor = null;
		String str = "SELECT * from " + FoodAPI_TABLE_DETAIL + " WHERE "
				+ FoodAPI_ID_KEY +" = ?";
		MyLogger.println("get wt added111 = " + str);
		cursor = db.rawQuery(str, new String[] { String.valueOf(foodId) });
		if(cursor!=null){
		cursor.moveToFirst();
		MyLogger.println("get wt added222 = " + str);
		if(cursor.getCount() >0){
			MyLogger.println("get wt added33333 ");
			foodDtailJson = cursor.getString(1);
		}
		cursor.close();
		}
		return foodDtailJson;
	}




	
}

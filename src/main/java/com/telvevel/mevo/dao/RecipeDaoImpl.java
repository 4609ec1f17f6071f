/*
 * Stores recipes in MyRecipeTable, a table on the shared database taken from DaoHandler, and reads
 * them back as Gson-parsed entities. Each row keeps the recipe's own id, a detail JSON string, the
 * main recipe JSON, a save time in seconds and an optional server id. insertRecipe and
 * deleteAddedRecipe change rows and can also queue an entry through AppSyncImpl. updateServerId,
 * getRecipeServerID and deleteSyncedData work on the server id column. The read methods turn
 * cursor rows back into entities.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;
import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.model.RecipeDetailEntity;
import com.telvevel.mevo.model.RecipeStuffEntity;
import com.telvevel.mevo.model.RecipieEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.sync.AppSyncImpl;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

public class RecipeDaoImpl implements IRecipeDao {

	/**
	 * The id column is a plain integer field, not a primary key; its value is
	 * supplied by the caller.
	 */
	protected static final String RECIPE_TABLE = "MyRecipeTable";
	/**
	 * The SELECT * queries read columns by position in the order of CREATE_TABLE_RECIPE: 0 is the
	 * id, 1 the detail JSON, 2 the recipe JSON, 3 the date and 4 the server id.
	 */
	protected static final String RECIPE_ID_KEY = "_id";
	protected static final String RECIPE_DETAILJSON = "recipedetailjson";
	protected static final String RECIPE_DATE = "recipedate";
	protected static final String RECIPE_JSON = "recipejson";
	protected static final String RECIPE_SERVERID = "serverid";

	protected static final String CREATE_TABLE_RECIPE = "create table "
			+ RECIPE_TABLE + "(" + RECIPE_ID_KEY + " integer , "
			+ RECIPE_DETAILJSON + " text" + ", " + RECIPE_JSON + "  text"
			+ ", " + RECIPE_DATE + " text" + ", " + RECIPE_SERVERID + " text"
			+ ");";

	/**
	 * Set once in the constructor from DaoHandler; every query and write in this class goes
	 * through it.
	 */
	private SQLiteDatabase db = null;
	Context mContext;
	DaoHandler daoHandler;

	public RecipeDaoImpl(Context context) {
		mContext = context;
		daoHandler = DaoHandler.getInstance(context);
		db = daoHandler.getDB();
	}

	@Override
	public ArrayList<RecipeDetailEntity> getAllRecipesDetail() {
		ArrayList<RecipeDetailEntity> arrRecipeDetail = new ArrayList<RecipeDetailEntity>();

		try {

			// Newest saves come first, because RECIPE_DATE holds seconds since the epoch.
			Cursor cursor = db.rawQuery("SELECT *  from " + RECIPE_TABLE
					+ " ORDER BY " + RECIPE_DATE + " DESC", null);

			if (cursor != null) {

				cursor.moveToFirst();
				Gson gson = new Gson();

				if (cursor.getCount() > 0) {

					for (int i = 0; i < cursor.getCount(); i++) {
						cursor.moveToPosition(i);
						RecipeDetailEntity recipeDetailEntity = null;

						// A failure inside this block, such as a null detail string or JSON that
						// Gson rejects, skips only this row; the loop goes on with the next one.
						try {

							String strDetailJson = cursor.getString(1);
							MyLogger.println("Recipe Detail from mystuff  jsonString=="
									+ strDetailJson.length()
									+ "==="
									+ strDetailJson
									+ "==="
									+ cursor.getString(0)
									+ "==="
									+ cursor.getString(2));
							// A value that starts with a quote loses its first and last
							// characters, the pair of quotes, before parsing. A 10-character value
							// keeps characters 1 to 8.
							if (strDetailJson.startsWith("\"")) {
								strDetailJson = strDetailJson.substring(1,
										strDetailJson.length() - 1);
							}

							MyLogger.println("Recipe Detail from mystuff 111=="
									+ strDetailJson);
							recipeDetailEntity = gson.fromJson(strDetailJson,
									RecipeDetailEntity.class);

							MyLogger.println("Recipe Detail from mystuff 222=="
									+ recipeDetailEntity.toString());
						} catch (Exception e) {
							MyLogger.println("Exception Recipe Detail from mystuff Exception =="
									+ e.getMessage());
						}

						// A row that failed to parse is left out, so the result can hold fewer
						// entries than the table has rows.
						if (recipeDetailEntity != null) {
							arrRecipeDetail.add(recipeDetailEntity);
						}

					}

				}
				cursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			MyLogger.println("Recipe Detail from mystuff Exception =="
					+ e.getMessage());
		}

		return arrRecipeDetail;
	}

	@Override
	public long insertRecipe(RecipeStuffEntity recipeStuffEntity, boolean _sync) {
		long inserted;
		ContentValues values = new ContentValues();

		// The id comes from the caller's recipe. The column has no key constraint, so nothing here
		// keeps it unique.
		values.put(RECIPE_ID_KEY, recipeStuffEntity.getMainRecipe().getId());
		values.put(RECIPE_DETAILJSON, recipeStuffEntity.getRecipeDetail());
		values.put(RECIPE_JSON, recipeStuffEntity.getMainRecipe().toString());

		long millis = System.currentTimeMillis();
		// Stored in whole seconds, so 12345 milliseconds becomes 12.
		values.put(RECIPE_DATE, (millis / 1000));
		// With a server id of 0 the column is left unset for a new row.
		if (recipeStuffEntity.getServerId() != 0)
			values.put(RECIPE_SERVERID, "" + recipeStuffEntity.getServerId());

		// A server id of 0, or one that no row holds yet, leads to an insert. Otherwise every row
		// with that server id is updated. inserted then holds the new row id or, after an update,
		// the number of rows changed.
		if (!isExist(recipeStuffEntity.getServerId())) {
			MyLogger.println("Inside food doest not exist"
					+ recipeStuffEntity.getServerId());
			inserted = db.insertWithOnConflict(RECIPE_TABLE, null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
		} else
			inserted = db.update(RECIPE_TABLE, values, RECIPE_SERVERID + "='"
					+ recipeStuffEntity.getServerId() + "'", null);

		MyLogger.println("recipe Added =" + recipeStuffEntity + "======"
				+ inserted + "==" + new Gson().toJson(recipeStuffEntity.getRecipeDetail()));

		// Adding to sync data
		AppSyncEntity appSyncEntity = new AppSyncEntity();
		// The sync entry is built on every call but is only stored when _sync is true.
		appSyncEntity.setEmail(UserDetailEntity.getInstance(mContext)
				.getEmail());
		appSyncEntity.setLocalId(recipeStuffEntity.getMainRecipe().getId());
		appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_RECIPESTUFF);
		appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
		if (_sync) {
			long isInserted = new AppSyncImpl(mContext)
					.insertSyncingData(appSyncEntity);
			MyLogger.println("Sync insertRecipe inserted = " + isInserted);
		}

		return inserted;

	}

	public boolean isExist(long serverID) {
		// 0 means the recipe has no server id, so no query is made.
		if (serverID == 0)
			return false;
		Cursor c = null;
		try {
			// The server id is compared as quoted text, matching the string form that insertRecipe
			// writes.
			c = db.query(RECIPE_TABLE, null, RECIPE_SERVERID + " = '"
					+ serverID + "'", null, null, null, null);
			if (c == null)
				return false;
			else if (c.getCount() > 0) {
				c.close();
				return true;
			}
		} catch (Exception e) {
			MyLogger.println("is Synced dta ===" + e.getMessage());
			if (c != null)
				c.close();
			return false;
		}
		if (c != null)
			c.close();
		return false;
	}

	@Override
	public ArrayList<RecipieEntity> getAllRecipes() {
		ArrayList<RecipieEntity> arrRecipe = new ArrayList<RecipieEntity>();
		Cursor cursor = null;

		try {

			cursor = db.rawQuery("SELECT *  from " + RECIPE_TABLE
					+ " ORDER BY " + RECIPE_DATE + " DESC", null);

			if (cursor != null) {

				cursor.moveToFirst();
				Gson gson = new Gson();

				if (cursor.getCount() > 0) {

					// One bad row throws into the outer catch and ends the loop, so the recipes
					// already parsed are returned and the rest are lost.
					for (int i = 0; i < cursor.getCount(); i++) {
						RecipieEntity recipeEntity = gson.fromJson(
								cursor.getString(2), RecipieEntity.class);

						arrRecipe.add(recipeEntity);

						cursor.moveToNext();

					}
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return arrRecipe;
	}

	@Override
	public RecipeStuffEntity getRecipe(long id) {
		RecipeStuffEntity recipeStuffEntity = null;
		Cursor cursor = null;
		try {

			String strQuery = "SELECT *  from " + RECIPE_TABLE + " WHERE  "
					+ RECIPE_ID_KEY + " = '" + id + "'";
			cursor = db.rawQuery(strQuery, null);
			MyLogger.println("Recipe stuff entity query== " + strQuery);
			// With no matching row, or on any exception, null is returned. With several matches
			// only the first is used.
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				Gson gson = new Gson();
					recipeStuffEntity = new RecipeStuffEntity();
					long recipeID = cursor.getLong(0);
					String recipeDetail = cursor.getString(1);// detail
					String strJson = cursor.getString(2);
					// The server id is stored as text and read here as a long.
					long serverID = cursor.getLong(4);
					RecipieEntity recipEntity = gson.fromJson(strJson,
							RecipieEntity.class);
					recipeStuffEntity.setRecipeDetail(recipeDetail);
					recipeStuffEntity.setMainRecipe(recipEntity);
					recipeStuffEntity.setId(recipeID);
					recipeStuffEntity.setServerId(serverID);
					MyLogger.println("RecipeStuffEntity fetched is === "
							+ recipeStuffEntity.toString());

			}

		} catch (Exception e) {
			MyLogger.println("Exception at RecipeStuffEntity" + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		return recipeStuffEntity;
	}

	public long getRecipeServerID(long id) {
		Cursor cursor = null;
		try {

			String strQuery = "SELECT *  from " + RECIPE_TABLE + " WHERE  "
					+ RECIPE_ID_KEY + " = '" + id + "'";
			cursor = db.rawQuery(strQuery, null);
			MyLogger.println("Recipe getRecipeServerID entity query== "
					+ strQuery);
			if (cursor != null && cursor.getCount() > 0) {
				cursor.moveToFirst();
				// The finally block still closes the cursor after this return.
				return cursor.getLong(4);// Server ID

			}

		} catch (Exception e) {
			MyLogger.println("Exception at getRecipeServerID" + e.getMessage());
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}

		// 0 means no row was found or the query failed, the same value insertRecipe treats as
		// having no server id.
		return 0;
	}

	@Override
	public int deleteAddedRecipe(long recipeId, long localId,
			boolean _isSyncNeeded) {
		MyLogger.println("Deleted no is = " + recipeId);
		int deleted = db.delete(RECIPE_TABLE, RECIPE_ID_KEY + "=" + recipeId,
				null);
		MyLogger.println("Deleted no is = " + deleted);
		// When no row was deleted, no sync entry is queued.
		if (deleted == 0) {
			return 0;
		}

		// Adding to sync data
		AppSyncEntity appSyncEntity = new AppSyncEntity();
		// The sync entry uses localId rather than recipeId, and no email is set on it.
		appSyncEntity.setLocalId(localId);

		appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_RECIPESTUFF);
		appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_DELETE);

		if (_isSyncNeeded) {
			MyLogger.println("deleteAddedRecipe deleted record= "
					+ appSyncEntity.toString());
			long isInserted = new AppSyncImpl(mContext)
					.insertSyncingData(appSyncEntity);
			MyLogger.println("Sync deleteAddedRecipe deleted = " + isInserted);
		}

		return deleted;
	}

	public long updateServerId(long primaryId, long serverID) {
		ContentValues values = new ContentValues();
		values.put(RECIPE_SERVERID, serverID);
		// Returns how many rows with this id were changed; 0 means no row matched.
		long updated = db.update(RECIPE_TABLE, values, RECIPE_ID_KEY + "='"
				+ primaryId + "'", null);
		MyLogger.println("RECIPE= Updated server id = " + primaryId + "==="
				+ serverID + "===" + updated);
		return updated;
	}

	public int deleteSyncedData(long serverID) {
		// Returns the number of rows removed for this server id.
		return db.delete(RECIPE_TABLE, RECIPE_SERVERID + "=" + serverID, null);

	}

}

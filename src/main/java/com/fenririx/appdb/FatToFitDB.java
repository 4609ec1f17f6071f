/*
 * Stores logged food entries in one SQLite table, FoodAdded, and offers inserts, updates, deletes
 * and several filtered reads over it. The constructor opens the database file directly and creates
 * the table when a probe query fails. The query methods then share the db handle and map each row
 * to a FoodAddedEntity by fixed column index. inserFoodAdded and deleteAddedFood can also queue
 * sync records through AppSyncImpl. A new local insert can raise a reward event and schedule a
 * matching calorie-tracker entry one second later. Server ids tie local rows to remote ones: when
 * a call's server id already exists locally, that row is updated instead of a second one being
 * added.
 */
package com.fenririx.appdb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import com.google.gson.Gson;
import com.telvevel.mevo.dao.CaloriesTrackerImpl;
import com.telvevel.mevo.mego.meward.MewardController;
import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.model.CaloriesTrackerEntity;
import com.telvevel.mevo.model.FoodAddedEntity;
import com.telvevel.mevo.model.FoodDetail;
import com.telvevel.mevo.model.FoodLogsEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.model.WeightDetail;
import com.telvevel.mevo.sync.AppSyncImpl;
import com.fenririx.apputil.AppConstants;
import com.fenririx.server.utils.FileReadWrite;
import com.fenririx.server.utils.Utils;

import java.util.ArrayList;

import static com.fenririx.apputil.MyLogger.println;

/**
 * Extends SQLiteOpenHelper, but the helper's onCreate and onUpgrade run only when its own
 * getWritableDatabase or getReadableDatabase is called. The constructor opens the same file
 * directly with openOrCreateDatabase, which bypasses them, so the table is normally created in the
 * constructor.
 */
public class FatToFitDB extends SQLiteOpenHelper{
	/**
	 * Database Name
	 */
	private static final String DATABASE_NAME = "MyFoodDB";
	/**
	 * Database Version
	 */
	private static final int DATABASE_VERSION = 1;
	
	/**
	 * _id is the autoincrement primary key of FoodAdded. Most methods that take a FoodAddedEntity
	 * find its row by comparing this column with getId().
	 */
	public static final String USER_ID_KEY = "_id";	
	
	/**
	 * Food Detail related tables and parameters
	 */
	public static final String FOOD_DETAIL_TABLE="FoodDetailTable";
	
	/**
	 * Columns of FoodDetailTable, which only inserFoodDetail writes.
	 */
	public static final String FOOD_DETAILTYPE = "foodtype";
	public static final String FOOD_DETAILNAME = "foodname";
	public static final String FOOD_SERVINGSIZE ="foodservingsize";
	public static final String FOOD_TOTALCALORIES="totalcalories";
	public static final String FOOD_DATE = "date";
	/**
	 * Lower-case spelling of the FoodAdded column serverId. SQLite matches column names without
	 * regard to case, so FoodAdded queries and updates use this constant for that column too.
	 */
	public static final String FOOD_SERVERID = "serverid";
	
	/**
	 * Food Added related tables and parameters
	 */
	public static final String FOOD_ADDED_UNIQUEID = "uniqueID";
	/**
	 * Name of the logged-food table; the name, calories, type, date, nutrition and serving
	 * constants below are its columns.
	 */
	public static final String FOOD_ADDED = "FoodAdded";
    public static final String FOOD_ADDED_NAME = "name";
    public static final String FOOD_ADDED_CALORIES = "calories";
    public static final String FOOD_ADDED_TYPE = "type";
    /**
     * Compared against the two values of a date range, both bounds inclusive, in the range
     * queries. It holds the same string as FOOD_DATE.
     */
    public static final String FOOD_ADDED_DATE = "date";
    /**
     * Holds the text of the nutrition object's toString(); the readers parse it back with Gson
     * into FoodAddedEntity.FoodNutrition.
     */
    public static final String FOOD_ADDED_NUTRITION = "nutrition";
    public static final String FOOD_ADDED_SERVING_SIZE = "servingsize";
    public static final String FOOD_ADDED_SERVING_UNIT = "servingunit";

	/**
	 * Used to get the user's email for sync records, to build AppSyncImpl and CaloriesTrackerImpl,
	 * and to delete the database file.
	 */
	private Context ctx = null;
	/**
	 * Shared handle used by every query. The constructor's direct open sets it, and onCreate
	 * replaces it if the helper ever runs that callback.
	 */
	private SQLiteDatabase db = null;
	
	/**
	 * Receives reward events for new local food entries in inserFoodAdded.
	 */
	MewardController mewardController;

	
	/**
	 * Table build queries
	 */
	private static final String CREATE_TABLE_FOOD_ADDED = "create table IF NOT EXISTS "+ FOOD_ADDED+"(_id integer primary key autoincrement, "
			+FOOD_ADDED_NAME+" text  null,"
			+FOOD_ADDED_CALORIES+" long null,"
			+FOOD_ADDED_TYPE+" long null,"
			+FOOD_ADDED_DATE +" long null,"
			+"issync text null,"
			+FOOD_ADDED_UNIQUEID +" text null, "
			+"serverId text null, "
			+FOOD_ADDED_NUTRITION +" text null, "
            +FOOD_ADDED_SERVING_SIZE +" text null, "
            +FOOD_ADDED_SERVING_UNIT +" text null)";

	/**
	 * Constructor for creating SQLite Database 
	 * @param ctx
	 */
	public FatToFitDB(Context ctx) {
		// The helper is set up for the same file name that the lines below open directly, so both
		// refer to one database file.
		super(ctx, DATABASE_NAME, null, DATABASE_VERSION);
		this.ctx = ctx;
		try {
			mewardController = new MewardController(ctx);
			// Opens the file directly with mode 0. From here on, methods use this handle rather
			// than the helper's getWritableDatabase.
			db = ctx.openOrCreateDatabase(DATABASE_NAME, 0, null);
			gson = new Gson();
			// tableExists returns false when its probe query throws, and only then is the create
			// statement run; that statement also carries IF NOT EXISTS.
			if (!tableExists(FOOD_ADDED)) {
				db.execSQL(CREATE_TABLE_FOOD_ADDED);
			}

		} catch (Exception e) {
			println("Error on Creating Tables===" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Initilise database tables
	 */
	@Override
	public void onCreate(SQLiteDatabase sqLiteDatabase) {
		// Switches the shared handle to the helper's database before creating the table on it.
		db = sqLiteDatabase;
		db.execSQL(CREATE_TABLE_FOOD_ADDED);

	}

	/**
	 * Reports whether a query over the named table succeeds. SQLite throws for a missing table,
	 * and the catch turns that into false.
	 */
	public boolean tableExists(String tableName) {
		Cursor cursor = null;
		try {
			cursor = db.query(tableName, null, null, null, null, null, null);

			if (cursor == null)
				return false;

			// Only whether the query succeeded matters, not its rows, so the cursor is closed at
			// once.
			cursor.close();
			return true;
		} catch (Exception ex) {
			if (cursor != null)
				cursor.close();

			return false;
		}
	}
	/**
	 * Upgrade database tables
	 */
	@Override
	public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
		// Re-runs onCreate, whose IF NOT EXISTS leaves an existing FoodAdded table and its rows as
		// they are; no columns are added on upgrade.
		onCreate(sqLiteDatabase);
	}
	/**
	 * Inserting data to FoodDetailTable
	 * @param foodDetail
	 * @return
	 */
	public long inserFoodDetail(FoodDetail foodDetail){
        ContentValues values = new ContentValues();
        values.put(FOOD_DETAILNAME, foodDetail.getFoodName());
		values.put(FOOD_DETAILTYPE, foodDetail.getFoodType());
	    values.put(FOOD_SERVINGSIZE,foodDetail.getServing());
		values.put(FOOD_TOTALCALORIES, foodDetail.getCalories());
	    values.put(FOOD_DATE, foodDetail.getDate());
	
		// With CONFLICT_REPLACE, a row that clashes on a unique constraint is deleted and the new
		// one is inserted. The result is the new row id, or -1 when the insert fails.
		return db.insertWithOnConflict(FOOD_DETAIL_TABLE, null, values,SQLiteDatabase.CONFLICT_REPLACE);
	}
	
	/**
	 * Inserting data to FoodAddedTable
	 * @param foodDetail
	 * @return
	 */
	public long inserFoodAdded(FoodAddedEntity foodDetail,boolean isSyncRequired,boolean fromServer,String from){
		// The result is the new row id after an insert, the count of updated rows after an update,
		// or the entity's own id when a row with the same calories and date already exists.
		// Example: a local entry with serverId 0 and fromServer false passes the existence check
		// and is inserted. It then raises the reward event and queues an insert sync when
		// isSyncRequired is true.
		println("Food To Be Inserted : "+from+" == "+isSyncRequired+" == "+fromServer+" == "+foodDetail.toString());
        ContentValues values = new ContentValues();
        values.put(FOOD_ADDED_NAME, foodDetail.getName());
        // Truncates calories to a whole-number string: "245.8" parses to 245.8, is cast to 245 and
        // is stored as "245". A value that is not a number is kept as it is.
        try {
			foodDetail.setCalories((int) Float.parseFloat(foodDetail.getCalories())+"");
		}catch (NumberFormatException ne){
			println("Calories Number format = "+ne.getMessage());
		}
        values.put(FOOD_ADDED_CALORIES, foodDetail.getCalories());
		values.put(FOOD_ADDED_TYPE, foodDetail.getType());
	    values.put(FOOD_ADDED_DATE, foodDetail.getDate());
	    // Nutrition is written only when present. An insert without it leaves the column NULL, and
	    // an update without it keeps the old value.
	    if (foodDetail.getNutrition() != null)
	    	values.put(FOOD_ADDED_NUTRITION, foodDetail.getNutrition().toString());
	    values.put(FOOD_ADDED_UNIQUEID, foodDetail.getFooduniqueId());
	    values.put(FOOD_ADDED_SERVING_SIZE, foodDetail.getServing_size());
	    values.put(FOOD_ADDED_SERVING_UNIT, foodDetail.getServing_size_unit());
		AppSyncEntity appSyncEntity = new AppSyncEntity();
		appSyncEntity.setEmail(UserDetailEntity.getInstance(ctx).getEmail());
		long id = 0;
		boolean isMealResult = false;
	    // A server id of zero means the entry has no server copy yet, so only a non-zero id is
	    // written.
	    if(foodDetail.getServerId()!=0){
	    	values.put(FOOD_SERVERID, foodDetail.getServerId()+"");
	    }
		// Inserts only when no local row has this server id and the call is not from the server.
		// isExist(0) is false, so entries without a server id take this branch unless fromServer
		// is set.
		if(!isExist(foodDetail.getServerId()) && !fromServer){
			println("Inside food does not exist"+foodDetail.getServerId());
			// A stored row with the same calories and date is taken as this entry already saved.
			// Nothing is inserted or queued, and the entity's id is returned.
			if (isFoodAlreadyExist(foodDetail))
				return foodDetail.getId();
			id = db.insertWithOnConflict(FOOD_ADDED, null, values, SQLiteDatabase.CONFLICT_REPLACE);
			System.out.println("Inserted Id is == " + id);
			if (id > 0) {
				appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
				appSyncEntity.setLocalId(id);
				// Entries passed in with from equal to serverToClient, ignoring case, raise no
				// reward event.
				if (!from.equalsIgnoreCase("serverToClient"))
					mewardController.eventForMeward(MewardController.ModuleName.CaloriesTracker, foodDetail);
				// The Handler posts on the calling thread's Looper after 1000 ms, so this method
				// must run on a thread that has a Looper, such as the main thread.
				final long finalId = id;
				// The runnable reads foodDetail when it runs, so any change the caller makes to
				// the entity within that second is what gets recorded.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						CaloriesTrackerEntity calories = new CaloriesTrackerEntity();
						calories.setDatetime(foodDetail.getDate());
						// Maps the meal type to a module name. A type that matches none of the
						// five constants leaves the module name unset.
						if (Integer.parseInt(foodDetail.getType()) == AppConstants.MEAL_TYPE_BREAKFAST) {
							calories.setModuleName("breakfast");
						} else if (Integer.parseInt(foodDetail.getType()) == AppConstants.MEAL_TYPE_DINNER) {
							calories.setModuleName("dinner");
						} else if (Integer.parseInt(foodDetail.getType()) == AppConstants.MEAL_TYPE_LUNCH) {
							calories.setModuleName("lunch");
						} else if (Integer.parseInt(foodDetail.getType()) == AppConstants.MEAL_TYPE_SNACK) {
							calories.setModuleName("snacks");
						} else if (Integer.parseInt(foodDetail.getType()) == AppConstants.MEAL_TYPE_BEVERAGES) {
							calories.setModuleName("beverages");
						}
						// When calories cannot be parsed, the runnable returns and no tracker
						// entry is written, although the food row stays inserted.
						try {
							calories.setCalories(Float.parseFloat(foodDetail.getCalories()));
						} catch (NumberFormatException ne) {
							println("Calories Number format = " + ne.getMessage());
							return;
						}
						// Links the tracker entry to the new FoodAdded row id. The tracker's
						// returned id is only logged.
						calories.setParentDBId(finalId);
						long id = new CaloriesTrackerImpl(ctx).addCalories(calories);
						println("Food Inserted value = " + id);
					}
				}, 1000);
			}
		}else{
	    	// This branch is reached for a server id that already exists locally, or for a
	    	// fromServer call. With server id 0 only the fromServer case gets here; the row is
	    	// then matched by local _id and queued through the meal-specific sync call.
	    	if(foodDetail.getServerId()==0){
	    		id = db.update(FOOD_ADDED, values, FatToFitDB.USER_ID_KEY+"='"+foodDetail.getId()+"'", null);
	    		if (id > 0){
	    			appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);
					appSyncEntity.setLocalId(foodDetail.getId());
	    		}
				isMealResult = true;
	    	}else {
	    		// The row is matched by server id, and id holds the count of updated rows. A
	    		// fromServer call whose server id is not stored locally updates nothing and
	    		// returns 0.
	    		id = db.update(FOOD_ADDED, values, FatToFitDB.FOOD_SERVERID+"='"+foodDetail.getServerId()+"'", null);
	    		if (id > 0)  {
	    			appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_UPDATE);
					appSyncEntity.setLocalId(foodDetail.getId());
	    		}
	    	}
	    }
		// Module and email are always set. Operation type and local id are set only when a row was
		// inserted or updated.
		appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_CALORIES);
		println("Value is id = " +id);
		// Queues the change only when asked. isMealResult sends the local-_id update path to
		// insertSyncingDataFromMeal and every other path to insertSyncingData.
		if (isSyncRequired){
			if (isMealResult){
				new AppSyncImpl(ctx).insertSyncingDataFromMeal(appSyncEntity);
			}else{
				new AppSyncImpl(ctx).insertSyncingData(appSyncEntity);
			}
		}
		return id;
	}

	/**
	 * Rewrites calories, type, nutrition and serving fields of the row with this local id, leaving
	 * name, date and ids unchanged, and returns the count of changed rows. getNutrition() must not
	 * be null, since toString() is called on it.
	 */
	public long updateFoodAdded(FoodAddedEntity foodDetail){
        ContentValues values = new ContentValues();
        values.put(FOOD_ADDED_CALORIES, foodDetail.getCalories());
		values.put(FOOD_ADDED_TYPE, foodDetail.getType());
	    values.put(FOOD_ADDED_NUTRITION, foodDetail.getNutrition().toString());
	    values.put(FatToFitDB.FOOD_ADDED_SERVING_SIZE, foodDetail.getServing_size());
	    values.put(FatToFitDB.FOOD_ADDED_SERVING_UNIT, foodDetail.getServing_size_unit());

	    println("Food id is ===" + foodDetail.getId());
	    return db.update(FOOD_ADDED, values, FatToFitDB.USER_ID_KEY + " = '" + foodDetail.getId() + "'", null);
	}

	public boolean isFoodAlreadyExist(FoodAddedEntity foodDetail){
		String selectQuery;
			Cursor cursor = null;
		boolean isRepeated = false;
	     	try{
	     		// Treats any stored row with equal calories and date as a duplicate, whatever its
	     		// name or type. Both columns are declared long, which SQLite gives numeric
	     		// affinity, so the bound strings compare as numbers: "245" matches a stored 245.
	     		selectQuery = "SELECT * from "+FatToFitDB.FOOD_ADDED +" WHERE "+FatToFitDB.FOOD_ADDED_CALORIES+"=?"
						+" AND "+FatToFitDB.FOOD_ADDED_DATE+"=?";
				println("isFoodAlreadyExist Repeat query is == "+selectQuery);
	     		cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(foodDetail.getCalories()), String.valueOf(foodDetail.getDate())});
				if(cursor!=null && cursor.getCount()>0){
					isRepeated = true;
				 }
	     	    
	     	  }catch(Exception e){
					e.printStackTrace();
					println("isFoodAlreadyExist Exceptin on repeat query = "+e.getMessage());
	     	  }finally{
	     		 if(cursor!=null)
	     			 cursor.close();
	     	  }
		println("isFoodAlreadyExist Is Data Repeated = "+isRepeated);
		return isRepeated;

	}


	/**
	 * Runs the same query as isFoodAlreadyExist but needs at least two matches. A stored entry
	 * therefore counts as repeated only when another row shares its calories and date.
	 */
	public boolean isRepeatData(FoodAddedEntity foodDetail){
		String selectQuery;
			Cursor cursor = null;
		boolean isRepeated = false;
	     	try{
	     		selectQuery = "SELECT * from "+FatToFitDB.FOOD_ADDED +" WHERE "+FatToFitDB.FOOD_ADDED_CALORIES+"=?"
						+" AND "+FatToFitDB.FOOD_ADDED_DATE+"=?";
	     		cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(foodDetail.getCalories()), String.valueOf(foodDetail.getDate())});
				println("Repeat query is == "+selectQuery);
				if(cursor!=null && cursor.getCount()>1){
					isRepeated = true;
				 }
	     	    
	     	  }catch(Exception e){
					e.printStackTrace();
					println("Exceptin on repeat query = "+e.getMessage());
	     	  }finally{
	     		 if(cursor!=null)
	     			 cursor.close();
	     	  }
		println("Is Data Repeated = "+isRepeated);
		return isRepeated;

	}

	
/**
 * Reports whether any FoodAdded row carries this server id. Zero means no server id and returns
 * false without a query, and a query error also yields false.
 */
public boolean isExist(long serverId){
	if (serverId == 0) {
		return false;
	}
	Cursor cusor = null;
	try{
		cusor =  db.query(FatToFitDB.FOOD_ADDED,null,FatToFitDB.FOOD_SERVERID+"='"+serverId+"'",null,
				null,null, null);
	    if(cusor!=null){
	    	if(cusor.getCount()>0){
	    		cusor.close();
	    		return true;
	    	}else{
				cusor.close();
				return false;
	    	}
	    }else{
	    	return false;
	    }
	  }catch(Exception e){
		  println("is Synced dta ==="+e.getMessage());
	  if(cusor!=null)
		  cusor.close();
	    return false;
	  }
	}
	/**
	 * Weight details are not stored here; always returns an empty list
	 * @return
	 */
	public ArrayList<WeightDetail> getAllWeightDetail()
	{
	return new ArrayList<WeightDetail>();
	}
	
	/**
	 * Checks if added meal type is exist
	 * @param mealType
	 * @return
	 */
	public boolean isMealTypeExist(int mealType){
     ArrayList<FoodAddedEntity> listFoodDetail = new ArrayList<FoodAddedEntity>();
     String selectQuery;
	 Cursor cursor = null;
     try{
     	 // Uses the two values from Utils.getDatePair for the current time as inclusive lower and
     	 // upper bounds on date, together with the meal type. Any matching row makes the result
     	 // true.
     	 long[] datePair = Utils.getDatePair(System.currentTimeMillis());
     	 selectQuery = "SELECT * from "+FatToFitDB.FOOD_ADDED +" WHERE "+FatToFitDB.FOOD_ADDED_TYPE+" = '"+mealType+"' "+
		 "and "+FatToFitDB.FOOD_ADDED_DATE+" >= '"+datePair[0]+"' "+"and "+
		 FatToFitDB.FOOD_ADDED_DATE+" <= '"+datePair[1]+"'";
         println("isMealTypeExist Query is = "+selectQuery);
         cursor = db.rawQuery(selectQuery, null);
         if(cursor!=null && cursor.getCount()>0) {
			 cursor.close();
			 return true;
		 }
	}catch(Exception e){
		println("Error on fetching = "+e.getMessage());
		e.printStackTrace();
	}finally{
		if(cursor!=null)
			cursor.close();
	}
    return false;
	}
	
	public long deleteAddedFood(FoodAddedEntity foodDetail,boolean isSyncRequired){
		// Deletes by local _id. When no row matched, the method returns 0 and queues nothing.
		int id = db.delete(FatToFitDB.FOOD_ADDED, FatToFitDB.USER_ID_KEY+"="+foodDetail.getId(), null);
		if (id == 0)
			return 0;
        AppSyncEntity appSyncEntity = new AppSyncEntity();
        appSyncEntity.setEmail(UserDetailEntity.getInstance(ctx).getEmail());
        // The delete record stores the entity's server id, not the deleted _id, in its local id
        // field.
        appSyncEntity.setLocalId(foodDetail.getServerId());
        appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_CALORIES);
        appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_DELETE);
		if (isSyncRequired){
			println("food deleted record= "+appSyncEntity.toString());
			long appId = new AppSyncImpl(ctx).insertSyncingData(appSyncEntity);
			println("Sync calorie deleted = "+appId);
		}
		
		// Returns the deleted entry's local id, not the count of deleted rows.
		return foodDetail.getId();
	}


	
	/**
	 * Removes every row with this server id and returns how many were deleted; no sync record is
	 * queued.
	 */
	public int deleteSyncedFood(long serverId){
		return db.delete(FatToFitDB.FOOD_ADDED, FatToFitDB.FOOD_SERVERID+"="+serverId, null);
	}
	/**
	 * Created in the constructor and shared by the readers to parse the nutrition column.
	 */
	Gson gson;
	/**
	 * Get all food apeared in eat screen
	 * @return
	 */
	public ArrayList<FoodAddedEntity> getFoodAdded(long[] dateRange,int type){
		ArrayList<FoodAddedEntity> listFoodDetail = new ArrayList<FoodAddedEntity>();
		String selectQuery = "";
		Cursor cursor = null;
		try{
			// A null range is checked first and returns all rows of the given type, newest first,
			// so type 11 with no range still filters by type. Type 0 returns every type except 11
			// within the range, newest first. Type 11 with a range returns every row with no
			// filter. Any other type is filtered by range and type, with no ordering.
			if (dateRange == null){
				selectQuery = "SELECT * from "+ FatToFitDB.FOOD_ADDED+" WHERE "+FatToFitDB.FOOD_ADDED_TYPE+" = '"+type+"' Order By "+FatToFitDB.FOOD_ADDED_DATE+" Desc";
			}else if (type==0){
				selectQuery = "SELECT * from "+FatToFitDB.FOOD_ADDED +" WHERE "+FatToFitDB.FOOD_ADDED_DATE+" >= '" +
								dateRange[0]+"' and "+FatToFitDB.FOOD_ADDED_DATE+" <= '"+dateRange[1]+"' and "+FatToFitDB.FOOD_ADDED_TYPE+" <> '11' "
								+"Order By "+FatToFitDB.FOOD_ADDED_DATE+" Desc";
			}else if (type == 11){
				selectQuery = "SELECT * from "+ FatToFitDB.FOOD_ADDED+"";
			}else {
				selectQuery = "SELECT * from "+FatToFitDB.FOOD_ADDED +" WHERE "+FatToFitDB.FOOD_ADDED_DATE+" >= '" +
				dateRange[0]+"' and "+FatToFitDB.FOOD_ADDED_DATE+" <= '"+dateRange[1]+"' and "+FatToFitDB.FOOD_ADDED_TYPE+" = '"+type+"'";
			}
			println("get food added = "+selectQuery+"");
			cursor =  db.rawQuery(selectQuery, null);
			if(cursor!=null) {
				// moveToFirst before the loop and moveToNext after each row walk the rows in
				// order, one pass per counted row.
				cursor.moveToFirst();
				if(cursor.getCount()>0){
					for (int i = 0; i < cursor.getCount(); i++) {
						FoodAddedEntity foodDetail = new FoodAddedEntity();
						// Indexes follow the create statement's column order: 0 _id, 1 name, 2
						// calories, 3 type, 4 date, 5 issync, 6 uniqueID, 7 serverId, 8 nutrition,
						// 9 servingsize, 10 servingunit.
						foodDetail.setId(cursor.getLong(0));
						foodDetail.setName(""+cursor.getString(1));
						// Calories are read as a long and turned back into a string, so a stored
						// 245 returns as "245". Prefixing with "" turns a NULL name or type into
						// the text null.
						foodDetail.setCalories(""+cursor.getLong(2));
						foodDetail.setType(""+cursor.getString(3));
						foodDetail.setDate(cursor.getLong(4));
						foodDetail.setFooduniqueId(cursor.getString(6));
						foodDetail.setServerId(cursor.getLong(7));
						foodDetail.setServing_size(cursor.getString(9));
						foodDetail.setServing_size_unit(cursor.getString(10));
						String dates  = cursor.getString(8);
						if (dates != null){
							// Nutrition text that Gson cannot parse as FoodNutrition throws, and
							// the catch then returns only the rows gathered so far.
							foodDetail.setNutrition(gson.fromJson(dates,FoodAddedEntity.FoodNutrition.class));
						}
						println("Food List called=="+foodDetail.getCalories());
						listFoodDetail.add(foodDetail);
						cursor.moveToNext();
					}
				}
			}
		}catch(Exception e){
			println("Error on fetching = "+e.getMessage());
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		println("1989 food list inside = "+listFoodDetail.size());
		return listFoodDetail;
	}

	public ArrayList<FoodAddedEntity> getMyFood(String type){
		ArrayList<FoodAddedEntity> listFoodDetail = new ArrayList<FoodAddedEntity>();
		String selectQuery;
		Cursor cursor = null;
		try{
			// Keeps the newest row, the one with the highest _id, for each food name. The loop
			// then keeps only rows whose nutrition has category "user" and skips rows with no
			// nutrition.
			selectQuery = "SELECT * from "+FatToFitDB.FOOD_ADDED+" WHERE "+ FatToFitDB.USER_ID_KEY+" IN (SELECT MAX("+FatToFitDB.USER_ID_KEY+") FROM "+
					FatToFitDB.FOOD_ADDED+" GROUP BY "+FatToFitDB.FOOD_ADDED_NAME+")";
			cursor =  db.rawQuery(selectQuery, null);
			if(cursor!=null) {
				cursor.moveToFirst();
				println("count = " + cursor.getCount());
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						FoodAddedEntity foodDetail = new FoodAddedEntity();
						String dates  = cursor.getString(8);
						if (dates != null){
							foodDetail.setNutrition(gson.fromJson(dates,FoodAddedEntity.FoodNutrition.class));
							if (foodDetail.getNutrition().getCategory() != null && foodDetail.getNutrition().getCategory().equals("user")){
								foodDetail.setId(cursor.getLong(0));
								foodDetail.setName("" + cursor.getString(1));
								foodDetail.setCalories("" + cursor.getLong(2));
								foodDetail.setType("" + cursor.getString(3));
								foodDetail.setDate(cursor.getLong(4));
								foodDetail.setFooduniqueId(cursor.getString(6));
								foodDetail.setServerId(cursor.getLong(7));
								foodDetail.setServing_size(cursor.getString(9));
								foodDetail.setServing_size_unit(cursor.getString(10));
								listFoodDetail.add(foodDetail);
							}
						}
						cursor.moveToNext();
					}
				}
			}
		}catch(Exception e){
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		println("1989 food list inside = "+listFoodDetail.size());
		return listFoodDetail;
	}

	public boolean isFoodNameExist(long[] dateRange,String foodname){
		String selectQuery = "";
		Cursor cursor = null;
		try{
				// The name is matched with LIKE and % on both sides, so "rice" also finds "Fried
				// rice", and SQLite's LIKE ignores ASCII case by default. Type 11 rows are left
				// out, and a null dateRange throws inside the try and yields false.
				selectQuery = "SELECT * from "+FatToFitDB.FOOD_ADDED +" WHERE "+FatToFitDB.FOOD_ADDED_DATE+" >= '" +
						dateRange[0]+"' and "+FatToFitDB.FOOD_ADDED_DATE+" <= '"+dateRange[1]+"' and "+FatToFitDB.FOOD_ADDED_TYPE+" <> '11' and "+FatToFitDB.FOOD_ADDED_NAME+" like ?";
			println("get food added isFoodNameExist = "+selectQuery+"");
			cursor =  db.rawQuery(selectQuery, new String[]{"%"+foodname+"%"});
			if(cursor!=null) {
                if (cursor.getCount()>0) {
					cursor.close();
					return true;
				}
			}
		}catch(Exception e){
			println("Error on fetching isFoodNameExist= "+e.getMessage());
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		println("isFoodNameExist food list isFoodNameExist = " );
		return false;
	}
	
	
	/**
	 * Get all food apeared in eat screen
	 * @return
	 */
	public ArrayList<FoodAddedEntity> getRecentFood(long[] dateRange,int type){
		ArrayList<FoodAddedEntity> listFoodDetail = new ArrayList<FoodAddedEntity>();
		String selectQuery = "";
		Cursor cursor = null;
		try{
			// Has the same four cases as getFoodAdded, each limited to the newest row per food
			// name. That step runs over the whole table first, so a name whose latest row falls
			// outside the range or type is left out entirely. The null-range and type 0 cases also
			// require uniqueID > '0', a text comparison that drops rows whose uniqueID is NULL.
			if (dateRange == null){
                selectQuery = "SELECT * from "+FatToFitDB.FOOD_ADDED+" WHERE "+FatToFitDB.USER_ID_KEY+" IN (SELECT MAX("+FatToFitDB.USER_ID_KEY+") FROM "+FatToFitDB.FOOD_ADDED+" GROUP BY "+FatToFitDB.FOOD_ADDED_NAME+") AND "+FatToFitDB.FOOD_ADDED_TYPE+" = '"+type+"' AND "+FatToFitDB.FOOD_ADDED_UNIQUEID+" > '0' Order By "+FatToFitDB.FOOD_ADDED_DATE+" Desc";
			}else if (type==0){
                selectQuery = "SELECT * from "+FatToFitDB.FOOD_ADDED+" WHERE "+FatToFitDB.USER_ID_KEY+" IN (SELECT MAX("+FatToFitDB.USER_ID_KEY+") FROM "+FatToFitDB.FOOD_ADDED+" GROUP BY "+FatToFitDB.FOOD_ADDED_NAME+") AND "+FatToFitDB.FOOD_ADDED_UNIQUEID+" > '0' AND "+FatToFitDB.FOOD_ADDED_DATE+" >= '" +
								dateRange[0]+"' and "+FatToFitDB.FOOD_ADDED_DATE+" <= '"+dateRange[1]+"' and "+FatToFitDB.FOOD_ADDED_TYPE+" <> '11' "
								+"Order By "+FatToFitDB.FOOD_ADDED_DATE+" Desc";
			}else if (type == 11){
                selectQuery = "SELECT * from "+FatToFitDB.FOOD_ADDED+" WHERE "+FatToFitDB.USER_ID_KEY+" IN (SELECT MAX("+FatToFitDB.USER_ID_KEY+") FROM "+FatToFitDB.FOOD_ADDED+" GROUP BY "+FatToFitDB.FOOD_ADDED_NAME+")";
			}else {
                selectQuery = "SELECT * from "+FatToFitDB.FOOD_ADDED+" WHERE "+FatToFitDB.USER_ID_KEY+" IN (SELECT MAX("+FatToFitDB.USER_ID_KEY+") FROM "+FatToFitDB.FOOD_ADDED+" GROUP BY "+FatToFitDB.FOOD_ADDED_NAME+") AND "+FatToFitDB.FOOD_ADDED_DATE+" >= '" +
				dateRange[0]+"' and "+FatToFitDB.FOOD_ADDED_DATE+" <= '"+dateRange[1]+"' and "+FatToFitDB.FOOD_ADDED_TYPE+" = '"+type+"'";
			}
			println("getRecentFood get food added = "+selectQuery+"");
			cursor =  db.rawQuery(selectQuery, null);
			if(cursor!=null) {
				cursor.moveToFirst();
				if(cursor.getCount()>0){
					for (int i = 0; i < cursor.getCount(); i++) {
						FoodAddedEntity foodDetail = new FoodAddedEntity();
						foodDetail.setId(cursor.getLong(0));
						foodDetail.setName(""+cursor.getString(1));
						foodDetail.setCalories(""+cursor.getLong(2));
						foodDetail.setType(""+cursor.getString(3));
						foodDetail.setDate(cursor.getLong(4));
						foodDetail.setFooduniqueId(cursor.getString(6));
						foodDetail.setServerId(cursor.getLong(7));
						foodDetail.setServing_size(cursor.getString(9));
						foodDetail.setServing_size_unit(cursor.getString(10));
                        String dates  = cursor.getString(8);
						if (dates != null){
							foodDetail.setNutrition(gson.fromJson(dates,FoodAddedEntity.FoodNutrition.class));
						}
						println("Food List called=="+foodDetail.getCalories());
						listFoodDetail.add(foodDetail);
						cursor.moveToNext();
					}
				}
			}
		}catch(Exception e){
			println("Error on fetching = "+e.getMessage());
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		println("1989 food list inside = "+listFoodDetail.size());
		return listFoodDetail;
	}

	public ArrayList<FoodAddedEntity> getAllFoodAdded(){
		ArrayList<FoodAddedEntity> listFoodDetail = new ArrayList<FoodAddedEntity>();
		String selectQuery = "";
		Cursor cursor = null;
		try{
			// Reads every FoodAdded row in table order, with the same column mapping as
			// getFoodAdded.
			selectQuery = "SELECT * from "+ FatToFitDB.FOOD_ADDED+"";
			println("getAllFoodAdded food added = "+selectQuery+"");
			cursor =  db.rawQuery(selectQuery, null);
			if(cursor!=null) {
				cursor.moveToFirst();
				if(cursor.getCount()>0){
					for (int i = 0; i < cursor.getCount(); i++) {
						FoodAddedEntity foodDetail = new FoodAddedEntity();
						foodDetail.setId(cursor.getLong(0));
						foodDetail.setName(""+cursor.getString(1));
						foodDetail.setCalories(""+cursor.getLong(2));
						foodDetail.setType(""+cursor.getString(3));
						foodDetail.setDate(cursor.getLong(4));
						foodDetail.setFooduniqueId(cursor.getString(6));
						foodDetail.setServerId(cursor.getLong(7));
						foodDetail.setServing_size(cursor.getString(9));
						foodDetail.setServing_size_unit(cursor.getString(10));
						String dates  = cursor.getString(8);
						if (dates != null){
							foodDetail.setNutrition(gson.fromJson(dates,FoodAddedEntity.FoodNutrition.class));
						}
						println("Food List called getAllFoodAdded=="+foodDetail);
						listFoodDetail.add(foodDetail);
						cursor.moveToNext();
					}
				}
			}
		}catch(Exception e){
			println("Error on fetching = "+e.getMessage());
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return listFoodDetail;
	}


	public FoodAddedEntity getFoodDetailByFoodID(String foodId){
		FoodAddedEntity foodDetail = null;
		String selectQuery = "";
		Cursor cursor = null;
        try{
            // Returns the first row whose uniqueID equals foodId, or null when none matches or
            // reading fails.
            selectQuery = "SELECT * from "+ FatToFitDB.FOOD_ADDED+" WHERE "+FatToFitDB.FOOD_ADDED_UNIQUEID+" = ?";
            println("getAllFoodAdded food added = "+selectQuery+"");
            cursor =  db.rawQuery(selectQuery, new String[]{String.valueOf(foodId)});
            if(cursor!=null) {
                cursor.moveToFirst();
                if(cursor.getCount()>0){
                    foodDetail = new FoodAddedEntity();
                        foodDetail.setId(cursor.getLong(0));
                        foodDetail.setName(""+cursor.getString(1));
                        foodDetail.setCalories(""+cursor.getLong(2));
                        foodDetail.setType(""+cursor.getString(3));
                        foodDetail.setDate(cursor.getLong(4));
                        foodDetail.setFooduniqueId(cursor.getString(6));
                        foodDetail.setServerId(cursor.getLong(7));
                        foodDetail.setServing_size(cursor.getString(9));
                        foodDetail.setServing_size_unit(cursor.getString(10));
						foodDetail.setFooduniqueId(cursor.getString(6));
						System.out.println("Api type is food id== " + cursor.getString(6));
						String dates  = cursor.getString(8);
                        if (dates != null){
                            foodDetail.setNutrition(gson.fromJson(dates,FoodAddedEntity.FoodNutrition.class));
                        }
                        println("Food List called getAllFoodAdded=="+foodDetail);

                }
            }
        }catch(Exception e){
            println("Error on fetching = "+e.getMessage());
            e.printStackTrace();
        }finally{
            if(cursor!=null)
                cursor.close();
        }
		return foodDetail;
	}
	
	public int getTotalCaloriesConsumed(long[] dateRange){
		int intCalories = 0;
		String selectQuery = "";
		Cursor cursor = null;
		try{
			// The aggregate always yields exactly one row. SUM over no rows gives NULL, which
			// getFloat reads as 0, so an empty range returns 0; otherwise the sum is truncated to
			// int.
			selectQuery = "SELECT SUM("+FatToFitDB.FOOD_ADDED_CALORIES+") from "+ FatToFitDB.FOOD_ADDED+" WHERE "+FatToFitDB.FOOD_ADDED_DATE+" >= '" +
			dateRange[0]+"' and "+FatToFitDB.FOOD_ADDED_DATE+" <= '"+dateRange[1]+"'";
			println("getAllFoodAdded food added = "+selectQuery+"");
			cursor =  db.rawQuery(selectQuery, null);
			if(cursor!=null) {
				cursor.moveToFirst();
				if(cursor.getCount()>0){
					intCalories = (int) cursor.getFloat(0);
				}
			}
		}catch(Exception e){
			println("Error on fetching = "+e.getMessage());
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return intCalories;
	}
	
	public void writeAllFoodToFile(Context ctx){
		ArrayList<FoodAddedEntity> list = getAllFoodAdded();
		Gson gson = new Gson();
		// Writes nothing when the table is empty; otherwise the whole list is written as JSON
		// through FileReadWrite.
		if (list != null && list.size() > 0){
			FileReadWrite frw = new FileReadWrite(ctx);
			frw.writeFile(ctx, gson.toJson(list), "MevoDemo", "foodlog.txt");
		}
	}
	
	public ArrayList<FoodLogsEntity> getFoodAddedSaveLogs(long[] dateRange,int type){
		ArrayList<FoodLogsEntity> listFoodLogs = null;
		Cursor cursorGroup = null,cursor = null;
		try{
			cursorGroup = db.rawQuery(null,null);
			if(cursorGroup!=null)
               {
            	  cursorGroup.moveToFirst();
	               println("Count Value is = "+cursorGroup.getCount());
	               listFoodLogs = new ArrayList<FoodLogsEntity>();
	               if(cursorGroup.getCount()>0)
	               {
	               for (int i = 0; i < cursorGroup.getCount(); i++) {
	            		cursorGroup.moveToPosition(i);
	            		FoodLogsEntity foodLogEntity = new FoodLogsEntity();
	            		foodLogEntity.setName(cursorGroup.getString(0));
	            		cursor = db.rawQuery(null,null);
	            		if(cursor!=null)
	                    {
	                    	cursor.moveToFirst();
	                    	 println("get water added222 = "+null+"");
	                        if(cursor.getCount()>0)
	                        {
	                        	ArrayList<FoodAddedEntity> listFoodEntity = new ArrayList<FoodAddedEntity>();
	                        	println("get water added33333 ");
	                        	for(int k=0;k<cursor.getCount();k++)
	                        	{
	                           FoodAddedEntity foodDetail = new FoodAddedEntity();
	                           foodDetail.setId(cursor.getLong(0));
							   foodDetail.setName(""+cursor.getString(1));
							   foodDetail.setCalories(""+cursor.getLong(2));
							   foodDetail.setType(""+cursor.getString(3));
							   foodDetail.setDate(cursor.getLong(4));
						       foodDetail.setFooduniqueId(cursor.getString(6));
							   foodDetail.setServerId(cursor.getLong(7));
							   foodDetail.setServing_size(cursor.getString(9));
							   foodDetail.setServing_size_unit(cursor.getString(10));
							   String dates  = cursor.getString(8);
							   if (dates != null){
								   foodDetail.setNutrition(gson.fromJson(dates,FoodAddedEntity.FoodNutrition.class));
							   }

	                           listFoodEntity.add(foodDetail);
	                           cursor.moveToNext(); 
	                         }
	                        	foodLogEntity.setFoodAddedEntity(listFoodEntity);
	                        	listFoodLogs.add(foodLogEntity);
	                        }
	                    }
		            	   cursorGroup.moveToNext(); 
	            	   
	                 }
	               }
               }
            		   
		}catch(Exception e){
			println("Error on fetching = "+e.getMessage());
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return listFoodLogs;
	}
	
	/**
	 * Get food frequently used
	 * @param type
	 * @return
	 */
	
	/*
	 * getting duplicate serverid and count of that record and displaying max count result
	 */
	public ArrayList<FoodAddedEntity> getFrequentFood(String type){
		// Counts rows per serverId and keeps the 20 most frequent ids. For each id one matching
		// row is fetched, so the result holds at most 20 entries ordered by frequency. Rows that
		// share a server id count as repeats of one food.
		String strFrequent = "SELECT serverId , " +
				"COUNT(*) AS value_occurrence "+"" +
				"FROM  "+FatToFitDB.FOOD_ADDED+" " +
				"GROUP BY serverId " +
				"ORDER BY value_occurrence DESC " +
				"LIMIT 20" ;
		println("Frequent Food Added 111==== "+strFrequent);
		ArrayList<FoodAddedEntity> listFrequentFood = new ArrayList<FoodAddedEntity>();
		Cursor cursorFrequent = db.rawQuery(strFrequent,null);
		if(cursorFrequent!=null)
        {
			 if(cursorFrequent.getCount()>0){
				 cursorFrequent.moveToFirst();
				 for(int i = 0;i<cursorFrequent.getCount();i++)
	                {
					 cursorFrequent.moveToPosition(i);
					 String sql = "SELECT DISTINCT * FROM "+
							 FatToFitDB.FOOD_ADDED +
							                " WHERE serverId = '"
							                + cursorFrequent.getLong(0) + "'" + " " +
							                "LIMIT 1";
					 println("Frequent Food Added 3333==== "+sql+"=="+cursorFrequent.getLong(0)+"=="+cursorFrequent.getInt(1));
					 // Each detail cursor is closed inside the loop, before the next id is looked
					 // up; the frequency cursor is closed after the loop.
					 Cursor cursorDetail = db.rawQuery(sql,null);
					 if(cursorDetail!=null)
					 {
						 println("Frequent Food Added 4444==== "+cursorDetail.getCount());
						 cursorDetail.moveToFirst();
				           if(cursorDetail.getCount()>0)
				           {
				        	   for(int j=0;j<cursorDetail.getCount();j++)
				        	   {
				        		   cursorDetail.moveToPosition(j);
				        		   FoodAddedEntity foodDetail = new FoodAddedEntity();
								   foodDetail.setId(cursorDetail.getLong(0));
								   foodDetail.setName(""+cursorDetail.getString(1));
								   foodDetail.setCalories(""+cursorDetail.getLong(2));
								   foodDetail.setType(""+cursorDetail.getString(3));
								   foodDetail.setDate(cursorDetail.getLong(4));
								   foodDetail.setServerId(cursorDetail.getLong(7));
								   foodDetail.setServing_size(cursorDetail.getString(9));
								   foodDetail.setServing_size_unit(cursorDetail.getString(10));
								   String dates  = cursorDetail.getString(8);
								   if (dates != null){
									   foodDetail.setNutrition(gson.fromJson(dates,FoodAddedEntity.FoodNutrition.class));
								   }
				                   listFrequentFood.add(foodDetail);
								   cursorDetail.moveToNext();
				        	   }
				           }
						   cursorDetail.close();
					 }
	                }
			 }
			 cursorFrequent.close();
		}
		return listFrequentFood;
	}
	
	/**
	 * Get added food
	 * @param waterCategory
	 * @return
	 */
	public ArrayList<FoodAddedEntity> getFoodAddedOnClick(String waterCategory){
		ArrayList<FoodAddedEntity> listFoodAdded = new ArrayList<FoodAddedEntity>();
		Cursor cursor = null;
		try{
			cursor = db.rawQuery(null,null);
			if(cursor!=null)
	            {
		               cursor.moveToFirst();
		               if(cursor.getCount()>0)
		               {
		            	   
		               for (int i = 0; i < cursor.getCount(); i++) {
		            	   cursor.moveToPosition(i);
		            		
							FoodAddedEntity foodDetail = new FoodAddedEntity();
							foodDetail.setId(cursor.getLong(0));
							foodDetail.setName(""+cursor.getString(1));
							foodDetail.setCalories(""+cursor.getLong(2));
							foodDetail.setType(""+cursor.getString(3));
							foodDetail.setDate(cursor.getLong(4));
							foodDetail.setFooduniqueId(cursor.getString(6));
							foodDetail.setServerId(cursor.getLong(7));
							foodDetail.setServing_size(cursor.getString(9));
							foodDetail.setServing_size_unit(cursor.getString(10));
							String nutrition  = cursor.getString(8);
							if (nutrition != null){
								foodDetail.setNutrition(gson.fromJson(nutrition,FoodAddedEntity.FoodNutrition.class));
							}
							listFoodAdded.add(foodDetail);
							cursor.moveToNext();
		               }
		              }
	           }
			  
		}catch(Exception e){
			println("Error on fetching = "+e.getMessage());
			e.printStackTrace();
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return listFoodAdded;
	}
	

	public FoodAddedEntity getFoodAdded(long id){
		FoodAddedEntity foodDetail = new FoodAddedEntity();
		String selectQuery = "";
		Cursor cursor = null;
		try{
			// Returns the row with this local _id, or null when none exists or reading fails.
			// Calories come back through getString rather than getLong, and nutrition is passed on
			// as the raw column text.
			selectQuery = "SELECT * from "+FatToFitDB.FOOD_ADDED+" WHERE "
			+FatToFitDB.USER_ID_KEY+" = '"+id+"'";
			println("get calories added = "+selectQuery+"");
			cursor =  db.rawQuery(selectQuery, null);
			if(cursor!=null) {
				cursor.moveToFirst();
               if(cursor.getCount()>0)
               {
            	foodDetail.setId(cursor.getLong(0));
        		foodDetail.setName(cursor.getString(1));
        		foodDetail.setCalories(cursor.getString(2));
        		foodDetail.setType(cursor.getString(3));
        		foodDetail.setDate(cursor.getLong(4));
        		foodDetail.setServerId(cursor.getLong(7));
				foodDetail.setFooduniqueId(cursor.getString(6));
				foodDetail.setServing_size(cursor.getString(9));
				foodDetail.setServing_size_unit(cursor.getString(10));
				foodDetail.setNutrition(cursor.getString(8));
               }else{
				   return null;
			   }
			}else{
				return null;
			}
		}catch(Exception e){
			println("Error on fetching food= "+e.getMessage());
			e.printStackTrace();
			return null;
		}finally{
			if(cursor!=null)
				cursor.close();
		}
		return foodDetail;
	}

	public long updateServerId(long localId, long serverId){
		ContentValues contentValues = new ContentValues();
		// Stores serverId on the row with this local _id and returns the count of updated rows,
		// which is 0 when that row no longer exists.
		contentValues.put(FOOD_SERVERID,serverId);
		long id = db.update(FOOD_ADDED, contentValues, USER_ID_KEY+"='"+localId+"'", null);
		println("Updated server id = "+id);
		return id;
	}

	public void deleteDatabase(){
		// Deletes the whole database file through the Context, so FoodAdded and all of its rows
		// are removed.
		ctx.deleteDatabase(DATABASE_NAME);
	}
}

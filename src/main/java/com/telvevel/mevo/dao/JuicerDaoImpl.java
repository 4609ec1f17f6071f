/*
 * Stores juice and meal records in one SQLite table, on the database shared through DaoHandler,
 * and tells them apart by the type column. insertJuice inserts a new row or updates an existing
 * one by server id, then queues an AppSyncEntity insert record. deleteMyMeal removes a row by
 * local id and queues a delete record. Reads rebuild JuicerEntity objects by column position and
 * parse the stored ingredient text back through getAllFood. updateServerId and deleteSyncedData
 * work on the server id column, which holds numbers as text.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.google.gson.Gson;
import com.telvevel.mevo.model.AppSyncEntity;
import com.telvevel.mevo.model.FoodSuggestionEntity;
import com.telvevel.mevo.model.JuicerEntity;
import com.telvevel.mevo.model.UserDetailEntity;
import com.telvevel.mevo.sync.AppSyncImpl;
import com.fenririx.appdb.AppSharedData;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;

public class JuicerDaoImpl implements IJuicerDao {


    protected static final String JUICER_TABLE = "JuicerTable";
    protected static final String JUICE_ID = "id";
    protected static final String JUICE_DATE = "juiceDate";
    protected static final String JUICE_INGREDIENT = "juiceIngredient";
    private static final String JUICE_SERVERID = "serverId";
    private static final String JUICE_NAME = "JuiceName";
    private static final String JUICE_TYPE = "type";


    /**
     * Column order fixes the cursor indexes 0 to 5 that getAllRecentData and getJuiceByID read, so
     * a new column must go at the end or those reads shift. serverId is a text column, and isExist
     * and the update in insertJuice compare it as a quoted string.
     */
    protected static final String CREATE_TABLE_JUICER = "create table IF NOT EXISTS "
            + JUICER_TABLE


            + "(" + JUICE_ID + " integer primary key autoincrement" + " , "
            + JUICE_DATE + "  text  null" + ", " + JUICE_INGREDIENT
            + "  text null,"
            + JUICE_SERVERID +"  text null,"+JUICE_NAME+" text null,"+JUICE_TYPE+" text null" + ")";




    Context mContext;
    private SQLiteDatabase db = null;
    DaoHandler daoHandler;
    AppSharedData sharedData;

    /**
     * Takes the database from the DaoHandler singleton once, and every method uses that shared
     * connection without opening or closing it.
     */
    public JuicerDaoImpl(Context mContext) {
        this.mContext = mContext;
        daoHandler = DaoHandler.getInstance(mContext);
        sharedData= new AppSharedData(mContext);
        db = daoHandler.getDB();
    }

    @Override
    public ArrayList<JuicerEntity> getAllRecentData(MealJuiceType mealType) {
        Cursor cursor = null;
        ArrayList<JuicerEntity> dataList = new ArrayList<JuicerEntity>();
        try {
            String juicerQuery="";

            // TYPE_JUICE reads rows typed 'juice', while TYPE_MEAL and a null mealType both fall
            // to the else branch and read 'mymeal'. Both queries put the newest juiceDate first.
            if (mealType==MealJuiceType.TYPE_JUICE)
            {

                juicerQuery="SELECT * from "
                        + JUICER_TABLE+" where type = 'juice' ORDER BY "+ JUICE_DATE + " DESC";
            }
            else
            {
                juicerQuery="SELECT * from "
                        + JUICER_TABLE+" where type = 'mymeal' ORDER BY "+ JUICE_DATE + " DESC";
            }

            MyLogger.println("get getAllRecentJuice added111 = " + juicerQuery);

            cursor = db.rawQuery(juicerQuery, null);

            if (cursor != null) {
                cursor.moveToFirst();
                MyLogger.println("get getAllRecentJuice added222 = " + juicerQuery);

                if (cursor.getCount() > 0) {

                    MyLogger.println("get getAllRecentJuice added33333 ");

                    // Starting from the moveToFirst above, the loop runs getCount times and steps
                    // the cursor after each row. With zero rows the empty list is returned.
                    for (int i = 0; i < cursor.getCount(); i++) {

                        JuicerEntity juicer = new JuicerEntity();
                        juicer.setId(cursor.getLong(0));
                        juicer.setDate(cursor.getLong(1));
                        juicer.setIngredientList(getAllFood(cursor.getString(2)));
                        juicer.setServerId(cursor.getLong(3));
                        juicer.setJuiceName(cursor.getString(4));
                        juicer.setType(cursor.getString(5));

                        dataList.add(juicer);
                        cursor.moveToNext();
                    }
                }

            }

            return dataList;

        } catch (Exception e) {

            MyLogger.println("Errorr on fatching getAllRecentJuice = " + e.getMessage());

            e.printStackTrace();
            return dataList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Parses the text as a JSON array and deserialises each element's string form with Gson. A
     * JSONException, thrown when the text is not a JSON array, returns the empty list. Gson's
     * syntax exception is unchecked and is not a JSONException, so it passes to the caller.
     */
    private  ArrayList<FoodSuggestionEntity> getAllFood(String str) {
        ArrayList<FoodSuggestionEntity> foodsList = new ArrayList<>();
        try {
            Gson gson = new Gson();

            JSONArray details = new JSONArray(str);

            for (int i = 0; i < details.length(); i++) {
                System.out.println("Jucier object value == " + details.get(i));
                FoodSuggestionEntity foodSuggestion = gson.fromJson(details.getString(i), FoodSuggestionEntity.class);
                foodsList.add(foodSuggestion);

            }
        } catch (JSONException e) {
            e.printStackTrace();
            System.out.println("Exception here at jucicer == " + e.getMessage());
        }
        return foodsList;
    }

    @Override
    public long insertJuice(JuicerEntity juiceEntity,boolean syncData) {
        ContentValues initialValues = new ContentValues();


        if (juiceEntity != null) {

            // getAllFood later parses this toString text as a JSON array, so the text must be a
            // JSON array of FoodSuggestionEntity objects.
            initialValues.put(JUICE_INGREDIENT, juiceEntity.getIngredientList().toString());
            // The stored date is the current time in whole seconds, not the entity's own date; for
            // example, 12,345 ms is stored as 12.
            initialValues.put(JUICE_DATE, System.currentTimeMillis() / 1000);
            initialValues.put(JUICE_NAME, juiceEntity.getJuiceName());
            initialValues.put(JUICE_TYPE, juiceEntity.getType());

        }

        // A zero server id is not written, and isExist returns false for zero, so such entities go
        // down the insert path as new rows.
        if (juiceEntity.getServerId() != 0) {
            initialValues.put(JUICE_SERVERID, juiceEntity.getServerId() + "");
        }

        long updatedRecords = 0;
        long localId = 0;
        // A known server id updates the matching row in place instead of adding a duplicate. The
        // row's local id is then read back by server id for the sync record.
        if (!isExist(juiceEntity.getServerId())) {
            // No id is supplied, so the autoincrement key gives a new row, and the call returns
            // its id, or -1 if the insert fails.
            updatedRecords = db.insertWithOnConflict(
                    JUICER_TABLE, null, initialValues,
                    SQLiteDatabase.CONFLICT_REPLACE);
            localId = updatedRecords;
        } else {
            updatedRecords = db.update(JUICER_TABLE,
                    initialValues, JUICE_SERVERID + "='" + juiceEntity.getServerId() + "'", null);
            localId = DatabaseUtils.longForQuery(db, "SELECT " + JUICE_ID + " FROM " + JUICER_TABLE
                    + " WHERE " + JUICE_SERVERID + "=?", new String[]{"" + juiceEntity.getServerId()});
        }

        // On insert, updatedRecords is the new row id; on update, it is the count of rows changed.
        // The sync record's local id is the row id in both cases.
        final AppSyncEntity appSyncEntity = new AppSyncEntity();
        appSyncEntity.setEmail(UserDetailEntity.getInstance(mContext).getEmail());
        appSyncEntity.setLocalId(localId);
        appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_JUICE);
        // The operation type is insert on both the insert and the update path.
        appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_INSERT);



        if (syncData) {

            // The Handler binds to the calling thread's Looper, so insertJuice must run on a
            // thread that has one. The sync record is written 500 ms later, after insertJuice has
            // already returned.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {

                    long syncId = new AppSyncImpl(mContext).insertSyncingData(appSyncEntity);

                    MyLogger.println("Sync insertJuice inserted = " + syncId);


                }

            }, 500);

        }

        return updatedRecords;
    }
    /**
     * Reports whether any row has this server id, compared as quoted text. Zero returns false
     * without a query, and a query error also returns false.
     */
    public boolean isExist(long id) {

        if (id == 0)
            return false;

        Cursor cursor = null;
        try {
            cursor = db.query(JUICER_TABLE, null, JUICE_SERVERID + "='" + id + "'", null, null, null, null);

            if (cursor == null)
                return false;

            if (cursor.getCount() > 0) {
                cursor.close();
                return true;
            }

            cursor.close();

        } catch (Exception e) {

            MyLogger.println("is Synced dta ===" + e.getMessage());

            if (cursor != null) {
                cursor.close();
            }
        }

        return false;
    }
    /**
     * Returns the row with this local id, or null when none matches or the read fails. The id is
     * the autoincrement key, so at most one row can match.
     */
    @Override
    public JuicerEntity getJuiceByID(long id) {

        Cursor cursor = null;
        JuicerEntity juicerEntity=null;
        try {
            String juicerQuery="";


             juicerQuery="SELECT * from "+ JUICER_TABLE+ " WHERE id = '"+id+"'";
            MyLogger.println("get getJuiceByID added111 = " + juicerQuery);

            cursor = db.rawQuery(juicerQuery, null);

            if (cursor != null) {
                cursor.moveToFirst();
                MyLogger.println("gget getJuiceByID added111 =  "+ juicerQuery);

                if (cursor.getCount() > 0) {
                    MyLogger.println("get getJuiceByID added33333 ");

                    juicerEntity = new JuicerEntity();
                    juicerEntity.setId(cursor.getLong(0));
                    juicerEntity.setDate(cursor.getLong(1));
                    juicerEntity.setIngredientList(getAllFood(cursor.getString(2)));
                    juicerEntity.setServerId(cursor.getLong(3));
                    juicerEntity.setJuiceName(cursor.getString(4));
                    juicerEntity.setType(cursor.getString(5));



                }
                System.out.println("Juice Entity is  DB = " +juicerEntity);


            }



        } catch (Exception e) {


            MyLogger.println("Errorr on fatching getAllRecentJuice = " + e.getMessage());
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return juicerEntity;

    }

    /**
     * Deletes by local row id. When nothing is deleted it returns 0 and queues no sync record.
     */
    @Override
    public int deleteMyMeal(JuicerEntity dto, boolean needToSync) {

        int state = db.delete(JUICER_TABLE, JUICE_ID + " = "
                + dto.getId(), null);

        if (state == 0)
            return 0;

        final AppSyncEntity appSyncEntity = new AppSyncEntity();
        // The delete record carries the server id in its local id field, unlike insertJuice, which
        // stores the row id. It is also written at once on the calling thread rather than posted
        // later.
        appSyncEntity.setLocalId(dto.getServerId());
        appSyncEntity.setModuleName(AppConstants.SYNC_MODULE_JUICE);
        appSyncEntity.setOperationType(AppConstants.OPERATION_TYPE_DELETE);



        if (needToSync) {

            MyLogger.println("deleteMyMeal deleted record= " + appSyncEntity.toString());

            long syncId = new AppSyncImpl(mContext).insertSyncingData(appSyncEntity);

            MyLogger.println("Sync deleteMyMeal deleted = " + syncId);

        }


        return state;
    }

    /**
     * Writes the server id as text onto the row whose local id matches, and returns the number of
     * rows changed, which is 0 for an unknown id.
     */
    public long updateServerId(long id, long mServerId) {
        ContentValues values = new ContentValues();
        values.put(JUICE_SERVERID, mServerId + "");

        long recId = db.update(JUICER_TABLE, values, JUICE_ID + "='" + id + "'",
                null);

        MyLogger.println("Updated server id = " + recId);

        return recId;
    }

    /**
     * Deletes by server id using an unquoted number. SQLite applies the text column's affinity to
     * the number, so it still matches the stored text. Returns the count removed.
     */
    public int deleteSyncedData(long serverId) {
        int state = db.delete(JUICER_TABLE,
                JUICE_SERVERID + "=" + serverId, null);
        return state;
    }
}

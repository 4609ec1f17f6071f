/*
 * Keeps latitude, longitude and altitude points in one SQLite table on the DaoHandler database.
 * insertLocation appends a row, getAllLocation reads every row back into LocationEntity objects,
 * and clearAllLocation empties the table.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvevel.mevo.model.LocationEntity;

import java.util.ArrayList;

public class LocationStorageImp implements ILocationStorage {
    private SQLiteDatabase db = null;

    Context mContext;

    DaoHandler daoHandler;

    public LocationStorageImp(Context mContext) {
        this.mContext = mContext;
        daoHandler=DaoHandler.getInstance(mContext);

        db = daoHandler.getDB();
    }
    /**
     * Location table fields.
     */
    protected static final String LOCATION_TABLE_NAME = "Location_Table";
    protected static final String LOCATION_ID = "_id";
    protected static final String LOCATION_LAT = "lat";
    protected static final String LOCATION_LNG = "lng";
    protected static final String LOCATION_ALT = "alt";

    /**
     * Column order fixes the indexes 0 to 3 that getAllLocation reads, and each of lat, lng and
     * alt is read back with getDouble.
     */
    protected static final String CREATE_TABLE_LOCATION = "create table IF NOT EXISTS "
            + LOCATION_TABLE_NAME
            + "("
            + LOCATION_ID
            + " integer primary key autoincrement"
            + " , "
            + LOCATION_LAT
            + "  image  null"
            + ", " + LOCATION_LNG + "  text  null" + ", "+LOCATION_ALT+"  text  null"+")";



    @Override
    public void insertLocation(LocationEntity locationEntity) {

        ContentValues initialValues = new ContentValues();

        initialValues.put(LOCATION_LAT, locationEntity.getLatitude());
        initialValues.put(LOCATION_LNG, locationEntity.getLongitude());
        initialValues.put(LOCATION_ALT, locationEntity.getAltitude());

        // No _id is supplied, so the autoincrement key makes each call a new row. The returned row
        // id, or -1 on failure, is discarded.
        db.insertWithOnConflict(
                LOCATION_TABLE_NAME, null, initialValues,
                SQLiteDatabase.CONFLICT_REPLACE);

    }

    @Override
    public ArrayList<LocationEntity> getAllLocation() {
        Cursor cursor = null;
        ArrayList<LocationEntity> locationList = new ArrayList<LocationEntity>();
        try {

            // There is no ORDER BY, so points come back in whatever order SQLite returns them. An
            // error returns the points read so far.
            cursor = db.rawQuery("SELECT " + "* from "
                    + LOCATION_TABLE_NAME, null);

            if (cursor != null) {
                cursor.moveToFirst();

                if (cursor.getCount() > 0) {
                    for (int i = 0; i < cursor.getCount(); i++) {
                        LocationEntity locationEntity=new LocationEntity();
                        locationEntity.setId(cursor.getLong(0));
                        locationEntity.setLatitude(cursor.getDouble(1));
                        locationEntity.setLongitude(cursor.getDouble(2));
                        locationEntity.setAltitude(cursor.getDouble(3));
                        locationList.add(locationEntity);
                        cursor.moveToNext();
                    }
                }
            }
            return locationList;

        } catch (Exception e) {
            e.printStackTrace();
            return locationList;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public boolean clearAllLocation() {
        // A null where clause removes every row. The result is true only when delete reports more
        // than zero rows, so an already empty table gives false.
        int state = db.delete(LOCATION_TABLE_NAME, null, null);
        return state > 0;
    }


}

/*
 * Keeps a list of user food entries, each an image string and a text label under an autoincrement
 * id, in one SQLite table on the database shared through DaoHandler. Inserts always add a new row,
 * updates change only the label of an existing id, and the reader maps every row back by column
 * position.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvevel.mevo.model.MyFoodEntity;

import java.util.ArrayList;

public class FoodieDaoImpl implements IFoodieDao {

	Context mContext;
	DaoHandler daoHandler;

	public FoodieDaoImpl(Context context)
	{
		mContext=context;
		daoHandler = DaoHandler.getInstance(mContext);
		db=daoHandler.getDB();

	}

	private SQLiteDatabase db = null;
	protected static final String FOODIE_TABLE = "Foodie_Table";
	protected static final String FOODIE__ID_KEY = "_id";
	protected static final String FOODIE__IMAGE = "foodieimage";
	protected static final String FOODIE__TEXT = "foodiename";

	protected static final String CREATE_TABLE_FOODIE = "create table IF NOT EXISTS "+ FOODIE_TABLE + "(" + FOODIE__ID_KEY
			+ " integer primary key autoincrement , "
			+ FOODIE__IMAGE  +"  image  null, "
			+ FOODIE__TEXT  +"  text  null)";

	/**
	 * Reads columns 0 to 2 in the create statement's order. On any exception it prints the trace
	 * and returns the entities read so far.
	 */
	@SuppressWarnings("unused")
	@Override
	public ArrayList<MyFoodEntity> getAllFood() {
		Cursor cursor = null;
		ArrayList<MyFoodEntity> foodEntities = new ArrayList<MyFoodEntity>();
		try {
			cursor = db.rawQuery("SELECT * from " + FOODIE_TABLE, null);
			if (cursor != null) {
				// To check wheather any record present in table .
				cursor.moveToFirst(); // reset to first
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						// Iterate and build list
						int index = 0;
						MyFoodEntity entity = new MyFoodEntity();
						entity.setId(cursor.getLong(index++));// id
						entity.setImgView(cursor.getString(index++));// imageurl
						entity.setText(cursor.getString(index++));// keyword
						foodEntities.add(entity);
						cursor.moveToNext();// move to next cursor index
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return foodEntities;
	}

	/**
	 * No _id is put, so autoincrement assigns a new one on each call and CONFLICT_REPLACE never
	 * replaces a row. Returns that row id, or -1 on failure.
	 */
	@Override
	public long insertFoodieLog(MyFoodEntity foodieEntity) {

		long trackId = 0;
		ContentValues values = new ContentValues();
		values.put(FOODIE__IMAGE, foodieEntity.getImgView()); // imgurl
		values.put(FOODIE__TEXT, foodieEntity.getText()); // name
		trackId = db.insertWithOnConflict(FOODIE_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
		return trackId;
	}

	/**
	 * Changes only the label and keeps the image. Returns the number of rows updated, 0 when no
	 * row has the entity's id.
	 */
	@Override
	public long updateFoodie(MyFoodEntity foodieEntity) {

		long no = 0;
		ContentValues values = new ContentValues();
		values.put(FOODIE__TEXT, foodieEntity.getText());
		no = db.update(FOODIE_TABLE, values, FOODIE__ID_KEY+ "=" + "\'"
				+ foodieEntity.getId() + "\'", null);
		return no;

	}

}

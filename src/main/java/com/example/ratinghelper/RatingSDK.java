/*
 * Keeps bought products in a local SQLite table so they can be rated later. addPurchaseProductToDB
 * opens the database through the nested helper, which creates the table on first use. It writes
 * all rows of one call in a single transaction and then closes the database. Rows are keyed by
 * cube id and order id, so saving the same product for the same order again replaces the earlier
 * row.
 */
package com.example.ratinghelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.example.ratinghelper.bean.DbProductData;

import java.util.ArrayList;

/**
 * Keeps the products the user bought (or tried to buy) so the app can ask for their rating later.
 */
public class RatingSDK {

    static final String DATABASE = "ratinghelper.db";
    static final String TABLE = "purchased_products";

    /**
     * Records the products of one order with its outcome ("true" bought, "false" not); a product
     * already recorded for the same order is replaced.
     */
    public void addPurchaseProductToDB(ArrayList<DbProductData> products, String transactionType, Context context) {
        SQLiteDatabase db = new Helper(context.getApplicationContext()).getWritableDatabase();
        try {
            // One transaction makes the batch all-or-nothing, and it is faster than committing
            // each row on its own.
            db.beginTransaction();
            for (DbProductData product : products) {
                ContentValues values = new ContentValues();
                values.put("cube_id", product.cubeId);
                values.put("order_id", product.orderId);
                values.put("name", product.name);
                values.put("image_url", product.imageUrl);
                values.put("instance_id", product.instanceId);
                values.put("rating", product.rating);
                values.put("purchased", transactionType);
                // Milliseconds since the epoch, read again for each row.
                values.put("time", System.currentTimeMillis());
                // CONFLICT_REPLACE removes the row with the same cube and order id before
                // inserting, so the newest outcome and rating win.
                db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
            }
            // Without this mark, endTransaction rolls the batch back. An insert that throws skips
            // the mark, and finally still ends the transaction and closes the database.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, DATABASE, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // The unique pair also declares on conflict replace, so replacement holds for any
            // insert on this table, not only those that ask for it.
            db.execSQL("create table " + TABLE + " (cube_id text, order_id text, name text, image_url text, instance_id text,"
                    + " rating text, purchased text, time integer, unique (cube_id, order_id) on conflict replace)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

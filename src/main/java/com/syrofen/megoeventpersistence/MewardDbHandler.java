package com.syrofen.megoeventpersistence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.syrofen.megoeventbuilder.bean.Events;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The rewards SDK's store on the device ("MewardActionDB"): the app's reward rules as the server sent them, the
 * user's values the rules compare with (dynamic ids), and the coupons checked so far.
 */
public class MewardDbHandler {

    private static final String DB_NAME = "MewardActionDB";
    private static final int DB_VERSION = 1;
    private static final String RULES = "rules";
    private static final String DYNAMIC = "dynamic_ids";
    private static final String COUPONS = "coupons";

    private static Helper helper;

    private final SQLiteDatabase db;

    public MewardDbHandler(Context context) {
        db = helper(context).getWritableDatabase();
    }

    private static synchronized Helper helper(Context context) {
        Context application = context.getApplicationContext();
        if (helper == null || helper.application != application) {
            if (helper != null) {
                helper.close();
            }
            helper = new Helper(application);
        }
        return helper;
    }

    /** The rules that answer this event in this status (empty before the rules have arrived). */
    public ArrayList<Events> getEvent(String eventId, String status) {
        ArrayList<Events> events = new ArrayList<>();
        try (Cursor cursor = db.query(RULES, new String[]{"ruleid"}, "eventid = ? AND status = ?",
                new String[]{eventId, status}, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                Events event = new Events();
                event.ruleId = cursor.getString(0);
                events.add(event);
            }
        }
        return events;
    }

    /** Replaces the kept rules with the server's list. */
    public synchronized void saveRules(JSONArray rules) {
        db.beginTransaction();
        try {
            db.delete(RULES, null, null);
            for (int i = 0; i < rules.length(); i++) {
                JSONObject rule = rules.optJSONObject(i);
                ContentValues row = new ContentValues();
                row.put("ruleid", rule.optString("ruleid"));
                row.put("eventid", rule.optString("eventid"));
                row.put("status", rule.optString("status"));
                db.insertWithOnConflict(RULES, null, row, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Keeps one of the user's values the rules compare with (their steps goal, birth day ...). */
    public void setDynamicValue(String id, Object value) {
        ContentValues row = new ContentValues();
        row.put("id", id);
        row.put("value", value == null ? null : String.valueOf(value));
        db.insertWithOnConflict(DYNAMIC, null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** All the user's kept values, as a JSON object by id. */
    public JSONObject getDynamicValues() {
        JSONObject values = new JSONObject();
        try (Cursor cursor = db.query(DYNAMIC, new String[]{"id", "value"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                try {
                    values.put(cursor.getString(0), cursor.isNull(1) ? JSONObject.NULL : cursor.getString(1));
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        return values;
    }

    /** Keeps whether a checked coupon may be combined with credits. */
    public void saveCoupon(String code, boolean allowCoins) {
        ContentValues row = new ContentValues();
        row.put("code", code.toUpperCase());
        row.put("allowcoins", allowCoins ? 1 : 0);
        db.insertWithOnConflict(COUPONS, null, row, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** Whether a checked coupon may be combined with credits (false for a coupon not checked yet). */
    public boolean isCoinAllowed(String code) {
        try (Cursor cursor = db.query(COUPONS, new String[]{"allowcoins"}, "code = ?", new String[]{code.toUpperCase()},
                null, null, null)) {
            return cursor.moveToFirst() && cursor.getInt(0) == 1;
        }
    }

    private static final class Helper extends SQLiteOpenHelper {

        final Context application;

        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            application = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + RULES + " (ruleid TEXT PRIMARY KEY, eventid TEXT, status TEXT)");
            db.execSQL("CREATE TABLE " + DYNAMIC + " (id TEXT PRIMARY KEY, value TEXT)");
            db.execSQL("CREATE TABLE " + COUPONS + " (code TEXT PRIMARY KEY, allowcoins INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

package com.syrofen.activities;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.syrofen.beans.ProfileCustomField;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The user SDK's store on the device ("megouser.db"): the signed-in user (anonymous or registered) with the
 * profile's custom fields, the profile fields the platform defines for the app, and the user events waiting to be
 * sent.
 */
public class MegoUserDBase {

    private static final String DB_NAME = "megouser.db";
    private static final int DB_VERSION = 1;
    private static final String USER = "user";
    private static final String CUSTOM = "custom_field";
    private static final String FIELDS = "field_config";
    private static final String EVENTS = "user_event";

    private static Helper helper;

    private final SQLiteDatabase db;

    public MegoUserDBase(Context context) {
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

    /** The signed-in user's custom fields (empty when nobody is signed in). */
    public ArrayList<ProfileCustomField> fetchProfileCustomFields() {
        ArrayList<ProfileCustomField> fields = new ArrayList<>();
        try (Cursor cursor = db.query(CUSTOM, new String[]{"field_id", "name", "value", "unit"}, null, null, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                ProfileCustomField field = new ProfileCustomField();
                field.id = cursor.getString(0);
                field.name = cursor.getString(1);
                field.value = cursor.getString(2);
                field.unit = cursor.getString(3);
                fields.add(field);
            }
        }
        return fields;
    }

    /** Keeps the user of this install; the profile's custom fields replace the stored ones. */
    public synchronized void saveUser(String mewardId, boolean anonymous, String anonEmail, String provider,
                                      ProfileDetailsResponse profile) {
        db.beginTransaction();
        try {
            String storeId = fetchString("storeid");
            db.delete(USER, null, null);
            ContentValues values = new ContentValues();
            values.put("mewardid", mewardId);
            values.put("email", profile.email);
            values.put("anonemail", anonEmail);
            values.put("anonymous", anonymous ? 1 : 0);
            values.put("provider", provider);
            values.put("storeid", storeId);
            ArrayList<ProfileCustomField> custom = profile.custom;
            String password = profile.password;
            profile.password = null;
            profile.custom = null;
            values.put("profile", new Gson().toJson(profile));
            profile.password = password;
            profile.custom = custom;
            db.insert(USER, null, values);
            db.delete(CUSTOM, null, null);
            if (custom != null) {
                for (ProfileCustomField field : custom) {
                    ContentValues row = new ContentValues();
                    row.put("field_id", field.id);
                    row.put("name", field.name);
                    row.put("value", field.value);
                    row.put("unit", field.unit);
                    db.insertWithOnConflict(CUSTOM, null, row, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The stored profile with its custom fields, or null when nobody is signed in. */
    public ProfileDetailsResponse fetchUser() {
        String json = fetchString("profile");
        if (json == null) {
            return null;
        }
        ProfileDetailsResponse profile = new Gson().fromJson(json, ProfileDetailsResponse.class);
        profile.custom = fetchProfileCustomFields();
        return profile;
    }

    /** A column of the user row ("mewardid", "email", "anonemail", "provider", "storeid"), null when there is no user. */
    public String fetchString(String column) {
        try (Cursor cursor = db.query(USER, new String[]{column}, null, null, null, null, null)) {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        }
    }

    /** True while the signed-in user is a guest, or nobody is signed in. */
    public boolean isAnonymous() {
        try (Cursor cursor = db.query(USER, new String[]{"anonymous"}, null, null, null, null, null)) {
            return !cursor.moveToFirst() || cursor.getInt(0) == 1;
        }
    }

    public void setStoreId(String storeId) {
        ContentValues values = new ContentValues();
        values.put("storeid", storeId);
        db.update(USER, values, null, null);
    }

    /** Forgets the signed-in user and their custom fields. */
    public synchronized void clearUser() {
        db.delete(USER, null, null);
        db.delete(CUSTOM, null, null);
    }

    /** Keeps the profile fields the platform defines for the app (from the user SDK's configuration). */
    public synchronized void saveFieldConfig(JSONArray fields) {
        db.beginTransaction();
        try {
            db.delete(FIELDS, null, null);
            for (int i = 0; i < fields.length(); i++) {
                JSONObject field = fields.optJSONObject(i);
                ContentValues row = new ContentValues();
                row.put("field_id", field.optString("id"));
                row.put("name", field.optString("name"));
                row.put("unit", field.optString("unit"));
                row.put("type", field.optString("type"));
                db.insertWithOnConflict(FIELDS, null, row, SQLiteDatabase.CONFLICT_REPLACE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** The field ids the platform defines for the app's profiles. */
    public ArrayList<String> fetchFieldConfigIds() {
        ArrayList<String> ids = new ArrayList<>();
        try (Cursor cursor = db.query(FIELDS, new String[]{"field_id"}, null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }

    /** Notes that the user started something (an event still open until it ends). */
    public void startEvent(String name, long time) {
        ContentValues row = new ContentValues();
        row.put("name", name);
        row.put("started", time);
        row.put("sent", 0);
        db.insert(EVENTS, null, row);
    }

    /** Ends the latest open event of that name (or records one that starts and ends now); returns its row id. */
    public synchronized long endEvent(String name, boolean success, long time) {
        long id = -1;
        try (Cursor cursor = db.query(EVENTS, new String[]{"_id"}, "name = ? AND ended IS NULL", new String[]{name},
                null, null, "_id DESC", "1")) {
            if (cursor.moveToFirst()) {
                id = cursor.getLong(0);
            }
        }
        ContentValues row = new ContentValues();
        row.put("ended", time);
        row.put("success", success ? 1 : 0);
        if (id < 0) {
            row.put("name", name);
            row.put("started", time);
            row.put("sent", 0);
            return db.insert(EVENTS, null, row);
        }
        db.update(EVENTS, row, "_id = ?", new String[]{String.valueOf(id)});
        return id;
    }

    /** The ended events not sent yet, as JSON objects with their row id under "id". */
    public JSONArray fetchUnsentEvents() {
        JSONArray events = new JSONArray();
        try (Cursor cursor = db.query(EVENTS, new String[]{"_id", "name", "started", "ended", "success"},
                "ended IS NOT NULL AND sent = 0", null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                JSONObject event = new JSONObject();
                try {
                    event.put("id", cursor.getLong(0));
                    event.put("name", cursor.getString(1));
                    event.put("started", cursor.getLong(2));
                    event.put("ended", cursor.getLong(3));
                    event.put("success", cursor.getInt(4) == 1);
                } catch (org.json.JSONException e) {
                    throw new IllegalStateException(e);
                }
                events.put(event);
            }
        }
        return events;
    }

    public void markEventSent(long id) {
        ContentValues row = new ContentValues();
        row.put("sent", 1);
        db.update(EVENTS, row, "_id = ?", new String[]{String.valueOf(id)});
    }

    private static final class Helper extends SQLiteOpenHelper {

        final Context application;

        Helper(Context context) {
            super(context, DB_NAME, null, DB_VERSION);
            application = context;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE " + USER + " (mewardid TEXT, email TEXT, anonemail TEXT, anonymous INTEGER, "
                    + "provider TEXT, storeid TEXT, profile TEXT)");
            db.execSQL("CREATE TABLE " + CUSTOM + " (field_id TEXT PRIMARY KEY, name TEXT, value TEXT, unit TEXT)");
            db.execSQL("CREATE TABLE " + FIELDS + " (field_id TEXT PRIMARY KEY, name TEXT, unit TEXT, type TEXT)");
            db.execSQL("CREATE TABLE " + EVENTS + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, name TEXT, started INTEGER, "
                    + "ended INTEGER, success INTEGER, sent INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}

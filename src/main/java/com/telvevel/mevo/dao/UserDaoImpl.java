/*
 * Stores the user's profile in a SQLite table from the shared DaoHandler database and loads it
 * back into the UserDetailEntity instance. insertUserDetails and updateUserDetail write the same
 * set of columns, and the update matches by _id. getUserDetail copies the first row returned into
 * the instance from UserDetailEntity.getInstance and registers it with setUserDetailEntity.
 * getUserDBID copies only the row id. Weight is read and written through static UserDetailEntity
 * accessors, not through the entity passed in.
 */
package com.telvevel.mevo.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvevel.mevo.model.UserDetailEntity;
import com.fenririx.apputil.MyLogger;

public class UserDaoImpl implements IUserDao {

    public static final String USER_TABLE = "usertable";

    public static final String USER_ID_KEY = "_id";

    public static final String USER_EMAIL_KEY = "email";

    public static final String USER_PASSWORD = "password";

    public static final String USER_NAME_KEY = "name";

    public static final String USER_GENDER_KEY = "gender";

    public static final String USER_AGE_KEY = "age";

    public static final String USER_HEIGHT_KEY = "height";

    public static final String USER_HEIGHTUNIT_KEY = "heightunit";

    public static final String USER_WEIGHT_KEY = "weigth";

    public static final String USER_WEIGHTUNIT_KEY = "weigthunit";

    public static final String USER_TARGETWEIGHT_KEY = "targetweigth";

    public static final String USER_TARGETWEIGHT_UNIT_KEY = "targetweigthunit";

    public static final String USER_LOGINTYPE_KEY = "logintype";

    public static final String USER_ACTIVITY_LEVEL = "activity_level";

    public static final String USER_PICPATH = "pic_path";

    public static final String USER_TARGET_WEEK = "targetweek";

    public static final String USER_TARGET_WEEK_UNIT = "targetweekunit";

    /**
     * The column order gives the cursor indexes in getUserDetail: 0 _id, 1 email, 2 name, 3
     * gender, 4 age, 5 height, 6 heightunit, 7 weigth, 8 weigthunit, 9 targetweigth, 10
     * targetweigthunit, 11 logintype, 12 activity_level, 13 password, 14 pic_path, 15 targetweek,
     * 16 targetweekunit.
     */
    protected static final String CREATE_TABLE_USER = "create table IF NOT EXISTS " + USER_TABLE + "(" + USER_ID_KEY + " integer primary key autoincrement , " + USER_EMAIL_KEY + "  text  null, " + USER_NAME_KEY + "  text  null,  "
	    + USER_GENDER_KEY + "  text  null,  " + USER_AGE_KEY + "  text  null,  " + USER_HEIGHT_KEY + "  text  null,  " + USER_HEIGHTUNIT_KEY + "  text  null,  " + USER_WEIGHT_KEY + "  text  null,  " + USER_WEIGHTUNIT_KEY
	    + "  text  null,  " + USER_TARGETWEIGHT_KEY + "  text  null,  " + USER_TARGETWEIGHT_UNIT_KEY + "  text  null,  " + USER_LOGINTYPE_KEY + "  text  null,  " + USER_ACTIVITY_LEVEL + "  text  null,  " + USER_PASSWORD
	    + "  text  null,  " + USER_PICPATH + "  text  null,  " + USER_TARGET_WEEK + "  text  null,  " + USER_TARGET_WEEK_UNIT + "  text  null)";

    Context mContext;

    private SQLiteDatabase db = null;

    DaoHandler daoHandler;

    public UserDaoImpl(Context context) {
	this.mContext = context;
	daoHandler = DaoHandler.getInstance(context);
	db = daoHandler.getDB();
    }

    @Override
    public long insertUserDetails(UserDetailEntity enitity) {
	// _id is not set, so each call adds a new row; the return value is its id, or -1 on failure.
	ContentValues values = new ContentValues();
	values.put(USER_EMAIL_KEY, enitity.getEmail());
	values.put(USER_NAME_KEY, enitity.getName());
	values.put(USER_GENDER_KEY, enitity.getGender());
	values.put(USER_AGE_KEY, enitity.getAge());
	values.put(USER_HEIGHT_KEY, enitity.getHeight());
	values.put(USER_HEIGHTUNIT_KEY, enitity.getHeightunit());
	// Weight comes from the static getter, not from the entity argument.
	values.put(USER_WEIGHT_KEY, UserDetailEntity.getWeight());
	values.put(USER_WEIGHTUNIT_KEY, enitity.getWeightunit());
	values.put(USER_TARGETWEIGHT_KEY, enitity.getTargetweight());
	values.put(USER_TARGETWEIGHT_UNIT_KEY, enitity.getTargetweightUnit());
	values.put(USER_LOGINTYPE_KEY, enitity.getLoginType());
	values.put(USER_ACTIVITY_LEVEL, enitity.getActivity_level());
	values.put(USER_PASSWORD, enitity.getPassword());
	values.put(USER_PICPATH, enitity.getPic_path());
	values.put(USER_TARGET_WEEK, enitity.getTargetWeightPerWeek());
	values.put(USER_TARGET_WEEK_UNIT, enitity.getTargetWeightPerWeekUnit());

	MyLogger.println("data base is " + db);
	long value = db.insertWithOnConflict(USER_TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
	MyLogger.println("data base is " + db + "====" + value);
	return value;
    }

    @Override
    public long updateUserDetail(UserDetailEntity enitity) {

	ContentValues values = new ContentValues();
	values.put(USER_EMAIL_KEY, enitity.getEmail());
	values.put(USER_NAME_KEY, enitity.getName());
	values.put(USER_GENDER_KEY, enitity.getGender());
	values.put(USER_AGE_KEY, enitity.getAge());
	values.put(USER_HEIGHT_KEY, enitity.getHeight());
	values.put(USER_HEIGHTUNIT_KEY, enitity.getHeightunit());
	values.put(USER_WEIGHT_KEY, UserDetailEntity.getWeight());
	values.put(USER_WEIGHTUNIT_KEY, enitity.getWeightunit());
	values.put(USER_TARGETWEIGHT_KEY, enitity.getTargetweight());
	values.put(USER_TARGETWEIGHT_UNIT_KEY, enitity.getTargetweightUnit());
	values.put(USER_LOGINTYPE_KEY, enitity.getLoginType());
	values.put(USER_ACTIVITY_LEVEL, enitity.getActivity_level());
	values.put(USER_PASSWORD, enitity.getPassword());
	values.put(USER_PICPATH, enitity.getPic_path());
	values.put(USER_TARGET_WEEK, enitity.getTargetWeightPerWeek());
	values.put(USER_TARGET_WEEK_UNIT, enitity.getTargetWeightPerWeekUnit());

	MyLogger.println("data base is " + db);
	// Matches by the entity's id; an id of 0 matches no autoincrement row. Returns the number of
	// rows updated.
	return db.update(USER_TABLE, values, USER_ID_KEY + "='" + enitity.getId() + "'", null);
    }

    @Override
    public UserDetailEntity getUserDetail() {
	UserDetailEntity enitity = null;

	// There is no selection or ordering, so the profile is whichever row the query returns first.
	Cursor cursor = db.query(USER_TABLE, null, null, null, null, null, null);

	if (cursor != null && cursor.moveToFirst()) {
	    cursor.moveToFirst();

	    // Fills the shared instance instead of a new object; when the table is empty the method
	    // returns null.
	    enitity = UserDetailEntity.getInstance(mContext);
	    MyLogger.println("INside user detail 111email = " + cursor.getString(1) + "===" + cursor.getFloat(7));
	    enitity.setId(cursor.getLong(0));
	    enitity.setEmail(cursor.getString(1), "userdaoimpl");
	    enitity.setName(cursor.getString(2));
	    enitity.setGender(cursor.getString(3));
	    enitity.setAge(cursor.getInt(4));
	    enitity.setHeight(cursor.getFloat(5), "DaoImpl");
	    enitity.setHeightunit(cursor.getString(6));
	    UserDetailEntity.setWeight(cursor.getFloat(7), "userdaoimpl");
	    enitity.setWeightunit(cursor.getString(8));
	    enitity.setTargetweight(cursor.getFloat(9), "UserdetailImpl");
	    enitity.setTargetweightUnit(cursor.getString(10));
	    enitity.setLoginType(cursor.getString(11));
	    enitity.setActivity_level(cursor.getString(12), "userdaoimpl");
	    enitity.setPassword(cursor.getString(13));
	    enitity.setPic_path(cursor.getString(14), "userdaoimpl");
	    enitity.setTargetWeightPerWeek(cursor.getFloat(15));
	    enitity.setTargetWeightPerWeekUnit(cursor.getString(16));

	    UserDetailEntity.setUserDetailEntity(enitity);
	}
	if (cursor != null) {
	    cursor.close();
	}
        return enitity;
    }

    @Override
    public long getUserDBID() {
	long id = 0;
	// Returns 0 when the table is empty, and sets the id on the shared instance only when a row is
	// found.
	Cursor cursor = db.query(USER_TABLE, new String[] { USER_ID_KEY }, null, null, null, null, null);

	if (cursor.moveToFirst()) {
	    UserDetailEntity enitity = UserDetailEntity.getInstance(mContext);
	    id = cursor.getLong(0);
	    enitity.setId(id);
	}
	cursor.close();

	return id;
    }
}

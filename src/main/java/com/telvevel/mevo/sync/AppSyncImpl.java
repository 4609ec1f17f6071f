/*
 * Keeps a SQLite queue of pending sync work, one row per local record and module, holding the
 * operation to send. The two insert methods call isDataExist first and use the result to choose
 * between adding a row and rewriting an existing one. getAllDataToSync reads a module's rows,
 * isSynced reports whether any remain, and deleteSyncingData removes rows by local id and module.
 * Every method uses the single database handle taken from DaoHandler in the constructor.
 */
package com.telvevel.mevo.sync;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.telvevel.mevo.dao.DaoHandler;
import com.telvevel.mevo.dao.IAppSyncing;
import com.telvevel.mevo.model.AppSyncEntity;
import com.fenririx.apputil.AppConstants;
import com.fenririx.apputil.MyLogger;

import java.util.ArrayList;

public class AppSyncImpl implements IAppSyncing {
	Context mContext;
	public static final String SYNC_TABLE = "Sync_Table";
	protected static final String SYNC_ID = "_id";
	protected static final String SYNC_MODULE_NAME = "name";
	protected static final String SYNC_LOCAL_ID = "localid";
	protected static final String SYNC_EMAIL = "email";
	protected static final String SYNC_OPERATION_TYPE = "operation";

	/**
	 * getAllDataToSync reads columns by position 0 to 4, so it depends on this column order. The
	 * only key is _id, so the schema does not stop two rows from sharing a local id and module.
	 */
	public static final String CREATE_TABLE_SYNC = "create table IF NOT EXISTS "+SYNC_TABLE+"(_id integer primary key autoincrement , "
			+SYNC_MODULE_NAME+"  text  null, "+SYNC_LOCAL_ID+"  text  null, "+SYNC_EMAIL+"  text  null, "+
			SYNC_OPERATION_TYPE+"  integer  null)";

	DaoHandler daoHandler;

	private SQLiteDatabase db = null;
	public AppSyncImpl(Context mContext) {
		this.mContext = mContext;

		daoHandler = DaoHandler.getInstance(mContext);
		db = daoHandler.getDB();
	}

	@Override
	public long insertSyncingData(AppSyncEntity entity) {
		long id = 0;
		ContentValues values = new ContentValues();
		values.put(SYNC_MODULE_NAME,entity.getModuleName());
		values.put(SYNC_LOCAL_ID,entity.getLocalId());
		values.put(SYNC_OPERATION_TYPE,entity.getOperationType());
		boolean isDataExist=isDataExist(entity.getLocalId(),entity.getModuleName());

		MyLogger.println("sync date insert =="+isDataExist+"="+entity.toString());
		if(entity.getOperationType()==AppConstants.OPERATION_TYPE_DELETE){
			// No _id is supplied, so the replace rule has no conflict to act on and this adds
			// another row even when one already exists for the record.
			id = db.insertWithOnConflict(SYNC_TABLE, null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
		}else if(isDataExist){
			values.put(SYNC_OPERATION_TYPE,AppConstants.OPERATION_TYPE_UPDATE);
			MyLogger.println("Syncing value are == 123=="+entity.getLocalId()+"==="+entity.getModuleName());
			id=db.update(SYNC_TABLE, values, SYNC_LOCAL_ID+"='"+entity.getLocalId() +"'" +" AND "+SYNC_MODULE_NAME+" = '"+entity.getModuleName()+"'", null);
		}else {
			id = db.insertWithOnConflict(SYNC_TABLE, null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
		}
		MyLogger.println("Sync Id is == "+id);
		return id;
	}
	/**
	 * Follows the same flow as insertSyncingData, except that an existing row keeps the entity's
	 * own operation instead of being forced to update.
	 */
	public long insertSyncingDataFromMeal(AppSyncEntity entity) {
		long id = 0;
		ContentValues values = new ContentValues();
		values.put(SYNC_MODULE_NAME,entity.getModuleName());
		values.put(SYNC_LOCAL_ID,entity.getLocalId());
		values.put(SYNC_OPERATION_TYPE,entity.getOperationType());
		boolean isDataExist=isDataExist(entity.getLocalId(),entity.getModuleName());

		MyLogger.println("sync date insert =="+isDataExist+"="+entity.toString());
		if(entity.getOperationType()==AppConstants.OPERATION_TYPE_DELETE){
			id = db.insertWithOnConflict(SYNC_TABLE, null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
		}else if(isDataExist){
			values.put(SYNC_OPERATION_TYPE,entity.getOperationType());
			MyLogger.println("Syncing value are == 123=="+entity.getLocalId()+"==="+entity.getModuleName());
			id=db.update(SYNC_TABLE, values, SYNC_LOCAL_ID+"='"+entity.getLocalId() +"'" +" AND "+SYNC_MODULE_NAME+" = '"+entity.getModuleName()+"'", null);
		}else {
			id = db.insertWithOnConflict(SYNC_TABLE, null, values,
					SQLiteDatabase.CONFLICT_REPLACE);
		}
		MyLogger.println("Sync Id is == "+id);
		return id;
	}

	@Override
	public long updateSyncingData(AppSyncEntity entity) {
		return 0;
	}

	@Override
	public long deleteSyncingData(AppSyncEntity entity) {
		int id = 0;
		// Returns the number of rows removed, which is 0 when none matched.
		id = db.delete(SYNC_TABLE,SYNC_LOCAL_ID+"="+"'"+entity.getLocalId()+"'"+ " AND "+SYNC_MODULE_NAME+"="+"'"+entity.getModuleName()+"'", null);
		MyLogger.println("Deleted  calorie no is = " + id);
		return id;
	}

	@Override
	public boolean isSynced(int module) {
		Cursor cursor=null;
		try {
			cursor=db.query(SYNC_TABLE, null, SYNC_MODULE_NAME+"="+"'"+module+"'",null , null, null, null);
			if(cursor==null){
				return false;
			}
			if(cursor.getCount()>0){
				cursor.close();
				return false;
			}else{
				cursor.close();
				return true;
			}
		} catch (Exception e) {
			MyLogger.println("is Synced dta ==="+e.getMessage());
			if(cursor!=null){
				cursor.close();
			}
			return false;
		}
	}

	@Override
	public ArrayList<AppSyncEntity> getAllDataToSync(int module) {
		ArrayList<AppSyncEntity> syncList=new ArrayList<>();
		Cursor cursor=null;
		try {
			String selectQuery = "SELECT * from "+SYNC_TABLE+" where "+SYNC_MODULE_NAME+" = '"+module+"'";
			cursor =db.rawQuery(selectQuery, null);
			if(cursor!=null){
				cursor.moveToFirst();
			if(cursor.getCount()>0){
				for(int i=0;i<cursor.getCount();i++){
					AppSyncEntity object=new AppSyncEntity();
					object.setId(cursor.getLong(0));
					object.setModuleName(cursor.getInt(1));
					object.setLocalId(cursor.getLong(2));
					object.setEmail(cursor.getString(3));
					object.setOperationType(cursor.getInt(4));
					syncList.add(object);
					cursor.moveToNext();
				}
			}
		}
		} catch (Exception e) {
			MyLogger.println("is Synced alldata ==="+e.getMessage());
			e.printStackTrace();
		}finally{
			if(cursor!=null){
				cursor.close();
			}
		}
		return syncList;
	}
	@Override
	public boolean isDataExist(long localId,int moduleName){
		Cursor cursor=null;
		try {
			cursor=db.query(SYNC_TABLE, null, SYNC_LOCAL_ID+"='"+localId+"' AND "+SYNC_MODULE_NAME+" = '"+moduleName+"'",null , null, null, null);
			if(cursor==null){
				return false;
			}
			MyLogger.println("Data exist cursor count="+cursor.getCount());
			if(cursor.getCount()>0){
				cursor.close();
				return true;
			}else{
				cursor.close();
				return false;
			}
		} catch (Exception e) {
			MyLogger.println("is Synced dta ==="+e.getMessage());
			if(cursor!=null){
				cursor.close();
			}
			return false;
		}
	}

}

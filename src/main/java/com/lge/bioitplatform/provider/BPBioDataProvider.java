/*
 * Exposes the app's SQLite biometric tables through Android's ContentProvider interface. Each
 * entry point first turns the URI into a table name with getTable, which maps BPBioDataUriMatcher
 * types to table names. It then runs the operation on the single writable database opened in
 * onCreate and kept in mSqlDb. Inserts, updates and deletes each go through their own transaction
 * helper, and bulkInsert wraps many insert helpers in one outer transaction. Inserts into the
 * heart-rate or activity table, and some heart-rate updates, broadcast ACTION_SYNC_START; inserts
 * first set WearSender.REQ_DATATYPE to the matching data type.
 */
package com.lge.bioitplatform.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.Binder;
import android.util.Log;

import com.lge.bioitplatform.data_sync.WearSender;
import com.lge.bioitplatform.db.DBHelper;
import com.lge.bioitplatform.db.Database;

/**
 * A provider representing Biometric Platform data.
 * 
 */
public class BPBioDataProvider extends ContentProvider {

	private enum ApiType
	{
		INSERT, UPDATE, DELETE
	};

	
	private DBHelper dbHelper;
	private Database mDb;
	private SQLiteDatabase mSqlDb;
	private Context mContext;



	public BPBioDataProvider() {
		Log.d("BioDataProvider", "BPBioDataProvider creator");
	}

	@Override
	public boolean onCreate()
	{
		try
		{
			Log.d("BioDataProvider", "::onCreate ");
			// The writable handle is fetched once here and reused by every operation, and the
			// heart-rate table is created on that same handle right after.
			mSqlDb = DBHelper.getInstance(getContext()).getWritableDatabase();
			DBHelper.getInstance(getContext()).createHeartRateTable(mSqlDb);
			
		}
		catch (SQLiteException ex)
		{
			Log.d("BioDataProvider", "::onCreate -> Unable to open database for writing." + ex.toString());
		}

		// Returns true even when opening the database failed, which leaves mSqlDb unset for later
		// calls.
		return true;
	}

	/**
	 * insert
	 */
	@Override
	public Uri insert(Uri uri, ContentValues values)
	{
		 String table = getTable(uri); 

		if (table == null) {
			throw new IllegalArgumentException("BioDataProvider::unknown uri: " + uri);
		}
		if (values == null)
		{
			throw new IllegalArgumentException("BioDataProvider::parameter is null");
		}

		// Observers of uri are notified even when the helper returned null after a failed insert.
		Uri insertUri = insertInTransaction(uri, table, values);
		getContext().getContentResolver().notifyChange(uri, null, false);
		
		// REQ_DATATYPE is a static field, and it is set before the broadcast is sent.
		if (table == "heart_rate") {
			WearSender.REQ_DATATYPE = BPBioDataContract.HEART_RATE;
		    Intent intent = new Intent("ACTION_SYNC_START");
		    getContext().sendBroadcast(intent); 
		    Log.i("BPPROVIDER :", "Insert_ACTION_SYNC");
		}else if  (table == "activity") {
			WearSender.REQ_DATATYPE = BPBioDataContract.ACTIVITY;
		    Intent intent = new Intent("ACTION_SYNC_START");
		    getContext().sendBroadcast(intent); 
		    Log.i("BPPROVIDER :", "Insert_ACTION_SYNC");
		}

		return insertUri;
	}


	@Override
	public int bulkInsert(Uri uri, ContentValues[] valuesArray) {
		int numValues = valuesArray.length;
		boolean notify = false;
		
		// Database work runs under the provider's own identity, and the caller's identity is
		// restored in the finally block even if an insert throws.
		final long token = Binder.clearCallingIdentity();
		
		//Uri type  -> table name convert
		String table = getTable(uri); 
		if (table == null) {
			throw new IllegalArgumentException("BioDataProvider::unknown uri: " + uri);
		}
		
		try {
			// Each insertInTransaction call below nests its own transaction inside this outer one,
			// and a nested transaction that ends without success marks the whole outer transaction
			// as failed.
			mSqlDb.beginTransaction();

			for (ContentValues values : valuesArray) {
				if (insertInTransaction(uri, table, values) != null) {
					notify = true;
				}
				// If another thread is waiting for the database, this commits the rows written so
				// far and reopens the transaction, so earlier rows can survive a later rollback.
				mSqlDb.yieldIfContendedSafely();
			}

			mSqlDb.setTransactionSuccessful();
		} finally {
			Binder.restoreCallingIdentity(token);
			mSqlDb.endTransaction();
		}
		if (notify) {
			getContext().getContentResolver().notifyChange(uri, null, false);
		}
		// Returns the array length however many rows were actually stored; an empty array gives 0
		// and sends no notification.
		return numValues;
	}
	
	/**
	 * Inserts one row and returns uri with the new row id appended, so id 5 gives uri/5. Returns
	 * null when insert reports -1 or throws, because any exception is logged and swallowed here.
	 */
	private Uri insertInTransaction(Uri uri, String table,
			ContentValues values) {
		Uri newUri = null;		
		
		try {
			mSqlDb.beginTransaction();

			long rowId = mSqlDb.insert(table, null, values);
			if (rowId >= 0) {
				newUri = ContentUris.appendId(uri.buildUpon(), rowId).build();
			}
			mSqlDb.setTransactionSuccessful();
		} catch (Exception ex) {
			Log.d("BioDataProvider", ex.toString());
		} finally {
			mSqlDb.endTransaction();
		}
		return newUri;
	}
	

	/**
	 * update
	 */
	@Override
	public int update(Uri uri, ContentValues values, String where,
			String[] selectionArgs) 
	{
		 String table = getTable(uri); 
		 
		if (table == null)
		{
			throw new IllegalArgumentException("BioDataProvider::update -> unknown uri: " + uri);
		}
		
		if (values == null) {
			throw new IllegalArgumentException("BioDataProvider::parameter is null");
		}
		
		int count = updateInTransaction(uri, table, values, where, selectionArgs);
				
		
		// Heart rate : phone sync
		if (table == "heart_rate") {
		    // Only phoneSyncFlag values 0 or -1 trigger the sync broadcast; a missing key or any
		    // other value, such as 1, sends nothing.
		    Integer syncFlag = values.getAsInteger("phoneSyncFlag");
		    if (syncFlag != null && (syncFlag == 0 || syncFlag == -1)) {
		    	Intent intent = new Intent("ACTION_SYNC_START");
		    	getContext().sendBroadcast(intent); 
			}
		}
		return count;
	}

	/**
	 * Returns the number of rows changed, or 0 if the update throws, because the exception is
	 * swallowed and the transaction is rolled back.
	 */
	private int updateInTransaction(Uri uri, String table,
			ContentValues values, String where, String[] selectionArgs) {
		int count = 0;
		try {
			mSqlDb.beginTransaction();

			count  = mSqlDb.update(table, values, where, selectionArgs);
			mSqlDb.setTransactionSuccessful();
		} catch (Exception ex) {
		} finally {
			mSqlDb.endTransaction();
		}
		return count;
	}
	
	@Override
	public int delete(Uri uri, String where, String[] selectionArgs) {
		 String table = getTable(uri); 
		if (table == null)
		{
			throw new IllegalArgumentException("BioDataProvider::delete -> unknown uri: " + uri);
		}
		
		int count = deleteInTransaction(uri, table, where, selectionArgs);
		
		return count;
	}
	
	/**
	 * Unlike the insert and update helpers, this one catches no exceptions: the transaction is
	 * rolled back in finally and the error reaches delete's caller.
	 */
	private int deleteInTransaction(Uri uri, String table,
			String where, String[] selectionArgs) {
		int count = 0;
		try {
			mSqlDb.beginTransaction();

			count = mSqlDb.delete(table, where, selectionArgs);
			
			mSqlDb.setTransactionSuccessful();
		} finally {
			mSqlDb.endTransaction();
		}
	
		return count;
	}
	
	

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		
		String table = getTable(uri); 		

		if (table == null)
		{
			throw new IllegalArgumentException("BioDataProvider::query -> unknown uri: " + uri);
		}
		
		// Runs a plain table query with no grouping or having clauses, and the caller owns and
		// must close the returned cursor.
		Cursor cursor = mSqlDb.query(
				table, 
				projection,
				selection, 
				selectionArgs,
				null, 
				null,
				sortOrder);

		return cursor;
	}
	
	private boolean isRawQuery(Uri uri) {
		BPBioDataUriMatcher.UriType uriType = BPBioDataUriMatcher.getUriType(uri);
		return uriType == BPBioDataUriMatcher.UriType.GOAL_ACHIEVEMENT_RATIO_VIEW || 
				uriType == BPBioDataUriMatcher.UriType.GOAL_ACHIEVEMENT_RATIO_VIEW_ID || 
				uriType == BPBioDataUriMatcher.UriType.EXERCISE_VIEW ||
				uriType == BPBioDataUriMatcher.UriType.EXERCISE_SUM_VIEW;
	}
	
	@Override
	public String getType(Uri uri) {
		return null;
	}
	
	/**
	 * Maps the matcher's URI type to a table name; the heart-rate and activity names come from
	 * BPBioDataContract, and the rest are fixed strings.
	 */
	public String getTable(Uri uri) {
	   	 String table = ""; 
	   	 
		 Log.d("URI :", "Name-" + uri);
		 
		 BPBioDataUriMatcher.UriType uriType = BPBioDataUriMatcher.getUriType(uri);
			Log.d("URI :", "TYPE-" + uriType);
		 
		 switch(uriType){
		 
		 	case ACTIVITY :
		 		table = BPBioDataContract.ACTIVITY_TABLE;
		 		break;
		 	case HEART_RATE :
		 		table = BPBioDataContract.HEART_RATE_TABLE;
		 		break;
		 	case AM_DATA  :
		 		table = "t_am_data";
		 		break;
		 	case UNIT_AM_DATA :
		 		table = "t_unit_am_data";
		 		break;
		 	case STRESS_DATA :
		 		table = "t_stress";
		 		break;
		 	case STRESS_BALANCE :
		 		table = "t_stress_balance";
		 		break;
		 	case STRESS_CURRENT_BALANCE :
		 		table = "t_stress_current_balance";
		 		break;
		 	case RANKING_DATA :
		 		table = "t_raking";
		 		break;
		 	case RANKING_HISTORY_DATA :
		 		table = "t_raking_history";
		 		break;
		 	case TIME_RANGE :
		 		table = "t_time_range";
		 		break;
		 	case DISPLAY_UNIT :
		 		table = "t_display_unit";
		 		break;
		 	case SENSOR_STATUS :
		 		table = "t_sensor_status";
		 		break;
		 	case MOTION_DATA :
		 		table = "t_motion";
		 		break;
		 	case ACTIVITY_INFO :
		 		table = "t_activity_info";
		 		break;
		 	case TRACKING_DATA :
		 		table = "t_tracking";
		 		break;	
		 	case TRACKING_LOC_DATA :
		 		table = "t_tracking_loc";
		 		break;
		 	case ACTIVITY_ALARM :
		 		table = "activity_alarm";
		 		break;
		 	case USER_PROFILE :
		 		table = "t_usr";
		 		break;
		 	// Unmatched types keep the initial value assigned at the top of the method.
		 	default :
		 		break;
		 }
		 
		 return table;
}

}

package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.GSRData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.Locale;

public class DB_GSR extends ISQLDML<GSRData> implements ISQLFunctions<GSRData> {
	
	private final static String TAG = DB_GSR.class.getSimpleName() + "::";
	
	/**
	 * Column positions match the provider's full projection, with _id at 0. Reads that pass a null
	 * projection rely on this order.
	 */
	private static final int IDX_TIMESTAMP = 1;
	private static final int IDX_GSR = 2;
	private static final int IDX_SENSOR_ID = 3;
	private static final int IDX_TIMEZONE = 4;		
	
	public DB_GSR(Context context) {
		super(context);
	}
	
	/**
	 * This function saves a GSR record to the GSR table.
	 * 
	 * @param input : data to save
	 * @param syncFlag
	 * @return row id of the saved or already existing record
	 */
	@Override
	public long set(GSRData input, int syncFlag) {
		long id = -1;
		ContentValues cVal = new ContentValues();
        
		cVal.put("timestamp", input.getTimestamp());
		cVal.put("gsr", input.getGSR());
		cVal.put("sensorID", input.getSensorID());
		cVal.put("timezone", input.getTimezone());
		cVal.put("syncFlag", syncFlag);

		try {
			Uri uri = cr.insert(BioDataContract.GSR.CONTENT_URI, cVal);
			id = ContentUris.parseId(uri);
		} catch(Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		} finally {
			// If the insert throws or yields no id, this falls back to looking up the row by
			// timestamp and sensorID, so a duplicate insert returns the existing row's id. The
			// result stays -1 only if that lookup also fails.
			if(id < 0) id = getRowID(BioDataContract.GSR.CONTENT_URI, input.getTimestamp(), input.getSensorID());
		}

		return id;
	}
		
	/**
	 * This function is delete data from GSR table, which is same as specific period.
	 * 
	 * @param start
	 * @param end
	 * 
	 */
	@Override
	public int delete(long start, long end, int sensorID) {
		int nCnt = 0;
		String where = makeWhereClause(BioDataContract.GSR.CONTENT_URI, start, end, sensorID);
			
		try {
			nCnt = cr.delete(BioDataContract.GSR.CONTENT_URI, where, null);
			DataLogger.debug(TAG + "[delete] count: " + nCnt);
		} catch(Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		
		return nCnt;
	}
	
	/**
	 * This function is read wholly data from GSR table, which is same as specific period.
	 * @param start
	 * @param end
	 * @param sensorID
	 * @param sync
	 * @return     
	 */
	@Override
	public GSRData[] get(long start, long end, int sensorID, int sync) {
		String where = makeWhereClauseBySync(BioDataContract.GSR.CONTENT_URI, start, end, sensorID, sync);		
		String order = makeOrderByTimestamp(BioDataContract.GSR.CONTENT_URI, 2);
		Cursor cursor = cr.query(BioDataContract.GSR.CONTENT_URI, null, where, null, order);
		
		GSRData[] data = null;

		if(cursor == null) {
			DataLogger.debug(TAG + "[delete] null");
		} else if(cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[delete] no data");
			cursor.close();
		} else {
			data = new GSRData[cursor.getCount()];
			
			int index = 0;
			while(cursor.moveToNext()) {
				data[index] = new GSRData();
				
				data[index].setTimestamp(cursor.getLong(DB_GSR.IDX_TIMESTAMP));
				data[index].setGSR(cursor.getDouble(DB_GSR.IDX_GSR));
				data[index].setSensorID(cursor.getInt(DB_GSR.IDX_SENSOR_ID));
				data[index].setTimezone(cursor.getString(DB_GSR.IDX_TIMEZONE));

				index++;
			}

			cursor.close();
		}
		
		return data;
	}
	
	/**
	 * This function reads data from GSR table, which is same as specific period, merged per interval.
	 * @param start
	 * @param end
	 * @sensorID
	 * 
	 * @return one GSRData per interval
	 */
	@Override
	public GSRData[] get(long start, long end, ArrayList<Long> interval, int mergeType, int sensorID, int sync) {
		String where = makeWhereClauseBySync(BioDataContract.GSR.CONTENT_URI, start, end, sensorID, sync);
		Cursor cursor = cr.query(BioDataContract.GSR.CONTENT_URI, null, where, null,
				makeOrderByTimestamp(BioDataContract.GSR.CONTENT_URI, 1));

		GSRData[] data = null;
		
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
		} else {
			int startIndex = 0;
			int endIndex = 0;
			int res_cnt = cursor.getCount();
			int count = 0;
			
			ArrayList<GSRData> tmp = new ArrayList<GSRData>();
			
			// Walks the intervals as consecutive bucket boundaries, so n boundaries give at most
			// n-1 results, and none when the list has fewer than two entries. The cursor is
			// sorted in ascending timestamp order, which the bucket scan relies on.
			for(int i = 0; i < interval.size() - 1; i++) {
				startIndex = endIndex;
				endIndex = -1;
				count = 0;
				
				// A start position past the last row means every later bucket is empty, so each
				// gets a placeholder record that carries only the bucket start timestamp.
				if(cursor.moveToPosition(startIndex) == false) { // There is no data
					GSRData d = new GSRData();
					d.setTimestamp(interval.get(i));
					tmp.add(d);
					
					continue;
				} else {
					for(int j = startIndex; j < res_cnt; j++) {
						// A bucket is half-open, [interval[i], interval[i+1]), so a row stamped
						// exactly at a boundary counts in the later bucket.
						if(cursor.getLong(IDX_TIMESTAMP) >= interval.get(i) && cursor.getLong(IDX_TIMESTAMP) < interval.get(i + 1)) {
							// endIndex is reused here to hold the first row of the current bucket.
							// After the bucket closes it is set to the first row that falls
							// outside it, which becomes the next startIndex.
							if(endIndex == -1) endIndex = j;
							count++;
							
							// The last row closes the bucket itself, because no row after it would
							// reach the else branch. For example, with 5 rows where rows 3 and 4
							// fall in the bucket, rows 3 to 4 are merged, with an exclusive end of
							// 5.
							if(j == res_cnt - 1) { // last data
								// move forward
								tmp.add(mergeGSR(cursor, interval.get(i), endIndex, j + 1, mergeType));
								
								endIndex = j;
							}
							
							if(cursor.moveToNext() == false) break;
						} else {
							// The first out-of-range row ends the bucket. The rows before it are
							// merged if any were counted, and otherwise the bucket gets an empty
							// placeholder.
							if(count != 0) {
								tmp.add(mergeGSR(cursor, interval.get(i), endIndex, j, mergeType));
							} else {
								GSRData d = new GSRData();
								d.setTimestamp(interval.get(i));
								tmp.add(d);
							}
							
							// move forward
							endIndex = j;
							break;
						}
					}
				}
			}
			
			data = new GSRData[tmp.size()];
			
			for(int i = 0; i < tmp.size(); i++) {
				data[i] = tmp.get(i);
			}
			
			cursor.close();
		}
		
		return data;
	}

	/**
	 * This function is read average from GSR table, which is same as specific period.
	 * @param start
	 * @param end
	 * @sensorID
	 * 
	 * @return GSRData data
	 */
	@Override
	public GSRData getAvg(long start, long end, int sensorID) {
		GSRData data = null;
		Cursor cursor = null;
		String[] projection = {"AVG(gsr)"};
		String where = makeWhereClause(BioDataContract.GSR.CONTENT_URI, start, end, sensorID);
			
		cursor = cr.query(BioDataContract.GSR.CONTENT_URI, projection, where, null, null);
			
		if(cursor != null) {
			// An aggregate query always yields one row, even for an empty range. The GSR value is
			// then read from NULL, so a record is returned rather than null.
			if(cursor.moveToNext()) {
				data = new GSRData();
				data.setGSR(cursor.getDouble(0));
			}
		}
		
		if(cursor != null) {
			cursor.close();
		}
		
		return data;
	}
	
	/**
	 * This function is read summation from GSR table, which is same as specific period.
	 * @param start
	 * @param end
	 * @sensorID
	 * 
	 * @return GSRData data
	 */
	@Override
	public GSRData getSum(long start, long end, int sensorID) {
		GSRData data = null;
		Cursor cursor = null;
		String[] projection = {"SUM(gsr)"};
		String where = makeWhereClause(BioDataContract.GSR.CONTENT_URI, start, end, sensorID);

		cursor = cr.query(BioDataContract.GSR.CONTENT_URI, projection, where, null, null);
			
		if(cursor != null) {
			if(cursor.moveToNext()) {
				data = new GSRData();
				data.setGSR(cursor.getDouble(0));
			}
		}

		if(cursor != null) {
			cursor.close();
		}
		
		return data;
	}
	
	/**
	 * This function is read min value from GSR table, which is same as specific period.
	 * @param start
	 * @param end
	 * @param type
	 * @param sensorID
	 * @return GSRData
	 */
	@Override
	public GSRData getMin(long start, long end, int type, int sensorID) {
		GSRData data = null;
		Cursor cursor = null;
		// Pairs the non-aggregated columns with MIN in a single query. Which row's timestamp,
		// sensorID and timezone come back along with the minimum depends on SQLite's handling of
		// bare columns.
		String[] projection = {"_id", "timestamp", "MIN(gsr)", "sensorID", "timezone"};
		String where = makeWhereClause(BioDataContract.GSR.CONTENT_URI, start, end, sensorID);
			
		cursor = cr.query(BioDataContract.GSR.CONTENT_URI, projection, where, null, null);
			
		if(cursor != null) {
			if(cursor.moveToNext()) {
				data = new GSRData();
				
				data.setTimestamp(cursor.getLong(1));
				data.setGSR(cursor.getDouble(2));
				data.setSensorID(cursor.getInt(3));
				data.setTimezone(cursor.getString(4));
			}
		}
		
		if(cursor != null) {
			cursor.close();
		}
		
		return data;
	}
	
	/**
	 * This function is get max value from GSR table, which is same as specific period.
	 * @param start
	 * @param end
	 * @param type
	 * @param sensorID
	 * 
	 * @return GSRData
	 */
	@Override
	public GSRData getMax(long start, long end, int type, int sensorID) {
		GSRData data = null;
		Cursor cursor = null;
		String[] projection = {"_id", "timestamp", "MAX(gsr)", "sensorID", "timezone"};
		String where = makeWhereClause(BioDataContract.GSR.CONTENT_URI, start, end, sensorID);

		cursor = cr.query(BioDataContract.GSR.CONTENT_URI, projection, where, null, null);
			
		if(cursor != null) {
			if(cursor.moveToNext()) {
				data = new GSRData();
				
				data.setTimestamp(cursor.getLong(1));
				data.setGSR(cursor.getDouble(2));
				data.setSensorID(cursor.getInt(3));
				data.setTimezone(cursor.getString(4));
			}
		}
		
		if(cursor != null) {
			cursor.close();
		}		
		
		return data;
	}	
	
	/**
	 * Merges rows startIndex up to endIndex (endIndex exclusive) into one record stamped with the
	 * bucket start. It returns null if startIndex is not a valid cursor position, and the caller
	 * adds that null to the results.
	 */
	private GSRData mergeGSR(Cursor c, long timestamp, int startIndex, int endIndex, int mergeType) {
		GSRData d = new GSRData();
		
		if(c.moveToPosition(startIndex) == false) {
			d = null;
			return d;
		}
		
		d.setTimestamp(timestamp);
		d.setGSR(c.getDouble(IDX_GSR));
		
		for(int j = startIndex + 1; j < endIndex; j++) {	
			if(c.moveToNext() == false) break;
			
			// merge types 1 and 2 accumulate the values, any other keeps the last value
			if(mergeType == 1 || mergeType == 2) {
				d.setGSR(d.getGSR() + c.getDouble(IDX_GSR));
			} else {
				d.setGSR(c.getDouble(IDX_GSR));
			}
		}
		
		// merge type 1 averages the accumulated value, rounded to one decimal
		if(mergeType == 1) {
			// For example, values 1.0, 2.0 and 2.5 over 3 rows sum to 5.5 and average to 1.8333,
			// which is stored as 1.8. Locale.US keeps the decimal point a '.', which parseDouble
			// needs.
			d.setGSR(Double.parseDouble(String.format(Locale.US, "%.1f", d.getGSR() / (endIndex - startIndex))));
		}
		
		return d;
	}
	
}

/*
 * Stores ECG samples, each holding a timestamp, value, sensor id and timezone, and reads them back
 * through the ECG content URI. Range queries build their selection with the inherited helpers and
 * return arrays, or null when nothing matches. The interval variant walks a single cursor across a
 * list of time boundaries and folds each bucket into one sample with mergeECG. The aggregate
 * methods ask SQLite for AVG, SUM, MIN or MAX directly.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.ECGData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.Locale;

public class DB_ECG extends ISQLDML<ECGData> implements ISQLFunctions<ECGData> {

	private static final String TAG = DB_ECG.class.getSimpleName() + "::";
	
	/**
	 * Positions in the full table projection, and also in the getMin and getMax projections, which
	 * list the same columns in the same order.
	 */
	private static final int IDX_TIMESTAMP = 1;
	private static final int IDX_ECG = 2;
	private static final int IDX_SENSOR_ID = 3;
	private static final int IDX_TIMEZONE = 4;
	
	public DB_ECG(Context context) {
		super(context);
	}

	@Override
	public long set(ECGData input, int syncFlag) {
		ContentValues cVal = new ContentValues();
		cVal.put("timestamp", input.getTimestamp());
		cVal.put("ecg", input.getECG());
		cVal.put("sensorID", input.getSensorID());
		cVal.put("timezone", input.getTimezone());
		cVal.put("syncFlag", syncFlag);
		
		// rowid stays below zero only when the insert path failed, which is the case the finally
		// block handles.
		long rowid = -1;
		try {
			Uri newUri = cr.insert(BioDataContract.ECG.CONTENT_URI, cVal);
			rowid = ContentUris.parseId(newUri);
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		} finally {
			// fall back to the row already stored for this timestamp and sensor
			if(rowid < 0) {
				rowid = getRowID(BioDataContract.ECG.CONTENT_URI, input.getTimestamp(), input.getSensorID());
			}
		}
		return rowid;
	}

	@Override
	public int delete(long startTime, long endTime, int sensorID) {
		int ret = 0;
		
		// The clause from makeWhereClause is used with no selection arguments, so it must carry
		// its values itself.
		String where = makeWhereClause(BioDataContract.ECG.CONTENT_URI, startTime, endTime, sensorID);
		
		try {
			ret = cr.delete(BioDataContract.ECG.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		
		return ret;
	}

	@Override
	public ECGData[] get(long startTime, long endTime, int sensorID, int syncFlag) {
		// Returns null both when there is no cursor and when there are zero rows, never an empty
		// array.
		String where = this.makeWhereClauseBySync(BioDataContract.ECG.CONTENT_URI, startTime, endTime, sensorID, syncFlag);
		String orderBy = makeOrderByTimestamp(BioDataContract.ECG.CONTENT_URI, 2);

		Cursor cursor = cr.query(BioDataContract.ECG.CONTENT_URI, null, where, null,orderBy);
		
		ECGData[] res = null;
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
			
			return null;
		}
		
		if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
			
			return null;
		}

		// The array is sized from getCount, and each row fills one slot in timestamp order.
		res = new ECGData[cursor.getCount()];
		int i = 0;
		while(cursor.moveToNext()) {
			res[i] = new ECGData();
			
			res[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			res[i].setECG(cursor.getFloat(IDX_ECG));
			res[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
			res[i].setTimezone(cursor.getString(IDX_TIMEZONE));
			i++;
		}
		
		if (cursor != null) {
			cursor.close();
		}
		
		return res;
	}

	@Override
	public ECGData[] get(long startTime, long endTime, ArrayList<Long> timeInterval, int mergeType,
			int sensorID, int syncFlag) {
		// The walk never steps back past startIndex, so it relies on rows arriving in ascending
		// timestamp order.
		String where = this.makeWhereClauseBySync(BioDataContract.ECG.CONTENT_URI, startTime, endTime, sensorID, syncFlag);

		Cursor cursor = cr.query(BioDataContract.ECG.CONTENT_URI, null, where, null, null);
		ECGData[] res = null;
		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
			
			return null;
		} 
		
		if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
			
			return null;
		}
		
		int res_cnt = cursor.getCount();
		int startIndex = 0;
		int endIndex = 0;
		int dataCnt = 0;
		
		ECGData summaryinfo;
		ArrayList<ECGData> tempEcgData = new ArrayList<ECGData>();
		
		// Each pass covers the half-open range [timeInterval[i], timeInterval[i+1]) and adds
		// exactly one entry, so n boundaries yield n-1 results; e.g. boundaries 0,10,20,30 with
		// rows at 2 and 25 give a merged bucket at 0, an empty one at 10 and a merged one at 20.
		for (int i = 0; i < timeInterval.size() - 1; i++) {
			// continue from the row where the previous interval stopped
			int j = startIndex;
			dataCnt = 0;
			startIndex = -1;

			if (cursor.moveToPosition(j) == false) {
				ECGData empty = new ECGData();
				empty.setTimestamp(timeInterval.get(i));
				tempEcgData.add(empty);
				continue;
			}
			
			for (; j < res_cnt; j++) {
				if ((cursor.getLong(IDX_TIMESTAMP) >= timeInterval.get(i)) && 
					(cursor.getLong(IDX_TIMESTAMP) < timeInterval.get(i + 1))) {
					// startIndex records the first row inside this bucket; it was reset to -1
					// above so this check fires once per bucket.
					if (startIndex == -1) {
						startIndex = j;
					}
					
					dataCnt++;
				} else {
					// A row past the bucket closes it: rows startIndex to j-1 are merged, or an
					// empty sample carrying only the bucket start is added, and j becomes the
					// starting row for the next bucket.
					if (dataCnt != 0) {
						endIndex = j;
						summaryinfo = this.mergeECG(cursor, timeInterval.get(i), 
								startIndex, endIndex, mergeType);
						tempEcgData.add(summaryinfo);
					} else {
						ECGData empty = new ECGData();
						empty.setTimestamp(timeInterval.get(i));
						tempEcgData.add(empty);
					}
					startIndex = j;
					break;
				}
				
				// When the last row is still in range, no later row can reach the else branch, so
				// the bucket is merged up to j + 1 here.
				if (j == (res_cnt - 1)) {
					summaryinfo = this.mergeECG(cursor, timeInterval.get(i), 
							startIndex, j + 1, mergeType);
					tempEcgData.add(summaryinfo);
					startIndex = j;
				}
				
				if (cursor.moveToNext() == false) {
					break;
				}
			}
		}
		
		res = new ECGData[tempEcgData.size()];
		
		for (int i = 0; i < tempEcgData.size(); i++) {
			res[i] = tempEcgData.get(i);
		}
		
		if (cursor != null) {
			cursor.close();
		}
		
		return res;
	}

	@Override
	public ECGData getAvg(long startTime, long endTime, int sensorID) {
		// An aggregate without GROUP BY always yields one row in SQLite, so res is non-null
		// whenever a cursor exists, even for an empty range.
		String[] projection = {	"AVG(ecg)" };
		
		String where = makeWhereClause(BioDataContract.ECG.CONTENT_URI, startTime, endTime, sensorID);
		
		Cursor cursor = cr.query(BioDataContract.ECG.CONTENT_URI, projection, where, null, null);
		
		ECGData res = null;
		if ((cursor != null) && (cursor.moveToNext())) {
			res = new ECGData();
			
			res.setECG(cursor.getFloat(0));
		}
		
		if (cursor != null) {
			cursor.close();
		}
		
		return res;
	}

	@Override
	public ECGData getSum(long startTime, long endTime, int sensorID) {
		String[] projection = { "SUM(ecg)" };
		
		String where = makeWhereClause(BioDataContract.ECG.CONTENT_URI, startTime, endTime, sensorID);
		
		Cursor cursor = cr.query(BioDataContract.ECG.CONTENT_URI, projection, where, null, null);
		
		ECGData res = null;
		if ((cursor != null) && (cursor.moveToNext())) {
			res = new ECGData();
			
			res.setECG(cursor.getFloat(0));
		}
		
		if (cursor != null) {
			cursor.close();
		}
		
		return res;
	}
	
	@Override
	public ECGData getMin(long startTime, long endTime, int type, int sensorID) {
		// An aggregate with bare columns: SQLite fills timestamp, sensorID and timezone from the
		// row holding the minimum, so those IDX positions still line up. The sensorID argument
		// goes into the WHERE clause, as in the other methods.
		String[] projection = { 
				"_id", 
				"timestamp",
				"MIN(ecg)", 
				"sensorID",
				"timezone" 
				};
		
		String where = makeWhereClause(BioDataContract.ECG.CONTENT_URI, startTime, endTime, sensorID);
		
		Cursor cursor = cr.query(BioDataContract.ECG.CONTENT_URI, projection, where, null, null);
		
		ECGData res = null;
		if ((cursor != null) && (cursor.moveToNext())) {
			res = new ECGData();
			
			res.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			res.setECG(cursor.getFloat(IDX_ECG));
			res.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			res.setTimezone(cursor.getString(IDX_TIMEZONE));
		}
		
		if (cursor != null) {
			cursor.close();
		}
		
		return res;
	}

	@Override
	public ECGData getMax(long startTime, long endTime, int type, int sensorID) {
		// Same shape as getMin, with the bare columns taken from the row holding the maximum.
		String[] projection = { 
				"_id", 
				"timestamp",
				"MAX(ecg)", 
				"sensorID",
				"timezone" 
				};
		
		String where = makeWhereClause(BioDataContract.ECG.CONTENT_URI, startTime, endTime, sensorID);
		
		Cursor cursor = cr.query(BioDataContract.ECG.CONTENT_URI, projection, where, null, null);
		
		ECGData res = null;
		if ((cursor != null) && (cursor.moveToNext())) {
			res = new ECGData();
			
			res.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			res.setECG(cursor.getFloat(IDX_ECG));
			res.setSensorID(cursor.getInt(IDX_SENSOR_ID));
			res.setTimezone(cursor.getString(IDX_TIMEZONE));
		}
		
		if (cursor != null) {
			cursor.close();
		}
		
		return res;
	}
	
	
	/**
	 * Folds rows from startIndex up to, but not including, endIndex into one sample stamped with
	 * the bucket start; types 1 and 2 add the values, any other type keeps the last row's value,
	 * and only type 1 then divides by the row count.
	 */
	private ECGData mergeECG(Cursor cursor, long timeStamp, int startIndex, int endIndex,
			int exeType) {
		ECGData avg = new ECGData();
		
		// A startIndex outside the cursor makes the method return null.
		boolean isCursor = cursor.moveToPosition(startIndex);

		if (isCursor == true) {
			avg.setTimestamp(timeStamp);
			avg.setECG(cursor.getFloat(IDX_ECG));
			
			for (int i = startIndex + 1; i < endIndex; i++) {
				isCursor = cursor.moveToNext();
				
				if (isCursor == true) {
					switch (exeType) {
					case 1: // average
					case 2: // sum
						avg.setECG(avg.getECG() + cursor.getFloat(IDX_ECG));
						break;
					default:
						avg.setECG(cursor.getFloat(IDX_ECG));
						break;
					}
				} else {
					break;
				}
			}
			
			switch (exeType) {
			case 1: // average
				// Locale.US forces a '.' decimal separator so parseFloat can read the text back;
				// e.g. values 1.0, 2.0 and 2.5 sum to 5.5, and 5.5 / 3 = 1.833... is formatted as
				// "1.8" and stored as 1.8.
				avg.setECG(Float.parseFloat(String.format(Locale.US, "%.1f", 
						avg.getECG() / (endIndex - startIndex))));
				break;
			default:
				break;
			}
		} else {
			avg = null;
		}
		return avg;
	}
	
}

/*
 * Stores and reads blood glucose readings through the content resolver cr on the blood glucose
 * content URI. It turns cursor rows into BloodGlucoseData objects by fixed column positions.
 * Writes go through set and delete. Reads return arrays or single records, and give null when the
 * cursor is null or has no rows. Where clauses, ordering and prepared cursors come from helpers
 * inherited from ISQLDML. The interval overload of get walks the rows once in cursor order and
 * hands each group of rows in a time slot to mergeBloodGlucose, which sums, averages or keeps the
 * latest value depending on the option.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.BloodGlucoseData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_BloodGlucose extends ISQLDML<BloodGlucoseData> implements ISQLFunctions<BloodGlucoseData> {
	private static final String TAG = DB_BloodGlucose.class.getSimpleName() + "::";

	// define column index of cursor [ order by index asc]
	private static final int INDEX_TIMESTAMP = 1;
	/**
	 * The positions match the getMin and getMax projections, where column 0 is _id; queries with a
	 * null projection read the same positions, so they depend on the table's own column order.
	 */
	private static final int INDEX_GLUCOSE = 2;
	private static final int INDEX_CONDITION = 3;
	private static final int INDEX_UNIT = 4;
	private static final int INDEX_SENSOR_ID = 5;
	private static final int INDEX_TIMEZONE = 6;

	public DB_BloodGlucose(Context context) {
		super(context);
	}
	
	/**
	 * Inserts one reading with the given sync flag and returns the new row id parsed from the
	 * returned URI. If the insert throws or yields a negative id, the finally block looks up the
	 * id of a stored row with the same timestamp and sensor id, so re-storing a reading that is
	 * already present still returns an id.
	 */
	@Override
	public long set(BloodGlucoseData input, int sync){

		// insert data
		ContentValues cVal = new ContentValues();
		cVal.put("timestamp", input.getTimestamp());
		cVal.put("glucose", input.getGlucose());
		cVal.put("condition", input.getCondition());
		cVal.put("unit", input.getUnit());
		cVal.put("sensorID", input.getSensorID());
		cVal.put("timezone", input.getTimezone());

		cVal.put("syncFlag", sync);
		
		long rtn = -1;
		try {
			// A null URI makes parseId throw, which lands in the catch and then in the fallback
			// lookup.
			Uri insertUri = cr.insert(BioDataContract.BloodGlucose.CONTENT_URI, cVal);
			rtn = ContentUris.parseId(insertUri);
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		} finally {
			if(rtn < 0){//if failed	
				// get _ID of same data in DB
				rtn = getRowID(BioDataContract.BloodGlucose.CONTENT_URI, input.getTimestamp(), input.getSensorID());
			}
		}
		return rtn;
	}

	/**
	 * Deletes the rows in the time range for the sensor and returns how many were removed; any
	 * exception is logged and reported as 0 deleted.
	 */
	@Override
	public int delete(long start, long end, int sensorID){
		String whereClause = makeWhereClause(BioDataContract.BloodGlucose.CONTENT_URI, start, end, sensorID);
		
		int rtn = 0;
		try {
			rtn = cr.delete(BioDataContract.BloodGlucose.CONTENT_URI, whereClause, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}
		return rtn;
	}

	/**
	 * No sort order is passed, so rows come back in the provider's order. The array is sized from
	 * getCount, and a null or empty cursor gives null rather than an empty array.
	 */
	@Override
	public BloodGlucoseData[] get(long start, long end, int sensorID, int syncFlag){
		String whereClause = makeWhereClauseBySync(BioDataContract.BloodGlucose.CONTENT_URI, start, end, sensorID, syncFlag);
		
		Cursor rtn = cr.query(BioDataContract.BloodGlucose.CONTENT_URI, null, whereClause, null, null);

		BloodGlucoseData[] ret = null;
		if (rtn == null) {
			DataLogger.debug(TAG + "[get] null");
		} else {
			if (rtn.getCount() == 0){
				DataLogger.debug(TAG + "[get] no data");
				rtn.close();
			} else {
				int idx = 0;
				ret = new BloodGlucoseData[rtn.getCount()];
				while( rtn.moveToNext() ){
					ret[idx] = new BloodGlucoseData();
					ret[idx].setTimestamp(rtn.getLong(INDEX_TIMESTAMP));
					ret[idx].setGlucose(rtn.getInt(INDEX_GLUCOSE));
					ret[idx].setCondition(rtn.getInt(INDEX_CONDITION));
					ret[idx].setUnit(rtn.getInt(INDEX_UNIT));
					ret[idx].setSensorID(rtn.getInt(INDEX_SENSOR_ID));
					ret[idx].setTimezone(rtn.getString(INDEX_TIMEZONE));
					DataLogger.printBloodGlucose(ret[idx]);
					idx++;
				}
				rtn.close();		
			}
		}
		
		return ret;
	}

	/**
	 * get BloodGlucose data by sync_flag 
	 * 
	 * @param synced 
	 * (search condition)
	 * 
	 * @param limit
	 * limit count for query
	 * 
	 * @return
	 * if data not found, return null
	 */
	public BloodGlucoseData[] get(int synced, int limit) {
		// Selection and row limit come from getSyncCursor; rows are mapped the same way as in the
		// range query above.
		Cursor rtn = getSyncCursor(BioDataContract.BloodGlucose.CONTENT_URI, synced, limit);

		BloodGlucoseData[] ret = null;
		if (rtn == null) {
			DataLogger.debug(TAG + "[get] null");
		} else {
			if (rtn.getCount() == 0){
				DataLogger.debug(TAG + "[get] no data");
				rtn.close();
			} else {
				int idx = 0;
				ret = new BloodGlucoseData[rtn.getCount()];
				while( rtn.moveToNext() ){
					ret[idx] = new BloodGlucoseData();
					ret[idx].setTimestamp(rtn.getLong(INDEX_TIMESTAMP));
					ret[idx].setGlucose(rtn.getInt(INDEX_GLUCOSE));
					ret[idx].setCondition(rtn.getInt(INDEX_CONDITION));
					ret[idx].setUnit(rtn.getInt(INDEX_UNIT));
					ret[idx].setSensorID(rtn.getInt(INDEX_SENSOR_ID));
					ret[idx].setTimezone(rtn.getString(INDEX_TIMEZONE));
					DataLogger.printBloodGlucose(ret[idx]);	
					idx++;
				}
				rtn.close();		
			}
		}
		
		return ret;
	}
	
	/**
	 * Splits the matching rows into consecutive slots, where slot i covers timestamps from
	 * interval[i] inclusive to interval[i+1] exclusive. It returns exactly one entry per slot, so
	 * n boundaries give n-1 entries, and fewer than two boundaries give an empty array when rows
	 * exist. Each entry carries its slot start as its timestamp; a slot without rows gets an entry
	 * holding only that timestamp.
	 */
	@Override
	public BloodGlucoseData[] get(long start, long end,
			ArrayList<Long> interval, int option, int sensorID, int synced){
		String whereClause = makeWhereClauseBySync(BioDataContract.BloodGlucose.CONTENT_URI, start, end, sensorID, synced);

		// The rows are ordered by timestamp through the inherited helper, and the slot loop below
		// only ever moves forward through them.
		Cursor rtn = cr.query(BioDataContract.BloodGlucose.CONTENT_URI, null, whereClause, null,
				makeOrderByTimestamp(BioDataContract.BloodGlucose.CONTENT_URI, 1));
		
		BloodGlucoseData[] ret = null;
		BloodGlucoseData tmpBloodGlucoseData;
		
		if (rtn == null) {
			DataLogger.debug(TAG + "[get] null");
		} else {
			if (rtn.getCount() == 0){
				DataLogger.debug(TAG + "[get] no data");
				rtn.close();
			} else {
				int resCount = rtn.getCount();
				ArrayList<BloodGlucoseData> tmpBloodGlucoseList = new ArrayList<BloodGlucoseData>();
				int rIndex = 0;
				// rIndex is the row where the next slot starts scanning and it carries over
				// between slots. sIndex is the first row in the current slot (-1 until one is
				// found), and eIndex counts the rows in it.
				int sIndex = 0, eIndex = 0;
				
				// one merged entry per interval; intervals without rows get an empty entry
				for(int i = 0; i < interval.size()-1; ++i) {
					sIndex = -1;
					eIndex = 0;

					// Example with boundaries 0, 10, 20, 30 and row timestamps 3, 5, 12. Slot 0
					// counts rows 0 and 1, stops at 12 and merges rows 0 to 1. Slot 1 starts at
					// row 2, finds that it is the last row and merges it alone. Slot 2 starts
					// again at row 2, which falls outside it, so it gets an empty entry stamped
					// 20.
					if( rtn.moveToPosition(rIndex) ) {
						int tmpRIndex = rIndex;

						for(rIndex = tmpRIndex; rIndex < resCount; ++rIndex) {
							if(rtn.getLong(INDEX_TIMESTAMP) >= interval.get(i) &&
									rtn.getLong(INDEX_TIMESTAMP) < interval.get(i+1)) {
								if(sIndex == -1)
									sIndex = rIndex;

								++eIndex;

								// On the last row no out-of-slot row follows to trigger the merge,
								// so the slot is closed here. The moveToNext below then fails and
								// breaks with rIndex still on that row.
								if( rIndex == resCount-1 ) {
									tmpBloodGlucoseData = mergeBloodGlucose(rtn, interval.get(i), sIndex, rIndex+1, option);
									tmpBloodGlucoseList.add(tmpBloodGlucoseData);
									sIndex = rIndex;
									eIndex = 0;
								}
							} else {						
								// The first row outside the slot ends it. Breaking before rIndex
								// advances leaves this row to be tested again by the next slot. A
								// row earlier than the slot start also lands here, and it then
								// ends each later slot as an empty entry too.
								if(eIndex != 0) {
									// The end index is exclusive: sIndex+eIndex is one past the
									// last row in the slot.
									tmpBloodGlucoseData = mergeBloodGlucose(rtn, interval.get(i), sIndex, sIndex+eIndex, option);
									tmpBloodGlucoseList.add(tmpBloodGlucoseData);									
									sIndex = rIndex;
									eIndex = 0;																		
								} else {
									tmpBloodGlucoseData = new BloodGlucoseData();
									tmpBloodGlucoseData.setTimestamp(interval.get(i));
									tmpBloodGlucoseList.add(tmpBloodGlucoseData);									
								}
								break;	
							}
							// Moving the cursor together with rIndex keeps the two in step.
							// mergeBloodGlucose moves the cursor, which is why each slot seeks
							// again with moveToPosition.
							if(!rtn.moveToNext())
								break;
						}
					} else {
						// Reached only when rIndex is not a valid cursor position; the slot still
						// gets a timestamp-only entry, so the count stays at one entry per slot.
						tmpBloodGlucoseData = new BloodGlucoseData();
						tmpBloodGlucoseData.setTimestamp(interval.get(i));
						tmpBloodGlucoseList.add(tmpBloodGlucoseData);
					}
				}
				
				ret = new BloodGlucoseData[tmpBloodGlucoseList.size()];
				for(int i = 0; i < tmpBloodGlucoseList.size(); ++i) {
					ret[i] = tmpBloodGlucoseList.get(i);
				}				
				rtn.close();
			}
		}

		return ret;
	}
	
	/**
	 * Averages glucose and condition over the range for the sensor in a single aggregate query.
	 * The values are read with getInt, so a fractional average loses its fraction, and only
	 * glucose and condition are set on the result.
	 */
	@Override
	public BloodGlucoseData getAvg(long start, long end, int sensorID) {
		final String[] COLUMN_AVG = new String[] {
			"AVG(glucose)",
			"AVG(condition)"	
		};
		String whereClause = makeWhereClause(BioDataContract.BloodGlucose.CONTENT_URI, start, end, sensorID);

		Cursor rtn = cr.query(BioDataContract.BloodGlucose.CONTENT_URI, COLUMN_AVG, whereClause, null, null);

		BloodGlucoseData ret = null;

		if(rtn != null) {
			if (rtn.moveToNext()) {
				ret = new BloodGlucoseData();
				ret.setGlucose(rtn.getInt(0));
				ret.setCondition(rtn.getInt(1));
				DataLogger.printBloodGlucose(ret);
			}
		}

		if(rtn != null){
			rtn.close();
		}
		
		return ret;
	}

	/**
	 * Same query shape as getAvg but with sums; only glucose and condition are filled in.
	 */
	@Override
	public BloodGlucoseData getSum(long start, long end, int sensorID) {
		final String[] COLUMN_SUM = new String[] {
			"SUM(glucose)",
			"SUM(condition)"	
		};
		
		String whereClause = makeWhereClause(BioDataContract.BloodGlucose.CONTENT_URI, start, end, sensorID);

		Cursor rtn = cr.query(BioDataContract.BloodGlucose.CONTENT_URI, COLUMN_SUM, whereClause, null, null);

		BloodGlucoseData ret = null;

		if(rtn != null) {
			if (rtn.moveToNext()) {
				ret = new BloodGlucoseData();
				ret.setGlucose(rtn.getInt(0));
				ret.setCondition(rtn.getInt(1));
				DataLogger.printBloodGlucose(ret);
			}
		}

		if(rtn != null){
			rtn.close();
		}
		
		return ret;
	}

	/**
	 * Option 300242 applies MIN to condition, and any other option applies it to glucose. The
	 * projection keeps _id first, so every column sits at the INDEX_ position read below.
	 */
	@Override
	public BloodGlucoseData getMin(long start, long end, int option, int sensorID) {
		String[] minColumn;
		switch (option) {
		case 300242:
			minColumn = new String[] {"_id", "timestamp",
					"glucose",
					"MIN(condition)",
					"unit",
					"sensorID",
					"timezone"
					};
			break;
		default:
			minColumn = new String[] {"_id", "timestamp",
					"MIN(glucose)",
					"condition",
					"unit",
					"sensorID",
					"timezone"
					};
			break;
		}
		
		String whereClause = makeWhereClause(BioDataContract.BloodGlucose.CONTENT_URI, start, end, sensorID);
		String orderBy = makeOrderByTimestamp(BioDataContract.BloodGlucose.CONTENT_URI, 2);
		
		Cursor rtn = cr.query(BioDataContract.BloodGlucose.CONTENT_URI, minColumn, whereClause,
				null, orderBy);

		BloodGlucoseData ret = null;

		if(rtn != null) {
			if (rtn.moveToNext()) {
				ret = new BloodGlucoseData();
				ret.setTimestamp(rtn.getLong(INDEX_TIMESTAMP));
				ret.setGlucose(rtn.getInt(INDEX_GLUCOSE));
				ret.setCondition(rtn.getInt(INDEX_CONDITION));
				ret.setUnit(rtn.getInt(INDEX_UNIT));
				ret.setSensorID(rtn.getInt(INDEX_SENSOR_ID));
				ret.setTimezone(rtn.getString(INDEX_TIMEZONE));
				DataLogger.printBloodGlucose(ret);
			}
		}

		if(rtn != null){
			rtn.close();
		}
		
		return ret;
	}

	/**
	 * Mirrors getMin with MAX, using the same option switch and the same column layout.
	 */
	@Override
	public BloodGlucoseData getMax(long start, long end, int option, int sensorID) {
		String[] maxColumn;
		switch (option) {
		case 300242:
			maxColumn = new String[] {"_id", "timestamp",
					"glucose",
					"MAX(condition)",
					"unit",
					"sensorID",
					"timezone"
					};
			break;
		default:
			maxColumn = new String[] {"_id", "timestamp",
					"MAX(glucose)",
					"condition",
					"unit",
					"sensorID",
					"timezone"
					};
			break;
		}
		
		String whereClause = makeWhereClause(BioDataContract.BloodGlucose.CONTENT_URI, start, end, sensorID);
		String orderBy = makeOrderByTimestamp(BioDataContract.BloodGlucose.CONTENT_URI, 2);
		
		Cursor rtn = cr.query(BioDataContract.BloodGlucose.CONTENT_URI, maxColumn, whereClause,
				null, orderBy);

		BloodGlucoseData ret = null;

		if(rtn != null) {
			if (rtn.moveToNext()) {
				ret = new BloodGlucoseData();
				ret.setTimestamp(rtn.getLong(INDEX_TIMESTAMP));
				ret.setGlucose(rtn.getInt(INDEX_GLUCOSE));
				ret.setCondition(rtn.getInt(INDEX_CONDITION));
				ret.setUnit(rtn.getInt(INDEX_UNIT));
				ret.setSensorID(rtn.getInt(INDEX_SENSOR_ID));
				ret.setTimezone(rtn.getString(INDEX_TIMEZONE));
				DataLogger.printBloodGlucose(ret);
			}
		}

		if(rtn != null){
			rtn.close();
		}
		
		return ret;
	}

	/**
	 * Maps the first row of the cursor from getLastCursor, and returns null when that cursor is
	 * null or has no rows.
	 */
	public BloodGlucoseData getLast() {		
		Cursor rtn = getLastCursor(BioDataContract.BloodGlucose.CONTENT_URI, 1);

		BloodGlucoseData ret = null;

		if(rtn != null) {
			if (rtn.moveToNext()) {
				ret = new BloodGlucoseData();
				ret.setTimestamp(rtn.getLong(INDEX_TIMESTAMP));
				ret.setGlucose(rtn.getInt(INDEX_GLUCOSE));
				ret.setCondition(rtn.getInt(INDEX_CONDITION));
				ret.setUnit(rtn.getInt(INDEX_UNIT));
				ret.setSensorID(rtn.getInt(INDEX_SENSOR_ID));
				ret.setTimezone(rtn.getString(INDEX_TIMEZONE));
				DataLogger.printBloodGlucose(ret);
			}
		}

		if(rtn != null){
			rtn.close();
		}
		
		return ret;
	}

	/**
	 * Maps every row from getAllCursor into an array, or returns null when the cursor is null or
	 * empty.
	 */
	public BloodGlucoseData[] getAll(){
		
		Cursor rtn = getAllCursor(BioDataContract.BloodGlucose.CONTENT_URI, 2);

		BloodGlucoseData[] ret = null;
		if (rtn == null) {
			DataLogger.debug(TAG + "[getAll] null");
		} else {
			if (rtn.getCount() == 0){
				DataLogger.debug(TAG + "[getAll] no data");
				rtn.close();
			} else {
				int idx = 0;
				ret = new BloodGlucoseData[rtn.getCount()];
				while( rtn.moveToNext() ){
					ret[idx] = new BloodGlucoseData();
					ret[idx].setTimestamp(rtn.getLong(INDEX_TIMESTAMP));
					ret[idx].setGlucose(rtn.getInt(INDEX_GLUCOSE));
					ret[idx].setCondition(rtn.getInt(INDEX_CONDITION));
					ret[idx].setUnit(rtn.getInt(INDEX_UNIT));
					ret[idx].setSensorID(rtn.getInt(INDEX_SENSOR_ID));
					ret[idx].setTimezone(rtn.getString(INDEX_TIMEZONE));
					DataLogger.printBloodGlucose(ret[idx]);
					idx++;
				}
				rtn.close();		
			}
		}
				
		return ret;
	}
	
	/**
	 * Builds one entry from cursor rows s up to but not including e, stamped with the slot start
	 * rather than a row's own time. Glucose, condition and unit start from row s. Options 1 and 2
	 * add the later rows' glucose and condition; any other option overwrites them, so the last row
	 * wins. Option 1 then divides by e-s with integer division: glucose 100 and 105 give 102,
	 * option 2 gives 205, and other options give 105. Sensor id and timezone are not copied, and
	 * null is returned if row s cannot be reached.
	 */
	private BloodGlucoseData mergeBloodGlucose(Cursor c, long stamp, int s, int e, int option) {
		BloodGlucoseData tmp = new BloodGlucoseData();

		if(c.moveToPosition(s)) {
			tmp.setTimestamp(stamp);
			tmp.setGlucose(c.getInt(INDEX_GLUCOSE));
			tmp.setCondition(c.getInt(INDEX_CONDITION));
			tmp.setUnit(c.getInt(INDEX_UNIT));

			for(int i = s+1; i < e; ++i) {
				if( c.moveToNext() ) {
					// 1 and 2 accumulate values, other options keep the latest row
					if ((option == 1) ||
							(option == 2)) {
						tmp.setGlucose(tmp.getGlucose() + c.getInt(INDEX_GLUCOSE));
						tmp.setCondition(tmp.getCondition() + c.getInt(INDEX_CONDITION));
					} else {
						tmp.setGlucose(c.getInt(INDEX_GLUCOSE));
						tmp.setCondition(c.getInt(INDEX_CONDITION));
					}
				} else {
					break;
				}
			}

			if (option == 1) {
				tmp.setGlucose(tmp.getGlucose()/(e-s));
				tmp.setCondition(tmp.getCondition()/(e-s));
			}
		} else {
			tmp = null;
		}

		return tmp;		
	}

}

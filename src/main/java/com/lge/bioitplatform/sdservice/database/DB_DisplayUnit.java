/*
 * Stores and reads display unit settings, kept as one row per unit type and app name, through the
 * DisplayUnit content URI. set keeps that pair unique by looking up and deleting any existing row
 * before it inserts, while update rewrites matching rows in place and leaves syncFlag untouched.
 * get reads columns by fixed positions, so it depends on the provider's column order matching the
 * IDX constants. The time-range methods of the parent contract return null or 0.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.common.DisplayUnit;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;

public class DB_DisplayUnit extends ISQLDML<DisplayUnit> {
	private static final String TAG = DB_DisplayUnit.class.getSimpleName() + "::";

	/**
	 * Column positions in a full-projection query, used by get; they must stay in step with the
	 * provider table's column order.
	 */
	private static final int IDX_TIMESTAMP = 1;
	private static final int IDX_UNIT_TYPE = 2;
	private static final int IDX_UNIT_VALUE = 3;
	private static final int IDX_APP_NAME = 4;

	public DB_DisplayUnit(Context context) {
		super(context);
	}

	/**
	 * Insert DisplayUnitData to database.
	 *
	 * @param displayUnitData display unit to store
	 * @param syncFlag sync flag of the row
	 * @return _id value of the resultant row. Return -1 on failure.
	 */
	@Override
	public long set(DisplayUnit displayUnitData, int syncFlag) {
		ContentValues cVal = new ContentValues();
		cVal.put("timestamp", displayUnitData.getTimestamp());
		cVal.put("unitType", displayUnitData.getDisplayUnitType());
		cVal.put("unitValue", displayUnitData.getDisplayUnitValue());
		cVal.put("appName", displayUnitData.getDisplayAppName());
		cVal.put("syncFlag", syncFlag);

		// rowid stays -1 if the lookup, delete or insert throws, or if insert returns a URI that
		// parseId cannot read, because the catch swallows the exception.
		long rowid = -1;
		try {
			/* replace an existing entry with the same unit type and app name */
			DisplayUnit unitData = get(displayUnitData.getDisplayUnitType(),
					displayUnitData.getDisplayAppName());
			// Deleting first means a second set for, say, unit type 1 and app "X" leaves a single
			// row, the new one, instead of two.
			if (unitData != null) {
				delete(displayUnitData.getDisplayUnitType(), displayUnitData.getDisplayAppName());
			}
			Uri newUri = cr.insert(BioDataContract.DisplayUnit.CONTENT_URI, cVal);
			rowid = ContentUris.parseId(newUri);

		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		}
		return rowid;
	}

	/**
	 * Returns the number of rows changed, which is 0 when none match the type and app name or when
	 * the provider throws; unlike set, it inserts nothing when there is no match.
	 */
	public int update(DisplayUnit data){
		int ret = 0;
		ContentValues cVal = new ContentValues();
		cVal.put("timestamp", data.getTimestamp());
		cVal.put("unitType", data.getDisplayUnitType());
		cVal.put("unitValue", data.getDisplayUnitValue());
		cVal.put("appName", data.getDisplayAppName());

		String where = "unitType" + " = ? AND ";
		where += "appName" + " = ?";
		String[] whereArgs = { String.valueOf(data.getDisplayUnitType()),
				String.valueOf(data.getDisplayAppName()) };

		try {
			ret = cr.update(BioDataContract.DisplayUnit.CONTENT_URI, cVal, where, whereArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[update] " + e.toString());
		}

		return ret;
	}

	/**
	 * Delete display unit data according to unitType and appName.
	 *
	 * @param unitType displayUnitType
	 * @param AppName displayAppName
	 * @return the number of rows affected.
	 */
	public int delete(int unitType, String AppName) {
		int ret = 0;
		String where = "unitType" + " = ? AND ";
		where += "appName" + " = ?";
		// String.valueOf turns a null app name into the text "null", so the selection then matches
		// only a row whose appName holds that literal text.
		String[] whereArgs = { String.valueOf(unitType), String.valueOf(AppName) };

		try {
			ret = cr.delete(BioDataContract.DisplayUnit.CONTENT_URI, where, whereArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return ret;
	}

	public DisplayUnit get(int unitType, String AppName) {
		String where = "unitType" + " = ? AND ";
		where += "appName" + " = ?";
		String[] whereArgs = { String.valueOf(unitType), String.valueOf(AppName) };

		// Only the first row in makeOrderByTimestamp's order is read, so at most one DisplayUnit
		// comes back; null means no cursor or no matching row.
		String orderBy = makeOrderByTimestamp(BioDataContract.DisplayUnit.CONTENT_URI, 2);

		Cursor cursor = cr.query(BioDataContract.DisplayUnit.CONTENT_URI, null, where, whereArgs, orderBy);

		DisplayUnit res = null;

		if ((cursor != null) && (cursor.moveToNext())) {
			res = new DisplayUnit();

			res.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
			res.setDisplayUnitType(cursor.getInt(IDX_UNIT_TYPE));
			res.setDisplayUnitValue(cursor.getInt(IDX_UNIT_VALUE));
			res.setDisplayAppName(cursor.getString(IDX_APP_NAME));
		}

		if (cursor != null) {
			cursor.close();
		}

		return res;
	}

	/**
	 * Display units are not a time series, so these contract methods return null or 0.
	 */
	@Override
	public DisplayUnit[] get(long startTime, long endTime, int unitType, int syncFlag) {
		return null;
	}

	@Override
	public DisplayUnit[] get(long startTime, long endTime, ArrayList<Long> timeInterval,
			int mergeType, int sensorID, int syncFlag) {
		return null;
	}

	@Override
	public int delete(long startTime, long endTime, int sensorID) {
		return 0;
	}
}

/*
 * Stores and reads GPS track points (TrackDetailData) as rows behind
 * BioDataContract.TrackDetail.CONTENT_URI, with one read that can instead use
 * CONTENT_FROM_SERVER_URI. set turns a point into column values plus a sync flag and returns the
 * new row id, or the id of a row already holding that point. Every full-row read rebuilds points
 * by fixed column position from the IDX constants, so those positions must match the provider's
 * column order. Deletes, updates and queries filter by timestamp range, startTimestamp, trackID,
 * _id or recordingStatus, using clause helpers and the content access inherited from ISQLDML.
 * Object and array queries return null, not an empty result, when the cursor is null or has no
 * rows.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.ServerException;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills in the ISQLDML contract for TrackDetailData and adds track-specific lookups: bounding
 * values per recording, first and last points per track, and sync-flag moves per track.
 */
public class DB_TrackDetail extends ISQLDML<TrackDetailData> {

	private static final String TAG = DB_TrackDetail.class.getSimpleName() + "::";

	/**
	 * Cursor column positions for a query with a null projection: _id is 0 and each later constant
	 * adds one, so trackID is 1 and heartRate is 13, fourteen columns in all; adding or reordering
	 * a provider column shifts every read below.
	 */
	private static final int IDX_ID = 0;
	private static final int IDX_TRACK_ID = IDX_ID + 1;
	private static final int IDX_TIMESTAMP = IDX_TRACK_ID + 1;
	private static final int IDX_START_TIMESTAMP = IDX_TIMESTAMP + 1;
	private static final int IDX_LONGITUDE = IDX_START_TIMESTAMP + 1;
	private static final int IDX_LATITUDE = IDX_LONGITUDE + 1;
	private static final int IDX_RECORDING_STATUS = IDX_LATITUDE + 1;
	private static final int IDX_DURATION = IDX_RECORDING_STATUS + 1;
	private static final int IDX_DISTANCE = IDX_DURATION + 1;
	private static final int IDX_SPEED = IDX_DISTANCE + 1;
	private static final int IDX_ALTITUDE = IDX_SPEED + 1;
	private static final int IDX_ACCURACY = IDX_ALTITUDE + 1;
	private static final int IDX_BEARING = IDX_ACCURACY + 1;
	private static final int IDX_HEART_RATE = IDX_BEARING + 1;

	public DB_TrackDetail(Context mContext) {
		super(mContext);
	}

	@Override
	public long set(TrackDetailData input, int sync) {
		// Column names here must match the provider's names; _id is not put, so the provider
		// assigns it and it comes back in the returned Uri.
		ContentValues cVal = new ContentValues();
		// Stays -1 when the insert throws, which includes parseId failing on a missing or
		// non-numeric Uri, and that -1 triggers the lookup in the finally block.
		long ret = -1;

		// trackID, timestamp and the other fields are stored as the getters return them; the
		// caller's sync value goes into syncFlag unchanged, which is the value
		// updateSyncFlagBytrackID later matches on.
		cVal.put("trackID", input.getTrackID());
		cVal.put("timestamp", input.getTimestamp());
		cVal.put("startTimestamp", input.getStartTimestamp());
		cVal.put("longitude", input.getLongitude());
		cVal.put("latitude", input.getLatitude());
		cVal.put("recordingStatus", input.getRecordingStatus());
		cVal.put("duration", input.getDuration());
		cVal.put("distance", input.getDistance());
		cVal.put("speed", input.getSpeed());
		cVal.put("altitude", input.getAltitude());
		cVal.put("accuracy", input.getAccuracy());
		cVal.put("bearing", input.getBearing());
		cVal.put("heartRate", input.getHeartRate());
		cVal.put("syncFlag", sync);

		try {
			Uri partialUri = cr.insert(BioDataContract.TrackDetail.CONTENT_URI, cVal);
			ret = ContentUris.parseId(partialUri);
		} catch (Exception e) {
			DataLogger.error(TAG + "[set] " + e.toString());
		} finally {
			// Insert failed: look up the row that already holds this point
			if (ret < 0) {
				// Runs after any failed insert and returns whatever getRowIDByTrackID finds for
				// this timestamp and trackID, so a repeated point yields the existing row's id
				// instead of -1.
				ret = getRowIDByTrackID(BioDataContract.TrackDetail.CONTENT_URI, input.getTimestamp(),
						input.getTrackID());
			}
		}

		return ret;
	}

	@Override
	public int delete(long startTimestamp, long endTimestamp, int sensorID) {
		// The range and sensor filter comes wholly from the ISQLDML helper; no selection args are
		// passed, so the helper's clause must be complete SQL.
		String where = makeWhereClause(BioDataContract.TrackDetail.CONTENT_URI, startTimestamp, endTimestamp, sensorID);
		int res = 0;

		try {
			// Returns the number of rows deleted; any exception is logged and reported as 0, which
			// callers cannot tell apart from an empty match.
			res = cr.delete(BioDataContract.TrackDetail.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return res;
	}

	/**
	 * Same as the three-argument delete but the inherited helper also folds the sync value into
	 * the clause, so only rows in that sync state within the range are removed.
	 */
	public int delete(long startTimestamp, long endTimestamp, int sensorID, int sync) {
		String where = makeWhereClause(BioDataContract.TrackDetail.CONTENT_URI, startTimestamp, endTimestamp, sensorID,
				sync);
		int res = 0;

		try {
			res = cr.delete(BioDataContract.TrackDetail.CONTENT_URI, where, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return res;
	}

	/**
	 * Removes every point of the recording that shares this startTimestamp, whatever its trackID;
	 * the value is bound as a selection arg, not pasted into the SQL.
	 */
	public int deleteByStartTimestamp(long startTimestamp) {
		String where = "startTimestamp = ?";
		String[] selectionArgs = { String.valueOf(startTimestamp) };
		int res = 0;

		try {
			res = cr.delete(BioDataContract.TrackDetail.CONTENT_URI, where, selectionArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[deleteByStartTimestamp] " + e.getMessage());
		}

		return res;
	}

	/**
	 * This deletes through BioDataContract.TrackDetail.CONTENT_URI with no filter; it returns 0 if the
	 * delete throws.
	 */
	public int deleteAll() {
		int res = 0;
		try {
			res = cr.delete(BioDataContract.TrackDetail.CONTENT_URI, null, null);
		} catch (Exception e) {
			DataLogger.error(TAG + "[delete] " + e.toString());
		}

		return res;
	}

	/**
	 * Rewrites trackID on every row with the given startTimestamp, which ties all of a recording's
	 * points to one track; returns the updated row count, or 0 if the update throws.
	 */
	public int updateTrackID(long startTimestamp, long trackID) {
		String where = "startTimestamp = ?";
		String[] selectionArgs = { String.valueOf(startTimestamp) };
		int res = 0;

		ContentValues cVal = new ContentValues();
		cVal.put("trackID", trackID);

		try {
			res = cr.update(BioDataContract.TrackDetail.CONTENT_URI, cVal, where, selectionArgs);
		} catch (Exception e) {
			DataLogger.error(TAG + "[updateTrackID] " + e.getMessage());
		}

		return res;
	}

	/**
	 * Reads a track's points in the order from makeOrderByTimestamp with mode 1, from the server
	 * URI when getServer is true and the local URI otherwise.
	 */
	public List<TrackDetailData> getByTrackID(long trackID, boolean getServer) throws ServerException {
		// Null, not an empty list, comes back when the cursor is null or has no rows, so callers
		// must check for null.
		List<TrackDetailData> res = null;
		String where = "trackID = ? ";
		String[] selectionArgs = { String.valueOf(trackID) };
		String orderBy = makeOrderByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 1);
		Uri uri = null;
		
		try {
			if (getServer)
				uri = BioDataContract.TrackDetail.CONTENT_FROM_SERVER_URI;
			else
				uri = BioDataContract.TrackDetail.CONTENT_URI;
			
			Cursor cursor = cr.query(uri, null, where, selectionArgs, orderBy);

			if (cursor == null) {
				DataLogger.debug(TAG + "[getByTrackID] null");
			} else if (cursor.getCount() == 0) {
				DataLogger.debug(TAG + "[getByTrackID] no data");
				cursor.close();
			} else {
				res = new ArrayList<TrackDetailData>();

				while (cursor.moveToNext()) {
					// The _id column is not copied into these objects, unlike get and
					// getLastTrackDetailByTrackID, so their ID keeps TrackDetailData's own
					// default.
					TrackDetailData data = new TrackDetailData();
					data.setTrackID(cursor.getInt(IDX_TRACK_ID));
					data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
					data.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
					data.setLongitude(cursor.getDouble(IDX_LONGITUDE));
					data.setLatitude(cursor.getDouble(IDX_LATITUDE));
					data.setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
					data.setDuration(cursor.getLong(IDX_DURATION));
					data.setDistance(cursor.getDouble(IDX_DISTANCE));
					data.setSpeed(cursor.getDouble(IDX_SPEED));
					data.setAltitude(cursor.getDouble(IDX_ALTITUDE));
					data.setAccuracy(cursor.getDouble(IDX_ACCURACY));
					data.setBearing(cursor.getDouble(IDX_BEARING));
					data.setHeartRate(cursor.getDouble(IDX_HEART_RATE));

					res.add(data);
				}
				cursor.close();
			}
		} catch (IllegalStateException e) {
			DataLogger.error(TAG + "getByTrackID Exception from Server : " + e.getMessage());
			throw new ServerException(e.getMessage());
		}		

		return res;
	}

	/**
	 * Local-only form of the lookup above with no exception translation; it builds the same
	 * per-point objects, also without _id.
	 */
	public List<TrackDetailData> getByTrackID(long trackID) {
		List<TrackDetailData> res = null;
		String where = "trackID = ? ";
		String[] selectionArgs = { String.valueOf(trackID) };
		String orderBy = makeOrderByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 1);

		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, null, where, selectionArgs, orderBy);

		if (cursor == null) {
			DataLogger.debug(TAG + "[getByTrackID] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getByTrackID] no data");
			cursor.close();
		} else {
			res = new ArrayList<TrackDetailData>();

			while (cursor.moveToNext()) {
				TrackDetailData data = new TrackDetailData();

				data.setTrackID(cursor.getInt(IDX_TRACK_ID));
				data.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				data.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
				data.setLongitude(cursor.getDouble(IDX_LONGITUDE));
				data.setLatitude(cursor.getDouble(IDX_LATITUDE));
				data.setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
				data.setDuration(cursor.getLong(IDX_DURATION));
				data.setDistance(cursor.getDouble(IDX_DISTANCE));
				data.setSpeed(cursor.getDouble(IDX_SPEED));
				data.setAltitude(cursor.getDouble(IDX_ALTITUDE));
				data.setAccuracy(cursor.getDouble(IDX_ACCURACY));
				data.setBearing(cursor.getDouble(IDX_BEARING));
				data.setHeartRate(cursor.getDouble(IDX_HEART_RATE));

				res.add(data);
			}
			cursor.close();
		}

		return res;
	}

	/**
	 * Reads up to limit points of one track that are in the given sync state; trackID and syncFlag
	 * are numbers, so they are written into the clause without quoting.
	 */
	public TrackDetailData[] getByTrackID(long trackID, int syncFlag, int limit) {
		TrackDetailData[] res = null;
		String where = "trackID = " + trackID + " AND syncFlag = " + syncFlag;

		// The limit rides on the order-by string built by chooseLimitByTimestamp, so the row count
		// is capped by the provider query, not by this loop.
		String orderBy = chooseLimitByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 1, limit);
		
		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, null, where, null, orderBy);

		if (cursor == null) {
			DataLogger.debug(TAG + "[getByTrackID] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getByTrackID] no data");
			cursor.close();
		} else {
			// Sized from getCount before iterating; each moveToNext fills the next slot, so the
			// array has no null gaps.
			res = new TrackDetailData[cursor.getCount()];

			int i = 0;

			while (cursor.moveToNext()) {
				res[i] = new TrackDetailData();

				res[i].setTrackID(cursor.getInt(IDX_TRACK_ID));
				res[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				res[i].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
				res[i].setLongitude(cursor.getDouble(IDX_LONGITUDE));
				res[i].setLatitude(cursor.getDouble(IDX_LATITUDE));
				res[i].setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
				res[i].setDuration(cursor.getLong(IDX_DURATION));
				res[i].setDistance(cursor.getDouble(IDX_DISTANCE));
				res[i].setSpeed(cursor.getDouble(IDX_SPEED));
				res[i].setAltitude(cursor.getDouble(IDX_ALTITUDE));
				res[i].setAccuracy(cursor.getDouble(IDX_ACCURACY));
				res[i].setBearing(cursor.getDouble(IDX_BEARING));
				res[i].setHeartRate(cursor.getDouble(IDX_HEART_RATE));

				i++;
			}
			cursor.close();
		}

		return res;
	}

	@Override
	public TrackDetailData[] get(long startTimestamp, long endTimestamp, int sensorID, int sync) {
		TrackDetailData[] res = null;
		String where = makeWhereClauseBySync(BioDataContract.TrackDetail.CONTENT_URI, startTimestamp, endTimestamp,
				sensorID, sync);
		String orderBy = makeOrderByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 1);

		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, null, where, null, orderBy);

		if (cursor == null) {
			DataLogger.debug(TAG + "[get] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[get] no data");
			cursor.close();
		} else {
			res = new TrackDetailData[cursor.getCount()];

			int i = 0;
			while (cursor.moveToNext()) {
				res[i] = new TrackDetailData();

				res[i].setID(cursor.getInt(IDX_ID));
				res[i].setTrackID(cursor.getInt(IDX_TRACK_ID));
				res[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				res[i].setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
				res[i].setLongitude(cursor.getDouble(IDX_LONGITUDE));
				res[i].setLatitude(cursor.getDouble(IDX_LATITUDE));
				res[i].setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
				res[i].setDuration(cursor.getLong(IDX_DURATION));
				res[i].setDistance(cursor.getDouble(IDX_DISTANCE));
				res[i].setSpeed(cursor.getDouble(IDX_SPEED));
				res[i].setAltitude(cursor.getDouble(IDX_ALTITUDE));
				res[i].setAccuracy(cursor.getDouble(IDX_ACCURACY));
				res[i].setBearing(cursor.getDouble(IDX_BEARING));
				res[i].setHeartRate(cursor.getDouble(IDX_HEART_RATE));

				i++;
			}
			cursor.close();
		}

		return res;
	}
	
	@Override
	public TrackDetailData[] get(long startTimestamp, long endTimestamp, ArrayList<Long> listMergeTimestamp, int mergeType, int sensorID, int sync) {
		// listMergeTimestamp and mergeType are not used here; the call returns exactly what the
		// four-argument get returns.
		return get(startTimestamp, endTimestamp, sensorID, sync);
	}

	/**
	 * Finds one point of the recording whose recordingStatus is 10; with no sort order, if several
	 * rows match, the first in provider order wins.
	 */
	public TrackDetailData getStartTrackDetail(long startTimestamp) {
		String where = "startTimestamp = ? AND recordingStatus = ?";
		String[] selectionArgs = { String.valueOf(startTimestamp), String.valueOf(10) };
		TrackDetailData startTrackDetail = null;

		// The cursor is closed in all non-null cases below; null comes back when nothing matches
		// or the cursor is null.
		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, null, where, selectionArgs, null);

		if (cursor != null) {
			if (cursor.moveToNext()) {
				startTrackDetail = new TrackDetailData();
				startTrackDetail.setTrackID(cursor.getInt(IDX_TRACK_ID));
				startTrackDetail.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				startTrackDetail.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
				startTrackDetail.setLongitude(cursor.getDouble(IDX_LONGITUDE));
				startTrackDetail.setLatitude(cursor.getDouble(IDX_LATITUDE));
				startTrackDetail.setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
				startTrackDetail.setDuration(cursor.getLong(IDX_DURATION));
				startTrackDetail.setDistance(cursor.getDouble(IDX_DISTANCE));
				startTrackDetail.setSpeed(cursor.getDouble(IDX_SPEED));
				startTrackDetail.setAltitude(cursor.getDouble(IDX_ALTITUDE));
				startTrackDetail.setAccuracy(cursor.getDouble(IDX_ACCURACY));
				startTrackDetail.setBearing(cursor.getDouble(IDX_BEARING));
				startTrackDetail.setHeartRate(cursor.getDouble(IDX_HEART_RATE));
			}
		}
		if (cursor != null)
			cursor.close();

		return startTrackDetail;
	}

	/**
	 * Same lookup as getStartTrackDetail but for recordingStatus 50; _id is likewise not copied.
	 */
	public TrackDetailData getEndTrackDetail(long startTimestamp) {
		String where = "startTimestamp = ? AND recordingStatus = ?";
		String[] selectionArgs = { String.valueOf(startTimestamp), String.valueOf(50) };
		TrackDetailData endTrackDetail = null;

		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, null, where, selectionArgs, null);

		if (cursor != null) {
			if (cursor.moveToNext()) {
				endTrackDetail = new TrackDetailData();
				endTrackDetail.setTrackID(cursor.getInt(IDX_TRACK_ID));
				endTrackDetail.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				endTrackDetail.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
				endTrackDetail.setLongitude(cursor.getDouble(IDX_LONGITUDE));
				endTrackDetail.setLatitude(cursor.getDouble(IDX_LATITUDE));
				endTrackDetail.setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
				endTrackDetail.setDuration(cursor.getLong(IDX_DURATION));
				endTrackDetail.setDistance(cursor.getDouble(IDX_DISTANCE));
				endTrackDetail.setSpeed(cursor.getDouble(IDX_SPEED));
				endTrackDetail.setAltitude(cursor.getDouble(IDX_ALTITUDE));
				endTrackDetail.setAccuracy(cursor.getDouble(IDX_ACCURACY));
				endTrackDetail.setBearing(cursor.getDouble(IDX_BEARING));
				endTrackDetail.setHeartRate(cursor.getDouble(IDX_HEART_RATE));
			}
		}
		if (cursor != null)
			cursor.close();

		return endTrackDetail;
	}

	/**
	 * Sorts the recording's latitudes ascending and keeps only the first row, so the result is the
	 * smallest stored latitude.
	 */
	public double getMinLatitude(long startTimestamp) {
		String[] projection = { "latitude" };
		String where = "startTimestamp = ?";
		String[] selectionArgs = { String.valueOf(startTimestamp) };
		String sortOrder = "latitude ASC ";
		// Returned as is when the cursor is null or empty, so callers get negative infinity for a
		// recording with no points.
		double minLatitude = Double.NEGATIVE_INFINITY;

		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, projection, where, selectionArgs, sortOrder);

		if (cursor != null) {
			// The loop body runs at most once because of the break, acting as a single moveToFirst
			// check.
			while (cursor.moveToNext()) {
				minLatitude = cursor.getDouble(0);
				break;
			}
		}
		if (cursor != null)
			cursor.close();

		return minLatitude;
	}

	/**
	 * Mirror of getMinLatitude with a descending sort; for example latitudes 37.1, 37.5 and 37.3
	 * yield 37.5, and no rows yield positive infinity.
	 */
	public double getMaxLatitude(long startTimestamp) {
		String[] projection = { "latitude" };
		String where = "startTimestamp = ?";
		String[] selectionArgs = { String.valueOf(startTimestamp) };
		String sortOrder = "latitude DESC ";
		double maxLatitude = Double.POSITIVE_INFINITY;

		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, projection, where, selectionArgs, sortOrder);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				maxLatitude = cursor.getDouble(0);
				break;
			}
		}
		if (cursor != null)
			cursor.close();

		return maxLatitude;
	}

	/**
	 * Smallest longitude of the recording via an ascending sort and first row; negative infinity
	 * when no row is read.
	 */
	public double getMinLongitude(long startTimestamp) {
		String[] projection = { "longitude" };
		String where = "startTimestamp = ?";
		String[] selectionArgs = { String.valueOf(startTimestamp) };
		String sortOrder = "longitude ASC ";
		double minLongitude = Double.NEGATIVE_INFINITY;

		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, projection, where, selectionArgs, sortOrder);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				minLongitude = cursor.getDouble(0);
				break;
			}
		}
		if (cursor != null)
			cursor.close();

		return minLongitude;
	}

	/**
	 * Largest longitude via a descending sort and first row; positive infinity when no row is
	 * read.
	 */
	public double getMaxLongitude(long startTimestamp) {
		String[] projection = { "longitude" };
		String where = "startTimestamp = ?";
		String[] selectionArgs = { String.valueOf(startTimestamp) };
		String sortOrder = "longitude DESC ";
		double maxLongitude = Double.POSITIVE_INFINITY;

		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, projection, where, selectionArgs, sortOrder);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				maxLongitude = cursor.getDouble(0);
				break;
			}
		}
		if (cursor != null)
			cursor.close();

		return maxLongitude;
	}

	public double getMinAltitude(long startTimestamp) {
		// Uses the SQL aggregate instead of sorting, so the query yields one row and the sort
		// order passed below cannot change the value.
		String[] projection = { "min(altitude)" };
		String where = "startTimestamp = ?";
		String[] selectionArgs = { String.valueOf(startTimestamp) };
		String sortOrder = makeOrderByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 2);
		// Remains 0 only when the cursor is null or has no rows.
		double minAltitude = 0;

		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, projection, where, selectionArgs, sortOrder);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				minAltitude = cursor.getDouble(0);
				break;
			}
		}
		if (cursor != null)
			cursor.close();

		return minAltitude;
	}

	public double getMaxAltitude(long startTimestamp) {
		// Same pattern as getMinAltitude with max(altitude) over all points of the recording.
		String[] projection = { "max(altitude)" };
		String where = "startTimestamp = ?";
		String[] selectionArgs = { String.valueOf(startTimestamp) };
		String sortOrder = makeOrderByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 2);
		double maxAltitude = 0;

		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, projection, where, selectionArgs, sortOrder);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				maxAltitude = cursor.getDouble(0);
				break;
			}
		}
		if (cursor != null)
			cursor.close();

		return maxAltitude;
	}

	public TrackDetailData getLastTrackDetailByTrackID(long trackID) {
		TrackDetailData res = null;

		// Direct numeric concatenation; the order and limit of 1 come from chooseLimitByTimestamp
		// with mode 2, and the first row returned is the one copied.
		String where = "trackID=" + trackID;
		String orderBy = chooseLimitByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 2, 1);

		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, null, where, null, orderBy);

		if (cursor == null) {
			DataLogger.debug(TAG + "[getLastTrackDetailByTrackID] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getLastTrackDetailByTrackID] no data");
			cursor.close();
		} else {
			// Created only when a row exists, so null means the track has no points; the while
			// with break reads exactly that one row.
			res = new TrackDetailData();

			while (cursor.moveToNext()) {

				res.setID(cursor.getInt(IDX_ID));
				res.setTrackID(cursor.getInt(IDX_TRACK_ID));
				res.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				res.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
				res.setLongitude(cursor.getDouble(IDX_LONGITUDE));
				res.setLatitude(cursor.getDouble(IDX_LATITUDE));
				res.setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
				res.setDuration(cursor.getLong(IDX_DURATION));
				res.setDistance(cursor.getDouble(IDX_DISTANCE));
				res.setSpeed(cursor.getDouble(IDX_SPEED));
				res.setAltitude(cursor.getDouble(IDX_ALTITUDE));
				res.setAccuracy(cursor.getDouble(IDX_ACCURACY));
				res.setBearing(cursor.getDouble(IDX_BEARING));
				res.setHeartRate(cursor.getDouble(IDX_HEART_RATE));

				break;
			}

			cursor.close();
		}

		return res;
	}

	public TrackDetailData getLastValidTrackDetailByTrackID(long trackID) {
		TrackDetailData res = null;

		// Same as getLastTrackDetailByTrackID but only rows with recordingStatus 20 qualify; both
		// values are bound as string selection args.
		String where = "trackID = ? AND recordingStatus = ?";
		String orderBy = chooseLimitByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 2, 1);
		String[] arg = { Long.toString(trackID), Integer.toString(20) };

		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, null, where, arg, orderBy);

		if (cursor == null) {
			DataLogger.debug(TAG + "[getLastValidTrackDetailByTrackID] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getLastValidTrackDetailByTrackID] no data");
			cursor.close();
		} else {
			res = new TrackDetailData();

			while (cursor.moveToNext()) {

				res.setID(cursor.getInt(IDX_ID));
				res.setTrackID(cursor.getInt(IDX_TRACK_ID));
				res.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				res.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
				res.setLongitude(cursor.getDouble(IDX_LONGITUDE));
				res.setLatitude(cursor.getDouble(IDX_LATITUDE));
				res.setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
				res.setDuration(cursor.getLong(IDX_DURATION));
				res.setDistance(cursor.getDouble(IDX_DISTANCE));
				res.setSpeed(cursor.getDouble(IDX_SPEED));
				res.setAltitude(cursor.getDouble(IDX_ALTITUDE));
				res.setAccuracy(cursor.getDouble(IDX_ACCURACY));
				res.setBearing(cursor.getDouble(IDX_BEARING));
				res.setHeartRate(cursor.getDouble(IDX_HEART_RATE));

				break;
			}

			cursor.close();
		}

		return res;
	}

	/**
	 * Takes recordingStatus from the first row under mode 2 with limit 1 across all tracks, since
	 * there is no where clause; 0 comes back when the table yields no row.
	 */
	public int getRecordingStatus() {
		String[] projection = { "recordingStatus" };
		String orderBy = chooseLimitByTimestamp(BioDataContract.TrackDetail.CONTENT_URI, 2, 1);
		int status = 0;

		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, projection, null, null, orderBy);

		if (cursor != null) {
			while (cursor.moveToNext()) {
				status = cursor.getInt(0);
				break;
			}
		}
		if (cursor != null)
			cursor.close();

		return status;
	}

	/**
	 * Looks up a single point by its provider row id and copies every column including _id; null
	 * when no row has that id.
	 */
	public TrackDetailData getTrackDetail(long id) {
		TrackDetailData res = null;
		String where = "_id = " + id;

		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, null, where, null, null);

		if (cursor == null) {
			DataLogger.debug(TAG + "[getTrackDetail] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getTrackDetail] no data");
			cursor.close();
		} else {
			res = new TrackDetailData();

			while (cursor.moveToNext()) {

				res.setID(cursor.getInt(IDX_ID));
				res.setTrackID(cursor.getInt(IDX_TRACK_ID));
				res.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
				res.setStartTimestamp(cursor.getLong(IDX_START_TIMESTAMP));
				res.setLongitude(cursor.getDouble(IDX_LONGITUDE));
				res.setLatitude(cursor.getDouble(IDX_LATITUDE));
				res.setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));
				res.setDuration(cursor.getLong(IDX_DURATION));
				res.setDistance(cursor.getDouble(IDX_DISTANCE));
				res.setSpeed(cursor.getDouble(IDX_SPEED));
				res.setAltitude(cursor.getDouble(IDX_ALTITUDE));
				res.setAccuracy(cursor.getDouble(IDX_ACCURACY));
				res.setBearing(cursor.getDouble(IDX_BEARING));
				res.setHeartRate(cursor.getDouble(IDX_HEART_RATE));

				break;
			}

			cursor.close();
		}

		return res;
	}

	/**
	 * Collects every row with recordingStatus 50 across all tracks, but fills only _id, trackID
	 * and recordingStatus; the remaining fields keep TrackDetailData's defaults.
	 */
	public TrackDetailData[] getEndRecordingStatus() {
		TrackDetailData[] res = null;
		DataLogger.debug(TAG + "[getEndRecordingStatus]");

		String where = "recordingStatus = 50";

		Cursor cursor = cr.query(BioDataContract.TrackDetail.CONTENT_URI, null, where, null, null);

		if (cursor == null) {
			DataLogger.debug(TAG + "[getEndRecordingStatus] null");
		} else if (cursor.getCount() == 0) {
			DataLogger.debug(TAG + "[getEndRecordingStatus] no data");
			cursor.close();
		} else {
			DataLogger.debug(TAG + "[getEndRecordingStatus] count: " + cursor.getCount());
			res = new TrackDetailData[cursor.getCount()];
			int i = 0;

			// Get TrackDetail
			while (cursor.moveToNext()) {
				res[i] = new TrackDetailData();
				res[i].setID(cursor.getInt(IDX_ID));
				res[i].setTrackID(cursor.getInt(IDX_TRACK_ID));
				res[i].setRecordingStatus(cursor.getInt(IDX_RECORDING_STATUS));

				// Each filled entry is logged as it is read, so log output grows with the number
				// of matching rows.
				DataLogger.printTrackDetail(res[i]);
				DataLogger.debug(TAG + "[getEndRecordingStatus] IDX_TRACK_ID : " + cursor.getInt(IDX_TRACK_ID));
				i++;
			}
			cursor.close();

			DataLogger.debug(TAG + "[getEndRecordingStatus] res: " + res.length);
		}

		return res;
	}

	// Moves the track's rows between sync states; each branch applies two state transitions
	protected int updateSyncFlagBytrackID(Uri uri, long trackID, int syncFlag) {
		// res1 and res2 count rows changed by the first and second update; the method returns
		// their sum.
		int res2 = 0;
		int res1 = 0;

		ContentValues cVal1 = new ContentValues();
		ContentValues cVal2 = new ContentValues();

		try {
			String where1 = "trackID = " + trackID;
			String where2 = "trackID = " + trackID;

			// Modes 1 and 0 move rows within the pairs 0/1 and 16/17, while modes 2 and 3 move
			// rows between the pairs; any other syncFlag matches no branch and returns 0.
			if (syncFlag == 1) {
				// 0 -> 1
				where1 = where1 + " and syncFlag = 0";
				cVal1.put("syncFlag", 1);
				// No branch's first update produces a value its second update matches, so each row
				// changes at most once per call; for example flags 0, 0, 16 under mode 1 give res1
				// = 2, res2 = 1, a result of 3, and flags 1, 1, 17.
				res1 = cr.update(uri, cVal1, where1, null);

				// 16 -> 17
				where2 = where2 + " and syncFlag = 16";
				cVal2.put("syncFlag", 17);
				res2 = cr.update(uri, cVal2, where2, null);
			} else if (syncFlag == 0) {
				// 17 -> 16
				where1 = where1 + " and syncFlag = 17";
				cVal1.put("syncFlag", 16);
				res1 = cr.update(uri, cVal1, where1, null);

				// 1 -> 0
				where2 = where2 + " and syncFlag = 1";
				cVal2.put("syncFlag", 0);
				res2 = cr.update(uri, cVal2, where2, null);
			} else if (syncFlag == 2) {
				// 0 -> 16
				where1 = where1 + " and syncFlag = 0";
				cVal1.put("syncFlag", 16);
				res1 = cr.update(uri, cVal1, where1, null);

				// 1 -> 17
				where2 = where2 + " and syncFlag = 1";
				cVal2.put("syncFlag", 17);
				res2 = cr.update(uri, cVal2, where2, null);
			} else if (syncFlag == 3) {
				// 17 -> 1
				where1 = where1 + " and syncFlag = 17";
				cVal1.put("syncFlag", 1);
				res1 = cr.update(uri, cVal1, where1, null);

				// 16 -> 0
				where2 = where2 + " and syncFlag = 16";
				cVal2.put("syncFlag", 0);
				res2 = cr.update(uri, cVal2, where2, null);
			}
		} catch (Exception e) {
			// If the first update throws, the second is skipped and 0 comes back; if only the
			// second throws, res1 alone is returned.
			DataLogger.error(TAG + "[updateSyncFlagBytrackID] " + e.getMessage());
		}

		return res1 + res2;
	}
}

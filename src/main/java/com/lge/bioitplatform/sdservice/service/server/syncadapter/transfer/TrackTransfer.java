/*
 * Uploads locally stored tracks to the server, one track at a time. Each track's summary is sent
 * first. Only if that send succeeds are its detail points read from the database, sent in chunks
 * of up to 5000, and the track's sync flag updated. sendTrackDataIfNecessary walks the sync
 * options and calls sendTrackDataBySensorID once for each option with a positive interval. Between
 * steps the shared "is_canceled" preference is polled, and a set flag ends the whole run at once,
 * leaving later tracks unsent.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.TrackData;
import com.lge.bioitplatform.sdservice.data.bio.TrackDetailData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackDetailTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackDetailTOArray;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.TrackTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TrackTransfer {
	private static final String TAG = TrackTransfer.class.getSimpleName() + "::";
	private static final Boolean DEBUG = true;

	private Database mDB;
	private SyncInterface syncInterface;
	private Context context;
	public TrackTransfer(Context context, Database db, SyncInterface syncInterface) {
		this.context = context;
		mDB = db;
		this.syncInterface = syncInterface;
	}
	
	// send track data to each server(based on sensor id)
	public void sendTrackDataBySensorID(long lastSyncTime, int id) {
		// A negative sync time makes the method do nothing; 0 is the value
		// sendTrackDataIfNecessary passes to request every track.
		if (lastSyncTime < 0)
			return;
		
		// The query's upper bound is taken once, so tracks stored while this run is uploading are
		// left for a later run.
		long syncingTime = Calendar.getInstance().getTimeInMillis();
		
		List<TrackData> trackList = mDB.getUnsyncedTrack(lastSyncTime, syncingTime, id);
		if (trackList == null) {
			DataLogger.info(TAG + "[sendTrackDataBySensorID] sensorID[ " +  id + "] track is null");
		} else {
			if(DEBUG) DataLogger.info(TAG + "[sendTrackDataBySensorID] sensorID[ " + id + "] track size = " + trackList.size());
			
			// service code depends on the sensor
			String deviceTypeCode = "SVC708";
			// Every sensor ID except 11401 gets the default code; the chosen code tags the
			// summary, each detail point and both detail send calls.
			if (id == 11401) {
				deviceTypeCode = "SVC408";
			}
			
			// get each track
			for(TrackData track: trackList) {
				if(DEBUG) DataLogger.debug(TAG + "[sendTrackDataBySensorID] sensorID[ " + id + " ] track ID = " + track.getID());
				
				// 1. send track master data
				double distance = track.getDistance();
				// Truncates toward negative infinity at six decimals, e.g. 1.23456789 becomes
				// 1.234567 and -1.2345678 becomes -1.234568.
				distance = Math.floor(distance * 1000000) / 1000000; // truncate to 0.000001

				double speed = track.getAvgSpeed();
				speed = Math.floor(speed * 1000000) / 1000000; // truncate to 0.000001
				
				double maxLatitude = track.getMaxLatitude();
				// Infinite bounds are replaced by fixed substitutes: 100.0 for latitude, 200.0 for
				// longitude, 0.0 for altitude. NaN is not caught and passes through unchanged.
				if (maxLatitude == Double.POSITIVE_INFINITY || maxLatitude == Double.NEGATIVE_INFINITY) {
					maxLatitude = 100.0;
				}
				
				double minLatitude = track.getMinLatitude();
				if (minLatitude == Double.POSITIVE_INFINITY || minLatitude == Double.NEGATIVE_INFINITY) {
					minLatitude = 100.0;
				}
				
				double maxLongitude = track.getMaxLongitude();
				if (maxLongitude == Double.POSITIVE_INFINITY || maxLongitude == Double.NEGATIVE_INFINITY) {
					maxLongitude = 200.0;
				}
				
				double minLongitude = track.getMinLongitude();
				if (minLongitude == Double.POSITIVE_INFINITY || minLongitude == Double.NEGATIVE_INFINITY) {
					minLongitude = 200.0;
				}
				
				double maxAltitude = track.getMaxAltitude();
				if (maxAltitude == Double.POSITIVE_INFINITY || maxAltitude == Double.NEGATIVE_INFINITY) {
					maxAltitude = 0.0;
				}
				
				double minAltitude = track.getMinAltitude();
				if (minAltitude == Double.POSITIVE_INFINITY || minAltitude == Double.NEGATIVE_INFINITY) {
					minAltitude = 0.0;
				}
				
				TrackTO trackTO = new TrackTO(
						CalendarUtils.convertTimestampToString(track.getStartTimestamp()),
						CalendarUtils.convertTimestampToString(track.getEndTimestamp()),
						track.getExerciseType(), track.getGoalIntensity(),
						distance, track.getAvgHR(), speed,
						track.getCalories(), track.getRecordingTime(),
						Integer.toString(track.getSensorID()), track.getStartAddress(), track.getEndAddress(),
						maxLatitude, minLatitude,
						maxLongitude, minLongitude,
						maxAltitude, minAltitude,
						track.getSteps(),
						deviceTypeCode);
				// The summary goes out as a one-element list, and this same array is later passed
				// to updateTrackSyncFlag to flag the track.
				List<TrackTO> trackTOList = new ArrayList<TrackTO>();
				trackTOList.add(trackTO);

				// send track master data
				TrackTOArray trackArray = new TrackTOArray();
				trackArray.setTrackList(trackTOList);
				
				// If the summary send reports failure, the details are skipped and the track stays
				// unflagged; the loop then moves on to the next track.
				boolean rtn = syncInterface.sendTrack(trackArray, deviceTypeCode);
				
				if (rtn) { // success
					// check backup cancel
					if (Preference.getBoolean(context, "is_canceled", false)) {
						// Reached when cancel was requested right after the summary send: the
						// method returns, so this track has its summary uploaded but no details
						// and no sync flag, and every later track is left for another run.
						DataLogger.debug(TAG + "[sendTrackDataBySensorID] Backup cancel track(ID = " + track.getID() +")");
						return;
					}
					// 2. send track detail data
					List<TrackDetailData> trackDetailData = mDB.getTrackDetailByTrackID(track.getID());
					// A null detail list leaves the track unflagged. An empty list sends nothing
					// and, with totalCount still 0, is not flagged either.
					if (trackDetailData == null) {
						if(DEBUG) DataLogger.debug(TAG + "[sendTrackDataBySensorID] track(ID = " + track.getID() +")'s detail is null");
					} else {
						if(DEBUG) DataLogger.debug(TAG + "[sendTrackDataBySensorID] [track(ID = " + track.getID() +")'s detail]" + " total count: " + trackDetailData.size());
						List<TrackDetailTO> trackDetailTOList = new ArrayList<TrackDetailTO>();
						int totalCount = 0;
						for (TrackDetailData data: trackDetailData) {
							double longitude = data.getLongitude();
							if (longitude == Double.POSITIVE_INFINITY || longitude == Double.NEGATIVE_INFINITY) {
								longitude = 200.0;
							}
							
							double latitude = data.getLatitude();
							if (latitude == Double.POSITIVE_INFINITY || latitude == Double.NEGATIVE_INFINITY) {
								latitude = 100.0;
							}
							
							double altitude = data.getAltitude();
							if (altitude == Double.POSITIVE_INFINITY || altitude == Double.NEGATIVE_INFINITY) {
								altitude = 0.0;
							}
							
							TrackDetailTO trackDetailTO = new TrackDetailTO(
									CalendarUtils.convertTimestampToString(
											data.getTimestamp()),
											longitude, latitude, altitude,
											Integer.toString(data.getRecordingStatus()),
											data.getHeartRate(),
											deviceTypeCode,
											Integer.toString(track.getSensorID()));
							trackDetailTOList.add(trackDetailTO);
							// add count
							totalCount++;
							// 5000 tracks
							if (totalCount % 5000 == 0) {
								// check backup cancel
								if (Preference.getBoolean(context, "is_canceled", false)) {
									DataLogger.debug(TAG + "[sendTrackDataBySensorID] 5000 Backup cancel track(ID = " + track.getID() +")");
									return;
								}
								if(DEBUG) DataLogger.debug(TAG + "[sendTrackDataBySensorID] [track(ID = " + track.getID() +")'s detail]" +
										" send 5000 count (" + totalCount + ")");
								// Every 5000th point sends the accumulated list and starts a new
								// one, so each request in the loop carries exactly 5000 points;
								// cancel is checked before each such send.
								TrackDetailTOArray trackDetailArray = new TrackDetailTOArray();
								trackDetailArray.setTrackDetailList(trackDetailTOList);
								syncInterface.sendTrackDetail(trackDetailArray,
										CalendarUtils.convertTimestampToString(track.getStartTimestamp()),
										deviceTypeCode, track.getID());
								trackDetailTOList = new ArrayList<TrackDetailTO>();
							}

						}
						
						// amount of  the rest of tracks 
						if (totalCount % 5000 != 0) {
							// check backup cancel
							if (Preference.getBoolean(context, "is_canceled", false)) {
								DataLogger.debug(TAG + "[sendTrackDataBySensorID] !5000 Backup cancel track(ID = " + track.getID() +")");
								return;
							}
							// Sends the remainder. With 12000 points, two chunks of 5000 went out
							// in the loop and these 2000 go here; with exactly 10000 points
							// nothing is left and this step is skipped.
							if(DEBUG) DataLogger.debug(TAG + "[sendTrackDataBySensorID] [track(ID = " + track.getID() +")'s detail]" +
									" send " + (totalCount % 5000) + " count (" + totalCount + ")");
							TrackDetailTOArray trackDetailArray = new TrackDetailTOArray();
							trackDetailArray.setTrackDetailList(trackDetailTOList);
							syncInterface.sendTrackDetail(trackDetailArray, 
									CalendarUtils.convertTimestampToString(track.getStartTimestamp()), 
									deviceTypeCode, track.getID());
						}
						
						// The flag is set once all chunks were handed to sendTrackDetail; the
						// results of those calls are not checked here.
						if (totalCount > 0) {
							// 3. send synced flag
							syncInterface.updateTrackSyncFlag(trackArray, 1);
						}
					}
				}
				
			}
		}
	}
	
	/**
	 * Requests all tracks from time 0 for each sync option whose interval is positive; options
	 * with an interval of 0 or less are skipped.
	 */
	public void sendTrackDataIfNecessary() {
		SyncOption[] options = mDB.getAllSyncOption();
		if (options == null || options.length == 0) return ;
		
		for (int i=0; i<options.length; i++) {
			// each sensor has own id
			if (options[i].getInterval() > 0) {
				int sensorID;
				// sensor ID 0 is sent as 10103
				if (options[i].getSensorID() == 0) {
					// Option sensor ID 0 is queried and sent as 10103; any other ID is used as is.
					sensorID = 10103;
				} else {
					sensorID = options[i].getSensorID();
				}
				
				// all track data will be requested
				sendTrackDataBySensorID(0, sensorID);
			}
			
			// check backup is canceled
			if (Preference.getBoolean(context, "is_canceled", false)) {
				// Cancel is checked after each option, including skipped ones, so a set flag stops
				// the remaining sensors.
				return;
			}
		}
	}
}

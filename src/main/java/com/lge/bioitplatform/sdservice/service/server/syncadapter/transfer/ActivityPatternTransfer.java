/*
 * Uploads activity-pattern records from the local database in batches of 500 per sensor.
 * sendActivityPatternDataIfNecessary picks a target for each sync option with a positive interval
 * and calls sendActivityPatternData. That method reads the sensor's rows from timestamp 0 to now,
 * converts them to transfer objects and passes each full batch, then the remainder, to the sync
 * interface. A boolean "is_canceled" preference is read between sensors and before every send.
 * Once it is true, the current batch is dropped and no further sensors are processed, while
 * batches already sent stay sent.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.transfer;

import android.content.Context;

import com.lge.bioitplatform.sdservice.data.bio.ActivityPatternData;
import com.lge.bioitplatform.sdservice.data.common.SyncOption;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityPatternTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.ActivityPatternTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;
import com.lge.bioitplatform.sdservice.util.Preference;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ActivityPatternTransfer {
    private static final String TAG = ActivityPatternTransfer.class
            .getSimpleName() + "::";
    /**
     * Gates the info-level logs; debug logs about batches and cancellation are written regardless.
     */
    private static final Boolean D = true;

    /**
     * Used only to read the "is_canceled" preference.
     */
    private Context context;
    private Database mDB;
    private SyncInterface syncInterface;

    public ActivityPatternTransfer(Context context, Database database,
                                   SyncInterface i) {
        this.context = context;
        this.mDB = database;
        this.syncInterface = i;

    }

    /**
     * Processes sync options in order; a null or empty option array returns without sending
     * anything.
     */
    public void sendActivityPatternDataIfNecessary() {
        SyncOption syncOption[] = mDB.getAllSyncOption();
        if (syncOption == null || syncOption.length == 0) {
            return;
        }
        long startTimestamp = 0;
        int target;
        for (int i = 0; i < syncOption.length; i++) {
            if (syncOption[i].getInterval() > 0) {
                // Sensor ID 0 maps to the fixed target 10104 here, not the 10103 used by the
                // activity and alarm uploads.
                if (syncOption[i].getSensorID() == 0) {
                    // Always send phone's sensor id regardless its sync option
                    target = 10104;
                } else {
                    target = syncOption[i].getSensorID();
                }

                sendActivityPatternData(startTimestamp, target);
            }
            // Checked after every option, including skipped ones, so a cancellation seen inside
            // sendActivityPatternData also stops the remaining sensors.
            if (Preference.getBoolean(context, "is_canceled", false) == true) {
                return;
            }
        }
    }

    /**
     * The startTimestamp guard passes for the 0 the caller supplies; a null query result returns
     * without sending.
     */
    private void sendActivityPatternData(long startTimestamp, int sensorID) {
        // Start of the wall-clock timing reported in the final debug log.
        long ts1 = System.currentTimeMillis();
        if (startTimestamp >= 0) {

            long endTimestamp = Calendar.getInstance().getTimeInMillis();
            ActivityPatternData activityPattern[] = mDB.getActivityPattern(
                    startTimestamp, endTimestamp, sensorID, 0);

            ActivityPatternTOArray activityPatternList = null;
            ActivityPatternTO temp = null;
            long trackStartTimestamp = 0;

            if (activityPattern == null) {
                if (D) {
                    DataLogger
                            .info(TAG
                                    + "[sendActivityPatternData] ActivityPattern is null");
                }
                return;
            } else {
                if (D) {
                    DataLogger
                            .info(TAG
                                    + "[sendActivityPatternData] Start Time: "
                                    + CalendarUtils
                                    .convertTimestampToString(startTimestamp));
                    DataLogger
                            .info(TAG
                                    + "[sendActivityPatternData] end Time: "
                                    + CalendarUtils
                                    .convertTimestampToString(endTimestamp));
                    DataLogger
                            .info(TAG
                                    + "[sendActivityPatternData] ActivityPattern size: "
                                    + activityPattern.length);
                }
                // Sensor 11401 is sent under SVC408 and every other sensor under SVC708.
                String serviceCode = "SVC708";
                if (sensorID == 11401) {
                    serviceCode = "SVC408";
                }

                List<ActivityPatternTO> tempList = new ArrayList<ActivityPatternTO>();
                int count = 0;
                for (int i = 0; i < activityPattern.length; i++) {
                    // Rows linked to a track but lacking their own track start time take it from
                    // the database by track ID; otherwise the row's stored value, possibly 0, is
                    // formatted.
                    if (activityPattern[i].getTrackID() > 0
                            && activityPattern[i].getTrackStartTimestamp() == 0) {
                        trackStartTimestamp = mDB
                                .getTrackStartTimestamp(activityPattern[i]
                                        .getTrackID());

                        temp = new ActivityPatternTO(
                                CalendarUtils
                                        .convertTimestampToString(activityPattern[i]
                                                .getTimestamp()),
                                Integer.toString(activityPattern[i]
                                        .getPatternType()),
                                CalendarUtils
                                        .convertTimestampToString(trackStartTimestamp),
                                Integer.toString(activityPattern[i]
                                        .getSensorID()), serviceCode);
                        tempList.add(temp);
                    } else {
                        temp = new ActivityPatternTO(
                                CalendarUtils
                                        .convertTimestampToString(activityPattern[i]
                                                .getTimestamp()),
                                Integer.toString(activityPattern[i]
                                        .getPatternType()),
                                CalendarUtils
                                        .convertTimestampToString(activityPattern[i]
                                                .getTrackStartTimestamp()),
                                Integer.toString(activityPattern[i]
                                        .getSensorID()), serviceCode);
                        tempList.add(temp);
                    }
                    // Every 500 rows the batch is flushed and replaced with a new list, so 1203
                    // rows go out as 500, 500 and then 203 after the loop.
                    count++;// limit 500
                    if (count % 500 == 0) {
                        // A cancellation here drops the 500 rows just collected; earlier batches
                        // are not undone.
                        if (Preference.getBoolean(context, "is_canceled", false) == true) {
                            DataLogger
                                    .debug(TAG
                                            + "[sendActivityPatternData] 500 Cancel backup activity Pattern");
                            return;
                        }
                        DataLogger
                                .debug(TAG
                                        + "[sendActivityPatternData] sensor id : "
                                        + sensorID
                                        + " limit 500 count (" + count
                                        + ")");

                        activityPatternList = new ActivityPatternTOArray();
                        activityPatternList
                                .setActivityPatternList(tempList);
                        syncInterface.sendActivityPattern(activityPatternList,
                                serviceCode);
                        tempList = new ArrayList<ActivityPatternTO>();
                    }
                }

                // Sends the leftover partial batch; when the count is an exact multiple of 500,
                // including zero rows, the list is empty and nothing more is sent.
                if (count % 500 != 0) {
                    if (Preference.getBoolean(context, "is_canceled", false) == true) {
                        DataLogger
                                .debug(TAG
                                        + "[sendActivityPatternData] !500 Cancel backup activityPattern");
                        return;
                    }
                    DataLogger.debug(TAG + "[sendActivityPatternData] sensor id : "
                            + sensorID + " limit 500 count (" + count + ")");
                    activityPatternList = new ActivityPatternTOArray();
                    activityPatternList.setActivityPatternList(tempList);
                    syncInterface.sendActivityPattern(activityPatternList,
                            serviceCode);
                }

                // Logs the sensor, the row count and the milliseconds elapsed since entry.
                long ts2 = System.currentTimeMillis();
                DataLogger.debug(TAG + "[sendActivityPatternData] sensor="
                        + sensorID + " no:" + count + " time : " + (ts2 - ts1));

            }
        }
    }


}

/*
 * Backs up heart-rate readings from the local database to the Google Fit History API, one sensor
 * ID at a time. For each sensor, sendHeartRateDataIfNecessary starts one millisecond after the
 * stored last-backup timestamp, and sendHeartRateData batches the matching records into
 * HeartRateTOArray groups of up to 500. sendHeartRate turns each group into a BPM DataSet and
 * inserts it through insertDataSet with the shared client. On success it marks the rows as synced
 * and stores the newest timestamp; on failure it broadcasts an error intent and returns -1, and
 * that stops the remaining batches and sensors.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit.transfer;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.Field;
import com.google.common.base.Preconditions;
import com.lge.bioitplatform.sdservice.data.bio.HeartRateData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleApiClientManager;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitUtil;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.HeartRateTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.HeartRateTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleHeartRateTransfer {
    private static final String TAG = GoogleHeartRateTransfer.class.getSimpleName() + "::";
    private static final Boolean D = true;
    
    /** DB manager */
    private Database mDB;
    /** an instance of Application */
    private Context mContext;
    /** The GoogleApiClientManager object */
    private GoogleApiClientManager mGoogle;
    
    
    /** SensorID for Google Fit backup */
    private static int[] SensorIDforGoogleFitBackup ={
        11401,
        11403,
        11402
    };
    
    /**
     * Creates a GoogleHeartRateTransfer object.
     * @param db    instance of the database.
     * @param context 
     */
    public GoogleHeartRateTransfer(Database db, Context context) {
        this.mDB = db;
        this.mContext = context;
        // The shared singleton's client is read again at each insert, so its connection state is
        // checked at send time.
        this.mGoogle = GoogleApiClientManager.getInstance();
        
    }
    
    /**
     * Synchronize heart-rate data between database and Google Fit if necessary.
     */
    public int sendHeartRateDataIfNecessary() {
        int ret = 0;
        // Sensors are handled in array order; a negative result skips the sensors that come after
        // it.
        for (int i = 0; i < SensorIDforGoogleFitBackup.length; i++) {
            // Send heart-rate data
            long startTime = GoogleFitUtil.getLastBackupTimestamp(5, SensorIDforGoogleFitBackup[i], mContext) + 1 ;
            // Code 5 is the same type code passed to getDataSource and setLastBackupTimestamp, so
            // the start read here is the one stored by the previous successful send; a last backup
            // of 1000 gives 1001.
            DataLogger.info(TAG + "[sendHeartRateDataIfNecessary] getLastBackupTimestamp from Google Fit: " + startTime);
            ret = sendHeartRateData(startTime, SensorIDforGoogleFitBackup[i]);
            if(ret < 0) break;
        }
    	return ret;
    }
    
    /**
     * Synchronize heart-rate data between database and Google Fit if necessary.
     * @param startTimestamp
     * @param sensorID
     */
    public int sendHeartRateData(long startTimestamp, int sensorID) {
    	int ret = 0;
        // A negative start sends nothing and returns 0.
        if (startTimestamp < 0) {
            return ret;
        }
        
        long endTimestamp = Calendar.getInstance().getTimeInMillis();
        
        // Records for this sensor between start and now; null means nothing to send, and ret stays
        // 0.
        HeartRateData rate[] = mDB.getHeartRate(startTimestamp, endTimestamp, sensorID, 3);
        if (rate == null) {
            DataLogger.info(TAG + "[sendHeartRateData] heartRate is null for SensorID:" + sensorID);
        } 
        else {
	    	DataLogger.info(TAG + "[sendHeartRateData] SensorID:" + sensorID);
	    	DataLogger.info(TAG + "[sendHeartRateData] Start Time: " + CalendarUtils.convertTimestampToString(startTimestamp));
	    	DataLogger.info(TAG + "[sendHeartRateData] end Time: " + CalendarUtils.convertTimestampToString(endTimestamp));
	    	DataLogger.info(TAG + "[sendHeartRateData] activity size: " + rate.length);
	    	
	    	// Set service code
	    	String serviceCode = "SVC708";
	    	// Sensor 11401 gets its own service code, and every other sensor keeps the default;
	    	// the code travels in each HeartRateTO.
	    	if(sensorID == 11401) {
	    		serviceCode = "SVC408";
	    	}
	    	
	    	// Batches of 500: 1234 records are sent at counts 500 and 1000, then the last 234
	    	// after the loop. A new list after each send keeps points from repeating.
	    	int count = 0;
	    	List<HeartRateTO> heartrateList = new ArrayList<HeartRateTO>();
	    	for (int i = 0 ; i < rate.length; i++) {
	    		// Each record keeps its own sensor ID as a string, next to its timestamp string
	    		// and BPM value.
	    		HeartRateTO temp =  new HeartRateTO(CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(rate[i].getGregorianCalendar())), rate[i].getHeartRate(), Integer.toString(rate[i].getSensorID()), serviceCode);
	    		heartrateList.add(temp);
	    		count++;
	    		if( (count % 500) == 0) {
	    			if(D) DataLogger.debug(TAG+"[sendHeartRateData] send 500 count ("+count+")");
	    			HeartRateTOArray data = new HeartRateTOArray();
	    			data.setHeartRateList(heartrateList);
	    			ret = sendHeartRate(data, sensorID);
		    		// A failed batch returns at once; earlier batches have already stored their
		    		// timestamps.
		    		if(ret < 0) return ret;
	    			heartrateList = new ArrayList<HeartRateTO>();
	    		}
	    	}
	    	//	send all unsent heart-rates under max count(500)
	    	if (count % 500 != 0) {
	    		// This remainder send is guarded, so no empty batch is sent, and its result is
	    		// returned as it is.
	    		if(D) DataLogger.debug(TAG+"[sendHeartRateData] send 500 count ("+count+")");
    			HeartRateTOArray data = new HeartRateTOArray();
    			data.setHeartRateList(heartrateList);
    			ret = sendHeartRate(data, sensorID);
	    	}
        }
        return ret;
    }
    
    /**
     * Sends Heart-rate data to Google Fit.
     * @param data            Heart-rate data for backup.
     * @param sensorID        SensorID of data to send.
     * @return int            The backup result
     */
    public int sendHeartRate(HeartRateTOArray data, int sensorID) {
        DataLogger.debug(TAG + "[sendHeartRate] start...");
        // Zero marks min and max as unset until the first reading is seen.
        long minTS = 0;
        long maxTS = 0;
        
        // A null array throws before the data source is built.
        Preconditions.checkNotNull(data, "Heart-rate data should not be null!!");
        
        // Create a data source
        DataSource hrDataSource = GoogleFitUtil.getDataSource(5, sensorID, mContext);
        // The data source comes from type code 5 and the sensor ID, so this set's points belong to
        // that sensor alone.
        DataSet hrDataSet = DataSet.create(hrDataSource);
        
        for (HeartRateTO hr : data.getHeartRateList()) {
        	// The integer BPM is stored as a float, for example 72 becomes 72.0.
        	int value = hr.getValue();
        	long timestamp = CalendarUtils.convertStringToTimestamp(hr.getTimestamp());
        	// Get min timestamp
        	if(minTS == 0) minTS = timestamp;
        	else if(minTS > timestamp) minTS = timestamp;
        	// Get max timestamp
        	if(maxTS == 0) maxTS = timestamp;
        	else if(maxTS < timestamp) maxTS = timestamp;
        	
        	// Each reading becomes a one-millisecond interval starting at its timestamp.
        	DataPoint hrDP = hrDataSet.createDataPoint().setTimeInterval(timestamp, timestamp +1, TimeUnit.MILLISECONDS);
        	hrDP.getValue(Field.FIELD_BPM).setFloat(value);
        	hrDataSet.add(hrDP);
        }
        
        // Insert data set
        int ret = 0;
        // There is no empty-set check on this path, but batches from sendHeartRateData are never
        // empty.
        int result = insertDataSet(hrDataSet);
        if(result == 0) {
        	// On success the rows from minTS to maxTS + 1 are marked as synced, then maxTS is
        	// stored as the next start point.
        	try {
	        	// Update HeartRate backup flag on database
        		ret = mDB.syncUpdateHeartRate(minTS, maxTS +1, sensorID, 2);
                DataLogger.debug(TAG + "[sendHeartRate] syncUpdateActivity minTS:" + minTS + ", maxTS:" + maxTS +
                        " sensorID:" + sensorID + ", ret:" + ret);
                
                // Set last backup timestamp to Google Fit
        		ret = GoogleFitUtil.setLastBackupTimestamp(5, maxTS, sensorID, mContext);
                DataLogger.debug(TAG + "[sendHeartRate] setLastBackupTimestamp to Google Fit. ret:" + ret);
                // Non-negative store results are collapsed to 0, so callers see only 0 or -1.
                if(ret >= 0) ret = 0;
        	} catch (MemoryException e) {
				e.printStackTrace();
				ret = -1;
			}
        }
        else {
        	// On failure nothing is marked or stored, so these readings are retried next time;
        	// ERROR_CODE holds 999, 998 or the Fit status code.
        	Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_backup");
	  		intent.putExtra("google_fit_result", 4);
	    	intent.putExtra("ERROR_CODE", result);
	   		mContext.sendBroadcast(intent);
            DataLogger.debug(TAG + "[sendHeartRate] Error!");
            ret = -1;
        }
        return ret;
    }
    
    /**
     * Insert a {@link DataSet} into the History API
     */
    private int insertDataSet(DataSet dataSet) {
    	DataLogger.info(TAG + "[insertDataSet] Inserting the dataset in the History API");
    	
    	// Returns 999 for a missing client and 998 for a disconnected one, before any API call.
    	if(mGoogle.mClient == null) {
    		DataLogger.info(TAG + "[insertDataSet] Client is null");
    		return 999;
    	}
    	
    	if(!mGoogle.mClient.isConnected()) {
    		DataLogger.info(TAG + "[insertDataSet] Client is not connected! ");
    		return 998;
    	}
    	
    	int ret = 0;
        // Invoke the History API to insert the data and await the result, with a timeout
        // so the call cannot hang indefinitely.
        Status insertStatus = Fitness.HistoryApi.insertData(mGoogle.mClient, dataSet)
            			.await(1, TimeUnit.MINUTES);

		// Check to see if the insert succeeded.
		if (!insertStatus.isSuccess()) {
			// The non-zero status code, including the one from a timeout, becomes the failure
			// value that sendHeartRate reports.
			ret = insertStatus.getStatusCode();
			DataLogger.info(TAG + "[insertDataSet] HeartRate insert Error! code:" + ret + ", message:" + insertStatus.getStatusMessage());
		}
		else {
			DataLogger.info(TAG + "[insertDataSet] Data (HEART RATE) insert was successful!");
		}
		return ret;
    }
    
}

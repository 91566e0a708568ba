/*
 * Backs up weight and height to the Google Fit History API from the local database and the user
 * profile. sendBodyDataIfNecessary reads the last backup timestamp that GoogleFitUtil stores for
 * each sensor ID, then calls sendWeightData and sendHeightData. Those methods gather records into
 * BodyTO lists and hand them to send. send builds a DataSet, inserts it through insertDataSet
 * using the shared GoogleApiClientManager client, and on success stores the newest timestamp as
 * the next starting point. On failure it broadcasts an error intent and returns -1, and a negative
 * result stops the remaining work.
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
import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.data.common.Person;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleApiClientManager;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitUtil;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.BodyTO;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleBodyTransfer {
    private static final String TAG = GoogleBodyTransfer.class.getSimpleName() + "::";
    private static final Boolean D = true;
    
    /** DB manager */
    private Database mDB;
    /** an instance of Application */
    private Context mContext;
    /** The GoogleApiClientManager object */
    private GoogleApiClientManager mGoogle;
    
    /** SensorID for Google Fit backup */
    private static int[] SensorIDforGoogleFitBackup ={
        0
    };
    
    /**
     * Creates a GoogleBodyTransfer object.
     * @param db    instance of the database.
     * @param context 
     */
    public GoogleBodyTransfer(Database db, Context context) {
        this.mDB = db;
        this.mContext = context;
        // The shared singleton's mClient is read again on every insert, so connection state is
        // checked at send time, not fixed here.
        this.mGoogle = GoogleApiClientManager.getInstance();
    }
    
    /**
     * Synchronize body data between database and Google Fit if necessary.
     */
    public int sendBodyDataIfNecessary() {
        // Holds the result of the most recent step, so the caller sees the last value reached: 0
        // on success, or a negative value when a send failed and the loop stopped.
        int ret = 0;
        for (int i = 0; i < SensorIDforGoogleFitBackup.length; i++) {
            // Send weight data
            long weightStartTime = GoogleFitUtil.getLastBackupTimestamp(CommonConstant.GOOGLE_FIT_DATA_WEIGHT, SensorIDforGoogleFitBackup[i], mContext) + 1 ;
            // The start is the stored last-backup time plus one millisecond, so the sample already
            // backed up is not queried again; a last backup of 1000 gives a start of 1001.
            DataLogger.info(TAG + "[sendBodyDataIfNecessary] weight getLastBackupTime from Google Fit: " + CalendarUtils.convertTimestampToString(weightStartTime));
            ret = sendWeightData(weightStartTime, SensorIDforGoogleFitBackup[i]);
            // The error broadcast has already happened inside send, so height is skipped for this
            // sensor and nothing more is attempted.
            if(ret < 0) break;
            
            // Send height data
            long heightStartTime = GoogleFitUtil.getLastBackupTimestamp(CommonConstant.GOOGLE_FIT_DATA_HEIGHT, SensorIDforGoogleFitBackup[i], mContext) + 1 ;
            DataLogger.info(TAG + "[sendBodyDataIfNecessary] height getLastBackupTime from Google Fit: " + CalendarUtils.convertTimestampToString(heightStartTime));
            // Height keeps its own stored timestamp, separate from weight, so each one advances on
            // its own.
            ret = sendHeightData(heightStartTime, SensorIDforGoogleFitBackup[i]);
            if(ret < 0) break;
        }
    	return ret;
    }
    
    /**
     * Synchronize weight data between database and Google Fit
     * @param startTimestamp
     * @param sensorID
     */
    private int sendWeightData(long startTimestamp, int sensorID) {
    	int ret = 0;
        // A negative start means nothing is queried; this returns 0, which callers treat as
        // success.
        if (startTimestamp < 0) {
            return ret;
        }
        
        // The window runs up to the current time, so everything recorded after the last backup is
        // included.
        long endTimestamp = Calendar.getInstance().getTimeInMillis();
        
        Person profile = mDB.getPersonInfo();
        // A null result means there are no records in the window, and the code falls back to the
        // profile weight.
        BodyCompositionData body[] = mDB.getComposition(startTimestamp, endTimestamp, sensorID, 3);
        if (body == null) {
        	if(D) DataLogger.info(TAG + "[sendWeightData] weight data is null");
        	
        	// With no records, the profile weight is sent as a single point only if the profile
        	// changed after the last backup and is not a default profile; a profile time of 5000
        	// with a start of 5001 is skipped.
        	if(profile != null) {
            	//If sync time is newer than profile time, DO NOT push profile data
            	if(profile.getTimestamp() <= startTimestamp) { 
            		if(D) DataLogger.info(TAG + "[sendWeightData] sync time:" + CalendarUtils.convertTimestampToString(startTimestamp));
            		return 0; 
            	}
            	
            	if(profile.isDefault()) {
            		DataLogger.info(TAG + "[sendWeightData] isDefault:" + profile.isDefault());
            		return 0;
            	}
            	
            	// Send profile data
	            List<BodyTO> weightList = new ArrayList<BodyTO>();
	            // The profile's own timestamp becomes the point's time; height is passed as 0,
	            // which send ignores for type 10.
	            BodyTO temp =  new BodyTO(CalendarUtils.convertTimestampToString(profile.getTimestamp()), profile.getWeight(), 0, null, null);
	        	weightList.add(temp);
	        	// Add profile data
	        	ret = send(10, sensorID, weightList);
        	}
        }
        else {
	    	if(D) {
	            DataLogger.info(TAG + "[sendWeightData] Start Time: " + CalendarUtils.convertTimestampToString(startTimestamp));
	            DataLogger.info(TAG + "[sendWeightData] end Time: " + CalendarUtils.convertTimestampToString(endTimestamp));
	            DataLogger.info(TAG + "[sendWeightData] body size: " + body.length);
	    	}
	    	// Records go out in batches of 500; 1200 records are sent at counts 500 and 1000, and
	    	// the remaining 200 are sent after the loop. A new list after each send keeps points
	    	// from being sent twice.
	    	int count = 0;
	    	List<BodyTO> weightList = new ArrayList<BodyTO>();
	    	for (int i = 0 ; i < body.length; i++) {
	    		// The record's calendar is turned into milliseconds and then into a string, which
	    		// send parses back into milliseconds.
	    		BodyTO temp =  new BodyTO(CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(body[i].getGregorianCalendar())), body[i].getWeight(), 0, null, null);
	    		weightList.add(temp);
	    		count++;
	    		if( (count % 500) == 0) {
	    			if(D) DataLogger.debug(TAG+"[sendWeightData] [body composition ] send 500 count ("+count+")");
	    			ret = send(10, sensorID, weightList);
	    			// A failed batch aborts the remaining ones; batches already sent have stored
	    			// their timestamps, so the next run resumes after them.
	    			if(ret < 0) return ret;
	    			weightList = new ArrayList<BodyTO>();
	    		}
	    	}
	    	//send all unsent body compositions under max count(500)
	    	if (count % 500 != 0) {
	    		// This remainder send is guarded by count % 500, so an empty array or an exact
	    		// multiple of 500 causes no empty send.
	    		if(D) DataLogger.debug(TAG+"[sendWeightData] [body composition] send 500 count ("+count+")");
	    		ret = send(10, sensorID, weightList);
	    		if(ret < 0) return ret;
	    	}
	    	
	    	// Send profile data, if necessary
            long weightStartTime = GoogleFitUtil.getLastBackupTimestamp(CommonConstant.GOOGLE_FIT_DATA_WEIGHT, sensorID, mContext) + 1 ;
            // The last-backup timestamp is read again because the batches just advanced it, so the
            // profile is pushed only if it is newer than the newest record sent; records up to
            // 8000 give 8001, and a profile at 7000 is skipped.
            if(profile != null) {
            	//If sync time is newer than profile time, DO NOT push profile data
            	if(profile.getTimestamp() <= weightStartTime) { 
            		if(D) DataLogger.info(TAG + "[sendWeightData] sync time:" + CalendarUtils.convertTimestampToString(startTimestamp));
            		return 0; 
            	}
            	
            	if(profile.isDefault()) {
            		DataLogger.info(TAG + "[sendWeightData] isDefault:" + profile.isDefault());
            		return 0;
            	}
    	        // A fresh single-item list is used so the profile point is sent as its own data
    	        // set.
    	        List<BodyTO> weightList2 = new ArrayList<BodyTO>();
    	        BodyTO temp =  new BodyTO(CalendarUtils.convertTimestampToString(profile.getTimestamp()), profile.getWeight(), 0, null, null);
    	    	weightList2.add(temp);
    			ret = send(10, sensorID, weightList2);
    			if(ret < 0) return ret;
        	}
        	
        }
        
        return ret;
    }
    
    /**
     * Synchronize height data between database and Google Fit
     * @param startTimestamp
     * @param sensorID
     */
    private int sendHeightData(long startTimestamp, int sensorID) {
    	int ret = 0;
        // Same rule as for weight: a negative start returns 0 without sending anything.
        if (startTimestamp < 0) {
            return ret;
        }
        
        long endTimestamp = Calendar.getInstance().getTimeInMillis();
        Person profile = mDB.getPersonInfo();
        // Height comes only from the profile, so no database query is made.
        if (profile == null) {
        	if(D) DataLogger.info(TAG + "[sendHeightData] height data is null");
        } 
        else {
        	//If sync time is newer than profile time, DO NOT push profile data
        	if(profile.getTimestamp() <= startTimestamp) { 
        		if(D) DataLogger.info(TAG + "[sendHeightData] sync time:" + CalendarUtils.convertTimestampToString(profile.getTimestamp()));
        		return 0; 
        	}
        	
        	if(profile.isDefault()) {
        		DataLogger.info(TAG + "[sendHeightData] isDefault:" + profile.isDefault());
        		return 0;
        	}
	    	List<BodyTO> heightList = new ArrayList<BodyTO>();
	        // Height goes in the third argument with weight 0; send converts it from centimeters,
	        // so 175 becomes 1.75.
	        BodyTO temp =  new BodyTO(CalendarUtils.convertTimestampToString(profile.getTimestamp()), 0, profile.getHeight(), null, null);
	    	heightList.add(temp);
	    	ret = send(9, sensorID, heightList);
        }
        return ret;
    }
    
    /**
     * Sends body data to Google Fit.
     * @param dataType            Type of data to send.
     * @param sensorID            SensorID of data to send.
     * @param list                The list of body data.
     * @return int                The backup result
     */
    public int send(int dataType, int sensorID, List<BodyTO> list) {
        if(D) DataLogger.debug(TAG + "[send] start...");
        // Zero marks min and max as unset until the first point; a point whose timestamp is really
        // 0 would look unset.
        long minTS = 0;
        long maxTS = 0;
        
        // A null list throws before any data source is built or any network call is made.
        Preconditions.checkNotNull(list, "Body data should not be null!!");
        
        // Code 9 selects height and 10 selects weight; the same codes also choose the data source
        // and which BodyTO value is read below.
        Field field = null;
        // check data type
        if (dataType == 9) {
        	DataLogger.info(TAG + "[send] height data insert");
        	field = Field.FIELD_HEIGHT;
        }
        else if(dataType == 10) {
        	DataLogger.info(TAG + "[send] weight data insert");
        	field = Field.FIELD_WEIGHT;
        }
        
        // Create a data source
        DataSource dataSource = GoogleFitUtil.getDataSource(dataType, sensorID, mContext);
        // The data set is tied to the source GoogleFitUtil returns for this type and sensor, so
        // every point must use that source's field.
        DataSet dataSet = DataSet.create(dataSource);
        
        for (BodyTO body : list) {
        	float value = 0f;
        	if(dataType == 9) {
        		// Centimeters to meters, for example 170 becomes 1.7.
        		value = body.getHeight() / 100f;	// centimeter -> meter
        	} else if(dataType == 10) {
        		value = body.getWeight();
        	}
        	// The string stored in BodyTO is parsed back into epoch milliseconds for the point and
        	// for the min/max tracking.
        	long timestamp = CalendarUtils.convertStringToTimestamp(body.getTimestamp());
        	// Get min timestamp
        	if(minTS == 0) minTS = timestamp;
        	else if(minTS > timestamp) minTS = timestamp;
        	// Get max timestamp
        	if(maxTS == 0) maxTS = timestamp;
        	else if(maxTS < timestamp) maxTS = timestamp;
        	
            // Each point covers one millisecond starting at the sample time.
            DataPoint dp = dataSet.createDataPoint().setTimeInterval(timestamp, timestamp +1, TimeUnit.MILLISECONDS);
        	dp.getValue(field).setFloat(value);
        	dataSet.add(dp);
        }
        
        // Insert data set
        int ret = 0;
        // Returns 0 on success or when there are no points; any other value is an error code.
        int result = insertDataSet(dataSet);
        if(result == 0) {
        	try {
        		// Only type 10 marks database rows as backed up, over minTS to maxTS + 1, so the
        		// newest point's millisecond falls inside the range; height comes from the profile
        		// and has no rows to mark.
        		if(dataType == 10) {
		         	// Update BodyComposition backup flag on database
        			ret = mDB.syncUpdateComposition(minTS, maxTS +1, sensorID, 2);
                    DataLogger.debug(TAG + "[send] syncUpdateBody min timestamp:" + minTS);
                    DataLogger.debug(TAG + "[send] syncUpdateBody max timestamp:" + maxTS);
                    DataLogger.debug(TAG + "[send] syncUpdateBody sensorID:" + sensorID + ", ret:" + ret);
                }
        		// Set last backup timestamp to Google Fit
        		ret = GoogleFitUtil.setLastBackupTimestamp(dataType, maxTS, sensorID, mContext);
                // The stored maxTS becomes the next run's start after the caller adds one.
                DataLogger.debug(TAG + "[send] setLastBackupTimestamp to Google Fit. ret:" + ret);
                // Any non-negative store result is collapsed to 0, so callers only ever see 0 or
                // -1.
                if(ret >= 0) ret = 0;
			} catch (MemoryException e) {
				// A MemoryException from the row update or the timestamp store turns the whole
				// send into -1.
				e.printStackTrace();
				ret = -1;
			}
        }
        else {
        	// Nothing is marked or stored on failure, so the same records are retried on the next
        	// run; ERROR_CODE carries 999, 998 or the Fit status code.
        	Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_backup");
	  		intent.putExtra("google_fit_result", 4);
	    	intent.putExtra("ERROR_CODE", result);
	   		mContext.sendBroadcast(intent);
            if(D) DataLogger.debug(TAG + "[send] Error!");
            ret = -1;
        }
        return ret;
    }
    
    /**
     * Insert a {@link DataSet} into the History API
     */
    private int insertDataSet(DataSet dataSet) {
    	DataLogger.info(TAG + "[insertDataSet] Inserting the dataset in the History API");
    	
    	int ret = 0;
    	// 999 means there is no client and 998 means it is not connected; both are non-zero, so
    	// send treats them as failures.
    	if(mGoogle.mClient == null) {
    		DataLogger.info(TAG + "[insertDataSet] Client is null");
    		return 999;
    	}
    	
    	if(!mGoogle.mClient.isConnected()) {
    		DataLogger.info(TAG + "[insertDataSet] Client is not connected! ");
    		return 998;
    	}

        // An empty data set returns 0 without calling the API; this check comes after the client
        // checks, so a missing client still reports an error.
        if(dataSet.getDataPoints().size() == 0) {
        	return ret;
        }
        
        // Blocks the calling thread for up to one minute; a timeout comes back as a non-success
        // status, and its code is returned.
        Status insertStatus = Fitness.HistoryApi.insertData(mGoogle.mClient, dataSet)
            			.await(1, TimeUnit.MINUTES);

		// Check to see if the insert succeeded.
		if (!insertStatus.isSuccess()) {
			ret = insertStatus.getStatusCode();
			DataLogger.info(TAG + "[insertDataSet] insert Error! code:" + ret + ", message:" + insertStatus.getStatusMessage());
		} else {
			DataLogger.info(TAG + "[insertDataSet] Data insert was successful!");
		}
		return ret;
    }
    
}

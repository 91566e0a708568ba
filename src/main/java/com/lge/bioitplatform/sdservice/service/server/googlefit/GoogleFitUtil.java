/*
 * Maps internal data codes and sensor IDs to Google Fit data sources, turns numeric activity codes
 * into activity names, and stores or reads a last-backup timestamp for each type in Google Fit.
 * Both source builders name the stream "WATCH-<id>" for sensor IDs 11401, 11402 and 11403 and
 * "PHONE-<id>" for every other ID. A timestamp write and a later read therefore reach the same
 * stream only when given the same sensor ID. The timestamp methods share the static client held by
 * GoogleApiClientManager, look up the custom type
 * "com.lge.bioitplatform.sdservice.service.googlefit_backup", and block on each remote call for up
 * to one minute, so they must run off the main thread.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit;

import android.content.Context;

import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.request.DataDeleteRequest;
import com.google.android.gms.fitness.request.DataReadRequest;
import com.google.android.gms.fitness.result.DataReadResult;
import com.google.android.gms.fitness.result.DataTypeResult;
import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.concurrent.TimeUnit;

public class GoogleFitUtil {

  private static final String TAG = GoogleFitUtil.class.getSimpleName() + "::";

  public static final String GOOGLE_FIT_RESULT_CODE = "google_fit_result";

  /**
   * Result codes. setLastBackupTimestamp returns 0 on success, which matches
   * GOOGLE_FIT_RESULT_SUCCESS, but otherwise returns -1 or a raw Fitness status code rather than
   * these values.
   */
  public static final int GOOGLE_FIT_RESULT_SUCCESS = 0;
  public static final int GOOGLE_FIT_RESULT_ERROR_PERMISSION = 1;
  public static final int GOOGLE_FIT_RESULT_ERROR_CONNECTION = 2;
  public static final int GOOGLE_FIT_RESULT_ERROR_UNKNOWN = 3;
  public static final int GOOGLE_FIT_RESULT_ERROR_API = 4;
  public static final int GOOGLE_FIT_RESULT_ERROR_NOT_CONNECTED = 5;

  public static final String INTENT_GOOGLE_FIT_BACKUP = "com.lge.bioitplatform.action.google_fit_backup";
  public static final String INTENT_GOOGLE_FIT_CONNECT = "com.lge.bioitplatform.action.google_fit_connect";
  public static final String INTENT_GOOGLE_FIT_DISCONNECT = "com.lge.bioitplatform.action.google_fit_disconnect";

  /**
   * Builds a raw data source for one of the CommonConstant data codes. A code that matches no case
   * leaves the data type null when it reaches the builder.
   */
  public static DataSource getDataSource(int dataType, int sensorID, Context context) {
    DataType TYPE_MY_TYPE = null;
    String dataPrefix;
    dataPrefix = String.valueOf(sensorID);
    // The stream name keeps the numeric ID and only the prefix depends on it, so sensor 11402
    // gives "WATCH-11402" and sensor 5 gives "PHONE-5".
    if(sensorID == 11401){
      dataPrefix = "WATCH"+"-"+dataPrefix;
    }else if(sensorID == 11403){
      dataPrefix = "WATCH"+"-"+dataPrefix;
    }else if(sensorID == 11402){
      dataPrefix = "WATCH"+"-"+dataPrefix;
    } else {
      dataPrefix = "PHONE" + "-" + dataPrefix;
    }
    switch (dataType) {
      case CommonConstant.GOOGLE_FIT_DATA_STEP:
        TYPE_MY_TYPE = DataType.TYPE_STEP_COUNT_DELTA;
        break;
      case CommonConstant.GOOGLE_FIT_DATA_DISTANCE:
        TYPE_MY_TYPE = DataType.TYPE_DISTANCE_DELTA;
        break;
      case CommonConstant.GOOGLE_FIT_DATA_PATTERN:
        TYPE_MY_TYPE = DataType.TYPE_ACTIVITY_SEGMENT;
        break;
      case CommonConstant.GOOGLE_FIT_DATA_HEARTRATE:
        TYPE_MY_TYPE = DataType.TYPE_HEART_RATE_BPM;
        break;
      case CommonConstant.GOOGLE_FIT_DATA_WEIGHT:
        TYPE_MY_TYPE = DataType.TYPE_WEIGHT;
        break;
      case CommonConstant.GOOGLE_FIT_DATA_HEIGHT:
        TYPE_MY_TYPE = DataType.TYPE_HEIGHT;
        break;
      case CommonConstant.GOOGLE_FIT_DATA_CALORIE:
        TYPE_MY_TYPE = DataType.TYPE_CALORIES_EXPENDED;
        break;
      case CommonConstant.GOOGLE_FIT_DATA_LOCATION:
        TYPE_MY_TYPE = DataType.TYPE_LOCATION_SAMPLE;
        break;
      case CommonConstant.GOOGLE_FIT_DATA_STRESS:
        TYPE_MY_TYPE = DataType.TYPE_CALORIES_EXPENDED;
        break;
      default:
        break;
    }

    // The source name is fixed, so sources differ only by app package, data type and stream name.
    DataSource dataSource = new DataSource.Builder()
      .setAppPackageName(context)
      .setDataType(TYPE_MY_TYPE)
      .setName("LG Health Agent")
      .setStreamName(dataPrefix)
      .setType(DataSource.TYPE_RAW)
      .build();

    return dataSource;
  }

  /**
   * Returns a lowercase activity name for codes -1 through 10 and null for any other code, so
   * callers must handle null. Codes 0 and 1 both give "still", and codes 5 and 6 both give
   * "stair_climbing".
   */
  public static String convertGoogleFitActivity(int googleActivity){
    String returnActivity=null;
    switch(googleActivity) {
        case -1:
          returnActivity="unknown";
          break;
        case 0:
          returnActivity="still";
          break;
        case 1:
          returnActivity="still";
          break;
        case 2:
          returnActivity="walking";
          break;
        case 3:
          returnActivity="running";
          break;
        case 4:
          returnActivity="biking";
          break;
        case 5:
          returnActivity="stair_climbing";
          break;
        case 6:
          returnActivity="stair_climbing";
          break;
        case 7:
          returnActivity="skating.inline";
          break;
        case 8:
          returnActivity="hiking";
          break;
        case 9:
          returnActivity="tilting";
          break;
        case 10:
          returnActivity="skiing";
          break;
    }
    return returnActivity;
  }

  /**
   * Uses the same stream naming as getDataSource but takes an already resolved DataType, such as
   * the custom backup type read from the config API.
   */
  public static DataSource getCustomDataSource(DataType dataType, int sensorID, Context context) {
    String dataPrefix;
    dataPrefix = String.valueOf(sensorID);
    if(sensorID == 11401){
      dataPrefix = "WATCH"+"-"+dataPrefix;
    }else if(sensorID == 11403){
      dataPrefix = "WATCH"+"-"+dataPrefix;
    }else if(sensorID == 11402){
      dataPrefix = "WATCH"+"-"+dataPrefix;
    } else {
      dataPrefix = "PHONE" + "-" + dataPrefix;
    }

    DataSource dataSource = new DataSource.Builder()
      .setAppPackageName(context)
      .setDataType(dataType)
      .setName("LG Health Agent")
      .setStreamName(dataPrefix)
      .setType(DataSource.TYPE_RAW)
      .build();

    return dataSource;
  }

  /**
   * Replaces the stored backup marker for one type: it deletes any point in that type's time
   * window, then inserts one point holding the write time in whole seconds. Returns -1 when the
   * client is unavailable or the custom type cannot be read, 0 on a successful insert, or the
   * insert's status code otherwise.
   */
  public static int setLastBackupTimestamp(int type, long writeTime, int sensorID, Context context) {
    DataTypeResult dataTypeResult = null;
    int resultCode = -1;

    // The return value is discarded; only the static mClient is used afterwards.
    GoogleApiClientManager.getInstance();

    // The client is checked again before each remote call because each earlier await can block for
    // up to a minute.
    if (GoogleApiClientManager.mClient == null || !GoogleApiClientManager.mClient.isConnected()) {
      DataLogger.info(TAG + "[setLastBackupTimestamp] 1 mClient is null or not connected!");
      return resultCode;
    }

    PendingResult<DataTypeResult> pendingResult = Fitness.ConfigApi.readDataType(GoogleApiClientManager.mClient, "com.lge.bioitplatform.sdservice.service.googlefit_backup");

    dataTypeResult = pendingResult.await(1, TimeUnit.MINUTES);

    // The custom backup data type must already exist under this name; if it cannot be read, no
    // timestamp is written.
    if (!dataTypeResult.getStatus().isSuccess() || dataTypeResult.getDataType() == null) {
      DataLogger.info(TAG + "[setLastBackupTimestamp] Read Data Type Fail! : " + dataTypeResult.getStatus().getStatusCode() + " / " + dataTypeResult.getStatus().getStatusMessage());
      return resultCode;
    }
    DataType dataType = dataTypeResult.getDataType();
    DataSource customDataSource = GoogleFitUtil.getCustomDataSource(dataType, sensorID, context);
    DataSet dataSet = DataSet.create(customDataSource);

    // Each type gets its own window, keyed by the type in seconds. Type 3 gives 3000 to 3100 ms,
    // which covers the point written below at 3000 to 3001 ms.
    long startTime = type * 1000;
    long endTime = startTime + 100;

    DataDeleteRequest deleteRequest = new DataDeleteRequest.Builder()
      .setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS)
      .addDataSource(customDataSource)
      .build();

    if (GoogleApiClientManager.mClient == null || !GoogleApiClientManager.mClient.isConnected()) {
      DataLogger.info(TAG + "[setLastBackupTimestamp] 2 mClient is null or not connected!");
      return resultCode;
    }

    Status deleteStatus = Fitness.HistoryApi.deleteData(GoogleApiClientManager.mClient, deleteRequest).await(1, TimeUnit.MINUTES);
    // A failed delete is only logged, and the insert below still runs.
    if (!deleteStatus.isSuccess()) {
      DataLogger.info(TAG + "[setLastBackupTimestamp] Delete Data Fail! : " + deleteStatus.getStatusCode() + " / " + deleteStatus.getStatusMessage());
    }

    startTime = type * 1000;
    endTime = startTime + 1;
    // Rounds up to whole seconds: writeTime 1500 gives (1500+999)/1000 = 2, and writeTime 2000
    // also gives 2.
    int intTS = (int) ((writeTime + 999) / 1000);

    DataPoint dataPoint = dataSet.createDataPoint().setTimeInterval(startTime, endTime, TimeUnit.MILLISECONDS);

    // The int field "DataType" carries the seconds and the float field "BackupTS" carries the
    // type. getLastBackupTimestamp reads the seconds back from "DataType", so both methods must
    // keep these names in step.
    Field mField = Field.zzn("DataType", Field.FORMAT_INT32);
    Field mField2 = Field.zzn("BackupTS", Field.FORMAT_FLOAT);
    dataPoint.getValue(mField).setInt(intTS);
    dataPoint.getValue(mField2).setFloat(type);

    dataSet.add(dataPoint);

    if (GoogleApiClientManager.mClient == null || !GoogleApiClientManager.mClient.isConnected()) {
      DataLogger.info(TAG + "[setLastBackupTimestamp] 3 mClient is null or not connected!");
      return resultCode;
    }

    // The status code is returned as is, so callers see the Fitness code rather than a
    // GOOGLE_FIT_RESULT value.
    Status insertStatus = Fitness.HistoryApi.insertData(GoogleApiClientManager.mClient, dataSet).await(1, TimeUnit.MINUTES);
    if (!insertStatus.isSuccess()) {
      DataLogger.info(TAG + "[setLastBackupTimestamp] insert Backup TS Fail! : " + insertStatus.getStatusCode() + " / " + insertStatus.getStatusMessage());
      resultCode = insertStatus.getStatusCode();
    } else {
      // case Success
      resultCode = 0;
      // The log shows the stored seconds converted back to milliseconds, so the sub-second part of
      // writeTime is gone.
      DataLogger.info(TAG + "[setLastBackupTimestamp] insert Backup TS Success! Type:" + type + ", Timestamp:" + CalendarUtils.convertTimestampToString((long)intTS*1000) + ", " + intTS);
    }
    return resultCode;
  }


  /**
   * Reads the marker written by setLastBackupTimestamp for the same type and sensor ID. Returns -1
   * when the client is unavailable, the custom type cannot be read or the read fails, 0 when the
   * read succeeds but finds no point, and otherwise the stored seconds times 1000.
   */
  public static long getLastBackupTimestamp(int type, int sensorID, Context context) {
    DataTypeResult result = null;
    long lastBackupTS = -1;

    GoogleApiClientManager.getInstance();

    if (GoogleApiClientManager.mClient == null || !GoogleApiClientManager.mClient.isConnected()) {
      DataLogger.info(TAG + "[getLastBackupTimestamp] 1 mClient is null or not connected!");
      return lastBackupTS;
    }

    PendingResult<DataTypeResult> pendingResult = Fitness.ConfigApi.readDataType(GoogleApiClientManager.mClient, "com.lge.bioitplatform.sdservice.service.googlefit_backup");
    result = pendingResult.await(1, TimeUnit.MINUTES);

    DataType dataType = result.getDataType();
    // Only a null type is checked here, while setLastBackupTimestamp also checks the read status.
    if (dataType == null) {
      DataLogger.info(TAG + "[getLastBackupTimestamp] Read Data Type Fail! : " + result.getStatus().getStatusCode());
      return lastBackupTS;
    }
    DataSource backupTSDataSource = GoogleFitUtil.getCustomDataSource(dataType, sensorID, context);

    // Uses the same window as the writer, so type 3 reads 3000 to 3100 ms.
    long startTime = type * 1000;
    long endTime = startTime+100;

    DataReadRequest dataReadRequest = new DataReadRequest.Builder()
      .read(backupTSDataSource)
      .setTimeRange(startTime, endTime, TimeUnit.MILLISECONDS)
      .build();

    if (GoogleApiClientManager.mClient == null || !GoogleApiClientManager.mClient.isConnected()) {
      DataLogger.info(TAG + "[getLastBackupTimestamp] 2 mClient is null or not connected!");
      return lastBackupTS;
    }

    DataReadResult dataReadResult1 = Fitness.HistoryApi.readData(GoogleApiClientManager.mClient, dataReadRequest).await(1, TimeUnit.MINUTES);
    if (!dataReadResult1.getStatus().isSuccess()) {
      DataLogger.info(TAG + "[getLastBackupTimestamp] Read Data Fail! : " + dataReadResult1.getStatus().getStatusCode() + " / " + dataReadResult1.getStatus().getStatusMessage());
      return lastBackupTS;
    }

    // No stored backup point means no backup yet
    lastBackupTS = 0;
    if (dataReadResult1.getDataSets().size() > 0) {
      // Every point in every returned set is scanned, and if several carry a "DataType" field the
      // last one visited wins. A stored value of 2 yields 2000 ms.
      for (DataSet set : dataReadResult1.getDataSets()) {
        for (DataPoint dp : set.getDataPoints()) {
          for (Field field : dp.getDataType().getFields()) {
            if(field.getName().equals("DataType")) {
              int ts_int = dp.getValue(field).asInt();
              long ts = (long) ts_int;
              lastBackupTS = ts * 1000;
            }
          }
        }
      }
    }
    DataLogger.info(TAG + "[getLastBackupTimestamp] time : " + CalendarUtils.convertTimestampToString(lastBackupTS) + ", " + lastBackupTS);

    return lastBackupTS;
  }

}

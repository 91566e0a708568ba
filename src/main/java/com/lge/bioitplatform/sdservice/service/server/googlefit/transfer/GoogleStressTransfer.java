/*
 * Copies stress records from the local database to Google Fit, one sensor at a time, in batches of
 * up to 500. sendStressDataIfNecessary reads each sensor's last backup timestamp and calls
 * sendStressData, which loads newer rows, converts them to StressTO objects and hands each batch
 * to sendStress. sendStress builds a DataSet against the registered stress DataType and inserts it
 * through insertDataSet. On success it marks the covered time range as synced in the database and
 * advances the stored backup timestamp. Every Google call blocks the calling thread for up to a
 * minute, and a negative result at any step stops the whole chain.
 */
package com.lge.bioitplatform.sdservice.service.server.googlefit.transfer;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.fitness.Fitness;
import com.google.android.gms.fitness.data.DataPoint;
import com.google.android.gms.fitness.data.DataSet;
import com.google.android.gms.fitness.data.DataSource;
import com.google.android.gms.fitness.data.DataType;
import com.google.android.gms.fitness.data.Field;
import com.google.android.gms.fitness.result.DataTypeResult;
import com.google.common.base.Preconditions;
import com.lge.bioitplatform.sdservice.consts.CommonConstant;
import com.lge.bioitplatform.sdservice.data.bio.StressData;
import com.lge.bioitplatform.sdservice.database.Database;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.exception.MemoryException;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleApiClientManager;
import com.lge.bioitplatform.sdservice.service.server.googlefit.GoogleFitUtil;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.StressTO;
import com.lge.bioitplatform.sdservice.service.server.syncadapter.data.StressTOArray;
import com.lge.bioitplatform.sdservice.util.CalendarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class GoogleStressTransfer {
    private static final String TAG = GoogleHeartRateTransfer.class.getSimpleName() + "::";
    private static final Boolean D = true;

    private Context mContext;
    /**
     * Sensors are processed in this order; 11401 is sent under service code SVC408 and every other
     * ID under SVC708.
     */
    private static int[] SensorIDforGoogleFitBackup = new int[] { 11401 ,
            11403};

    private Database mDB;
    private GoogleApiClientManager mGoogle;

    public GoogleStressTransfer(Database db, Context context) {
        mDB = db;
        mContext = context;
        mGoogle = GoogleApiClientManager.getInstance();
    }

    public int sendStressDataIfNecessary() {
        int ret = 0;
        long startTS = 0;

        for (int i = 0; i < SensorIDforGoogleFitBackup.length ; i++) {
            // The value 6 must stay equal to the one sendStress passes to setLastBackupTimestamp,
            // so both read and write the same stored timestamp.
            startTS = GoogleFitUtil.getLastBackupTimestamp(6, SensorIDforGoogleFitBackup[i], mContext);
            startTS += 1; // 중복 체크 방지
            DataLogger.info(TAG + "[sendStressDataIfNecessary] getLastBackupTimestamp from Google Fit: " + startTS);

            ret = sendStressData(startTS, SensorIDforGoogleFitBackup[i]);
            // A failure for the first sensor stops the loop, so later sensors are not attempted;
            // otherwise the last sensor's result is returned.
            if(ret < 0) return ret;
        }

        return ret;
    }

    public int sendStressData(long startTS, int sensorID) {
        int ret = 0;
        // A negative start is treated as nothing to send and reported as success (0).
        if (startTS < 0) return ret;

        long endTS = Calendar.getInstance().getTimeInMillis();

        // DB에서 startTS와 endTS 사이에서 stress 가져옴.
        StressData[] stress = mDB.getStress(startTS, endTS, sensorID, 3);
        // A null result means no rows for this range, which is also reported as success.
        if(stress == null) {
            DataLogger.info(TAG + "[sendStressData] stress is null for SensorID:" + sensorID);
            return ret;
        }
        else {
            DataLogger.info(TAG + "[sendStressData] SensorID:" + sensorID );
            DataLogger.info(TAG + "[sendStressData] Start Time: " + CalendarUtils.convertTimestampToString(startTS));
            DataLogger.info(TAG + "[sendStressData] end Time: " + CalendarUtils.convertTimestampToString(endTS));
            DataLogger.info(TAG + "[sendStressData] stress size: " + stress.length);
        }


        // STRESS 데이터 전송 서비스 코드를 SVC408(11401)와 SVC708(그 외)로 나누어
        // Google Fit에 전송한다.
        String stressServiceCode = "SVC708";
        if (sensorID == 11401) {
            stressServiceCode = "SVC408";
        }

        // Stress 데이터 전송
        // StressTO를 생성하고
        // StressTOArray 값이 500개가 되면 백업 하도록 한다
        List<StressTO> tempList = new ArrayList<>();
        StressTO temp = null;
        int count = 0;
        for(int i = 0; i < stress.length; i++) {
            temp = new StressTO(
                    CalendarUtils.convertTimestampToString(CalendarUtils.covertGregorianToTimestamp(stress[i].getGregorianCalendar())),
                    stress[i].getStressIndex(),
                    stress[i].getMinHR(),
                    stress[i].getMaxHR(),
                    stress[i].getAvgHR(),
                    Integer.toString(stress[i].getSensorID()),
                    stressServiceCode);
            tempList.add(temp);
            count++;

            // Flushes every 500 records; for example 1200 records go out as 500, 500, then the
            // remaining 200 in the block after the loop.
            if(count%500 == 0) {
                if(D) DataLogger.debug(TAG + "[sendStressData] send 500 count (" + count + ")");
                StressTOArray StressList = new StressTOArray();
                StressList.setStressList(tempList);
                ret = sendStress(StressList, sensorID);
                if(ret < 0) return ret;
                // A new list starts the next batch, so the batch just sent is not appended to.
                tempList = new ArrayList<>();
            }
        }
        // 만약 조건문에서 걸리지 않는 상태로 for loop를 all-out하면
        // 전송하지 않고 남은 stress가 있기 때문에 아래와 같이 추가해줌.
        if (count%500 != 0) {
            if (D) DataLogger.debug(TAG + "[sendStressData] send 500 count (" + count + ")");
            StressTOArray StressList = new StressTOArray();
            StressList.setStressList(tempList);
            ret = sendStress(StressList, sensorID);
            if(ret < 0) return ret;
        }
        // Reached when every batch succeeded, or when the array was empty and nothing was sent;
        // either way the result is 0.
        ret = 0;

        return ret;
    }

    /**
     * GoogleFit에 스트레스 데이터를 전송하는 메서드
     * @return 에러 코드 반환, 0일 경우 성공
     * */
    public int sendStress(StressTOArray data, int sensorID) {
        int ret = 0;
        long minTS = 0;
        long maxTS = 0;
        DataLogger.debug(TAG + "[sendStress] start...");

        Preconditions.checkNotNull(data, "Stress data should not be null!!");

        // Google Fit에 등록된 stress DataType을 읽어온다.
        DataTypeResult dataTypeResult = Fitness.ConfigApi.readDataType(mGoogle.mClient, CommonConstant.GOOGLE_FIT_STRESS_DATA_TYPE_NAME).await(1, TimeUnit.MINUTES);
        DataType dataType = dataTypeResult.getDataType();
        // Without the registered data type nothing can be built, so the batch fails with -1 before
        // any insert.
        if (dataType == null) {
            DataLogger.info(TAG + "[sendStress] Read Data Type Fail! : " + dataTypeResult.getStatus().getStatusCode());
            return -1;
        }
        DataLogger.info(TAG + "[sendStress] dataTpe:" + dataType.getName());

        // sensorID별 DataSource 가져오기
        DataSource stressDataSource = GoogleFitUtil.getCustomDataSource(dataType, sensorID, mContext);

        // The DataSet is tied to the sensor-specific source, so all points in this batch belong to
        // that sensor.
        DataSet stressDataSet = DataSet.create(stressDataSource);

        for(StressTO stress : data.getStressList()) {

            int stressIndex = stress.getIndex();
            int minHR = stress.getLowHeartRate();
            int maxHR = stress.getHighHeartRate();
            int avgHR = stress.getAvgHeartRate();
            long timeStamp = CalendarUtils.convertStringToTimestamp(stress.getTimestamp());

            // Zero doubles as "unset", so the first record seeds both bounds; timestamps 300, 100,
            // 200 yield minTS 100 and maxTS 300.
            if(minTS == 0) {
                minTS = timeStamp;
            }
            else if(minTS > timeStamp) {
                minTS = timeStamp;
            }
            if(maxTS == 0) {
                maxTS = timeStamp;
            }
            else if(maxTS < timeStamp) {
                maxTS = timeStamp;
            }

            // Each record becomes a one-millisecond interval [t, t+1).
            DataPoint stressDataPoint = stressDataSet.createDataPoint().setTimeInterval(timeStamp, timeStamp +1, TimeUnit.MILLISECONDS);
            // Fields are rebuilt by name and INT32 format on every pass; the names must match the
            // fields of the stress data type read above for getValue to resolve them.
            Field fieldStressIndex = Field.zzn("StressIndex", Field.FORMAT_INT32);
            Field fieldMinHR = Field.zzn("MinHR", Field.FORMAT_INT32);
            Field fieldMaxHR = Field.zzn("MaxHR", Field.FORMAT_INT32);
            Field fieldAvgHR = Field.zzn("AvgHR", Field.FORMAT_INT32);
            stressDataPoint.getValue(fieldStressIndex).setInt(stressIndex);
            stressDataPoint.getValue(fieldMinHR).setInt(minHR);
            stressDataPoint.getValue(fieldMaxHR).setInt(maxHR);
            stressDataPoint.getValue(fieldAvgHR).setInt(avgHR);

            stressDataSet.add(stressDataPoint);
        }

        int result = insertDataSet(stressDataSet);

        // On failure the database and backup timestamp stay unchanged, so the same records are
        // picked up again on the next run; the broadcast carries result 4 and the insert error
        // code.
        if(result != 0) {
            // Data transfer to Google Fit has failed.
            ret = -1;
            Intent intent = new Intent("com.lge.bioitplatform.action.google_fit_backup");
            intent.putExtra("google_fit_result", 4);
            intent.putExtra("ERROR_CODE", result);
            mContext.sendBroadcast(intent);
            if(D) DataLogger.debug(TAG + "[sendStress] Error!" );
            return ret;
        }

        try {
            // Using maxTS + 1 as the end bound matches the [t, t+1) point intervals, so the newest
            // sent record falls inside the updated range.
            int updateRet = mDB.syncUpdateStress(minTS, maxTS + 1, sensorID, 2);  // minTS부터 maxTS까지 전송 상태 업데이트
            DataLogger.debug(TAG + "[sendStress] syncUpdateActivity minTS:" + minTS + ", maxTS:" + maxTS + " sensorID:" + sensorID + ", ret:" + updateRet);

            // LastBackupTimestamp 변경
            ret = GoogleFitUtil.setLastBackupTimestamp(6, maxTS, sensorID, mContext);
            DataLogger.debug(TAG + "[sendStress] setLastBackupTimestamp to Google Fit. ret:" + ret);
            // Any non-negative result is normalized to 0; a negative one is returned as is and
            // stops the caller.
            if(ret >= 0) {
                ret = 0;
            }
        } catch (MemoryException e) {
            e.printStackTrace();
            ret = -1;
        }

        return ret;
    }

    /**
     * GoogleFit에 데이터를 전송하는 메서드
     * @return 에러 코드 반환, 0일 경우 성공
     * */
    private int insertDataSet(DataSet stressDataSet) {
        int ret = 0;

        DataLogger.info(TAG + "[insertDataSet] Inserting the dataset in the History API");
        // 999 and 998 are local codes for a missing or disconnected client; sendStress treats them
        // like any non-zero status and broadcasts the failure.
        if(mGoogle.mClient == null) {
            DataLogger.info(TAG + "[insertDataSet] Client is null");
            return ret = 999;
        }
        if(!mGoogle.mClient.isConnected()) {
            DataLogger.info(TAG + "[insertDataSet] Client is not connected! ");
            return ret = 998;
        }

        // Blocks for up to one minute; on timeout await returns a non-success Status, which takes
        // the error path below.
        Status insertStatus =
                Fitness.HistoryApi.insertData(mGoogle.mClient, stressDataSet)
                    .await(1, TimeUnit.MINUTES);

        if (!insertStatus.isSuccess()) {
            DataLogger.info(TAG + "[insertDataSet] Stress insert Error! code:" + insertStatus.getStatusCode() + ", message:" + insertStatus.getStatusMessage());
            // The Google status code is passed back unchanged so the broadcast can report it.
            return ret = insertStatus.getStatusCode();
        }

        DataLogger.info(TAG + "[insertDataSet] Data (STRESS) insert was successful!");
        return ret;
    }
}

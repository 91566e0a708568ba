/*
 * Stores HRV readings (frequency ratio, TP, SDNN, sensor ID, timezone) through the inherited
 * content resolver at BioDataContract.HRV.CONTENT_URI and reads them back as HRVData arrays. set
 * inserts one reading and, on failure, falls back to getRowID with the reading's timestamp and
 * sensor; delete removes a whole time range in one call. The plain get copies each matching row,
 * while the interval get walks the same rows in timestamp order and hands each bucket's run of
 * cursor positions to mergeHRV, which sums, averages or keeps the last values depending on
 * intervalType. Both getters return null when the query returns no cursor or no rows.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.data.bio.HRVData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.Locale;

public class DB_HRV extends ISQLDML<HRVData> {

    private static final String TAG = DB_HRV.class.getSimpleName()+"::";

    /**
     * Cursor positions for a null projection; position 0 is never read, so the returned HRVData
     * objects carry no row ID.
     */
    private static final int IDX_TIMESTAMP = 1;
    private static final int IDX_FREQUENCY_RATIO = 2;
    private static final int IDX_TP = 3;
    private static final int IDX_SDNN = 4;
    private static final int IDX_SENSOR_ID = 5;
    private static final int IDX_TIMEZONE = 6;

    public DB_HRV(Context context) {
        super(context);
    }

    @Override
    public long set(HRVData input, int syncFlag) {

        // -1 is kept if insert throws, which sends the finally block to getRowID.
        long rVal = -1;
        HRVData pre = input;

        ContentValues cVal = new ContentValues();
        cVal.put("timestamp", pre.getTimestamp());
        cVal.put("freqRatio", pre.getFreqRatio());
        cVal.put("tp", pre.getTP());
        cVal.put("sdnn", pre.getSDNN());
        cVal.put("sensorID", pre.getSensorID());
        cVal.put("timezone", pre.getTimezone());
        cVal.put("syncFlag", syncFlag);

        try{
            Uri uri = cr.insert(BioDataContract.HRV.CONTENT_URI, cVal);
            rVal = ContentUris.parseId(uri);

        } catch(Exception e){
            DataLogger.error(TAG + "[set] " + e.toString());
        } finally {
            // The fallback result, looked up by timestamp and sensor ID, replaces -1 as the return
            // value.
            if(rVal < 0) {
                rVal = getRowID(BioDataContract.HRV.CONTENT_URI, pre.getTimestamp(), pre.getSensorID());
            }

        }
        return rVal;
    }

    @Override
    public int delete(long startTime, long endTime, int sensorID) {

        int rVal = 0;
        // The whole range goes in one delete using makeWhereClause with no sync condition; the
        // return is the deleted-row count, or 0 on exception.
        String whereClause = makeWhereClause(BioDataContract.HRV.CONTENT_URI, startTime, endTime, sensorID);

        try{
            rVal = cr.delete(BioDataContract.HRV.CONTENT_URI, whereClause, null);
        }catch(Exception e){
            DataLogger.error(TAG + "[delete] " + e.toString());
        }
        return rVal;
    }

    @Override
    public HRVData[] get(long startTime, long endTime, int sensorID, int syncFlag) {

        HRVData[] pres;

        String whereClause = makeWhereClauseBySync(BioDataContract.HRV.CONTENT_URI, startTime, endTime, sensorID,
                syncFlag);
        String sortOrder = makeOrderByTimestamp(BioDataContract.HRV.CONTENT_URI, 2);

        Cursor cursor = cr.query(
                BioDataContract.HRV.CONTENT_URI,
                null,
                whereClause,
                null,
                sortOrder);

        // Null cursor and zero rows both return null; the empty cursor is closed first.
        if (cursor == null) {
            DataLogger.debug(TAG + "[delete] null");
            return null;
        }

        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[delete] no data");
            cursor.close();
            return null;
        }

        pres = new HRVData[cursor.getCount()];

        int count = 0;
        while (cursor.moveToNext()) {
            pres[count] = new HRVData();

            pres[count].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
            pres[count].setFreqRatio(cursor.getFloat(IDX_FREQUENCY_RATIO));
            pres[count].setTP(cursor.getFloat(IDX_TP));
            pres[count].setSDNN(cursor.getFloat(IDX_SDNN));
            pres[count].setSensorID(cursor.getInt(IDX_SENSOR_ID));
            pres[count].setTimezone(cursor.getString(IDX_TIMEZONE));

            count++;
        }
        cursor.close();

        return pres;
    }

    @Override
    public HRVData[] get(long startTime, long endTime, ArrayList<Long> interval, int intervalType, int sensorID,
                         int syncFlag) {

        // Returns one HRVData per consecutive pair of boundaries, interval.size() - 1 entries in
        // all, each stamped with its bucket's lower bound; a bucket is [interval.get(i),
        // interval.get(i + 1)), lower bound included.
        HRVData[] pres;

        String whereClause = makeWhereClauseBySync(BioDataContract.HRV.CONTENT_URI, startTime, endTime, sensorID,
                syncFlag);
        String sortOrder = makeOrderByTimestamp(BioDataContract.HRV.CONTENT_URI, 1);

        Cursor cursor = cr.query(
                BioDataContract.HRV.CONTENT_URI,
                null,
                whereClause,
                null,
                sortOrder);

        if (cursor == null) {
            DataLogger.debug(TAG + "[get] null");
            return null;
        }

        if (cursor.getCount() == 0) {
            DataLogger.debug(TAG + "[get] no data");
            cursor.close();
            return null;
        }

        // start_index carries the cursor position where the next bucket begins scanning; each
        // bucket resets it to -1 until its first matching row is seen.
        int start_index = 0;
        int end_index;
        int res_cnt = cursor.getCount();
        ArrayList<HRVData> tmp = new ArrayList<HRVData>();

        // Walk the rows in timestamp order and merge the ones falling into each interval;
        // intervals without rows get an empty entry.
        for (int i = 0; i < interval.size() - 1; i++) {
            end_index = start_index;
            start_index = -1;
            int intervalCount = 0;
            // The position is set again for every bucket because mergeHRV moves the cursor; if the
            // move fails, an empty entry stands in for the bucket.
            if (cursor.moveToPosition(end_index)) {

                for (; end_index < res_cnt; end_index++) {
                    if (cursor.getLong(IDX_TIMESTAMP) >= interval.get(i)
                            && cursor.getLong(IDX_TIMESTAMP) < interval.get(i + 1)) {

                        if (start_index == -1)
                            start_index = end_index;

                        intervalCount++;

                        // The last row closes its bucket here with end_index + 1 as the exclusive
                        // end, since no later row can reach the else branch. Example: boundaries
                        // [0, 10, 20, 30] with rows at 3, 5 and 25 give a merge of positions 0–1
                        // for [0,10), an empty entry stamped 10, then a merge of position 2 for
                        // [20,30).
                        if (end_index == res_cnt - 1) {
                            tmp.add(mergeHRV(cursor, interval.get(i), start_index, end_index + 1, intervalType));
                            start_index = end_index;
                        }

                    } else {
                        // The first row outside the bucket ends it: collected rows are merged over
                        // [start_index, end_index), otherwise the bucket gets an HRVData holding
                        // only its lower bound; end_index is saved so the next bucket scans that
                        // row again.
                        if (intervalCount != 0) {
                            tmp.add(mergeHRV(cursor, interval.get(i), start_index, end_index, intervalType));
                        } else {
                            HRVData preZero = new HRVData();
                            preZero.setTimestamp(interval.get(i));
                            tmp.add(preZero);
                        }
                        start_index = end_index;
                        break;
                    }

                    // Stops after the last row; the last-row branch above has already added that
                    // bucket's entry.
                    if (!cursor.moveToNext())
                        break;
                }
            } else {
                HRVData preZero = new HRVData();
                preZero.setTimestamp(interval.get(i));
                tmp.add(preZero);
            }
        }

        // Copying the list gives the fixed-size array; with fewer than two boundaries no bucket
        // exists and an empty array, not null, is returned.
        pres = new HRVData[tmp.size()];
        for (int i = 0; i < tmp.size(); i++) {
            pres[i] = tmp.get(i);
        }
        cursor.close();

        return pres;
    }

    // Types 1 and 2 add up the rows (1 then averages them), any other type keeps the last row's values.
    private HRVData mergeHRV(Cursor cursor, long interval, int start, int end, int intervalType) {

        // Merges cursor positions from start (inclusive) to end (exclusive); the result's
        // timestamp is the bucket's lower bound, and sensor ID and timezone are not copied.
        // Returns null if start cannot be reached.
        HRVData mergeResult = new HRVData();

        if (cursor.moveToPosition(start)) {

            mergeResult.setTimestamp(interval);
            mergeResult.setFreqRatio(cursor.getFloat(IDX_FREQUENCY_RATIO));
            mergeResult.setTP(cursor.getFloat(IDX_TP));
            mergeResult.setSDNN(cursor.getFloat(IDX_SDNN));

            // Each further row either adds to the running totals or, for types other than 1 and 2,
            // overwrites them.
            for (int i = start + 1; i < end; i++) {

                if (cursor.moveToNext()) {
                    if (intervalType == 1 || intervalType == 2) {
                        mergeResult.setFreqRatio(mergeResult.getFreqRatio() + cursor.getFloat(IDX_FREQUENCY_RATIO));
                        mergeResult.setTP(mergeResult.getTP() + cursor.getFloat(IDX_TP));
                        mergeResult.setSDNN(mergeResult.getSDNN() + cursor.getFloat(IDX_SDNN));
                    } else {
                        mergeResult.setFreqRatio(cursor.getFloat(IDX_FREQUENCY_RATIO));
                        mergeResult.setTP(cursor.getFloat(IDX_TP));
                        mergeResult.setSDNN(cursor.getFloat(IDX_SDNN));
                    }
                }
            }

            // Example for type 1: SDNN values 40.0, 45.0 and 52.0 sum to 137.0, divided by 3 give
            // 45.666…, which the one-decimal format turns into 45.7; Locale.US keeps the decimal
            // separator a point so Float.parseFloat can read the string back.
            if (intervalType == 1) {
                mergeResult.setFreqRatio(Float.parseFloat(String.format(Locale.US, "%.1f", mergeResult.getFreqRatio() / (end - start))));
                mergeResult.setTP(Float.parseFloat(String.format(Locale.US, "%.1f", mergeResult.getTP() / (end - start))));
                mergeResult.setSDNN(Float.parseFloat(String.format(Locale.US, "%.1f", mergeResult.getSDNN() / (end - start))));
            }
        } else {
            mergeResult = null;
        }

        return mergeResult;
    }

}

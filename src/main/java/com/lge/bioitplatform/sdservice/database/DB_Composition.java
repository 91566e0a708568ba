/*
 * Stores body-composition measurements as rows behind BioDataContract.BodyComposition.CONTENT_URI
 * and turns rows back into BodyCompositionData objects. The write methods convert weight to
 * kilograms and write wgt_unit as 1; set inserts a new row, and update rewrites one row by id.
 * Most readers copy a full row into an object through the positional IDX_ constants. The interval
 * get sorts rows into time buckets and folds each bucket through mergeComposition. getAvg and
 * getSum put the aggregation in the query projection, while getMin and getMax wrap one column in
 * MIN or MAX. Each reader closes the cursor it obtained and returns null when there is no cursor
 * or no row.
 */
package com.lge.bioitplatform.sdservice.database;

import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils;
import com.lge.bioitplatform.sdservice.data.bio.BodyCompositionData;
import com.lge.bioitplatform.sdservice.debug.DataLogger;
import com.lge.bioitplatform.sdservice.provider.BioDataContract;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * DB Body Composition
 *
 */
public class DB_Composition extends ISQLDML<BodyCompositionData> implements
    ISQLFunctions<BodyCompositionData> {
  /**
   * Prefix for every DataLogger message from this class, so log lines read like
   * "DB_Composition::[get] no data".
   */
  private static final String TAG = DB_Composition.class.getSimpleName() + "::";

  /**
   * Column positions in a full table row, valid for cursors queried with a null projection or with
   * the 20-entry projections in getMin and getMax, which list the columns in this same order.
   * Adding or reordering a table column means changing these constants and those projections
   * together.
   */
  private static final int IDX_ID = 0;
  private static final int IDX_TIMESTAMP = 1;
  private static final int IDX_WEIGHT = 2;
  private static final int IDX_WEIGHT_STANDARD = 3;
  private static final int IDX_WEIGHT_PERCENTAGE = 4;
  private static final int IDX_BODY_FAT = 5;
  private static final int IDX_BODY_FAT_STANDARD = 6;
  private static final int IDX_MUSCLE_MASS = 7;
  private static final int IDX_MUSCLE_MASS_PERCENTAGE = 8;
  private static final int IDX_SKELETAL_MUSCLE_MASS = 9;
  private static final int IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE = 10;
  private static final int IDX_BMI = 11;
  private static final int IDX_BMI_LOWER_LIMIT = 12;
  private static final int IDX_BMI_UPPER_LIMIT = 13;
  /**
   * Slots 14 and 15 hold the "min" and "min_std" columns and feed setMineralLevel and
   * setMineralLevelStandard.
   */
  private static final int IDX_BMI_MINERAL_LEVEL = 14;
  private static final int IDX_BMI_MINERAL_LEVEL_STANDARD = 15;
  private static final int IDX_WEIGHT_UNIT = 16;
  private static final int IDX_SENSOR_ID = 17;
  private static final int IDX_TIMEZONE = 18;
  private static final int IDX_SYNC_FLAG = 19;

  /**
   * DB_Composition
   *
   * @param context Context
   */
  public DB_Composition(Context context) {
    // Only passes the context up. The cr used by every method here is not declared in this class,
    // so it comes from the ISQLDML side.
    super(context);
  }

  @Override
  public long set(BodyCompositionData input, int syncFlag) {
    // Inserts one measurement and returns its row id. The caller's syncFlag is written as given.
    // If the insert yields no usable id, the finally block looks up an existing row with the same
    // timestamp and sensor id, so the caller can still get an id back for a row that is already
    // stored.
    ContentValues cVal = new ContentValues();

    // Timestamp and sensorID are also the keys for the fallback lookup in the finally block, so
    // both must be set on input before calling.
    cVal.put("timestamp", input.getTimestamp());

    // weight is always stored in kilograms
    switch (input.getWeightUnit()) {
    // Example: unit 2 with weight 150 is stored as convertLBtoKG(150), and unit 3 goes through
    // convertSTtoKG. Any other unit code, including 1, is written unchanged.
    case 2: // pound
      cVal.put("wgt",
          UnitUtils.convertLBtoKG(input.getWeight()));
      break;
    case 3: // stone
      cVal.put("wgt",
          UnitUtils.convertSTtoKG(input.getWeight()));
      break;
    default:
      cVal.put("wgt", input.getWeight());
      break;
    }

    cVal.put("wgt_std",
        input.getWeightStandard());
    cVal.put("wgt_pct",
        input.getWeightPercentage());
    cVal.put("bod_fat", input.getBodyFat());
    cVal.put("bod_fat_std",
        input.getBodyFatStandard());
    cVal.put("mus_mas", input.getMuscleMass());
    cVal.put("mus_mas_pct",
        input.getMuscleMassPercentage());
    cVal.put("ske_mus",
        input.getSkeletalMuscleMass());
    cVal.put("ske_mus_pct",
        input.getSkeletalMuscleMassPercentage());
    cVal.put("bmi", input.getBMI());
    cVal.put("bmi_low",
        input.getBMILowerLimit());
    cVal.put("bmi_up",
        input.getBMIUpperLimit());
    cVal.put("min",
        input.getMineralLevel());
    cVal.put("min_std",
        input.getMineralLevelStandard());
    cVal.put("sensorID", input.getSensorID());
    // Written as 1 whatever input.getWeightUnit() was, to match the converted value in wgt.
    // Readers get 1 back from setWeightUnit, not the unit the input carried.
    cVal.put("wgt_unit", 1);
    cVal.put("timezone", input.getTimezone());
    cVal.put("syncFlag", syncFlag);

    long rowId = -1;
    // An exception from the insert or from parsing the returned Uri is only logged. rowId then
    // stays -1 and the finally block takes over.
    try {
      Uri uri = cr.insert(BioDataContract.BodyComposition.CONTENT_URI, cVal);
      rowId = ContentUris.parseId(uri);
      // This early return still runs the finally block, but rowId is non-negative there, so no
      // lookup happens.
      if (rowId >= 0) {
        return rowId;
      }
    } catch (Exception e) {
      DataLogger.error(TAG + "[set] " + e.toString());
    } finally {
      // Also covers parseId returning a negative id without throwing, not only the exception path.
      if (rowId < 0) {
        /*
         * If the insert did not produce a row, look up the id of the
         * existing row instead of returning -1
         */
        rowId = getRowID(BioDataContract.BodyComposition.CONTENT_URI,
            input.getTimestamp(), input.getSensorID());
      }
    }
    return rowId;
  }

  /**
   * update
   *
   * @param weight weight
   * @param _id Row id of DB
   * @param weightUnit Weight unit
   *
   * @return number of updated rows
   */
  public int update(long _id, double weight, int weightUnit) {
    // Rewrites row _id with a new weight and sets every other metric column to 0, so afterwards
    // the row holds only a weight. It returns the number of rows changed, which is 0 when no row
    // has that id or the update threw.
    ContentValues cVal = new ContentValues();

    switch (weightUnit) {
    case 2: // pound
      // The pound and stone converters take a float, so the double is narrowed first, while the
      // default branch stores the double as given. Example: 165.0 with unit 2 becomes
      // convertLBtoKG(165.0f), and 72.5 with unit 1 is stored as 72.5.
      cVal.put("wgt",
          UnitUtils.convertLBtoKG((float) weight));
      break;
    case 3: // stone
      cVal.put("wgt",
          UnitUtils.convertSTtoKG((float) weight));
      break;
    default:
      cVal.put("wgt", weight);
      break;
    }
    // Zeroing these columns means getAvg, getSum and the averaging merge count 0 for this row's
    // non-weight metrics.
    cVal.put("wgt_std", 0);
    cVal.put("wgt_pct", 0);
    cVal.put("bod_fat", 0);
    cVal.put("bod_fat_std", 0);
    cVal.put("mus_mas", 0);
    cVal.put("mus_mas_pct", 0);
    cVal.put("ske_mus", 0);
    cVal.put("ske_mus_pct", 0);
    cVal.put("bmi", 0);
    cVal.put("bmi_low", 0);
    cVal.put("bmi_up", 0);
    cVal.put("min", 0);
    cVal.put("min_std", 0);
    // wgt now holds the converted value, so the unit column is set to 1 to match, the same way set
    // does.
    cVal.put("wgt_unit", 1);
    // Replaces the stored zone with the device's default zone at the time of the call, for example
    // "Europe/London", not the zone of the original measurement.
    cVal.put("timezone", Calendar.getInstance()
        .getTimeZone().getID());
    // The sync flag is reset to 0 on every update, whatever it was before.
    cVal.put("syncFlag", 0);

    int count = 0;
    try {
      // _id is a long, so the clause contains only digits, for example "_id = 42".
      String where = "_id = " + _id;
      count = cr.update(BioDataContract.BodyComposition.CONTENT_URI, cVal, where, null);
    } catch (Exception e) {
      DataLogger.error(TAG + "[update] " + e.toString());
    }

    return count;
  }

  @Override
  public int delete(long start, long end, int sensorID) {
    // Removes the rows selected by makeWhereClause for the range and sensor, with no sync filter.
    // getAvg, getSum, getMin and getMax build the same clause, so this deletes exactly the rows
    // they would aggregate. Returns 0 if the delete threw.
    int count = 0;
    String where = makeWhereClause(BioDataContract.BodyComposition.CONTENT_URI, start, end,
        sensorID);
    try {
      count = cr.delete(BioDataContract.BodyComposition.CONTENT_URI, where, null);
    } catch (Exception e) {
      DataLogger.error(TAG + "[delete] " + e.toString());
    }
    return count;
  }

  /**
   * delete
   *
   * @param start start date
   * @param end end date
   * @param sensorID sensor id
   * @param sync sync flag
   *
   * @return result number
   */
  public int delete(long start, long end, int sensorID, int sync) {
    // Uses makeWhereClauseBySync, the same builder the range get methods use, so with equal
    // arguments it removes exactly the rows get(start, end, sensorID, sync) would return.
    int count = 0;
    String where = makeWhereClauseBySync(BioDataContract.BodyComposition.CONTENT_URI, start, end,
        sensorID, sync);
    try {
      count = cr.delete(BioDataContract.BodyComposition.CONTENT_URI, where, null);
    } catch (Exception e) {
      DataLogger.error(TAG + "[delete] " + e.toString());
    }
    return count;
  }

  @Override
  public BodyCompositionData[] get(long start, long end, int sensorID, int sync) {
    // Returns every matching row as a fully populated array, ordered by makeOrderByTimestamp with
    // argument 2. It returns null, never an empty array, when there is no cursor or no row.
    BodyCompositionData[] res = null;
    String where = makeWhereClauseBySync(BioDataContract.BodyComposition.CONTENT_URI, start, end,
        sensorID, sync);

    String orderBy = makeOrderByTimestamp(
        BioDataContract.BodyComposition.CONTENT_URI, 2);

    Cursor cursor = cr.query(BioDataContract.BodyComposition.CONTENT_URI, null, where,
        null, orderBy);

    // A null cursor has nothing to close. An empty one is closed here because the branch below,
    // which closes it otherwise, is skipped.
    if (cursor == null) {
      DataLogger.debug(TAG + "[get] null");
    } else if (cursor.getCount() == 0) {
      DataLogger.debug(TAG + "[get] no data");
      cursor.close();
    } else {
      int count = cursor.getCount();

      // The array is sized from getCount before reading. Each pass reads the current row and then
      // advances, stopping once the cursor is exhausted, so at most count rows are read.
      if (cursor.moveToNext()) {
        res = new BodyCompositionData[count];

        for (int i = 0; i < count; i++) {
          res[i] = new BodyCompositionData();
          res[i].setID(cursor.getLong(IDX_ID));
          res[i].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
          res[i].setWeight(cursor.getFloat(IDX_WEIGHT));
          res[i].setWeightStandard(cursor.getFloat(IDX_WEIGHT_STANDARD));
          res[i].setWeightPercentage(cursor.getFloat(IDX_WEIGHT_PERCENTAGE));
          res[i].setBodyFat(cursor.getFloat(IDX_BODY_FAT));
          res[i].setBodyFatStandard(cursor.getFloat(IDX_BODY_FAT_STANDARD));
          res[i].setMuscleMass(cursor.getFloat(IDX_MUSCLE_MASS));
          res[i].setMuscleMassPercentage(cursor.getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
          res[i].setSkeletalMuscleMass(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS));
          res[i].setSkeletalMuscleMassPercentage(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
          res[i].setBMI(cursor.getFloat(IDX_BMI));
          res[i].setBMILowerLimit(cursor.getFloat(IDX_BMI_LOWER_LIMIT));
          res[i].setBMIUpperLimit(cursor.getFloat(IDX_BMI_UPPER_LIMIT));
          res[i].setMineralLevel(cursor.getFloat(IDX_BMI_MINERAL_LEVEL));
          res[i].setMineralLevelStandard(cursor.getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
          res[i].setWeightUnit(cursor.getInt(IDX_WEIGHT_UNIT));
          res[i].setSensorID(cursor.getInt(IDX_SENSOR_ID));
          res[i].setTimezone(cursor.getString(IDX_TIMEZONE));
          res[i].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));

          DataLogger.printBodyComposition(res[i]);

          if (!cursor.moveToNext()) {
            break;
          }
        }
      }
      cursor.close();
    }
    return res;
  }

  /**
   * get Latest
   *
   * @return Body Composition
   */
  public BodyCompositionData getLatest() {
    // Reads only the first row of getSyncCursor with 1 as both the sync and limit arguments. These
    // are the same argument positions get(sync, limit) uses, so the result matches the single
    // element get(1, 1) would return. Returns null when there is no cursor or no row.
    BodyCompositionData res = null;

    Cursor cursor = getSyncCursor(BioDataContract.BodyComposition.CONTENT_URI,
        1, 1);

    if (cursor == null) {
      DataLogger.debug(TAG + "[get] null");
    } else if (cursor.getCount() == 0) {
      DataLogger.debug(TAG + "[get] no data");
      cursor.close();
    } else {
      // The count is logged before reading; only the first row is used even if the cursor returned
      // more.
      DataLogger.debug(TAG + "[get] count: " + cursor.getCount());

      if (cursor.moveToNext()) {
        res = new BodyCompositionData();
        res.setID(cursor.getLong(IDX_ID));
        res.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
        res.setWeight(cursor.getFloat(IDX_WEIGHT));
        res.setWeightStandard(cursor.getFloat(IDX_WEIGHT_STANDARD));
        res.setWeightPercentage(cursor.getFloat(IDX_WEIGHT_PERCENTAGE));
        res.setBodyFat(cursor.getFloat(IDX_BODY_FAT));
        res.setBodyFatStandard(cursor.getFloat(IDX_BODY_FAT_STANDARD));
        res.setMuscleMass(cursor.getFloat(IDX_MUSCLE_MASS));
        res.setMuscleMassPercentage(cursor.getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
        res.setSkeletalMuscleMass(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS));
        res.setSkeletalMuscleMassPercentage(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
        res.setBMI(cursor.getFloat(IDX_BMI));
        res.setBMILowerLimit(cursor.getFloat(IDX_BMI_LOWER_LIMIT));
        res.setBMIUpperLimit(cursor.getFloat(IDX_BMI_UPPER_LIMIT));
        res.setMineralLevel(cursor.getFloat(IDX_BMI_MINERAL_LEVEL));
        res.setMineralLevelStandard(cursor.getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
        res.setWeightUnit(cursor.getInt(IDX_WEIGHT_UNIT));
        res.setSensorID(cursor.getInt(IDX_SENSOR_ID));
        res.setTimezone(cursor.getString(IDX_TIMEZONE));
        res.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));

        DataLogger.printBodyComposition(res);
      }
      cursor.close();
    }
    return res;
  }

  /**
   * get
   *
   * @param sync Sync Flag
   * @param limit Limit number
   *
   * @return Body Composition
   */
  public BodyCompositionData[] get(int sync, int limit) {
    // Returns every row from getSyncCursor for the given sync value and limit, in the cursor's
    // order, or null when there is no cursor or no row.
    BodyCompositionData[] res = null;

    Cursor cursor = getSyncCursor(BioDataContract.BodyComposition.CONTENT_URI, sync, limit);

    if (cursor == null) {
      DataLogger.debug(TAG + "[get] null");
    } else if (cursor.getCount() == 0) {
      DataLogger.debug(TAG + "[get] no data");
      cursor.close();
    } else {
      res = new BodyCompositionData[cursor.getCount()];

      int index = 0;
      // A new cursor starts before row 0, so the first moveToNext lands on row 0 and no
      // moveToFirst is needed.
      while (cursor.moveToNext()) {
        res[index] = new BodyCompositionData();
        res[index].setID(cursor.getLong(IDX_ID));
        res[index].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
        res[index].setWeight(cursor.getFloat(IDX_WEIGHT));
        res[index].setWeightStandard(cursor.getFloat(IDX_WEIGHT_STANDARD));
        res[index].setWeightPercentage(cursor.getFloat(IDX_WEIGHT_PERCENTAGE));
        res[index].setBodyFat(cursor.getFloat(IDX_BODY_FAT));
        res[index].setBodyFatStandard(cursor.getFloat(IDX_BODY_FAT_STANDARD));
        res[index].setMuscleMass(cursor.getFloat(IDX_MUSCLE_MASS));
        res[index].setMuscleMassPercentage(cursor.getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
        res[index].setSkeletalMuscleMass(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS));
        res[index].setSkeletalMuscleMassPercentage(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
        res[index].setBMI(cursor.getFloat(IDX_BMI));
        res[index].setBMILowerLimit(cursor.getFloat(IDX_BMI_LOWER_LIMIT));
        res[index].setBMIUpperLimit(cursor.getFloat(IDX_BMI_UPPER_LIMIT));
        res[index].setMineralLevel(cursor.getFloat(IDX_BMI_MINERAL_LEVEL));
        res[index].setMineralLevelStandard(cursor.getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
        res[index].setWeightUnit(cursor.getInt(IDX_WEIGHT_UNIT));
        res[index].setSensorID(cursor.getInt(IDX_SENSOR_ID));
        res[index].setTimezone(cursor.getString(IDX_TIMEZONE));
        res[index].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));

        DataLogger.printBodyComposition(res[index]);
        index++;
      }
      cursor.close();
    }
    return res;
  }

  @Override
  public BodyCompositionData[] get(long start, long end, ArrayList<Long> interval, int mergeType,
      int sensorID, int sync) {
    // Sorts matching rows into buckets [interval[i], interval[i+1]) and returns one record per
    // bucket, so n boundaries give n-1 results. A bucket with rows is folded by mergeComposition
    // according to mergeType. An empty bucket becomes a new object with only its timestamp set, to
    // the bucket start. Returns null when no row matches, and an empty array when rows exist but
    // there are fewer than two boundaries.
    BodyCompositionData[] res = null;

    String where = makeWhereClauseBySync(BioDataContract.BodyComposition.CONTENT_URI, start, end,
        sensorID, sync);

    // The bucket walk below only moves forward through the cursor, so it relies on rows arriving
    // in increasing timestamp order.
    String orderBy = makeOrderByTimestamp(BioDataContract.BodyComposition.CONTENT_URI,
        1);

    Cursor cursor = cr.query(BioDataContract.BodyComposition.CONTENT_URI, null, where,
        null, orderBy);

    if (cursor == null) {
      DataLogger.debug(TAG + "[get] null");
    } else if (cursor.getCount() == 0) {
      DataLogger.debug(TAG + "[get] no data");
      cursor.close();
    } else {
      int res_cnt = cursor.getCount();
      // startIndex is where the scan for the current bucket begins. endIndex holds the first row
      // of the bucket while scanning, and once the bucket is closed it holds the position where
      // the next bucket resumes.
      int startIndex = 0, endIndex = 0;

      ArrayList<BodyCompositionData> tmp = new ArrayList<BodyCompositionData>();

      // Example: boundaries [0, 10, 20, 30] and row timestamps 3, 5, 12. Bucket 0 takes rows 0 and
      // 1 and is closed by row 2 (timestamp 12) with merge(start 0, end 2). Bucket 1 takes row 2,
      // which is the last row, so it merges (2, 3). Bucket 2 restarts at row 2, finds 12 outside
      // [20, 30) with count 0, and adds an empty entry stamped 20, giving three entries.
      for (int i = 0; i < interval.size() - 1; i++) {
        startIndex = endIndex;
        endIndex = -1;

        int count = 0;
        // The cursor is repositioned for every bucket because mergeComposition moves it. The
        // resume position is the row that ended the previous bucket, so that row is tested again
        // against this one.
        if (cursor.moveToPosition(startIndex)) {
          for (int j = startIndex; j < res_cnt; j++) {
            if (cursor.getLong(IDX_TIMESTAMP) >= interval.get(i)
                && cursor.getLong(IDX_TIMESTAMP) < interval.get(i + 1)) {

              // The first in-range row of this bucket, kept as the merge start index.
              if (endIndex == -1) {
                endIndex = j;
              }
              count++;

              // This is the cursor's last row, so no later row will close the bucket and it is
              // merged here over [endIndex, res_cnt). Setting endIndex to j makes the next bucket
              // resume at this same row, which then falls outside it and yields an empty entry.
              if (j == res_cnt - 1) {
                tmp.add(mergeComposition(cursor, interval.get(i), endIndex, j + 1,
                    mergeType));
                endIndex = j;
              }

              // moveToNext fails only after the last row, which the branch above has already
              // merged, so no bucket is lost by this break.
              if (!cursor.moveToNext()) {
                break;
              }
            } else {
              // A row past the bucket closes it. The bucket merges [endIndex, j), and the next
              // bucket resumes at j, the row not yet assigned.
              if (count != 0) {
                tmp.add(mergeComposition(cursor, interval.get(i), endIndex, j,
                    mergeType));
                endIndex = j;
                break;
              } else {
                // An out-of-range row came before any in-range row. A placeholder keeps the output
                // one-to-one with the buckets, and endIndex = j makes the same row be checked
                // again against the next bucket.
                BodyCompositionData data = new BodyCompositionData();
                data.setTimestamp(interval.get(i));
                tmp.add(data);
                endIndex = j;
                break;
              }
            }
          }
        } else {
          // Reached when startIndex is not a valid cursor position. The bucket still gets a
          // placeholder, so the result length stays interval.size() - 1.
          BodyCompositionData data = new BodyCompositionData();
          data.setTimestamp(interval.get(i));
          tmp.add(data);
        }
      }

      // Copies the list into an array with one element per bucket, in bucket order.
      res = new BodyCompositionData[tmp.size()];
      for (int i = 0; i < tmp.size(); i++) {
        res[i] = tmp.get(i);
      }

      cursor.close();
    }
    return res;
  }

  private BodyCompositionData mergeComposition(Cursor cursor, long timestamp, int start, int end,
      int mergeType) {
    // Folds cursor rows [start, end) into one record stamped with the bucket start. The first row
    // seeds every metric and the weight unit. mergeType 1 averages, 2 sums, and any other value
    // keeps the last row's metrics. _id, sensor id, timezone and sync flag are not copied, so they
    // keep whatever the BodyCompositionData constructor gives them. The cursor is left on the last
    // row read, and the method returns null if start is not a valid position.
    BodyCompositionData mergeResult = new BodyCompositionData();
    if (cursor.moveToPosition(start)) {
      mergeResult.setTimestamp(timestamp);
      mergeResult.setWeight(cursor.getFloat(IDX_WEIGHT));
      mergeResult.setWeightStandard(cursor.getFloat(IDX_WEIGHT_STANDARD));
      mergeResult.setWeightPercentage(cursor.getFloat(IDX_WEIGHT_PERCENTAGE));
      mergeResult.setBodyFat(cursor.getFloat(IDX_BODY_FAT));
      mergeResult.setBodyFatStandard(cursor.getFloat(IDX_BODY_FAT_STANDARD));
      mergeResult.setMuscleMass(cursor.getFloat(IDX_MUSCLE_MASS));
      mergeResult.setMuscleMassPercentage(cursor.getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
      mergeResult.setSkeletalMuscleMass(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS));
      mergeResult.setSkeletalMuscleMassPercentage(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
      mergeResult.setBMI(cursor.getFloat(IDX_BMI));
      mergeResult.setBMILowerLimit(cursor.getFloat(IDX_BMI_LOWER_LIMIT));
      mergeResult.setBMIUpperLimit(cursor.getFloat(IDX_BMI_UPPER_LIMIT));
      mergeResult.setMineralLevel(cursor.getFloat(IDX_BMI_MINERAL_LEVEL));
      mergeResult.setMineralLevelStandard(cursor.getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
      mergeResult.setWeightUnit(cursor.getInt(IDX_WEIGHT_UNIT));
      // Visits rows start+1 through end-1, one moveToNext each from the seed row, and stops early
      // if the cursor runs out. The weight unit is not accumulated, so it stays the first row's
      // value.
      for (int k = start + 1; k < end; k++) {
        if (!cursor.moveToNext()) {
          break;
        }

        // 1: average, 2: sum
        if (mergeType == 1
            || mergeType == 2) {
          mergeResult.setWeight(mergeResult.getWeight() + cursor.getFloat(IDX_WEIGHT));
          mergeResult.setWeightStandard(mergeResult.getWeightStandard()
              + cursor.getFloat(IDX_WEIGHT_STANDARD));
          mergeResult.setWeightPercentage(mergeResult.getWeightPercentage()
              + cursor.getFloat(IDX_WEIGHT_PERCENTAGE));
          mergeResult.setBodyFat(mergeResult.getBodyFat() + cursor.getFloat(IDX_BODY_FAT));
          mergeResult.setBodyFatStandard(mergeResult.getBodyFatStandard()
              + cursor.getFloat(IDX_BODY_FAT_STANDARD));
          mergeResult.setMuscleMass(mergeResult.getMuscleMass()
              + cursor.getFloat(IDX_MUSCLE_MASS));
          mergeResult.setMuscleMassPercentage(mergeResult.getMuscleMassPercentage()
              + cursor.getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
          mergeResult.setSkeletalMuscleMass(mergeResult.getSkeletalMuscleMass()
              + cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS));
          mergeResult.setSkeletalMuscleMassPercentage(mergeResult.getSkeletalMuscleMassPercentage()
              + cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
          mergeResult.setBMI(mergeResult.getBMI() + cursor.getFloat(IDX_BMI));
          mergeResult.setBMILowerLimit(mergeResult.getBMILowerLimit()
              + cursor.getFloat(IDX_BMI_LOWER_LIMIT));
          mergeResult.setBMIUpperLimit(mergeResult.getBMIUpperLimit()
              + cursor.getFloat(IDX_BMI_UPPER_LIMIT));
          mergeResult.setMineralLevel(mergeResult.getMineralLevel()
              + cursor.getFloat(IDX_BMI_MINERAL_LEVEL));
          mergeResult.setMineralLevelStandard(mergeResult.getMineralLevelStandard()
              + cursor.getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
        } else { // any other merge type keeps the last row's values
          mergeResult.setWeight(cursor.getFloat(IDX_WEIGHT));
          mergeResult.setWeightStandard(cursor.getFloat(IDX_WEIGHT_STANDARD));
          mergeResult.setWeightPercentage(cursor.getFloat(IDX_WEIGHT_PERCENTAGE));
          mergeResult.setBodyFat(cursor.getFloat(IDX_BODY_FAT));
          mergeResult.setBodyFatStandard(cursor.getFloat(IDX_BODY_FAT_STANDARD));
          mergeResult.setMuscleMass(cursor.getFloat(IDX_MUSCLE_MASS));
          mergeResult.setMuscleMassPercentage(cursor.getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
          mergeResult.setSkeletalMuscleMass(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS));
          mergeResult.setSkeletalMuscleMassPercentage(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
          mergeResult.setBMI(cursor.getFloat(IDX_BMI));
          mergeResult.setBMILowerLimit(cursor.getFloat(IDX_BMI_LOWER_LIMIT));
          mergeResult.setBMIUpperLimit(cursor.getFloat(IDX_BMI_UPPER_LIMIT));
          mergeResult.setMineralLevel(cursor.getFloat(IDX_BMI_MINERAL_LEVEL));
          mergeResult.setMineralLevelStandard(cursor.getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
        }
      }
      /*
       * Calculating Average
       */
      if (mergeType == 1) {

        // Divides by the number of merged rows, which the caller always makes at least 1, then
        // rounds to one decimal through a string round trip. Example: weights 70.0, 71.5 and 72.2
        // sum to 213.7, and 213.7 / 3 = 71.233 formats as "71.2", stored as 71.2. Locale.US keeps
        // '.' as the decimal separator so Float.parseFloat can read the text back under any device
        // locale. Sums for mergeType 2 are not rounded.
        float weight = mergeResult.getWeight() / (end - start);
        mergeResult.setWeight(Float.parseFloat(String.format(Locale.US, "%.1f", weight)));
        float weight_standard = mergeResult.getWeightStandard() / (end - start);
        mergeResult.setWeightStandard(Float.parseFloat(String.format(Locale.US, "%.1f", weight_standard)));
        float weight_percentage = mergeResult.getWeightPercentage() / (end - start);
        mergeResult.setWeightPercentage(Float.parseFloat(String.format(Locale.US, "%.1f", weight_percentage)));
        float body_fat = mergeResult.getBodyFat() / (end - start);
        mergeResult.setBodyFat(Float.parseFloat(String.format(Locale.US, "%.1f", body_fat)));
        float body_fat_standard = mergeResult.getBodyFatStandard() / (end - start);
        mergeResult.setBodyFatStandard(Float.parseFloat(String.format(Locale.US, "%.1f", body_fat_standard)));
        float muscle_mass = mergeResult.getMuscleMass() / (end - start);
        mergeResult.setMuscleMass(Float.parseFloat(String.format(Locale.US, "%.1f", muscle_mass)));
        float muscle_mass_percentage = mergeResult.getMuscleMassPercentage() / (end - start);
        mergeResult.setMuscleMassPercentage(Float.parseFloat(String.format(Locale.US, "%.1f", muscle_mass_percentage)));
        float skeletal_muscle_mass = mergeResult.getSkeletalMuscleMass() / (end - start);
        mergeResult.setSkeletalMuscleMass(Float.parseFloat(String.format(Locale.US, "%.1f", skeletal_muscle_mass)));
        float skeletal_muscle_mass_percentage = mergeResult.getSkeletalMuscleMassPercentage()
            / (end - start);
        mergeResult.setSkeletalMuscleMassPercentage(Float.parseFloat(String.format(Locale.US, "%.1f", skeletal_muscle_mass_percentage)));
        float bmi = mergeResult.getBMI() / (end - start);
        mergeResult.setBMI(Float.parseFloat(String.format(Locale.US, "%.1f", bmi)));
        float bmi_lower_limit = mergeResult.getBMILowerLimit() / (end - start);
        mergeResult.setBMILowerLimit(Float.parseFloat(String.format(Locale.US, "%.1f", bmi_lower_limit)));
        float bmi_upper_limit = mergeResult.getBMIUpperLimit() / (end - start);
        mergeResult.setBMIUpperLimit(Float.parseFloat(String.format(Locale.US, "%.1f", bmi_upper_limit)));
        float bmi_mineral = mergeResult.getMineralLevel() / (end - start);
        mergeResult.setMineralLevel(Float.parseFloat(String.format(Locale.US, "%.1f", bmi_mineral)));
        float bmi_mineral_standard = mergeResult.getMineralLevelStandard() / (end - start);
        mergeResult.setMineralLevelStandard(Float.parseFloat(String.format(Locale.US, "%.1f", bmi_mineral_standard)));
      }
    } else {
      // A start position the cursor cannot reach produces null, which the interval get adds to its
      // list as is.
      mergeResult = null;
    }
    return mergeResult;
  }

  @Override
  public BodyCompositionData getAvg(long start, long end, int sensorID) {
    // Averaging happens in the query: each projection entry averages one column over the rows
    // makeWhereClause selects, with no sync filter. Only the metrics and the weight unit are set;
    // id, timestamp, sensor, timezone and sync flag keep the constructor's values.
    BodyCompositionData avgResult = null;
    String[] projection = { "AVG(wgt)", "AVG(wgt_std)", "AVG(wgt_pct)", "AVG(bod_fat)",
        "AVG(bod_fat_std)", "AVG(mus_mas)", "AVG(mus_mas_pct)", "AVG(ske_mus)", "AVG(ske_mus_pct)",
        "AVG(bmi)", "AVG(bmi_low)", "AVG(bmi_up)", "AVG(min)", "AVG(min_std)", "AVG(wgt_unit)" };

    String where = makeWhereClause(BioDataContract.BodyComposition.CONTENT_URI, start, end,
        sensorID);

    Cursor cursor = cr.query(BioDataContract.BodyComposition.CONTENT_URI, projection,
        where, null, null);
    // Values are read by position 0 to 14 in projection order, not through the IDX_ constants, so
    // this mapping must change with the projection. AVG(wgt_unit) is read with getInt. set and
    // update always write 1, so it reads 1 over rows they wrote.
    if (cursor != null && cursor.moveToNext()) {
      avgResult = new BodyCompositionData();
      avgResult.setWeight(cursor.getFloat(0));
      avgResult.setWeightStandard(cursor.getFloat(1));
      avgResult.setWeightPercentage(cursor.getFloat(2));
      avgResult.setBodyFat(cursor.getFloat(3));
      avgResult.setBodyFatStandard(cursor.getFloat(4));
      avgResult.setMuscleMass(cursor.getFloat(5));
      avgResult.setMuscleMassPercentage(cursor.getFloat(6));
      avgResult.setSkeletalMuscleMass(cursor.getFloat(7));
      avgResult.setSkeletalMuscleMassPercentage(cursor.getFloat(8));
      avgResult.setBMI(cursor.getFloat(9));
      avgResult.setBMILowerLimit(cursor.getFloat(10));
      avgResult.setBMIUpperLimit(cursor.getFloat(11));
      avgResult.setMineralLevel(cursor.getFloat(12));
      avgResult.setMineralLevelStandard(cursor.getFloat(13));
      avgResult.setWeightUnit(cursor.getInt(14));

      DataLogger.printBodyComposition(avgResult);
    }
    // Closes the cursor on both paths, including when it had no row and avgResult stayed null.
    if (cursor != null) {
      cursor.close();
    }
    return avgResult;
  }

  @Override
  public BodyCompositionData getSum(long start, long end, int sensorID) {
    // Same shape as getAvg with SUM in place of AVG, and the same positional mapping and no-sync
    // filter. Example: three rows written by set each hold wgt_unit 1, so SUM(wgt_unit) comes back
    // as 3 in setWeightUnit.
    BodyCompositionData sumResult = null;

    String[] projection = { "SUM(wgt)", "SUM(wgt_std)", "SUM(wgt_pct)", "SUM(bod_fat)",
        "SUM(bod_fat_std)", "SUM(mus_mas)", "SUM(mus_mas_pct)", "SUM(ske_mus)", "SUM(ske_mus_pct)",
        "SUM(bmi)", "SUM(bmi_low)", "SUM(bmi_up)", "SUM(min)", "SUM(min_std)", "SUM(wgt_unit)" };

    String where = makeWhereClause(BioDataContract.BodyComposition.CONTENT_URI, start, end,
        sensorID);

    Cursor cursor = cr.query(BioDataContract.BodyComposition.CONTENT_URI, projection,
        where, null, null);
    // Only the first cursor row is read. The result is null when the cursor is null or has no row.
    if (cursor != null && cursor.moveToNext()) {
      sumResult = new BodyCompositionData();
      sumResult.setWeight(cursor.getFloat(0));
      sumResult.setWeightStandard(cursor.getFloat(1));
      sumResult.setWeightPercentage(cursor.getFloat(2));
      sumResult.setBodyFat(cursor.getFloat(3));
      sumResult.setBodyFatStandard(cursor.getFloat(4));
      sumResult.setMuscleMass(cursor.getFloat(5));
      sumResult.setMuscleMassPercentage(cursor.getFloat(6));
      sumResult.setSkeletalMuscleMass(cursor.getFloat(7));
      sumResult.setSkeletalMuscleMassPercentage(cursor.getFloat(8));
      sumResult.setBMI(cursor.getFloat(9));
      sumResult.setBMILowerLimit(cursor.getFloat(10));
      sumResult.setBMIUpperLimit(cursor.getFloat(11));
      sumResult.setMineralLevel(cursor.getFloat(12));
      sumResult.setMineralLevelStandard(cursor.getFloat(13));
      sumResult.setWeightUnit(cursor.getInt(14));

      DataLogger.printBodyComposition(sumResult);
    }
    if (cursor != null) {
      cursor.close();
    }
    return sumResult;
  }

  @Override
  public BodyCompositionData getMin(long start, long end, int type, int sensorID) {
    // type chooses which single column is wrapped in MIN; the case comments name them, and any
    // other value falls to weight. Columns without a case, such as bod_fat, cannot be selected
    // this way. The other 19 entries stay plain columns, so the row keeps the 20-column layout and
    // the IDX_ constants read it unchanged. The filter has no sync condition, and only the first
    // row is read.
    BodyCompositionData minResult = null;

    String[] projection;
    switch (type) {
    case 300256: // muscle mass
      projection = new String[] { "_id", "timestamp", "wgt", "wgt_std", "wgt_pct", "bod_fat",
          "bod_fat_std", "MIN(mus_mas)", "mus_mas_pct", "ske_mus", "ske_mus_pct", "bmi",
          "bmi_low", "bmi_up", "min", "min_std", "wgt_unit", "sensorID", "timezone", "syncFlag" };
      break;
    case 300258: // skeletal muscle mass
      projection = new String[] { "_id", "timestamp", "wgt", "wgt_std", "wgt_pct", "bod_fat",
          "bod_fat_std", "mus_mas", "mus_mas_pct", "MIN(ske_mus)", "ske_mus_pct", "bmi",
          "bmi_low", "bmi_up", "min", "min_std", "wgt_unit", "sensorID", "timezone", "syncFlag" };
      break;
    case 300260: // BMI
      projection = new String[] { "_id", "timestamp", "wgt", "wgt_std", "wgt_pct", "bod_fat",
          "bod_fat_std", "mus_mas", "mus_mas_pct", "ske_mus", "ske_mus_pct", "MIN(bmi)",
          "bmi_low", "bmi_up", "min", "min_std", "wgt_unit", "sensorID", "timezone", "syncFlag" };
      break;
    case 300263: // mineral level
      projection = new String[] { "_id", "timestamp", "wgt", "wgt_std", "wgt_pct", "bod_fat",
          "bod_fat_std", "mus_mas", "mus_mas_pct", "ske_mus", "ske_mus_pct", "bmi",
          "bmi_low", "bmi_up", "MIN(min)", "min_std", "wgt_unit", "sensorID", "timezone",
          "syncFlag" };
      break;
    default: // weight
      projection = new String[] { "_id", "timestamp", "MIN(wgt)", "wgt_std", "wgt_pct", "bod_fat",
          "bod_fat_std", "mus_mas", "mus_mas_pct", "ske_mus", "ske_mus_pct", "bmi",
          "bmi_low", "bmi_up", "min", "min_std", "wgt_unit", "sensorID", "timezone", "syncFlag" };
      break;
    }

    String where = makeWhereClause(BioDataContract.BodyComposition.CONTENT_URI, start, end,
        sensorID);

    String orderBy = makeOrderByTimestamp(BioDataContract.BodyComposition.CONTENT_URI,
        2);

    // Ordered by makeOrderByTimestamp with argument 2, the same argument the range get uses.
    Cursor cursor = cr.query(BioDataContract.BodyComposition.CONTENT_URI, projection,
        where, null, orderBy);
    if (cursor != null && cursor.moveToNext()) {
      minResult = new BodyCompositionData();
      minResult.setID(cursor.getLong(IDX_ID));
      minResult.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
      minResult.setWeight(cursor.getFloat(IDX_WEIGHT));
      minResult.setWeightStandard(cursor.getFloat(IDX_WEIGHT_STANDARD));
      minResult.setWeightPercentage(cursor.getFloat(IDX_WEIGHT_PERCENTAGE));
      minResult.setBodyFat(cursor.getFloat(IDX_BODY_FAT));
      minResult.setBodyFatStandard(cursor.getFloat(IDX_BODY_FAT_STANDARD));
      minResult.setMuscleMass(cursor.getFloat(IDX_MUSCLE_MASS));
      minResult.setMuscleMassPercentage(cursor.getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
      minResult.setSkeletalMuscleMass(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS));
      minResult.setSkeletalMuscleMassPercentage(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
      minResult.setBMI(cursor.getFloat(IDX_BMI));
      minResult.setBMILowerLimit(cursor.getFloat(IDX_BMI_LOWER_LIMIT));
      minResult.setBMIUpperLimit(cursor.getFloat(IDX_BMI_UPPER_LIMIT));
      minResult.setMineralLevel(cursor.getFloat(IDX_BMI_MINERAL_LEVEL));
      minResult.setMineralLevelStandard(cursor.getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
      minResult.setWeightUnit(cursor.getInt(IDX_WEIGHT_UNIT));
      minResult.setSensorID(cursor.getInt(IDX_SENSOR_ID));
      minResult.setTimezone(cursor.getString(IDX_TIMEZONE));
      minResult.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));

      DataLogger.printBodyComposition(minResult);
    }
    if (cursor != null) {
      cursor.close();
    }
    return minResult;
  }

  @Override
  public BodyCompositionData getMax(long start, long end, int type, int sensorID) {
    // Mirror of getMin with MAX in place of MIN: same type cases, the same weight fallback, and
    // the same 20-column layout read through the IDX_ constants. A change to the table or to one
    // of the two projection lists has to be made in both methods.
    BodyCompositionData maxResult = null;

    String[] projection;
    switch (type) {
    case 300256: // muscle mass
      projection = new String[] { "_id", "timestamp", "wgt", "wgt_std", "wgt_pct", "bod_fat",
          "bod_fat_std", "MAX(mus_mas)", "mus_mas_pct", "ske_mus", "ske_mus_pct", "bmi",
          "bmi_low", "bmi_up", "min", "min_std", "wgt_unit", "sensorID", "timezone", "syncFlag" };
      break;
    case 300258: // skeletal muscle mass
      projection = new String[] { "_id", "timestamp", "wgt", "wgt_std", "wgt_pct", "bod_fat",
          "bod_fat_std", "mus_mas", "mus_mas_pct", "MAX(ske_mus)", "ske_mus_pct", "bmi",
          "bmi_low", "bmi_up", "min", "min_std", "wgt_unit", "sensorID", "timezone", "syncFlag" };
      break;
    case 300260: // BMI
      projection = new String[] { "_id", "timestamp", "wgt", "wgt_std", "wgt_pct", "bod_fat",
          "bod_fat_std", "mus_mas", "mus_mas_pct", "ske_mus", "ske_mus_pct", "MAX(bmi)",
          "bmi_low", "bmi_up", "min", "min_std", "wgt_unit", "sensorID", "timezone", "syncFlag" };
      break;
    case 300263: // mineral level
      projection = new String[] { "_id", "timestamp", "wgt", "wgt_std", "wgt_pct", "bod_fat",
          "bod_fat_std", "mus_mas", "mus_mas_pct", "ske_mus", "ske_mus_pct", "bmi",
          "bmi_low", "bmi_up", "MAX(min)", "min_std", "wgt_unit", "sensorID", "timezone",
          "syncFlag" };
      break;
    default: // weight
      projection = new String[] { "_id", "timestamp", "MAX(wgt)", "wgt_std", "wgt_pct", "bod_fat",
          "bod_fat_std", "mus_mas", "mus_mas_pct", "ske_mus", "ske_mus_pct", "bmi",
          "bmi_low", "bmi_up", "min", "min_std", "wgt_unit", "sensorID", "timezone", "syncFlag" };
      break;
    }

    String where = makeWhereClause(BioDataContract.BodyComposition.CONTENT_URI, start, end,
        sensorID);

    String orderBy = makeOrderByTimestamp(BioDataContract.BodyComposition.CONTENT_URI,
        2);

    Cursor cursor = cr.query(BioDataContract.BodyComposition.CONTENT_URI, projection,
        where, null, orderBy);
    if (cursor != null && cursor.moveToNext()) {
      maxResult = new BodyCompositionData();
      maxResult.setID(cursor.getLong(IDX_ID));
      maxResult.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
      maxResult.setWeight(cursor.getFloat(IDX_WEIGHT));
      maxResult.setWeightStandard(cursor.getFloat(IDX_WEIGHT_STANDARD));
      maxResult.setWeightPercentage(cursor.getFloat(IDX_WEIGHT_PERCENTAGE));
      maxResult.setBodyFat(cursor.getFloat(IDX_BODY_FAT));
      maxResult.setBodyFatStandard(cursor.getFloat(IDX_BODY_FAT_STANDARD));
      maxResult.setMuscleMass(cursor.getFloat(IDX_MUSCLE_MASS));
      maxResult.setMuscleMassPercentage(cursor.getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
      maxResult.setSkeletalMuscleMass(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS));
      maxResult.setSkeletalMuscleMassPercentage(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
      maxResult.setBMI(cursor.getFloat(IDX_BMI));
      maxResult.setBMILowerLimit(cursor.getFloat(IDX_BMI_LOWER_LIMIT));
      maxResult.setBMIUpperLimit(cursor.getFloat(IDX_BMI_UPPER_LIMIT));
      maxResult.setMineralLevel(cursor.getFloat(IDX_BMI_MINERAL_LEVEL));
      maxResult.setMineralLevelStandard(cursor.getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
      maxResult.setWeightUnit(cursor.getInt(IDX_WEIGHT_UNIT));
      maxResult.setSensorID(cursor.getInt(IDX_SENSOR_ID));
      maxResult.setTimezone(cursor.getString(IDX_TIMEZONE));
      maxResult.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));

      DataLogger.printBodyComposition(maxResult);
    }
    if (cursor != null) {
      cursor.close();
    }
    return maxResult;
  }

  /**
   * get Last
   *
   * @return Latest data
   */
  public BodyCompositionData getLast() {
    // Reads only the first row of getLastCursor(uri, 1) and copies all 20 columns through the IDX_
    // constants, so that cursor must have the full-row layout. Returns null when there is no
    // cursor or no row.
    BodyCompositionData result = null;

    Cursor cursor = getLastCursor(BioDataContract.BodyComposition.CONTENT_URI, 1);
    if (cursor != null && cursor.moveToNext()) {
      result = new BodyCompositionData();
      result.setID(cursor.getLong(IDX_ID));
      result.setTimestamp(cursor.getLong(IDX_TIMESTAMP));
      result.setWeight(cursor.getFloat(IDX_WEIGHT));
      result.setWeightStandard(cursor.getFloat(IDX_WEIGHT_STANDARD));
      result.setWeightPercentage(cursor.getFloat(IDX_WEIGHT_PERCENTAGE));
      result.setBodyFat(cursor.getFloat(IDX_BODY_FAT));
      result.setBodyFatStandard(cursor.getFloat(IDX_BODY_FAT_STANDARD));
      result.setMuscleMass(cursor.getFloat(IDX_MUSCLE_MASS));
      result.setMuscleMassPercentage(cursor.getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
      result.setSkeletalMuscleMass(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS));
      result.setSkeletalMuscleMassPercentage(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
      result.setBMI(cursor.getFloat(IDX_BMI));
      result.setBMILowerLimit(cursor.getFloat(IDX_BMI_LOWER_LIMIT));
      result.setBMIUpperLimit(cursor.getFloat(IDX_BMI_UPPER_LIMIT));
      result.setMineralLevel(cursor.getFloat(IDX_BMI_MINERAL_LEVEL));
      result.setMineralLevelStandard(cursor.getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
      result.setWeightUnit(cursor.getInt(IDX_WEIGHT_UNIT));
      result.setSensorID(cursor.getInt(IDX_SENSOR_ID));
      result.setTimezone(cursor.getString(IDX_TIMEZONE));
      result.setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));

      DataLogger.printBodyComposition(result);
    }
    if (cursor != null) {
      cursor.close();
    }
    return result;
  }

  /**
   * getAll
   *
   * @return Body Composition array
   */
  public BodyCompositionData[] getAll() {
    // Returns every row getAllCursor yields with argument 2, fully populated and in cursor order,
    // or null when there is no cursor or no row. No time, sensor or sync filter is applied here.
    BodyCompositionData[] res = null;
    Cursor cursor = getAllCursor(BioDataContract.BodyComposition.CONTENT_URI,
        2);

    if (cursor == null) {
      DataLogger.debug(TAG + "[getAll] null");
    } else if (cursor.getCount() == 0) {
      DataLogger.debug(TAG + "[getAll] no data");
      cursor.close();
    } else {
      res = new BodyCompositionData[cursor.getCount()];

      int index = 0;
      // The array is sized from getCount, and each moveToNext fills the next slot until the cursor
      // is exhausted.
      while (cursor.moveToNext()) {
        res[index] = new BodyCompositionData();
        res[index].setID(cursor.getLong(IDX_ID));
        res[index].setTimestamp(cursor.getLong(IDX_TIMESTAMP));
        res[index].setWeight(cursor.getFloat(IDX_WEIGHT));
        res[index].setWeightStandard(cursor.getFloat(IDX_WEIGHT_STANDARD));
        res[index].setWeightPercentage(cursor.getFloat(IDX_WEIGHT_PERCENTAGE));
        res[index].setBodyFat(cursor.getFloat(IDX_BODY_FAT));
        res[index].setBodyFatStandard(cursor.getFloat(IDX_BODY_FAT_STANDARD));
        res[index].setMuscleMass(cursor.getFloat(IDX_MUSCLE_MASS));
        res[index].setMuscleMassPercentage(cursor.getFloat(IDX_MUSCLE_MASS_PERCENTAGE));
        res[index].setSkeletalMuscleMass(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS));
        res[index].setSkeletalMuscleMassPercentage(cursor.getFloat(IDX_SKELETAL_MUSCLE_MASS_PERCENTAGE));
        res[index].setBMI(cursor.getFloat(IDX_BMI));
        res[index].setBMILowerLimit(cursor.getFloat(IDX_BMI_LOWER_LIMIT));
        res[index].setBMIUpperLimit(cursor.getFloat(IDX_BMI_UPPER_LIMIT));
        res[index].setMineralLevel(cursor.getFloat(IDX_BMI_MINERAL_LEVEL));
        res[index].setMineralLevelStandard(cursor.getFloat(IDX_BMI_MINERAL_LEVEL_STANDARD));
        res[index].setWeightUnit(cursor.getInt(IDX_WEIGHT_UNIT));
        res[index].setSensorID(cursor.getInt(IDX_SENSOR_ID));
        res[index].setTimezone(cursor.getString(IDX_TIMEZONE));
        res[index].setSyncFlag(cursor.getInt(IDX_SYNC_FLAG));

        DataLogger.printBodyComposition(res[index]);
        index++;
      }
      cursor.close();
    }
    return res;
  }
}

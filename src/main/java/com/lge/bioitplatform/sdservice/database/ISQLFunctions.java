package com.lge.bioitplatform.sdservice.database;

/**
 * Aggregate queries over a timestamp range and a sensor; for getMax and getMin, type selects the
 * column compared.
 */
public interface ISQLFunctions<T> {
    
    T getSum(final long startTimestamp, final long endTimestamp, final int sensorID);
    T getAvg(final long startTimestamp, final long endTimestamp, final int sensorID);
    T getMax(final long startTimestamp, final long endTimestamp, final int type, final int sensorID);
    T getMin(final long startTimestamp, final long endTimestamp, final int type, final int sensorID);
}

package com.lge.bioitplatform.sdservice.database;

/**
 * Aggregate queries over a timestamp range; what option and period select is left to implementers.
 */
public interface ISQLFunctions<T> {
    
    T getSum(final long startTimestamp, final long endTimestamp, final int option);
    T getAvg(final long startTimestamp, final long endTimestamp, final int option);
    T getMax(final long startTimestamp, final long endTimestamp, final int option, final int period);
    T getMin(final long startTimestamp, final long endTimestamp, final int option, final int period);
}

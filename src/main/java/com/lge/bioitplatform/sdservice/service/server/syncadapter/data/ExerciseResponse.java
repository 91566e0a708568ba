/*
 * Holds the server's answer for aggregated activity. result.aggregatedActivityList holds Items,
 * each with calories, distance, steps, a timestamp, a track start time and a data source.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

public class ExerciseResponse extends SimpleResponse {
    public Result result;

    public static class Result {
        public ArrayList<Item> aggregatedActivityList;
    }

    public static class Item {
        public double calories;
        public double distance;
        public String dataSource;
        public String timestamp;
        public String trackStartTime;
        public int steps;
        private String serviceCode;
    }
}

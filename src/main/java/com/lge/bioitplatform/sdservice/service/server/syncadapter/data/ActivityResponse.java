package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

/**
 * Holds the server's answer for activity records. Each Item in result.activityList gives a numeric
 * type, a duration held as a long, steps, distance, calories and a data source.
 */
public class ActivityResponse extends SimpleResponse {
    public Result result;

    public static class Result {
        public ArrayList<Item> activityList;
    }

    public static class Item {
        public String timestamp;
        public int type;
        public long duration;
        public int steps;
        public double distance;
        public double calories;
        public String dataSource;
        private String serviceCode;
    }
}

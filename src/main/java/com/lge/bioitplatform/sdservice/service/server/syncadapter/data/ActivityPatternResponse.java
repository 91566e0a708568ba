/*
 * Holds the server's answer for activity patterns: result wraps activityPatternList, whose items
 * each carry a type, timestamp, track start time and data source.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

public class ActivityPatternResponse extends SimpleResponse {
    public Result result;

    public static class Result {
        public ArrayList<Item> activityPatternList;
    }

    public static class Item {
        public String type;
        public String timestamp;
        public String trackStartTime;
        public String dataSource;
        private String serviceCode;
    }
}

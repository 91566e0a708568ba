/*
 * Holds the server's answer for activity goal alarms: result wraps activityAlarmList, and each
 * Item records a goal type, goal and achieved values, whether it was achieved, and timestamps.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

public class ActivityAlarmResponse extends SimpleResponse {
    public Result result;

    public static class Result {
        public ArrayList<Item> activityAlarmList;
    }

    public static class Item {
        public String timestamp;
        public String goalType;
        public boolean achieved;
        public double achievedValue;
        public double goalValue;
        public String goalTimestamp;
        public String date;
        public String dataSource;
        private String serviceCode;
    }
}

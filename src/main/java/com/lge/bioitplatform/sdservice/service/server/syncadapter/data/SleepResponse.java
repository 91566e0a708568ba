/*
 * Holds the server's answer for sleep records. Each Item in result.sleepList gives efficiency,
 * sleep and wake-up durations, an array of detail entries, a timestamp and a data source.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

public class SleepResponse extends SimpleResponse {
    public Result result;

    public static class Result {
        public ArrayList<Item> sleepList;
    }

    public static class Item {
        public String timestamp;
        public float efficiency;
        public long sleepDuration;
        public long wakeupDuration;
        public SleepDetailTO[] details;
        public String dataSource;
    }
}

/*
 * Holds the server's answer for motion counts. Each Item in result.motionCounterList gives a
 * count, a numeric type, a duration held as a long, a timestamp and a data source.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

public class MotionCounterResponse extends SimpleResponse {
    public Result result;

    public static class Result {
        public ArrayList<Item> motionCounterList;
    }

    public static class Item {
        public String timestamp;
        public int count;
        public int type;
        public long duration;
        public String dataSource;
        private String serviceCode;
    }
}

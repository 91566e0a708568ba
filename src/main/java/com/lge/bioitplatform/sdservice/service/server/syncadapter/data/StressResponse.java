/*
 * Holds the server's answer for stress readings. Each Item in result.stressList gives an index
 * plus average, high and low heart rates with a timestamp and data source.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

public class StressResponse extends SimpleResponse {
    public Result result;

    public static class Result {
        public ArrayList<Item> stressList;
    }

    public static class Item {
        public String timestamp;
        public int index;
        public int avgHeartRate;
        public int highHeartRate;
        public int lowHeartRate;
        public String dataSource;
        private String serviceCode;
    }
}

/*
 * Holds the server's answer for blood pressure readings. Each Item in result.bloodPressureList
 * carries integer systolic, diastolic, pulse and mean values with a timestamp and data source.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

public class BloodPressureResponse extends SimpleResponse {
    public Result result;

    public static class Result {
        public ArrayList<Item> bloodPressureList;
    }

    public static class Item {
        public String timestamp;
        public int systolic;
        public int diastolic;
        public int pulse;
        public int mean;
        public String dataSource;
        private String serviceCode;
    }
}

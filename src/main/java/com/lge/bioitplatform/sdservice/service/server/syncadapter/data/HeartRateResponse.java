/*
 * Holds the server's answer for heart rate readings. Each Item in result.heartRateList carries one
 * integer value with a timestamp and data source.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

public class HeartRateResponse extends SimpleResponse {
    public Result result;

    public static class Result {
        public ArrayList<Item> heartRateList;
    }

    public static class Item {
        public String timestamp;
        public int value;
        public String dataSource;
        private String serviceCode;
    }
}

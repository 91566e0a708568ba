/*
 * Holds the server's answer for body temperature readings. Each Item in result.bodyTemperatureList
 * carries a single float value with a timestamp and data source.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

public class BodyTemperatureResponse extends SimpleResponse {
    public Result result;

    public static class Result {
        public ArrayList<Item> bodyTemperatureList;
    }

    public static class Item {
        public String timestamp;
        public float value;
        public String dataSource;
        private String serviceCode;
    }
}

/*
 * Holds the server's answer for body measurements. Each Item in result.bodyList gives a float
 * weight and a float height with a timestamp and data source.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

public class BodyResponse extends SimpleResponse {
    public Result result;

    public static class Result {
        public ArrayList<Item> bodyList;
    }

    public static class Item {
        public String timestamp;
        public float weight;
        public float height;
        public String dataSource;
        private String serviceCode;
    }
}

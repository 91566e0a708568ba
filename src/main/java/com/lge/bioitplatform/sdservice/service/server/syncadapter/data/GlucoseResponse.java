/*
 * Holds the server's answer for glucose readings. Each Item in result.glucoseList carries an
 * integer value, an integer meal code, a timestamp and a data source.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

public class GlucoseResponse extends SimpleResponse {
    public Result result;

    public static class Result {
        public ArrayList<Item> glucoseList;
    }

    public static class Item {
        public String timestamp;
        public int value;
        public int meal;
        public String dataSource;
        private String serviceCode;
    }
}

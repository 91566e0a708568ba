/*
 * Response shape for track detail points: result holds trackDetailList, whose Item entries carry
 * position, heart rate, recording status and timestamps, on top of whatever SimpleResponse holds.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

public class TrackDetailResponse extends SimpleResponse {
    public Result result;
    public static class Result {
        public ArrayList<Item> trackDetailList;
    }
    public static class Item {
        public double altitude;
        public String dataSource;
        public double heartRate;
        public double latitude;
        public double longitude;
        public String recordingStatus;
        public String serviceCode;
        public String startTimestamp;
        public String time;
        public String timestamp;
    }

}

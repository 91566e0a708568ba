/*
 * Response shape for tracks: result holds trackList, where each Item summarises one track with
 * totals, a bounding box, addresses, timestamps and its detail points, on top of SimpleResponse's
 * own content.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

public class TrackResponse extends SimpleResponse {
    public Result result;
    public static class Result {
        public ArrayList<Item> trackList;
    }
    public static class Item {
        public double avgHeartRate;
        public double avgSpeed;
        public double calories;
        public String dataSource;
        /**
         * Detail points reuse TrackDetailTO directly as an array; like workoutId, they have no
         * counterpart field in TrackTO.
         */
        public TrackDetailTO[] details;
        public double distance;
        public long duration;
        public String endAddress;
        public String endTimestamp;
        public int intensitygoal;
        public double maxAltitude;
        public double maxLatitude;
        public double maxLongitude;
        public double minAltitude;
        public double minLatitude;
        public double minLongitude;
        private String serviceCode;
        public String startAddress;
        public String startTimestamp;
        public int steps;
        public int type;
        public String workoutId;
    }
}

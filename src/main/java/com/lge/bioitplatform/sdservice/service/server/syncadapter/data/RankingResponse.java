/*
 * Holds the server's ranking answer. Each RankingTO pairs an order with a contact and a
 * measurement, and RankingList.newInstanceWith turns these into stored rows.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

public class RankingResponse extends SimpleResponse {
    public Result result;

    public static class Result {
        public ArrayList<RankingTO> rankings;
    }

    /**
     * order becomes the stored rank; a RankingTO whose contact is null is skipped by RankingList.
     */
    public static class RankingTO {
        public int order;
        public ContactTO contact;
        public MeasurementTO measurement;
    }

    /**
     * When both creationTime and modifiedTime are null, RankingList marks the entry as the
     * caller's own.
     */
    public static class ContactTO {
        public String firstName;
        public String lastName;
        public String modifiedTime;
        public String creationTime;
        public String id;
        public String email;
        public String phone;
    }

    /**
     * Separate from the package-level MeasurementTO; here calories and distance are doubles.
     */
    public static class MeasurementTO {
        public String id;
        public int steps;
        public double calories;
        public double distance;
        public String comment;
        public String measurementTime;
    }
}

/*
 * Holds one measurement (id, steps, calories, distance, comment, timestamp) plus the error list it
 * inherits from SimpleResponse.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

public class MeasurementTO extends SimpleResponse {
    private String id;
    private int steps;
    private int calories;
    private double distance;
    private String comment;
    private String timestamp;
}

package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import com.google.common.base.MoreObjects;

/**
 * This week's workout totals with the user's ranking comment. The comment getter is spelled
 * getComments; the field, and so the key, is comment.
 */
public class WorkoutTO {
    private int steps;
    /**
     * calories and distance have no getters; they reach the server only through serialization.
     */
    private double calories;
    private double distance;
    private String comment;
    private String timestamp;

    /**
     * Arguments follow the field order; calories comes before distance, and both are doubles, so a
     * swap still compiles.
     */
    public WorkoutTO(int steps, double calories, double distance, String comments, String timestamp) {
        this.steps = steps;
        this.calories = calories;
        this.distance = distance;
        this.comment = comments;
        this.timestamp = timestamp;
    }

    public int getSteps() {
        return steps;
    }

    public String getComments() {
        return comment;
    }

    @Override
    public String toString() {
        // Lists every field under its own name, including comment, which the getter calls
        // comments.
        return MoreObjects.toStringHelper(this)
                .add("steps", steps)
                .add("calories", calories)
                .add("distance", distance)
                .add("comment", comment)
                .add("timestamp", timestamp)
                .toString();
    }
}

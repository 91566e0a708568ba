/*
 * Response shape for user goals: result holds goalList, whose Item entries carry the same goal
 * fields and types UserGoalTO has, on top of SimpleResponse's own content.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.ArrayList;

public class UserGoalResponse extends SimpleResponse {
    public Result result;
    public static class Result {
        public ArrayList<Item> goalList;
    }
    public static class Item {
        public double caloriesGoal;
        public String currentGoalType;
        public String dataSource;
        public double distanceGoal;
        private String serviceCode;
        public int stepsGoal;
        public String timestamp;
        public float weightGoal;
    }
}

/*
 * Holds one user goal record (calorie, weight, step and distance targets, the current goal type, a
 * timestamp and source codes), set through the constructor and adjusted through per-field setters.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

public class UserGoalTO {
    private String timestamp;
    private double caloriesGoal;
    /**
     * weightGoal is a float while the calorie and distance goals are double, so a double weight
     * must be cast before it is passed in.
     */
    private float weightGoal;
    private int stepsGoal;
    private double distanceGoal;
    private String currentGoalType;
    private String dataSource;
    private String serviceCode;

    /**
     * Arguments are stored as given with no checks; caloriesGoal and distanceGoal are both double
     * but sit apart in the order, so mixing them up compiles silently.
     */
    public UserGoalTO(String timestamp, double caloriesGoal, float weightGoal, int stepsGoal, double distanceGoal, String currentGoalType, String dataSource,String serviceCode){
        this.timestamp = timestamp;
        this.caloriesGoal = caloriesGoal;
        this.weightGoal = weightGoal;
        this.stepsGoal = stepsGoal;
        this.distanceGoal = distanceGoal;
        this.currentGoalType = currentGoalType;
        this.dataSource = dataSource;
        this.serviceCode = serviceCode;
    }

    public String getTimestamp() {
        return this.timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }


    public double getCaloriesGoal() {
        return caloriesGoal;
    }

    public void setCaloriesGoal(double caloriesGoal) {
        this.caloriesGoal = caloriesGoal;
    }

    public float getWeightGoal() {
        return weightGoal;
    }

    public void setWeightGoal(float weightGoal) {
        this.weightGoal = weightGoal;
    }

    public int getStepsGoal() {
        return stepsGoal;
    }

    public void setStepsGoal(int stepsGoal) {
        this.stepsGoal = stepsGoal;
    }

    public double getDistanceGoal() {
        return distanceGoal;
    }

    public void setDistanceGoal(double distanceGoal) {
        this.distanceGoal = distanceGoal;
    }

    public String getDataSource() {
        return dataSource;
    }

    public void setDataSource(String dataSource) {
        this.dataSource = dataSource;
    }

    /**
     * currentGoalType is a free String; this class does not restrict which goal types it may name.
     */
    public String getCurrentGoalType() {
        return currentGoalType;
    }

    public void setCurrentGoalType(String currentGoalType) {
        this.currentGoalType = currentGoalType;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    public void setServiceCode(String serviceCode) {
        this.serviceCode = serviceCode;
    }
}

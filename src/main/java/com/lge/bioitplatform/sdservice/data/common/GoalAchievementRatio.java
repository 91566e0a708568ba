package com.lge.bioitplatform.sdservice.data.common;

import java.util.TimeZone;

/**
 * Holds information regarding the achieved and un achieved goal.
 * 
 */
public class GoalAchievementRatio {

	private long date = 0;
	private int goalType = 0;
	private double goalAchievementRatio = 0.0;
	private double stepPercent = 0;
	private double caloriePercent = 0;
	private double distancePercent = 0;
	private int achievedStep = 0;
	private double achievedCalories = 0;
	private double achievedDistance = 0;
	/**
	 * Captured from the device's default zone when the object is constructed.
	 */
	private String timezone = TimeZone.getDefault().getID();

	/**
	 * This method gets the date on which achievement information was calculated.
	 * 
	 * @return date in timestamp
	 */
	public long getDate() {
		return date;
	}

	/**
	 * This method sets the date on which achievement information was calculated.
	 * 
	 * @param date
	 *            in timestamp
	 */
	public void setDate(long date) {
		this.date = date;
	}
	
	/**
	 * This method gets goal type.
	 * 
	 * @return goal type
	 */
	public int getGoalType() {
		return goalType;
	}
	
	/**
	 * This method sets goal type.
	 * 
	 * @param goalType
	 *            the new goal type
	 */
	public void setGoalType(int goalType) {
		this.goalType = goalType;
	}

	/**
	 * Gets the goal achievement ratio corresponding to the goal type on a particular day.
	 * Goal type 1 uses the step percentage, 3 the distance percentage and any other the calorie percentage.
	 * 
	 * @return the goal achievement ratio 
	 */
	public double getGoalAchievementRatio(){
		// The result depends on goalType. For example, type 1 with stepPercent 80 returns 80,
		// while type 2 returns caloriePercent. Any type other than 1 or 3 falls through to
		// calories.
		double ratio;
		switch(goalType){
			case 1:
				ratio = stepPercent;
				break;
			case 3:
				ratio = distancePercent;
				break;
			default:
				ratio = caloriePercent;
		}
		return ratio;
	}
	
	/**
	 * This method gets achieved step percentage in a particular day against the set goal.
	 * 
	 * @return step percentage 
	 */
	public double getStepPercent(){
		return stepPercent;
	}
	
	/**
	 * This method sets achieved step percentage in a particular day.
	 * 
	 * @param stepPercent
	 *            step percentage 
	 */
	public void setStepPercent(double stepPercent){
		this.stepPercent = stepPercent;
	}
	
	/**
	 * This method gets achieved calorie percentage in a particular day against the set goal.
	 * 
	 * @return calorie percentage
	 */
	public double getCaloriePercent(){
		return caloriePercent;
	}
	
	/**
	 * This method sets achieved calorie percentage in a particular day.
	 * 
	 * @param caloriePercent
	 *            calorie percentage
	 */
	public void setCaloriePercent(double caloriePercent){
		this.caloriePercent = caloriePercent;
	}
	
	/**
	 * This method gets achieved distance percentage in a particular day against the set goal.
	 * 
	 * @return distance percentage
	 */
	public double getDistancePercent(){
		return distancePercent;
	}
	
	/**
	 * This method sets achieved distance percentage in a particular day.
	 * 
	 * @param distancePercent
	 *            distance percentage
	 */
	public void setDistancePercent(double distancePercent){
		this.distancePercent = distancePercent;
	}

	/**
	 * Gets the timezone.
	 * 
	 * @return the timezone
	 */
	public String getTimezone() {
		return timezone;
	}

	/**
	 * Sets the timezone.
	 * 
	 * @param timezone
	 *            the new timezone
	 */
	public void setTimezone(String timezone) {
		this.timezone = timezone;
	}
	
	/**
	  * Gets the step achieved on the day .
	  * 
	  * @return the achieved step
	  */
	public int getAchievedStep(){
		return achievedStep;
	}

	/**
	 * Sets the step achieved.
	 * 
	 * @param step
	 *            step achieved
	 */
	public void setAchievedStep(int step){
		achievedStep = step;
	}

	/**
	  * Gets the calories achieved on the day .
	  * 
	  * @return the achieved calories
	  */
	public double getAchievedCalories(){
		return achievedCalories;
	}

	/**
	 * Sets the calorie achieved on the day
	 * 
	 * @param calorie
	 *            calorie achieved
	 */
	public void setAchievedCalories(double calorie){
		achievedCalories = calorie;
	}

	/**
	  * Gets the distance achieved on the day .
	  * 
	  * @return the achieved distance
	  */
	public double getAchievedDistance(){
		return achievedDistance;
	}

	/**
	 * Sets the distance achieved .
	 * 
	 * @param distance
	 *           achieved
	 */
	public void setAchievedDistance(double distance){
		achievedDistance = distance;
	}
}

/*
 * Static helpers that turn activity durations, steps, distances and speeds into calories, targets,
 * paces and average speeds. The model is MET-style: kilocalories per minute are MET times 3.5
 * times weight over 200. getMajorActivityPattern reads an ActivityDuration and picks one pattern
 * code with the same numbering, and getActivityCalorie also accepts codes 7 and 8. Calories are in
 * cal (kcal times 1000), times arrive in milliseconds and are worked in minutes, and the walk, run
 * and bike defaults are per-minute speeds. As a result, the step, distance and calorie conversions
 * for one pattern roughly invert each other. Any method that derives a stride first raises heights
 * below 130 cm to 130.
 */
package com.lge.bioitplatform.sdservice.algorithm.activity;

import com.lge.bioitplatform.sdservice.algorithm.unit.UnitUtils;
import com.lge.bioitplatform.sdservice.debug.DataLogger;

public class ActivityUtils {
	private static final String TAG = ActivityUtils.class.getSimpleName() + "::";
	
	/**
	 * major activity pattern
	 */
	public static int getMajorActivityPattern(ActivityDuration pattern_dur){
		// Every counter except idle counts as workout. idle_dur is whatever is left of total,
		// which equals idle when the counts came from accumulateDurationByPattern.
		int workout_dur = pattern_dur.adl 
				+ pattern_dur.walk 
				+ pattern_dur.run
				+ pattern_dur.climb_down
				+ pattern_dur.climb_up
				+ pattern_dur.bike ;
		
		int idle_dur = pattern_dur.total - workout_dur;
		
		// The rules apply in order. No workout, or more idle than workout, gives 0. adl over half
		// the workout gives 1. Bike beating both walk+run and the climb sum gives 4. Otherwise the
		// larger of walk+run and the climb sum wins, and ties go to run (3) and climb_up (5).
		// Example: walk 10, run 10, idle 5 returns 3.
		if(workout_dur > 0 ){
			if(idle_dur > workout_dur){
				return 0;
			}else{
				if(pattern_dur.adl > workout_dur - pattern_dur.adl){
					return 1;
				}else if (pattern_dur.bike > (pattern_dur.walk + pattern_dur.run)
						&& pattern_dur.bike > (pattern_dur.climb_down + pattern_dur.climb_up)){
					return 4;
				}else if ( (pattern_dur.walk + pattern_dur.run ) > (pattern_dur.climb_down + pattern_dur.climb_up)){
					return (pattern_dur.walk > pattern_dur.run) ? 2 : 3; 
				}else{
					return (pattern_dur.climb_down > pattern_dur.climb_up) ? 6 : 5; 
				}
			}
		}
		
		return 0;
	}	

	/**
	 * Added to the user's weight in the cycling branch of getActivityCalorie.
	 */
	private static final float NORMAL_BIKE_WEIGHT = 12.5f; // unit : Kg
	
	private static final double CYCLE_KCAL_COEFFICIENT01 	= 0.000005383;
	private static final double CYCLE_KCAL_COEFFICIENT02 	= 0.0001848264;
	private static final double CYCLE_KCAL_COEFFICIENT03 	= 0.0064611687;
	
	/**
	 * Every calorie result is multiplied by this, so results are in cal, not kcal.
	 */
	private static final int KCAL_TO_CAL					= 1000;
	
	private static final int STEP_EXERCISE_KCAL_DENOMINATOR = 200; 
	private static final int DEFAULT_HEIGHT		= 130;  // unit :CM	
	private static final int DEFAULT_STRIDE		= 30; // unit :CM
	
	private static final int HEIGHT_FACTOR_MALE = 100;
	private static final int HEIGHT_FACTOR_FEMALE = 96;
	
	/**
	 * Together with KCAL_COEFFICIENT01 (3.5), this gives kcal per minute = MET * 3.5 * weight /
	 * 200.
	 */
	private static final int KCAL_COEFFICIENT02 	= 200;
	private static final float KCAL_COEFFICIENT01 	= (float) 3.5;
	
	private static final float RUN_KCAL_COEFFICIENT01 	= (float) 0.2;
	private static final float WALK_KCAL_COEFFICIENT01 	= (float) 0.1;
	private static final float HIKING_KCAL_COEFFICIENT01 	= (float) 0.1;
	private static final float HIKING_KCAL_COEFFICIENT02 	= (float) 1.8;
	private static final float HIKING_KCAL_GRADIENT 	= (float) 0.0875;
	
	
	
	private static final float KCAL_STEP_CONVERT_VALUE = (float) 0.03;
	
	/**
	 * These are per-minute speeds. At 83.33 and 166.67, the walk and run MET formulas in
	 * getActivityCalorie give the 3.381 and 10.524 literals used below.
	 */
	private static final double ACTIVITY_WALK_SPEED_DEFAULT=83.33333587646484;
	private static final double ACTIVITY_RUN_SPEED_DEFAULT=166.6666717529297;
	private static final double ACTIVITY_BIKE_SPEED_DEFAULT=352.7833251953125;
	
	private static final float MIN_KILOMETERS_IN_PACE = 0.01f;
	private static final int MAX_PACE_MINUTE = 1000;
	
	public static final int MINUTE_IN_SECOND = 60;
	private static final long HOUR_IN_SECOND = 60 * 60;
	private static final long SECOND_IN_MILLIS = 1000;
	private static final float PERCENTAGE_UNIT = 100.0f;

	private static final int RECOMMEND_TARGET_MET = 4;
	private static final float RECOMMEND_TARGET_FACTOR1 = (float) 3.5;
	private static final int RECOMMEND_TARGET_FACTOR2 = 200;
	private static final float RECOMMEND_TARGET_FACTOR3 = (float) 0.1;
	private static final int RECOMMEND_TARGET_FACTOR4 = 1000;
	private static final int RECOMMEND_TARGET_FACTOR5 = 100;
	private static final int RECOMMEND_TARGET_DURATION = 60;
	
	private static final int MALE_AVERAGE_MET = 22;
	private static final int FEMALE_AVERAGE_MET = 21;
	
	private static final int SKATE_KCAL_MET = 11;
	
	
	public static double getTargetSpeed() {

		return 105;
	}
	
	/**
	 * The input is in cal. Dividing by 1000 and by kcal per minute at 4 MET gives minutes, and *
	 * 60000 turns them into milliseconds. Example: getTargetCalorie(70) = 294000 cal returns
	 * 3600000, one hour.
	 */
	public static long getTargetDuration(double kcal_tt, float weight) {
		long time_tt = 0;

		if (kcal_tt <= 0.0) {
			return 0;
		}
		
		double hour_tt = kcal_tt * RECOMMEND_TARGET_FACTOR2 / RECOMMEND_TARGET_FACTOR4 /
				(RECOMMEND_TARGET_MET * RECOMMEND_TARGET_FACTOR1 * weight);
		time_tt = (long) (hour_tt * (1000 * 60));
		
		return time_tt;
	}
	
	/**
	 * Four MET for 60 minutes at 3.5/200 per kg, returned in cal. Example: weight 70 gives 294
	 * kcal, so 294000.
	 */
	public static double getTargetCalorie(float weight) {
		double kcal = 0.0;
		if (weight <= 0.0f) {
			return 0;
		}
		
		kcal = RECOMMEND_TARGET_MET * RECOMMEND_TARGET_DURATION * weight
				* (RECOMMEND_TARGET_FACTOR1 / RECOMMEND_TARGET_FACTOR2);
		
		return kcal * RECOMMEND_TARGET_FACTOR4;
	}
	
	/**
	 * Weight at a fixed body-mass factor times height in metres squared: 22 for gender 0, 21 for
	 * gender 1. Example: a 170 cm male gives 22 * 2.89 = 63.58 kg. Any other gender returns 0.
	 */
	public static float getTargetWeight(float height, int gender, int unit) {
		float weight = 0;
		
		if (height <= 0.0f) {
			return 0;
		}
		
		// gender 0 : male, 1 : female
		if (gender == 0) {
			weight = MALE_AVERAGE_MET
					* ((height / 100.0f) * (height / 100.0f));
		}
		if (gender == 1) {
			weight = FEMALE_AVERAGE_MET
					* ((height / 100.0f) * (height / 100.0f));
		}
		
		// unit 1 : pounds
		if (unit == 1) {
			weight = UnitUtils.convertKGtoLB(weight);
		}
		
		return weight;
	}
	
	/**
	 * Always uses the walk pattern of getDistanceForCalorie, so calorie is in cal and the result
	 * is in metres.
	 */
	public static double getTargetDistance(float weight, double calorie) {
		double result = 0;
		
		// walk pattern
		result = getDistanceForCalorie(weight, calorie, 2);
		
		return result;
	}
	
	public static int getTargetSteps(float height, float weight, double calorie) {
		int result = 0;
		double distance = 0;

		if( height < DEFAULT_HEIGHT ){
			height = DEFAULT_HEIGHT;
		}
		
		distance = getTargetDistance(weight, calorie);

		// The stride in metres is height minus 100 cm, so 170 cm gives 0.7 m. Steps are the walk
		// distance over the stride, rounded up.
		double stride = (height - HEIGHT_FACTOR_MALE) / 100.0f;
		
		result = (int) Math.ceil(distance / stride);
		
		return result;
	}
	
	/**
	 * Flat rate: cal become kcal, then 0.03 kcal per step. Example: 3000 cal is 3 kcal, which
	 * gives 100 steps.
	 */
	public static int getStepsForCalorie(double kcal) {
		int steps = 0;
		double kcal_tt = 0;
		double step_tt = 0;
		
		if (kcal <= 0.0) {
			return 0;
		}
		kcal_tt = kcal / KCAL_TO_CAL;
		
		step_tt = kcal_tt / KCAL_STEP_CONVERT_VALUE; 
		
		steps = (int)Math.ceil(step_tt);
		
		return steps;
	}
	
	// Steps needed to burn the given calorie while walking (2) or running (3)
	public static int getStepsForCalorie(float height, float weight, double mCalorieTt, int mActivityPattern) {
		int steps = 0;
		double exe_time = 0;
		
		// Non-positive weight or calorie returns 0 before weight is used as a divisor below.
		if( weight <= 0.0f || mCalorieTt <= 0.0 ) return 0;
		
		if( height < DEFAULT_HEIGHT ){
			height = DEFAULT_HEIGHT;
		}

		// Any pattern other than run (3) is counted as walk.
		int iPattern = mActivityPattern;
		if (iPattern != 3
				&& iPattern != 2) {
			// default walk type
			iPattern = 2;
		}

		switch (iPattern) {
		case 3: { // Running
			double mets = 10.52380986767156; // MET at the default run speed
			
			// Calculate exercise time
			exe_time = STEP_EXERCISE_KCAL_DENOMINATOR * mCalorieTt / KCAL_TO_CAL / (KCAL_COEFFICIENT01 * mets * weight);
			
			// Minutes times metres per minute gives metres, and a run step counts as one metre.
			steps = (int) Math.ceil(ACTIVITY_RUN_SPEED_DEFAULT * exe_time);
			break;
		}
		case 2:
		default:
			double mets = 3.38095246691789; // MET at the default walk speed
			
			// Calculate exercise time
			exe_time = STEP_EXERCISE_KCAL_DENOMINATOR * mCalorieTt / KCAL_TO_CAL / (KCAL_COEFFICIENT01 * mets * weight);
			
			// Walk stride in cm, at least 30 after the 130 cm floor. It is turned into metres
			// before the walked metres are divided by it.
			float stride = height - HEIGHT_FACTOR_MALE;
			steps = (int) Math.ceil(exe_time * ACTIVITY_WALK_SPEED_DEFAULT / (stride / 100.f));
		}
		
		return steps;
	}	
	
	
	// Calorie (cal) burned by an activity pattern over a period at the given speed
	public static double getActivityCalorie( float weight, long periodTime, double avg_speed, double mDCalorieCurrent, int mCurrentPattern ){
		double kcal=0.0;
		
		double exe_time;
		
		double exercise_speed = 0;
		double kcal_coeff;
		
		// Non-positive weight, period or pattern returns 0, and so does speed <= 0. A code with no
		// case, such as 1, also leaves kcal at 0.
		if( weight <= 0.0f ) return 0;

		if( periodTime <= 0 ) return 0;
		
		if (mCurrentPattern <= 0) {
			return 0;
		}

		// Milliseconds to minutes: 1800000 ms is 30.
		exe_time = (double)periodTime / MINUTE_IN_SECOND / 1000.0;

		if ( avg_speed > 0.0 ) {
			switch( mCurrentPattern ) {
			case 2:
			{
					// Walk MET grows with speed. Example: speed 83.33 gives MET 3.381, and 70 kg
					// for 30 minutes gives about 124.25 kcal.
					double mets = (KCAL_COEFFICIENT01+WALK_KCAL_COEFFICIENT01*avg_speed)/KCAL_COEFFICIENT01;
					kcal = mets*KCAL_COEFFICIENT01*weight*exe_time/KCAL_COEFFICIENT02;
					break;
				}
			case 3:
			{
					double mets = (KCAL_COEFFICIENT01+RUN_KCAL_COEFFICIENT01*avg_speed)/KCAL_COEFFICIENT01;
					kcal = mets*KCAL_COEFFICIENT01*weight*exe_time/KCAL_COEFFICIENT02;
					break;
				}
			// Codes 5, 6 and 8 add a grade term, 1.8 * speed * 0.0875, to the walk-style MET.
			case 5:
			case 6:	
			case 8:
				{
					double mets = (KCAL_COEFFICIENT01 + HIKING_KCAL_COEFFICIENT01 * avg_speed
							+ HIKING_KCAL_COEFFICIENT02 * avg_speed * HIKING_KCAL_GRADIENT) / KCAL_COEFFICIENT01;
					kcal = mets * KCAL_COEFFICIENT01 * weight * exe_time / KCAL_COEFFICIENT02;
					
					break;
				}
			case 7:
					// Code 7 uses a fixed MET of 11 with no speed term.
					kcal = SKATE_KCAL_MET * KCAL_COEFFICIENT01 * weight * exe_time / KCAL_COEFFICIENT02;
					break;
			case 4:
			{
					// A cubic in km/h gives kcal per kg per minute, applied to the user's weight
					// plus 12.5 kg of bike. A coefficient at or below zero gives 0.
					exercise_speed = UnitUtils.convertMMtoKMH(avg_speed);
					DataLogger.debug(TAG+"[getActivityCalorie] cycle calorie, exercise_speed:"+exercise_speed);
					kcal_coeff = CYCLE_KCAL_COEFFICIENT01 * Math.pow(exercise_speed, 3.0)
							- CYCLE_KCAL_COEFFICIENT02 * Math.pow(exercise_speed, 2.0)
							+ CYCLE_KCAL_COEFFICIENT03 * exercise_speed;
					if (kcal_coeff > 0) {
						kcal = (weight + NORMAL_BIKE_WEIGHT) * kcal_coeff * exe_time ;
					}else{
						kcal = 0;
					}
					break;
				}
			default:	
					break;

			}

		}
		return (kcal * KCAL_TO_CAL);
	}
	
	
	 
	// Calorie (cal) burned by the given steps while walking (2) or running (3)
	public static double getCaloriesForSteps(float height, float weight, int steps,	int mCurrentPattern) {
		double kcal = 0;
		float stride;
		double kcal_min;
		double exe_time;
		double mets;
		
		if (height < DEFAULT_HEIGHT) {
			height = DEFAULT_HEIGHT;
		}

		// Patterns other than 3 fall back to walk, so one of the two branches below always runs.
		int iPattern = mCurrentPattern;
		if (iPattern != 3
				&& iPattern != 2) {
			// default walk type
			iPattern = 2;
		}
		
		if(iPattern == 3) {
			mets = 10.52380986767156; // MET at the default run speed
			kcal_min = mets * KCAL_COEFFICIENT01 * weight / KCAL_COEFFICIENT02; // 1분당 소모되는 Kcal
			
			// Calculate exercise time
			exe_time = (steps * 100 / 100 / ACTIVITY_RUN_SPEED_DEFAULT);
			// Run steps count as one metre each. Example: 1667 steps at 70 kg are about 10 minutes
			// at 12.89 kcal per minute, about 128.9 kcal.
			kcal = kcal_min * exe_time;
		}else if(iPattern == 2) {
			mets = 3.38095246691789; // MET at the default walk speed
			kcal_min = mets * KCAL_COEFFICIENT01 * weight / KCAL_COEFFICIENT02; // 시속 5km 걸을 경우, 1분당 소모되는 Kcal
			
			// Calculate exercise time
			stride = height - HEIGHT_FACTOR_MALE;	
			// Steps times stride in cm over 100 gives metres, and over the walk speed gives
			// minutes. Example: 1000 steps at 170 cm are 700 m, or 8.4 minutes.
			exe_time = (steps * stride / 100.f / ACTIVITY_WALK_SPEED_DEFAULT);
			kcal = kcal_min * exe_time;
		}
		
		return (kcal * KCAL_TO_CAL);
	}
	
	
	// Calorie (cal) burned over the given distance while walking (2) or running (3)
	public static double getCaloriesForDistance(float height, float weight, double distance, int mCurrentPattern) {
		double kcal = 0;
		double kcal_min;
		double exe_time;
		double mets;
		
		int iPattern = mCurrentPattern;
		if (iPattern != 3 && iPattern != 2) {
			// default walk type
			iPattern = 2;
		}
		
		if(iPattern == 3) {
			mets = 10.52380986767156; // MET at the default run speed
			kcal_min = mets * KCAL_COEFFICIENT01 * weight / KCAL_COEFFICIENT02; // 1분당 소모되는 Kcal
			
			// Calculate exercise time
			exe_time = (distance / ACTIVITY_RUN_SPEED_DEFAULT);
			kcal = exe_time * kcal_min;
		}else if(iPattern == 2) {
			mets = 3.38095246691789; // MET at the default walk speed
			kcal_min = mets * KCAL_COEFFICIENT01 * weight / KCAL_COEFFICIENT02; // 시속 5km 걸을 경우, 1분당 소모되는 Kcal
			
			// Calculate exercise time
			exe_time = distance / ACTIVITY_WALK_SPEED_DEFAULT;
			// Height is not used. Example: 700 m walked at 70 kg is 8.4 minutes at 4.14 kcal per
			// minute, about 34.8 kcal.
			kcal = exe_time * kcal_min;
		}
		
		return (kcal * KCAL_TO_CAL);
		
	}
			 
	// Calorie (cal) for bike mode over the given duration
	public static double getCaloriesForBike(float weight, long durationTime){
		double kcal_bike=0.0;
		double exe_time;
		
		// Milliseconds to minutes, then a fixed 21 * weight / 200 per minute with no speed term.
		// Example: 70 kg for 3600000 ms gives 441 kcal.
		exe_time = (double)durationTime / 60000.0;
		
		kcal_bike = 21.0 * weight * exe_time / KCAL_COEFFICIENT02;

		return (kcal_bike * KCAL_TO_CAL);
	}
	
	// Step count for bike mode, counted as walking
	public static int getStepsForBike( float height, float weight, double kcal_tt){
		// Bike calories are turned into walking steps by the four-argument getStepsForCalorie with
		// pattern 2.
		return getStepsForCalorie(height,weight,kcal_tt, 2);
	}
	
	// Distance needed to burn the given calorie while walking (2) or running (3)
	public static double getDistanceForCalorie(float weight, double calorie, int mCurrentPattern) {
		double distance = 0;
		double exe_time;
		double mets;
		
		int iPattern = mCurrentPattern;
		if (iPattern != 3 && iPattern != 2) {
			// default walk type
			iPattern = 2;
		}
		
		if(iPattern == 2) {
			mets = 3.38095246691789; // MET at the default walk speed
			
			// Calculate exercise time
			exe_time = STEP_EXERCISE_KCAL_DENOMINATOR * calorie / KCAL_TO_CAL / (KCAL_COEFFICIENT01 * mets * weight);
			distance = ACTIVITY_WALK_SPEED_DEFAULT * exe_time;
		}else if(iPattern == 3) {
			mets = 10.52380986767156; // MET at the default run speed
			
			// Calculate exercise time
			exe_time = STEP_EXERCISE_KCAL_DENOMINATOR * calorie / KCAL_TO_CAL / (KCAL_COEFFICIENT01 * mets * weight);
			distance = ACTIVITY_RUN_SPEED_DEFAULT * exe_time;
		}
		
		return distance;
	}
	
	// Distance for bike mode over the given duration at the default bike speed
	public static double getDistanceForBike(long durationTime){
		double distance=0.0;
		double exe_time;
		
		exe_time = (double)durationTime / 60000.0;
		 
		// Minutes times the fixed bike speed; 60000 ms gives about 352.78.
		distance = ACTIVITY_BIKE_SPEED_DEFAULT * exe_time;
		
		return (distance);
	}

	// 3. 만보계-Route를 위한 이동거리 계산
	public static double getDistanceForSteps(int gender, int steps,	float height) {
		double distance = 0;

		if (steps > 0) {
			if (height < DEFAULT_HEIGHT) {
				height = DEFAULT_HEIGHT;
			}
			
			// gender 0 : male, 1 : female
			if (gender == 0) {
				// The stride per step in km is the height offset over 100000, and * 1000 at the
				// end gives metres. Example: a 170 cm male taking 1000 steps covers 700 m. A
				// gender other than 0 or 1 gives 0.
				distance = ((height - HEIGHT_FACTOR_MALE) / 100000.f) * steps;
			} else if (gender == 1) {
				distance = ((height - HEIGHT_FACTOR_FEMALE) / 100000.f) * steps; 
			}

			if (distance < 0) {
				distance = Math.abs(distance);
			}

			return (distance * 1000);
		}else{
			return (0);
		}
	}

	// 3. 만보계-Route를 위한 이동거리 계산
	public static double getDistanceForSteps(int steps, float height) {
		double distance = 0;

		if (steps <= 0) {
			return 0;
		}

		if (height < DEFAULT_HEIGHT) {
			height = DEFAULT_HEIGHT;
		}

		// Uses only the male offset. Example: 1000 steps at 170 cm give 700 m.
		distance = (steps * (height - HEIGHT_FACTOR_MALE) / 100.0);

		return distance;
	}

	// Steps over the given distance while walking (2) or running (3, 100cm stride)
	public static int getStepsForDistance(double distance, float height, int mCurrentPattern) {
		int steps = 0;
		int iPattern = mCurrentPattern;

		if (distance <= 0.0) {
			return steps;
		}

		if (height < DEFAULT_HEIGHT) {
			height = DEFAULT_HEIGHT;
		}

		if (iPattern != 3 && iPattern != 2) {
			// default walk type
			iPattern = 2;
		}

		// Run counts one step per metre, and walk divides centimetres by the stride in cm.
		// Example: 700 m walked at 170 cm is 70000 / 70 = 1000 steps.
		if (iPattern == 3) {
			steps = (int) Math.ceil(distance * 100.0 / 100.0);
		} else if (iPattern == 2) {
			steps = (int) Math.ceil(distance * 100.0 / (height - HEIGHT_FACTOR_MALE));
		}

		return steps;
	}

	// 4. 신장과 성별로 보폭(stride)을 계산
	@SuppressWarnings("unused")
	public static float getStride(int gender, float height) {
		float result = (float) 0.0;
		if (height < DEFAULT_HEIGHT) {
			height = DEFAULT_HEIGHT;
		}
		// Any gender other than 0 uses the female offset.
		if (gender == 0) {
			height = height - HEIGHT_FACTOR_MALE;
		} else {
			height = height - HEIGHT_FACTOR_FEMALE;
		}

		// The result is at least 30 cm. With the 130 cm floor, a male gets 30 and a female 34.
		if (height > 30) {
			result = height;
		} else {
			result = DEFAULT_STRIDE;
		}

		return result;
	}

	// 5. 속도(km/h)를 페이스(min/km)로 변환한다.
	public static double getPaceForSpeed(double speed) {
		double pace = 0.0;
		if (speed <= 0) {
			return 0;
		}

		// Example: 12 km/h gives 5 minutes per km.
		pace = 60.0 / speed;
		
		return pace; // minute per 1km
	}

	// 5. 페이스(sec)를 최대값 미만으로 제한한다.
	public static int getPaceForSec(int second) {
		int result = 0;

		// Clamps the pace to 59999, one second under 1000 minutes.
		if (second >= MAX_PACE_MINUTE * 60) {
			result = MAX_PACE_MINUTE * 60 - 1;
		} else {
			result = second;
		}

		return result;
	}

	// 6. 어떤 구간(거리&시간)에 대한 평균속도를 계산(km/h))
	public static double getAvgSpeed(long periodTime, double distance) {
		// Integer division drops partial seconds, so a period under 1000 ms gives 0. Otherwise it
		// is distance per hour rounded to two decimals. Example: 5 over 1800500 ms gives 10.0.
		long exe_time = periodTime / SECOND_IN_MILLIS;
		double speed = 0.0f;
		if (exe_time > 0.0f) {
			speed = (distance / ((double) exe_time / HOUR_IN_SECOND));
			speed = (Math.round(speed * 100) / 100.0);
		}
		return speed;
	}

	// 7. 어떤 구간(거리&시간)에 대한 평균 페이스를 계산(sec)
	public static int getAvgPace(long periodTime, double distance) {
		int tt_pace = 0;
		long exe_time = periodTime / SECOND_IN_MILLIS; // ms -> sec

		// A distance under 0.01 gives 0 rather than a huge quotient. Otherwise the result is whole
		// seconds per distance unit, truncated. Example: 1800000 ms over 5 gives 360.
		if (distance >= MIN_KILOMETERS_IN_PACE) {
			tt_pace = (int) (exe_time / distance);
		} else {
			tt_pace = 0;
		}

		return tt_pace;
	}
}

/*
 * Decides goal progress for goal types 1, 2 and 3, which pick steps, calories or distance; any
 * other type falls back to steps. compareGoal orders an earlier goal against a new one by the
 * metric the new goal's type selects. isAchieveGoal checks an exercise record against a goal's
 * target for that same metric.
 */
package com.lge.bioitplatform.sdservice.algorithm.goal;

import com.lge.bioitplatform.sdservice.data.bio.ExerciseData;
import com.lge.bioitplatform.sdservice.data.common.Goal;

public class GoalUtils {
    public static int compareGoal(Goal oldGoal, Goal newGoal) {
        int result;
        // A missing old goal always ranks below the new one, so the caller gets -1 without any
        // metric being read.
        if (oldGoal == null) {
            result = -1;
        } else {
            switch (newGoal.getGoalType()) {
                case 1:
                    result = Integer.compare(oldGoal.getStep(), newGoal.getStep());
                    break;
                case 2:
                    result = Double.compare(oldGoal.getCalories(), newGoal.getCalories());
                    break;
                case 3:
                    result = Double.compare(oldGoal.getDistance(), newGoal.getDistance());
                    break;
                default:
                    result = Integer.compare(oldGoal.getStep(), newGoal.getStep());
                    break;
            }
        }
        return result;
    }

    public static boolean isAchieveGoal(Goal goal, ExerciseData exercise) {
        boolean ret = true;
        switch (goal.getGoalType()) {
            case 1:
                // Reaching the target exactly counts as achieved: a 10000-step goal with 10000
                // steps walked stays true, and 9999 steps gives false.
                if (goal.getStep() > exercise.getStep()) {
                    ret = false;
                }
                break;
            case 2:
                if (!(goal.getCalories() <= exercise.getCalories())) {
                    ret = false;
                }
                break;
            case 3:
                if (!(goal.getDistance() <= exercise.getDistance())) {
                    ret = false;
                }
                break;
            default:
                if (goal.getStep() > exercise.getStep()) {
                    ret = false;
                }
                break;
        }
        return ret;
    }
}

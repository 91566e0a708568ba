/*
 * Checks GoalUtils. The new goal's type picks the field compareGoal compares: type 1 compares
 * steps, type 2 calories, type 3 distance, and other types compare steps. isAchieveGoal checks
 * exercise totals against a goal.
 */
package com.lge.bioitplatform.sdservice.algorithm.goal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lge.bioitplatform.sdservice.data.bio.ExerciseData;
import com.lge.bioitplatform.sdservice.data.common.Goal;

import org.junit.Test;

public class GoalUtilsTest {

    private static Goal goal(int type, int step, double calories, double distance) {
        Goal g = new Goal();
        g.setGoalType(type);
        g.setStep(step);
        g.setCalories(calories);
        g.setDistance(distance);
        return g;
    }

    @Test
    public void compareUsesTheNewGoalsType() {
        Goal old = goal(1, 8000, 300, 5);
        assertEquals(-1, GoalUtils.compareGoal(null, old));
        // Type 1 compares steps: old 8000 against new 6000 gives 1, so the result is positive when
        // the old goal's value is larger. Type 2 compares calories, 300 against 400, and gives -1.
        assertEquals(1, GoalUtils.compareGoal(old, goal(1, 6000, 900, 9)));
        assertEquals(-1, GoalUtils.compareGoal(old, goal(2, 9000, 400, 1)));
        assertEquals(0, GoalUtils.compareGoal(old, goal(3, 1, 1, 5)));
        // unknown types compare steps
        assertEquals(1, GoalUtils.compareGoal(old, goal(7, 7000, 9999, 99)));
    }

    @Test
    public void caloriesAndDistanceGoalsAreAchievedOnReachingThem() {
        ExerciseData exercise = new ExerciseData();
        exercise.setStep(8000);
        exercise.setCalories(300);
        exercise.setDistance(4.5);

        // Reaching the goal exactly counts: 300 of 300 calories. A distance of 4.5 against a goal
        // of 5 falls short, and a NaN calorie goal is not reached.
        assertTrue(GoalUtils.isAchieveGoal(goal(2, 0, 300, 0), exercise));
        assertFalse(GoalUtils.isAchieveGoal(goal(3, 0, 0, 5), exercise));
        assertFalse(GoalUtils.isAchieveGoal(goal(2, 0, Double.NaN, 0), exercise));
    }
}

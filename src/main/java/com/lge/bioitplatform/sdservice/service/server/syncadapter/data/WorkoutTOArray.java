/*
 * Wraps a list of WorkoutTO records and, unlike the other list wrappers, extends SimpleResponse;
 * the list is null until set.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

public class WorkoutTOArray extends SimpleResponse {
    private List<WorkoutTO> workoutList;

    public List<WorkoutTO> getWorkoutList() {
        return workoutList;
    }

    public void setWorkoutList(List<WorkoutTO> workoutList) {
        this.workoutList = workoutList;
    }
}

/*
 * Wraps a list of ExerciseTO entries. The accessors are named for exercises, but they read and
 * write the field aggregatedActivityList.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

public class ExerciseTOArray {
    private List<ExerciseTO> aggregatedActivityList;

    public List<ExerciseTO> getExerciseList() {
        return aggregatedActivityList;
    }

    public void setExerciseList(List<ExerciseTO> exerciseList) {
        this.aggregatedActivityList = exerciseList;
    }
}

/*
 * Wraps a list of UserGoalTO records; goalList is null until setGoalList stores the given
 * reference.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

public class UserGoalTOArray {
    private List<UserGoalTO> goalList;

    public List<UserGoalTO> getGoalList() {
        return goalList;
    }

    public void setGoalList(List<UserGoalTO> userGoalList) {
        this.goalList = userGoalList;
    }
}

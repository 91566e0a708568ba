/*
 * Wraps a list of ActivityPatternTO entries under the key activityPatternList. The setter stores
 * the caller's list reference, so later changes to that list show through the getter.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

public class ActivityPatternTOArray {
    private List<ActivityPatternTO> activityPatternList;

    public List<ActivityPatternTO> getActivityPatternList() {
        return activityPatternList;
    }

    public void setActivityPatternList(List<ActivityPatternTO> activityPatternList) {
        this.activityPatternList = activityPatternList;
    }
}

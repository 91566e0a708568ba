/*
 * Wraps a list of ActivityTO records under the activityList key; the getter returns and the setter
 * stores the list itself, uncopied.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

/**
 * Holds activity entries under the key activityList.
 */
public class ActivityTOArray {
    private List<ActivityTO> activityList;

    public List<ActivityTO> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<ActivityTO> activityList) {
        this.activityList = activityList;
    }
}

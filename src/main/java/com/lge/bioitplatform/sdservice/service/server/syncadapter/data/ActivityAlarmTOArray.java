/*
 * Wraps a list of ActivityAlarmTO entries under the key activityAlarmList. The setter keeps the
 * caller's list reference, and the getter returns null until a list is set.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

public class ActivityAlarmTOArray {
    private List<ActivityAlarmTO> activityAlarmList;

    public List<ActivityAlarmTO> getActivityAlarmList() {
        return activityAlarmList;
    }

    public void setActivityAlarmList(List<ActivityAlarmTO> alarmActivityList) {
        this.activityAlarmList = alarmActivityList;
    }
}

/*
 * Wraps a list of SleepTO entries under the key sleepList. The field stays null until the setter
 * is called.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

public class SleepTOArray {
    private List<SleepTO> sleepList;

    public List<SleepTO> getSleepList() {
        return sleepList;
    }

    public void setSleepList(List<SleepTO> sleepList) {
        this.sleepList = sleepList;
    }
}

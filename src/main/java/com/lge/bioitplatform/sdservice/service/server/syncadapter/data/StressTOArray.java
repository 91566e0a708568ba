/*
 * Wraps a list of StressTO records; the list stays null until setStressList stores the caller's
 * list reference.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

public class StressTOArray {
    private List<StressTO> stressList;

    public List<StressTO> getStressList() {
        return stressList;
    }

    public void setStressList(List<StressTO> stressList) {
        this.stressList = stressList;
    }
}

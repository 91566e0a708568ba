/*
 * Wraps a list of HeartRateTO entries under the key heartRateList. The setter keeps the caller's
 * list reference rather than a copy.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

public class HeartRateTOArray {
    private List<HeartRateTO> heartRateList;

    public List<HeartRateTO> getHeartRateList() {
        return heartRateList;
    }

    public void setHeartRateList(List<HeartRateTO> heartRateList) {
        this.heartRateList = heartRateList;
    }
}

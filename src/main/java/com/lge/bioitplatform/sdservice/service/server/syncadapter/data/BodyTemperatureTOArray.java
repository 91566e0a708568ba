/*
 * Wraps a list of BodyTemperatureTO entries under the key bodyTemperatureList. The setter stores
 * the given reference, so the getter returns that same list.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

public class BodyTemperatureTOArray {
    private List<BodyTemperatureTO> bodyTemperatureList;

    public List<BodyTemperatureTO> getBodyTemperatureList() {
        return bodyTemperatureList;
    }

    public void setBodyTemperatureList(List<BodyTemperatureTO> bodyTemperatureList) {
        this.bodyTemperatureList = bodyTemperatureList;
    }
}

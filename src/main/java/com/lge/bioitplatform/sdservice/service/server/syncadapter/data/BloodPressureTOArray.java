/*
 * Wraps a list of BloodPressureTO entries under the key bloodPressureList. The setter keeps the
 * caller's list reference, and the getter returns null until one is set.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

public class BloodPressureTOArray {
    private List<BloodPressureTO> bloodPressureList;

    public List<BloodPressureTO> getBloodPressureList() {
        return bloodPressureList;
    }

    public void setBloodPressureList(List<BloodPressureTO> bloodPressureList) {
        this.bloodPressureList = bloodPressureList;
    }
}

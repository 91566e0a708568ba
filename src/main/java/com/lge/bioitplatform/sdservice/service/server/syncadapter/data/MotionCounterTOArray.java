/*
 * Wraps a list of MotionCounterTO entries under the key motionCounterList. The setter stores the
 * given reference, so the getter returns that same list.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

public class MotionCounterTOArray {
    private List<MotionCounterTO> motionCounterList;

    public List<MotionCounterTO> getMotionCounterList() {
        return motionCounterList;
    }

    public void setMotionCounterList(List<MotionCounterTO> motionCounterList) {
        this.motionCounterList = motionCounterList;
    }
}

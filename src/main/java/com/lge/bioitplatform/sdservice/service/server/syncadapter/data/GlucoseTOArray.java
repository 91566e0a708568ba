/*
 * Wraps a list of GlucoseTO entries under the key glucoseList. The field stays null until the
 * setter is called.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

public class GlucoseTOArray {
    private List<GlucoseTO> glucoseList;

    public List<GlucoseTO> getGlucoseList() {
        return glucoseList;
    }

    public void setGlucoseList(List<GlucoseTO> glucoseList) {
        this.glucoseList = glucoseList;
    }
}

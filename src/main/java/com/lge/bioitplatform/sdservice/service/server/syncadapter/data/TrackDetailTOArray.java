/*
 * Wraps a list of TrackDetailTO points; trackDetailList stays null until the setter stores the
 * list reference it is given.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

public class TrackDetailTOArray {
    private List<TrackDetailTO> trackDetailList;

    public List<TrackDetailTO> getTrackDetailList() {
        return trackDetailList;
    }

    public void setTrackDetailList(List<TrackDetailTO> trackDetailList) {
        this.trackDetailList = trackDetailList;
    }
}

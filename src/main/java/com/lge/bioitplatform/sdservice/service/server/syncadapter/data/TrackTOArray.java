package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

/**
 * Wraps a list of TrackTO summaries; trackList is null until setTrackList stores the given
 * reference.
 */
public class TrackTOArray {
    private List<TrackTO> trackList;

    public List<TrackTO> getTrackList() {
        return trackList;
    }
    public void setTrackList(List<TrackTO> trackList) {
        this.trackList = trackList;
    }
}

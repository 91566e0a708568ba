/*
 * Wraps a list of BodyTO entries under the key bodyList. The field stays null until the setter is
 * called.
 */
package com.lge.bioitplatform.sdservice.service.server.syncadapter.data;

import java.util.List;

public class BodyTOArray {
    private List<BodyTO> bodyList;

    public List<BodyTO> getBodyList() {
        return bodyList;
    }

    public void setBodyList(List<BodyTO> bodyList) {
        this.bodyList = bodyList;
    }
}

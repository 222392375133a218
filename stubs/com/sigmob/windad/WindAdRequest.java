// Stand-in for the Sigmob ad SDK, which no registry here serves: a plain ad service whose loads answer on
// the main looper and whose shows report show, reward and close. Only what the app calls.
package com.sigmob.windad;

import java.util.Map;

/**
 * The request for one placement (user and options are for the real service only).
 */
public class WindAdRequest {
    private final String placementId;

    public WindAdRequest(String placementId, String userId, Map<String, Object> options) {
        this.placementId = placementId;
    }

    public String getPlacementId() {
        return placementId;
    }
}

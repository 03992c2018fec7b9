// Stand-in for the Adobe Experience Platform mobile SDK (not served by any registry; PLAN decision
// 7): the Experience Cloud id is made and kept in this process, and Edge events are recorded in
// memory instead of being sent to the Edge network.
package com.adobe.marketing.mobile;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Edge {
    /** Every event sent in this process, oldest first. */
    public static final List<ExperienceEvent> SENT = Collections.synchronizedList(new ArrayList<>());

    public static void sendEvent(ExperienceEvent event, EdgeCallback callback) {
        SENT.add(event);
        if (callback != null) callback.onComplete(new ArrayList<>());
    }
}

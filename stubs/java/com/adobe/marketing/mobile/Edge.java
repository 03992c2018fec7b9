// Stand-in for the Adobe Experience Platform mobile SDK (not served by any registry):
// the Experience Cloud id is made and kept in this process, and Edge events are recorded in
// memory and printed, one line a hit, instead of being sent to the Edge network.
package com.adobe.marketing.mobile;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class Edge {
    /** Every event sent in this process, oldest first. */
    public static final List<ExperienceEvent> SENT = Collections.synchronizedList(new ArrayList<>());

    /** Keeps the hit and prints it: its name (the web page's or interaction's) and its XDM values. */
    public static void sendEvent(ExperienceEvent event, EdgeCallback callback) {
        SENT.add(event);
        Map<String, Object> xdm = event.getXdmSchema();
        String name = "";
        Object web = xdm == null ? null : xdm.get("web");
        for (Object part : web instanceof Map ? ((Map<?, ?>) web).values() : Collections.emptyList()) {
            if (part instanceof Map && ((Map<?, ?>) part).get("name") != null) name = ((Map<?, ?>) part).get("name") + " ";
        }
        System.out.println("== analytics " + name + (xdm == null ? "{}" : new JSONObject(xdm)));
        if (callback != null) callback.onComplete(new ArrayList<>());
    }
}

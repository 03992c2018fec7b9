// Stand-in for play-services-analytics' Tracker (not served): keeps the fields set on it and the
// hits sent through it, each hit being the fields merged with the hit's own parameters.
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {
    public final String trackingId;
    public final Map<String, String> fields = new HashMap<>();
    public final List<Map<String, String>> hits = Collections.synchronizedList(new ArrayList<>());

    Tracker(String trackingId) { this.trackingId = trackingId; }

    public void setAnonymizeIp(boolean anonymize) { fields.put("&aip", anonymize ? "1" : "0"); }
    public void setAppName(String appName) { fields.put("&an", appName); }
    public void set(String key, String value) { fields.put(key, value); }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        hits.add(hit);
    }
}

package com.zendania.erstest.ers.analytics;

import android.app.Application;

import com.zendania.erstest.ers.util.DebugLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screen's analytics tracker: keeps the events and click counts of this run and logs them
 * (no analytics service is reached from this module).
 */
public final class AnalyticsTracker {
    private static final AnalyticsTracker INSTANCE = new AnalyticsTracker();
    private final List<String> events = new ArrayList<>();
    private final Map<String, Integer> clicks = new HashMap<>();
    private Application application;

    public static void initialize(Application application) {
        INSTANCE.application = application;
    }

    public static AnalyticsTracker getInstance() {
        return INSTANCE;
    }

    /** An event: page title, content group, element, screen path and description. */
    public void trackEvent(String title, String group, String element, String path, String description) {
        String event = title + "|" + group + "|" + element + "|" + path + "|" + description;
        events.add(event);
        DebugLog.debug("analytics event " + event);
    }

    /** A click on an element, counted under the given counter. */
    public void trackClick(String counter, String element) {
        String key = counter + "/" + element;
        Integer count = clicks.get(key);
        clicks.put(key, count == null ? 1 : count + 1);
    }

    public List<String> getEvents() {
        return events;
    }
}

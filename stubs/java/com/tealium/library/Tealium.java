package com.tealium.library;

import android.app.Application;

import com.tealium.internal.listeners.EventListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the Tealium analytics SDK (not served by any registry): instances are created from
 * a Config and kept by name; tracked views and events are recorded in the instance (nothing is
 * sent anywhere). The roadside launcher's deprecated shouldLogToTealium takes a Config and
 * ignores it.
 */
public class Tealium {

    private static final Map<String, Tealium> INSTANCES = new HashMap<>();

    private final Config config;
    private final List<String> tracked = new ArrayList<>();

    private Tealium(Config config) {
        this.config = config;
    }

    public static synchronized Tealium createInstance(String name, Config config) {
        Tealium tealium = new Tealium(config);
        INSTANCES.put(name, tealium);
        return tealium;
    }

    public static synchronized Tealium getInstance(String name) {
        return INSTANCES.get(name);
    }

    public void trackView(String viewName, Map<String, ?> data) {
        record("view " + viewName, data);
    }

    public void trackEvent(String eventName, Map<String, ?> data) {
        record("event " + eventName, data);
    }

    private synchronized void record(String what, Map<String, ?> data) {
        tracked.add(what + (data != null ? " " + data : "") + " [" + config.account + "/" + config.profile + "]");
    }

    /** What this instance has tracked, oldest first. */
    public synchronized List<String> getTracked() {
        return Collections.unmodifiableList(new ArrayList<>(tracked));
    }

    /** The settings an SDK instance is created with. */
    public static class Config {
        private String account;
        private String profile;
        private String environment;
        private final List<EventListener> eventListeners = new ArrayList<>();

        private Config() {
        }

        public static Config create(Application application, String account, String profile, String environment) {
            Config config = new Config();
            config.account = account;
            config.profile = profile;
            config.environment = environment;
            return config;
        }

        public List<EventListener> getEventListeners() {
            return eventListeners;
        }

        public String getEnvironment() {
            return environment;
        }
    }
}

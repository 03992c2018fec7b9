// Stand-in for Firebase Remote Config (not served by any registry). Defaults come
// from the app's XML resource; fetch reads the values of the local stub server's remote-config
// handler (system property stub.server.url) and activate makes the fetched values the active ones.
package com.google.firebase.remoteconfig;

import android.content.Context;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class FirebaseRemoteConfig {
    public static final int LAST_FETCH_STATUS_SUCCESS = -1;
    public static final int LAST_FETCH_STATUS_NO_FETCH_YET = 0;
    public static final int LAST_FETCH_STATUS_FAILURE = 1;
    public static final int LAST_FETCH_STATUS_THROTTLED = 2;

    private static FirebaseRemoteConfig instance;

    private final Executor executor = Executors.newSingleThreadExecutor();
    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private Map<String, String> fetched;
    private final List<ConfigUpdateListener> listeners = new ArrayList<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().build();
    private long fetchTimeMillis = -1;
    private int lastFetchStatus = LAST_FETCH_STATUS_NO_FETCH_YET;

    public static synchronized FirebaseRemoteConfig getInstance() {
        if (instance == null) instance = new FirebaseRemoteConfig();
        return instance;
    }

    public Task<Void> setConfigSettingsAsync(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
        return Tasks.forResult(null);
    }

    /** Reads a defaultsMap XML resource: entry elements with key and value children. */
    public Task<Void> setDefaultsAsync(int resourceId) {
        try {
            Context context = com.google.firebase.FirebaseApp.getInstance().getApplicationContext();
            XmlResourceParser p = context.getResources().getXml(resourceId);
            String tag = null, key = null;
            for (int e = p.getEventType(); e != XmlResourceParser.END_DOCUMENT; e = p.next()) {
                if (e == XmlResourceParser.START_TAG) tag = p.getName();
                else if (e == XmlResourceParser.TEXT && "key".equals(tag)) key = p.getText();
                else if (e == XmlResourceParser.TEXT && "value".equals(tag) && key != null) defaults.put(key, p.getText());
                else if (e == XmlResourceParser.END_TAG) tag = null;
            }
            return Tasks.forResult(null);
        } catch (Exception ex) {
            return Tasks.forException(ex);
        }
    }

    /** Fetches the server's values on a background thread (the interval argument is not enforced). */
    public Task<Void> fetch(long minimumFetchIntervalInSeconds) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<>();
        executor.execute(() -> {
            try {
                String base = System.getProperty("stub.server.url");
                if (base == null) throw new FirebaseRemoteConfigException("No remote config server set");
                HttpURLConnection c = (HttpURLConnection) new URL(base + "/firebase/remoteconfig").openConnection();
                try (InputStream in = c.getInputStream()) {
                    JSONObject entries = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("entries");
                    Map<String, String> values = new HashMap<>();
                    for (Iterator<String> k = entries.keys(); k.hasNext(); ) {
                        String key = k.next();
                        values.put(key, entries.getString(key));
                    }
                    synchronized (this) {
                        fetched = values;
                        fetchTimeMillis = System.currentTimeMillis();
                        lastFetchStatus = LAST_FETCH_STATUS_SUCCESS;
                    }
                }
                source.setResult(null);
            } catch (Exception ex) {
                synchronized (this) {
                    lastFetchStatus = LAST_FETCH_STATUS_FAILURE;
                }
                source.setException(ex instanceof FirebaseRemoteConfigException ? ex : new FirebaseRemoteConfigException(String.valueOf(ex)));
            }
        });
        return source.getTask();
    }

    public Task<Void> fetch() {
        return fetch(settings.getMinimumFetchIntervalInSeconds());
    }

    /** True when fetched values were waiting and are now the active ones. */
    public synchronized Task<Boolean> activate() {
        if (fetched == null) return Tasks.forResult(false);
        active.clear();
        active.putAll(fetched);
        fetched = null;
        return Tasks.forResult(true);
    }

    public Task<Boolean> fetchAndActivate() {
        return fetch().continueWith(executor, t -> {
            if (!t.isSuccessful()) throw t.getException();
            return Tasks.await(activate());
        });
    }

    public synchronized String getString(String key) {
        String v = active.containsKey(key) ? active.get(key) : defaults.get(key);
        return v == null ? "" : v;
    }

    public boolean getBoolean(String key) {
        String v = getString(key).trim().toLowerCase();
        return v.equals("true") || v.equals("1") || v.equals("yes") || v.equals("on");
    }

    public synchronized Map<String, FirebaseRemoteConfigValue> getAll() {
        Map<String, FirebaseRemoteConfigValue> all = new HashMap<>();
        for (Map.Entry<String, String> e : defaults.entrySet()) all.put(e.getKey(), new FirebaseRemoteConfigValue(e.getValue()));
        for (Map.Entry<String, String> e : active.entrySet()) all.put(e.getKey(), new FirebaseRemoteConfigValue(e.getValue()));
        return all;
    }

    public synchronized FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(fetchTimeMillis, lastFetchStatus, settings);
    }

    /** Real-time updates need the server's push channel, which the stand-in has not: listeners are kept only. */
    public ConfigUpdateListenerRegistration addOnConfigUpdateListener(ConfigUpdateListener listener) {
        listeners.add(listener);
        return () -> listeners.remove(listener);
    }
}

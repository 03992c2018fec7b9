// Stand-in for Firebase Analytics (not served by any registry): events and user
// properties are recorded in memory instead of being sent.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FirebaseAnalytics {
    private static FirebaseAnalytics instance;

    public final List<String> events = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, String> userProperties = Collections.synchronizedMap(new HashMap<>());
    private String userId;

    public static synchronized FirebaseAnalytics getInstance(Context context) {
        if (instance == null) instance = new FirebaseAnalytics();
        return instance;
    }

    public void logEvent(String name, Bundle params) { events.add(name + (params == null ? "" : " " + params)); }
    public void setUserProperty(String name, String value) { userProperties.put(name, value); }
    public void setUserId(String id) { userId = id; }
    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) { events.add("screen_view " + screenName); }
}
